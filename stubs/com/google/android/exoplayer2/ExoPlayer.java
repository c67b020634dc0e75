// Stand-in for ExoPlayer 2.6.1 com.google.android.exoplayer2.ExoPlayer: a Player that plays a MediaSource.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    int STATE_IDLE = Player.STATE_IDLE;
    int STATE_BUFFERING = Player.STATE_BUFFERING;
    int STATE_READY = Player.STATE_READY;
    int STATE_ENDED = Player.STATE_ENDED;

    interface EventListener extends Player.EventListener {}

    void prepare(MediaSource mediaSource);
}
