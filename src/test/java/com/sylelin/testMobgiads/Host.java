package com.sylelin.testMobgiads;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylelin.testMobgiads.utils.GameUtil;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays Android's part for the tests and the example: launches the game and runs its clocks. */
class Host {
    static final int STEP_MILLIS = 50;

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Launches with the three permissions granted, then sets config values (key, value, ...)
     * before the ads read them.
     */
    static MainActivity launchAllowed(Object... config) throws JSONException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE);
        MainActivity activity = launch();
        for (int i = 0; i < config.length; i += 2) {
            GameUtil.getJsonObject().put((String) config[i], config[i + 1]);
        }
        return activity;
    }

    /** The ads shown under root: the placeholders that read AD. */
    static List<View> ads(View root) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && "AD".contentEquals(((TextView) root).getText())) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(ads(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The user allows what the activity asked for, and Android delivers the result. */
    static void allowRequested(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs real time (the Timer threads) and the main looper's clock together. */
    static void run(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += STEP_MILLIS) {
            Thread.sleep(STEP_MILLIS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
