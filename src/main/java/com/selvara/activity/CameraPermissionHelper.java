/*
 * Checks and requests the camera, fine-location and phone-state runtime permissions for a
 * BaseS2iCameraActivity, and sends each outcome back to callbacks on that activity. Each request
 * method calls the success callback at once when the permission is already held; otherwise it asks
 * the system with request code 0, 1 or 2. The activity has to forward the system's answer to
 * onRequestPermissionsResult, which maps the code back to the same permission group and picks one
 * of three callbacks.
 */
package com.selvara.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

abstract class CameraPermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
  private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION };
  private static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE };

  static void requestCamera(BaseS2iCameraActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.onCameraPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
    }
  }

  static void requestLocation(BaseS2iCameraActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
      target.onLocationPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, 1);
    }
  }

  static void requestPhoneState(BaseS2iCameraActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
      // For phone state, success does not report a grant; it goes straight to resumeUpload, both
      // here and after the system grants it in case 2.
      target.resumeUpload();
    } else {
      ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, 2);
    }
  }

  /**
   * The request codes must match the ones the request methods pass (0 camera, 1 location, 2 phone
   * state); any other code reaches the default branch and does nothing.
   */
  static void onRequestPermissionsResult(BaseS2iCameraActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraPermissionRejected();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      case 1:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLocationPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
          target.onLocationPermissionRejected();
        } else {
          target.onLocationPermissionDenied();
        }
        break;
      case 2:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.resumeUpload();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
          target.onPhonePermissionRejected();
        } else {
          target.onPhonePermissionDenied();
        }
        break;
      default:
        break;
    }

  }
}
