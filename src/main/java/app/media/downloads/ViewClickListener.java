/*
 * Opens the viewer for a tapped row. It records the row's index in the adapter's static
 * selectedPosition, then hands a new-task intent to the application's startActivityWithAd together
 * with the adapter's activity.
 */
package app.media.downloads;

import android.content.Intent;
import android.view.View;

import com.evdalio.mbit.activity.ViewActivity;

public class ViewClickListener implements View.OnClickListener {
    public final DownloadedAdapter adapter;
    public final int position;

    public ViewClickListener(DownloadedAdapter downloadedAdapter, int position) {
        this.adapter = downloadedAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at bind time and must still be in range. After deletes, get()
        // throws IndexOutOfBoundsException for a position past the end.
        MediaItem item = DownloadedAdapter.items.get(position);
        DownloadedAdapter.selectedPosition = DownloadedAdapter.items.indexOf(item);
        Intent viewIntent = new Intent(adapter.activity, ViewActivity.class);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.application.startActivityWithAd(viewIntent, adapter.activity);
    }
}
