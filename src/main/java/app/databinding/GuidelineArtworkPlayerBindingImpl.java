/*
 * Binds a MediaData item onto the guideline player layout. The cover value loads into the artwork
 * view, and the whole item, with a themed transformation, goes to a separate background image
 * view. The constructor maps the views into a 20-slot array, passes them to
 * GuidelinePlayerBinding, and reads the background image from slot 1 itself. It then marks
 * everything dirty and schedules the first bind. setVariable sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings clears the bits under the lock and reapplies the status-bar height only on
 * 0x2. On either bit it rebinds the buttons, both images, the texts, their appearance and the info
 * text.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.bumptech.glide.load.Transformation;

import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;
import app.di.assets.ArtworkThemer;

public class GuidelineArtworkPlayerBindingImpl extends GuidelinePlayerBinding  {

    /**
     * Slots 14 to 19 come from this ID map, so the count 20 passed to mapBindings is one past the
     * highest slot, 19.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuAnchor, 14);
        sViewsWithIds.put(R.id.playerContent, 15);
        sViewsWithIds.put(R.id.guideline, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.lottieSwipeRight, 18);
        sViewsWithIds.put(R.id.bannerAdContainer, 19);
    }
    // views
    public final android.widget.ImageView backgroundImage;

    public GuidelineArtworkPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private GuidelineArtworkPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type at the same position in GuidelinePlayerBinding's
        // constructor. Slot 1 is skipped here and read separately.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (com.code.app.ads.BannerAdContainerView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (com.code.app.view.main.player.PlayerButton) bindings[11]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.code.app.view.custom.TextViewMarquee) bindings[3]
            );
        // Fails at construction if no binding component was supplied; every executeBindings pass
        // calls mBindingComponent.getDataBindingUtils().
        ensureBindingComponentIsNotNull(ViewBindings.class);


        // These views were located by their layout tags during mapBindings; clearing each tag
        // frees it once the reference is held.
        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.buttonPrevious.setTag(null);
        this.buttonPlayPause.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonRepeat.setTag(null);
        this.buttonShuffle.setTag(null);
        this.artworkImage.setTag(null);
        // Must come before the setTag call on the next line, which would throw a
        // NullPointerException on an unassigned field. The bindings array is in scope only inside
        // this constructor.
        this.backgroundImage = (android.widget.ImageView) bindings[1];
        this.backgroundImage.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        this.textQuaternary.setTag(null);
        this.marqueeText.setTag(null);


        // Registers this binding on the root view so it can be looked up from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Overrides the all-ones initializer with 0x2, so the first pass binds every view,
            // even with no media set.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is set, which is the only pending work this binding
            // tracks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone selects every block in executeBindings, so overwriting a pending 0x1 loses
            // nothing.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1 is stored. Other IDs leave the flags unchanged and return false.
        if (1 == variableId) {
            this.media = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        // Snapshots and clears the bits atomically; a concurrent setVariable sets fresh bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData media = this.media;
        // Stays null when media is null; it is only handed to loadImage below.
        Object mediaDataImageUrl = null;
        Transformation<Bitmap> builder = null;
        String mediaDataAlbumName = null;
        String mediaDataArtistName = null;
        String mediaDataMediaName = null;

        // Either bit, 0x1 or 0x2, triggers reading all four media values. For example, after
        // setVariable(1, null) the flags are 0x1 and all four remain null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (media != null) {
                    // read media.imageUrl
                    mediaDataImageUrl = media.getCoverImage();
                    // read media.mediaName
                    mediaDataMediaName = media.getTitle();
                    // read media.artistName
                    mediaDataArtistName = media.getSinger();
                    // read media.albumName
                    mediaDataAlbumName = media.getAlbum();
                }


                // Called outside the null check, so the loader receives null when no media is set.
                // Its result feeds only the background image.
                builder = ArtworkThemer.createArtworkLoader(getRoot().getContext(), media);
        }
        // Only on 0x2: after setVariable alone the flags are 0x1, so the status-bar height on
        // frameContainer is not reapplied.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getDataBindingUtils().bindContainer(this.frameContainer, null, SystemBarUtils.getStatusBarHeight(getRoot().getContext()), null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Previous and next get bindNavigationButton before the common bindButton call; the
            // other three buttons get only bindButton.
            mBindingComponent.getDataBindingUtils().bindNavigationButton(this.buttonPrevious, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonPrevious, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonPlayPause, media);
            mBindingComponent.getDataBindingUtils().bindNavigationButton(this.buttonNext, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonNext, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonRepeat, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonShuffle, media);
            // The eight trailing nulls leave the remaining loadImage arguments unset. The cover
            // value goes into artworkImage, while backgroundImage gets the whole media item and
            // the themed transformation.
            mBindingComponent.getDataBindingUtils().loadImage(this.artworkImage, mediaDataImageUrl, null, null, null, null, null, null, null, null);
            mBindingComponent.getDataBindingUtils().bindArtwork(this.backgroundImage, media, builder, null);
            TextViewBindingAdapter.setText(this.textPrimary, mediaDataArtistName);
            mBindingComponent.getDataBindingUtils().bindTextAppearance(this.textPrimary, media);
            TextViewBindingAdapter.setText(this.textSecondary, mediaDataAlbumName);
            TextViewBindingAdapter.setText(this.textTertiary, mediaDataAlbumName);
            mBindingComponent.getDataBindingUtils().bindTextAppearance(this.textTertiary, media);
            // textQuaternary gets no plain text value. Its appearance is applied first, then its
            // content comes from bindInfoText.
            mBindingComponent.getDataBindingUtils().bindTextAppearance(this.textQuaternary, media);
            mBindingComponent.getDataBindingUtils().bindInfoText(this.textQuaternary, media, null);
            TextViewBindingAdapter.setText(this.marqueeText, mediaDataMediaName);
            mBindingComponent.getDataBindingUtils().bindTextAppearance(this.marqueeText, media);
        }
    }
    // dirty flags: 0x1 = media changed, 0x2 = rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
