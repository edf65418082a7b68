/*
 * Holds typed references to the guideline player layout's views and the MediaData bound onto them,
 * for GuidelineArtworkPlayerBindingImpl. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding, then stores the views in public final fields. The subclass
 * reads these fields in its binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class GuidelinePlayerBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;
    public final ConstraintLayout contentLayout;
    public final PlayerButton buttonPrevious;
    public final PlayerButton buttonPlayPause;
    public final PlayerButton buttonNext;
    public final PlayerButton buttonRepeat;
    public final PlayerButton buttonShuffle;
    public final ImageView artworkImage;
    public final View menuAnchor;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textTertiary;
    /**
     * Unlike textPrimary and the other text views, this one receives no plain text value in
     * GuidelineArtworkPlayerBindingImpl; bindInfoText fills it.
     */
    public final TextView textQuaternary;
    public final TextViewMarquee marqueeText;

    /**
     * Not final: setVariable in the subclass writes it and executeBindings reads it. It is null
     * until a media item is set.
     */
    public MediaData media;

    /**
     * The parameter order is a contract with the subclass constructor, which casts each
     * bindings-array slot to the type at the same position. Changing one side alone mis-assigns
     * views or throws a ClassCastException.
     */
    public GuidelinePlayerBinding(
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
            final ImageView artworkImage,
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
        // _localFieldCount counts the observable fields tracked; GuidelineArtworkPlayerBindingImpl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.buttonPrevious = buttonPrevious;
        this.buttonPlayPause = buttonPlayPause;
        this.buttonNext = buttonNext;
        this.buttonRepeat = buttonRepeat;
        this.buttonShuffle = buttonShuffle;
        this.artworkImage = artworkImage;
        this.menuAnchor = menuAnchor;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.textQuaternary = textQuaternary;
        this.marqueeText = marqueeText;
    }

}
