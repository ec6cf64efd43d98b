/*
 * Plays one video file in a looping ExoPlayer view and offers buttons that share that file to
 * other apps. onCreate reads a JSON VideoItem and a file path from the intent extras, loads a
 * banner and queues a Volley request whose response and error listeners are built around this
 * activity. onStart re-reads the extras when needed, builds a fresh player and starts it, while
 * onStop releases that player, so it exists only between those two calls. onPause and onResume
 * toggle playWhenReady on the same player, and onNewIntent re-prepares it with a new path.
 * handleClick routes every button through one method behind a one-second debounce.
 */
package com.evdalio.mbit.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.listeners.VideoPreviewErrorListener;
import app.listeners.VideoPreviewPlayerListener;
import app.listeners.VideoPreviewRequest;
import app.listeners.VideoPreviewResponseListener;
import app.model.VideoItem;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.evdalio.mbit.R;
import com.evdalio.mbit.utility.UniBaseApp;

import d.d.b.d.u.v;
import d.g.a.ads.BannerAdLoader;

import java.io.File;

public class VideoPreviewWave extends AppCompatActivity {
    public UniBaseApp appContext;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public VideoItem videoObject;
    public ProgressBar progressBar;
    /**
     * Path of the video to play and share. It is overwritten from the "filePath" extra in
     * onCreate, onStart and onNewIntent, then parsed as a URI for playback and wrapped in a File
     * for sharing.
     */
    public String filePath = "";
    /**
     * Uptime in milliseconds of the last click that handleClick accepted. Starting at 0 lets the
     * first click pass the one-second check once elapsedRealtime exceeds 1000.
     */
    public long lastClickTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_video_preview);
        appContext = (UniBaseApp) getApplicationContext();
        new BannerAdLoader(this, findViewById(R.id.adView)).loadBannerAd();
        playerView = findViewById(R.id.exo_player_video_detail);
        progressBar = findViewById(R.id.progressBar_exoplayer);
        if (getIntent().getExtras() != null) {
            // The "video_object" extra carries a JSON string that Gson maps onto the fields of
            // VideoItem.
            videoObject = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
            filePath = getIntent().getStringExtra("filePath");
            getIntent().getStringExtra("fileName");
        }

        // Queue the preview request
        Volley.newRequestQueue(this).add(new VideoPreviewRequest(this, 1, v.a("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00dc\u00ce\u00bf\u00bd\u00c2\u00c8\u00c9\u00c6\u00c9\u00c1\u00d3\u00d8\u00c3\u00c8\u00d7\u00cf\u00c8\u00c3\u00bd\u00c9\u00cc\u00c8\u00d7\u00c7\u00bc\u00c3\u00ce\u00ca\u00c6\u00bb\u00d3\u00bf\u00cc\u00d7\u00cf\u00ca\u00be\u00bb\u00ce\u00bf\u00d8\u00ca\u00c2\u00ca"), new VideoPreviewResponseListener(this), new VideoPreviewErrorListener(this)));

    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing playWhenReady pauses playback but keeps the prepared media and position, so a
        // resume without an intervening stop continues from the same point.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart, so it acts on the player built there.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    public void onStart() {
        super.onStart();

        // videoObject is still null here when onCreate found no extras, so the extras are read
        // again before the player is built.
        if (videoObject == null) {
            videoObject = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
            filePath = getIntent().getStringExtra("filePath");
            getIntent().getStringExtra("fileName");
        }


        // The bandwidth meter gets an empty estimate map, the value 2000, the default clock and
        // false. The adaptive selection factory uses its estimates when choosing tracks.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter(null, new SparseArray<Long>(), 2000, Clock.DEFAULT, false)));
        // A new player is built on every onStart because onStop releases the previous one, and a
        // released player cannot be reused.
        this.player =
                ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), trackSelector);
        this.playerView.setPlayer(this.player);
        // The path is parsed as a URI and read through a default data source factory, which
        // accepts file and content URIs as well as http. The two trailing nulls pass no event
        // handler or listener.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(this.filePath), new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")), new DefaultExtractorsFactory(), null, null);
        this.player.prepare(mediaSource);
        this.player.setPlayWhenReady(true);
        // REPEAT_MODE_ALL loops the single source, so playback does not reach the ended state by
        // itself.
        this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The controls start hidden, so the video fills the view at first.
        this.playerView.hideController();
        // Register the player event listener
        VideoPreviewPlayerListener playerListener = new VideoPreviewPlayerListener(this);
        // The listener is added only when absent from the player's listener list, so registering
        // the same wrapper twice has no effect.
        this.player.addListener(playerListener);
    }



    public void handleClick(View view) {
        // Example: a click at 5400 ms after one accepted at 4800 ms gives 600 < 1000 and is
        // dropped, while one at 5900 ms gives 1100 and proceeds. Only accepted clicks move
        // lastClickTime.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        String textShare = getResources().getString(R.string.share);
        // The package name is used both as the FileProvider authority prefix (package +
        // ".fileprovider", which has to match a declared provider) and as text appended to the
        // share string.
        String packageName = getPackageName();
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                return;
            // Each targeted share sets a fixed package on the intent and checks that it is
            // installed before opening the chooser. A missing app leads to a toast, either from
            // that check or from ActivityNotFoundException.
            case R.id.iv_fb:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    // FileProvider turns the absolute file into a content URI that the receiving
                    // app opens. getUriForFile throws IllegalArgumentException when the file lies
                    // outside the provider's configured paths.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(filePath).getAbsoluteFile()));
                    shareIntent.putExtra(Intent.EXTRA_TITLE, textShare + getPackageName());
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (isAppInstalled("com.facebook.katana")) {
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                        return;
                    } else {
                        Toast.makeText(this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(filePath).getAbsoluteFile()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textShare + packageName);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(shareIntent, "Share Your Image!"));
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.iv_wa:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(filePath).getAbsoluteFile()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textShare + getPackageName());
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (isAppInstalled("com.whatsapp")) {
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                        return;
                    } else {
                        Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_insta:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(filePath).getAbsoluteFile()));
                    shareIntent.putExtra(Intent.EXTRA_TITLE, textShare + getPackageName());
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (isAppInstalled("com.instagram.android")) {
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                        return;
                    } else {
                        Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                    return;
                }
            // Any other view id leaves the method with nothing done.
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to the application object instead of super, so the activity finishes
        // only if that call finishes it.
        appContext.showInterstitialOrFinish(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player onStart built plays the new file; onStop still releases it.
        setIntent(intent);
        // Only filePath is refreshed here, and videoObject keeps its value from the earlier
        // intent.
        filePath = intent.getStringExtra("filePath");
        // prepare replaces the current source, while the player keeps its playWhenReady and repeat
        // settings, so the new file starts and loops the way the old one did.
        this.player.prepare(new ExtractorMediaSource(Uri.parse(this.filePath), new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")), new DefaultExtractorsFactory(), null, null));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Release frees the decoders and the media source, which is why onStart must build a new
        // player.
        this.player.release();
    }

    @SuppressLint("WrongConstant")
    public final boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or
            // not visible to this app, and that exception becomes false. The GET_ACTIVITIES flag
            // only adds data that this method ignores.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }
}
