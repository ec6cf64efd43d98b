package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.evdalio.mbit.activity.PlayVideo;

/**
 * The end of the template's download: unzips it into the temp folder and goes on to the maker, or
 * says it failed and gives the Create button back.
 */
public class PlayVideoDownloadListener implements OnDownloadListener {
    public final PlayVideo activity;

    public PlayVideoDownloadListener(PlayVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {
        // The zip sits at zipFile and is extracted into tempDir.
        activity.unzipFile(activity.zipFile.getPath(), activity.tempDir.getPath());
    }

    @Override
    public void onError(Error error) {
        // Puts the screen back as it was before the tap: the bar is hidden and the button is shown
        // and enabled again.
        activity.downloadInProgress = false;
        activity.downloadProgressBar.setVisibility(View.GONE);
        activity.createVideoButton.setVisibility(View.VISIBLE);
        activity.createVideoButton.setEnabled(true);
        Toast.makeText(activity, "Download failed, please try again.", Toast.LENGTH_SHORT).show();
    }
}
