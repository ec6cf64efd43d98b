/*
 * A click listener that dismisses the dialog it was built with and nothing more, so the screen
 * under the dialog stays open; subclasses bind it to specific dialog buttons.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog and stays on the screen.
 */
public class DismissDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DismissDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
