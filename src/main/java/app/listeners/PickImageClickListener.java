/*
 * Handles the confirm dialog's yes button by cancelling the export in progress and resetting the
 * export panel. It then opens the system picker for one image; the result comes back to the maker
 * activity.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evdalio.mbit.R;
import com.evdalio.mbit.activity.VideoMakingWave;

import java.io.File;

/**
 * "Yes" of the maker's confirm dialog: stops the running export, drops its partial file, puts the
 * export panel away and picks an image for the tapped slot.
 */
public class PickImageClickListener implements View.OnClickListener {
    public final VideoMakingWave activity;
    public final Dialog dialog;

    public PickImageClickListener(VideoMakingWave activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The running task is killed only when an FFmpeg handle exists and that task is still
        // running, so a finished or never-started export is left alone.
        if (activity.ffmpeg != null && activity.ffmpeg.isCommandRunning(activity.ffmpegTask)) {
            activity.ffmpeg.killRunningProcesses(activity.ffmpegTask);
        }
        // Removes the partial output file; File.delete returns false rather than throwing when no
        // file exists.
        new File(activity.outputFilePath).delete();
        activity.exportLayout.setVisibility(View.GONE);
        activity.exportProgressBar.setVisibility(View.GONE);
        activity.exportButton.setVisibility(View.VISIBLE);
        try {
            // 9162 is the request code the picked image returns with.
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 9162);
        } catch (ActivityNotFoundException e) {
            // When no app can handle ACTION_GET_CONTENT for images, a short toast is shown instead
            // of an uncaught exception.
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }
}
