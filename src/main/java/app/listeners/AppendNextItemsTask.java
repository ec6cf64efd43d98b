package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoItem;

import com.evdalio.mbit.activity.MainActivity;

import java.util.List;

/**
 * Moves the next page of the fetched newest templates into the newest grid.
 */
public class AppendNextItemsTask implements Runnable {
    public static final int PAGE_SIZE = 10;
    public final MainActivity activity;

    public AppendNextItemsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (appendPage(activity.dataVideoList, activity.newVideoList, activity.newPageIndex, activity.videoAdapter)) {
            activity.newPageIndex++;
        }
    }

    /**
     * Appends page number page of from to to and tells the adapter; false when from has no such
     * page.
     */
    public static boolean appendPage(List<VideoItem> from, List<VideoItem> to, int page, RecyclerView.Adapter adapter) {
        // Page 2 covers from[20..29]; with 25 items, end is clipped to 25.
        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, from.size());
        // Past the last page, start >= end: nothing is appended and the index is not advanced.
        if (start >= end) {
            return false;
        }
        to.addAll(from.subList(start, end));
        // The new rows are the last end - start rows of to; 5 rows taking to to 25 start at 20.
        adapter.notifyItemRangeInserted(to.size() - (end - start), end - start);
        return true;
    }
}
