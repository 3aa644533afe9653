/*
 * Declares what a camera view calls back into its host for: touch focus, preview, still capture
 * and countdown, zoom, torch, focus and picture modes, camera switching and detection flags.
 */
package com.selvara.activity;

import android.view.MotionEvent;

import java.util.List;

public interface CameraViewCallback {
    void focusOnTouch(MotionEvent motionEvent);

    boolean isMiroCodeOptimize();

    void applyPreviewSize(String size);

    void setRippleVisible(boolean visible);

    /**
     * The two flags are independent: one suppresses detection, the other records whether an update
     * dialog has been shown.
     */
    void setDetectSuppressed(boolean suppress, boolean updateDialogShown);

    void setSkipPreviewDetect(boolean skip);

    void setCameraMode(int mode);

    void handleTouchEnd(MotionEvent motionEvent);

    void captureStill();

    void setWhiteBalanceOverride(boolean enabled);

    void applyZoom(int zoom);

    void onDpiChanged();

    void setPreviewEnabled(boolean enabled);

    void restartWithCamera(int cameraId);

    /**
     * Returns a raw List, so callers must cast the elements themselves.
     */
    List getZoomRatios();

    void cancelIdleTimer(boolean unused);

    void resetCamera();

    void turnTorchOn();

    void startPreviewCallback();

    void toggleFocusMode();

    void toggleTakePicMode();

    void switchCameraApi();

    void turnTorchOff();

    void requestStillCapture();

    void startCaptureCountdown();

    void redoClientInit();

    void showPreview();

    void resetCameraMode();
}
