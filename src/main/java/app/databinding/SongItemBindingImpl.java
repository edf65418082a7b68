/*
 * Binds a PickerItem to a picker row of five views. The constructor maps and stores the views,
 * then marks a full rebind and schedules it; setVariable stores the item, raises the item bit and
 * schedules another pass. executeBindings snapshots and clears the dirty bits under the lock,
 * reads label, payload, badge and selection from the item, and sets the thumbnail, label, badge
 * icon and the selected-state overlay, hiding the label and badge when they are null.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.picker.dialog.PickerItem;
import app.ui.binding.ViewBindings;

import com.code.app.view.custom.RoundedImageView;
import com.lockscreen.musicplayer.lockscreenplayer.R;

public class SongItemBindingImpl extends SongItemBinding  {

  // Bit 1: item changed, bit 2: full rebind requested.
  public long mDirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  public SongItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Layout indices differ from parameter order: 0 is the root, 1 the thumbnail, 2 the overlay
    // art view, 3 the label and 4 the check view.
    super(bindingComponent, root, 0, (RoundedImageView)bindings[2], (ImageView)bindings[4], (RoundedImageView)bindings[1], (TextView)bindings[3]);
    ensureBindingComponentIsNotNull(ViewBindings.class);

    this.artView.setTag((Object)null);
    this.checkView.setTag((Object)null);
    this.thumbView.setTag((Object)null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.labelView.setTag((Object)null);
    root.setTag(R.id.dataBinding, this);

    synchronized(this) {
      this.mDirtyFlags = 2L;
    }

    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String labelViewlabel = null;
    Object thumbViewpayload = null;
    Number checkViewbadge = null;
    int boolean2Visible = 0;
    boolean boolean1Visible = false;
    Drawable artViewDrawable = null;
    ColorDrawable artViewbackgroundColorDrawable = null;
    PickerItem item = this.mItem;
    if ((dirtyFlags & 3L) != 0) {
      boolean selected = false;
      // With a null item, selected stays false and the label and badge stay null, so the row shows
      // no overlay image, a transparent background and a hidden label and check view.
      if (item != null) {
        labelViewlabel = item.getLabel();
        thumbViewpayload = item.getPayload();
        checkViewbadge = item.getBadge();
        selected = item.getSelected();
      }
      // The extra bits, 8 and 32 when selected and 4 and 16 otherwise, only record which branch
      // was taken, and only in the local copy; mDirtyFlags is not changed.
      if ((dirtyFlags & 3L) != 0) {
        if(selected) {
          dirtyFlags |= 8L;
          dirtyFlags |= 32L;
        }
        else {
          dirtyFlags |= 4L;
          dirtyFlags |= 16L;
        }
      }

      boolean1Visible = labelViewlabel != null;
      if (checkViewbadge != null) {
        boolean2Visible = 1;
      }
      // Selected items show a check mark over a dimmed background.
      if (selected) {
        artViewDrawable = AppCompatResources.getDrawable(this.artView.getContext(), R.drawable.ic_check_circle_black_24dp);
      }

      // When not selected, artViewDrawable stays null, so setImageDrawable clears any check left
      // from an earlier binding of a selected item.
      if (selected) {
        artViewbackgroundColorDrawable = new ColorDrawable(ViewDataBinding.getColorFromResource(this.artView, R.color.colorBlack50));
      } else {
        artViewbackgroundColorDrawable = new ColorDrawable(ViewDataBinding.getColorFromResource(this.artView, R.color.transparent));
      }

    }
    if ((dirtyFlags & 3L) != 0) {

      this.artView.setBackground(artViewbackgroundColorDrawable);
      this.artView.setImageDrawable(artViewDrawable);
      // The badge is a resource id: it is applied only when present, and a null badge also hides
      // the check view in the next step.
      if (checkViewbadge != null) {
        this.checkView.setImageResource(checkViewbadge.intValue());
      }
      mBindingComponent.getDataBindingUtils().setVisible(this.checkView, boolean2Visible != 0);
      // The same launcher foreground drawable is passed for both of the last two drawable
      // arguments; the payload is handed over as an untyped object.
      mBindingComponent.getDataBindingUtils().loadImage(this.thumbView, thumbViewpayload, null, null, null, null, null, null, AppCompatResources.getDrawable(this.thumbView.getContext(), R.drawable.ic_launcher_foreground), AppCompatResources.getDrawable(this.thumbView.getContext(), R.drawable.ic_launcher_foreground));
      TextViewBindingAdapter.setText(this.labelView, labelViewlabel);
      mBindingComponent.getDataBindingUtils().setVisible(this.labelView, boolean1Visible);

    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      this.mItem = (PickerItem) variable;
      synchronized(this) {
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
