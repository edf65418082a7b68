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

import d.m.b.c.c.d.i;
import d.m.b.c.c.d.i0;
import d.m.b.c.c.d.k_2;
import cast.expanded.e;
import cast.expanded.g;
import cast.expanded.h;
import d.m.b.c.c.f.l;

import java.util.Objects;
import java.util.Timer;


public class ExpandedControllerActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public int[] buttonTypes;

    public int playDrawableRes;
    public int pauseDrawableRes;
    public int loadingDrawableRes;

    public int skipNextDrawableRes;
    public int skipPreviousDrawableRes;

    public int rewindDrawableRes;
    public int forwardDrawableRes;

    public int muteDrawableRes;

    public int closedCaptionDrawableRes;

    public int buttonBackgroundRes;
    public int buttonStyleRes;

    public int progressTintColor;

    public int adLabelBackgroundColor;
    public int inProgressLabelTextColor;
    public int adLabelTextColor;
    public int adLabelTextAppearance;
    public int inProgressLabelTextAppearance;
    public int inProgressLabelText;

    public String fallbackImageUrl;

    public d.m.b.c.c.d.n.g.b mediaController;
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
    public ImageView[] buttonViews;
    public d.m.b.c.c.d.n.f.a adImageLoader;

    public boolean isSkipTimerRunning;
    public Timer skipTimer;

    public boolean isDisconnected;

    public d.m.b.c.c.d.j sessionManager;
    public final k_2<d.m.b.c.c.d.c> sessionListener;
    public final d.m.b.c.c.d.n.d_2.b remoteListener;

    public ExpandedControllerActivity() {
        sessionListener = new SessionEventListener();

        remoteListener = new ExpandedControllerListener();
        buttonViews = new ImageView[4];
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sessionManager = d.m.b.c.c.d.b.c(this).b();
        // finish() only asks for the activity to close. The rest of onCreate still runs even when
        // there is no current session.
        if (sessionManager.c() == null) {
            finish();
        }
        mediaController = new d.m.b.c.c.d.n.g.b(this);
        d.m.b.c.c.d.n.g.b uIMediaController = mediaController;
        Preconditions.checkMainThread("Must be called from the main thread.");
        // The remote listener is attached before any view is bound, so status callbacks reach this
        // activity from the first update onward.
        uIMediaController.setPostRemoteMediaClientListener(remoteListener);

        setContentView(R.layout.cast_expanded_controller_activity);

        // This single attribute is read into its own array and recycled at once. The array is
        // separate from the controller style array read below.
        TypedArray typedArray = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.selectableItemBackgroundBorderless});
        buttonBackgroundRes = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // Every lookup below defaults to 0 when the style omits that attribute. The drawables and
        // appearances are then resolved from whatever resource ids were found.
        TypedArray typedArray2 = obtainStyledAttributes(null, d.m.b.c.c.d.h.a,
                R.attr.castExpandedControllerStyle,
                R.style.CastExpandedController);
        buttonStyleRes = typedArray2.getResourceId(7, 0);

        playDrawableRes = typedArray2.getResourceId(16, 0);
        pauseDrawableRes = typedArray2.getResourceId(15, 0);
        loadingDrawableRes = typedArray2.getResourceId(26, 0);
        skipPreviousDrawableRes = typedArray2.getResourceId(25, 0);
        skipNextDrawableRes = typedArray2.getResourceId(24, 0);
        rewindDrawableRes = typedArray2.getResourceId(17, 0);
        forwardDrawableRes = typedArray2.getResourceId(12, 0);
        muteDrawableRes = typedArray2.getResourceId(14, 0);
        closedCaptionDrawableRes = typedArray2.getResourceId(8, 0);

        // A custom button-type list must contain exactly four entries, one for each configurable
        // slot. Without a list, all four slots are empty and become invisible.
        int buttonTypesRes = typedArray2.getResourceId(9, 0);
        if (buttonTypesRes != 0) {
            TypedArray typedArray3 = getResources().obtainTypedArray(buttonTypesRes);
            Preconditions.checkArgument(typedArray3.length() == 4);
            buttonTypes = new int[typedArray3.length()];
            for (int resIndex = 0; resIndex < typedArray3.length(); resIndex++) {
                buttonTypes[resIndex] = typedArray3.getResourceId(resIndex, 0);
            }
            typedArray3.recycle();
        } else {
            buttonTypes = new int[]{R.id.cast_button_type_empty,
                    R.id.cast_button_type_empty,
                    R.id.cast_button_type_empty,
                    R.id.cast_button_type_empty};
        }
        progressTintColor = typedArray2.getColor(11, 0);

        int adLabelBackgroundColorRes = typedArray2.getResourceId(4, 0);
        // getColor is given the resource id that the style supplies. If the style leaves this
        // attribute unset, the id is 0 and getColor throws Resources.NotFoundException, so the
        // style must define all three ad colors.
        adLabelBackgroundColor = getResources().getColor(adLabelBackgroundColorRes);

        int inProgressLabelTextColorRes = typedArray2.getResourceId(3, 0);
        inProgressLabelTextColor = getResources().getColor(inProgressLabelTextColorRes);

        int adLabelTextColorRes = typedArray2.getResourceId(6, 0);
        adLabelTextColor = getResources().getColor(adLabelTextColorRes);

        adLabelTextAppearance = typedArray2.getResourceId(5, 0);

        inProgressLabelTextAppearance = typedArray2.getResourceId(1, 0);

        inProgressLabelText = typedArray2.getResourceId(2, 0);

        // fallbackImageUrl stays null when no string is configured. updateAdState checks it with
        // TextUtils.isEmpty, so a null value there simply skips to the placeholder.
        int fallbackImageUrlRes = typedArray2.getResourceId(10, 0);
        if (fallbackImageUrlRes != 0) {
            fallbackImageUrl = getApplicationContext().getResources().getString(fallbackImageUrlRes);
        }
        typedArray2.recycle();

        View findViewById = findViewById(R.id.expanded_controller_layout);
        d.m.b.c.c.d.n.g.b uIMediaController2 = mediaController;

        backgroundImageView = (ImageView) findViewById.findViewById(R.id.background_image_view);
        blurredBackgroundImageView = (ImageView) findViewById.findViewById(R.id.blurred_background_image_view);
        View findViewById2 = findViewById.findViewById(R.id.background_place_holder_image_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ImageView imageView = backgroundImageView;
        // The background image is requested at the full screen size in pixels.
        ImageHints imageHints = new ImageHints(4, displayMetrics.widthPixels, displayMetrics.heightPixels);
        Objects.requireNonNull(uIMediaController2);
        Preconditions.checkMainThread("Must be called from the main thread.");
        uIMediaController2.bindImageViewToImageOfCurrentItem(imageView,
                imageHints, findViewById2);

        statusTextView = (TextView) findViewById.findViewById(R.id.status_text);

        ProgressBar progressBar = (ProgressBar) findViewById.findViewById(R.id.loading_indicator);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        // A tint of 0 is treated as "not configured", so a fully transparent tint color can never
        // be applied.
        if (progressTintColor != 0) {
            indeterminateDrawable.setColorFilter(progressTintColor, PorterDuff.Mode.SRC_IN);
        }
        Preconditions.checkMainThread("Must be called from the main thread.");
        uIMediaController2.bindViewToLoadingIndicator(progressBar);

        TextView startTextView = (TextView) findViewById.findViewById(R.id.start_text);
        TextView endTextView = (TextView) findViewById.findViewById(R.id.end_text);
        SeekBar defaultSeekBar = (SeekBar) findViewById.findViewById(R.id.seek_bar);
        CastSeekBar castSeekBar = (CastSeekBar) findViewById.findViewById(R.id.cast_seek_bar);
        seekBar = castSeekBar;

        Preconditions.checkMainThread("Must be called from the main thread.");
        uIMediaController2.bindSeekBar(castSeekBar, 1000L);
        // The seek bar is refreshed every 1000 ms.
        uIMediaController2.bindTextViewToStreamPosition(startTextView, true);
        uIMediaController2.bindTextViewToStreamDuration(endTextView);

        View liveIndicators = findViewById.findViewById(R.id.live_indicators);
        d.m.b.c.c.d.n.g.b uIMediaController3 = mediaController;
        uIMediaController3.bindViewVisibilityToMediaSession(liveIndicators, View.GONE);

        RelativeLayout tooltipContainer = (RelativeLayout) findViewById.findViewById(R.id.tooltip_container);
        mediaController.bindViewVisibilityToMediaSession(tooltipContainer, View.GONE);

        buttonViews[0] = (ImageView) findViewById.findViewById(R.id.button_0);
        buttonViews[1] = (ImageView) findViewById.findViewById(R.id.button_1);
        buttonViews[2] = (ImageView) findViewById.findViewById(R.id.button_2);
        buttonViews[3] = (ImageView) findViewById.findViewById(R.id.button_3);

        // buttonTypes[0..3] map to button_0..button_3. The play/pause toggle is fixed between
        // slots 1 and 2 and cannot be reconfigured.
        setupButton(findViewById, R.id.button_0, buttonTypes[0], uIMediaController2);
        setupButton(findViewById, R.id.button_1, buttonTypes[1], uIMediaController2);

        setupButton(findViewById, R.id.button_play_pause_toggle, R.id.cast_button_type_play_pause_toggle, uIMediaController2);

        setupButton(findViewById, R.id.button_2, buttonTypes[2], uIMediaController2);
        setupButton(findViewById, R.id.button_3, buttonTypes[3], uIMediaController2);

        adContainer = findViewById(R.id.ad_container);
        adImageView = (ImageView) adContainer.findViewById(R.id.ad_image_view);
        adBackgroundImageView = adContainer.findViewById(R.id.ad_background_image_view);
        adLabel = (TextView) adContainer.findViewById(R.id.ad_label);
        adLabel.setTextColor(adLabelTextColor);
        adLabel.setBackgroundColor(adLabelBackgroundColor);
        adInProgressLabel = (TextView) adContainer.findViewById(R.id.ad_in_progress_label);
        adSkipText = (TextView) findViewById(R.id.ad_skip_text);
        adSkipButton = (TextView) findViewById(R.id.ad_skip_button);
        adSkipButton.setOnClickListener(new d.m.b.c.c.d.n.h.d_2(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131231465);
        }
        updateCastingDevice();
        updateToolbarMetadata();

        // The in-progress label is styled only when the style supplies its text.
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
        adImageLoader = new d.m.b.c.c.d.n.f.a(getApplicationContext(), adImageHints);
        adImageLoader.g = new e(this);

    }

    @Override
    public void onDestroy() {
        // The ad image loader is released first. The controller then drops its listener, unbinds
        // its views and clears its bindings, and finally unregisters from the session manager. A
        // running ad skip countdown is cancelled too.
        if (isSkipTimerRunning) {
            skipTimer.cancel();
            isSkipTimerRunning = false;
        }
        adImageLoader.a();
        d.m.b.c.c.d.n.g.b uIMediaController = mediaController;
        if (uIMediaController != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            uIMediaController.setPostRemoteMediaClientListener(null);
            d.m.b.c.c.d.n.g.b uIMediaController2 = mediaController;
            Objects.requireNonNull(uIMediaController2);
            Preconditions.checkMainThread("Must be called from the main thread.");
            uIMediaController2.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        // This is paired with the registration in onResume, so session events are received only
        // while the activity is in the foreground.
        d.m.b.c.c.d.b.c(this).b().e(sessionListener, d.m.b.c.c.d.c.class);
        super.onPause();
    }

    @Override
    public void onResume() {
        boolean isConnecting;
        d.m.b.c.c.d.b.c(this).b().a(sessionListener, d.m.b.c.c.d.c.class);
        i currentSession = d.m.b.c.c.d.b.c(this).b().c();
        if (currentSession != null) {
            // A session that is neither connected nor connecting closes the activity. A
            // RemoteException is treated as "not connecting".
            if (!currentSession.c()) {
                Preconditions.checkMainThread("Must be called from the main thread.");

                try {
                    isConnecting = currentSession.a.isConnecting();
                } catch (RemoteException e) {
                    i.c_3.b(e, "Unable to call %s on %s.",
                            "isConnecting", i0.class.getSimpleName());
                    isConnecting = false;
                }

                if (!isConnecting) {
                    finish();
                }
            }
            d.m.b.c.c.d.n.d_2 remoteMediaClient = getRemoteMediaClient();
            // isDisconnected is recorded here so that the remote listener does not call finish() a
            // second time for an already-known disconnect.
            isDisconnected = remoteMediaClient == null || !remoteMediaClient.i();
            updateCastingDevice();
            updateAdState();

            // super.onResume() must run on every path, including the one that calls finish().
            // Android throws if an activity's onResume returns without calling it.
            super.onResume();
            return;
        }

        finish();
        d.m.b.c.c.d.n.d_2 remoteMediaClient = getRemoteMediaClient();
        isDisconnected = remoteMediaClient == null || !remoteMediaClient.i();
        updateCastingDevice();
        updateAdState();

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Toggle the hide-navigation, fullscreen and immersive-sticky flags
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() ^ 2 ^ 4 ^ 0x1000;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            setImmersive(true);
        }
    }

    /**
     * This returns null unless a cast session exists and is connected, so every caller must handle
     * null.
     */
    public final d.m.b.c.c.d.n.d_2 getRemoteMediaClient() {
        d.m.b.c.c.d.c currentCastSession = sessionManager.c();
        if (currentCastSession == null || !currentCastSession.c()) {
            return null;
        }
        return currentCastSession.k();
    }

    @TargetApi(23)
    public final void updateAdState() {
        d.m.b.c.c.d.n.d_2 remoteMediaClient = getRemoteMediaClient();
        // Without a connected client or a media status, the ad views are left in their current
        // state.
        if (remoteMediaClient == null || remoteMediaClient.e() == null) {
            return;
        }
        if (remoteMediaClient.e().w) {
            // Blurring runs only while the blurred view is GONE (8). The non-ad branch below sets
            // it back to GONE and clears its bitmap, so the background is blurred once per ad, not
            // on every status update.
            if (blurredBackgroundImageView.getVisibility() == 8) {
                Drawable drawable = backgroundImageView.getDrawable();
                Bitmap bitmap;
                if (!(drawable == null || !(drawable instanceof BitmapDrawable) || (bitmap = ((BitmapDrawable) drawable).getBitmap()) == null)) {
                    d.m.b.c.c.f.b logger = h.a_4;
                    logger.a("Begin blurring bitmap %s, original width = %d, original height = %d.",
                            bitmap, bitmap.getWidth(), bitmap.getHeight());
                    // Downscale to a quarter and blur the result with RenderScript
                    int originalWidth = Math.round(bitmap.getWidth() * 0.25f);
                    int originalHeight = Math.round(bitmap.getHeight() * 0.25f);
                    Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, originalWidth, originalHeight, false);
                    Bitmap outputBitmap = Bitmap.createBitmap(originalWidth, originalHeight, inputBitmap.getConfig());
                    RenderScript rs = RenderScript.create(this);
                    Allocation allocationIn = Allocation.createFromBitmap(rs, inputBitmap);
                    Allocation allocationOut = Allocation.createTyped(rs, allocationIn.getType());
                    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, allocationIn.getElement());
                    script.setInput(allocationIn);
                    script.setRadius(7.5f);
                    script.forEach(allocationOut);
                    allocationOut.copyTo(outputBitmap);
                    // The RenderScript context is destroyed as soon as the output is copied out,
                    // so none of its resources outlive this call.
                    rs.destroy();
                    logger.a("End blurring bitmap %s, original width = %d, original height = %d.",
                            inputBitmap, originalWidth, originalHeight);
                    if (outputBitmap != null) {
                        blurredBackgroundImageView.setImageBitmap(outputBitmap);
                        blurredBackgroundImageView.setVisibility(0);
                    }
                }
            }

            AdBreakClipInfo clipInfo = remoteMediaClient.e().g();
            String clickThroughUrl = null;
            String title = null;
            if (clipInfo != null) {
                title = clipInfo.g_2;
                clickThroughUrl = clipInfo.n;
            }
            // The ad image comes from the clip's click-through URL first, then from the styled
            // fallback URL. When neither is present, the placeholder and in-progress label are
            // shown and the ad image view is hidden.
            if (!TextUtils.isEmpty(clickThroughUrl)) {
                Uri parse = Uri.parse(clickThroughUrl);
                adImageLoader.c(parse);
                adBackgroundImageView.setVisibility(8);
            } else if (!TextUtils.isEmpty(fallbackImageUrl)) {
                Uri parse = Uri.parse(fallbackImageUrl);
                adImageLoader.c(parse);
                adBackgroundImageView.setVisibility(8);
            } else {
                adInProgressLabel.setVisibility(0);
                adBackgroundImageView.setVisibility(0);
                adImageView.setVisibility(8);
            }

            // An ad clip with no title falls back to the generic ad label string.
            if (TextUtils.isEmpty(title)) {
                title = getResources().getString(R.string.cast_ad_label);
            }
            adLabel.setText(title);

            // The one-argument setTextAppearance overload exists only from API 23, which is why
            // this method carries @TargetApi(23). The other branch uses the older overload that
            // takes a Context.
            if (PlatformVersion.isAtLeastM()) {
                adLabel.setTextAppearance(adLabelTextAppearance);
            } else {
                adLabel.setTextAppearance(this, adLabelTextAppearance);
            }

            adContainer.setVisibility(0);
            updateSkipCountdown(remoteMediaClient);
            return;
        }
        // Outside an ad, the ad overlay and skip views are hidden and the blurred bitmap is
        // released. Releasing it lets the next ad blur the current background afresh.
        adSkipText.setVisibility(8);
        adSkipButton.setVisibility(8);
        adContainer.setVisibility(8);
        blurredBackgroundImageView.setVisibility(8);
        blurredBackgroundImageView.setImageBitmap(null);
    }

    public final void updateSkipCountdown(d.m.b.c.c.d.n.d_2 remoteMediaClient) {
        // A disconnected client, or one whose j() is true, leaves the skip views as they currently
        // are.
        if (isDisconnected || remoteMediaClient.j()) {
            return;
        }
        // Both skip views are hidden first. This way a clip without a skip offset never shows
        // leftover countdown text from the previous clip.
        adSkipButton.setVisibility(8);
        adSkipText.setVisibility(8);
        AdBreakClipInfo clipInfo = remoteMediaClient.e().g();
        // A skip offset of -1 means the clip cannot be skipped. Both skip views have just been
        // hidden, so nothing skip-related is shown.
        if (clipInfo == null || clipInfo.o == -1) {
            return;
        }

        // The flag ensures that only one timer ever runs. Each call creates a new Timer because a
        // cancelled java.util.Timer cannot be scheduled again. The timer fires immediately and
        // then every 500 ms.
        if (!isSkipTimerRunning) {
            g skipTimerTask = new g(this, remoteMediaClient);
            skipTimer = new Timer();
            skipTimer.scheduleAtFixedRate(skipTimerTask, 0L, 500L);
            isSkipTimerRunning = true;
        }

        long skipOffset = clipInfo.o;
        long approximateStreamPosition;
        // The stream position is read while holding the client's lock, so the tracker's status and
        // duration are read as one consistent snapshot.
        synchronized (remoteMediaClient.a) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            l streamPositionTracker = remoteMediaClient.c;
            long streamDuration = streamPositionTracker.a_4;
            approximateStreamPosition = 0L;
            if (streamDuration != 0 && streamPositionTracker.b != null &&
                    streamPositionTracker.b.x != null) {
                MediaStatus mediaStatus = streamPositionTracker.b;
                AdBreakClipInfo adBreakClip = mediaStatus.g();
                if (adBreakClip != null) {
                    long startTime = streamPositionTracker.b.x.g_2;
                    MediaStatus mediaStatus2 = streamPositionTracker.b;
                    // The position is extrapolated at rate 1.0 only for that one combination of
                    // status fields. Every other combination uses rate 0.0, which keeps the
                    // position fixed at the last reported value.
                    double playbackRate = (mediaStatus2.i != 0.0d || mediaStatus2.j != 2) ? 0.0d : 1.0d;
                    approximateStreamPosition = streamPositionTracker.i(playbackRate, startTime, adBreakClip.h);
                }
            }
        }

        // Worked example: with a skip offset of 5000 ms and a position of 1200 ms, 3800 ms remain.
        // The text then shows ceil(3.8) = 4 seconds. When the result is zero or negative, the skip
        // button is shown instead.
        long timeBeforeSkippable = skipOffset - approximateStreamPosition;
        if (timeBeforeSkippable > 0L) {
            adSkipText.setVisibility(0);
            adSkipText.setText(getResources().getString(R.string.cast_expanded_controller_skip_ad_text,
                    (int) Math.ceil(timeBeforeSkippable / 1000.0f)));
            adSkipButton.setClickable(false);
            return;
        }
        // Once the clip becomes skippable the countdown stops. The next countdown will need a new
        // timer.
        if (isSkipTimerRunning) {
            skipTimer.cancel();
            isSkipTimerRunning = false;
        }
        adSkipButton.setVisibility(0);
        adSkipButton.setClickable(true);
    }

    /**
     * Each missing piece, whether the client, media info, metadata or action bar, returns early
     * and leaves the toolbar text unchanged.
     */
    public final void updateToolbarMetadata() {
        d.m.b.c.c.d.n.d_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null || !remoteMediaClient.i()) {
            return;
        }

        MediaInfo mediaInfo = remoteMediaClient.d();
        if (mediaInfo == null) {
            return;
        }
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        if (mediaMetadata == null) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = mediaMetadata.getString("com.google.android.gms.cast.metadata.TITLE");
            actionBar.setTitle(title);

            String subtitle = mediaMetadata.getString("com.google.android.gms.cast.metadata.SUBTITLE");
            actionBar.setSubtitle(subtitle);
        }
    }

    /**
     * The status text is cleared whenever there is no session, device or friendly name, so the
     * name of a previous device is never left on screen.
     */
    public final void updateCastingDevice() {
        d.m.b.c.c.d.c currentCastSession = sessionManager.c();
        if (currentCastSession != null) {
            CastDevice castDevice = currentCastSession.j();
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
     * An empty slot is made INVISIBLE (4), not GONE, so the remaining buttons keep their
     * positions. A custom slot is left untouched here, and an unrecognized type changes nothing.
     */
    public final void setupButton(View view, int buttonId, int type, d.m.b.c.c.d.n.g.b uIMediaController) {
        ImageView imageView = (ImageView) view.findViewById(buttonId);
        if (type == R.id.cast_button_type_empty) {
            imageView.setVisibility(4);
            return;
        }
        if (type == R.id.cast_button_type_custom) {
            return;
        }
        if (type == R.id.cast_button_type_play_pause_toggle) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable = h.a(this, buttonStyleRes, pauseDrawableRes);
            Drawable styledDrawable2 = h.a(this, buttonStyleRes, playDrawableRes);
            Drawable styledDrawable3 = h.a(this, buttonStyleRes, loadingDrawableRes);
            // The toggle starts out showing the play drawable. The bound toggle then switches
            // between play, pause and loading as the status changes.
            imageView.setImageDrawable(styledDrawable2);
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> uIMediaController.onPlayPauseToggleClicked(imageView));
            uIMediaController.bindImageViewToPlayPauseToggle(imageView,
                    styledDrawable2, styledDrawable, styledDrawable3, null, false);
            return;
        }
        if (type == R.id.cast_button_type_skip_previous) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable4 = h.a(this, buttonStyleRes, skipPreviousDrawableRes);
            imageView.setImageDrawable(styledDrawable4);
            imageView.setContentDescription(getResources().getString(R.string.cast_skip_prev));
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> uIMediaController.onSkipPrevClicked(imageView));
            uIMediaController.bindViewToSkipPrev(imageView, DEFAULT_INDEX);
            return;
        }
        if (type == R.id.cast_button_type_skip_next) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable5 = h.a(this, buttonStyleRes, skipNextDrawableRes);
            imageView.setImageDrawable(styledDrawable5);
            imageView.setContentDescription(getResources().getString(R.string.cast_skip_next));
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> uIMediaController.onSkipNextClicked(imageView));
            uIMediaController.bindViewToSkipNext(imageView, DEFAULT_INDEX);
            return;
        }
        if (type == R.id.cast_button_type_rewind_30_seconds) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable6 = h.a(this, buttonStyleRes, rewindDrawableRes);
            imageView.setImageDrawable(styledDrawable6);
            imageView.setContentDescription(getResources().getString(R.string.cast_rewind_30));
            Preconditions.checkMainThread("Must be called from the main thread.");
            // Rewind and forward each step by 30000 ms, which is 30 seconds.
            imageView.setOnClickListener(v -> uIMediaController.onRewindClicked(imageView, 30000L));
            uIMediaController.bindViewToRewind(imageView, 30000L);
            return;
        }
        if (type == R.id.cast_button_type_forward_30_seconds) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable7 = h.a(this, buttonStyleRes, forwardDrawableRes);
            imageView.setImageDrawable(styledDrawable7);
            imageView.setContentDescription(getResources().getString(R.string.cast_forward_30));
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> uIMediaController.onForwardClicked(imageView, 30000L));
            uIMediaController.bindViewToForward(imageView, 30000L);
            return;
        }
        if (type == R.id.cast_button_type_mute_toggle) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable8 = h.a(this, buttonStyleRes, muteDrawableRes);
            imageView.setImageDrawable(styledDrawable8);
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> uIMediaController.onMuteToggleClicked(imageView));
            uIMediaController.bindImageViewToMuteToggle(imageView);
            return;
        }
        if (type == R.id.cast_button_type_closed_caption) {
            imageView.setBackgroundResource(buttonBackgroundRes);
            Drawable styledDrawable9 = h.a(this, buttonStyleRes, closedCaptionDrawableRes);
            imageView.setImageDrawable(styledDrawable9);
            Preconditions.checkMainThread("Must be called from the main thread.");
            imageView.setOnClickListener(v -> uIMediaController.onClosedCaptionClicked(imageView));
            uIMediaController.bindViewToClosedCaption(imageView);
        }
    }

    /**
     * Of all session events, only the end of a session closes the activity. All the other
     * callbacks do nothing.
     */
    public final class SessionEventListener implements k_2 {
        public SessionEventListener() {
        }

        @Override
        public final void onSessionEnded(i session, int error) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
            finish();
        }

        @Override
        public final void onSessionEnding(i session) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionResumeFailed(i session, int error) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionStarted(i session, String sessionId) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionResumed(i session, boolean wasSuspended) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionResuming(i session, String sessionId) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionStartFailed(i session, int error) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionStarting(i session) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }

        @Override
        public final void onSessionSuspended(i session, int reason) {
            d.m.b.c.c.d.c castSession = (d.m.b.c.c.d.c) session;
        }
    }

    public final class ExpandedControllerListener implements d.m.b.c.c.d.n.d_2.b {
        @Override
        public final void b() {
        }

        @Override
        public final void d() {
        }

        public ExpandedControllerListener() {
        }

        @Override
        public final void f() {
            updateAdState();
        }

        @Override
        public final void c() {
            statusTextView.setText(getResources().getString(R.string.cast_expanded_controller_loading));
        }

        /**
         * A lost client closes the activity only when it was not already marked as disconnected.
         * When the client is connected again, the flag is cleared and the device and ad views are
         * refreshed.
         */
        @Override
        public final void e() {
            d.m.b.c.c.d.n.d_2 remoteMediaClient = getRemoteMediaClient();
            if (remoteMediaClient == null || !remoteMediaClient.i()) {
                if (!isDisconnected) finish();
                return;
            }
            isDisconnected = false;
            updateCastingDevice();
            updateAdState();
        }

        @Override
        public final void a() {
            updateToolbarMetadata();
        }
    }
}
