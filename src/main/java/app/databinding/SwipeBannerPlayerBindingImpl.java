/*
 * Binds a MediaData item onto the swipe player layout, which has no bound artwork image. The
 * constructor maps the views into a 19-slot array, passes them to SwipePlayerBinding, marks
 * everything dirty and schedules the first bind. setVariable sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings clears the bits under the lock and reapplies the status-bar height only on
 * 0x2. On either bit, it follows each bindButton with bindButtonTheme and applies bindTextStyle to
 * each text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;

public class SwipeBannerPlayerBindingImpl extends SwipePlayerBinding  {

    /**
     * Slots 12 to 18 come from this ID map; the count 19 passed to mapBindings is one past the
     * highest slot, 18. ivBackground is found here by ID and passed to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 12);
        sViewsWithIds.put(R.id.menuAnchor, 13);
        sViewsWithIds.put(R.id.playerContent, 14);
        sViewsWithIds.put(R.id.guideline, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.lottieSwipeRight, 17);
        sViewsWithIds.put(R.id.bannerAdContainer, 18);
    }

    public SwipeBannerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private SwipeBannerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type at the same position in SwipePlayerBinding's constructor.
        // Slot 12 is cast to AppCompatImageView for the ivBackground parameter.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (com.code.app.ads.BannerAdContainerView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (com.code.app.view.main.player.PlayerButton) bindings[6]
            , (com.code.app.view.main.player.PlayerButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.code.app.view.custom.TextViewMarquee) bindings[1]
            );
        // Fails at construction if no binding component was supplied, since executeBindings uses
        // mBindingComponent on every pass.
        ensureBindingComponentIsNotNull(ViewBindings.class);


        // These views were located by their layout tags during mapBindings; the tags are cleared
        // once the references are held.
        this.frameContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.buttonPrevious.setTag(null);
        this.buttonPlayPause.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonRepeat.setTag(null);
        this.buttonShuffle.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        this.textQuaternary.setTag(null);
        this.marqueeText.setTag(null);


        // Registers this binding on the root view so it can be retrieved from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Overwrites the all-ones initializer with 0x2, so the first pass runs every block and
            // binds a null media state before any setVariable.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is tracked only by these bits, as no nested bindings exist.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 matches both the 0x2 and 0x3 checks, so replacing a pending 0x1 still rebinds
            // everything.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ID 1 is accepted; other IDs set no bit and return false.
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
        // Snapshot and reset under one lock, so a setVariable during this pass sets new bits and
        // requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData media = this.media;
        String mediaDataAlbumName = null;
        String mediaDataArtistName = null;
        String mediaDataMediaName = null;

        // For media null, the three strings stay null; the theme and style calls below still
        // receive the null item.
        if ((dirtyFlags & 0x3L) != 0) {



                if (media != null) {
                    // read media.mediaName
                    mediaDataMediaName = media.getTitle();
                    // read media.artistName
                    mediaDataArtistName = media.getSinger();
                    // read media.albumName
                    mediaDataAlbumName = media.getAlbum();
                }
        }
        // Only on 0x2: a media change alone leaves the status-bar binding on frameContainer as it
        // was.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getDataBindingUtils().bindContainer(this.frameContainer, null, SystemBarUtils.getStatusBarHeight(getRoot().getContext()), null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each button gets bindButton, then bindButtonTheme with the same media item, so both
            // run on every media change and on every full rebind.
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonPrevious, media);
            mBindingComponent.getDataBindingUtils().bindButtonTheme(this.buttonPrevious, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonPlayPause, media);
            mBindingComponent.getDataBindingUtils().bindButtonTheme(this.buttonPlayPause, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonNext, media);
            mBindingComponent.getDataBindingUtils().bindButtonTheme(this.buttonNext, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonRepeat, media);
            mBindingComponent.getDataBindingUtils().bindButtonTheme(this.buttonRepeat, media);
            mBindingComponent.getDataBindingUtils().bindButton(this.buttonShuffle, media);
            mBindingComponent.getDataBindingUtils().bindButtonTheme(this.buttonShuffle, media);
            TextViewBindingAdapter.setText(this.textPrimary, mediaDataArtistName);
            mBindingComponent.getDataBindingUtils().bindTextStyle(this.textPrimary, media, null);
            TextViewBindingAdapter.setText(this.textSecondary, mediaDataAlbumName);
            mBindingComponent.getDataBindingUtils().bindTextStyle(this.textSecondary, media, null);
            TextViewBindingAdapter.setText(this.textTertiary, mediaDataAlbumName);
            mBindingComponent.getDataBindingUtils().bindTextStyle(this.textTertiary, media, null);
            // textQuaternary has no plain text value; bindInfoText fills it from the media item
            // before its style is applied.
            mBindingComponent.getDataBindingUtils().bindInfoText(this.textQuaternary, media, null);
            mBindingComponent.getDataBindingUtils().bindTextStyle(this.textQuaternary, media, null);
            TextViewBindingAdapter.setText(this.marqueeText, mediaDataMediaName);
            // Unlike the other bindTextStyle calls, which pass null as the third argument,
            // marqueeText passes the media item there too.
            mBindingComponent.getDataBindingUtils().bindTextStyle(this.marqueeText, media, media);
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
