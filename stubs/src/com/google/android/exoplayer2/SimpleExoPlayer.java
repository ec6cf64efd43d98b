/* Stand-in for the ExoPlayer video player at the version the app calls (ExoPlayerFactory, ExtractorMediaSource), which no registry here serves: a plain stand-in that lets the app run. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** The player: it prepares a source, then reports buffering and, on the main looper, ready. */
public class SimpleExoPlayer {
    public Object source;
    public boolean playWhenReady;
    public int state = Player.STATE_IDLE;
    public int repeatMode;

    public final CopyOnWriteArrayList<BasePlayer.ListenerHolder> listeners = new CopyOnWriteArrayList<>();

    /** Prepares the source. */
    public void prepare(Object mediaSource) {
        source = mediaSource;
        setState(Player.STATE_BUFFERING);
        // Turns ready a main-loop step later without reading the source, unlike ExoPlayer.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (state == Player.STATE_BUFFERING) {
                    setState(Player.STATE_READY);
                }
            }
        });
    }

    /** Sets play-when-ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    /** Play-when-ready. */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Playback state, 1 to 4. */
    public int getPlaybackState() {
        return state;
    }

    /** Sets the repeat mode. */
    public void setRepeatMode(int repeatMode) {
        // Stored only: nothing loops here.
        this.repeatMode = repeatMode;
    }

    /** Releases the player. */
    public void release() {
        source = null;
        setState(Player.STATE_IDLE);
    }

    /** Adds a listener unless it is there already. */
    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(new BasePlayer.ListenerHolder(listener));
    }

    public void setState(int newState) {
        state = newState;
        for (BasePlayer.ListenerHolder holder : listeners) {
            holder.listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
