/*
 * Abstract holder of typed references to the lite player layout's views and its bound MediaData. A
 * subclass passes every mapped view, in a fixed order, to the constructor, and the public final
 * fields keep the controls, cover image and text views for direct access. The media field is left
 * mutable and starts null.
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

public abstract class PlayerLiteBinding extends ViewDataBinding {
  public final FrameLayout menuAnchor;

  public final ConstraintLayout rootLayout;

  public final PlayerButton previousButton;

  public final PlayerButton playButton;

  public final PlayerButton nextButton;

  public final PlayerButton repeatButton;

  public final PlayerButton shuffleButton;

  public final AppCompatImageView coverImage;

  public final View anchorView;

  public final TextView titleText;

  public final TextView artistText;

  public final TextView albumText;

  public final TextViewMarquee marqueeTitle;

  /**
   * Not final, so each assignment replaces the item, and the class reacts to none of them.
   * PlayerLiteBindingImpl writes it in setVariable and reads it in executeBindings.
   */
  public MediaData mMediaData;

  /**
   * The order is part of the contract with PlayerLiteBindingImpl, which casts each slot of its
   * bindings array into this exact position. Several views share a type, so a reordering compiles
   * but mixes up the fields.
   */
  public PlayerLiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout menuAnchor, BannerAdContainerView bannerAdContainer, ConstraintLayout rootLayout,
      Guideline guideline, PlayerButton previousButton, PlayerButton playButton,
      PlayerButton nextButton, PlayerButton repeatButton, PlayerButton shuffleButton,
      AppCompatImageView coverImage, LottieAnimationView lottieSwipeRight, View anchorView,
      ConstraintLayout playerContent, CircularProgressBar progressBar, TextView titleText,
      TextView artistText, TextView albumText, TextView tvSleep, TextViewMarquee marqueeTitle) {
    // The observable field count goes to ViewDataBinding. The lite binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.menuAnchor = menuAnchor;
    this.rootLayout = rootLayout;
    this.previousButton = previousButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.coverImage = coverImage;
    this.anchorView = anchorView;
    this.titleText = titleText;
    this.artistText = artistText;
    this.albumText = albumText;
    this.marqueeTitle = marqueeTitle;
  }
}
