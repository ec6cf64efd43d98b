/*
 * Runs the video maker on the sample template. It covers picking and cropping an image into a
 * slot, the ffmpeg command an export builds, the preview it opens, and how a slot tap, back press,
 * failure or progress line during an export is handled. maker() copies the template files into the
 * app's files folder, starts the screen with PlayVideoTest's sample intent against this test's
 * backend, and waits for the two image slots. Native graphics mode makes bitmaps real, so the
 * written PNG, the crop and the exported video have actual pixels and sizes.
 */
package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;


import com.evdalio.mbit.activity.VideoMakingWave;
import com.evdalio.mbit.activity.VideoPreviewWave;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakerTest extends Screens {
    /** The maker on the sample template, unzipped where PlayVideo puts it. */
    public VideoMakingWave maker() throws Exception {
        File folder = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "temp/Temp_Video/1_sunrise");
        folder.mkdirs();
        // Files.copy without options fails when a target already exists, so the folder is expected
        // to start empty.
        for (File file : new File("stubs/data/templates/1_sunrise").listFiles()) {
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        }
        // withBackend hands over this test's backend so that the intent's URLs use its port.
        VideoMakingWave maker = start(VideoMakingWave.class, new PlayVideoTest().withBackend(backend).sunrise());
        // The model and the list must both hold two slots before slot() can look them up.
        idleUntil(() -> maker.imageItems.size() == 2 && maker.recyclerView.getChildCount() == 2);
        return maker;
    }

    public View slot(VideoMakingWave maker, int position) {
        return maker.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void picksAndCropsAnImageThenExportsAndOpensThePreview() throws Exception {
        VideoMakingWave maker = maker();
        assertEquals(View.VISIBLE, slot(maker, 1).findViewById(R.id.iv_plus).getVisibility());

        // Tapping an empty slot starts a GET_CONTENT pick for a result, which the test answers
        // with a 200 by 200 blue PNG.
        slot(maker, 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(maker.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The pick result leads straight to the cropper, which is asked for a 9:16 aspect ratio.
        ShadowActivity.IntentForResult crop = shadowOf(maker).getNextStartedActivityForResult();
        CropImageOptions options = crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        assertEquals(9, options.aspectRatioX);
        assertEquals(16, options.aspectRatioY);
        // Running the cropper on its intent writes the cropped file; a 9:16 fit inside the
        // 200-pixel square is about 200 × 9 / 16 = 112.5 wide, and the asserted size is 112 by
        // 199.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(((CropImage.ActivityResult) cropped.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")).getUri().getPath());
        assertEquals(112, result.getWidth());
        assertEquals(199, result.getHeight());
        shadowOf(maker).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        idle(100);
        // Slot 1 now holds the crop, while slot 0 keeps its plus icon.
        assertEquals(View.GONE, slot(maker, 1).findViewById(R.id.iv_plus).getVisibility());
        assertEquals(View.VISIBLE, slot(maker, 0).findViewById(R.id.iv_plus).getVisibility());

        // Cleared so that the next started activity read after the export is the preview.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        maker.exportButton.performClick();
        assertEquals(View.VISIBLE, maker.exportLayout.getVisibility());
        List<String> args = Arrays.asList(maker.ffmpegTask.command);
        String croppedPath = ((CropImage.ActivityResult) cropped.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")).getUri().toString();
        assertEquals("-y", args.get(0));
        // Inputs come in slot order, then the template's music; the watermark is the argument
        // right before -filter_complex, and the last five arguments end with the output path.
        assertTrue(args.indexOf(maker.imageItems.get(0).path) < args.indexOf(croppedPath));
        assertTrue(args.indexOf(croppedPath) < args.indexOf(maker.getTempDirectory(maker) + "1_sunrise/music.m4a"));
        assertEquals(maker.getTempDirectory(maker) + "watermark.png", args.get(args.indexOf("-filter_complex") - 1));
        assertEquals(Arrays.asList("-c:a", "copy", "-flags", "+global_header", maker.outputFilePath),
                args.subList(args.size() - 5, args.size()));

        Intent preview = nextStarted();
        // The exported file must land in DOWNLOADS under a name holding the template folder and a
        // number, and must be larger than 1000 bytes.
        File video = made(new File(preview.getStringExtra("filePath")));
        assertEquals(VideoPreviewWave.class.getName(), preview.getComponent().getClassName());
        assertTrue(video.getName().matches("MyVideo_1_sunrise_\\d+\\.mp4"));
        assertEquals(DOWNLOADS.getPath(), video.getParent());
        assertTrue(video.length() > 1000);
        assertEquals(View.GONE, maker.exportLayout.getVisibility());
    }

    @Test
    public void whileExportingASlotTapAsksFirstAndYesStopsTheExport() throws Exception {
        VideoMakingWave maker = maker();
        maker.exportButton.performClick();
        // The output path goes into made as soon as the export starts.
        made(new File(maker.outputFilePath));
        // A slot tap during an export asks first, and No keeps the export running.
        slot(maker, 0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(View.VISIBLE, maker.exportLayout.getVisibility());

        slot(maker, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Yes kills the ffmpeg task, selects the tapped slot and opens the picker for it; after
        // three idle seconds the partial output is gone.
        assertTrue(maker.ffmpegTask.killed);
        assertEquals(1, maker.selectedIndex);
        assertEquals(View.GONE, maker.exportLayout.getVisibility());
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(maker).getNextStartedActivityForResult().intent.getAction());
        idle(3000);
        assertFalse(new File(maker.outputFilePath).exists());
    }

    @Test
    public void anExportThatFailsOrCannotStartGivesTheExportButtonBack() throws Exception {
        VideoMakingWave maker = maker();
        // Removing slot 0's image file makes ffmpeg fail, and the test waits for that through the
        // task's finished flag.
        new File(maker.imageItems.get(0).path).delete();
        maker.exportButton.performClick();
        made(new File(maker.outputFilePath));
        nl.bravobit.ffmpeg.FFtask failed = maker.ffmpegTask;
        idleUntil(() -> failed.finished);
        assertEquals(View.GONE, maker.exportLayout.getVisibility());
        assertEquals(View.VISIBLE, maker.exportButton.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onFailure with : "));

        // a config without one of its groups runs no ffmpeg at all
        maker.jsonConfig.remove("n");
        maker.exportButton.performClick();
        // The task is still the same object, so no new one was started.
        assertSame(failed, maker.ffmpegTask);
        assertEquals(View.GONE, maker.exportLayout.getVisibility());
        assertEquals(View.VISIBLE, maker.exportButton.getVisibility());
    }

    @Test
    public void whileExportingBackAsksFirstAndYesLeaves() throws Exception {
        VideoMakingWave maker = maker();
        maker.exportButton.performClick();
        made(new File(maker.outputFilePath));
        // Back during an export does not leave at once; Yes on the dialog kills the task and
        // finishes the screen.
        maker.onBackPressed();
        assertFalse(maker.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(maker.ffmpegTask.killed);
        assertTrue(maker.isFinishing());
    }

    @Test
    public void progressIsTheLastTimeOfALineAgainstTheDuration() throws Exception {
        VideoMakingWave maker = maker();
        VideoMakingWave.FfmpegListener listener = maker.new FfmpegListener();
        // Only the last time= of the line counts, here 3 seconds, and it gives 50, so the duration
        // works out at 6 seconds.
        listener.onProgress("frame=10 time=00:00:01.50 bitrate=1 time=00:00:03.00 speed=1x");
        assertEquals(50, maker.exportProgressBar.getProgress());
        listener.onProgress("frame=99 time=00:01:00.00");
        // 60 seconds against 6 gives 1000, which leaves the bar at 50; a line with no time=
        // changes nothing.
        assertEquals(1000, maker.progressValue);
        assertEquals(50, maker.exportProgressBar.getProgress());
        listener.onProgress("Input #0, png_pipe");
        assertEquals(50, maker.exportProgressBar.getProgress());
    }
}
