/*
 * Declares the callbacks a scan mode uses to drive its hosting screen: closing it, reporting scan
 * state, handing over detection results with file and compression details, and controlling zoom,
 * torch, mode pager visibility and settings.
 */
package com.selvara.activity.ScanMode;

import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectResult;

import java.util.List;

public interface ScanModeHost {
    void closeScreen();
    void setScanState(int state);
    /**
     * ShootingMode9ScanMode passes compressType 25 and isSeal true.
     */
    void handleDetectResult(String data, SlaviDetectResult detectResult, List regions, OpenCVDetectResult result, boolean isFront, String fileName, int compressType, boolean isSeal, String filePath);
    float getScale();
    void setZoom(int zoom);
    void setModePagerVisible(boolean visible);
    boolean toggleTorch();
    int getCameraMode();
    void openSettings();
    boolean isScanning();
}
