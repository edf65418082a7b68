/*
 * Holds typed references to the banner player layout's views, plus the MediaData that a binding
 * subclass such as ArtworkBannerPlayerBindingImpl binds onto them. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding and stores the views in public
 * final fields. The subclass then reads these fields in its binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class BannerPlayerBinding extends ViewDataBinding {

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
    public final TextViewMarquee marqueeText;

    /**
     * Not final: the subclass's setVariable writes it, and each executeBindings pass reads it at
     * its start. It stays null until a media item is set, and every binding call then receives
     * null.
     */
    public MediaData media;

    public final FrameLayout frameContainer;

    /**
     * The parameter order is a contract with the subclass constructor, which casts each
     * bindings-array slot to the type at the same position. Reordering here without reordering
     * there would mis-assign views or fail with a ClassCastException.
     */
    public BannerPlayerBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final FrameLayout frameContainer,
            final BannerAdContainerView bannerAdContainer,
            final ConstraintLayout contentLayout,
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
            final TextView tvSleep,
            final TextViewMarquee marqueeText
    ) {
        // _localFieldCount is the number of observable fields the binding tracks;
        // ArtworkBannerPlayerBindingImpl passes 0.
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
        this.marqueeText = marqueeText;
    }

}
