/* Stand-in for Firebase Cloud Messaging, a push service that is not rebuilt here: a service that receives nothing. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** A new push token. */
    public void onNewToken(String token) {
    }

    /** A message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
