/*
 * Builds a video from a template: the user picks and crops pictures for each slot, then ffmpeg
 * renders the result while a looping preview plays. onCreate takes the template from the intent's
 * "video_object" JSON and derives videoName, which names the template's folder in the temp
 * directory. ReadConfigTask then reads that folder's python.json into jsonConfig and imageItems in
 * the background, and onCreate writes a watermark PNG beside it. onStart builds a player that
 * loops that folder's output.mp4. The export button installs the ffmpeg binary and builds one
 * command from the config's argument groups, the image slots, the static inputs, the watermark and
 * optional audio. FfmpegListener turns ffmpeg's "time=" output into a percentage, and after
 * success HideProgressRunnable opens VideoPreviewWave, or waits for onResume while the activity is
 * paused.
 */
package com.evdalio.mbit.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.evdalio.mbit.R;
import com.evdalio.mbit.utility.UniBaseApp;

import app.media.list.ImageListAdapter;
import app.listeners.VersionFfmpegCallback;
import app.listeners.VideoMakingPlayerListener;
import app.model.VideoItem;
import d.g.a.ads.BannerAdLoader;
import d.g.a.data.ItemGroup;
import d.g.a.data.ItemRecord;

import nl.bravobit.ffmpeg.CpuArch;
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state sits in public fields, so the anonymous listeners and the inner classes below read and
 * write it directly.
 */
public class VideoMakingWave extends AppCompatActivity {

