/*
 * Handles a row's share tap by choosing a MIME type from the item's path suffix and passing it,
 * with the path, to the adapter's shareFile.
 */
package app.media.downloads;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final DownloadedAdapter adapter;
    public final MediaItem item;

    public ShareClickListener(DownloadedAdapter downloadedAdapter, MediaItem mediaItem) {
        this.adapter = downloadedAdapter;
        this.item = mediaItem;
    }

    @Override
    public void onClick(View view) {
        // Only ".jpg" and ".mp4" are matched, case-sensitively. Any other suffix, such as ".jpeg"
        // or ".png", makes the tap do nothing.
        if (item.path.endsWith(".jpg")) {
            adapter.shareFile("image/jpeg", item.path);
        } else if (item.path.endsWith(".mp4")) {
            adapter.shareFile("video/mp4", item.path);
        }
    }
}
