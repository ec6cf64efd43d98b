package app.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evdalio.mbit.activity.VideoPreviewWave;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server which template was used for the saved video, so it counts towards Popular.
 */
public class VideoPreviewRequest extends StringRequest {
    public final VideoPreviewWave activity;

    public VideoPreviewRequest(VideoPreviewWave activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Read when Volley builds the body, not when the request is created.
        params.put("id", String.valueOf(activity.videoObject.id));
        return params;
    }
}
