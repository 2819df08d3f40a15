/*
 * Hour-of-day checks that limit rewarded video to the config window from vidioStartHour up to, but
 * not including, vidioEndHour. When end is not above start the window wraps past midnight, so 22
 * to 6 allows hours 22–23 and 0–5, and equal bounds allow every hour.
 */
package com.sylelin.testMobgiads.utils;

import java.util.Calendar;

public class TimeUtil {

    public static int getNowHour() {
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.HOUR_OF_DAY);
    }

    public static Boolean canShowVidioAd() {
        int startH = GameUtil.getVidioStartHour();
        int endH = GameUtil.getVidioEndHour();
        int nowH = getNowHour();
        if (endH > startH) {
            if (nowH >= startH && nowH < endH) {
                return true;
            }
        } else {
            // time range wraps past midnight
            if (nowH >= startH || nowH < endH) {
                return true;
            }
        }
        return false;
    }
}
