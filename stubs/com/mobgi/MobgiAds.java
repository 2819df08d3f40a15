// Stand-in for the Mobgi ads SDK's entry point, which no registry serves: every device is
// supported, init succeeds for a non-empty appId, and onAppExit logs.
package com.mobgi;

import android.app.Activity;
import android.util.Log;

public class MobgiAds {
    public static final String TAG = "MobgiAds";

    public enum FinishState {
        COMPLETED
    }

    public interface InitCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    public static boolean isSupported() {
        return true;
    }

    public static void init(Activity activity, final String appId, final InitCallback callback) {
        Log.d(TAG, "init: " + appId);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (Placeholder.isEmpty(appId)) {
                    callback.onError(new IllegalArgumentException("empty appId"));
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void onAppExit() {
        Log.d(TAG, "onAppExit");
    }
}
