/*
 * Binds a MediaData item to the full player screen. The constructor maps twenty views, thirteen
 * tagged for binding and seven found by id, hands them to the base class, marks a full rebind and
 * schedules it; setVariable stores the media item, raises the item bit and schedules another pass.
 * executeBindings snapshots and clears the dirty bits under the lock, then pushes the media item
 * into the five playback buttons, the artwork image and the text views, and sets the ad container
 * margin only on a full rebind.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.bumptech.glide.load.Transformation;

import app.di.assets.ArtworkThemer;
import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.GlowTextView;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayerScreenBindingImpl extends PlayerScreenBinding  {

  // Views with ids but no binding expressions, mapped to their index in the bindings array.
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // Bit 1: media data changed, bit 2: full rebind requested.
  public long mDirtyFlags = -1L;

  static {
    // Indices 13 to 19 follow the thirteen bound views at 0 to 12; for example R.id.guideline
    // lands at 15, which the constructor casts to Guideline.
    sViewsWithIds.put(R.id.menuAnchor, 13);
    sViewsWithIds.put(R.id.playerContent, 14);
    sViewsWithIds.put(R.id.guideline, 15);
    sViewsWithIds.put(R.id.tvSleep, 16);
    sViewsWithIds.put(R.id.progressBar, 17);
    sViewsWithIds.put(R.id.lottieSwipeRight, 18);
    sViewsWithIds.put(R.id.bannerAdContainer, 19);
  }

  public PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 20 is the total slot count: thirteen tagged views plus the seven id entries in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the layout index, not parameter order: the root is 0, artwork 1, timer 2, title
    // 3, album 4, artist 5, repeat 6, shuffle 7, prev 8, next 9, play 10, overlay 11 and ad
    // container 12.
    super(bindingComponent, root, 0, (FrameLayout)bindings[12], (BannerAdContainerView)bindings[19], (ConstraintLayout)bindings[0], (Guideline)bindings[15], (PlayerButton)bindings[8], (PlayerButton)bindings[10], (PlayerButton)bindings[9], (PlayerButton)bindings[6], (PlayerButton)bindings[7], (AppCompatImageView)bindings[1], (LottieAnimationView)bindings[18], (View)bindings[13], (ConstraintLayout)bindings[11], (ConstraintLayout)bindings[14], (CircularProgressBar)bindings[17], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[16], (GlowTextView)bindings[2]);
    ensureBindingComponentIsNotNull(ViewBindings.class);

    this.adContainer.setTag((Object)null);
    this.rootLayout.setTag((Object)null);
    this.prevButton.setTag((Object)null);
    this.playButton.setTag((Object)null);
    this.nextButton.setTag((Object)null);
    this.repeatButton.setTag((Object)null);
    this.shuffleButton.setTag((Object)null);
    this.iconView.setTag((Object)null);
    this.overlayContainer.setTag((Object)null);
    this.titleView.setTag((Object)null);
    this.artistView.setTag((Object)null);
    this.albumView.setTag((Object)null);
    this.timerView.setTag((Object)null);
    // Storing the binding on the root under R.id.dataBinding lets it be looked up again from the
    // root view.
    root.setTag(R.id.dataBinding, this);

    synchronized(this) {
      this.mDirtyFlags = 2L;
    }

    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String title = null;
    String singer = null;
    String durationString = null;
    MediaData mediaData = this.mMediaData;
    Transformation<Bitmap> artworkLoader = null;
    if ((dirtyFlags & 3L) != 0) {
      if (mediaData != null) {
        title = mediaData.getTitle();
        singer = mediaData.getSinger();
        durationString = mediaData.getDurationString();
      }


      // The artwork loader is built even when mediaData is null, and is passed with the media item
      // into the image load below.
      artworkLoader = ArtworkThemer.createArtworkLoader(getRoot().getContext(), mediaData);
    }
    // Only bit 2 triggers this, so with flags 1 (a new media item) the margin is left alone, and
    // with flags 2 (a full rebind) the status bar height is read again and applied.
    if ((dirtyFlags & 2L) != 0) {

      mBindingComponent.getDataBindingUtils().setBottomMargin(this.adContainer, null, SystemBarUtils.getStatusBarHeight(getRoot().getContext()), null, null);
    }
    if ((dirtyFlags & 3L) != 0) {

      mBindingComponent.getDataBindingUtils().setMediaData(this.prevButton, mediaData);
      mBindingComponent.getDataBindingUtils().setMediaData(this.playButton, mediaData);
      mBindingComponent.getDataBindingUtils().setMediaData(this.nextButton, mediaData);
      mBindingComponent.getDataBindingUtils().setMediaData(this.repeatButton, mediaData);
      mBindingComponent.getDataBindingUtils().setMediaData(this.shuffleButton, mediaData);
      mBindingComponent.getDataBindingUtils().loadImageWithPlaceholder(this.iconView, mediaData, artworkLoader, Boolean.FALSE);
      TextViewBindingAdapter.setText(this.titleView, title);
      TextViewBindingAdapter.setText(this.artistView, singer);
      // The album view and the timer view both show the duration string; neither shows an album
      // name.
      TextViewBindingAdapter.setText(this.albumView, durationString);
      TextViewBindingAdapter.setText(this.timerView, durationString);

    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      // The field is set before the flag so the next executeBindings reads this item; any variable
      // id other than 1 returns false.
      this.mMediaData = (MediaData) variable;
      synchronized(this) {
        this.mDirtyFlags |= 1L;
      }

      notifyPropertyChanged(1);

      requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound (local field count 0), so no change is handled here.
    return false;
  }
}
