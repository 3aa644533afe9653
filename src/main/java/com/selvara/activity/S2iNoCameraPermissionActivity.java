package com.selvara.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.S2i.s2i.R;

import permissions.dispatcher.PermissionUtils;

/**
 * 无相机权限页：说明需要相机权限，可再次申请或前往系统设置；权限到手后以 RESULT_OK 关闭
 */
public class S2iNoCameraPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_no_camera_permission);
        findViewById(R.id.iv_no_camera_permission_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_no_camera_permission_open).setOnClickListener(v ->
                NoCameraPermissionHelper.requestCameraPermission(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may come back from the system settings with the permission granted.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            finishIfPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NoCameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * With the camera permission granted this screen closes with RESULT_OK, which also closes the
     * camera screen behind it so that the camera starts afresh.
     */
    void finishIfPermissionGranted() {
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The permission can no longer be asked for: opens this app's page in the system settings.
     */
    void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
