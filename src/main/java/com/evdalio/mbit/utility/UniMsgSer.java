package com.evdalio.mbit.utility;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.d.c.p.b_2;

/**
 * Messaging service whose token and message callbacks are both ignored.
 */
public class UniMsgSer extends FirebaseMessagingService {
    @Override
    public void g(String token) {
    }

    @Override
    public void e(b_2 message) {
    }
}
