/*
 * One shared instance checks which of the requested permissions are not yet granted. With none
 * missing it calls passPermissons at once; otherwise it asks the system with request code 100 and
 * waits. The activity must pass the system's answer to onRequestPermissionsResult together with
 * the same judge, because judge is not stored. Only the listener from the latest chekPermissions
 * call hears the outcome.
 */
package com.example.phoneclean.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a feature needs and tells the caller whether it may go on. judge is
 * handed back to passPermissons so the caller knows which feature asked.
 */
public class PermissionsUtils {
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;
    private IPermissionsResult mPermissionsResult;

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult, int judge) {
        mPermissionsResult = permissionsResult;
        // Only missing permissions are requested, and an empty array counts as all granted.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons(judge);
        } else {
            context.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults, int judge) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result, as when the request is cancelled, counts as refused; every entry must
        // be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mPermissionsResult.passPermissons(judge);
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons(int judge);

        void forbitPermissons();
    }
}
