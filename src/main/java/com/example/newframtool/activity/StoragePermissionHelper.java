/*
 * Asks for write access to external storage and routes each outcome back to MainActivity. A grant
 * leads to checkVersion, a shown rationale hands over a StorageRequest, a plain refusal goes to
 * onDownloadDenied and a permanent refusal goes to showWritePermissionTip.
 */
package com.example.newframtool.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import permissions.dispatcher.PermissionRequest;

/**
 * 下载新版APK前申请读写存储权限，结果交回MainActivity
 */
final class StoragePermissionHelper {
    /**
     * Both request paths use this code, and onStoragePermissionResult ignores any other.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private StoragePermissionHelper() {
    }

    static void requestStoragePermission(MainActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION_STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            activity.checkVersion();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION_STORAGE[0])) {
            // 先说明用途，用户确认后再申请
            activity.showWriteRationale(new StorageRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_STORAGE);
        }
    }

    static void onStoragePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.checkVersion();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION_STORAGE[0])) {
            // 拒绝且不再询问
            activity.showWritePermissionTip();
        } else {
            activity.onDownloadDenied();
        }
    }

    private static final class StorageRequest implements PermissionRequest {
        private final MainActivity activity;

        StorageRequest(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void proceed() {
            // Same permission and request code as the direct path.
            ActivityCompat.requestPermissions(activity, PERMISSION_STORAGE, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            // Declining the rationale ends the same way as refusing in the system dialog.
            activity.onDownloadDenied();
        }
    }
}
