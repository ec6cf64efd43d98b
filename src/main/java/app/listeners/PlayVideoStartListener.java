/*
 * Resets PlayVideo's download bar to zero when the template download starts.
 */
package app.listeners;

import com.downloader.OnStartOrResumeListener;
import com.evdalio.mbit.activity.PlayVideo;

/**
 * The template's download started: its progress starts from nothing.
 */
public class PlayVideoStartListener implements OnStartOrResumeListener {
    public final PlayVideo activity;

    public PlayVideoStartListener(PlayVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onStartOrResume() {
        // Runs on resume as well, so the bar sits at zero until the next progress callback.
        activity.downloadProgressBar.setProgress(0);
    }
}
