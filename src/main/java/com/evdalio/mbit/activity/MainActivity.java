/*
 * Shows two two-column staggered video grids, one for the newest items and one for the popular
 * items, and switches between them with bottom buttons. onCreate loads a banner, starts a
 * three-step showcase sequence and, when connected, calls fetchVideos. A successful response fills
 * dataVideoList and popularVideoList, then setupLists empties the shown lists, rebuilds both
 * adapters and posts AppendNextItemsTask and AppendMoreItemsTask one second later. Scrolling near
 * the end posts the same tasks again through the endless scroll listeners. While nothing is shown
 * yet, window touches are blocked, and every response outcome unblocks them.
 */
package com.evdalio.mbit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.evdalio.mbit.R;
import app.media.list.VideoListAdapter;
import app.listeners.AppendMoreItemsTask;
import app.listeners.AppendNextItemsTask;
import app.model.VideoItem;
import app.video.core.showcase.FallbackAnimationFactory;
import app.video.core.showcase.ModernAnimationFactory;
import app.video.core.showcase.ShowcaseSequence;
import app.video.core.showcase.ShowcaseView;
import com.evdalio.mbit.utility.UniBaseApp;

import d.d.b.d.u.v;
import d.g.a.ads.BannerAdLoader;
import d.g.a.ads.EndlessScrollListener;
import d.g.a.e.layout.ViewBoundsProvider;
import d.g.a.e.sizing.ViewSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles its own bottom-button taps through onClick, and the activity field holds
 * this same instance.
 */
public class MainActivity extends AppCompatActivity implements VideoListAdapter.OnVideoSelectListener, View.OnClickListener
{
    //Variable Declaration
    public MainActivity activity;
    public UniBaseApp app;

    /**
     * Managers, views and adapters prefixed video serve the newest grid and those prefixed pop
     * serve the popular grid; setupLists replaces both managers and both adapters on every
     * successful fetch.
     */
    public StaggeredGridLayoutManager videoLayoutManager, popLayoutManager;
    public RecyclerView videoRecyclerView,popRecyclerView;
    public VideoListAdapter videoAdapter, popAdapter;
    /**
     * The list videoAdapter displays, starting empty. The adapter is built over this same object,
     * so it has to be changed in place and never reassigned.
     */
    public ArrayList<VideoItem> newVideoList = new ArrayList<>();
    /**
     * Every "data" entry from the last response, the source the newest grid pages from. Each
     * response clears it first, so a refresh does not add the same items again.
     */
    public ArrayList<VideoItem> dataVideoList = new ArrayList<>();
    /**
     * The list popAdapter displays, changed in place the same way, while popularVideoList below is
     * the parsed "popular" array and is cleared by each response.
     */
    public ArrayList<VideoItem> popVideoList = new ArrayList<>();
    public ArrayList<VideoItem> popularVideoList = new ArrayList<>();
    public ProgressBar progressBar;
    public SwipeRefreshLayout videoRefreshLayout,popRefreshLayout;
    public RelativeLayout noInternetLayout;
    public LinearLayout newButton, downloadButton, popButton;
    public ImageView newIcon,popIcon,randIcon;
    public TextView newLabel, popLabel, randLabel;

    /**
     * Per-grid paging counters, set back to 0 by setupLists on every successful fetch.
     */
    public int newPageIndex = 0, popPageIndex = 0;
    public Intent launchIntent;
    /**
     * Assigned inside the addOnScrollListener calls in onCreate; setupLists reads both fields, so
     * they must be set before any response arrives.
     */
    public EndlessScrollListener videoScrollListener, popScrollListener;

    public String tag = "MainActivity";
    /**
     * Each constant carries an int id, and the activity stores that int in sortOrder rather than
     * the enum itself.
     */
    public enum SortOrder
    {
        NEWEST      (1),
        POPULAR    (2);

        public final int id;
        SortOrder(int id) {
            this.id = id;
        }
    }
    /**
     * Starts as NEWEST (1). onClick compares against it, so the two refresh layouts are swapped
     * only when the selection actually changes.
     */
    public int sortOrder = SortOrder.NEWEST.id;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // The application object must be a UniBaseApp, otherwise this cast throws
        // ClassCastException at startup.
        app = (UniBaseApp) getApplicationContext();

        //load ad
        View bannerAd = findViewById(R.id.adView);
        BannerAdLoader adViewLoader = new BannerAdLoader(this, bannerAd);
        adViewLoader.loadBannerAd();

        videoRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_video_list);
        popRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipePop);
        progressBar = (ProgressBar) findViewById(R.id.progress_video_list);
        noInternetLayout = (RelativeLayout) findViewById(R.id.rv_no_internet);

        videoRecyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        popRecyclerView = (RecyclerView) findViewById(R.id.rv_pop_list);

        //buttons
        newIcon = (ImageView) findViewById(R.id.imgNew);
        popIcon = (ImageView) findViewById(R.id.imgPop);
        randIcon = (ImageView) findViewById(R.id.imgRand);
        newLabel = (TextView) findViewById(R.id.tvNew);
        popLabel = (TextView) findViewById(R.id.tvPop);
        randLabel = (TextView) findViewById(R.id.tvRand);
        newButton = (LinearLayout) findViewById(R.id.llNew);
        downloadButton = (LinearLayout) findViewById(R.id.llMyDownload);
        popButton = (LinearLayout) findViewById(R.id.llPop);
        newButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        popButton.setOnClickListener(this);

        //Tap Target to guide
        int prompt = Color.parseColor("#9A181531");

        // The sequence is keyed by tag, and its showcases play in the order they are added:
        // newest, then popular, then download.
        ShowcaseSequence sequence = new ShowcaseSequence(this, tag);
        ShowcaseView newShowcase = new ShowcaseView(this);
        newShowcase.setTarget(new ViewBoundsProvider(newButton));
        ShowcaseView.applyDismissText(newShowcase, "Got It");
        ShowcaseView.applyTitleText(newShowcase, "Newest Video");
        ShowcaseView.applyContentText(newShowcase, "Select the newest video\nwith attractive effect " +
                "for your creation.\n");
        // setTarget has to run first, because this default shape is built from newShowcase.target;
        // it is applied only when no shape is set yet.
        if (newShowcase.shape == null)
        {
            newShowcase.setShape(new ViewSize(newShowcase.target));
        }
        if (newShowcase.animationFactory == null)
        {
            // On API 21 or above the modern factory is used unless useFallbackAnimation is set.
            // For example, SDK 19 gets FallbackAnimationFactory, and SDK 28 with the flag false
            // gets ModernAnimationFactory.
            newShowcase.setAnimationFactory(Build.VERSION.SDK_INT >= 21 && !newShowcase.useFallbackAnimation ? new ModernAnimationFactory() : new FallbackAnimationFactory());
        }
        sequence.showcases.add(newShowcase);

        ShowcaseView popularShowcase = new ShowcaseView(this);
        ShowcaseView.applyDismissText(popularShowcase, "Got It");
        popularShowcase.setTarget(new ViewBoundsProvider(popButton));
        ShowcaseView.applyTitleText(popularShowcase, "Popular Video");
        ShowcaseView.applyContentText(popularShowcase, "Select the popular video\neffect for your video creation.\n");
        if (popularShowcase.shape == null)
        {
            popularShowcase.setShape(new ViewSize(popularShowcase.target));
        }
        if (popularShowcase.animationFactory == null)
        {
            popularShowcase.setAnimationFactory(Build.VERSION.SDK_INT >= 21 && !popularShowcase.useFallbackAnimation ? new ModernAnimationFactory() : new FallbackAnimationFactory());
        }
        sequence.showcases.add(popularShowcase);

        ShowcaseView downloadShowcase = new ShowcaseView(this);
        downloadShowcase.setTarget(new ViewBoundsProvider(downloadButton));
        ShowcaseView.applyDismissText(downloadShowcase, "Got It");
        ShowcaseView.applyTitleText(downloadShowcase, "Download Video");
        ShowcaseView.applyContentText(downloadShowcase, "Select the Download\nFor watch your own creation.");
        if (downloadShowcase.shape == null)
        {
            downloadShowcase.setShape(new ViewSize(downloadShowcase.target));
        }
        if (downloadShowcase.animationFactory == null)
        {
            downloadShowcase.setAnimationFactory(Build.VERSION.SDK_INT >= 21 && !downloadShowcase.useFallbackAnimation ? new ModernAnimationFactory() : new FallbackAnimationFactory());
        }
        sequence.showcases.add(downloadShowcase);

        sequence.start();

        //Check Network Connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // before isConnected; this result only decides whether the no-internet panel is shown.
        boolean isConnected = netInfo != null && netInfo.isConnected();
        if (isConnected)
        {
            noInternetLayout.setVisibility(View.GONE);
        }
        else
        {
            noInternetLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        // Fetching is decided by this separate check. The request completes asynchronously on the
        // main thread after onCreate returns, so the scroll listeners assigned further down exist
        // by then.
        if (v.isNetworkConnected(this))
        {
            fetchVideos(false);
        }
        else
        {
            if(newVideoList != null && newVideoList.size() > 0)
                Toast.makeText(activity, "Null", Toast.LENGTH_SHORT).show();
        }

        //color scheme
        videoRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        popRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        //swipe refresh
        videoRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull on either grid reloads both, since fetchVideos(true) turns on the
                // spinners of both layouts and setupLists rebuilds both grids.
                fetchVideos(true);
            }
        });
        popRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                fetchVideos(true);
            }
        });

        //load more
        videoRecyclerView.addOnScrollListener(videoScrollListener = new EndlessScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                loadMoreNewVideos(MainActivity.this);
            }
        });
        popRecyclerView.addOnScrollListener(popScrollListener = new EndlessScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                loadMorePopularVideos(MainActivity.this);
            }
        });
    }

    //Button OnClick
    @Override
    public void onClick(View view)
    {
        // Each tap recolours all three icons and labels to mark the tapped button. The
        // interstitial is offered on every New or Popular tap, even when that grid is already
        // selected.
        if(view.getId() == R.id.llNew)
        {
            newIcon.setImageResource(R.drawable.i_new);
            randIcon.setImageResource(R.drawable.w_rand);
            popIcon.setImageResource(R.drawable.w_pop);
            newLabel.setTextColor(ContextCompat.getColor(activity,R.color.textColor));
            popLabel.setTextColor(ContextCompat.getColor(activity,R.color.white));
            randLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            if(sortOrder != SortOrder.NEWEST.id)
            {
                sortOrder = SortOrder.NEWEST.id;
                videoRefreshLayout.setVisibility(View.VISIBLE);
                popRefreshLayout.setVisibility(View.GONE);
            }
            app.showInterstitialIfReady(activity);
        }
        else if(view.getId() == R.id.llPop)
        {
            newIcon.setImageResource(R.drawable.w_new);
            randIcon.setImageResource(R.drawable.w_rand);
            popIcon.setImageResource(R.drawable.pop);
            newLabel.setTextColor(ContextCompat.getColor(activity,R.color.white));
            popLabel.setTextColor(ContextCompat.getColor(activity,R.color.textColor));
            randLabel.setTextColor(ContextCompat.getColor(activity,R.color.white));

            if(sortOrder != SortOrder.POPULAR.id)
            {
                sortOrder = SortOrder.POPULAR.id;
                videoRefreshLayout.setVisibility(View.GONE);
                popRefreshLayout.setVisibility(View.VISIBLE);
            }
            app.showInterstitialIfReady(activity);
        }
        else if (view.getId() == R.id.llMyDownload)
        {
            Intent intent = new Intent(activity, DownloadedVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The download screen opens through app.startActivityWithAd instead of startActivity,
            // with FLAG_ACTIVITY_NEW_TASK added.
            app.startActivityWithAd(intent,this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so whether the activity closes is left to
        // app.showInterstitialOrFinish.
        app.showInterstitialOrFinish(activity);
    }

    /**
     * new Handler() binds to the calling thread's looper, which here is the main thread from the
     * scroll callback; the append runs 1000 ms later.
     */
    public static void loadMoreNewVideos(MainActivity activity)
    {
        new Handler().postDelayed(new AppendNextItemsTask(activity), 1000);
    }

    public static void loadMorePopularVideos(MainActivity activity)
    {
        new Handler().postDelayed(new AppendMoreItemsTask(activity), 1000);
    }

    /**
     * Runs only after both response arrays are parsed, on the main thread, where it rebuilds both
     * grids from scratch.
     */
    public void setupLists()
    {
        // A refresh starts both grids and their paging over from the first page.
        newVideoList.clear();
        popVideoList.clear();
        newPageIndex = 0;
        popPageIndex = 0;
        videoScrollListener.previousTotal = popScrollListener.previousTotal = 0;
        videoScrollListener.loading = popScrollListener.loading = true;
        videoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(videoLayoutManager);
        // The new adapter wraps the newly emptied newVideoList, so the grid shows nothing until
        // the delayed task appends items.
        videoAdapter = new VideoListAdapter(newVideoList, activity, this);
        videoRecyclerView.setAdapter(videoAdapter);
        // The first page of the newest grid is appended one second after the grid is reset.
        new Handler().postDelayed(new AppendNextItemsTask(this), 1000);

        popLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        popRecyclerView.setLayoutManager(popLayoutManager);
        popAdapter = new VideoListAdapter(popVideoList,activity,this);
        popRecyclerView.setAdapter(popAdapter);
        // The popular grid gets its first page in the same way, on the same one-second delay.
        new Handler().postDelayed(new AppendMoreItemsTask(this), 1000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * homepage true means a swipe refresh, which shows spinners on both layouts; false means the
     * initial load, which shows the centred progress bar. Touches are blocked only when the newest
     * list is empty. For example, on first launch the list size is 0, so touches are blocked; on a
     * refresh with 20 items shown they stay enabled.
     */
    @SuppressLint("WrongConstant")
    public void fetchVideos(final boolean homepage)
    {
        if(homepage)
        {
            videoRefreshLayout.setRefreshing(true);
            popRefreshLayout.setRefreshing(true);
        }
        else
            progressBar.setVisibility(View.VISIBLE);

        if (newVideoList != null && newVideoList.size() > 0)
            setTouchBlocked(false);
        else
            setTouchBlocked(true);

        // A new request queue is created on each call, and the request is sent as a POST with only
        // the headers below and no body.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                v.a("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00dc\u00ce\u00bf\u00bd\u00c2\u00c8\u00c9\u00c6\u00c9\u00c1\u00d3\u00d8\u00c3\u00c8\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00d7\u00c7\u00bc\u00c3\u00ce\u00ca\u00c6\u00bb\u00d3\u00bf\u00cc\u00d7\u00d0\u00c3\u00be\u00bf\u00c9\u00d8\u00ca\u00c2\u00ca"),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both "data" and "popular" are required. If either is missing,
                            // getJSONArray throws and setupLists is skipped, so the grids keep
                            // their previous contents.
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // The list is cleared right before refilling, so only the entries of
                            // this response remain.
                            dataVideoList.clear();
                            // Cleared together with the data list, before either array is read.
                            popularVideoList.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject videoJson = dataArray.getJSONObject(i);
                                VideoItem item = new VideoItem();
                                // Numeric fields arrive as JSON strings and are converted with
                                // Integer.parseInt, so an id of "42" becomes 42.
                                item.id = Integer.parseInt(videoJson.getString("id"));
                                item.name = videoJson.getString("name");
                                item.imageUrl = videoJson.getString("image_url");
                                item.videoUrl = videoJson.getString("video_url");
                                item.assetUrl = videoJson.getString("asset_url");
                                item.assetName = videoJson.getString("asset_name");
                                item.width = Integer.parseInt(videoJson.getString("width"));
                                item.height = Integer.parseInt(videoJson.getString("height"));
                                dataVideoList.add(item);
                            }

                            JSONArray popularArray = jsonObject.getJSONArray("popular");
                            for (int i = 0; i < popularArray.length(); i++) {
                                JSONObject videoJson = popularArray.getJSONObject(i);
                                VideoItem item = new VideoItem();
                                item.id = Integer.parseInt(videoJson.getString("id"));
                                item.name = videoJson.getString("name");
                                item.imageUrl = videoJson.getString("image_url");
                                item.videoUrl = videoJson.getString("video_url");
                                item.assetUrl = videoJson.getString("asset_url");
                                item.assetName = videoJson.getString("asset_name");
                                item.width = Integer.parseInt(videoJson.getString("width"));
                                item.height = Integer.parseInt(videoJson.getString("height"));
                                popularVideoList.add(item);
                            }
                            // The grids are rebuilt only after both arrays are fully parsed, so a
                            // partly parsed response never reaches them.
                            setupLists();

                            if (homepage)
                            {
                                videoRefreshLayout.setRefreshing(false);
                                popRefreshLayout.setRefreshing(false);
                            }
                            else
                                progressBar.setVisibility(View.GONE);

                            // The success path, the JSON failure path and the network error path
                            // each hide the indicator matching homepage and clear the touch block,
                            // so a finished request never leaves the window untouchable.
                            setTouchBlocked(false);
                        }
                        catch (JSONException e)
                        {
                            if (homepage)
                            {
                                videoRefreshLayout.setRefreshing(false);
                                popRefreshLayout.setRefreshing(false);
                            }
                            else
                                progressBar.setVisibility(View.GONE);

                            setTouchBlocked(false);
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        if (homepage)
                        {
                            videoRefreshLayout.setRefreshing(false);
                            popRefreshLayout.setRefreshing(false);
                        }
                        else
                            progressBar.setVisibility(View.GONE);

                        setTouchBlocked(false);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Author", "com.evdalio.mbit");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, including the buttons and
     * pull-to-refresh, until the flag is cleared.
     */
    public void setTouchBlocked(boolean isBlocked)
    {
        if (isBlocked) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
