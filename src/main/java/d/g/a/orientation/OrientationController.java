/*
 * Holds the state that OrientationWatcher reads and updates on every reading: the threshold in
 * degrees, the hold time, the last orientation seen and the last orientation dispatched.
 */
package d.g.a.orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class OrientationController {

    public OrientationController(Context mContext) {
        this.context = mContext;
    }

    public Context context;

    public OrientationEventListener listener;

    public Callback callback;

    public int threshold = 20;

    public long heldMillis = 0;
    public long lastChangeMillis = 0;

    public Orientation orientation = Orientation.PORTRAIT;
    /**
     * Starts at portrait, so holding portrait dispatches nothing until another orientation has
     * been dispatched first.
     */
    public int lastDispatched = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public enum Orientation {
        PORTRAIT,
        REVERSE_PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE;

    }

    public interface Callback {
    }
}
