/*
 * Abstract binding base for a picker row: it keeps an artwork overlay image, a check image, a
 * thumbnail and a label as public final fields, with the bound PickerItem in mItem, which
 * SongItemBindingImpl assigns in setVariable and reads on rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.picker.dialog.PickerItem;

import com.code.app.view.custom.RoundedImageView;

public abstract class SongItemBinding extends ViewDataBinding {
  public PickerItem mItem;
  public final RoundedImageView artView;
  public final ImageView checkView;
  public final RoundedImageView thumbView;
  public final TextView labelView;

  public SongItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView artView, ImageView checkImageView, RoundedImageView thumbImageView, TextView textLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artView = artView;
    this.checkView = checkImageView;
    this.thumbView = thumbImageView;
    this.labelView = textLabel;
  }
}
