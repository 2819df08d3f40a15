/*
 * Hooks MobaiadsManager into the Unity activity's lifecycle. The manager gets the activity only
 * after super.onCreate has run. Launching is what raises the permission request, as
 * PermissionsTest checks, and its answer comes back through onRequestPermissionsResult.
 */
package com.sylelin.testMobgiads;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: it starts MobaiadsManager and forwards the permission results to it.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so a recreated activity calls initManager again.
        MobaiadsManager.initManager(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is forwarded, not only REQUEST_PERMISSIONS_CODE.
        MobaiadsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
