/*
 * Requests the camera permission for S2iNoCameraPermissionActivity with request code 3 and handles
 * the result. If the permission is held or granted, finishIfPermissionGranted runs. If it is
 * refused and no rationale can be shown, the app settings are opened. A refusal that still allows
 * a rationale does nothing.
 */
package com.selvara.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

abstract class NoCameraPermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

  static void requestCameraPermission(S2iNoCameraPermissionActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.finishIfPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 3);
    }

  }

  static void onRequestPermissionsResult(S2iNoCameraPermissionActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 3:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.finishIfPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.openAppSettings();
        }
        break;
      default:
        break;
    }

  }
}
