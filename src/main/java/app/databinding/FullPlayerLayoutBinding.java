/*
 * Abstract binding for the full player screen. It keeps references to the playback buttons, the
 * artwork and background images, two title views, the menu anchor, the root and the frame that
 * holds the banner area, plus the MediaData variable. The constructor receives every view the
 * subclass maps, in a fixed order that the subclass must match against its bindings array, and
 * forwards the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class FullPlayerLayoutBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    public final ConstraintLayout rootLayout;

    /**
     * The previous, next, repeat and shuffle buttons each receive the whole MediaData through
     * setMediaData in the subclass.
     */
    public final PlayerButton previousButton;

    public final PlayerButton nextButton;

    public final PlayerButton repeatButton;

    public final PlayerButton shuffleButton;

    /**
     * The background and the artwork are loaded separately in the subclass: the background from
     * the MediaData with an artwork transformation, the artwork from the cover image.
     */
    public final ImageView backgroundImage;

    public final ImageView artworkImage;

    public final View menuAnchor;

    public final TextView titleText;

    public final TextViewMarquee marqueeTitleText;

    /**
     * The media currently shown. The subclass's setVariable writes it and executeBindings reads
     * it; null is allowed and leaves every value read from it null.
     */
    public MediaData mMediaData;

    public FullPlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameContainer, BannerAdContainerView bannerAdContainer,
        ConstraintLayout rootLayout, Guideline guideline, PlayerButton previousButton,
        PlayerButton nextButton, PlayerButton repeatButton, PlayerButton ibPlayPause,
        PlayerButton shuffleButton, ImageView backgroundImage, ImageView artworkImage,
        LottieAnimationView lottieSwipeRight, View menuAnchor, ConstraintLayout playerContent,
        CircularProgressBar progressBar, LinearLayout progressContainer,
        ThumbContainerView thumbContainer, DefaultTimeBar timeBar, TextView titleText,
        TextView tvDuration, TextView tvProgress, TextView tvSleep,
        TextViewMarquee marqueeTitleText) {
        // The subclass passes 0 here because no observable field is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.rootLayout = rootLayout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.backgroundImage = backgroundImage;
        this.artworkImage = artworkImage;
        this.menuAnchor = menuAnchor;
        this.titleText = titleText;
        this.marqueeTitleText = marqueeTitleText;
    }
}
