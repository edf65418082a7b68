/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package app.di.repository

import androidx.lifecycle.ViewModel

class LockScreenViewModel : ViewModel() {

}
