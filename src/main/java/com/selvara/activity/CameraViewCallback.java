package com.selvara.activity;

import android.view.MotionEvent;

import java.util.List;

public interface CameraViewCallback {
    void dispatchTouch(MotionEvent motionEvent);

    boolean isReady();

    void applyPreviewSize(String size);

    void setFlashEnabled(boolean enabled);

    void setControlsVisible(boolean visible, boolean animate);

    void setAutoFocus(boolean enabled);

    void setDisplayMode(int mode);

    void handleTouchEnd(MotionEvent motionEvent);

    void captureStill();

    void setGridVisible(boolean visible);

    void applyZoom(int zoom);

    void onDpiChanged();

    void setPreviewEnabled(boolean enabled);

    void setZoomLevel(int zoom);

    List getZoomRatios();

    void setLoading(boolean loading);

    void resetCamera();

    void turnTorchOn();

    void startPreviewCallback();

    void takePhoto();

    void switchCamera();

    void release();

    void turnTorchOff();

    void requestStillCapture();

    void startCaptureCountdown();

    void toggleFlash();

    void showPreview();

    void closeView();
}
