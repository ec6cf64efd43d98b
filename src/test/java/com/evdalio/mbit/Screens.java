package com.evdalio.mbit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import d.g.a.ads.AdConfig;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens against the backend stand-in; removes the downloads a test made. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    public static final File DOWNLOADS = new File("/storage/emulated/0/Mbit/");
    public BackendServer backend;
    public final List<File> made = new ArrayList<>();

    @Before
    public void startBackend() throws IOException {
        backend = new BackendServer(data(), 0).start();
        System.setProperty("mbit.backend", "http://127.0.0.1:" + backend.port());
        AdConfig.adCounter = 0;
        AdConfig.adInterval = "0";
        AdConfig.facebookInterstitialId = AdConfig.adMobInterstitialId = "";
        AdConfig.fbBannerId = AdConfig.admobBannerId = AdConfig.fbSecondBannerId = AdConfig.admobSecondBannerId = "";
        DOWNLOADS.mkdirs();
    }

    @After
    public void stopBackend() {
        backend.stop();
        for (File file : made) {
            file.delete();
        }
    }

    public File data() throws IOException {
        return new File("stubs/data");
    }

    public File made(File file) {
        made.add(file);
        return file;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper, its clock going on, until done holds while the app's threads and the backend work. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(50);
        }
    }

    /** The next screen the app starts, waited for. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
