/*
 * Scrolling view that, after inflation inside a BaseActivity, gets the MoreAppListViewModel from
 * the activity's factory, connects it to the RecyclerView with id listView through an
 * AppListAdapter with a click listener, and starts the first load. Setup is skipped in the layout
 * editor and when the context is not a BaseActivity, and runs only while viewModel is still null.
 */
package com.code.app.view.more.apps

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.code.app.view.base.BaseActivity
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.di.more.apps.AppItemClickListener
import app.di.more.apps.AppListAdapter

class MoreAppView(context: Context, attributeSet: AttributeSet) :
    NestedScrollView(context, attributeSet) {
  private var viewModel: MoreAppListViewModel? = null
  private var adapter: AppListAdapter? = null

  override fun onFinishInflate() {
    super.onFinishInflate()

    if (isInEditMode) return

    // Set up only once
    if (viewModel == null) {
      val activity = context as? BaseActivity ?: return
      val viewModelFactory = activity.viewModelFactory.get()

      // Using the activity's ViewModelStore means every request for this class within the same
      // activity returns the same instance.
      viewModel =
          ViewModelProvider(activity.viewModelStore, viewModelFactory).get(MoreAppListViewModel::class.java)

      val listView = findViewById<RecyclerView>(R.id.listView)
      adapter = AppListAdapter(
          listView, com.lockscreen.musicplayer.lockscreenplayer.R.layout.list_item_app, viewModel!!, activity
      ).apply {
        shrinkEmptyView = false
        onItemClickListener = AppItemClickListener(activity)
      }

      // The load starts only after the adapter has been built around the view model.
      viewModel?.reload()
    }
  }

}
