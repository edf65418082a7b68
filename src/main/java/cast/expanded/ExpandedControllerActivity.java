/*
 * Shows a full-screen remote control for media on a Cast receiver, built on the Cast framework's
 * UIMediaController, which keeps the bound views (background image, seek bar, time labels, loading
 * indicator and five button views) in step with the remote player. onCreate reads the styled
 * attributes into fields, binds the views and attaches the remote-media listener, so the other
 * methods can rely on those fields. Status callbacks from ExpandedControllerListener and each
 * onResume feed updateCastingDevice and updateAdState, and updateAdState in turn drives
 * updateSkipCountdown and its Timer while an ad plays. The session listener is registered only
 * between onResume and onPause. The activity closes itself when the session ends, or when a media
 * session that was present is lost.
 */
package cast.expanded;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.PlatformVersion;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.lockscreen.musicplayer.lockscreenplayer.R;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionProxy;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.internal.ImageLoader;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.SkipAdClickListener;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.cast.internal.MediaStatusTracker;

import java.util.Objects;
import java.util.Timer;


/**
 * onCreate must complete before any update method runs, because those methods use the views and
 * fields it assigns.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
    /**
     * Visibility passed to the skip-previous and skip-next bindings, so those buttons stay visible
     * rather than disappearing when the controller disables them.
     */
    public static final int SKIP_BUTTON_VISIBILITY_WHEN_DISABLED = View.VISIBLE;

    /**
     * Four button-type ids, one for each configurable slot from button_0 to button_3. They come
     * from the castControlButtons array, or are all the empty type when that attribute is absent.
     */
    public int[] buttonTypes;

    /**
     * Drawable resource ids from the CastExpandedController style, 0 when an attribute is unset.
     * Only setupButton reads them, and it tints each one with buttonColorRes.
     */
    public int playDrawableRes;
    public int pauseDrawableRes;
    public int stopDrawableRes;

    public int skipNextDrawableRes;
    public int skipPreviousDrawableRes;

    public int rewindDrawableRes;
    public int forwardDrawableRes;

    public int muteDrawableRes;

    public int closedCaptionDrawableRes;

    /**
     * buttonBackgroundRes is the theme's borderless selectable background, applied to every bound
     * button. buttonColorRes is the tint color resource used for every button drawable.
     */
    public int buttonBackgroundRes;
    public int buttonColorRes;

    /**
     * Color applied to the loading indicator with SRC_IN. A value of 0 means the indicator keeps
     * its own color.
     */
    public int progressTintColor;

    /**
     * The ad label colors are resolved to color values in onCreate, while the text appearances and
     * inProgressLabelText stay resource ids. An inProgressLabelText of 0 leaves the in-progress
     * label as the layout defines it.
     */
    public int adLabelBackgroundColor;
    public int inProgressLabelTextColor;
    public int adLabelTextColor;
    public int adLabelTextAppearance;
    public int inProgressLabelTextAppearance;
    public int inProgressLabelText;

    /**
     * Ad poster URL used when the current ad clip has no image URL. It stays null when the style
     * sets no castDefaultAdPosterUrl.
     */
    public String fallbackImageUrl;

    /**
     * Owns every view binding made in onCreate and is disposed in onDestroy.
     */
    public UIMediaController mediaController;
    public TextView statusTextView;

    public ImageView backgroundImageView;
    public ImageView blurredBackgroundImageView;
    public View adContainer;
    public TextView adLabel;
    public TextView adInProgressLabel;
    public TextView adSkipButton;
    public TextView adSkipText;
    public View adBackgroundImageView;
    public ImageView adImageView;
    public CastSeekBar seekBar;
    /**
     * Four slot views, filled in onCreate in the same order as buttonTypes.
     */
    public ImageView[] buttonViews;
    /**
     * Loads ad posters for updateAdState. Its callback is set once in onCreate, and the loader is
     * cleared in onDestroy.
     */
    public ImageLoader adImageLoader;

    /**
     * True from the moment updateSkipCountdown schedules skipTimer until that method or onDestroy
     * cancels it. The flag keeps at most one countdown timer alive, and a fresh Timer is created
     * each time a countdown starts.
     */
    public boolean isSkipTimerRunning;
    public Timer skipTimer;

    /**
     * True when the last resume found no connected client, or a client without a media session.
     * onStatusUpdated closes the activity only while this is false, so losing a session that was
     * present closes it, while opening with none keeps it open. updateSkipCountdown leaves the
     * skip views alone while it is true.
     */
    public boolean isDisconnected;

    public SessionManager sessionManager;
    /**
     * Both listeners are built once in the constructor, so the same instances can be added and
     * removed across onResume and onPause, and cleared from the controller in onDestroy.
     */
    public final SessionManagerListener<CastSession> sessionListener;
    public final RemoteMediaClient.Listener remoteListener;

    public ExpandedControllerActivity() {
        sessionListener = new SessionEventListener();

        remoteListener = new ExpandedControllerListener();
        buttonViews = new ImageView[4];
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        // When no Cast session exists, finish() only marks the activity to close, so the rest of
        // onCreate still runs and the views below are bound regardless.
        if (sessionManager.getCurrentCastSession() == null) {
            finish();
        }
        mediaController = new UIMediaController(this);
        Preconditions.checkMainThread("Must be called from the main thread.");
        // The listener is attached through the controller, which passes status, metadata, ad-break
        // and request events on to ExpandedControllerListener.
        mediaController.setPostRemoteMediaClientListener(remoteListener);

        setContentView(R.layout.cast_expanded_controller_activity);

        // Resolves the borderless ripple background from the current theme. The TypedArray is
        // recycled right away because TypedArrays are pooled.
        TypedArray typedArray = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.selectableItemBackgroundBorderless});
        buttonBackgroundRes = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // Reads the CastExpandedController attributes, taking defaults from
        // castExpandedControllerStyle in the theme and then from the CastExpandedController style.
        TypedArray styledAttributes = obtainStyledAttributes(null, R.styleable.CastExpandedController,
                R.attr.castExpandedControllerStyle,
                R.style.CastExpandedController);
        buttonColorRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castButtonColor, 0);

        playDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castPlayButtonDrawable, 0);
        pauseDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castPauseButtonDrawable, 0);
        stopDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castStopButtonDrawable, 0);
        skipPreviousDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castSkipPreviousButtonDrawable, 0);
        skipNextDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castSkipNextButtonDrawable, 0);
        rewindDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castRewind30ButtonDrawable, 0);
        forwardDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castForward30ButtonDrawable, 0);
        muteDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castMuteToggleButtonDrawable, 0);
        closedCaptionDrawableRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castClosedCaptionsButtonDrawable, 0);

        int buttonTypesRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castControlButtons, 0);
        // castControlButtons must name an array of exactly four ids. checkArgument throws
        // IllegalArgumentException otherwise, which keeps buttonTypes the same length as
        // buttonViews.
        if (buttonTypesRes != 0) {
            TypedArray buttonTypesArray = getResources().obtainTypedArray(buttonTypesRes);
            Preconditions.checkArgument(buttonTypesArray.length() == 4);
            buttonTypes = new int[buttonTypesArray.length()];
            for (int resIndex = 0; resIndex < buttonTypesArray.length(); resIndex++) {
                buttonTypes[resIndex] = buttonTypesArray.getResourceId(resIndex, 0);
            }
            buttonTypesArray.recycle();
        } else {
            // Without the attribute, all four slots get the empty type, so setupButton makes them
            // invisible and only the play/pause toggle shows.
            buttonTypes = new int[]{R.id.cast_button_type_empty,
                    R.id.cast_button_type_empty,
                    R.id.cast_button_type_empty,
                    R.id.cast_button_type_empty};
        }
        progressTintColor = styledAttributes.getColor(R.styleable.CastExpandedController_castExpandedControllerLoadingIndicatorColor, 0);

        int adLabelBackgroundColorRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castAdLabelColor, 0);
        adLabelBackgroundColor = getResources().getColor(adLabelBackgroundColorRes);

        int inProgressLabelTextColorRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castAdInProgressTextColor, 0);
        inProgressLabelTextColor = getResources().getColor(inProgressLabelTextColorRes);

        int adLabelTextColorRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castAdLabelTextColor, 0);
        adLabelTextColor = getResources().getColor(adLabelTextColorRes);

        adLabelTextAppearance = styledAttributes.getResourceId(R.styleable.CastExpandedController_castAdLabelTextAppearance, 0);

        inProgressLabelTextAppearance = styledAttributes.getResourceId(R.styleable.CastExpandedController_castAdInProgressLabelTextAppearance, 0);

        inProgressLabelText = styledAttributes.getResourceId(R.styleable.CastExpandedController_castAdInProgressText, 0);

        int fallbackImageUrlRes = styledAttributes.getResourceId(R.styleable.CastExpandedController_castDefaultAdPosterUrl, 0);
        // The fallback URL is read only when the attribute points to a string resource. Otherwise
        // fallbackImageUrl stays null, and updateAdState shows the placeholder when a clip has no
        // image.
        if (fallbackImageUrlRes != 0) {
            fallbackImageUrl = getApplicationContext().getResources().getString(fallbackImageUrlRes);
        }
        styledAttributes.recycle();

        View controllerLayout = findViewById(R.id.expanded_controller_layout);

        backgroundImageView = (ImageView) controllerLayout.findViewById(R.id.background_image_view);
        blurredBackgroundImageView = (ImageView) controllerLayout.findViewById(R.id.blurred_background_image_view);
        View placeholderImageView = controllerLayout.findViewById(R.id.background_place_holder_image_view);

        // The display's full pixel size is passed as the image hint, so the background image is
        // requested at screen size. placeholderImageView is the placeholder view given to the
        // binding.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ImageHints imageHints = new ImageHints(4, displayMetrics.widthPixels, displayMetrics.heightPixels);
        Objects.requireNonNull(mediaController);
        Preconditions.checkMainThread("Must be called from the main thread.");
        mediaController.bindImageViewToImageOfCurrentItem(backgroundImageView,
                imageHints, placeholderImageView);

        statusTextView = (TextView) controllerLayout.findViewById(R.id.status_text);

        ProgressBar progressBar = (ProgressBar) controllerLayout.findViewById(R.id.loading_indicator);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        // A zero tint leaves the indeterminate drawable unfiltered. Otherwise SRC_IN paints its
        // visible pixels in progressTintColor.
        if (progressTintColor != 0) {
            indeterminateDrawable.setColorFilter(progressTintColor, PorterDuff.Mode.SRC_IN);
        }
        Preconditions.checkMainThread("Must be called from the main thread.");
        mediaController.bindViewToLoadingIndicator(progressBar);

        TextView startTextView = (TextView) controllerLayout.findViewById(R.id.start_text);
        TextView endTextView = (TextView) controllerLayout.findViewById(R.id.end_text);
        SeekBar defaultSeekBar = (SeekBar) controllerLayout.findViewById(R.id.seek_bar);
        CastSeekBar castSeekBar = (CastSeekBar) controllerLayout.findViewById(R.id.cast_seek_bar);
        seekBar = castSeekBar;

        Preconditions.checkMainThread("Must be called from the main thread.");
        // The CastSeekBar is refreshed every 1000 ms. The start and end labels follow the stream
        // position and the stream duration.
        mediaController.bindSeekBar(castSeekBar, 1000L);
        mediaController.bindTextViewToStreamPosition(startTextView, true);
        mediaController.bindTextViewToStreamDuration(endTextView);

        // The live indicators and the tooltip container are both set to GONE whenever there is no
        // media session.
        View liveIndicators = controllerLayout.findViewById(R.id.live_indicators);
        mediaController.bindViewVisibilityToMediaSession(liveIndicators, View.GONE);

        RelativeLayout tooltipContainer = (RelativeLayout) controllerLayout.findViewById(R.id.tooltip_container);
        mediaController.bindViewVisibilityToMediaSession(tooltipContainer, View.GONE);

        // Slot views are kept in buttonViews so they can be reached by index. Their behaviour
        // comes from the matching entry of buttonTypes.
        buttonViews[0] = (ImageView) controllerLayout.findViewById(R.id.button_0);
        buttonViews[1] = (ImageView) controllerLayout.findViewById(R.id.button_1);
        buttonViews[2] = (ImageView) controllerLayout.findViewById(R.id.button_2);
        buttonViews[3] = (ImageView) controllerLayout.findViewById(R.id.button_3);

        setupButton(controllerLayout, R.id.button_0, buttonTypes[0], mediaController);
        setupButton(controllerLayout, R.id.button_1, buttonTypes[1], mediaController);

        // The center toggle always gets the play/pause type, whatever buttonTypes holds, and it is
        // set up between slots 1 and 2.
        setupButton(controllerLayout, R.id.button_play_pause_toggle, R.id.cast_button_type_play_pause_toggle, mediaController);

        setupButton(controllerLayout, R.id.button_2, buttonTypes[2], mediaController);
        setupButton(controllerLayout, R.id.button_3, buttonTypes[3], mediaController);

        // Ad views live in a separate container that updateAdState shows only while an ad plays.
        // The skip text and skip button are looked up in the whole activity layout, not in that
        // container.
        adContainer = findViewById(R.id.ad_container);
        adImageView = (ImageView) adContainer.findViewById(R.id.ad_image_view);
        adBackgroundImageView = adContainer.findViewById(R.id.ad_background_image_view);
        adLabel = (TextView) adContainer.findViewById(R.id.ad_label);
        adLabel.setTextColor(adLabelTextColor);
        adLabel.setBackgroundColor(adLabelBackgroundColor);
        adInProgressLabel = (TextView) adContainer.findViewById(R.id.ad_in_progress_label);
        adSkipText = (TextView) findViewById(R.id.ad_skip_text);
        adSkipButton = (TextView) findViewById(R.id.ad_skip_button);
        adSkipButton.setOnClickListener(new SkipAdClickListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, whose title and subtitle
        // updateToolbarMetadata fills in later.
        getDelegate().setSupportActionBar(toolbar);
        // The up arrow is shown with its own indicator drawable. Tapping it reaches
        // onOptionsItemSelected, which finishes the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131231465);
        }
        // Both updates read the current session. Without a connected one, the status text is
        // cleared and the toolbar title is left unchanged.
        updateCastingDevice();
        updateToolbarMetadata();

        // The in-progress label is styled only when a text resource was configured. API 23 and
        // later use the single-argument setTextAppearance, and older versions use the Context
        // overload.
        if (adInProgressLabel != null && inProgressLabelText != 0) {
            if (PlatformVersion.isAtLeastM()) {
                adInProgressLabel.setTextAppearance(inProgressLabelTextAppearance);
            } else {
                adInProgressLabel.setTextAppearance(getApplicationContext(), inProgressLabelTextAppearance);
            }

            adInProgressLabel.setTextColor(inProgressLabelTextColor);
            adInProgressLabel.setText(inProgressLabelText);
        }

        ImageHints adImageHints = new ImageHints(-1, adImageView.getWidth(), adImageView.getHeight());
        adImageLoader = new ImageLoader(getApplicationContext(), adImageHints);
        // The callback object receives the ad images that the loader fetches for updateAdState.
        adImageLoader.callback = new AdImageCallback(this);

    }

    @Override
    public void onDestroy() {
        // The ad image loader is released first. The controller then drops its listener, unbinds
        // its views and clears its bindings, and finally unregisters from the session manager. A
        // running ad skip countdown is cancelled too.
        if (isSkipTimerRunning) {
            // The skip countdown is cancelled first, so no further countdown ticks are scheduled
            // after destruction.
            skipTimer.cancel();
            isSkipTimerRunning = false;
        }
        adImageLoader.clear();
        // Detaching the listener before dispose stops status callbacks from reaching
        // ExpandedControllerListener while the bindings are torn down.
        if (mediaController != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            mediaController.setPostRemoteMediaClientListener(null);
            Objects.requireNonNull(mediaController);
            Preconditions.checkMainThread("Must be called from the main thread.");
            mediaController.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up item closes the activity, yet true is returned for every item, so no
        // selection reaches the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so session events are handled only while the
        // activity is in the foreground.
        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        super.onPause();
    }

    @Override
    public void onResume() {
        boolean isConnecting;
        CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        Session currentSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        // A session that exists but is neither connected nor connecting closes the activity. One
        // that is still connecting keeps it open so that status updates can arrive.
        if (currentSession != null) {
            if (!currentSession.isConnected()) {
                Preconditions.checkMainThread("Must be called from the main thread.");

                try {
                    // The connecting state is queried through the session's proxy. A
                    // RemoteException is logged and counted as not connecting, which closes the
                    // activity.
                    isConnecting = currentSession.proxy.isConnecting();
                } catch (RemoteException e) {
                    Session.LOGGER.e(e, "Unable to call %s on %s.",
                            "isConnecting", SessionProxy.class.getSimpleName());
                    isConnecting = false;
                }

                if (!isConnecting) {
                    finish();
                }
            }
            // isDisconnected is recomputed on every resume, before the device name and ad state
            // are refreshed.
            RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
            isDisconnected = remoteMediaClient == null || !remoteMediaClient.hasMediaSession();
            updateCastingDevice();
            updateAdState();

            super.onResume();
            return;
        }

        // With no current session the activity is finished, and the same refresh still runs.
        // getRemoteMediaClient returns null, so isDisconnected becomes true, the status text is
        // cleared and updateAdState returns early.
        finish();
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        isDisconnected = remoteMediaClient == null || !remoteMediaClient.hasMediaSession();
        updateCastingDevice();
        updateAdState();

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Toggle the hide-navigation, fullscreen and immersive-sticky flags
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN
                    ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            setImmersive(true);
        }
    }

    /**
     * Returns null unless the current Cast session exists and is connected, so callers treat a
     * missing session and an unconnected one alike.
     */
    public final RemoteMediaClient getRemoteMediaClient() {
        CastSession currentCastSession = sessionManager.getCurrentCastSession();
        if (currentCastSession == null || !currentCastSession.isConnected()) {
            return null;
        }
        return currentCastSession.getRemoteMediaClient();
    }

    @TargetApi(23)
    public final void updateAdState() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null || remoteMediaClient.getMediaStatus() == null) {
            return;
        }
        if (remoteMediaClient.getMediaStatus().playingAd) {
            // The blur runs only while the blurred view is hidden, so repeated status updates
            // during one ad reuse the first blurred bitmap. The non-ad branch hides and clears it,
            // so the next ad is blurred afresh.
            if (blurredBackgroundImageView.getVisibility() == View.GONE) {
                Drawable drawable = backgroundImageView.getDrawable();
                Bitmap bitmap;
                // Only a BitmapDrawable holding a bitmap can be blurred. Any other drawable, or
                // none, skips the blur and leaves the blurred view hidden.
                if (!(drawable == null || !(drawable instanceof BitmapDrawable) || (bitmap = ((BitmapDrawable) drawable).getBitmap()) == null)) {
                    Logger logger = WidgetUtil.LOGGER;
                    logger.d("Begin blurring bitmap %s, original width = %d, original height = %d.",
                            bitmap, bitmap.getWidth(), bitmap.getHeight());
                    // Downscale to a quarter and blur the result with RenderScript
                    int originalWidth = Math.round(bitmap.getWidth() * 0.25f);
                    int originalHeight = Math.round(bitmap.getHeight() * 0.25f);
                    // Example: a 1080 by 1920 bitmap is scaled to 270 by 480, so the blur works on
                    // one sixteenth of the pixels.
                    Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, originalWidth, originalHeight, false);
                    Bitmap outputBitmap = Bitmap.createBitmap(originalWidth, originalHeight, inputBitmap.getConfig());
                    // A RenderScript context is created for each blur and destroyed once the
                    // result is copied. The output allocation reuses the input's type, so it has
                    // the scaled size and the same element format.
                    RenderScript rs = RenderScript.create(this);
                    Allocation allocationIn = Allocation.createFromBitmap(rs, inputBitmap);
                    Allocation allocationOut = Allocation.createTyped(rs, allocationIn.getType());
                    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, allocationIn.getElement());
                    script.setInput(allocationIn);
                    script.setRadius(7.5f);
                    // forEach runs the blur from allocationIn into allocationOut, and copyTo then
                    // writes the result into outputBitmap.
                    script.forEach(allocationOut);
                    allocationOut.copyTo(outputBitmap);
                    rs.destroy();
                    logger.d("End blurring bitmap %s, original width = %d, original height = %d.",
                            inputBitmap, originalWidth, originalHeight);
                    if (outputBitmap != null) {
                        blurredBackgroundImageView.setImageBitmap(outputBitmap);
                        blurredBackgroundImageView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The title and image URL come from the current ad clip. With no clip, both stay null
            // and the defaults below apply.
            AdBreakClipInfo clipInfo = remoteMediaClient.getMediaStatus().getCurrentAdBreakClip();
            String imageUrl = null;
            String title = null;
            if (clipInfo != null) {
                title = clipInfo.title;
                imageUrl = clipInfo.imageUrl;
            }
            // The ad image comes from the clip's image URL first, then from the styled
            // fallback URL. When neither is present, the placeholder and in-progress label are
            // shown and the ad image view is hidden.
            if (!TextUtils.isEmpty(imageUrl)) {
                Uri imageUri = Uri.parse(imageUrl);
                // The placeholder background is hidden as soon as a load starts, for both the clip
                // URL and the fallback URL.
                adImageLoader.load(imageUri);
                adBackgroundImageView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(fallbackImageUrl)) {
                Uri imageUri = Uri.parse(fallbackImageUrl);
                adImageLoader.load(imageUri);
                adBackgroundImageView.setVisibility(View.GONE);
            } else {
                adInProgressLabel.setVisibility(View.VISIBLE);
                adBackgroundImageView.setVisibility(View.VISIBLE);
                adImageView.setVisibility(View.GONE);
            }

            // An empty or missing clip title falls back to the generic ad label string.
            if (TextUtils.isEmpty(title)) {
                title = getResources().getString(R.string.cast_ad_label);
            }
            adLabel.setText(title);

            if (PlatformVersion.isAtLeastM()) {
                adLabel.setTextAppearance(adLabelTextAppearance);
            } else {
                adLabel.setTextAppearance(this, adLabelTextAppearance);
            }

            adContainer.setVisibility(View.VISIBLE);
            // The overlay is made visible before the countdown is refreshed, so the skip views
            // appear on an already visible overlay.
            updateSkipCountdown(remoteMediaClient);
            return;
        }
        // Outside an ad, the skip views and the overlay are hidden and the blurred bitmap is
        // dropped, so that the next ad starts from a hidden blurred view.
        adSkipText.setVisibility(View.GONE);
        adSkipButton.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        blurredBackgroundImageView.setVisibility(View.GONE);
        blurredBackgroundImageView.setImageBitmap(null);
    }

    public final void updateSkipCountdown(RemoteMediaClient remoteMediaClient) {
        // A disconnected client, or one that plays a live stream, leaves the skip views as they currently
        // are.
        if (isDisconnected || remoteMediaClient.isLiveStream()) {
            return;
        }
        // Both skip views start hidden on each call. A missing clip, or a skip offset of -1,
        // leaves them hidden.
        adSkipButton.setVisibility(View.GONE);
        adSkipText.setVisibility(View.GONE);
        AdBreakClipInfo clipInfo = remoteMediaClient.getMediaStatus().getCurrentAdBreakClip();
        if (clipInfo == null || clipInfo.whenSkippableInMs == -1) {
            return;
        }

        // The countdown timer starts on the first call for a skippable clip and ticks every 500
        // ms, beginning at once. The flag stops later calls from starting more timers.
        if (!isSkipTimerRunning) {
            SkipCountdownTask skipTimerTask = new SkipCountdownTask(this, remoteMediaClient);
            skipTimer = new Timer();
            skipTimer.scheduleAtFixedRate(skipTimerTask, 0L, 500L);
            isSkipTimerRunning = true;
        }

        long skipOffset = clipInfo.whenSkippableInMs;
        long approximateStreamPosition;
        // The position is read from the client's status tracker while holding the client's lock.
        // It stays 0 when the duration is 0, or when there is no ad break status or no current
        // clip.
        synchronized (remoteMediaClient.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            MediaStatusTracker streamPositionTracker = remoteMediaClient.statusTracker;
            long streamDuration = streamPositionTracker.streamDuration;
            approximateStreamPosition = 0L;
            if (streamDuration != 0 && streamPositionTracker.mediaStatus != null &&
                    streamPositionTracker.mediaStatus.adBreakStatus != null) {
                MediaStatus mediaStatus = streamPositionTracker.mediaStatus;
                AdBreakClipInfo adBreakClip = mediaStatus.getCurrentAdBreakClip();
                if (adBreakClip != null) {
                    // The clip's last reported time within the break and its duration are passed
                    // to the tracker's position estimate.
                    long startTime = streamPositionTracker.mediaStatus.adBreakStatus.currentBreakClipTimeInMs;
                    double playbackRate = (mediaStatus.playbackRate != 0.0d || mediaStatus.playerState != 2) ? 0.0d : 1.0d;
                    approximateStreamPosition = streamPositionTracker.approximateStreamPosition(playbackRate, startTime, adBreakClip.durationInMs);
                }
            }
        }

        // Example: a clip skippable at 5000 ms with an estimated position of 1200 ms leaves 3800
        // ms, shown as ceil(3.8) = 4 seconds. At 5000 ms or later, the difference is 0 or less and
        // the skip button is offered.
        long timeBeforeSkippable = skipOffset - approximateStreamPosition;
        if (timeBeforeSkippable > 0L) {
            adSkipText.setVisibility(View.VISIBLE);
            adSkipText.setText(getResources().getString(R.string.cast_expanded_controller_skip_ad_text,
                    (int) Math.ceil(timeBeforeSkippable / 1000.0f)));
            // While the countdown runs, the skip button stays hidden and is not clickable.
            adSkipButton.setClickable(false);
            return;
        }
        // Once the clip is skippable the countdown is no longer needed, so the timer is cancelled
        // before the button is shown and made clickable.
        if (isSkipTimerRunning) {
            skipTimer.cancel();
            isSkipTimerRunning = false;
        }
        adSkipButton.setVisibility(View.VISIBLE);
        adSkipButton.setClickable(true);
    }

    /**
     * Sets the toolbar title and subtitle from the current media's metadata. A missing client,
     * media session, media info or metadata leaves the toolbar unchanged.
     */
    public final void updateToolbarMetadata() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null || !remoteMediaClient.hasMediaSession()) {
            return;
        }

        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        if (mediaMetadata == null) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // getString returns null for a key that is absent, so missing metadata clears the
            // title or subtitle.
            String title = mediaMetadata.getString("com.google.android.gms.cast.metadata.TITLE");
            actionBar.setTitle(title);

            String subtitle = mediaMetadata.getString("com.google.android.gms.cast.metadata.SUBTITLE");
            actionBar.setSubtitle(subtitle);
        }
    }

    /**
     * Shows the casting-to text with the device's name. When there is no session, no device or an
     * empty name, the status text is cleared.
     */
    public final void updateCastingDevice() {
        CastSession currentCastSession = sessionManager.getCurrentCastSession();
        if (currentCastSession != null) {
            CastDevice castDevice = currentCastSession.getCastDevice();
            if (castDevice != null) {
                String friendlyName = castDevice.getFriendlyName();
                if (!TextUtils.isEmpty(friendlyName)) {
                    statusTextView.setText(getResources().getString(R.string.cast_casting_to_device, friendlyName));
                    return;
                }
            }
        }
        statusTextView.setText("");
    }

    /**
     * Sets up one button view according to its type id. The empty type makes the view INVISIBLE,
     * so it still keeps its place in the layout, and the custom type returns with the view
     * untouched. Each other handled type gets the shared background, a tinted drawable, a click
     * handler and a controller binding. A type that matches none of the checks leaves the view as
     * it is.
     */
    public final void setupButton(View view, int buttonId, int type, UIMediaController controller) {
        ImageView imageView = (ImageView) view.findViewById(buttonId);
        if (type == R.id.cast_button_type_empty) {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        if (type == R.id.cast_button_type_custom) {
            return;
        }
        if (type == R.id.cast_button_type_play_pause_toggle) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable pauseDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, pauseDrawableRes);
            Drawable playDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, playDrawableRes);
            Drawable stopDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, stopDrawableRes);
            // The toggle starts out showing the play drawable. The bound toggle then switches
            // between play, pause and stop as the status changes.
            imageView.setImageDrawable(playDrawable);
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> controller.onPlayPauseToggleClicked(imageView));
            controller.bindImageViewToPlayPauseToggle(imageView,
                    playDrawable, pauseDrawable, stopDrawable, null, false);
            return;
        }
        if (type == R.id.cast_button_type_skip_previous) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable skipPreviousDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, skipPreviousDrawableRes);
            imageView.setImageDrawable(skipPreviousDrawable);
            imageView.setContentDescription(getResources().getString(R.string.cast_skip_prev));
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> controller.onSkipPrevClicked(imageView));
            controller.bindViewToSkipPrev(imageView, SKIP_BUTTON_VISIBILITY_WHEN_DISABLED);
            return;
        }
        if (type == R.id.cast_button_type_skip_next) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable skipNextDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, skipNextDrawableRes);
            imageView.setImageDrawable(skipNextDrawable);
            imageView.setContentDescription(getResources().getString(R.string.cast_skip_next));
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> controller.onSkipNextClicked(imageView));
            controller.bindViewToSkipNext(imageView, SKIP_BUTTON_VISIBILITY_WHEN_DISABLED);
            return;
        }
        if (type == R.id.cast_button_type_rewind_30_seconds) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable rewindDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, rewindDrawableRes);
            imageView.setImageDrawable(rewindDrawable);
            imageView.setContentDescription(getResources().getString(R.string.cast_rewind_30));
            Preconditions.checkMainThread("Must be called from the main thread.");
            // Rewind and forward both use a step of 30000 ms, matching their 30-second content
            // descriptions. The same value is passed to the click handler and to the binding.
            imageView.setOnClickListener(v -> controller.onRewindClicked(imageView, 30000L));
            controller.bindViewToRewind(imageView, 30000L);
            return;
        }
        if (type == R.id.cast_button_type_forward_30_seconds) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable forwardDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, forwardDrawableRes);
            imageView.setImageDrawable(forwardDrawable);
            imageView.setContentDescription(getResources().getString(R.string.cast_forward_30));
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> controller.onForwardClicked(imageView, 30000L));
            controller.bindViewToForward(imageView, 30000L);
            return;
        }
        if (type == R.id.cast_button_type_mute_toggle) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            // The mute toggle starts with muteDrawable, and the binding then manages its state.
            Drawable muteDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, muteDrawableRes);
            imageView.setImageDrawable(muteDrawable);
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> controller.onMuteToggleClicked(imageView));
            controller.bindImageViewToMuteToggle(imageView);
            return;
        }
        if (type == R.id.cast_button_type_closed_caption) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable closedCaptionDrawable = WidgetUtil.getTintedDrawable(this, buttonColorRes, closedCaptionDrawableRes);
            imageView.setImageDrawable(closedCaptionDrawable);
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> controller.onClosedCaptionClicked(imageView));
            controller.bindViewToClosedCaption(imageView);
        }
    }

    /**
     * Closes the activity when the Cast session ends and ignores every other session event. It is
     * registered only while the activity is resumed.
     */
    public final class SessionEventListener implements SessionManagerListener<CastSession> {
        public SessionEventListener() {
        }

        @Override
        public final void onSessionEnded(CastSession session, int error) {
            finish();
        }

        @Override
        public final void onSessionEnding(CastSession session) {
        }

        @Override
        public final void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public final void onSessionStarted(CastSession session, String sessionId) {
        }

        @Override
        public final void onSessionResumed(CastSession session, boolean wasSuspended) {
        }

        @Override
        public final void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public final void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public final void onSessionStarting(CastSession session) {
        }

        @Override
        public final void onSessionSuspended(CastSession session, int reason) {
        }
    }

    /**
     * Receives the remote media events passed on by the controller and refreshes the matching part
     * of the screen. Preload and queue updates are ignored.
     */
    public final class ExpandedControllerListener implements RemoteMediaClient.Listener {
        @Override
        public final void onPreloadStatusUpdated() {
        }

        @Override
        public final void onQueueStatusUpdated() {
        }

        public ExpandedControllerListener() {
        }

        @Override
        public final void onAdBreakStatusUpdated() {
            updateAdState();
        }

        @Override
        public final void onSendingRemoteMediaRequest() {
            // Shows the loading text while a request is being sent. The next status update
            // replaces it with the device name through updateCastingDevice.
            statusTextView.setText(getResources().getString(R.string.cast_expanded_controller_loading));
        }

        @Override
        public final void onStatusUpdated() {
            // Losing the client or the media session closes the activity only if one was present
            // before. When the activity opened without one, isDisconnected is already true and the
            // activity stays open. A present session clears the flag and refreshes the device name
            // and the ad state.
            RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
            if (remoteMediaClient == null || !remoteMediaClient.hasMediaSession()) {
                if (!isDisconnected) finish();
                return;
            }
            isDisconnected = false;
            updateCastingDevice();
            updateAdState();
        }

        @Override
        public final void onMetadataUpdated() {
            // Metadata changes refresh only the toolbar title and subtitle.
            updateToolbarMetadata();
        }
    }
}
