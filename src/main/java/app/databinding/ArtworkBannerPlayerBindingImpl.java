/*
 * Binds a MediaData item onto a banner player layout that has a themed artwork image. The
 * constructor maps the inflated views into an 18-slot array and hands them to BannerPlayerBinding.
 * It then marks everything dirty and schedules the first bind. setVariable stores the media and
 * sets bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears those bits under the
 * instance lock. It reapplies the status-bar height to the container only for 0x2, and rebinds the
 * buttons, artwork and texts for either bit. The bits in mDirtyFlags are the only state shared
 * between callers and the binding pass.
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

public class ArtworkBannerPlayerBindingImpl extends BannerPlayerBinding  {

    /**
     * Maps view IDs that carry no binding expression to their slots in the bindings array.
     * mapBindings fills slots 12 to 17 from this map, so the size 18 passed below must stay one
     * past the highest slot, 17.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuAnchor, 12);
        sViewsWithIds.put(R.id.playerContent, 13);
        sViewsWithIds.put(R.id.tvSleep, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.lottieSwipeRight, 16);
        sViewsWithIds.put(R.id.bannerAdContainer, 17);
    }

    public ArtworkBannerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private ArtworkBannerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type at the same position in BannerPlayerBinding's constructor.
        // The 0 is the count of observable local fields, which is why onFieldChange handles none.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (com.code.app.ads.BannerAdContainerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (com.code.app.view.main.player.PlayerButton) bindings[6]
            , (com.code.app.view.main.player.PlayerButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (com.code.app.view.custom.TextViewMarquee) bindings[2]
            );
        // Fails at construction if no binding component was supplied, rather than later in
        // executeBindings, which calls mBindingComponent.getDataBindingUtils() on every pass.
        ensureBindingComponentIsNotNull(ViewBindings.class);


        // mapBindings found these views through their layout tags; clearing the tags leaves each
        // view's tag free for other code once the reference is held.
        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.buttonPrevious.setTag(null);
        this.buttonPlayPause.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonRepeat.setTag(null);
        this.buttonShuffle.setTag(null);
        this.artworkImage.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        this.marqueeText.setTag(null);


        // Registers this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // This assignment overwrites the all-ones field initializer, which runs before the
            // constructor body. Bit 0x2 makes the first pass run every block, so the container and
            // an empty media state are bound even if setVariable is never called.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work. This layout holds no nested
            // bindings, so the flags alone decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x2 alone already selects every block in
            // executeBindings, so a pending 0x1 need not be kept.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1 is known here. Any other ID returns false, so the caller can tell the
        // variable is not part of this binding.
        if (1 == variableId) {
            this.media = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Listeners hear of the change at once. The views are updated later, when the
            // executeBindings pass scheduled by requestRebind runs.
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
        // Snapshots and clears the bits in one locked step. A setVariable arriving during this
        // pass sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData media = this.media;
        Transformation<Bitmap> builder = null;
        String mediaDataAlbumName = null;
        String mediaDataArtistName = null;
        String mediaDataMediaName = null;

        // 0x3 covers both bits. For example, flags 0x1 after setVariable, or 0x2 after
        // invalidateAll, both enter here. With media null, the three strings stay null and reach
        // the text views as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (media != null) {
                    // read media.mediaName
                    mediaDataMediaName = media.getTitle();
                    // read media.artistName
                    mediaDataArtistName = media.getSinger();
                    // read media.albumName
                    mediaDataAlbumName = media.getAlbum();
                }


                // Called outside the null check, so the loader receives null when no media is set.
                // Its result is used only by bindArtwork below.
                builder = ArtworkThemer.createArtworkLoader(getRoot().getContext(), media);
        }
        // Only a full rebind reapplies the status-bar height to frameContainer. After setVariable
        // alone the flags are 0x1, so 0x1 & 0x2 is 0 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getDataBindingUtils().bindContainer(this.frameContainer, null, SystemBarUtils.getStatusBarHeight(getRoot().getContext()), null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            mBindingComponent.getDataBindingUtils().bindButton(this.buttonPrevious, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonPlayPause, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonNext, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonRepeat, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonShuffle, media);
            mBindingComponent.getDataBindingUtils().bindArtwork(this.artworkImage, media, builder, null);
            TextViewBindingAdapter.setText(this.textPrimary, mediaDataArtistName);
            TextViewBindingAdapter.setText(this.textSecondary, mediaDataAlbumName);
            TextViewBindingAdapter.setText(this.textTertiary, mediaDataAlbumName);
            TextViewBindingAdapter.setText(this.marqueeText, mediaDataMediaName);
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
