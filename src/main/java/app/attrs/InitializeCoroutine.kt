package app.attrs

import com.code.app.MainApplication
import k.a.l0
import kotlinx.coroutines.withContext

class InitializeCoroutine(private val application: MainApplication) {
    suspend fun run(): Unit {
        // Suspends the caller until all setup steps have run on l0.a.
        withContext(l0.a) { InitLibsCoroutine(application).run() }
    }
}
