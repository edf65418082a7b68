/*
 * Binds a MoreItem to the more-apps screen through an included item layout. Static tables tell
 * mapBindings where the included layout and the RecyclerView sit among four slots. The constructor
 * registers the included binding as a child. invalidateAll and hasPendingBindings also cover that
 * child. executeBindings passes mAppItems on when a bit is set and always runs the child's pending
 * bindings afterwards.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.more.MoreItem;

import com.code.app.view.more.apps.MoreAppView;
import com.lockscreen.musicplayer.lockscreenplayer.R;

public class MoreAppsBindingImpl extends MoreAppsBinding {

    /**
     * Four slots: 0 is the MoreAppView root, 1 the LinearLayout container, 2 the included binding
     * and 3 the RecyclerView.
     */
    public static final ViewDataBinding.IncludedLayouts listIncludes = new ViewDataBinding.IncludedLayouts(4);

    public static final SparseIntArray listViewIdIndices;
    static {
        String[] includeLayouts = {"list_item_more"};
        int[] includeIds = { 2 };
        int[] includeLayoutIds = { R.layout.list_item_more };

                // the included item layout sits inside the view at index 1
                listIncludes.layouts[1] = includeLayouts;
                // The included list_item_more layout's binding is placed in slot 2.
                listIncludes.indexes[1] = includeIds;
                listIncludes.layoutIds[1] = includeLayoutIds;

            listViewIdIndices = new SparseIntArray();
            // The RecyclerView has no binding expression, so mapBindings finds it by id and puts
            // it in slot 3.
            listViewIdIndices.put(R.id.listView, 3);
    }

    // bit 0: app items changed, bit 1: full rebind
    public long mDirtyFlags = -1L;

        public final LinearLayout listContainer;
        public final MoreAppView moreAppView;
        public final MenuItemBinding listItemBinding;
    public MoreAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, listIncludes, listViewIdIndices));
    }
    private MoreAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            );
                this.moreAppView = (MoreAppView) bindings[0];
                this.moreAppView.setTag(null);
                // A child binding is registered with this one only when mapBindings produced it.
                this.listItemBinding = (MenuItemBinding) bindings[2];
                if (this.listItemBinding != null) {
                    setContainedBinding(this.listItemBinding);
                }
                this.listContainer = (LinearLayout) bindings[1];
                this.listContainer.setTag(null);
        // Registers this binding on its root view for later lookup.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (this.listItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full rebind cascades to the included binding before requestRebind() is called for this one.
        this.listItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable handled; any other id returns false.
        if (1 == variableId) {
            this.mAppItems = (MoreItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoreItem AppItems = mAppItems;

        // The included binding gets mAppItems only when a bit is set, for example 0x1 after
        // setVariable or 0x2 after invalidateAll. A null MoreItem is passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.listItemBinding.setItem(AppItems);
        }
        // Runs the included binding's pending work on every pass, even when no bit was set here,
        // so its own changes still appear.
        executeBindingsOn(this.listItemBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
