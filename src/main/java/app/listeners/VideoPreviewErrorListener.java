package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evdalio.mbit.activity.VideoPreviewWave;

/**
 * The use could not be counted; the preview plays all the same.
 */
public class VideoPreviewErrorListener implements Response.ErrorListener {
    public final VideoPreviewWave activity;

    public VideoPreviewErrorListener(VideoPreviewWave activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs; nothing is retried and the preview is left as it was.
        Log.e("VideoPreview", "use not counted", error);
    }
}
