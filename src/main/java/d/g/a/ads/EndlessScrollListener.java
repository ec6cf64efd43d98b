package d.g.a.ads;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the last span's first visible position comes within five items of the end,
 * once per load.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotal = 0; // The total number of items in the dataset after the last load
    public boolean loading = true; // True if we are still waiting for the last set of data to load.

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int visibleItemCount = view.getChildCount();
        int totalItemCount = view.getLayoutManager().getItemCount();

        // The RecyclerView must use a StaggeredGridLayoutManager or this cast throws.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) view.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        // First visible item position of each span
        int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);

        // Loading clears only when the item count grows; if a load adds nothing, loading stays
        // true and onLoadMore never fires again.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        int visibleThreshold = 5;
        // Example: 40 items, 10 children, last span at 26 gives 30 <= 31, so more is loaded.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPositions[spanCount - 1] + visibleThreshold)) {
            // End has been reached
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
