package com.selvara.activity;

import android.view.MotionEvent;

import java.util.List;

public interface CameraViewCallback {
    void dispatchTouch(MotionEvent motionEvent);

    boolean isReady();

    void showMessage(String message);

    void setFlashEnabled(boolean enabled);

    void setControlsVisible(boolean visible, boolean animate);

    void setAutoFocus(boolean enabled);

    void setDisplayMode(int mode);

    void handleTouchEnd(MotionEvent motionEvent);

    void hideProgress();

    void setGridVisible(boolean visible);

    void setOrientation(int degrees);

    void showProgress();

    void setTorchEnabled(boolean enabled);

    void setZoomLevel(int zoom);

    List getPhotos();

    void setLoading(boolean loading);

    void resetCamera();

    void turnTorchOn();

    void stopPreview();

    void takePhoto();

    void switchCamera();

    void release();

    void turnTorchOff();

    void resume();

    void showError();

    void toggleFlash();

    void updateUi();

    void closeView();
}
