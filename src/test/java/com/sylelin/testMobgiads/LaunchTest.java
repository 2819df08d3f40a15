/*
 * Checks what a launch with everything granted sets up: the config served by GameUtil, the run
 * counter kept in the gameConf shared preferences, and an SDK init that lets the splash through.
 * Two further tests need no launch at all.
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.sylelin.testMobgiads.utils.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheConfigCountsTheRunAndInitsTheSdk() throws Exception {
        MainActivity activity = Host.launchAllowed();

        assertEquals("demo-app-0001", GameUtil.getAppId());
        // This is the first run, so the counter reads 1. The 0 is only the default for a missing
        // key.
        assertEquals(1, activity.getSharedPreferences("gameConf", Context.MODE_PRIVATE).getInt("runNum", 0));
        // the SDK's init succeeded: the splash loads 200 ms + 1000 ms later
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Host.run(1000);
        // The stub's init callback is posted on the main looper, so it only runs as Host.run idles
        // it.
        assertTrue(Host.ads(decor).isEmpty());
        Host.run(400);
        assertEquals(1, Host.ads(decor).size());
    }

    @Test
    public void appExitReachesTheSdk() {
        // Called with no launch. The stub MobgiAds logs the call under its TAG, and that log line
        // is what gets asserted.
        MobaiadsManager.onAppExit();

        assertEquals("onAppExit", ShadowLog.getLogsForTag("MobgiAds").get(0).msg);
    }

    @Test
    public void videoCooldownStartsOpenAndClosesAfterAShow() {
        assertTrue(MobaiadsManager.canShowVidelByTime());
        // A show recorded now closes the window straight away.
        MobaiadsManager.setShowVideoTime();
        assertFalse(MobaiadsManager.canShowVidelByTime());
    }
}
