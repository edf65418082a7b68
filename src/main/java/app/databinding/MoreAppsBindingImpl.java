package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.more.MoreItem;

import com.code.app.view.more.apps.MoreAppView;
import com.lockscreen.musicplayer.lockscreenplayer.R;

/**
 * Binds a MoreItem by forwarding it to an included item binding. Dirty checks and full rebinds
 * extend to that included binding.
 */
public class MoreAppsBindingImpl extends MoreAppsBinding {

    /**
     * Sized 4 to match the slot count passed in the constructor.
     */
    public static final ViewDataBinding.c listIncludes = new ViewDataBinding.c(4);

    public static final SparseIntArray listViewIdIndices;
    static {
        String[] includeLayouts = {"list_item_more"};
        // The included layout's binding lands in slot 2, which the constructor reads as
        // listItemBinding.
        int[] includeIds = { 2 };
        int[] includeLayoutIds = { R.layout.list_item_more };

                // the included item layout sits inside the view at index 1
                listIncludes.a[1] = includeLayouts;
                listIncludes.b[1] = includeIds;
                listIncludes.c[1] = includeLayoutIds;

            listViewIdIndices = new SparseIntArray();
            // listView lands in slot 3, which is passed to the base as the RecyclerView.
            listViewIdIndices.put(com.mopub.mobileads.applovin.R.id.listView, 3);
    }

    // bit 0: app items changed, bit 1: full rebind
    public long mDirtyFlags = -1L;

        public final LinearLayout listContainer;
        public final MoreAppView moreAppView;
        public final MenuItemBinding listItemBinding;
    public MoreAppsBindingImpl(n.l.c bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 4, listIncludes, listViewIdIndices));
    }
    private MoreAppsBindingImpl(n.l.c bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            );
                this.moreAppView = (MoreAppView) bindings[0];
                this.moreAppView.setTag(null);
                this.listItemBinding = (MenuItemBinding) bindings[2];
                if (this.listItemBinding != null) {
                    this.listItemBinding.i = this;
                }
                this.listContainer = (LinearLayout) bindings[1];
                this.listContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        i();
    }

    @Override
    public boolean h() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.listItemBinding.h()) {
            return true;
        }
        return false;
    }

    @Override
    public void i() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full rebind cascades to the included binding before n() is called for this one.
        this.listItemBinding.i();
        n();
    }

    @Override
    public boolean o(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            this.mAppItems = (MoreItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            a(1);
            n();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoreItem AppItems = mAppItems;

        if ((dirtyFlags & 0x3L) != 0) {

            // The item is forwarded only after a new MoreItem or a full rebind.
            this.listItemBinding.setItem(AppItems);
        }
        // Called on every pass, whatever the flags.
        this.listItemBinding.d();
    }
}
