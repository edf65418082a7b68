/*
 * Abstract binding base for the full player screen: the constructor takes each mapped view of the
 * layout and keeps the playback buttons, artwork, menu anchor, overlay container, title, artist
 * and album texts, timer text and ad container as public final fields. The bound MediaData lives
 * in mMediaData, which PlayerScreenBindingImpl assigns in setVariable and reads when it rebinds
 * the views.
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
import com.code.app.view.custom.GlowTextView;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class PlayerScreenBinding extends ViewDataBinding {

  public MediaData mMediaData;

  public final FrameLayout adContainer;

  public final ConstraintLayout rootLayout;

  public final PlayerButton prevButton;

  public final PlayerButton playButton;

  public final PlayerButton nextButton;

  public final PlayerButton repeatButton;

  public final PlayerButton shuffleButton;

  public final AppCompatImageView iconView;

  public final View anchorView;

  public final ConstraintLayout overlayContainer;

  public final TextView titleView;

  public final TextView artistView;

  public final TextView albumView;

  /**
   * Receives the tvTimer view, which the implementation fills with the same duration text as the
   * album view.
   */
  public final GlowTextView timerView;

  /**
   * The banner container, guideline, swipe animation, player content, progress bar and sleep text
   * are accepted but not kept; menuAnchor is stored as anchorView.
   */
  public PlayerScreenBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout adContainer, BannerAdContainerView bannerAdContainer, ConstraintLayout rootLayout, Guideline guideline, PlayerButton prevButton, PlayerButton playButton, PlayerButton nextButton, PlayerButton repeatButton, PlayerButton shuffleButton, AppCompatImageView iconView, LottieAnimationView lottieSwipeRight, View menuAnchor, ConstraintLayout overlayContainer, ConstraintLayout playerContent, CircularProgressBar progressBar, TextView textTitle, TextView textArtist, TextView textAlbum, TextView tvSleep, GlowTextView tvTimer) {
    super(bindingComponent, root, localFieldCount);
    this.adContainer = adContainer;
    this.rootLayout = rootLayout;
    this.prevButton = prevButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.iconView = iconView;
    this.anchorView = menuAnchor;
    this.overlayContainer = overlayContainer;
    this.titleView = textTitle;
    this.artistView = textArtist;
    this.albumView = textAlbum;
    this.timerView = tvTimer;
  }
}
