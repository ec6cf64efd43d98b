/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_ALL = 2;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
