/*
 * Abstract binding for the mini player. It holds the five player buttons, the rounded artwork
 * image, three text views and a marquee title, the root and frame container, the menu anchor, and
 * the MediaData variable. The constructor takes every mapped view in a fixed order that
 * MiniPlayerBindingImpl fills from its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.RoundedImageView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class MiniPlayerBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    public final ConstraintLayout rootLayout;

    public final PlayerButton previousButton;

    public final PlayerButton nextButton;

    public final PlayerButton repeatButton;

    public final PlayerButton shuffleButton;

    /**
     * The play button is kept as a field here, and the subclass passes MediaData to it along with
     * the other four buttons.
     */
    public final PlayerButton playButton;

    /**
     * A RoundedImageView, filled from the cover image in the subclass.
     */
    public final RoundedImageView artworkImage;

    public final View menuAnchor;

    public final TextView titleText;

    public final TextView artistText;

    public final TextView albumText;

    public final TextViewMarquee marqueeTitle;

    /**
     * The current media; set through setVariable with id 1 and read on each bind. Null is
     * accepted.
     */
    public MediaData mMediaData;

    public MiniPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameContainer, BannerAdContainerView bannerAdContainer,
        ConstraintLayout rootLayout, Guideline guideline, PlayerButton previousButton,
        PlayerButton nextButton, PlayerButton repeatButton, PlayerButton shuffleButton,
        PlayerButton playButton, RoundedImageView artworkImage, LottieAnimationView lottieSwipeRight,
        View menuAnchor, ConstraintLayout playerContent, CircularProgressBar progressBar,
        TextView titleText, TextView artistText, TextView albumText, TextView tvSleep,
        TextViewMarquee marqueeTitle) {
        // The subclass passes a local field count of 0, since no observable field is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.rootLayout = rootLayout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.playButton = playButton;
        this.artworkImage = artworkImage;
        this.menuAnchor = menuAnchor;
        this.titleText = titleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.marqueeTitle = marqueeTitle;
    }
}