    /**
     * Set in onCreate to the instance being created, so it points at the most recently created
     * screen.
     */
    public static VideoMakingWave Z;
    public FFmpeg ffmpeg;
    public SimpleExoPlayer exoPlayer;
    public NumberProgressBar exportProgressBar;
    public PlayerView playerView;
    public ImageView backButton;
    public ProgressBar playerProgressBar;
    public RecyclerView recyclerView;
    public LinearLayout exportLayout;
    /**
     * Parsed with Gson from the "video_object" intent extra; onCreate reads its assetUrl to name
     * the template folder.
     */
    public VideoItem videoObject;
    /**
     * Stays null until ReadConfigTask parses python.json; export reads its "static_inputs" array
     * and its one-letter argument groups from it.
     */
    public JSONObject jsonConfig;
    /**
     * One record per entry of the config's "images" array, filled on the background thread; the
     * adapter shares this list.
     */
    public ArrayList<ItemRecord> imageItems = new ArrayList<>();
    /**
     * Filled from the config's "static_inputs" entries while the export command is built.
     */
    public ArrayList<ItemGroup> staticInputs = new ArrayList<>();
    public ImageListAdapter imageListAdapter;
    /**
     * Parsed from the config's video.duration string; onProgress computes percent as elapsed
     * seconds times 100 divided by this value.
     */
    public long videoDurationMs;
    public String videoName = "";
    /**
     * Location of the template config: temp directory, then videoName, then python.json.
     */
    public String pythonJsonPath = "";
    /**
     * The preview video inside the template folder, which the player in onStart loops.
     */
    public String outputPath = "";
    /**
     * Full path of the exported file, rebuilt on each export press; back and success handling use
     * it to delete or scan the file.
     */
    public String outputFilePath = "";
    public String outputFileName = "";
    /**
     * Matches ffmpeg progress text such as "time=00:01:05.40"; onProgress takes the part after
     * '='.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Export progress in percent; only values up to 100 reach the bar.
     */
    public int progressValue = 0;
    public int cropWidth;
    public int cropHeight;
    /**
     * Slot in imageItems that pick and crop results are written to; starts at the first slot.
     */
    public int selectedIndex = 0;
    /**
     * Posted 500 ms after a successful export to close the export panel and open the preview.
     */
    public Runnable hideProgressRunnable = new HideProgressRunnable();
    public Handler handler = new Handler();
    /**
     * When both this and audioPath are non-empty, it goes in as "-ss" before the audio input.
     */
    public String startTime = "";
    /**
     * Empty means no custom audio: the command then uses group "r" and copies the audio stream,
     * while a set path adds the audio input and groups "i" and "o".
     */
    public String audioPath = "";
    /**
     * isResumed and pendingPreview together defer opening the preview until the activity is in the
     * foreground.
     */
    public boolean isResumed = true;
    public boolean pendingPreview = false;
    public Intent previewIntent;
    public TextView exportButton;
    public UniBaseApp app;
    public Animation shakeAnimation;
    /**
     * Handle of the running export, needed to kill it from the back dialog and onDestroy.
     */
    public FFtask ffmpegTask;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_video_making);

        // The application object must be UniBaseApp; it supplies the ad-wrapped navigation used on
        // exit and preview.
        app = (UniBaseApp) getApplicationContext();
        View adLayoutView = findViewById(R.id.adView);
        final BannerAdLoader adHelper = new BannerAdLoader(this, adLayoutView);
        adHelper.loadBannerAd();
        Z = VideoMakingWave.this;

        exportButton = findViewById(R.id.btn_export_video);
        exportProgressBar = findViewById(R.id.pro);
        playerView = findViewById(R.id.exo_player_video_detail);
        backButton = findViewById(R.id.ib_back);
        playerProgressBar = findViewById(R.id.progressBar_exoplayer);
        recyclerView = findViewById(R.id.rv_image_list);
        exportLayout = findViewById(R.id.rl_export_video);
        // Played on the export panel whenever the user touches the player or the panel during an
        // export.
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bitshake);
        // With extras absent, videoObject stays null.
        if (getIntent().getExtras() != null) {
            videoObject = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // While the export panel shows, touching the player hides its controls and shakes the
        // panel; returning false leaves the touch to the view's own handling.
        playerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("WrongConstant")
            public boolean onTouch(View view, MotionEvent event) {
                if (exportLayout.getVisibility() == View.VISIBLE) {
                    playerView.hideController();
                    exportLayout.startAnimation(shakeAnimation);
                    return false;
                }
                if (exoPlayer.getPlaybackState() == Player.STATE_READY) {
                    boolean playWhenReady = exoPlayer.getPlayWhenReady();
                }
                return false;
            }
        });
        // Any touch on the visible export panel shakes it and hides the player controls.
        exportLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                playerView.hideController();
                exportLayout.startAnimation(shakeAnimation);

                return false;
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // An export starts only while the panel is hidden, so taps during a run do nothing
                // here.
                if (exportLayout.getVisibility() == View.GONE) {
                    // The preview is paused so it does not keep playing during the export.
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.getPlaybackState();
                    playerView.hideController();
                    // Progress restarts at zero for each run.
                    progressValue = 0;
                    exportProgressBar.setProgress(progressValue);
                    exportProgressBar.invalidate();
                    exportLayout.setVisibility(View.VISIBLE);
                    ffmpeg = FFmpeg.getInstance(VideoMakingWave.this);
                    // Picks the ffmpeg binary for this CPU, installs it from the assets when missing or outdated
                    // and makes it executable; the version check only runs when all of that succeeded.
                    nl.bravobit.ffmpeg.Log.d("Build.CPU_ABI : " + Build.CPU_ABI);
                    CpuArch cpuArch;
                    // Build.CPU_ABI is the primary ABI; both x86 ABIs use the x86 binary, both arm
                    // ABIs use the ARMv7 one, and any other ABI gets NONE, so no binary is
                    // installed.
                    switch (Build.CPU_ABI) {
                        case "x86":
                        case "x86_64":
                            cpuArch = CpuArch.x86;
                            break;
                        case "armeabi-v7a":
                        case "arm64-v8a":
                            cpuArch = CpuArch.ARMv7;
                            break;
                        default:
                            cpuArch = CpuArch.NONE;
                            break;
                    }
                    boolean ffmpegReady = false;
                    if (cpuArch == CpuArch.NONE) {
                        if (nl.bravobit.ffmpeg.Log.DEBUG) {
                            Log.e(nl.bravobit.ffmpeg.Log.TAG, "arch not supported");
                        }
                    } else {
                        Context ffmpegContext = ffmpeg.context.provide();
                        File ffmpegFile = new File(ffmpegContext.getFilesDir(), "ffmpeg");
                        SharedPreferences ffmpegPrefs = ffmpegContext.getSharedPreferences("ffmpeg_prefs", Context.MODE_PRIVATE);
                        // A missing preference reads as 0, so a first run always counts as
                        // outdated and installs the binary.
                        int installedVersion = ffmpegPrefs.getInt("ffmpeg_version", 0);
                        ffmpegReady = true;
                        // The binary is rewritten when the file is gone or the stored version is
                        // below 17.
                        if (!ffmpegFile.exists() || installedVersion < 17) {
                            // Assets hold one binary per architecture folder, chosen by the
                            // mapping above.
                            String assetFolder = cpuArch == CpuArch.x86 ? "x86/" : "arm/";
                            nl.bravobit.ffmpeg.Log.d("file does not exist, creating it...");
                            try {
                                InputStream assetStream = ffmpegContext.getAssets().open(assetFolder + "ffmpeg");
                                boolean written;
                                try {
                                    InputStream inputStream = new BufferedInputStream(assetStream);
                                    OutputStream outputStream = new FileOutputStream(ffmpegFile);
                                    byte[] buffer = new byte[1024];
                                    int read;
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream.
                                    while ((read = inputStream.read(buffer, 0, 1024)) >= 0) {
                                        outputStream.write(buffer, 0, read);
                                    }
                                    outputStream.flush();
                                    outputStream.close();
                                    inputStream.close();
                                    written = true;
                                } catch (IOException e) {
                                    nl.bravobit.ffmpeg.Log.e("error while writing ff binary file", e);
                                    written = false;
                                }
                                if (written) {
                                    nl.bravobit.ffmpeg.Log.d("successfully wrote ffmpeg file!");
                                    // The version is stored only after a complete write, so a
                                    // failed write is retried on the next export.
                                    ffmpegPrefs.edit().putInt("ffmpeg_version", 17).apply();
                                } else {
                                    ffmpegReady = false;
                                }
                            } catch (IOException e) {
                                nl.bravobit.ffmpeg.Log.e("error while opening assets", e);
                                ffmpegReady = false;
                            }
                        }
                        // chmod is tried first; setExecutable is the fallback when the file is
                        // still not executable.
                        if (ffmpegReady && !ffmpegFile.canExecute()) {
                            try {
                                try {
                                    Runtime.getRuntime().exec("chmod -R 777 " + ffmpegFile.getAbsolutePath()).waitFor();
                                } catch (InterruptedException e) {
                                    nl.bravobit.ffmpeg.Log.e("interrupted exception", e);
                                    ffmpegReady = false;
                                } catch (IOException e) {
                                    nl.bravobit.ffmpeg.Log.e("io exception", e);
                                    ffmpegReady = false;
                                }
                                if (ffmpegReady && !ffmpegFile.canExecute() && !ffmpegFile.setExecutable(true)) {
                                    if (nl.bravobit.ffmpeg.Log.DEBUG) {
                                        Log.e(nl.bravobit.ffmpeg.Log.TAG, "unable to make executable");
                                    }
                                    ffmpegReady = false;
                                }
                            } catch (SecurityException e) {
                                nl.bravobit.ffmpeg.Log.e("security exception", e);
                                ffmpegReady = false;
                            }
                        }
                        if (ffmpegReady) {
                            nl.bravobit.ffmpeg.Log.d("ffmpeg is ready!");
                        }
                    }
                    if (ffmpegReady) {
                        // Runs "ffmpeg -version" with a separate callback before the export
                        // command.
                        ffmpeg.execute(new String[]{"-version"}, new VersionFfmpegCallback(VideoMakingWave.this));
                    }
                    // The export below runs on this instance, taken from the application context.
                    ffmpeg = FFmpeg.getInstance(getApplicationContext());
                    // For videoName "5_abc" and a clock value of 123456 this gives
                    // "MyVideo_5_abc_123456.mp4", so each export gets a new name.
                    outputFileName = "MyVideo_" + videoName + "_" + System.currentTimeMillis() + ".mp4";
                    StringBuilder sb = new StringBuilder();
                    // mkdir creates only the last folder, and a failure here is not checked.
                    File file = new File("/storage/emulated/0/Mbit/");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    sb.append(file.getAbsolutePath() + File.separator);
                    sb.append(outputFileName);
                    outputFilePath = sb.toString();
                    // Order matters to ffmpeg, since options before an "-i" apply to that input:
                    // group e, then each image and each static input with its prefix and postfix,
                    // the watermark, optional audio, then groups m, r or i, n, g, c, o with audio,
                    // d, s, and finally the output path.
                    ArrayList<String> arguments = new ArrayList<>();
                    try {
                        // Every config string passes through replacePythonTokens; the file paths
                        // added between them are used as they are.
                        JSONArray groupE = jsonConfig.getJSONArray("e");
                        if (groupE.length() != 0) {
                            for (int i = 0; i < groupE.length(); i++) {
                                arguments.add(replacePythonTokens(groupE.getString(i)));
                            }
                        }
                        for (int i = 0; i < imageItems.size(); i++) {
                            if (imageItems.get(i).prefix.length() != 0) {
                                for (int j = 0; j < imageItems.get(i).prefix.length(); j++) {
                                    arguments.add(replacePythonTokens(imageItems.get(i).prefix.getString(j)));
                                }
                            }
                            // A cropped picture replaces the slot's original file in the command.
                            arguments.add(imageItems.get(i).croppedPath == null ? imageItems.get(i).path : imageItems.get(i).croppedPath);
                            if (imageItems.get(i).postfix.length() != 0) {
                                for (int j = 0; j < imageItems.get(i).postfix.length(); j++) {
                                    arguments.add(replacePythonTokens(imageItems.get(i).postfix.getString(j)));
                                }
                            }
                        }
                        JSONArray staticInputConfigs = jsonConfig.getJSONArray("static_inputs");
                        for (int i = 0; i < staticInputConfigs.length(); i++) {
                            JSONObject staticInputConfig = staticInputConfigs.getJSONObject(i);
                            // Static input files live in the template folder, named by each
                            // entry's "name".
                            staticInputs.add(new ItemGroup(getTempDirectory(VideoMakingWave.this) + videoName + File.separator + staticInputConfig.getString("name"), staticInputConfig.getJSONArray("prefix"), staticInputConfig.getJSONArray("postfix")));
                            if (staticInputs.get(i).prefix.length() != 0) {
                                for (int j = 0; j < staticInputs.get(i).prefix.length(); j++) {
                                    arguments.add(replacePythonTokens(staticInputs.get(i).prefix.getString(j)));
                                }
                            }
                            arguments.add(staticInputs.get(i).path);
                            if (staticInputs.get(i).postfix.length() != 0) {
                                for (int j = 0; j < staticInputs.get(i).postfix.length(); j++) {
                                    arguments.add(replacePythonTokens(staticInputs.get(i).postfix.getString(j)));
                                }
                            }
                        }
                        // The watermark PNG written in onCreate is always one more input.
                        arguments.add("-i");
                        arguments.add(getTempDirectory(VideoMakingWave.this) + getString(R.string.watermark_image));
                        if (!audioPath.equals("")) {
                            if (!startTime.equals("")) {
                                // Placed before its "-i", "-ss" seeks within the audio file rather
                                // than the output.
                                arguments.add("-ss");
                                arguments.add(startTime);
                            }
                            arguments.add("-i");
                            arguments.add(audioPath);
                        }
                        JSONArray groupM = jsonConfig.getJSONArray("m");
                        if (groupM.length() != 0) {
                            for (int i = 0; i < groupM.length(); i++) {
                                arguments.add(replacePythonTokens(groupM.getString(i)));
                            }
                        }
                        // Without custom audio group "r" is used, with it group "i".
                        if (audioPath.equals("")) {
                            JSONArray groupR = jsonConfig.getJSONArray("r");
                            if (groupR.length() != 0) {
                                for (int i = 0; i < groupR.length(); i++) {
                                    arguments.add(replacePythonTokens(groupR.getString(i)));
                                }
                            }
                        } else {
                            JSONArray groupI = jsonConfig.getJSONArray("i");
                            if (groupI.length() != 0) {
                                for (int i = 0; i < groupI.length(); i++) {
                                    arguments.add(replacePythonTokens(groupI.getString(i)));
                                }
                            }
                        }
                        JSONArray groupN = jsonConfig.getJSONArray("n");
                        if (groupN.length() != 0) {
                            for (int i = 0; i < groupN.length(); i++) {
                                arguments.add(replacePythonTokens(groupN.getString(i)));
                            }
                        }
                        JSONArray groupG = jsonConfig.getJSONArray("g");
                        if (groupG.length() != 0) {
                            for (int i = 0; i < groupG.length(); i++) {
                                arguments.add(replacePythonTokens(groupG.getString(i)));
                            }
                        }
                        JSONArray groupC = jsonConfig.getJSONArray("c");
                        if (groupC.length() != 0) {
                            for (int i = 0; i < groupC.length(); i++) {
                                arguments.add(replacePythonTokens(groupC.getString(i)));
                            }
                        }
                        // Group "o" is added only when a custom audio input exists.
                        if (!audioPath.equals("")) {
                            JSONArray groupO = jsonConfig.getJSONArray("o");
                            if (groupO.length() != 0) {
                                for (int i = 0; i < groupO.length(); i++) {
                                    arguments.add(replacePythonTokens(groupO.getString(i)));
                                }
                            }
                        }
                        JSONArray groupD = jsonConfig.getJSONArray("d");
                        if (groupD.length() != 0) {
                            for (int i = 0; i < groupD.length(); i++) {
                                arguments.add(replacePythonTokens(groupD.getString(i)));
                            }
                        }
                        JSONArray groupS = jsonConfig.getJSONArray("s");
                        if (groupS.length() != 0) {
                            for (int i = 0; i < groupS.length(); i++) {
                                arguments.add(replacePythonTokens(groupS.getString(i)));
                            }
                        }
                        // Without custom audio, the audio stream is copied instead of re-encoded.
                        if (audioPath.equals("")) {
                            arguments.add("-c:a");
                            arguments.add("copy");
                        }
                        arguments.add("-flags");
                        arguments.add("+global_header");
                        // ffmpeg takes the last non-option argument as the output file.
                        arguments.add(outputFilePath);
                    } catch (Exception e) {
                        // A config not read yet or lacking a group gives no export: it fails as a
                        // failed ffmpeg run does.
                        new FfmpegListener().onFailure(e.toString());
                        return;
                    }
                    String[] command = arguments.toArray(new String[0]);
                    try {
                        // The returned handle is kept so the run can be killed later; an exception
                        // here is only printed.
                        ffmpegTask = ffmpeg.execute(command, new FfmpegListener());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The button is swapped for the progress bar until openPreview swaps them
                    // back.
                    exportButton.setVisibility(View.GONE);
                    exportProgressBar.setVisibility(View.VISIBLE);

                }
            }
        });
        String assetUrl = videoObject.assetUrl;
        // This takes the last path segment of the URL. For example, id 5 and ".../abc.zip" give
        // videoName "5_abc".
        String zipName = assetUrl.substring(assetUrl.lastIndexOf('/') + 1);
        // The name is set only when the last segment has a dot after its first character;
        // otherwise videoName stays empty and paths fall directly under the temp directory.
        if (zipName.indexOf(".") > 0) {
            videoName = videoObject.id + "_" + zipName.substring(0, zipName.lastIndexOf("."));
        }

        // The adapter holds the same list that ReadConfigTask fills, so notifyDataSetChanged is
        // enough to show the slots.
        imageListAdapter = new ImageListAdapter(this, imageItems);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, giving a side-scrolling strip of slots.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        recyclerView.setAdapter(imageListAdapter);

        pythonJsonPath = getTempDirectory(this) + videoName + File.separator + "python.json";
        // The config is read off the main thread; jsonConfig and imageItems stay empty until it
        // finishes.
        ReadConfigTask readConfigTask = new ReadConfigTask();
        readConfigTask.execute(new String[]{pythonJsonPath});
        outputPath = getTempDirectory(this) + videoName + File.separator + "output.mp4";
        // The bundled watermark is re-encoded as PNG into the temp directory on every create,
        // replacing any earlier copy.
        Bitmap watermark = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.watermark));
        if (watermark != null) {
            File watermarkFile = new File(new File(getTempDirectory(this)), getString(R.string.watermark_image));
            if (watermarkFile.exists()) {
                watermarkFile.delete();
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(watermarkFile);
                watermark.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
        isResumed = false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();

        // Runs only when onCreate got no videoObject; here videoName comes from assetName without
        // its extension and without the id prefix.
        if (videoObject == null && getIntent().getExtras() != null) {
            videoObject = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
            if (videoObject.assetName.indexOf(".") > 0) {
                String assetName = videoObject.assetName;
                videoName = assetName.substring(0, assetName.lastIndexOf("."));
            }
            outputPath = getTempDirectory(this) + videoName + File.separator + "output.mp4";
        }
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter(null, new SparseArray<Long>(), 2000, Clock.DEFAULT, false)));
        // A new player is built on each start because onStop releases the previous one.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), defaultTrackSelector);

        playerView.setPlayer(exoPlayer);
        // outputPath is a plain file path, which Uri.parse turns into a URI with no scheme for the
        // default data source.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(outputPath), new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")), new DefaultExtractorsFactory(), null, null);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
        // Repeat-all loops the preview endlessly.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.hideController();
        VideoMakingPlayerListener videoMakingPlayerListener = new VideoMakingPlayerListener(this);
        exoPlayer.addListener(videoMakingPlayerListener);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {

        // During an export, back asks for confirmation instead of leaving.
        if (exportLayout.getVisibility() == View.VISIBLE) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.player_dialog_exit_screen);
            ((ImageView) dialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ((CardView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming kills the run, deletes the partly written output, then leaves
                    // through the app's interstitial-or-finish helper.
                    if (ffmpeg.isCommandRunning(ffmpegTask)) {
                        ffmpeg.killRunningProcesses(ffmpegTask);
                    }

                    File file = new File(outputFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    app.showInterstitialOrFinish(VideoMakingWave.this);

                }
            });
            ((CardView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        // With no export running, back finishes with the zoom transition.
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released here and rebuilt in onStart; onPause and onNewIntent also call into this field.
        exoPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A preview deferred by HideProgressRunnable while paused opens now.
        if (pendingPreview) {
            pendingPreview = false;
            openPreview();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both null checks are needed because ffmpeg and ffmpegTask are only set once an export
        // starts.
        if (ffmpeg != null) {
            if (ffmpegTask != null && ffmpeg.isCommandRunning(ffmpegTask)) {
                ffmpeg.killRunningProcesses(ffmpegTask);
            }
        }
    }

    /**
     * Returns the folder with a trailing separator, like
     * "<filesDir>/<temp_zip_directory>/Temp_Video/", so callers append names directly; mkdir
     * creates only the last level, so its parent must already exist.
     */
    public String getTempDirectory(Context context) {
        String filesDir = context.getFilesDir().getAbsolutePath();
        File file = new File(filesDir + File.separator + context.getResources().getString(R.string.temp_zip_directory) + File.separator + "Temp_Video");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Joins all lines with no separators, which keeps JSON valid; any exception returns "", which
     * JSONObject then rejects in ReadConfigTask.
     */
    public String readFileText(String path) {
        String text = "";
        try {
            InputStream fileInputStream = new FileInputStream(new File(path));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    text = sb.toString();
                    fileInputStream.close();
                    return text;
                }
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        exoPlayer.release();
    }

    /**
     * Runs on the main thread through handler after a successful export.
     */
    public class HideProgressRunnable implements Runnable {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            exportLayout.setVisibility(View.GONE);
            progressValue = 0;
            exportProgressBar.setProgress(progressValue);
            Toast.makeText(VideoMakingWave.this, "Video Saved in Gallery.", Toast.LENGTH_SHORT).show();
            // Drops any other pending post of this runnable, so one success opens one preview.
            handler.removeCallbacks(hideProgressRunnable);
            // The flag is set first and cleared only when the activity is resumed, so a paused
            // screen opens the preview from onResume.
            pendingPreview = true;
            if (isResumed) {
                pendingPreview = false;
                openPreview();
            }
        }
    }

    /**
     * Untyped AsyncTask; execute passes a String[], so the varargs array can be cast back to
     * String[].
     */
    public class ReadConfigTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                jsonConfig = new JSONObject(readFileText(((String[]) params)[0]));
                JSONArray images = jsonConfig.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    JSONObject image = images.getJSONObject(i);
                    String path = getTempDirectory(VideoMakingWave.this) + videoName + File.separator + image.getString("name");
                    // Each image entry supplies target width "w", height "h", a file "name" in the
                    // template folder, and prefix and postfix argument arrays.
                    imageItems.add(new ItemRecord(image.getInt("w"), image.getInt("h"), path, image.getJSONArray("prefix"), image.getJSONArray("postfix")));
                }
                videoDurationMs = Long.parseLong(jsonConfig.getJSONObject("video").getString("duration"));
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread even after a failed read, showing whatever slots were
            // loaded.
            imageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ffmpeg callbacks for the export task: output lines, a failure (also an export that could not
     * be built), and success.
     */
    public class FfmpegListener extends ExecuteBinaryResponseHandler {

        @Override
        public void onStart() { }


        /**
         * Sample trace: "time=00:01:05.40" splits into "00", "01", "05.40", giving 0*3600+5.40,
         * plus 1*60, which is 65.4 s; with duration 130 that is 6540/130 = 50. With several
         * matches the last one wins, and lines without "time=" leave the previous value. A zero
         * duration makes the float quotient infinite, which casts to Integer.MAX_VALUE and is
         * skipped below.
         */
        @Override
        public void onProgress(String output) {

            Matcher m = Pattern.compile(timePattern).matcher(output);
            if (!TextUtils.isEmpty(output) && output.contains("time=")) {
                int duration = (int) videoDurationMs;
                progressValue = 0;

                while (m.find()) {
                    String matchedItem = m.group();
                    String[] timeParts = matchedItem.substring(matchedItem.lastIndexOf('=') + 1).split(":");
                    float hoursAndSeconds = (Float.valueOf(timeParts[0]) * 3600) + Float.valueOf(timeParts[2]);
                    float timeInSec = (Float.valueOf(timeParts[1]) * 60) + hoursAndSeconds;
                    progressValue = (int) ((timeInSec * 100) / duration);
                }
            }

            if (progressValue <= 100) {
                exportProgressBar.setProgress(progressValue);
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        @SuppressLint("WrongConstant")
        public void onFailure(String message) {

            // The export panel goes and the button comes back, so the user can try again.
            exportLayout.setVisibility(View.GONE);
            exportButton.setVisibility(View.VISIBLE);
            Toast.makeText(VideoMakingWave.this, "onFailure with : " + message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String message) {

            // The scan registers the new file with the media store so gallery apps can list it.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(outputFilePath).getAbsolutePath()}, new String[]{"mp4"}, null);

            // The panel closes and the preview opens half a second later.
            handler.postDelayed(hideProgressRunnable, 500);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with request code 9162 carry a picked image URI, which goes to the cropper with
        // the aspect ratio of the selected slot.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri data = intent.getData();
            cropWidth = Math.round(imageItems.get(selectedIndex).width);
            cropHeight = Math.round(imageItems.get(selectedIndex).height);
            // The ratio is reduced by the gcd: a 720x1280 slot has gcd 80, giving 9:16.
            int divisor = BigInteger.valueOf(cropWidth).gcd(BigInteger.valueOf(cropHeight)).intValue();
            CropImageOptions options = new CropImageOptions();
            options.aspectRatioX = cropWidth / divisor;
            options.aspectRatioY = cropHeight / divisor;
            options.fixAspectRatio = true;
            options.validate();
            // CropImageActivity is launched explicitly with the source URI and options in one
            // bundle, and its result comes back with request code 203.
            Intent cropIntent = new Intent();
            cropIntent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", data);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(cropIntent, 203);
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            // The crop result URI, as a string, becomes the slot's croppedPath, which export
            // prefers over the original path.
            imageItems.get(selectedIndex).croppedPath = (intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null).getUri().toString();
            imageListAdapter.notifyDataSetChanged();
        } else if (resultCode == CropImageActivity.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Exception error = (intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null).getError();
        }
    }

    /**
     * Restores the export button and opens VideoPreviewWave with the exported path, file name and
     * the template re-serialized as JSON.
     */
    public void openPreview() {
        exportProgressBar.setVisibility(View.GONE);
        exportButton.setVisibility(View.VISIBLE);
        previewIntent = new Intent(this, VideoPreviewWave.class);
        previewIntent.putExtra("filePath", outputFilePath);
        previewIntent.putExtra("fileName", outputFileName);
        previewIntent.putExtra("video_object", new Gson().toJson(videoObject));
        // NEW_TASK is added before the app's ad helper starts the activity.
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivityWithAd(previewIntent, VideoMakingWave.this);
    }

    /**
     * Every config string passes through this before reaching ffmpeg; for example "{pythonf}=t=in"
     * becomes "fade=t=in", and strings without these placeholders are unchanged.
     */
    public final String replacePythonTokens(String token) {
        token = token.replace("{pythoncomplex}", "filter_complex");
        token = token.replace("{pythonmerge}", "alphamerge");
        token = token.replace("{pythono}", "overlay");
        token = token.replace("{pythonz}", "zoom");
        token = token.replace("{pythonf}", "fade");
        return token;
    }
}
