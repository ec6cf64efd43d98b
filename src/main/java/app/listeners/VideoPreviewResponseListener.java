/*
 * Volley success listener for the use-count request. It only logs the server's reply body under
 * the VideoPreview tag.
 */
package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.evdalio.mbit.activity.VideoPreviewWave;

/**
 * The server counted the template's use.
 */
public class VideoPreviewResponseListener implements Response.Listener<String> {
    public final VideoPreviewWave activity;

    public VideoPreviewResponseListener(VideoPreviewWave activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("VideoPreview", response);
    }
}
