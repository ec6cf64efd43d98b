/*
 * Shows the downloaded media list in a full-screen swipeable pager, where images load with Glide
 * and MP4 files play in UniversalVideoView pages. The list and the starting index come from static
 * fields of DownloadedAdapter, so those must be filled before this activity starts, and deletions
 * here remove entries from that same shared list. MediaPagerAdapter stores each video page's view
 * in videoViews by position as the page is created. updatePlayback and playVideo use that array to
 * pause neighbouring pages and start the selected one: one second after creation, on every page
 * selection, and half a second after each resume. Share and delete act on the pager's current
 * item.
 */
package com.evdalio.mbit.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media.downloads.DownloadedAdapter;
import app.media.downloads.MediaItem;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.evdalio.mbit.R;
import com.evdalio.mbit.univideoview.UniversalVideoView;
import com.evdalio.mbit.utility.UniBaseApp;

import d.g.a.ads.BannerAdLoader;
import d.g.a.orientation.VideoControls;

import java.io.File;
import java.util.ArrayList;

public class ViewActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public ArrayList<MediaItem> mediaItems;
    /**
     * Holds one slot per item, filled only for video pages when the pager creates them. Image
     * pages and pages not yet created stay null.
     */
    public UniversalVideoView[] videoViews;
    public MediaPagerAdapter pagerAdapter;
    /**
     * Item count captured at creation. It sizes videoViews and bounds the neighbour checks, and
     * deleting an item does not change it.
     */
    public int itemCount;
    /**
     * Starts at DownloadedAdapter.selectedPosition and is re-read from the pager before each share
     * or delete.
     */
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_view);
        this.appContext = (UniBaseApp)getApplicationContext();
        new BannerAdLoader(this, findViewById(R.id.adView)).loadBannerAd();
        // This is the same list object as DownloadedAdapter.items, so removals in deleteVideo
        // change it there as well.
        this.mediaItems = DownloadedAdapter.items;
        this.itemCount = this.mediaItems.size();
        this.currentPosition = DownloadedAdapter.selectedPosition;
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
        // Hides the container and title bar.
        this.containerLayout.setVisibility(View.GONE);
        this.appBar.setVisibility(View.GONE);
        // Playback waits one second so that the pager has had time to create the starting page and
        // fill its videoViews slot, which playVideo needs for an MP4 item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewActivity.updatePlayback(ViewActivity.this, ViewActivity.this.currentPosition, ViewActivity.this.itemCount);
            }
        }, 1000L);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change pauses only the pages directly on either side of the new page
                // and then starts it. Pages further away are left as they are.
                ViewActivity.updatePlayback(ViewActivity.this, position, ViewActivity.this.itemCount);
            }
        };
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewActivity.this.currentPosition = ViewActivity.this.viewPager.getCurrentItem();
                MediaItem mediaItem = ViewActivity.this.mediaItems.get(ViewActivity.this.currentPosition);
                // The MIME type is chosen by file suffix, so a path ending in neither .jpg nor
                // .mp4 makes this button do nothing.
                if (mediaItem.path.endsWith(".jpg")) {
                    ViewActivity.this.shareMedia("image/jpeg", mediaItem.path);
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
                // An ArrayIndexOutOfBoundsException thrown while deleting is caught and dropped.
                try {
                    ViewActivity.this.deleteVideo(mediaItem.path, ViewActivity.this.currentPosition);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        appContext.showInterstitialOrFinish(this);
    }

    /**
     * Pauses the neighbours on each side before playing the page at position. With position 0
     * only index 1 is checked; with the last position only the one before it is, keeping both
     * inside the array.
     */
    public static void updatePlayback(ViewActivity galleryActivity, int position, int count) {
        if (position > 0 && galleryActivity.videoViews[position - 1] != null) {
            galleryActivity.videoViews[position - 1].pause();
        }
        if (position < count - 1 && galleryActivity.videoViews[position + 1] != null) {
            galleryActivity.videoViews[position + 1].pause();
        }
        galleryActivity.playVideo(position);
    }

    /**
     * Only paths containing "mp4" play; the view at that position must already exist, otherwise
     * this throws.
     */
    public final void playVideo(int position) {
        MediaItem mediaItem = this.mediaItems.get(position);
        // Video detection here and in instantiateItem looks for "mp4" anywhere in the path, while
        // the share button checks for the ".mp4" suffix.
        if (mediaItem.path.contains("mp4")) {
            this.videoViews[position].setVideoPath(mediaItem.path);
            this.videoViews[position].start();
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first page can be started both by this
        // half-second delay and by the one-second delay in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewActivity.this.playVideo(ViewActivity.this.viewPager.getCurrentItem());
            }
        }, 500L);
    }


    /**
     * Nothing happens if the file is already gone. On a successful delete, the entry leaves the
     * shared list and the pager is notified before back handling runs.
     */
    public void deleteVideo(String path, int position) {
        File file = new File(path);
        if (file.exists()) {
            if (file.delete()) {
                // videoViews is not shifted here, so its slots no longer line up with the
                // shortened list.
                this.mediaItems.remove(position);
                this.pagerAdapter.notifyDataSetChanged();
                Toast.makeText(this.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                Toast.makeText(this.context, "Delete Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void shareMedia(String mimeType, String path) {
        // getUriForFile throws if the file lies outside the paths exposed by the provider with
        // authority package + ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.share) + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Page adapter over the shared media list. It is an inner class because it writes into the
     * activity's videoViews and uses the activity as the Glide context.
     */
    public class MediaPagerAdapter extends PagerAdapter {
        public ArrayList<MediaItem> items;
        public LayoutInflater inflater;

        public MediaPagerAdapter(ArrayList<MediaItem> items) {
            this.items = items;
            this.inflater = ViewActivity.this.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * A page shows the image, or plays the video in a UniversalVideoView with its controls,
         * kept in videoViews[position].
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = this.inflater.inflate(R.layout.view_pager_item, container, false);
            ImageView image = page.findViewById(R.id.iv_page_image);
            VideoControls controls = page.findViewById(R.id.video_controls);
            UniversalVideoView videoView = page.findViewById(R.id.video_view);
            if (this.items.get(position).path.contains("mp4")) {
                image.setVisibility(View.GONE);
                controls.setMediaPlayer(videoView);
                ViewActivity.this.videoViews[position] = videoView;
            } else {
                videoView.setVisibility(View.GONE);
                controls.setVisibility(View.GONE);
                // Glide is tied to this activity's lifecycle, so pending loads are cleared when
                // the activity is destroyed.
                Glide.with(ViewActivity.this).load(new File(this.items.get(position).path)).into(image);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            // Removing the page view leaves its videoViews slot pointing at the detached view.
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            // The page's key object is the inflated view itself, since instantiateItem returns
            // that view.
            return view == page;
        }
    }
}
