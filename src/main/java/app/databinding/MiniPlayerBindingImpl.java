/*
 * Binds MediaData to the mini player. Construction maps twenty view slots, some by tag and some by
 * id, clears the tags and schedules a full rebind. setVariable stores the media and sets bit 0.
 * executeBindings reads the cover, title, singer and duration. On a full rebind it also applies
 * system bar insets to the frame container and the banner container. On either bit it passes
 * MediaData to all five buttons, loads the artwork and sets the texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.promotion.SystemBarUtils;
import app.ui.binding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.ads.BannerAdContainerView;
import com.code.app.view.custom.RoundedImageView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.lockscreen.musicplayer.lockscreenplayer.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class MiniPlayerBindingImpl extends MiniPlayerBinding  {

    /**
     * Maps ids of views that carry no binding expression to slots 13 to 19, so mapBindings can
     * fill those slots by id; slots 0 to 12 are filled by tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: media data changed, bit 1: full rebind
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.menuAnchor, 13);
        sViewsWithIds.put(R.id.playerContent, 14);
        sViewsWithIds.put(R.id.guideline, 15);
        sViewsWithIds.put(R.id.tvSleep, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.lottieSwipeRight, 18);
        sViewsWithIds.put(R.id.bannerAdContainer, 19);
    }

            public final FrameLayout bannerContainer;
    public MiniPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty slots, 0 to 19; the highest used is the banner ad container at 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private MiniPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, so each index must be the slot of
        // that view; for example, previousButton is slot 9 and nextButton slot 11.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[12]
            , (BannerAdContainerView) bindings[19]
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[15]
            , (PlayerButton) bindings[9]
            , (PlayerButton) bindings[11]
            , (PlayerButton) bindings[10]
            , (PlayerButton) bindings[7]
            , (PlayerButton) bindings[8]
            , (RoundedImageView) bindings[2]
            , (LottieAnimationView) bindings[18]
            , (View) bindings[13]
            , (ConstraintLayout) bindings[14]
            , (CircularProgressBar) bindings[17]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[16]
            , (TextViewMarquee) bindings[3]
            );
        // Fails early without a binding component, because every adapter call in executeBindings
        // goes through mBindingComponent.
        ensureBindingComponentIsNotNull(ViewBindings.class);
                this.frameContainer.setTag(null);
                this.rootLayout.setTag(null);
                this.previousButton.setTag(null);
                this.nextButton.setTag(null);
                this.repeatButton.setTag(null);
                this.shuffleButton.setTag(null);
                this.playButton.setTag(null);
                this.artworkImage.setTag(null);
                // bannerContainer, slot 1, is kept only in this class and receives the
                // navigation-bar padding on a full rebind.
                this.bannerContainer = (FrameLayout) bindings[1];
                this.bannerContainer.setTag(null);
                this.titleText.setTag(null);
                this.artistText.setTag(null);
                this.albumText.setTag(null);
                this.marqueeTitle.setTag(null);
        // Registers this binding on the root view for later lookup.
        root.setTag(R.id.dataBinding, this);
        // Makes the first pass run both the inset block and the media block.
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind replaces any pending bit 0, since it already covers the media
                // views.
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
        // Id 1 is the only variable; other ids return false and schedule nothing.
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
        // Takes and clears the flags under the lock, so updates made during binding schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.code.domain.app.model.MediaData MediaData = mMediaData;
        java.lang.Object coverImageMediaDataJavaLangObject = null;
        java.lang.String mediaDataTitleMediaDataString = null;
        java.lang.String mediaDataSingerMediaDataString = null;
        java.lang.String mediaDataDurationStringMediaDataString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null MediaData leaves all four values null, but the buttons still receive the null
            // MediaData itself.
            if (MediaData != null) {
                // read MediaData----coverImage
                coverImageMediaDataJavaLangObject = MediaData.getCoverImage();
                // read MediaData----title
                mediaDataTitleMediaDataString = MediaData.getTitle();
                // read MediaData----singer
                mediaDataSingerMediaDataString = MediaData.getSinger();
                // read MediaData----durationString
                mediaDataDurationStringMediaDataString = MediaData.getDurationString();
            }
        }
        // Runs only when bit 1 is set, for example for flags 0x2 or 0x3 but not for 0x1 from
        // setVariable alone, so insets are read again only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // Sets frameContainer's bottom margin from the system bar height; the other three
            // arguments are null.
            mBindingComponent.getDataBindingUtils().setBottomMargin(this.frameContainer, null, SystemBarUtils.getSystemBarHeight(getRoot().getContext()), null, null);
            // bottom padding follows the navigation bar height when it is known
            View view = this.bannerContainer;
            Integer navigationBarHeight = SystemBarUtils.getNavigationBarHeight(getRoot().getContext());
            // Keeps the left, top and right padding. A null height leaves the bottom padding as it
            // was, while a height of 48 sets it to 48.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    navigationBarHeight != null ? navigationBarHeight.intValue() : view.getPaddingBottom());
        }
        // Either bit refreshes the media views, so a new MediaData or a full rebind updates all of
        // them.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each of the five buttons gets the same MediaData, null included.
            mBindingComponent.getDataBindingUtils().setMediaData(this.nextButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.playButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.previousButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.repeatButton, MediaData);
            mBindingComponent.getDataBindingUtils().setMediaData(this.shuffleButton, MediaData);
            // The artwork comes from the cover image, and no drawable arguments are passed.
            mBindingComponent.getDataBindingUtils().loadImage(this.artworkImage, coverImageMediaDataJavaLangObject, null, null, null, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.titleText, mediaDataSingerMediaDataString);
            TextViewBindingAdapter.setText(this.artistText, mediaDataDurationStringMediaDataString);
            TextViewBindingAdapter.setText(this.albumText, mediaDataDurationStringMediaDataString);
            TextViewBindingAdapter.setText(this.marqueeTitle, mediaDataTitleMediaDataString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound (local field count 0), so no change is handled here.
        return false;
    }
}
