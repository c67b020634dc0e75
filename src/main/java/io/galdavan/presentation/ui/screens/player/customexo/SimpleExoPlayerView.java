/*
 * Frame view that plays an ExoPlayer's video on a TextureView inside an AspectRatioFrameLayout. It
 * adds that frame as its first child, so children declared in XML, including the controller with
 * id exo_controller, sit above the video. setPlayer moves the video output from the old player to
 * the new one and passes the player to the controller. A touch down toggles the controller, and
 * any key event shows it. Attaching a player auto-shows the controller when the player is idle,
 * ended or paused. A layout without a controller turns controller handling off.
 */
package io.galdavan.presentation.ui.screens.player.customexo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;

import io.galdavan.app.R;

/**
 * The player view: a video surface in a resizable frame, with the controller the layout declares
 * inside the view (id exo_controller) on top of it.
 */
public class SimpleExoPlayerView extends FrameLayout {
    /**
     * Null when the layout has none. The methods that call it without checking require a layout
     * that declares the controller.
     */
    public PlaybackControlView controller;
    private final AspectRatioFrameLayout contentFrame;
    private final TextureView surfaceView;
    private SimpleExoPlayer player;
    private boolean useController = true;
    private boolean controllerAutoShow = true;
    private boolean controllerHideOnTouch = true;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with null attributes, so this view's XML attributes do not apply to the inner
        // frame.
        contentFrame = new AspectRatioFrameLayout(context, null);
        surfaceView = new TextureView(context);
        contentFrame.addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added in the constructor, before inflation adds the XML children, so the video stays at
        // index 0, beneath them.
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        controller = findViewById(R.id.exo_controller);
        if (controller != null) {
            // The controller starts hidden until a player or some input shows it.
            controller.hide();
        } else {
            // Turns off the touch, key and auto-show paths that would otherwise use the
            // controller.
            useController = false;
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Reassigning the same player is a no-op, so its surface is not detached and reattached.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            // The old player stops rendering into this view's texture.
            this.player.setVideoTextureView(null);
        }
        this.player = player;
        if (useController) {
            // The controller receives the new player, which may be null.
            controller.setPlayer(player);
        }
        if (player != null) {
            player.setVideoTextureView(surfaceView);
            // Whether the controller appears depends on the player's state; see
            // maybeShowController.
            maybeShowController();
        } else {
            hideController();
        }
    }

    /**
     * Only sets playWhenReady. It does nothing without a player.
     */
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Read only by maybeShowController, so a change takes effect at the next setPlayer.
     */
    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void hideController() {
        controller.hide();
    }

    /**
     * Turning the controller off hides it and unhooks the player from it. Turning it back on
     * re-attaches the current player. Setting the same value does nothing.
     */
    public void setUseController(boolean useController) {
        if (this.useController == useController) {
            return;
        }
        this.useController = useController;
        if (useController) {
            controller.setPlayer(player);
        } else {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        controller.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    /**
     * When false, a touch on a visible controller leaves it shown.
     */
    public void hideControllerOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is consumed. Every other action, and every touch with no player or no
        // controller, returns false.
        if (!useController || player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // For example, a tap while the controller is hidden shows it. A second tap hides it if
        // hide-on-touch is set.
        if (!controller.isVisible()) {
            controller.show();
        } else if (controllerHideOnTouch) {
            controller.hide();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key down and key up show the controller. The event is still dispatched normally
        // afterwards, so the controller and children receive it.
        if (useController && player != null) {
            controller.show();
        }
        return super.dispatchKeyEvent(event);
    }

    private void maybeShowController() {
        // Shows the controller when the player is idle, ended, or not set to play. A player
        // buffering with playWhenReady true stays without a controller.
        int state = player.getPlaybackState();
        if (useController && controllerAutoShow
                && (state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady())) {
            controller.show();
        }
    }
}
