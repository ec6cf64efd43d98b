/*
 * Fetches a list of other apps from a server and shows them in a grid with two banners. onCreate
 * starts AppListTask, loads both banners, wires the back button and finds the grid. The task sends
 * a POST in the background and returns either the response body or the strings "exception" or
 * "unsuccessful". onPostExecute parses the "message" array into AppInfo items and sets the adapter
 * and click listener only when at least one item was added. The sentinel strings fail to parse as
 * JSON, so in those cases the grid stays empty.
 */
package com.evdalio.mbit.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdalio.mbit.R;
import app.media.list.ThumbnailAdapter;
import app.listeners.OpenAppOnItemClickListener;
import com.evdalio.mbit.helper.AppInfo;
import com.evdalio.mbit.utility.UniBaseApp;

import d.d.b.d.u.v;
import d.g.a.ads.BannerAdLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppActivity extends AppCompatActivity
{
    public UniBaseApp app;
    public ImageView backButton;
    public GridView appGrid;

    /**
     * Items are only appended here, never cleared, and one task runs per onCreate.
     */
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    @Override
    public void onBackPressed()
    {
        app.showInterstitialOrFinish(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        app = (UniBaseApp) getApplicationContext();

        //execute code
        new AppListTask().execute("");

        //Load Ad
        View bannerAd = findViewById(R.id.adView);
        BannerAdLoader adViewLoader = new BannerAdLoader(this, bannerAd);
        adViewLoader.loadBannerAd();

        View bannerAlternate = findViewById(R.id.adView1);
        BannerAdLoader alternateAdViewLoader = new BannerAdLoader(this, bannerAlternate);
        // The second banner view loads through loadFallbackBanner instead of loadBannerAd.
        alternateAdViewLoader.loadFallbackBanner();

        backButton = (ImageView)findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        appGrid = (GridView)findViewById(R.id.applist);
    }

    //AsyncTask
    public class AppListTask extends AsyncTask<String, String, String>
    {
        public HttpURLConnection connection;
        public URL url = null;
        /**
         * The dialog is created with the activity as context when the task object is constructed.
         */
        public ProgressDialog progressDialog = new ProgressDialog(MoreAppActivity.this);

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }

        @Override
        public String doInBackground(String... params)
        {
            try
            {
                // The app's package name is appended to the end of the request address.
                url = new URL(v.a("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00dc\u00ce\u00bf\u00bd\u00c2\u00c8\u00c9\u00c6\u00c9\u00c1\u00d3\u00d8\u00c3\u00c8\u00d7\u00bb\u00be\u00d0\u00bf\u00cc\u00ce\u00c3\u00cd\u00bf\u00db\u00c3\u00be\u00d7\u00bc\u00bb\u00c8\u00c8\u00bf\u00cc\u00bb\u00ca\u00ca\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9")
                        + MoreAppActivity.this.getPackageName());
            } catch (MalformedURLException e) {
                // Handle invalid URL
                e.printStackTrace();
                return "exception";
            }

            try
            {
                //Set up the initial connection
                connection = (HttpURLConnection) url.openConnection();
                // Reading and connecting each wait up to 15 seconds before an IOException ends the
                // task with "exception".
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.connect();

            }
            catch (IOException e)
            {
                e.printStackTrace();
                return "exception";
            }

            try
            {
                // Only HTTP 200 reads the body, and its lines are joined without separators, which
                // does not change the meaning of JSON.
                int response_code = connection.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK)
                {
                    // Read data sent from server
                    InputStream input = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null)
                    {
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    return (result.toString());

                }
                else
                {
                    return ("unsuccessful");
                }

            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally
            {
                // disconnect runs on every path that passes the connect step, including the early
                // returns inside the try.
                connection.disconnect();
            }

            return "exception";
        }

        @Override
        public void onPostExecute(String result)
        {
            progressDialog.dismiss();
            try
            {
                // A sentinel string is not JSON, so the parse throws, the exception is logged and
                // the grid keeps no adapter.
                JSONObject jsonResponse = new JSONObject(result);
                JSONArray jsonArray = jsonResponse.getJSONArray("message");
                for(int i=0 ; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AppInfo appInfo = new AppInfo();
                    // The id value is read and discarded, but getString still throws if "id" is
                    // missing. That stops the loop and skips the adapter setup, although items
                    // added earlier stay in apps.
                    jsonObject.getString("id");
                    appInfo.imageUrl = jsonObject.getString("img");
                    appInfo.link = jsonObject.getString("link");
                    appInfo.name = jsonObject.getString("name");
                    apps.add(appInfo);
                }

                if (apps.size() > 0)
                {
                    ThumbnailAdapter adapter = new ThumbnailAdapter(MoreAppActivity.this,apps);
                    appGrid.setAdapter(adapter);
                    // The click listener receives the task instance rather than the activity.
                    appGrid.setOnItemClickListener(new OpenAppOnItemClickListener(this));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
