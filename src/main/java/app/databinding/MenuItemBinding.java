/*
 * Abstract binding base for a menu row: it holds the icon view and three text views passed in by a
 * generated subclass, plus the bound MoreItem, and declares setItem so callers can bind a row
 * without knowing the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.di.more.MoreItem;

public abstract class MenuItemBinding extends ViewDataBinding {
  public MoreItem mItem;
  public final ImageView iconView;
  public final TextView topText;
  public final TextView subtitleText;
  public final TextView titleText;

  public MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView topText, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = imageView;
    this.topText = topText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setItem(MoreItem item);
}
