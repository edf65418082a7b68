// Stand-in for the Play services Cast framework UIMediaController, with the
// public bind and click members the expanded controller calls. No receiver device is ever found here, so
// there is never a remote media client: bound views show their "no session" state (controls disabled,
// session-only views hidden, the item image's placeholder shown) and the click handlers have nothing to
// send to.
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import java.util.ArrayList;
import java.util.List;

public class UIMediaController {
    private final Activity activity;
    private final List<View> boundViews = new ArrayList<>();
    private RemoteMediaClient.Listener listener;

    public UIMediaController(Activity activity) {
        this.activity = activity;
    }

    public void setPostRemoteMediaClientListener(RemoteMediaClient.Listener listener) {
        this.listener = listener;
    }

    /** the client of the current cast session: none, since no session ever starts here */
    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    private void bind(View view, boolean enabled) {
        boundViews.add(view);
        view.setEnabled(enabled && getRemoteMediaClient() != null);
    }

    public void bindImageViewToImageOfCurrentItem(ImageView view, ImageHints hints, View placeholder) {
        bind(view, true);
        if (placeholder != null) placeholder.setVisibility(View.VISIBLE);
    }

    public void bindViewToLoadingIndicator(View view) {
        bind(view, true);
        view.setVisibility(View.GONE);
    }

    public void bindSeekBar(CastSeekBar seekBar, long updateIntervalMs) {
        bind(seekBar, true);
        seekBar.setProgress(0);
    }

    public void bindTextViewToStreamPosition(TextView view, boolean showHours) {
        bind(view, true);
        view.setText(showHours ? "0:00:00" : "00:00");
    }

    public void bindTextViewToStreamDuration(TextView view) {
        bind(view, true);
        view.setText("00:00");
    }

    public void bindViewVisibilityToMediaSession(View view, int visibilityWhenNoSession) {
        bind(view, true);
        if (getRemoteMediaClient() == null) view.setVisibility(visibilityWhenNoSession);
    }

    public void bindImageViewToPlayPauseToggle(ImageView view, Drawable play, Drawable pause, Drawable stop,
                                               View loadingIndicator, boolean hideWhenLoading) {
        bind(view, true);
        view.setImageDrawable(play);
    }

    public void bindViewToSkipPrev(View view, int visibilityWhenDisabled) {
        bind(view, true);
    }

    public void bindViewToSkipNext(View view, int visibilityWhenDisabled) {
        bind(view, true);
    }

    public void bindViewToRewind(View view, long skipStepMs) {
        bind(view, true);
    }

    public void bindViewToForward(View view, long skipStepMs) {
        bind(view, true);
    }

    public void bindImageViewToMuteToggle(ImageView view) {
        bind(view, true);
    }

    public void bindViewToClosedCaption(View view) {
        bind(view, true);
    }

    public void onPlayPauseToggleClicked(ImageView view) {
    }

    public void onSkipPrevClicked(View view) {
    }

    public void onSkipNextClicked(View view) {
    }

    public void onRewindClicked(View view, long skipStepMs) {
    }

    public void onForwardClicked(View view, long skipStepMs) {
    }

    public void onMuteToggleClicked(ImageView view) {
    }

    public void onClosedCaptionClicked(View view) {
    }

    /** unbinds every view and drops the listener */
    public void dispose() {
        boundViews.clear();
        listener = null;
    }
}
