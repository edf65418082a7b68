/*
 * Binds one MoreItem to a menu row layout of five views. The constructor maps and stores the
 * views, marks a full rebind and schedules it, and setItem or setVariable store the item, raise
 * the item bit and schedule another pass. executeBindings later snapshots and clears the dirty
 * bits under the lock, reads badge, summary, icon and title from the item, and pushes them into
 * the views, hiding the subtitle when there is no summary. All callers share mDirtyFlags, guarded
 * by synchronizing on this.
 */
package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.more.MoreItem;
import app.ui.binding.ViewBindings;

import com.lockscreen.musicplayer.lockscreenplayer.R;

public class MenuItemBindingImpl extends MenuItemBinding  {

  // Bit 1: item changed, bit 2: full rebind requested.
  public long mDirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public MenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  private MenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The bindings array follows the layout order, not the parameter order: index 1 is the icon, 3
    // the top text, 4 the subtitle and 2 the title, with index 0 the root row.
    super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[2]);
    ensureBindingComponentIsNotNull(ViewBindings.class);

    this.iconView.setTag((Object)null);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    this.topText.setTag((Object)null);
    this.subtitleText.setTag((Object)null);
    this.titleText.setTag((Object)null);
    root.setTag(R.id.dataBinding, this);

    synchronized(this) {
      this.mDirtyFlags = 2L;
    }

    requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing the flags in one locked step means a setItem that lands while the views
    // are being updated sets fresh bits and gets its own pass.
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    boolean subtitleTextVisible = false;
    String topTextbadge = null;
    String subtitleTextsummary = null;
    int iconViewiconRes = 0;
    String titleTexttitle = null;
    MoreItem item = this.mItem;
    if ((dirtyFlags & 3L) != 0) {
      // With a null item every value keeps its default: texts become null, the icon resource stays
      // 0 and the subtitle is hidden.
      if (item != null) {
        topTextbadge = item.getBadge();
        subtitleTextsummary = item.getSummary();
        iconViewiconRes = item.getIconRes();

        Context context = getRoot().getContext();
        // Falls back to the title resource when no title text is set.
        titleTexttitle = item.getTitle();
        if (titleTexttitle == null) {
          titleTexttitle = context.getString(item.getTitleRes());
        }
      }



      subtitleTextVisible = subtitleTextsummary != null;
    }
    if ((dirtyFlags & 3L) != 0) {

      // The icon resource is applied only when one is present.
      Number iconResource = iconViewiconRes;
      if (iconResource != null) {
        this.iconView.setImageResource(iconResource.intValue());
      }
      TextViewBindingAdapter.setText(this.topText, topTextbadge);
      TextViewBindingAdapter.setText(this.subtitleText, subtitleTextsummary);
      mBindingComponent.getDataBindingUtils().setVisible(this.subtitleText, subtitleTextVisible);
      TextViewBindingAdapter.setText(this.titleText, titleTexttitle);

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
    // Only variable id 1 is known; any other id returns false so the caller can tell the variable
    // was not accepted.
    if (1 == variableId) {
      setItem((MoreItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(MoreItem Item) {
    this.mItem = Item;
    synchronized(this) {
      this.mDirtyFlags |= 1L;
    }

    notifyPropertyChanged(1);

    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound (local field count 0), so no change is handled here.
    return false;
  }
}
