package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;
import app.di.assets.ArtworkThemer;

/**
 * Binds media to two images: artworkImage from the raw image URL, and backgroundImage through the
 * themed bitmap request.
 */
public class GuidelineArtworkPlayerBindingImpl extends GuidelinePlayerBinding  {

    /**
     * Views with no binding expression and their slots. Bound views use 0 to 13, and these use 14
     * to 19.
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

    public GuidelineArtworkPlayerBindingImpl(n.l.c bindingComponent, View root) {
        // The length 20 must stay above the highest slot, which is 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private GuidelineArtworkPlayerBindingImpl(n.l.c bindingComponent, View root, Object[] bindings) {
        // The slot layout differs from the banner bindings: the buttons sit at 8 to 12, the
        // artwork at 2, and slot 1 holds backgroundImage.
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
        // Fails at construction when no binding component was supplied.
        ensureBindingComponentIsNotNull(ViewBindings.class);


        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.buttonPrevious.setTag(null);
        this.buttonPlayPause.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonRepeat.setTag(null);
        this.buttonShuffle.setTag(null);
        this.artworkImage.setTag(null);
        // backgroundImage is declared only in this subclass, so it is read from slot 1 here.
        this.backgroundImage = (android.widget.ImageView) bindings[1];
        this.backgroundImage.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        this.textQuaternary.setTag(null);
        this.marqueeText.setTag(null);


        // Makes the binding retrievable from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // A full rebind is pending, so the first pass also binds the container.
            this.mDirtyFlags = 0x2L;
        }
        n();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 alone passes both checks in executeBindings, so overwriting a pending 0x1
            // loses nothing.
            mDirtyFlags = 0x2L;
        }

        n();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; other ids return false. A value that is not MediaData throws
        // ClassCastException.
        if (1 == variableId) {
            this.media = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            a(1);

            n();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Bits set during the pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData media = this.media;
        // Stays null when media is null, and loadImage then receives null.
        Object mediaDataImageUrl = null;
        d.i.a.m.t_2<Bitmap> builder = null;
        String mediaDataAlbumName = null;
        String mediaDataArtistName = null;
        String mediaDataMediaName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (media != null) {
                    // read media.imageUrl
                    mediaDataImageUrl = media.getImageUrl();
                    // read media.mediaName
                    mediaDataMediaName = media.getMediaName();
                    // read media.artistName
                    mediaDataArtistName = media.getArtistName();
                    // read media.albumName
                    mediaDataAlbumName = media.getAlbumName();
                }


                // This sits outside the null check, so forMedia also receives null media.
                builder = ArtworkThemer.forMedia(c_3.getContext(), media);
        }
        // Runs only on a full rebind. For example, flags 0x1 skip this block but run the one
        // below.
        if ((dirtyFlags & 0x2L) != 0) {

            h.getDataBindingUtils().bindContainer(this.frameContainer, null, SystemBarUtils.fromContext(c_3.getContext()), null, null);
        }
        // Runs on bit 0x1 or 0x2. Null media reaches every binder call here as null.
        if ((dirtyFlags & 0x3L) != 0) {

            h.getDataBindingUtils().bindNavigationButton(this.buttonPrevious, media);
            h.getDataBindingUtils().bindButton(this.buttonPrevious, media);
            h.getDataBindingUtils().bindButton(this.buttonPlayPause, media);
            h.getDataBindingUtils().bindNavigationButton(this.buttonNext, media);
            h.getDataBindingUtils().bindButton(this.buttonNext, media);
            h.getDataBindingUtils().bindButton(this.buttonRepeat, media);
            h.getDataBindingUtils().bindButton(this.buttonShuffle, media);
            h.getDataBindingUtils().loadImage(this.artworkImage, mediaDataImageUrl, null, null, null, null, null, null, null, null);
            h.getDataBindingUtils().bindArtwork(this.backgroundImage, media, builder, null);
            n.i.a.O(this.textPrimary, mediaDataArtistName);
            h.getDataBindingUtils().bindTextAppearance(this.textPrimary, media);
            n.i.a.O(this.textSecondary, mediaDataAlbumName);
            n.i.a.O(this.textTertiary, mediaDataAlbumName);
            h.getDataBindingUtils().bindTextAppearance(this.textTertiary, media);
            h.getDataBindingUtils().bindTextAppearance(this.textQuaternary, media);
            h.getDataBindingUtils().bindInfoText(this.textQuaternary, media, null);
            n.i.a.O(this.marqueeText, mediaDataMediaName);
            h.getDataBindingUtils().bindTextAppearance(this.marqueeText, media);
        }
    }
    // dirty flags: 0x1 = media changed, 0x2 = rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
