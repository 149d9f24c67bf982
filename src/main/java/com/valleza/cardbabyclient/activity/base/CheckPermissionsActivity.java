/*
 * Requests runtime permissions whenever the activity resumes, and stops asking after the first
 * denial. onResume passes the permissions array to requestMissingPermissions, which asks only for
 * the entries filterDeniedPermissions returns. If any result is not granted,
 * onRequestPermissionsResult shows the settings dialog and clears requestEnabled. The Back key
 * finishes the activity.
 */
package com.valleza.cardbabyclient.activity.base;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int permissionRequestCode = 0;

    /**
     * 检查权限时，所需要的权限要求
     */
    protected String[] permissions = {
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    /**
     * Cleared after a denial; the activity resumes when the system prompt closes, so without this
     * flag a denial would bring the prompt straight back.
     */
    private boolean requestEnabled = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (requestEnabled) {
            requestMissingPermissions(permissions);
        }
    }

    private void requestMissingPermissions(String... permissions) {
        List<String> deniedPermissions = filterDeniedPermissions(permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), permissionRequestCode);
        }
    }

    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> ret = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is kept if it is not granted, or if the rationale check returns true
            // for it.
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ret.add(permission);
            }
        }
        return ret;
    }

    /**
     * Returns false at the first result that is not granted; an empty array counts as granted, so
     * no dialog is shown for it.
     */
    private boolean allGranted(int[] grantResults) {
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                return allGranted;
            }
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == permissionRequestCode && !allGranted(grantResults)) {
            showSettingsDialog();
            requestEnabled = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is consumed and ends the activity; every other key gets the default handling.
            case KeyEvent.KEYCODE_BACK:
                result = true;
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
