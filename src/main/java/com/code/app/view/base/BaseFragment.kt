package com.code.app.view.base

import android.view.MenuItem
import androidx.fragment.app.Fragment

/** A fragment that takes clicks and menu-item clicks handed to it by its views. */
abstract class BaseFragment : Fragment() {

    open fun handleClick() {}

    open fun onMenuItemClick(menuItem: MenuItem): Boolean = false
}
