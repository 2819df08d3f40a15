/*
 * Answers the permission request that a bare launch raises. Host.launch grants nothing in advance,
 * unlike launchAllowed. Robolectric records the request instead of showing a dialog, so each test
 * replies by calling onRequestPermissionsResult itself. One test denies everything; the other
 * denies only ACCESS_WIFI_STATE.
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.sylelin.testMobgiads.utils.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void missingPermissionsAreRequestedAndADenialOpensTheSettings() {
        MainActivity activity = Host.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MobaiadsManager.REQUEST_PERMISSIONS_CODE, request.requestCode);
        // containsAll rather than equals, so the request may list more permissions or list them in
        // another order.
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE)));

        // One result per requested permission, all denied, as Android reports a full refusal.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        // After a full denial the expected reaction is a toast, the app-details settings screen
        // for this package, and the activity finishing.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.sylelin.testMobgiads", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTwoNecessaryPermissionsAreEnoughToInitTheSdk() {
        MainActivity activity = Host.launch();
        // Nothing has been answered yet and the config is still null, so loading it waits on the
        // permission result.
        assertNull(GameUtil.getJsonObject());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        // the user allows all but ACCESS_WIFI_STATE
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The results come from checkSelfPermission, so the array holds GRANTED for the two
        // granted permissions and DENIED for ACCESS_WIFI_STATE, as Android would report them.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // A readable app id shows that the config loaded while ACCESS_WIFI_STATE was still denied.
        assertEquals("demo-app-0001", GameUtil.getAppId());
    }
}
