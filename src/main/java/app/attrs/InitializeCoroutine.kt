package app.attrs

import com.code.app.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitializeCoroutine(private val application: MainApplication) {
    suspend fun run(): Unit {
        // Suspends the caller until all setup steps have run on Dispatchers.Default.
        withContext(Dispatchers.Default) { InitLibsCoroutine(application).run() }
    }
}
