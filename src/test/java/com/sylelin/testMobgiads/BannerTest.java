/*
 * Runs the banner cycle under Robolectric. Host.launchAllowed sets the config, Host.run advances
 * both clocks, and Host.ads finds each banner as a placeholder reading AD. splashRunNum 2 on this
 * first run keeps the splash away, as RunNumLimitsTest checks.
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylelin.testMobgiads.utils.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mdpi 1080x1920 qualifier makes one dp one pixel, so the sizes asserted below read directly
 * in pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class BannerTest {

    @Test
    public void bannerSitsAtTheBottomAndEachClickOrLoadFailureSchedulesTheNext() throws Exception {
        // The counts rely on interactionPopNum and vidioPopNum 0 showing no other ad. bannerPopNum
        // 3 caps the banners.
        MainActivity activity = Host.launchAllowed("splashRunNum", 2, "interactionPopNum", 0, "vidioPopNum", 0,
                "bannerStartTime", 0, "bannerInterval", 500, "bannerPopNum", 3);
        ViewGroup content = activity.findViewById(android.R.id.content);
        Host.run(1500);
        // The banner container is taken to be the last child added to content.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(1000, params.width); // a 1080 px screen, capped
        assertEquals(170, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The stub's showAd adds its AD placeholder into this container.
        assertEquals(1, Host.ads(container).size());

        // the click clears it; the next load fails and schedules the one after
        Host.ads(container).get(0).performClick();
        // With an empty bannerId the stub's loadAd reports onAdLoadFailed.
        GameUtil.getJsonObject().put("bannerId", "");
        Host.run(100);
        assertEquals(0, Host.ads(container).size());
        Host.run(700);
        // The id is back 800 ms after the click, so a load within the next 700 ms succeeds.
        GameUtil.getJsonObject().put("bannerId", "demo-banner-0001");
        Host.run(700);
        assertEquals(1, Host.ads(container).size());

        Host.ads(container).get(0).performClick(); // the fourth would pass bannerPopNum
        // 1500 ms spans three bannerIntervals of 500, yet no banner comes back.
        Host.run(1500);
        assertEquals(0, Host.ads(container).size());
    }
}
