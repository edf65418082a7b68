/*
 * Holds typed references to the swipe player layout's views and the MediaData bound onto them, for
 * SwipeBannerPlayerBindingImpl. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding and stores the views in public final fields. The subclass reads
 * these fields in its binding pass, pairing each button and text view with a theme or style call.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class SwipePlayerBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;
    public final ConstraintLayout contentLayout;
    public final PlayerButton buttonPrevious;
    public final PlayerButton buttonPlayPause;
    public final PlayerButton buttonNext;
    public final PlayerButton buttonRepeat;
    public final PlayerButton buttonShuffle;
    public final View menuAnchor;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textTertiary;
    /**
     * Receives its content only from bindInfoText in the subclass, never from a plain text value.
     */
    public final TextView textQuaternary;
    public final TextViewMarquee marqueeText;

    /**
     * Not final: written by the subclass's setVariable and read at the start of each
     * executeBindings pass. It is null until a media item is set.
     */
    public MediaData media;

    /**
     * The parameter order is a contract with the subclass, which casts each bindings-array slot to
     * the type at the same position. ivBackground arrives at this position as slot 12, so
     * reordering on one side alone mis-assigns views or throws a ClassCastException.
     */
    public SwipePlayerBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final FrameLayout frameContainer,
            final BannerAdContainerView bannerAdContainer,
            final ConstraintLayout contentLayout,
            final Guideline guideline,
            final PlayerButton buttonPrevious,
            final PlayerButton buttonPlayPause,
            final PlayerButton buttonNext,
            final PlayerButton buttonRepeat,
            final PlayerButton buttonShuffle,
            final AppCompatImageView ivBackground,
            final LottieAnimationView lottieSwipeRight,
            final View menuAnchor,
            final ConstraintLayout playerContent,
            final CircularProgressBar progressBar,
            final TextView textPrimary,
            final TextView textSecondary,
            final TextView textTertiary,
            final TextView textQuaternary,
            final TextViewMarquee marqueeText
    ) {
        // _localFieldCount is the number of observable fields tracked;
        // SwipeBannerPlayerBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.buttonPrevious = buttonPrevious;
        this.buttonPlayPause = buttonPlayPause;
        this.buttonNext = buttonNext;
        this.buttonRepeat = buttonRepeat;
        this.buttonShuffle = buttonShuffle;
        this.menuAnchor = menuAnchor;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.textQuaternary = textQuaternary;
        this.marqueeText = marqueeText;
    }

}
