package app.listeners;

import com.evdalio.mbit.activity.MainActivity;

/**
 * Moves the next page of the fetched popular templates into the popular grid.
 */
public class AppendMoreItemsTask implements Runnable {
    public final MainActivity activity;

    public AppendMoreItemsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page index moves on only when a page was appended, so a finished list keeps it where
        // it is.
        if (AppendNextItemsTask.appendPage(activity.popularVideoList, activity.popVideoList, activity.popPageIndex, activity.popAdapter)) {
            activity.popPageIndex++;
        }
    }
}
