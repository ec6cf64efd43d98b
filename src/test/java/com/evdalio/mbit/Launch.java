package com.evdalio.mbit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.evdalio.mbit.activity.SplashActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, against the backend stand-in, and follows each screen it
 * opens, printing it (README: the start command). Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, which port() reads back.
        BackendServer backend = new BackendServer(new File("stubs/data"), 0).start();
        // The app reads its backend address from this property.
        System.setProperty("mbit.backend", "http://127.0.0.1:" + backend.port());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            while (screen != null) {
                System.out.println("screen: " + screen.getClass().getSimpleName());
                Intent next = null;
                // Up to 100 ticks: 5 s of real sleep and 10 s of looper time before a screen
                // counts as opening nothing.
                for (int tick = 0; tick < 100 && next == null; tick++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    next = shadowOf(screen).getNextStartedActivity();
                    // a system screen, such as the permission request, is not followed
                    if (next != null && next.getComponent() == null) {
                        next = null;
                        break;
                    }
                }
                // A screen that opens nothing ends the walk.
                screen = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            // Stops the server even when a screen fails to start.
            backend.stop();
        }
    }
}
