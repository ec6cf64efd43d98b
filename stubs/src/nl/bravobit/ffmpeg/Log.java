/* Small working replacement for the FFmpeg Android wrapper, which no registry here serves: it hands the command to the machine's ffmpeg. */
package nl.bravobit.ffmpeg;

/** Log of the wrapper. */
public class Log {
    public static String TAG = "FFmpeg";
    public static boolean DEBUG = true;

    public static void d(String message) {
        if (DEBUG) {
            android.util.Log.d(TAG, message);
        }
    }

    public static void e(String message, Throwable error) {
        if (DEBUG) {
            android.util.Log.e(TAG, message, error);
        }
    }
}
