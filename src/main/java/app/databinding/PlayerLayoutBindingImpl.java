/*
 * Binds MediaData to the full player screen, extending FullPlayerLayoutBinding. Construction maps
 * twenty-three slots, 0 to 9 by tag and 10 to 22 by id, clears the tags and schedules a full
 * rebind. setVariable stores the media and sets bit 0. executeBindings reads the cover, title and
 * singer and builds an artwork transformation. A full rebind adds the system-bar bottom margin.
 * Either bit pushes MediaData to four buttons, loads the background and the artwork, and sets both
 * title views.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import com.bumptech.glide.load.Transformation;

import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;
import app.di.assets.ArtworkThemer;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.lockscreen.musicplayer.lockscreenplayer.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayerLayoutBindingImpl extends FullPlayerLayoutBinding  {

    /**
     * Maps ids of the views without binding expressions to slots 10 to 22 so that mapBindings can
     * fill them by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: media data changed, bit 1: full rebind
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.menuAnchor, 10);
        sViewsWithIds.put(R.id.playerContent, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.thumbContainer, 13);
        sViewsWithIds.put(R.id.tvProgress, 14);
        sViewsWithIds.put(R.id.progressContainer, 15);
        sViewsWithIds.put(R.id.timeBar, 16);
        sViewsWithIds.put(R.id.tvDuration, 17);
        sViewsWithIds.put(R.id.ibPlayPause, 18);
        sViewsWithIds.put(R.id.tvSleep, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
        sViewsWithIds.put(R.id.lottieSwipeRight, 21);
        sViewsWithIds.put(R.id.bannerAdContainer, 22);
    }

    public PlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty-three slots, 0 to 22; the banner ad container takes the last one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private PlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows FullPlayerLayoutBinding's constructor; for example, backgroundImage is
        // slot 1 and artworkImage slot 2.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[9]
            , (BannerAdContainerView) bindings[22]
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[12]
            , (PlayerButton) bindings[5]
            , (PlayerButton) bindings[8]
            , (PlayerButton) bindings[6]
            , (PlayerButton) bindings[18]
            , (PlayerButton) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LottieAnimationView) bindings[21]
            , (View) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (CircularProgressBar) bindings[20]
            , (LinearLayout) bindings[15]
            , (ThumbContainerView) bindings[13]
            , (DefaultTimeBar) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[19]
            , (TextViewMarquee) bindings[3]
            );
        // Fails early without a binding component, because every load and margin call below uses
        // mBindingComponent.
        ensureBindingComponentIsNotNull(ViewBindings.class);
                this.frameContainer.setTag(null);
                this.rootLayout.setTag(null);
                this.nextButton.setTag(null);
                this.previousButton.setTag(null);
                this.repeatButton.setTag(null);
                this.shuffleButton.setTag(null);
                this.artworkImage.setTag(null);
                this.backgroundImage.setTag(null);
                this.marqueeTitleText.setTag(null);
                this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit so that the first pass also applies the margin.
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright; a pending bit 0 is covered by the full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; other ids return false.
        if (1 == variableId) {
            this.mMediaData = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setVariable during binding causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData MediaData = mMediaData;
        java.lang.Object coverImageMediaDataJavaLangObject = null;
        java.lang.String mediaDataTitleMediaDataString = null;
        java.lang.String mediaDataSingerMediaDataString = null;
        Transformation<Bitmap> artworkCoverLoaderLoader = null;

        // On either bit, this reads the cover, title and singer when MediaData is non-null, and in
        // every case, null included, asks ArtworkThemer for a bitmap transformation built from the
        // root context and MediaData.
        if ((dirtyFlags & 0x3L) != 0) {
            if (MediaData != null) {
                // read MediaData----coverImage
                coverImageMediaDataJavaLangObject = MediaData.getCoverImage();
                // read MediaData----title
                mediaDataTitleMediaDataString = MediaData.getTitle();
                // read MediaData----singer
                mediaDataSingerMediaDataString = MediaData.getSinger();
            }

            // read ArtworkCover
            artworkCoverLoaderLoader = ArtworkThemer.createArtworkLoader(getRoot().getContext(), MediaData);
        }
        // Only for bit 1: 0x2 or 0x3 run it, while 0x1 from setVariable alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            // The bottom margin comes from the system bar height; the other three arguments are
            // null.
            mBindingComponent.getDataBindingUtils().setBottomMargin(this.frameContainer, null, SystemBarUtils.getSystemBarHeight(getRoot().getContext()), null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The next, previous, repeat and shuffle buttons each receive the same MediaData, null
            // included.
            mBindingComponent.getDataBindingUtils().setMediaData(this.nextButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.previousButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.repeatButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.shuffleButton, MediaData);
            // The background is loaded from the whole MediaData with the transformation built
            // above; the last argument is null.
            mBindingComponent.getDataBindingUtils().loadImageWithPlaceholder(this.backgroundImage, MediaData, artworkCoverLoaderLoader, null);
            // The artwork loads from the cover image and passes the default_artwork drawable in
            // both drawable slots, with the other arguments null.
            mBindingComponent.getDataBindingUtils().loadImage(this.artworkImage, coverImageMediaDataJavaLangObject, null, null, null, null, null, null, AppCompatResources.getDrawable(this.artworkImage.getContext(), R.drawable.default_artwork), AppCompatResources.getDrawable(this.artworkImage.getContext(), R.drawable.default_artwork));
            TextViewBindingAdapter.setText(this.titleText, mediaDataSingerMediaDataString);
            TextViewBindingAdapter.setText(this.marqueeTitleText, mediaDataTitleMediaDataString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
