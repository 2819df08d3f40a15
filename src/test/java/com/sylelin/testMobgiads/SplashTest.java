/*
 * Follows the launch from the splash placeholder to the ads that come after it. A click on the
 * splash is expected to start the banner, the interstitial and the video preload exactly once,
 * even though the stub reports the dismiss 3 s later.
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.sylelin.testMobgiads.view.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashCoversTheGameThenStartsTheFollowOnAdsOnce() throws Exception {
        MainActivity activity = Host.launchAllowed();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Host.run(1400);
        // The splash layer is taken to be the last view added to the decor.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(1, Host.ads(layer).size());

        // a click starts the follow-ons; the dismiss that comes later starts nothing more
        Host.ads(layer).get(0).performClick();
        Host.run(100);
        // Within 100 ms of the click the whole layer is off the decor, well before the stub's own
        // 3 s dismiss.
        assertNull(layer.getParent());
        Host.run(6000);

        assertEquals(1, Host.ads(content).size()); // banner, after bannerStartTime
        List<View> ads = Host.ads(decor);
        // Content lies inside the decor, so this count holds the banner plus the interstitial.
        assertEquals(2, ads.size()); // and the interstitial, after interactionStartTime
        assertTrue(VideoAd.hasReady);
        // Counts log lines under the manager's TAG that start with showBannerAd. A count of 1
        // means the later dismiss started no second banner cycle.
        int bannerCalls = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobaiadsManager.TAG)) {
            if (item.msg.startsWith("showBannerAd")) {
                bannerCalls++;
            }
        }
        assertEquals(1, bannerCalls);
    }
}
