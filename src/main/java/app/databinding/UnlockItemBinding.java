/*
 * Holds the unlock button, thumbnail and title views of one row together with the bound SkinItem.
 * A subclass supplies the views through the positional constructor, and mUnlockItem starts null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.google.android.material.button.MaterialButton;

import app.di.skins.SkinItem;

public abstract class UnlockItemBinding extends ViewDataBinding {
  public final MaterialButton unlockButton;

  public final RoundedImageView thumbnail;

  public final TextView titleText;

  public SkinItem mUnlockItem;

  public UnlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton unlockButton, RoundedImageView thumbnail, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unlockButton = unlockButton;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }
}
