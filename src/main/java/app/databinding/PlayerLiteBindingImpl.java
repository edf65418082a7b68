/*
 * Binds a MediaData item to the lite player layout. setVariable stores the item in mMediaData and
 * sets dirty bit 0x1, while the constructor and invalidateAll set bit 0x2. executeBindings copies
 * and clears the bits under the instance lock, then updates the views. On either bit it fills the
 * text views from the item, binds the item to each playback button and loads the cover. Bit 0x2
 * alone also pads menuAnchor by the status bar height.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayerLiteBindingImpl extends PlayerLiteBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings creates no nested bindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Holds the views found by id only; they fill slots 12 to 18 of the array requested below, and
   * tagged views fill the lower slots.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    sIncludes = null;
  }

  static {
    viewIdToIndex.put(R.id.menuAnchor, 12);
    viewIdToIndex.put(R.id.playerContent, 13);
    viewIdToIndex.put(R.id.guideline, 14);
    viewIdToIndex.put(R.id.tvSleep, 15);
    viewIdToIndex.put(R.id.progressBar, 16);
    viewIdToIndex.put(R.id.lottieSwipeRight, 17);
    viewIdToIndex.put(R.id.bannerAdContainer, 18);
  }
  /**
   * Every bit starts set; the constructor narrows it to 0x2 before the first pass.
   */
  public long dirtyFlags = -1;

  public PlayerLiteBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 19 slots, which is the highest index (18) plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, viewIdToIndex));
  }

  private PlayerLiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must agree with the view at that index and with PlayerLiteBinding's parameter
    // order. A mismatch throws ClassCastException here or quietly binds the wrong view.
    super(bindingComponent, root, 0,
            (FrameLayout) bindings[11],
            (com.code.app.ads.BannerAdContainerView) bindings[18],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (androidx.constraintlayout.widget.Guideline) bindings[14],
            (PlayerButton) bindings[8],
            (PlayerButton) bindings[10],
            (PlayerButton) bindings[9],
            (PlayerButton) bindings[6],
            (PlayerButton) bindings[7],
            (androidx.appcompat.widget.AppCompatImageView) bindings[1],
            (com.airbnb.lottie.LottieAnimationView) bindings[17],
            (View) bindings[12],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[13],
            (CircularProgressBar) bindings[16],
            (TextView) bindings[3],
            (TextView) bindings[5],
            (TextView) bindings[4],
            (TextView) bindings[15],
            (TextViewMarquee) bindings[2]);
    // Fails at construction without a DataBindingComponent, since executeBindings calls every
    // adapter through it.
    ensureBindingComponentIsNotNull(app.ui.binding.ViewBindings.class);
    // Clears the layout tags that mapBindings relied on.
    this.menuAnchor.setTag(null);
    this.rootLayout.setTag(null);
    this.previousButton.setTag(null);
    this.playButton.setTag(null);
    this.nextButton.setTag(null);
    this.repeatButton.setTag(null);
    this.shuffleButton.setTag(null);
    this.coverImage.setTag(null);
    this.titleText.setTag(null);
    this.artistText.setTag(null);
    this.albumText.setTag(null);
    this.marqueeTitle.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this instance.
    root.setTag(R.id.dataBinding, this);
    // Forces one full pass, with padding and null-item media, before any item is set.
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True between any setVariable or invalidateAll and the next executeBindings.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment is enough: 0x2 passes both checks in executeBindings, so any pending 0x1
      // work is done too.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 1 is the only one accepted. Other ids return false and change nothing, and a
    // non-MediaData value throws at the cast.
    if (1 == variableId) {
      this.mMediaData = (com.code.domain.app.model.MediaData) variable;
      synchronized (this) {
        // ORs to keep a pending 0x2. For example, setting an item right after construction yields
        // 0x3, so padding and media both run.
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(1);
      requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change made during this pass sets new bits and
    // triggers another pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MediaData mediaData = mMediaData;
    String titleViewMediaDataTitle = null;
    String artistViewMediaDataDurationString = null;
    String titleViewMediaDataSinger = null;

    // A null item leaves all three strings null, and the views below receive those nulls.
    if ((dirtyFlags & 0x3L) != 0) {

      if (mediaData != null) {
        // read mediaData.title
        titleViewMediaDataTitle = mediaData.getTitle();
        // read mediaData.durationString
        artistViewMediaDataDurationString = mediaData.getDurationString();
        // read mediaData.singer
        titleViewMediaDataSinger = mediaData.getSinger();
      }
    }
    // Example: a mask of 0x1 from setVariable gives 0x1 & 0x2 = 0, so the padding is applied only
    // at construction and on invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {

      mBindingComponent.getDataBindingUtils().setPadding(this.menuAnchor, null, app.promotion.SystemBarUtils.getStatusBarHeight(this.getRoot().getContext()), null, null);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Each button gets the same item, including null.
      mBindingComponent.getDataBindingUtils().bindMediaData(this.previousButton, mediaData);
      mBindingComponent.getDataBindingUtils().bindMediaData(this.playButton, mediaData);
      mBindingComponent.getDataBindingUtils().bindMediaData(this.nextButton, mediaData);
      mBindingComponent.getDataBindingUtils().bindMediaData(this.repeatButton, mediaData);
      mBindingComponent.getDataBindingUtils().bindMediaData(this.shuffleButton, mediaData);
      mBindingComponent.getDataBindingUtils().loadArtwork(this.coverImage, mediaData, null, null);
      TextViewBindingAdapter.setText(this.titleText, artistViewMediaDataDurationString);
      TextViewBindingAdapter.setText(this.artistText, titleViewMediaDataSinger);
      TextViewBindingAdapter.setText(this.albumText, titleViewMediaDataSinger);
      TextViewBindingAdapter.setText(this.marqueeTitle, titleViewMediaDataTitle);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound (local field count 0), so no change is handled here.
    return false;
  }
}
