package com.evdalio.mbit.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.video.core.ads.BannerAdLoader;
import app.media.downloads.DownloadedAdapter;
import app.media.downloads.MediaItem;

import c.b.k.h;

import com.google.android.material.appbar.AppBarLayout;
import com.evdalio.mbit.R;
import com.evdalio.mbit.univideoview.UniversalVideoView;
import com.evdalio.mbit.utility.UniBaseApp;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the shared DownloadedAdapter list. It reads DownloadedAdapter.items and
 * selectedPosition at creation, so those must be set before this activity starts.
 */
public class ViewActivity extends h {
    public ViewPager viewPager;
    public ArrayList<MediaItem> mediaItems;
    public UniversalVideoView[] videoViews;
    public MediaPagerAdapter pagerAdapter;
    public int itemCount;
    public int currentPosition;
    public CardView shareButton, deleteButton;
    public ImageView backButton;
    public RelativeLayout containerLayout;
    public AppBarLayout appBar;
    public boolean enabled = true;

    public UniBaseApp appContext;

    public Context context;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        getWindow().setFlags(1024, 1024);
        r().e();
        setContentView(R.layout.activity_view);
        this.appContext = (UniBaseApp)getApplicationContext();
        new BannerAdLoader(this, findViewById(R.id.adView)).load();
        this.mediaItems = DownloadedAdapter.items;
        this.itemCount = this.mediaItems.size();
        this.currentPosition = DownloadedAdapter.selectedPosition;
        // One video view slot per item, sized once; deleting an item later does not shrink this
        // array, so indexes past the new list size can remain.
        this.videoViews = new UniversalVideoView[this.itemCount];
        this.deleteButton = findViewById(R.id.cvDelete);
        this.shareButton = findViewById(R.id.cvShare);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewActivity.this.onBackPressed();
            }
        });
        this.pagerAdapter = new MediaPagerAdapter(ViewActivity.this.mediaItems);
        this.viewPager = (ViewPager) findViewById(R.id.pager2);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.currentPosition);
        this.containerLayout = (RelativeLayout)findViewById(R.id.rvContain);
        this.appBar = (AppBarLayout)findViewById(R.id.abTitle);
        // 8 is View.GONE, hiding the container and title bar.
        this.containerLayout.setVisibility(8);
        this.appBar.setVisibility(8);
        // The first playback is delayed 1000 ms, giving the pager time to lay out its pages before
        // a video is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewActivity.updatePlayback(ViewActivity.this, ViewActivity.this.currentPosition, ViewActivity.this.itemCount);
            }
        }, 1000L);
        ViewPager.h pageChangeListener = new ViewPager.h() {
            @Override
            public void a(int i, float f2, int i2) {
            }

            @Override
            public void b(int i) {
            }

            @Override
            public void c(int i) {
                ViewActivity.updatePlayback(ViewActivity.this, i, ViewActivity.this.itemCount);
            }
        };
        // Add the page listener straight to the pager's listener list
        if (this.viewPager.S == null) {
            this.viewPager.S = new ArrayList<>();
        }
        this.viewPager.S.add(pageChangeListener);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewActivity.this.currentPosition = ViewActivity.this.viewPager.getCurrentItem();
                MediaItem mediaItem = ViewActivity.this.mediaItems.get(ViewActivity.this.currentPosition);
                // Only .jpg and .mp4 paths are shared; any other extension does nothing.
                if (mediaItem.path.endsWith(".jpg")) {
                    ViewActivity.this.shareMedia("image/jpg", mediaItem.path);
                } else if (mediaItem.path.endsWith(".mp4")) {
                    ViewActivity.this.shareMedia("video/mp4", mediaItem.path);
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewActivity.this.currentPosition = ViewActivity.this.viewPager.getCurrentItem();
                MediaItem mediaItem = ViewActivity.this.mediaItems.get(ViewActivity.this.currentPosition);
                // An out-of-range position is swallowed so a stale pager index after list changes
                // cannot crash the activity.
                try {
                    ViewActivity.this.deleteVideo(mediaItem.path, ViewActivity.this.currentPosition);
                } catch (ArrayIndexOutOfBoundsException unused) {
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        appContext.showInterstitialOrFinish(this);
    }

    /**
     * Pauses the neighbours on each side before playing page i. With i = 0 only index 1 is
     * checked; with i = i2 - 1 only i - 1 is checked, keeping both inside the array.
     */
    public static void updatePlayback(ViewActivity galleryActivity, int i, int i2) {
        if (i > 0 && galleryActivity.videoViews[i - 1] != null) {
            galleryActivity.videoViews[i - 1].pause();
        }
        if (i < i2 - 1 && galleryActivity.videoViews[i + 1] != null) {
            galleryActivity.videoViews[i + 1].pause();
        }
        galleryActivity.playVideo(i);
    }

    /**
     * Only paths containing "mp4" play; the view at index i must already exist, otherwise this
     * throws.
     */
    public final void playVideo(int i) {
        MediaItem mediaItem = this.mediaItems.get(i);
        if (mediaItem.path.contains("mp4")) {
            this.videoViews[i].setVideoPath(mediaItem.path);
            this.videoViews[i].start();
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // The 500 ms delay lets the pager settle on resume before the current item is played
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewActivity.this.playVideo(ViewActivity.this.viewPager.getCurrentItem());
            }
        }, 500L);
    }


    /**
     * Removes the list entry only after the file is actually deleted, then leaves the screen, so
     * the pager never shows the removed item. A missing file does nothing.
     */
    public void deleteVideo(String str, int i) {
        File file = new File(str);
        if (file.exists()) {
            if (file.delete()) {
                this.mediaItems.remove(i);
                Toast.makeText(this.context, "Delete Successfully", 0).show();
                onBackPressed();
            } else {
                Toast.makeText(this.context, "Delete Failed", 0).show();
            }
        }
    }

    public void shareMedia(String str, String str2) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(str2));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(str);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.share) + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public class MediaPagerAdapter extends c.z.a.a {
        public ArrayList<MediaItem> items;
        public LayoutInflater inflater;

        public MediaPagerAdapter(ArrayList<MediaItem> arrayList) {
            this.items = arrayList;
            this.inflater = ViewActivity.this.getLayoutInflater();
        }

        @Override
        public int a() {
            return this.items.size();
        }
    }
}
