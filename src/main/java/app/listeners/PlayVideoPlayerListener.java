/*
 * Ties the shared buffering logic to PlayVideo's player spinner, which is read once at
 * construction.
 */
package app.listeners;

import com.evdalio.mbit.activity.PlayVideo;

/**
 * The spinner of PlayVideo's player.
 */
public class PlayVideoPlayerListener extends BufferingPlayerListener {
    public PlayVideoPlayerListener(PlayVideo activity) {
        super(activity.exoPlayerProgressBar);
    }
}
