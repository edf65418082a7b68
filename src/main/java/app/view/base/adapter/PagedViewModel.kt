package app.view.base.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Abstract base class defining liveData fields and methods for paging based [BaseAdapter]
 *
 */
abstract class PagedViewModel<T> : ViewModel() {

    /**
     * BaseAdapter replaces its list with reset values and appends page values.
     */
    val reset: MutableLiveData<T> = MutableLiveData()
    val page: MutableLiveData<T> = MutableLiveData()
    /**
     * BaseAdapter treats a null value in loading or loadMoreEnd as false.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val message: MutableLiveData<String> = MutableLiveData()
    val error: MutableLiveData<String> = MutableLiveData()
    val loadMoreEnd: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Hook called when loading more items is needed
     */
    abstract fun fetch()

    /**
     * Hook called when a reload is needed
     */
    abstract fun reload()

    /**
     * Removes the observers the given owner registered on these fields
     */
    open fun removeObservers(owner: LifecycleOwner) {
        reset.removeObservers(owner)
        page.removeObservers(owner)
        loading.removeObservers(owner)
        message.removeObservers(owner)
        error.removeObservers(owner)
        loadMoreEnd.removeObservers(owner)
    }


}
