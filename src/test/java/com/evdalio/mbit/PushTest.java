package com.evdalio.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evdalio.mbit.activity.HomeActivity;
import com.evdalio.mbit.utility.UniMsgSer;

import com.onesignal.OneSignal;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends Screens {
    @Test
    public void theMessagingServiceIsRegisteredAndPushGetsTheManifestsSettings() {
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.evdalio.mbit"), 0);
        assertEquals(UniMsgSer.class.getName(), services.get(0).serviceInfo.name);
        assertNotNull(com.google.android.gms.ads.MobileAds.initListener);

        start(HomeActivity.class, new Intent());
        assertEquals("00000000-0000-0000-0000-000000000000", OneSignal.appId);
        assertEquals("REMOTE", OneSignal.googleProjectNumber);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.mInitBuilder.mDisplayOption);
    }
}
