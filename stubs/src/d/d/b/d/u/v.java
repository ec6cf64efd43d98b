/*
 * Stand-in for the app's hidden-string helper, whose code is not part of this project. It decodes
 * nothing: a(constant) looks the constant up in stubs/resources/backend.properties, which points
 * it at an endpoint of the backend stand-in on this machine.
 */
package d.d.b.d.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class v {
    /** The shared cache of streamed previews. */
    public static com.google.android.exoplayer2.upstream.cache.SimpleCache previewCache;

    /** The address a hidden constant stands for. */
    public static String a(String constant) {
        Properties setting = new Properties();
        try (InputStream in = v.class.getResourceAsStream("/backend.properties")) {
            setting.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("backend.properties missing", e);
        }
        String path = setting.getProperty(constant);
        if (path == null) {
            throw new IllegalArgumentException("no endpoint set for this constant");
        }
        return System.getProperty("mbit.backend", setting.getProperty("base")) + path;
    }

    /** Whether a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
