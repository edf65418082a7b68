/*
 * Binds an App to a row with an icon, three text views and an install button. Construction maps
 * six view slots, clears their tags and schedules a full rebind. setVariable stores the App and
 * sets bit 0. executeBindings takes and clears mDirtyFlags under the lock, reads five strings from
 * the App and writes them to the views, loading the icon from the image URL through the
 * component's utils.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ViewBindings;

import com.code.domain.app.model.App;
import com.lockscreen.musicplayer.lockscreenplayer.R;

public class AppItemBindingImpl extends AppItemBinding  {

    // bit 0: app changed, bit 1: full rebind
    public long mDirtyFlags = -1L;

            public final LinearLayout rootLayout;
    public AppItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the LinearLayout root, 1 the icon, 2 to 4 the text views and 5 the
        // install button, as the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }
    private AppItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Fails early when no binding component was supplied, because the image load in
        // executeBindings goes through mBindingComponent.
        ensureBindingComponentIsNotNull(ViewBindings.class);
                // Each setTag(null) removes the tag mapBindings used to locate that view.
                this.installButton.setTag(null);
                this.iconImage.setTag(null);
                this.rootLayout = (LinearLayout) bindings[0];
                this.rootLayout.setTag(null);
                this.nameText.setTag(null);
                this.sizeText.setTag(null);
                this.developerText.setTag(null);
        // Registers this binding on its root view so it can be found from the view later.
        root.setTag(R.id.dataBinding, this);
        // Makes the first frame bind every view even before an App is set.
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-rebind bit; executeBindings treats 0x2
                // and 0x1 the same way here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; other ids return false. The flag update is locked because
        // executeBindings reads and clears the same field.
        if (1 == variableId) {
            this.mApp = (App) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Property listeners are notified before the rebind is scheduled.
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
            // Snapshot, then reset: changes made while binding set new bits and trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.App App = mApp;
        java.lang.String appImageUrlAppString = null;
        java.lang.String appDescriptionAppString = null;
        java.lang.String appNameAppString = null;
        java.lang.String appSocialContextAppString = null;
        java.lang.String appCtaAppString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null App every string stays null, so each text view gets null text and
            // loadImage gets a null URL.
            if (App != null) {
                // read App----imageUrl
                appImageUrlAppString = App.getImageUrl();
                // read App----description
                appDescriptionAppString = App.getDescription();
                // read App----name
                appNameAppString = App.getName();
                // read App----socialContext
                appSocialContextAppString = App.getSocialContext();
                // read App----cta
                appCtaAppString = App.getCta();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.installButton, appCtaAppString);
            // Only the image URL is passed; the other nine arguments are null.
            mBindingComponent.getDataBindingUtils().loadImage(this.iconImage, appImageUrlAppString, null, null, null, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.nameText, appDescriptionAppString);
            TextViewBindingAdapter.setText(this.sizeText, appSocialContextAppString);
            TextViewBindingAdapter.setText(this.developerText, appNameAppString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
