/*
 * Connects the player screen's views to a MediaData item. setVariable stores the item and marks it
 * dirty, and executeBindings later writes its title, duration and singer into the text views,
 * binds the item to each playback button and loads its artwork. A long bitmask records what
 * changed: bit 0x1 means a new item and bit 0x2 means a full refresh, which the constructor and
 * invalidateAll set. Writes to the mask, and the step that copies and clears it, happen under the
 * instance lock, while requestRebind schedules the pass itself. The artwork goes through a
 * MaskTransformation whose overlay and tint come from ArtworkThemer, and a full refresh also pads
 * the ad container by the status bar height.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lockscreen.musicplayer.lockscreenplayer.R;

import app.image.transform.MaskTransformation;
import app.di.assets.ArtworkThemer;

public class PlayerFragmentBindingImpl extends PlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array. mapBindings
     * fills slots 12 to 18 from this table and the lower slots from the layout's binding tags.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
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
     * Starts with every bit set, but the constructor replaces it with 0x2 before the first rebind.
     * Zero means nothing is pending.
     */
    public long dirtyFlags = -1L;
    // The bound media (variable 1): setVariable writes it, executeBindings reads it.
    private com.code.domain.app.model.MediaData mediaData;

    public PlayerFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 19 slots, which is the highest index used below (18) plus one, then hands the
        // filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, viewIdToIndex));
    }

    private PlayerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the superclass constructor's order. Each cast
        // assumes the view at that index has that type, so if the layout or the id table changes
        // without these indices, the result is a ClassCastException or a field holding the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (com.code.app.ads.BannerAdContainerView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (com.code.app.view.main.player.PlayerButton) bindings[6]
            , (com.code.app.view.main.player.PlayerButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (com.code.app.view.custom.TextViewMarquee) bindings[2]
            );
        // Fails at construction when no DataBindingComponent was supplied, because executeBindings
        // reaches every adapter through mBindingComponent.getDataBindingUtils().
        ensureBindingComponentIsNotNull(app.ui.binding.ViewBindings.class);
        // Clears the tags that mapBindings used to locate these views, so the views keep no layout
        // markers.
        this.adContainer.setTag(null);
        this.rootLayout.setTag(null);
        this.prevButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.artistView.setTag(null);
        this.albumView.setTag(null);
        this.marqueeView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules a first full pass: 0x2 passes both the padding check and the 0x3 media check,
        // so the views are bound once even while the item is still null.
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setVariable or invalidateAll until executeBindings clears the mask.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x2 alone already passes both the 0x2 and the 0x3
                // checks, so a pending 0x1 is still covered.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the media item, is accepted. Any other id leaves all state untouched
        // and returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            this.mediaData = (com.code.domain.app.model.MediaData) variable;
            synchronized(this) {
                // ORs so that a pending full refresh is kept: right after construction the mask is
                // 0x2, and setting an item makes it 0x3.
                dirtyFlags |= 0x1L;
            }
            // Notifies this binding's own property observers about id 1, then schedules the view
            // update.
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
        // Copies and clears the mask under the lock. A setVariable that arrives during the pass
        // therefore sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleViewMediaDataTitle = null;
        java.lang.String artistViewMediaDataDurationString = null;
        java.lang.String artistViewMediaDataSinger = null;
        com.code.domain.app.model.MediaData mediaData = this.mediaData;
        MaskTransformation iconViewIconMaskTransformationMediaDataDrawableTransformationNull = null;

        // Runs for either bit. With a null item the three strings stay null, and the
        // transformation is still built, by the null branch below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mediaData != null) {
                    // read mediaData.title
                    titleViewMediaDataTitle = mediaData.getTitle();
                    // read mediaData.durationString
                    artistViewMediaDataDurationString = mediaData.getDurationString();
                    // read mediaData.singer
                    artistViewMediaDataSinger = mediaData.getSinger();
                }


                Context context = getRoot().getContext();
                if (mediaData != null) {
                    // the overlay is only drawn for media that has artwork
                    Drawable overlay = !ArtworkThemer.overlayDisabled && mediaData.getArtworkPath().length() != 0
                            ? ArtworkThemer.instance.getOverlayDrawable(context) : null;
                    // The 3rd, 4th and 5th arguments are resolveColor's defaults.
                    int tintColor = ArtworkThemer.Companion.resolveColor(context, mediaData, android.graphics.Color.TRANSPARENT, 136, false);
                    iconViewIconMaskTransformationMediaDataDrawableTransformationNull = new MaskTransformation(context, 9, overlay, tintColor, 4);
                } else {
                    // With no item there is no artwork path to check, so only the overlayDisabled
                    // switch decides, and resolveColor receives null in place of the item.
                    Drawable overlay = ArtworkThemer.overlayDisabled ? null : ArtworkThemer.instance.getOverlayDrawable(context);
                    int tintColor = ArtworkThemer.Companion.resolveColor(context, null, android.graphics.Color.TRANSPARENT, 136, false);
                    iconViewIconMaskTransformationMediaDataDrawableTransformationNull = new MaskTransformation(context, 9, overlay, tintColor, 4);
                }
        }
        // Only a full refresh reapplies this padding. A later setVariable sets 0x1 alone, and 0x1
        // & 0x2 is 0, so the status bar height is not read again on each item change.
        if ((dirtyFlags & 0x2L) != 0) {

            mBindingComponent.getDataBindingUtils().setPadding(this.adContainer, null, app.promotion.SystemBarUtils.getStatusBarHeight(this.getRoot().getContext()), null, null);
        }
        // Every playback button receives the same item, null included, whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            mBindingComponent.getDataBindingUtils().bindMediaData(this.prevButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindMediaData(this.playButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindMediaData(this.nextButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindMediaData(this.repeatButton, mediaData);
            mBindingComponent.getDataBindingUtils().bindMediaData(this.shuffleButton, mediaData);
            // Loads the artwork with the transformation built above, which exists even for a null
            // item.
            mBindingComponent.getDataBindingUtils().loadArtwork(this.iconView, mediaData, iconViewIconMaskTransformationMediaDataDrawableTransformationNull, null);
            TextViewBindingAdapter.setText(this.titleView, artistViewMediaDataDurationString);
            TextViewBindingAdapter.setText(this.artistView, artistViewMediaDataSinger);
            TextViewBindingAdapter.setText(this.albumView, artistViewMediaDataSinger);
            TextViewBindingAdapter.setText(this.marqueeView, titleViewMediaDataTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
