/*
 * A paged view model over lists of picker items whose fetch and reload overrides both do nothing.
 */
package com.code.app.view.main.picker

import app.view.base.adapter.PagedViewModel
import app.picker.dialog.PickerItem

class PickerViewModel : PagedViewModel<List<PickerItem>>() {

    override fun fetch() {
        // no-op
    }

    override fun reload() {
        // no-op
    }
}
