/*
 * Paged view model that takes its app list from the ConfigLoader instance: reload simply runs
 * fetch again, and fetch publishes the list through reset.
 */
package com.code.app.view.more.apps

import com.code.domain.app.model.App
import app.view.base.adapter.PagedViewModel
import app.config.local.ConfigLoader

class MoreAppListViewModel : PagedViewModel<List<App>>() {
  // -------------------------------------------------------------------------------------
  // region Reset & Fetch
  // -------------------------------------------------------------------------------------

  override fun reload() {
    fetch()
  }

  override fun fetch() {
    val apps = ConfigLoader.getInstance(null).getApps();

    // A null list from the loader leaves whatever reset already holds unchanged.
    if (apps != null) {
      reset.value = apps
    }
  }
  // endregion
}
