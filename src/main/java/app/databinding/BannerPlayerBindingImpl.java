/*
 * Binds a MediaData item onto a player layout through PlayerLayoutBinding; this layout has a
 * guideline and an untransformed artwork image. The constructor maps the views into a 20-slot
 * array and takes one ConstraintLayout of its own from slot 11. It then marks everything dirty and
 * schedules the first bind. setVariable stores the item in mediaData and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings clears the bits under the lock. It reapplies the
 * status-bar height only on 0x2, and on either bit rebinds the five buttons, the artwork and the
 * text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;

public class BannerPlayerBindingImpl extends PlayerLayoutBinding  {

    /**
     * Slots 13 to 19 come from this ID map. The size 20 passed to mapBindings is one past the
     * highest slot, 19, so adding an entry here means raising that count.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuAnchor, 13);
        sViewsWithIds.put(R.id.playerContent, 14);
        sViewsWithIds.put(R.id.guideline, 15);
        sViewsWithIds.put(R.id.tvSleep, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.lottieSwipeRight, 18);
        sViewsWithIds.put(R.id.bannerAdContainer, 19);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    // The bound media (variable 1): setVariable writes it, executeBindings reads it.
    private MediaData mediaData;

    public BannerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private BannerPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type at the same position in PlayerLayoutBinding's constructor.
        // Slot 11 is not passed here; this class assigns it itself further down.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (com.code.app.ads.BannerAdContainerView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (com.code.app.view.main.player.PlayerButton) bindings[6]
            , (com.code.app.view.main.player.PlayerButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (com.code.app.view.custom.TextViewMarquee) bindings[2]
            );
        // Fails at construction if no binding component was supplied, because executeBindings
        // dereferences mBindingComponent on every pass.
        ensureBindingComponentIsNotNull(ViewBindings.class);


        // These views were found by their layout tags during mapBindings; the tags are cleared
        // once the references are held.
        this.menuAnchor.setTag(null);
        this.rootLayout.setTag(null);
        this.previousButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.coverImage.setTag(null);
        // mboundView11 is declared in this class, not the base, so it is read from slot 11 here.
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.albumText.setTag(null);
        this.marqueeTitle.setTag(null);


        // Registers this binding on the root view so it can be found from that view later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Replaces the all-ones initializer with 0x2, so the first pass runs every block and
            // binds the container and a null media state before any setVariable.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means a pass is still owed. No nested bindings exist, so
            // nothing else is checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 is enough even if 0x1 was pending, because 0x2 already matches both
            // the 0x2 and the 0x3 checks in executeBindings.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ID 1 is accepted. For any other ID nothing is stored, no bit is set, and false is
        // returned.
        if (1 == variableId) {
            this.mediaData = (MediaData) variable;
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
        synchronized(this) {
            // The snapshot and reset happen under one lock. A setVariable racing with this pass
            // sets new bits and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData mediaData = this.mediaData;
        String mediaDataAlbumName = null;
        String mediaDataArtistName = null;
        String mediaDataMediaName = null;

        // With mediaData null, the three strings stay null, while the button and artwork calls
        // below still receive the null item.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mediaData != null) {
                    // read mediaData.mediaName
                    mediaDataMediaName = mediaData.getTitle();
                    // read mediaData.artistName
                    mediaDataArtistName = mediaData.getSinger();
                    // read mediaData.albumName
                    mediaDataAlbumName = mediaData.getAlbum();
                }
        }
        // Reached only on 0x2, set by the constructor or invalidateAll. A media change alone
        // leaves the status-bar binding on menuAnchor untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getDataBindingUtils().bindContainer(this.menuAnchor, null, SystemBarUtils.getStatusBarHeight(getRoot().getContext()), null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            mBindingComponent.getDataBindingUtils().bindButton(this.previousButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindButton(this.playButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindButton(this.nextButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindButton(this.repeatButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindButton(this.shuffleButton, mediaData);
            // The two nulls leave bindArtwork without a transformation, whereas
            // ArtworkBannerPlayerBindingImpl passes the loader from ArtworkThemer.
            mBindingComponent.getDataBindingUtils().bindArtwork(this.coverImage, mediaData, null, null);
            TextViewBindingAdapter.setText(this.titleText, mediaDataArtistName);
            TextViewBindingAdapter.setText(this.artistText, mediaDataAlbumName);
            TextViewBindingAdapter.setText(this.albumText, mediaDataAlbumName);
            TextViewBindingAdapter.setText(this.marqueeTitle, mediaDataMediaName);
        }
    }
    // dirty flags: 0x1 = mediaData changed, 0x2 = rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
