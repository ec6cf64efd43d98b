package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evdalio.mbit.activity.HomeActivity;
import com.evdalio.mbit.utility.UniMsgSer;

import d.e.d2;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends Screens {
    @Test
    public void theMessagingServiceIsRegisteredAndPushGetsTheManifestsSettings() {
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.evdalio.mbit"), 0);
        assertEquals(UniMsgSer.class.getName(), services.get(0).serviceInfo.name);
        assertNotNull(d.d.b.b.m1.e_2.initListener);

        start(HomeActivity.class, new Intent());
        assertEquals("00000000-0000-0000-0000-000000000000", d2.appId);
        assertEquals("REMOTE", d2.googleProjectNumber);
        assertEquals(d2.s.Notification, d2.L.j);
    }
}
