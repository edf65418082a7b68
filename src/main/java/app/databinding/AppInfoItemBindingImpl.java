/*
 * Binds an AppInfo to a row with an icon and a title. The constructor locates the views, and
 * invalidateAll marks a full rebind and schedules it. setVariable stores a new AppInfo and sets
 * bit 0. executeBindings takes and clears mDirtyFlags under the object lock, reads the title and
 * icon, and pushes them to the views through the binding component's utils. It also passes the
 * title's null check to setVisible.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import app.ui.binding.ViewBindings;

import com.code.domain.app.model.AppInfo;
import com.lockscreen.musicplayer.lockscreenplayer.R;

public class AppInfoItemBindingImpl extends AppInfoItemBinding  {

    // bit 0: app info changed, bit 1: full rebind
    public long mDirtyFlags = -1L;

            public final ConstraintLayout rootLayout;
    public AppInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three slots for this layout: 0 is the ConstraintLayout root, 1 the
        // icon and 2 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private AppInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // executeBindings gets its adapters from mBindingComponent, so a missing component fails
        // here rather than at the first bind.
        ensureBindingComponentIsNotNull(ViewBindings.class);
                // Clears the tags that mapBindings used to find these views.
                this.iconImage.setTag(null);
                this.rootLayout = (ConstraintLayout) bindings[0];
                this.rootLayout.setTag(null);
                this.titleText.setTag(null);
        // Lets this binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with the full-rebind bit, so the first executeBindings fills
        // every view even before an AppInfo is set.
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind covers any pending bit 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do, since it resets the flags to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false and leaves the binding
        // unchanged. A null AppInfo is accepted and leaves every value read on the next bind null.
        if (1 == variableId) {
            this.mAppInfo = (AppInfo) variable;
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
        // Copies and clears the flags in one locked step, so a setVariable that arrives during
        // binding sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.AppInfo AppInfo = mAppInfo;
        java.lang.String appInfoTitleAppInfoString = null;
        java.lang.Object appInfoIconAppInfoJavaLangObject = null;
        boolean appInfoTitleIsNotNull = false;

        // 0x3 matches either bit, for example 0x1 after a new AppInfo or 0x2 after invalidateAll,
        // so both cases rebind every view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (AppInfo != null) {
                // read AppInfo----title
                appInfoTitleAppInfoString = AppInfo.getTitle();
                // read AppInfo----icon
                appInfoIconAppInfoJavaLangObject = AppInfo.getIcon();
            }

                // read appInfo.title != null
                appInfoTitleIsNotNull = (appInfoTitleAppInfoString) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes the icon (null when AppInfo is null), Boolean.TRUE, the btn_picture_corner
            // dimension and the audiotrack drawable in both drawable slots, with the other
            // arguments null.
            mBindingComponent.getDataBindingUtils().loadImage(this.iconImage, appInfoIconAppInfoJavaLangObject, null, Boolean.TRUE, this.iconImage.getResources().getDimension(R.dimen.btn_picture_corner), null, null, null, AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.ic_baseline_audiotrack_24), AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.ic_baseline_audiotrack_24));
            TextViewBindingAdapter.setText(this.titleText, appInfoTitleAppInfoString);
            // A null title or a null AppInfo makes appInfoTitleIsNotNull false.
            mBindingComponent.getDataBindingUtils().setVisible(this.titleText, appInfoTitleIsNotNull);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
