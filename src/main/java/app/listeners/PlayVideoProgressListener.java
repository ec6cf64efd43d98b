package app.listeners;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.evdalio.mbit.activity.PlayVideo;

/**
 * Shows the downloaded share of the template's zip, in percent.
 */
public class PlayVideoProgressListener implements OnProgressListener {
    public final PlayVideo activity;

    public PlayVideoProgressListener(PlayVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
        // The server may not tell the size; the bar then waits at zero.
        if (progress.totalBytes > 0) {
            // Multiplies before dividing: 3,000 of 12,000 bytes gives 25.
            activity.downloadProgressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
        }
    }
}
