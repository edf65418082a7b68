/*
 * Abstract binding for the more-apps screen. It holds the MoreItem variable, which its subclass
 * forwards to an included item binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.more.MoreItem;

public abstract class MoreAppsBinding extends ViewDataBinding {

    public MoreItem mAppItems;

    public MoreAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
