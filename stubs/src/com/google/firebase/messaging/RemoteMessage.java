/* Stand-in for Firebase Cloud Messaging's message, a push service that is not rebuilt here. */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    public final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }
}
