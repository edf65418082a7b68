/*
 * Abstract binding for an app-info list row. It holds the icon image and title text views, set
 * once by the subclass constructor, and the AppInfo variable that the subclass's setVariable
 * assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.AppInfo;

public abstract class AppInfoItemBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;

    public final TextView titleText;

    public AppInfo mAppInfo;

    public AppInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
