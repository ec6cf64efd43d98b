package app.listeners;

import android.app.Dialog;

import com.evdalio.mbit.activity.VideoMakingWave;

/**
 * The maker's confirm dialog, "no": closes it and lets the export go on.
 */
public class CloseVideoDialogListener extends DismissDialogListener {
    /**
     * Adds nothing to DismissDialogListener, so the running export is not touched.
     */
    public CloseVideoDialogListener(VideoMakingWave activity, Dialog dialog) {
        super(activity, dialog);
    }
}
