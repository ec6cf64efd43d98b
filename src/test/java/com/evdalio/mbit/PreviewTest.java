package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.evdalio.mbit.activity.VideoPreviewWave;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PreviewTest extends Screens {
    @Test
    public void playsTheVideoCountsTheTemplateAndSharesTheFile() throws Exception {
        File video = made(new File(DOWNLOADS, "MyVideo_1_sunrise_1.mp4"));
        Files.copy(new File("stubs/data/templates/1_sunrise/output.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new PlayVideoTest().withBackend(backend).sunrise().putExtra("filePath", video.getPath());
        ActivityController<VideoPreviewWave> screen = Robolectric.buildActivity(VideoPreviewWave.class, intent).setup();
        VideoPreviewWave preview = screen.get();
        assertEquals(Uri.parse(video.getPath()), ((ExtractorMediaSource) preview.player.source).uri);
        assertTrue(preview.player.getPlayWhenReady());

        idleUntil(() -> backend.uses("1") == 1);
        List<Map<String, String>> popular = (List<Map<String, String>>) backend.templates("").get("popular");
        assertEquals("1", popular.get(0).get("id"));

        // taps within a second of the last one are dropped, the screen's start included
        idle(1000);
        preview.findViewById(R.id.iv_share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.evdalio.mbit.fileprovider/mbit/" + video.getName(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        idle(1000);
        preview.findViewById(R.id.iv_wa).performClick();
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        idle(1000);
        preview.findViewById(R.id.iv_wa).performClick();
        assertEquals("com.whatsapp", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        idle(1000);
        preview.findViewById(R.id.iv_fb).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        idle(1000);
        preview.findViewById(R.id.iv_insta).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());

        // a new intent to the screen on top plays its own file
        String next = new File(DOWNLOADS, "MyVideo_2_ocean_1.mp4").getPath();
        screen.newIntent(new Intent(intent).putExtra("filePath", next));
        assertEquals(Uri.parse(next), ((ExtractorMediaSource) preview.player.source).uri);
        assertTrue(preview.player.getPlayWhenReady());
    }
}
