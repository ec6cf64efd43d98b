/*
 * Opens the player for a tapped video card, but only when the adapter has a listener. The listener
 * is cast to MainActivity. The video at the holder's current adapter position is serialized to
 * JSON with Gson and stored under the extra "video_object". The intent is kept in the activity's
 * launchIntent and started through its app's startActivityWithAd.
 */
package app.media.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.evdalio.mbit.activity.MainActivity;
import com.evdalio.mbit.activity.PlayVideo;

import app.model.VideoItem;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoItem item;
    public final VideoListAdapter.VideoViewHolder holder;

    public VideoItemClickListener(VideoListAdapter videoListAdapter, VideoItem item, VideoListAdapter.VideoViewHolder holder) {
        this.adapter = videoListAdapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Logs the item captured at bind time. The video that is launched is looked up again by
        // position below, so the two can differ after the list changes.
        Log.e("MyImage", "Hight" + item.height + " Width" + item.width);
        if (adapter.listener != null) {
            // A holder with no current position returns -1, and videos.get(-1) then throws
            // IndexOutOfBoundsException.
            int pos = holder.getAdapterPosition();
            VideoItem selectedVideo = adapter.videos.get(pos);
            // Requires the listener to be a MainActivity; any other implementation throws
            // ClassCastException.
            MainActivity activity = (MainActivity) adapter.listener;
            activity.launchIntent = new Intent(activity.activity, PlayVideo.class);
            activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.launchIntent.putExtra("video_object", new Gson().toJson(selectedVideo));
            activity.app.startActivityWithAd(activity.launchIntent, activity);
        }
    }
}
