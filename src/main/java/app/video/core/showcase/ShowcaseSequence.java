package app.video.core.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its showcases one after another, each once per sequence id: how many were dismissed is
 * remembered on the device, so a sequence goes on where it was left and never comes back once done.
 */
public class ShowcaseSequence {
    public final Activity activity;
    public final String id;
    /**
     * The list order is the order shown; adding a showcase in front shifts which ones count as
     * seen.
     */
    public final List<ShowcaseView> showcases = new ArrayList<>();
    public final SharedPreferences prefs;

    public ShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        this.prefs = activity.getSharedPreferences("showcase_sequences", Context.MODE_PRIVATE);
    }

    public void start() {
        // posted so the targets are laid out before the first one is measured
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });
    }

    public void showNext() {
        // The stored count is also the index of the next showcase to show, and 0 before any.
        final int dismissed = prefs.getInt(id, 0);
        // When the sequence is done or the screen is closing, nothing is shown and the stored
        // count stays.
        if (dismissed >= showcases.size() || activity.isFinishing()) {
            return;
        }
        ShowcaseView showcase = showcases.get(dismissed);
        showcase.onDismiss = new Runnable() {
            @Override
            public void run() {
                // dismissed is captured per showing, so dismissing twice writes the same value.
                prefs.edit().putInt(id, dismissed + 1).apply();
                showNext();
            }
        };
        showcase.show();
    }
}
