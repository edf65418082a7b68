/*
 * Abstract binding for an app list row. It holds the install button, the icon and three text views
 * as final fields set once by the subclass constructor, plus the App variable that the subclass's
 * setVariable assigns and its executeBindings reads.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.App;

public abstract class AppItemBinding extends ViewDataBinding {

    public final Button installButton;

    public final ImageView iconImage;

    public final TextView nameText;

    public final TextView sizeText;

    public final TextView developerText;

    public App mApp;

    public AppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button installButton, ImageView iconImage, TextView nameText, TextView sizeText,
        TextView developerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.installButton = installButton;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.developerText = developerText;
    }
}
