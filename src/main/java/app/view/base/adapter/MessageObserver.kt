/*
 * Reacts to view-model messages. A non-empty message is shown on messageView, and in every case
 * the empty and refresh views are reset.
 */
package app.view.base.adapter

import androidx.lifecycle.Observer

class MessageObserver<T>(
    private val adapter: BaseAdapter<*, *>,
    private val viewModel: PagedViewModel<*>
) : Observer<String?> {

    override fun onChanged(message: String?) {
        if (!message.isNullOrEmpty()) {
            adapter.messageView?.showMessage(message)
            adapter.messageView?.setLoading(true)
        } else {
            adapter.messageView?.setLoading(false)
        }
        adapter.emptyView?.onStateChanged(false)
        adapter.refreshView?.showRefreshing(false)
        // Setting loading to false also notifies any loading observers, such as the one
        // BaseAdapter registers.
        viewModel.loading.value = false
    }

}
