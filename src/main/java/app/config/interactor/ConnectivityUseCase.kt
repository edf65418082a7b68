/*
 * Gates every use case run on connectivity. Before handing off to BaseUseCase.execute, it checks
 * whether the active network is Wi‑Fi, cellular or Ethernet with internet capability. If none is,
 * it runs an ErrorUseCase holding a ConnectionException in place of the requested one, so the
 * callback receives the failure through the same path. Each check queries ConnectivityManager
 * afresh, using NetworkCapabilities on API 23 and above and the older NetworkInfo type below it.
 */
package app.config.interactor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.di.handler.PostExecutionThread
import app.domain.config.ConfigRepository
import app.error.ConnectionException
import app.usecase.BaseUseCase
import app.usecase.ErrorUseCase
import app.usecase.Result
import app.usecase.UseCase
import io.reactivex.rxjava3.core.Scheduler

internal class ConnectivityUseCase(
    context: Context,
    scheduler: Scheduler,
    postExecutionThread: PostExecutionThread,
    repository: ConfigRepository
) : BaseUseCase<ConfigRepository>(scheduler, postExecutionThread, repository) {

    /**
     * Kept from construction; every execute call reads connectivity through it rather than caching
     * a result.
     */
    private val appContext: Context = context

    override fun <T : Any> execute(
        useCase: UseCase<ConfigRepository, T>,
        useFixedFlowable: Boolean,
        callback: ((Result<T>) -> Unit)?
    ): BaseUseCase.Cancellable {
        // The checks short-circuit in this order: on a cellular network with internet, hasWifi
        // returns false, hasMobileData returns true and hasEthernet is never called.
        val canUse = hasWifi(appContext) || hasMobileData(appContext) || hasEthernet(appContext)

        return if (canUse) {
            super.execute(useCase, useFixedFlowable, callback)
        } else {
            // The original useFixedFlowable flag and callback are reused; only the use case is
            // swapped.
            super.execute(
                ErrorUseCase(ConnectionException("No connection")),
                useFixedFlowable,
                callback
            )
        }
    }

    private fun hasWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and above only the active network is inspected, and the internet capability
        // means the network claims internet access; validation is not checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = manager.activeNetwork
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            // Null capabilities count as no Wi‑Fi.
            networkCapabilities != null
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            // Below API 23, a network that is still connecting also counts, and only the legacy
            // type is compared.
            val activeNetwork: NetworkInfo? = manager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnectedOrConnecting
                    && activeNetwork.type == ConnectivityManager.TYPE_WIFI
        }
    }

    private fun hasMobileData(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = manager.activeNetwork
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            networkCapabilities != null
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val activeNetwork: NetworkInfo? = manager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnectedOrConnecting
                    && activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        }
    }

    private fun hasEthernet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = manager.activeNetwork
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            networkCapabilities != null
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val activeNetwork: NetworkInfo? = manager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnectedOrConnecting
                    && activeNetwork.type == ConnectivityManager.TYPE_ETHERNET
        }
    }
}
