/*
 * Paged view model over MoreItem lists whose reload and fetch do nothing.
 */
package com.code.app.view.more

import app.view.base.adapter.PagedViewModel
import app.di.more.MoreItem

class MoreMenuViewModel : PagedViewModel<List<MoreItem>>() {
  override fun reload() {
  }

  override fun fetch() {
  }
}
