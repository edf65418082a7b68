// Stand-in for ExoPlayer 2.12 ui PlayerView: a frame that holds a player and shows
// the default artwork (no video surface in the stand-in).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.exoplayer2.Player;

/**
 * Unlike ExoPlayer's PlayerView, setPlayer only stores the player, and there is no video surface
 * or controller. The controller settings are only kept, and the resize mode only changes how the
 * artwork is scaled.
 */
public class PlayerView extends FrameLayout {
    private final ImageView artworkView;
    private Player player;
    private int resizeMode;
    private boolean controllerAutoShow = true;
    private int controllerShowTimeoutMs = 5000;
    private boolean useArtwork = true;
    private Drawable defaultArtwork;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        artworkView.setScaleType(resizeMode == 4 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setUseArtwork(boolean useArtwork) {
        this.useArtwork = useArtwork;
        artworkView.setImageDrawable(useArtwork ? defaultArtwork : null);
    }

    public void setDefaultArtwork(Drawable defaultArtwork) {
        this.defaultArtwork = defaultArtwork;
        if (useArtwork) artworkView.setImageDrawable(defaultArtwork);
    }

    public View[] getAdOverlayViews() {
        return new View[0];
    }
}
