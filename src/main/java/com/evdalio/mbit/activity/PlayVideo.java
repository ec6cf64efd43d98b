/*
 * Plays a video item's preview, then downloads and unzips its asset before opening the video maker
 * screen. onCreate reads the item from the "video_object" JSON extra and wires the buttons.
 * onStart builds a new ExoPlayer each time, playing a local output.mp4 when an extracted folder
 * exists and otherwise a cached stream of videoUrl; onStop and onNewIntent release that player.
 * The create button checks storage permission, then startDownload either opens the maker directly
 * or starts a download whose listener objects are each given this activity. isResumed and
 * downloadFinished let an unzip that finishes in the background wait until onResume to navigate.
 */
package com.evdalio.mbit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.evdalio.mbit.R;
import com.evdalio.mbit.utility.UniBaseApp;

import d.d.b.d.u.v;
import d.g.a.ads.BannerAdLoader;
import app.listeners.PlayVideoDownloadListener;
import app.listeners.PlayVideoPauseListener;
import app.listeners.PlayVideoProgressListener;
import app.listeners.PlayVideoStartListener;
import app.listeners.PlayVideoPlayerListener;
import app.model.VideoItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PlayVideo extends AppCompatActivity {

    /**
     * Cast from the application context in onCreate; handles the back-press interstitial and
     * starting the maker screen with an ad.
     */
    public UniBaseApp app;

    /**
     * Set true when startDownload starts a request, and cleared together with downloadFinished
     * just before navigating to the maker.
     */
    public boolean downloadInProgress = false;
    public String fileName = "";
    public String videoUrl = "";

    public ImageView backButton;

    public TextView createVideoButton;
    public SimpleExoPlayer player;
    public ProgressBar exoPlayerProgressBar;
    public PlayerView playerView;
    /**
     * tempDir is rebuilt by both onStart and startDownload, ending at
     * temp_zip_directory/Temp_Video under the app's files dir.
     */
    public File tempDir = null;
    /**
     * The download target, tempDir/fileName; onStart sets it only when the Temp_Video folder
     * already exists.
     */
    public File zipFile = null;

    /**
     * Static, so it outlives this instance; onStart points it at an extracted folder, while
     * unzipFile and onResume point it at the zip file.
     */
    public static String videoPath;

    /**
     * Parsed from the "video_object" JSON extra; null if the activity was started without extras.
     */
    public VideoItem videoObject;

    /**
     * Set on each create-button tap so that a permission grant arriving later in
     * onRequestPermissionsResult starts the download once.
     */
    public boolean waitingForPermission = false;
    /**
     * Starts true so that an unzip finishing before the first pause can navigate straight away.
     */
    public boolean isResumed = true;
    /**
     * Set by unzipFile when extraction succeeds; if the activity was paused then, onResume sees it
     * and navigates.
     */
    public boolean downloadFinished = false;
    public NumberProgressBar downloadProgressBar;

    /**
     * Pausing and reading the playback state here keeps audio from continuing behind other screens;
     * isResumed=false makes a finished unzip wait for onResume before navigating.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        player.getPlaybackState();
        isResumed = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate normally sets videoObject already; this re-reads the extra only if it is still
        // null. With no extras it stays null and the assetUrl read below throws.
        if (videoObject == null) {
            if (getIntent().getExtras() != null) {
                videoObject = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
            }
        }
        Context context = getApplicationContext();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        // Adaptive track selection lets the player pick a track from what it is given.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        // A fresh player is built on every onStart because onStop releases the previous one.
        player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector);
        playerView.setPlayer(player);
        videoUrl = videoObject.assetUrl;
        // The file name is the last path segment of assetUrl, so a URL ending in "/" yields an empty
        // name.
        String[] split = videoUrl.split("/");
        fileName = split[split.length - 1];

        tempDir = new File(getFilesDir().getAbsolutePath()
                + File.separator + getResources().getString(R.string.temp_zip_directory));
        // isDirectoryExists is reused for each level of the check; for example id 7 with assetUrl
        // ending "intro.zip" looks for Temp_Video/7_intro.
        boolean isDirectoryExists = tempDir.exists();
        if (isDirectoryExists) {
            tempDir = new File(tempDir, "Temp_Video");
            isDirectoryExists = tempDir.exists();
            if (isDirectoryExists) {
                zipFile = new File(tempDir, fileName);
                // split takes a regex, so the dot is escaped; the folder name is everything before
                // the first ".zip" in the name.
                File file = new File(tempDir, videoObject.id + "_" + fileName.split("\\.zip")[0]);
                if (file.exists() && file.length() > 0) {
                    // Only set when the folder is found; otherwise videoPath keeps whatever static
                    // value it last held.
                    videoPath = file.getPath();
                    isDirectoryExists = true;
                }
                else {
                    isDirectoryExists = false;
                }
            }
        }

        // isDirectoryExists is true only when temp_zip_directory/Temp_Video/<id>_<name without .zip>
        // exists and is non-empty; then the local output.mp4 plays, otherwise the remote preview.
        ExtractorMediaSource mediaSource;
        if (!isDirectoryExists) {
            // shared 1 GB cache for streamed previews
            if (v.previewCache == null) {
                v.previewCache = new SimpleCache(new File(getCacheDir(), "exoCache"), new LeastRecentlyUsedCacheEvictor(1073741824L));
            }
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "MyVideoMakerApplication");
            CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(v.previewCache, dataSourceFactory);
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            // The stream comes from videoObject.videoUrl, not assetUrl, which is the zip that
            // startDownload fetches.
            mediaSource = new ExtractorMediaSource(Uri.parse(videoObject.videoUrl),
                    cacheDataSourceFactory, new DefaultExtractorsFactory(),
                    loadErrorPolicy, null, 1048576, null);
        }
        else {
            // The local source is output.mp4 inside the extracted folder found above.
            Uri videoUri = Uri.parse(videoPath+File.separator+"output.mp4");
            mediaSource = new ExtractorMediaSource(videoUri,new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "MyVideoMakerApplication")),new DefaultExtractorsFactory(),null,null);
        }

        // The source must be prepared before playback starts; REPEAT_MODE_ALL makes the preview
        // loop.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.hideController();

        PlayVideoPlayerListener playerEventListener = new PlayVideoPlayerListener(this);
        player.addListener(playerEventListener);

    }

    @SuppressLint("WrongConstant")
    public void startDownload() {

        // With no connection only a toast is shown; no folder, request or flag changes.
        if (v.isNetworkConnected(this)) {

            videoUrl = videoObject.assetUrl;
            String[] split = videoUrl.split("/");
            fileName = split[split.length - 1];

            // Each level is made with mkdir, so the outer folder is created first, then Temp_Video
            // inside it.
            tempDir = new File(getFilesDir().getAbsolutePath()
                    + File.separator + getResources().getString(R.string.temp_zip_directory));
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
            tempDir = new File(tempDir, "Temp_Video");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
            zipFile = new File(tempDir, fileName);
            Log.e("downloadFileName", fileName);

            // The same <id>_<name without .zip> folder onStart checks; if it already exists the
            // download is skipped and the maker opens at once.
            File file = new File(tempDir,videoObject.id + "_" + fileName.split("\\.zip")[0]);
            if (!file.exists()) {
                // The preview is paused for the duration of the download.
                player.setPlayWhenReady(false);
                player.getPlaybackState();
                try {
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    createVideoButton.setVisibility(View.GONE);
                    downloadInProgress = true;
                    // The zip is written to tempDir/fileName, the same path held in zipFile.
                    DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(videoUrl, tempDir.getPath(), fileName);
                    DownloadRequest downloadRequest = new DownloadRequest(requestBuilder);
                    downloadRequest.onStartOrResumeListener = new PlayVideoStartListener(this);
                    downloadRequest.onPauseListener = new PlayVideoPauseListener(this);
                    downloadRequest.onProgressListener = new PlayVideoProgressListener(this);
                    // The listener passed to start handles completion and errors; start, pause and
                    // progress listeners are set on the request first.
                    downloadRequest.start(new PlayVideoDownloadListener(this));
                } catch (Exception e) {
                    // An exception building or starting the request is only logged.
                    Log.e("ERROR: ", e.toString());
                }
            }
            else {
                openVideoMaking();
            }
        } else {
            Toast.makeText(this,"Please Connect to Internet.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Extracts every file entry of the zip at folderPath into locationPath/<zipName without .zip>,
     * then opens the maker screen if the activity is in the foreground. Any exception fails it as a
     * failed download does, leaving downloadFinished false.
     */
    public void unzipFile(String folderPath, String locationPath) {
        Log.e("STR1", folderPath);
        Log.e("STR2", locationPath);
        try {
            // The output folder is named from assetName with everything from ".zip" dropped, e.g.
            // "intro.zip" becomes "intro".
            File templateFolder = new File(locationPath+ "/", videoObject.assetName.split("\\.zip")[0]);
            if(!templateFolder .exists()) {
                templateFolder .mkdir();
            }
            // folderPath is opened as the zip archive itself.
            ZipFile zipFile = new ZipFile(new File(folderPath));
            Enumeration<? extends ZipEntry> e = zipFile.entries();

            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();

                // Every entry goes through extractEntry into the same folder; directory entries
                // are skipped there and folders come from file parents.
                extractEntry(zipFile, entry, locationPath + "/" + videoObject.assetName.split("\\.zip")[0]);
            }
            zipFile.close();
            // Set before the isResumed check so that a paused activity can still finish the
            // hand-off from onResume.
            downloadFinished = true;
            if (isResumed) {
                createVideoButton.setEnabled(true);
                videoPath = PlayVideo.this.zipFile.getPath();
                // Clearing both flags here stops onResume from opening the maker a second time.
                if (downloadInProgress) {
                    downloadInProgress = false;
                    downloadFinished = false;
                }
                openVideoMaking();
            }
        } catch (Exception e) {
            // Any failure in extraction goes to the download listener's onError, with null as its
            // argument.
            new PlayVideoDownloadListener(this).onError(null);
        }
    }

    public final void extractEntry(ZipFile zipFile, ZipEntry entry, String locationPath) throws IOException {

        // Directory entries are skipped; folders are created below from each file's parent path.
        if (entry.isDirectory()) {

            return;
        }

        final String currentEntry = entry.getName();

        // The separator added to the prefix keeps a sibling such as "intro2" from matching target
        // "intro"; an entry like "../x" resolves outside and is dropped.
        File destFile = new File(locationPath, currentEntry);

        // skip entries that would be written outside the target folder
        if (!destFile.getCanonicalPath().startsWith(new File(locationPath).getCanonicalPath() + File.separator)) {
            return;
        }

        File destinationParent = destFile.getParentFile();

        // create the parent directory structure if needed
        if (!destinationParent.exists()) {
            if(!destinationParent.mkdirs()) {
                // This RuntimeException reaches the catch in unzipFile, which treats it as a
                // failed download.
                throw new RuntimeException("Can not create dir " + destinationParent);
            }
        }

        BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));

        BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(
                destFile));

        int currentByte;
        // copy the entry byte by byte
        while ((currentByte = is.read()) != -1) {
            dest.write(currentByte);
        }

        // Both streams are closed here; if reading throws, they stay open.
        dest.close();
        is.close();

    }

    @Override
    public void onBackPressed() {
        // The application decides whether to show an interstitial or just finish this activity.
        app.showInterstitialOrFinish(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_play_video);
        app = (UniBaseApp) getApplicationContext();

        View adView = findViewById(R.id.adView);
        new BannerAdLoader(this, adView).loadBannerAd();

        createVideoButton = (TextView) findViewById(R.id.btn_create_video);
        playerView = (PlayerView) findViewById(R.id.exo_player_video_detail);
        backButton = (ImageView) findViewById(R.id.ib_back);
        exoPlayerProgressBar = (ProgressBar) findViewById(R.id.progressBar_exoplayer);
        downloadProgressBar = (NumberProgressBar) findViewById(R.id.pro);
        if (getIntent().getExtras() != null) {
            videoObject = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
        }
        // Called early so the permission prompt appears on open; the result is ignored, and since
        // waitingForPermission is false a grant here does not start a download.
        hasStoragePermissions();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        createVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the check so that, if a request is shown, the grant callback
                // continues with startDownload.
                waitingForPermission = true;
                if (hasStoragePermissions()) {
                    // Disabled to block repeated taps; openVideoMaking and a finished unzip enable
                    // it again.
                    createVideoButton.setEnabled(false);
                    startDownload();
                }
            }
        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Released here as in onStop; onStart creates a new player when the activity is shown
        // again.
        player.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.release();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 5555 is the request code used by hasStoragePermissions; other codes are ignored.
            case 5555: {
                if (grantResults.length > 0) {
                    // Only the first result is examined, which belongs to READ_EXTERNAL_STORAGE in
                    // the requested order.
                    switch (grantResults[0]) {

                        case PackageManager.PERMISSION_DENIED:
                            Toast.makeText(this,"Permission denied, To be continue you have to allow the permission.",Toast.LENGTH_SHORT).show();
                            break;
                        case PackageManager.PERMISSION_GRANTED:
                            if (waitingForPermission) {
                                waitingForPermission = false;
                                startDownload();
                            }
                            break;
                        default:
                            break;

                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Handles an unzip that completed while the activity was paused and so could not navigate
        // then.
        if (downloadFinished) {
            createVideoButton.setEnabled(true);
            videoPath = PlayVideo.this.zipFile.getPath();
            if (downloadInProgress) {
                downloadInProgress = false;
                downloadFinished = false;
            }
            openVideoMaking();
        }
    }

    public final void openVideoMaking() {
        // Restores the button in place of the progress bar before leaving, so the screen is usable
        // on return.
        downloadProgressBar.setVisibility(View.GONE);
        createVideoButton.setVisibility(View.VISIBLE);
        createVideoButton.setEnabled(true);
        Intent makerIntent = new Intent(PlayVideo.this, VideoMakingWave.class);
        makerIntent.putExtra("fromBackground", false);
        // The item is serialized back to JSON under the same "video_object" key this activity
        // reads.
        makerIntent.putExtra("video_object", new Gson().toJson(videoObject));
        makerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The application starts the intent, showing an ad as part of it.
        app.startActivityWithAd(makerIntent,this);

    }

    public boolean hasStoragePermissions() {
        // On API 23 and above permissions are requested at runtime; a false return means a request
        // with code 5555 was issued and the answer comes to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 5555);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

}
