package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evdalio.mbit.activity.SplashActivity;

/**
 * The ad ids could not be fetched: the splash goes on with the ones stored before.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs; reloadAdConfig is not called, so AdConfig stays as it was.
        Log.e("SplashResponse", "ad ids not fetched", error);
    }
}
