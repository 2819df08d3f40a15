// Stand-in for the Mobgi ads SDK's splash listener, which no registry serves.
package com.mobgi;

public interface IMobgiAdsListener {
    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsClick(String blockId);

    void onAdsDismissed(String blockId, MobgiAds.FinishState finishState);

    void onAdsFailure(String blockId, MobgiAdsError error, String message);
}
