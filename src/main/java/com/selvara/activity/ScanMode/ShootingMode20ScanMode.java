/*
 * Runs a scan mode on top of ShootingMode2ScanMode that keeps the torch on and uses a zoom range
 * of 1 to 100. Zoom chosen on the seek bar goes to the static GlobInfo.changedPlusZoom, and
 * getSavedZoom reads it back only in debug builds; otherwise the zoom always comes from
 * Constants.getLupePlusZoom(). The seek bar is visible only in debug builds, and resetCamera
 * reapplies the saved zoom and then turns the torch on.
 */
package com.selvara.activity.ScanMode;

import android.view.View;

import com.selvara.activity.CameraViewCallback;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

public class ShootingMode20ScanMode extends ShootingMode2ScanMode {
    public ShootingMode20ScanMode(ScanModeHost host, boolean b, CameraViewCallback callback) {
        super(host, b, callback);
    }

    @Override
    public boolean[] prepareNavigation() {
        super.prepareNavigation();
        // Called after the parent setup, so the torch ends up on whatever that setup did.
        activityCallback.turnTorchOn();
        return new boolean[]{true, false};
    }

    @Override
    public void hideZoomSeekBar() {
        scanView.setZoomSeekBarVisible(GlobInfo.isDebug() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getZoomMax() {
        return 100;
    }

    @Override
    protected int getZoomMin() {
        return 1;
    }

    @Override
    public void onValueChanged(int progress) {
        // Stored statically so the choice outlives this instance and is picked up by getSavedZoom
        // on the next reset.
        GlobInfo.changedPlusZoom= progress;
        currentZoom = progress;
    }

    @Override
    public boolean resetCamera(int zoom) {
        // The zoom argument is ignored, and the saved or configured zoom is used instead.
        super.resetCamera(getSavedZoom(0));
        // Runs after the parent reset so the torch is on once the camera is reset.
        activityCallback.turnTorchOn();
        return false;
    }

    @Override
    public void setZoomSeekBarVisible(int visible) {
        // The call is skipped while no scan view is attached.
        if (scanView != null)
            scanView.setZoomSeekBarVisible(GlobInfo.isDebug() ? visible : View.GONE);
    }

    @Override
    public int getScanModeIndex() {
        return 20;
    }

    @Override
    public String getModeName() {
        super.getModeName();
        return "\u68f1\u955c" + "PLUS";
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_LUPE_PLUS;
    }

    @Override
    public int getScanType() {
        return 8;
    }

    @Override
    public int getSavedZoom(int focusWidth) {
        if (GlobInfo.isDebug()) {
            // Zero counts as never set: after the bar moves to 40 this returns 40, and before any
            // move it returns the configured zoom.
            if(GlobInfo.changedPlusZoom!=0) {
                currentZoom = GlobInfo.changedPlusZoom;
            }
            else
            {
                currentZoom = Constants.getLupePlusZoom();
            }
        } else {
            currentZoom = Constants.getLupePlusZoom();
        }
        return currentZoom;
    }
}
