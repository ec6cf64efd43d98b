/*
 * Ties the shared buffering logic to the progress bar of VideoMakingWave's player.
 */
package app.listeners;

import com.evdalio.mbit.activity.VideoMakingWave;

/**
 * The spinner of VideoMakingWave's player.
 */
public class VideoMakingPlayerListener extends BufferingPlayerListener {
    public VideoMakingPlayerListener(VideoMakingWave activity) {
        super(activity.playerProgressBar);
    }
}
