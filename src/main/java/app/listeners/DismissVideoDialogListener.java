package app.listeners;

import android.app.Dialog;

import com.evdalio.mbit.activity.VideoMakingWave;

/**
 * The maker's confirm dialog, the close icon: closes it and lets the export go on.
 */
public class DismissVideoDialogListener extends DismissDialogListener {
    /**
     * Behaves like the "no" button: the export keeps running.
     */
    public DismissVideoDialogListener(VideoMakingWave activity, Dialog dialog) {
        super(activity, dialog);
    }
}
