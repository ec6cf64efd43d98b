package app.media.downloads;

import android.view.View;

/**
 * Deletes the downloaded file for one row, then shows an interstitial if one is ready.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final DownloadedAdapter adapter;
    public final MediaItem holder;
    public final int position;

    public DeleteClickListener(DownloadedAdapter downloadedAdapter, MediaItem item, int position) {
        this.adapter = downloadedAdapter;
        this.holder = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The row's place is looked up at the tap, since an earlier delete can leave the
            // bind-time position stale; an out-of-range index is swallowed, and the ad call is
            // then skipped.
            adapter.deleteFile(holder.path, DownloadedAdapter.items.indexOf(holder));
            adapter.application.showInterstitialIfReady(adapter.activity);
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
