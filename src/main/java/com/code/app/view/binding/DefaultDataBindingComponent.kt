/*
 * Hands data binding the ViewBindings object whenever generated binding code asks for its binding
 * utilities.
 */
package com.code.app.view.binding

import androidx.databinding.DataBindingComponent
import app.ui.binding.ViewBindings

class DefaultDataBindingComponent : DataBindingComponent {

    override fun getDataBindingUtils(): ViewBindings {
        return ViewBindings
    }
}
