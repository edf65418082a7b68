/*
 * Binds a SkinItem to a row made of a button, a thumbnail and a title. setVariable stores the item
 * and sets dirty bit 1, while the constructor and invalidateAll set bit 2. executeBindings copies
 * and clears the bits under the instance lock. Either bit runs the whole update: the title text,
 * the thumbnail resource, and the button's enabled state, label, right-hand lock icon and
 * background colour, all taken from the item's locked and used flags.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.core.content.ContextCompat;

import com.code.app.view.custom.RoundedImageView;
import com.google.android.material.button.MaterialButton;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import app.di.skins.SkinItem;
import app.ui.binding.ViewBindings;

public class UnlockItemBindingImpl extends UnlockItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id alone, so all four slots come from binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    /**
     * The row's root LinearLayout from slot 0, kept here because the superclass constructor takes
     * only the three child views.
     */
    public final LinearLayout mboundView0;

    public UnlockItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the thumbnail, 2 the title and 3 the button, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UnlockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[3], (RoundedImageView) bindings[1], (TextView) bindings[2]);
        this.ensureBindingComponentIsNotNull(ViewBindings.class);
        this.unlockButton.setTag(null);
        this.thumbnail.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Queues one full pass, so the row is drawn from a null item before any setVariable.
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setVariable or invalidateAll until executeBindings clears the mask.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing under the lock means a setVariable made during the pass sets
            // new bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SkinItem unlockItem = this.mUnlockItem;
        String titleTextUnlockItemTitle = null;
        // Defaults for a null item: no title, resource 0 and, through the else branch, an enabled
        // button.
        int thumbnailUnlockItemThumbRes = 0;
        boolean unlockButtonJavaLangObjectNullUnlockItemUnlocked = false;
        long dirtyFlagsAndBU = dirtyFlags & 3L;
        if (dirtyFlagsAndBU != 0L) {
            boolean unlockItemUnlocked;
            if (unlockItem != null) {
                titleTextUnlockItemTitle = unlockItem.getTitle();
                thumbnailUnlockItemThumbRes = unlockItem.getThumbRes();
                unlockItemUnlocked = unlockItem.getUsed();
            } else {
                unlockItemUnlocked = false;
            }

            // The button is enabled exactly when getUsed() is false. A null item counts as not
            // used, so its button stays enabled.
            unlockButtonJavaLangObjectNullUnlockItemUnlocked = !unlockItemUnlocked;
        }

        if (dirtyFlagsAndBU != 0L) {
            this.unlockButton.setEnabled(unlockButtonJavaLangObjectNullUnlockItemUnlocked);
            MaterialButton button = this.unlockButton;
            // Locked takes precedence over used. Example: locked and used gives btn_unlock, the
            // lock icon and colorWidget; not locked but used gives btn_selected, no icon,
            // colorGreenSelected and a disabled button; neither gives btn_select and colorGreen.
            boolean unlockButtonJavaLangObjectNotNullUnlockItemUnlockedDefaultButtonDefaultButton = unlockItem != null && unlockItem.getLocked();

            // locked items offer unlocking with a lock icon, others show whether they are selected
            button.setText(unlockButtonJavaLangObjectNotNullUnlockItemUnlockedDefaultButtonDefaultButton ? R.string.btn_unlock
                    : unlockItem != null && unlockItem.getUsed() ? R.string.btn_selected : R.string.btn_select);
            // A resource id of 0 puts no drawable in that position, so only locked items show the
            // lock, on the right.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    unlockButtonJavaLangObjectNotNullUnlockItemUnlockedDefaultButtonDefaultButton ? R.drawable.ic_baseline_lock_24 : 0, 0);
            button.setBackgroundColor(ContextCompat.getColor(button.getContext(),
                    unlockButtonJavaLangObjectNotNullUnlockItemUnlockedDefaultButtonDefaultButton ? R.color.colorWidget
                            : unlockItem != null && unlockItem.getUsed() ? R.color.colorGreenSelected : R.color.colorGreen));
            // Receives resource 0 when the item is null; every later argument is null.
            mBindingComponent.getDataBindingUtils().loadImage(this.thumbnail, thumbnailUnlockItemThumbRes, null, null, null, null, null, null, null, null);

            TextViewBindingAdapter.setText(this.titleText, titleTextUnlockItemTitle);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. Other ids return false and change nothing, and a value that is
        // not a SkinItem throws at the cast.
        if (1 == variableId) {
            this.mUnlockItem = (SkinItem) variable;
            synchronized (this) {
                // ORs to keep a pending full refresh, so the first item set after construction
                // leaves the mask at 3.
                this.mDirtyFlags |= 1L;
            }

            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
