/*
 * Creates ViewModels for ViewModelProvider by looking up a provider in a class-to-provider map.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory
constructor(
  private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // An exact class match is tried first. Otherwise the lookup takes the first entry whose key is
    // a subclass of the requested class, in map iteration order, and it throws when none matches.
    val creator = creators[modelClass]
        ?: creators.asIterable()
            .firstOrNull { modelClass.isAssignableFrom(it.key) }
            ?.value
        ?: throw IllegalArgumentException("unknown model class $modelClass")

    // Any exception from the provider is rethrown wrapped in a RuntimeException.
    try {
      return creator.get() as T
    } catch (e: Exception) {
      throw RuntimeException(e)
    }

  }
}
