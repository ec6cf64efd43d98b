/*
 * Lists the .mp4, .jpg and gif files in one fixed folder on shared storage as a two-column grid,
 * newest first, with pull-to-refresh. refresh() sorts the folder listing on the calling thread and
 * filters it by name in a background task. Back on the main thread it installs a new adapter and
 * shows or hides the empty-state view. onCreate wires the views, loads two banner slots and runs
 * the first scan; onResume scans again each time the screen comes back. Back navigation goes
 * through the application object.
 */
package com.evdalio.mbit.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdalio.mbit.R;
import com.evdalio.mbit.utility.UniBaseApp;

import app.media.downloads.DownloadedAdapter;
import app.media.downloads.MediaItem;

import d.g.a.ads.BannerAdLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DownloadedVideoActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<MediaItem> videos;
    public ImageView back;
    public RelativeLayout noContent;
    public UniBaseApp app;

    @SuppressLint("StaticFieldLeak")
    public void refresh() {
        // each scan fills its own list so overlapping refreshes do not mix their results
        final ArrayList<MediaItem> found = new ArrayList<>();
        // The field always points at the latest scan's list, while the adapter gets the same list
        // only when that scan's task completes.
        this.videos = found;
        final File file = new File("/storage/emulated/0/Mbit/");
        if (file.exists()) {
            // listFiles returns null when the path exists but is not a readable directory; that
            // counts as an empty folder.
            File[] listed = file.listFiles();
            final File[] listFiles = listed != null ? listed : new File[0];
            // newest files first
            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // A newer file compares as smaller, so it sorts first: times 200 and 100 give
                    // -1, putting 200 ahead; equal times give 0 and keep no set order.
                    if (first.lastModified() > second.lastModified()) {
                        return -1;
                    }
                    return first.lastModified() < second.lastModified() ? 1 : 0;
                }
            });
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... type) {
                    int i = 0;
                    while (true) {
                        if (i >= listFiles.length) {
                            return null;
                        }
                        // The suffix test is case-sensitive, so a name like CLIP.MP4 is skipped.
                        // The third test has no dot, so any name ending in gif matches.
                        if (listFiles[i].getName().endsWith(".mp4") || listFiles[i].getName().endsWith(".jpg") || listFiles[i].getName().endsWith("gif")) {
                            // The path is rebuilt from the folder constant plus the bare name, not
                            // taken from the File object.
                            MediaItem media = new MediaItem(new StringBuilder("/storage/emulated/0/Mbit/").append(listFiles[i].getName()).toString());
                            found.add(media);
                        }
                        i++;
                    }
                }

                @Override
                protected void onPostExecute(Void res) {
                    super.onPostExecute(res);
                    // When nothing matched, the empty-state view is shown, and hidden again once a
                    // later refresh finds files.
                    if (found.toArray().length <= 0) {
                        noContent.setVisibility(View.VISIBLE);
                    } else {
                        noContent.setVisibility(View.GONE);
                    }
                    // Each completed scan replaces both the adapter and the layout manager, so the
                    // grid always shows one scan's full result.
                    recyclerView.setAdapter(new DownloadedAdapter(DownloadedVideoActivity.this, found, app));
                    recyclerView.setLayoutManager(new GridLayoutManager(DownloadedVideoActivity.this, 2));
                }
            }.execute();
        } else {
            // With no folder the grid keeps any adapter an earlier scan set; only the empty-state
            // view changes.
            noContent.setVisibility(View.VISIBLE);
        }
        // Runs straight after the task is queued, so the refresh spinner stops before the
        // background scan has finished.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onBackPressed() {
        app.showInterstitialOrFinish(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_downloaded_video);
        app = (UniBaseApp)getApplicationContext();
        View adLayout = findViewById(R.id.adView);
        BannerAdLoader bannerAd=new BannerAdLoader(this,adLayout);
        bannerAd.loadBannerAd();

        // The second slot uses the fallback banner call instead of the regular one.
        View secondAdLayout= findViewById(R.id.adView1);
        BannerAdLoader secondBannerAd=new BannerAdLoader(this,secondAdLayout);
        secondBannerAd.loadFallbackBanner();
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_status);
        this.noContent = (RelativeLayout) findViewById(R.id.noContent);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.contentView);
        this.swipeRefresh.setOnRefreshListener(this);
        this.recyclerView.setHasFixedSize(true);
        this.back = (ImageView) findViewById(R.id.btnBack);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadedVideoActivity.this.onBackPressed();
            }
        });
        // onResume follows onCreate, so the first display starts two scans, each filling its own
        // list.
        refresh();
    }

    @Override
    public void onResume() {
        refresh();
        super.onResume();
    }
}
