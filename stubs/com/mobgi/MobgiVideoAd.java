// Stand-in for the Mobgi ads SDK's rewarded video, which no registry serves: it loads at once;
// show covers the activity with a placeholder that ends by itself after a few seconds, with the
// reward granted.
package com.mobgi;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobgiVideoAd {

    public interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String msg);

        void onAdDisplayed(String blockId);

        void onAdClicked(String blockId);

        void onAdDismissed(String blockId, boolean reward);

        void onAdError(String blockId, int code, String message);
    }

    private final AdListener listener;
    private boolean loaded;

    public MobgiVideoAd(Activity activity, final AdListener listener) {
        this.listener = listener;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isReady(String blockId) {
        return loaded;
    }

    public void show(Activity activity, final String blockId) {
        final TextView view = Placeholder.show((ViewGroup) activity.getWindow().getDecorView(), Placeholder.VIDEO);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(blockId);
            }
        });
        Placeholder.postDelayed(new Runnable() {
            @Override
            public void run() {
                Placeholder.remove(view);
                listener.onAdDismissed(blockId, true);
            }
        }, Placeholder.SHOW_MILLIS);
    }
}
