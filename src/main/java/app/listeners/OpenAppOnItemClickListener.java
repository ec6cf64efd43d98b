/*
 * On a tap in a list, looks up the tapped item's link and starts an ACTION_VIEW intent for it, so
 * the system picks the app that opens that URI.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.media.list.ThumbnailAdapter;

import com.evdalio.mbit.activity.MoreAppActivity;

/**
 * Opens the link of the tapped app.
 */
public class OpenAppOnItemClickListener implements AdapterView.OnItemClickListener {
    public final MoreAppActivity.AppListTask task;

    public OpenAppOnItemClickListener(MoreAppActivity.AppListTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must be a ThumbnailAdapter, and position indexes its items list
        // directly.
        String link = ((ThumbnailAdapter) parent.getAdapter()).items.get(position).link;
        parent.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
