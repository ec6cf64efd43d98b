/*
 * Volley success listener for the splash's ad-id request. It parses the body as JSON, writes one
 * adview row per array entry, and then reloads the ad settings.
 */
package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.evdalio.mbit.activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server's ad ids for this package in the adview table, then reloads the ad settings
 * from it.
 */
public class SplashResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not JSON, or has no "data" array, throws JSONException; it is caught
            // below, so no settings are reloaded.
            JSONArray rows = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Every listed key must be present, or getString throws and the loop stops
                // partway, keeping the rows already inserted.
                activity.databaseHelper.insertAd(row.getString("admob_banner"), row.getString("admob_inter"),
                        row.getString("admob_banner1"), row.getString("fb_banner"), row.getString("fb_inter"),
                        row.getString("fb_banner1"), row.getString("web_link"), row.getString("adfreq"));
            }
            // Reached only after every row has been parsed and inserted.
            SplashActivity.reloadAdConfig(activity);
        } catch (JSONException e) {
            Log.e("SplashResponse", "ad ids not readable", e);
        }
    }
}
