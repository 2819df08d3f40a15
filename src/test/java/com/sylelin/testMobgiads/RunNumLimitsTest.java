/*
 * Sets every RunNum to 2 on the first run. No ad appears within 7 s and a video show does not
 * start, yet the video preload still runs.
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylelin.testMobgiads.utils.GameUtil;
import com.sylelin.testMobgiads.view.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunNumLimitsTest {

    @Test
    public void belowEachRunNumItsAdStaysHiddenAndTheFollowOnsStillStart() throws Exception {
        MainActivity activity = Host.launchAllowed("splashRunNum", 2, "interactionRunNum", 2,
                "bannerRunNum", 2, "vidioRunNum", 2);
        // 7 s exceeds the 6.5 s that VideoTest waits before a video is ready.
        Host.run(7000);

        assertTrue(Host.ads(activity.getWindow().getDecorView()).isEmpty());
        assertTrue(VideoAd.hasReady); // the splash was skipped, the video preload started
        MobaiadsManager.showVideoAd("reward1", GameUtil.TYPE_VIDEO);
        Host.run(100);
        // Readiness was true just above, so it is vidioRunNum that stops the show.
        assertFalse(VideoAd.hasShowAd);
    }
}
