// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.SimpleExoPlayer: a player that renders
// nothing. prepare() opens the source's data on a loading thread and reports BUFFERING, then READY (or
// a SOURCE error, then IDLE); a progressive source read to its end reports ENDED. Events are delivered
// on the main Looper; release() drops the ones not yet delivered. The position advances while READY
// and playing, and is kept across stop() and prepare().
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler eventHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean loading;
    private boolean released;
    // Bumped by prepare, stop and release; a loading thread reports only while its number is current.
    private volatile int loadId;
    private long positionMs;
    private long positionSetAtMs = SystemClock.elapsedRealtime();
    private Surface surface;
    private TextureView textureView;

    protected SimpleExoPlayer() {}

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            keepPosition();
            this.playWhenReady = playWhenReady;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        final int id = ++loadId;
        loading = true;
        post(() -> changeState(STATE_BUFFERING));
        Thread loader = new Thread(() -> load(id, mediaSource), "ExoPlayerStandIn:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void load(int id, MediaSource mediaSource) {
        DataSource data = null;
        try {
            data = mediaSource.openSource();
            byte[] buffer = new byte[8192];
            int read = data.read(buffer, 0, buffer.length);
            postLoaded(id, () -> {
                loading = false;
                changeState(STATE_READY);
            });
            if (mediaSource instanceof ExtractorMediaSource) {
                // A progressive stream is consumed while playing; its end is the end of the media.
                while (read != -1 && id == loadId) {
                    if (playWhenReady) {
                        read = data.read(buffer, 0, buffer.length);
                    } else {
                        Thread.sleep(50);
                    }
                }
                if (read == -1) {
                    postLoaded(id, () -> changeState(STATE_ENDED));
                }
            }
        } catch (IOException e) {
            postLoaded(id, () -> {
                loading = false;
                ExoPlaybackException error = ExoPlaybackException.createForSource(e);
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
            postLoaded(id, () -> changeState(STATE_IDLE));
        } catch (RuntimeException e) {
            postLoaded(id, () -> {
                loading = false;
                ExoPlaybackException error = ExoPlaybackException.createForUnexpected(e);
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
            postLoaded(id, () -> changeState(STATE_IDLE));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (data != null) {
                try {
                    data.close();
                } catch (IOException ignored) {
                    // the data is no longer needed
                }
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        // No event follows a seek here; ExoPlayer reports a position discontinuity to its
        // listeners.
        this.positionMs = positionMs;
        positionSetAtMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void stop() {
        loadId++;
        loading = false;
        post(() -> changeState(STATE_IDLE));
    }

    @Override
    public void release() {
        loadId++;
        released = true;
        loading = false;
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public long getCurrentPosition() {
        // Counts wall-clock time since the last seek or state change, unlike ExoPlayer, which
        // reports the rendered position: seekTo(1000) then 500 ms READY and playing gives 1500.
        if (playbackState == STATE_READY && playWhenReady) {
            return positionMs + SystemClock.elapsedRealtime() - positionSetAtMs;
        }
        return positionMs;
    }

    /**
     * ExoPlayer gives the format of the video track being played, and null only when there is
     * none.
     */
    public Format getVideoFormat() {
        // Nothing is decoded, so no track format is known.
        return null;
    }

    /**
     * Always null too; ExoPlayer gives the format of the audio track being played.
     */
    public Format getAudioFormat() {
        return null;
    }

    public void setVideoSurface(Surface surface) {
        // Only kept here; ExoPlayer hands the surface to its video renderers.
        this.surface = surface;
    }

    public void setVideoTextureView(TextureView textureView) {
        // Only kept here; ExoPlayer takes the view's surface and follows its changes.
        this.textureView = textureView;
    }

    private void keepPosition() {
        positionMs = getCurrentPosition();
        positionSetAtMs = SystemClock.elapsedRealtime();
    }

    private void changeState(int state) {
        keepPosition();
        playbackState = state;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void post(Runnable event) {
        if (!released) {
            eventHandler.post(event);
        }
    }

    private void postLoaded(int id, Runnable event) {
        eventHandler.post(() -> {
            if (!released && id == loadId) {
                event.run();
            }
        });
    }
}
