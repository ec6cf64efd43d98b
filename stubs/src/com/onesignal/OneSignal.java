/* Stand-in for the OneSignal push SDK, a push service that is not rebuilt here: it keeps what it is given. */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** The settings last applied. */
    public static Builder mInitBuilder = new Builder();
    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    /** Settings builder: the context, the two handlers and the display options. */
    public static class Builder {
        public Context mContext;
        public Object mNotificationOpenedHandler;
        public Object mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;
    }

    /** Starts the settings for a context. */
    public static Builder startInit(Context context) {
        // The builder is never stored in mInitBuilder here.
        Builder builder = new Builder();
        builder.mContext = context.getApplicationContext();
        return builder;
    }

    /** Starts the SDK. */
    public static void init(Context context, String projectNumber, String oneSignalAppId, Object openedHandler, Object receivedHandler) {
        // Only stores the values and registers nothing for push.
        appContext = context;
        googleProjectNumber = projectNumber;
        appId = oneSignalAppId;
    }
}
