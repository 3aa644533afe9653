/*
 * A loupe scan variant (mode index 22, scan type 12) built on ShootingMode2ScanMode. It keeps the
 * torch on after navigation setup and after camera resets, and it swaps in a SmartLoupeView as the
 * scan view. Both detector parameter sets are tuned for 320x320 resized frames with a 52-pixel
 * border. Zoom comes from the configured smart minimum, except in debug builds, where a nonzero
 * seek bar value held in GlobInfo.changedSmartZoom is used instead. Detect results go straight to
 * the host with code type 25.
 */
package com.selvara.activity.ScanMode;

import com.selvara.activity.CameraViewCallback;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.view.scan.SmartLoupeView;

import java.util.List;

public class ShootingMode22ScanMode extends ShootingMode2ScanMode {


    public ShootingMode22ScanMode(ScanModeHost host,
                             boolean isShowBack,
                             CameraViewCallback activityCallback) {
        super(host, isShowBack, activityCallback);
    }
    @Override
    public boolean[] prepareNavigation() {
        super.prepareNavigation();
        // The parent's prepareNavigation turns the torch off, so it is switched back on afterwards
        // for this mode.
        activityCallback.turnTorchOn();
        return new boolean[]{true, false};
    }

    @Override
    public void onValueChanged(int value) {
        // The value goes into GlobInfo instead of the ZoomSize config entry the parent writes,
        // which is where getSavedZoom looks for it in debug builds.
        GlobInfo.changedSmartZoom = value;
        currentZoom = value;
    }


    @Override
    public boolean resetCamera(int zoom) {
        // The zoom argument is ignored and getSavedZoom picks the zoom. The parent reset turns the
        // torch off, which is why it is turned on again on the next line.
        super.resetCamera(getSavedZoom(0));
        activityCallback.turnTorchOn();
        return false;
    }

    @Override
    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam openCVDetectParam = super.createDetectParam();
        // Starts from the parent's loupe parameters and overrides the sizing: frames are resized
        // to 320x320 and split into a 6 by 5 partition grid.
        openCVDetectParam.no_opencv = 1;
        openCVDetectParam.detect_mseq = 1;
        openCVDetectParam.border_size = 52;
        openCVDetectParam.resize_width = 320;
        openCVDetectParam.resize_height = 320;
        openCVDetectParam.partition_width_num = 6;
        openCVDetectParam.partition_height_num = 5;
        int sharpness = Constants.getOpencvMicroTypeSharpness();
        // A configured sharpness of 0 or less keeps the min_sharpness inherited from the parent.
        if (sharpness > 0) {
            openCVDetectParam.min_sharpness = sharpness;
        }
        openCVDetectParam.detect_block = 0;
        openCVDetectParam.scan_type = 2;
        openCVDetectParam.is_add_border = Constants.isAddBorder() ? 1 : 0;
        return openCVDetectParam;
    }

    @Override
    protected int getZoomMax() {
        return Constants.getLupeSmartMaxZoom();
    }

    @Override
    public int getSavedZoom(int defaultZoom) {
        // Also overwrites currentZoom as a side effect. Example: a debug build with
        // changedSmartZoom = 40 returns 40; with 0, or in any release build, it returns the
        // configured smart minimum. defaultZoom is never read.
        if(GlobInfo.isDebug() && GlobInfo.changedSmartZoom != 0){
            currentZoom  = GlobInfo.changedSmartZoom;
        }else {
            currentZoom = Constants.getLupeSmartMinZoom();
        }
        return currentZoom;
    }

    @Override
    public String getModeName() {
        // The parent call's result is discarded, and a fixed label is returned instead.
        super.getModeName();
        return "\u68f1\u955cSMART";
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_LUPE_SMART;
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        // Replaces the LoupeView the parent just created; the parent's focus view is kept and only
        // renamed.
        scanView = new SmartLoupeView(context);
        focusView.setButtonName("\u68f1\u955cSMART");
    }


    /**
     * 将解码结果转交给 host 处理
     */
    @Override
    protected void sendDetectResult(String soHandleName,
                                    SlaviDetectResult slaviRes,
                                    List exposureValues,
                                    OpenCVDetectResult openCVResult,
                                    boolean showPop,
                                    String tempPath,
                                    boolean aimFrameValidate,
                                    String detectTime){
        // Takes the second comma-separated field of the handle name, so "a,b,c" gives "b". A name
        // without a comma throws ArrayIndexOutOfBoundsException.
        String decodeType = soHandleName.split(",")[1];
        // aimFrameValidate is not forwarded; the fixed 25, which matches code_type in
        // getSlaviDetectParam, and true are passed after tempPath.
        host.handleDetectResult(decodeType,
                slaviRes,
                exposureValues,
                openCVResult,
                showPop,
                tempPath,
                25,
                true,
                detectTime);
    }

    @Override
    public SlaviDetectParam getSlaviDetectParam(Rect rect) {
        SlaviDetectParam slaviDetectParam = super.getSlaviDetectParam(rect);
        slaviDetectParam.resize_width = 320;
        slaviDetectParam.resize_height = 320;
        slaviDetectParam.code_type = 25;
        slaviDetectParam.border_size = 52;
        slaviDetectParam.no_mseq = 0;
        slaviDetectParam.no_detect = 0;
        slaviDetectParam.rescale_factor = 0.02f;
        // These two thresholds are scaled from the parent's values rather than replaced, so a
        // parent value of 10 becomes 8.
        slaviDetectParam.min_mseq_intensitive *= 0.8;
        slaviDetectParam.min_mseq_snr *= 0.8;
        slaviDetectParam.min_rescale_factor = 0.7f;
        slaviDetectParam.max_rescale_factor = 1.5f;
        slaviDetectParam.improve_histogram = 0;
        slaviDetectParam.detect_rotate = 1;
        slaviDetectParam.color_channel = 0;
        return slaviDetectParam;
    }

    @Override
    public int getScanModeIndex() {
        return 22;
    }

    @Override
    protected int getZoomMin() {
        return Constants.getLupeSmartMinZoom();
    }
    @Override
    public int getScanType() {
        return 12;
    }
}
