/*
 * Firebase Cloud Messaging service whose token-refresh and message-received callbacks both leave
 * their input unused.
 */
package com.evdalio.mbit.utility;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class UniMsgSer extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
    }
}
