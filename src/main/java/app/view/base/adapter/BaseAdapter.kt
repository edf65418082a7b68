/*
 * Adapter base that can drive a RecyclerView from a PagedViewModel. Values posted to reset replace
 * the list through submitDiffList, values posted to page are appended, and the loading, message
 * and loadMoreEnd values control the optional refresh, empty and progress views.
 * attachRecyclerView wires the other direction, turning load-more requests into fetch and
 * swipe-to-refresh into reload. After each reset or page, finishLoadMore updates the views and
 * ends the load-more footer. Replacing the list diffs on the calling thread for small lists and in
 * a coroutine for large ones, and keeps one pending job that each new submission or a detach
 * cancels.
 */
package app.view.base.adapter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.widget.LoadMoreView
import app.ui.widget.ProgressController
import app.ui.widget.RefreshController
import app.ui.widget.ToggleListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base class defining standard adapters which hooks into [PagedViewModel]
 *
 */
abstract class BaseAdapter<T, VH : BaseViewHolder>(
    layoutResId: Int,
    recyclerView: RecyclerView? = null,
    private val viewModel: PagedViewModel<List<T>>? = null,
    owner: LifecycleOwner? = null,
    val refreshView: RefreshController? = null,
    val emptyView: ToggleListener? = null,
    val messageView: ProgressController? = null

) : BaseQuickAdapter<T, VH>(layoutResId) {

    /**
     * Job for diffUtil submission
     */
    private var job: Job? = null

    /**
     * Creates a scope bound to owner lifecycle component, otherwise a standalone scope on the main dispatcher
     */
    private val scopeProvider = lazy {
        // With a lifecycle owner, launched diff jobs end when the owner is destroyed. Without one,
        // only job.cancel in submitDiffList or on detach stops them.
        owner?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
    }

    init {

        // The observers are registered only when both the view model and the owner are given.
        // Otherwise the adapter is fed through setItems or submitDiffList.
        viewModel?.let {
            owner?.let {
                viewModel.reset.observe(owner, Observer<List<T>> { list ->
                    submitDiffList(list ?: emptyList())
                    finishLoadMore(this)
                })
                viewModel.page.observe(owner, Observer<List<T>> { list ->
                    if (list != null) {
                        // Pages are appended without diffing and followed by a full refresh.
                        mData.addAll(list)
                        notifyDataSetChanged()
                    }
                    finishLoadMore(this)
                })
                // One loading flag drives all three optional views at the same time.
                viewModel.loading.observe(owner, Observer<Boolean> { loading ->
                    messageView?.setLoading(loading == true)
                    emptyView?.onStateChanged(loading == true)
                    refreshView?.showRefreshing(loading == true)
                })
                viewModel.message.observe(owner, MessageObserver<T>(this, viewModel))
                // True disables load-more; false or null leaves the current setting as it is.
                viewModel.loadMoreEnd.observe(owner, Observer<Boolean> { hasLoadedAll ->
                    if (hasLoadedAll == true) setEnableLoadMore(false)
                })
            }
        }

        recyclerView?.let {
            attachRecyclerView(recyclerView)
        }

        // Load more view
        setLoadMoreView(LoadMoreView())
        // Load-more starts off until a caller enables it through setLoadMoreEnabled.
        setEnableLoadMore(false)
    }

    /**
     * Replaces the adapter data, diffing large lists off the main thread
     */
    fun submitDiffList(data: List<T>, callback: (() -> Unit)? = null) {
        // DiffCallback copies both lists, so it still sees the old items after mData is cleared
        // below.
        val diffCallback = DiffCallback(mData, data)
        // Cancelling the earlier job keeps an older background diff from overwriting newer data.
        job?.cancel()
        if (data.isNotEmpty() && mData.isNotEmpty()) {
            // For example, 201 new items are diffed in the coroutine, while 200 are diffed
            // synchronously on the calling thread.
            if (data.size > 200) {
                // mData is changed only after the diff finishes, inside the job. The callback is
                // invoked only on this branch.
                job = scopeProvider.value.launch {
                    val result = calculateDiff(diffCallback)
                    mData.clear()
                    mData.addAll(data)
                    // A failed diff falls back to a full refresh.
                    if (result != null) {
                        result.dispatchUpdatesTo(this@BaseAdapter)
                    } else {
                        notifyDataSetChanged()
                    }
                    callback?.invoke()
                }
            } else {
                mData.clear()
                mData.addAll(data)
                DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
            }
        } else {
            // If data is mData itself, clearing would empty both lists, so the copy is skipped.
            if (data !== mData) {
                mData.clear()
                mData.addAll(data)
            }
            // When either list is empty, no diff is computed and the whole list is refreshed.
            notifyDataSetChanged()
        }
    }

    /**
     * Computes the diff in the background, null when it fails
     */
    private suspend fun calculateDiff(diffCallback: DiffCallback<T>): DiffUtil.DiffResult? = withContext(Dispatchers.Default) {
        try {
            DiffUtil.calculateDiff(diffCallback)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Attaches view to this adapter, with it being set to adapter for recyclerView
     */
    fun attachRecyclerView(recyclerView: RecyclerView): BaseAdapter<T, VH> {

        recyclerView.adapter = this
        // A layout manager the caller already set is kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        // A load-more request calls fetch unless loadMoreEnd is true; a null value counts as not
        // ended.
        setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                val hasLoadedAll = this@BaseAdapter.viewModel?.loadMoreEnd?.value
                if (hasLoadedAll != true) {
                    this@BaseAdapter.viewModel?.fetch()
                }
            }
        }, recyclerView)

        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            // The listener removes itself and cancels any pending diff, so a later submission
            // starts fresh.
            override fun onViewDetachedFromWindow(v: View?) {
                v?.removeOnAttachStateChangeListener(this)
                job?.cancel()
                job = null
            }

        })

        // Pull-to-refresh calls reload on the view model, whose reset value then replaces the
        // list.
        refreshView?.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                this@BaseAdapter.viewModel?.reload()
            }
        })

        return this
    }

    /**
     * Simple method to enable/disable pull to refresh
     */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshView?.setAllowRefresh(enabled)
    }

    /**
     * Shows or hides the load-more footer
     */
    fun setLoadMoreEnabled(enabled: Boolean) {
        setEnableLoadMore(enabled)
    }

    /**
     * Replaces the adapter data with the given items
     */
    fun setItems(items: List<T>) {
        submitDiffList(items)
    }

    /**
     * Post loading call to update UI
     */
    companion object {

        /**
         * The empty state is derived from itemCount after the list update, and all progress
         * indicators are turned off.
         */
        fun finishLoadMore(adapter: BaseAdapter<*, *>) {
            adapter.emptyView?.onStateChanged(adapter.itemCount == 0)
            adapter.refreshView?.showRefreshing(false)
            adapter.messageView?.setLoading(false)

            adapter.loadMoreComplete()
        }
    }
}
