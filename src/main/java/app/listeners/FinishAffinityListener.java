package app.listeners;

import android.view.View;

import com.evdalio.mbit.activity.HomeActivity;

/**
 * "Yes" of the exit dialog: closes every screen of the app.
 */
public class FinishAffinityListener implements View.OnClickListener {
    public final HomeActivity activity;

    public FinishAffinityListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishes this activity and those below it in the task that share its affinity.
        activity.finishAffinity();
    }
}
