/*
 * Ties the shared buffering logic to the progress bar of VideoPreviewWave's player.
 */
package app.listeners;

import com.evdalio.mbit.activity.VideoPreviewWave;

/**
 * The spinner of VideoPreviewWave's player.
 */
public class VideoPreviewPlayerListener extends BufferingPlayerListener {
    public VideoPreviewPlayerListener(VideoPreviewWave activity) {
        super(activity.progressBar);
    }
}
