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
            // The position comes from bind time; an out-of-range index is swallowed, and the ad
            // call is then skipped.
            adapter.deleteFile(holder.path, position);
            adapter.application.showInterstitialIfReady(adapter.activity);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
}
