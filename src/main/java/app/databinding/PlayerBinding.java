/*
 * Abstract binding base for a player layout: its constructor receives every mapped view of the
 * layout and keeps the playback buttons, artwork image, menu anchor, text views, ad container and
 * marquee text as public final fields for callers to reach directly. It also carries the MediaData
 * variable as a plain field, with no setter declared here.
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

public abstract class PlayerBinding extends ViewDataBinding {

  /**
   * Holds the bound media item; nothing in this class sets it, so it stays null until assigned
   * from outside.
   */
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

  public final TextView titleView;

  public final TextView artistView;

  public final TextView albumView;

  public final TextViewMarquee marqueeView;

  /**
   * Some parameters, such as the banner container, guideline, swipe animation, overlay, progress
   * bar and sleep text, are accepted but not stored; menuAnchor is kept as anchorView and the text
   * views under shorter names.
   */
  public PlayerBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout adContainer, BannerAdContainerView bannerAdContainer, ConstraintLayout rootLayout, Guideline guideline, PlayerButton prevButton, PlayerButton playButton, PlayerButton nextButton, PlayerButton repeatButton, PlayerButton shuffleButton, AppCompatImageView iconView, LottieAnimationView lottieSwipeRight, View menuAnchor, ConstraintLayout overlayContainer, CircularProgressBar progressBar, TextView textTitle, TextView textArtist, TextView textAlbum, TextView tvSleep, TextViewMarquee marqueeView) {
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
    this.titleView = textTitle;
    this.artistView = textArtist;
    this.albumView = textAlbum;
    this.marqueeView = marqueeView;
  }
}
