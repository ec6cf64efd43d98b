package app.listeners;

import com.downloader.OnPauseListener;
import com.evdalio.mbit.activity.PlayVideo;

/**
 * The template's download paused: it stays marked as in progress and resumes by itself.
 */
public class PlayVideoPauseListener implements OnPauseListener {
    public final PlayVideo activity;

    public PlayVideoPauseListener(PlayVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        // Stays true while paused, so the download is not treated as stopped.
        activity.downloadInProgress = true;
    }
}
