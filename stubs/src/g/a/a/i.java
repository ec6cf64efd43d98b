/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package g.a.a;

import android.util.Log;

/** Log of the wrapper. */
public class i {
    public static String a = "FFmpeg";
    public static boolean b = true;

    public static void a(String message) {
        if (b) {
            Log.d(a, message);
        }
    }

    public static void b(String message, Throwable error) {
        if (b) {
            Log.e(a, message, error);
        }
    }
}
