/*
 * Records that the device configuration was uploaded when the request succeeds, and toasts the
 * outcome only while the camera activity is still reachable.
 */
package com.selvara.activity;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.util.GlobInfo;
import com.selvara.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 相机页上报本机设备配置的回调：成功后记下已上报，避免每次初始化重复上报
 */
public class DeviceConfigUploadCallback implements HttpClientCallback {

    /**
     * Weak, so a pending request does not keep a closed activity alive.
     */
    private final WeakReference<BaseS2iCameraActivity> activityRef;

    public DeviceConfigUploadCallback(BaseS2iCameraActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(Object data) {
        // Stored whether or not the activity still exists.
        GlobInfo.setConfigValue("isUploadConfig", true);
        if (activityRef.get() != null) {
            ToastUtil.showToast("uploadDeviceConfig success");
        }
    }

    @Override
    public void onFailure(int code, String message) {
        if (activityRef.get() != null) {
            ToastUtil.showToast("uploadDeviceConfig fail");
        }
    }
}
