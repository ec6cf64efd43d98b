/* Stand-in for the OneSignal push SDK, which no registry here serves: it keeps what it is given. */
package d.e;

import android.content.Context;

public class d2 {
    /** The settings last applied. */
    public static g_2 L = new g_2();
    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;

    public enum s {
        None,
        InAppAlert,
        Notification
    }

    /** Settings builder: a the context, b and c the handlers, g, i and j the display options. */
    public static class g_2 {
        public Context a;
        public Object b;
        public Object c;
        public boolean g;
        public boolean i;
        public s j = s.InAppAlert;
    }

    /** Starts the settings for a context. */
    public static g_2 G(Context context) {
        g_2 builder = new g_2();
        builder.a = context.getApplicationContext();
        return builder;
    }

    /** Starts the SDK. */
    public static void t(Context context, String projectNumber, String oneSignalAppId, Object openedHandler, Object receivedHandler) {
        appContext = context;
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }
}
