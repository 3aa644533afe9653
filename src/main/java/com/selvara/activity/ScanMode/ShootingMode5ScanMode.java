/*
 * Document scan mode built on ShootingMode1ScanMode. It swaps in document-specific scan and focus
 * views and overrides the detection, crop and shape parameters. The "s2i_doc_small_size" flag
 * (default true) selects one consistent set of values: 616x400 resize with code type 27, or
 * 1200x400 with code type 8. That choice is applied in createDetectParam, getSlaviDetectParam,
 * getShapeRect, getCropRect and sendDetectResult alike. The focus-box width is stored in config at
 * ten times the seek bar position, and onResume keeps the two in step. The torch follows
 * Constants.isOpenFlash in prepareNavigation, resetCamera and the flash button.
 */
package com.selvara.activity.ScanMode;

import android.hardware.SensorEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.S2i.s2i.R;
import com.selvara.activity.CameraViewCallback;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.camera.FocusView;
import com.selvara.camera.S2iDocFocusView;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;
import com.selvara.view.scan.NavigationSettingView;
import com.selvara.view.scan.S2iDocView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShootingMode5ScanMode extends ShootingMode1ScanMode {
    private static final String logTag = "k";
    /**
     * Horizontal tilt read from event.values[0] in onSensorChanged and drawn by the focus view
     * alongside the inherited sensorY.
     */
    private float sensorX;

    public ShootingMode5ScanMode(ScanModeHost host, boolean showBack, CameraViewCallback activityCallback) {
        super(host, showBack, activityCallback);
    }

    @Override
    protected void setupFocusSeekBar() {
        ((S2iDocView) scanView).setOnFocusWidthChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the width, so the programmatic setFocusProgress in
                // onResume does not feed back into onFocusWidthChanged.
                if (fromUser) {
                    onFocusWidthChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Frame delivery is restarted both when a drag begins and when it ends.
                activityCallback.startPreviewCallback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activityCallback.startPreviewCallback();
            }
        });
    }

    @Override
    public void onResume() {
        if (scanView != null) {
            // The stored width is at least 10 and at most the preview height. For example, 605
            // becomes seek bar position 60 with the label "605", and 0 becomes position 1 with the
            // label "10".
            int progress = Constants.getS2iDocFocusBocWidth();
            if (progress <= 0) {
                progress = 10;
            }
            if (GlobInfo.M_PREVIEWHEIGHT < progress) {
                progress = GlobInfo.M_PREVIEWHEIGHT;
            }
            try {
                ((S2iDocView) scanView).setFocusProgress(progress / 10);
                // The clamped value is written back to config, so an out-of-range stored width is
                // corrected here.
                GlobInfo.setConfigValue(GlobInfo.S2I_DOC_FOCUS_WIDTH, progress);
                ((S2iDocView) scanView).setFocusRightText(String.valueOf(progress));
                // postInvalidate redraws the focus box with the new width.
                focusView.postInvalidate();
            } catch (Exception e) {
                RLog.e(logTag, "setDebugFocusBoxSeekBar: boxseekbar is zero");
            }
        }
    }

    @Override
    void onFocusWidthChanged(int progress) {
        // The seek bar works in tenths: position 48 stores a width of 480.
        GlobInfo.setConfigValue(GlobInfo.S2I_DOC_FOCUS_WIDTH, progress * 10);
        GlobInfo.setConfigValue("useLocalFocusBoxWidth", true);
        // onResume re-reads the width through Constants and refreshes the seek bar, label and
        // focus box.
        onResume();
        showHintText(null, false);
        focusView.setShowDetect(false);
    }

    @Override
    public int getFocusBoxWidth() {
        return Constants.getS2iDocFocusBocWidth();
    }

    @Override
    protected void updateSensorY() {
        if (focusView != null) {
            ((S2iDocFocusView) focusView).setSensorY(sensorY);
            ((S2iDocFocusView) focusView).setSensorX(sensorX);
            // Both tilt axes are pushed to the focus view before it redraws.
            focusView.invalidate();
        }
    }

    @Override
    public void initView(RelativeLayout parentView) {
        super.initView(parentView);
        // After the views are attached, the seek bar and label are synced to the stored width.
        onResume();
        setRippleVisible(false);
    }

    @Override
    public void incrementInspectionCounter() {
    }

    @Override
    protected void resetFocusPending() {
    }

    @Override
    public void setRippleVisible(boolean visible) {
        // Only the activity callback is used, and nothing happens when it is null.
        if (activityCallback != null) {
            // Whatever is passed, the ripple is only ever hidden here.
            activityCallback.setRippleVisible(false);
        }
    }

    @Override
    public boolean resetCamera(int zoom) {
        boolean reset = super.resetCamera(zoom);
        // A camera reset would otherwise leave the torch off while the flash setting is on.
        if (Constants.isOpenFlash()) {
            activityCallback.turnTorchOn();
        }
        return reset;
    }

    @Override
    public void hideViews(final RelativeLayout parentView) {
        super.hideViews(parentView);
    }

    @Override
    public OpenCVDetectParam createDetectParam() {
        // Parent defaults are overridden for document detection.
        OpenCVDetectParam param = super.createDetectParam();
        param.min_size_ratio = 0.6f;
        param.max_size_ratio = 1.1f;
        param.auto_zoom = 0.7f;
        param.is_auto_zoomed = 1;
        param.border_size = 20;
        param.max_reflection = 100;
        param.min_sharpness = 200;
        param.max_brightness = 200;
        // min_sharpness is 200 only when the DPI config equals 2000 and 400 otherwise. The config
        // falls back to Constants.getDpi(), and parseInt throws on a non-numeric value.
        if (Integer.parseInt(GlobInfo.getConfigValue(
                GlobInfo.DPI, String.valueOf(Constants.getDpi()))) != 2000) {
            param.min_sharpness = 400;
        }

        param.detect_mseq = 0;
        param.resize_width = 1200;
        param.resize_height = 400;
        param.partition_width_num = 4;
        param.partition_height_num = 6;
        param.detect_block = 1;
        param.double_pixel = 0;
        param.image_color = 0;
        param.validate_size_ratio = 0;
        param.detect_rotate = 0;
        // The small-size flag shrinks the resize to 616x400 from 1200x400.
        if (GlobInfo.getConfigValue("s2i_doc_small_size", true)) {
            param.resize_width = 616;
            param.resize_height = 400;
        }
        param.camera_zoom_state = 1;
        param.is_find_small_selvara = 0;
        return param;
    }


    @Override
    public SlaviDetectParam getSlaviDetectParam(final Rect rect) {
        SlaviDetectParam param = super.getSlaviDetectParam(rect);
        param.resize_width = 1200;
        param.resize_height = 400;
        param.border_size = 20;
        param.image_rotate = 0;
        param.color_channel = 0;
        // Code type 8 goes with the 1200x400 resize, and 27 with the small 616x400 one. These
        // match the code types in sendDetectResult.
        param.code_type = 8;
        param.improve_histogram = 0;
        if (GlobInfo.getConfigValue("s2i_doc_small_size", true)) {
            param.resize_width = 616;
            param.resize_height = 400;
            param.code_type = 27;
        }
        return param;
    }

    @Override
    public String getModeName() {
        return context.getString(R.string.s2i_scan_mode_code_s2i_doc);
    }

    @Override
    public FocusView getFocusView() {
        return focusView;
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_DOC;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
        sensorX = event.values[0];
    }

    @Override
    public void updateZoomSeekBar() {
        super.updateZoomSeekBar();
        // The current value comes from S2I_DOC_ZOOM as written by onValueChanged, falling back to
        // currentZoom.
        scanView.setZoomText(String.valueOf(getZoomMin()), String.valueOf(GlobInfo.getConfigValue(GlobInfo.S2I_DOC_ZOOM, currentZoom)));
    }

    @Override
    protected void setupNavigation() {
        // The superclass setup runs first, and then its views are replaced by the document views.
        super.setupNavigation();
        setRippleVisible(false);
        scanView = new S2iDocView(context);
        focusView = new S2iDocFocusView(context);
        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_code_s2i_doc));
        focusView.setDetectParam(detectParam);
        // The box scale is converted from double to float through BigDecimal.
        focusView.setFocusBoxScale(BigDecimal.valueOf(GlobInfo.getScanBoxScale(context)).floatValue());

        // This runs again after super so the buttons reflect the document views and flags.
        initNavigationButtons();
    }


    @Override
    public boolean[] prepareNavigation() {
        // Slot 0 of the returned flags follows the flash setting; null or empty arrays are passed
        // back unchanged.
        boolean[] showButtons = super.prepareNavigation();
        if (Constants.isOpenFlash()) {
            activityCallback.turnTorchOn();
            if (showButtons != null && showButtons.length > 0) {
                showButtons[0] = true;
            }
        } else {
            if (showButtons != null && showButtons.length > 0) {
                showButtons[0] = false;
            }
        }
        return showButtons;
    }

    @Override
    protected void initNavigationButtons() {
        // If there is no navigation view, the early return follows the superclass work, so only
        // the document-specific buttons are skipped.
        super.initNavigationButtons();
        if (navigationSettingView == null) {
            return;
        }
        navigationSettingView.reset();
        if (showBack) {
            // With a back button, settings and flash are placed only when settings are enabled,
            // yet settings is still set VISIBLE below.
            if (Constants.isShowSettings()) {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT2);
            }
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SETTING, R.drawable.s2i_home_settings);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.BACK, R.drawable.s2i_back);
            // The back button is hidden when isShowingBackButton() returns true.
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, isShowingBackButton() ? View.GONE : View.VISIBLE);
        } else {
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT1);
        }
        // With the flash setting off, the closed icon and the toggle listener are shown. With it
        // on, the button appears only in debug builds; otherwise it is INVISIBLE, so it keeps its
        // space.
        if (!Constants.isOpenFlash()) {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_close);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
        } else if (GlobInfo.isDebug()) {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
        } else {
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.INVISIBLE);
        }
        initHelpButtons();
        navigationSettingView.hideUseLessButton();
        refreshButtonColor();
    }

    @Override
    protected String encodeUploadImage(byte[] yuvData, int width, int height) {
        // The upload image is built from the raw YUV frame using the configured JPEG compression.
        return openCVUtils.convertImagePixelBase64(yuvData, width, height, Constants.getJpegCompress(), 1);
    }

    @Override
    public void onStringEvent(String event) {
    }

    @Override
    public BaseScanMode createMode(int nextMode, final ArrayList<BaseScanMode> scanModes) {
        super.createMode(nextMode, scanModes);
        if (scanModes.size() > 0) {
            // index is the result and current is the running position. If no entry matches, or
            // nextMode is neither 0 nor 1, index stays 0 and the first mode is returned.
            int index = 0, current = 0;
            for (BaseScanMode scanMode : scanModes) {
                if (scanMode.getScanModel() == getScanModel()) {
                    // 0 selects the following mode, 1 the preceding one
                    if (nextMode == 0) {
                        index = current + 1;
                    } else if (nextMode == 1) {
                        index = current - 1;
                    }
                    // The step is clamped to the list bounds. For example, with [A, DOC], nextMode
                    // 0 gives index 2, clamped to 1, which returns DOC itself.
                    if (index >= scanModes.size()) {
                        index = scanModes.size() - 1;
                    } else if (index < 0) {
                        index = 0;
                    }
                    break;
                }
                ++current;
            }
            return scanModes.get(index);
        }
        // An empty list yields a fresh ShootingMode1ScanMode built from this mode's host, back
        // flag and callback.
        return new ShootingMode1ScanMode(host, showBack, activityCallback);
    }

    @Override
    public int getScanType() {
        return 5;
    }

    @Override
    public int getScanModeIndex() {
        return 5;
    }

    @Override
    protected void showPartitionTips(int[] partitionIndexes) {

    }

    @Override
    public void onScanStateChanged(int runningState, int flashState) {

    }

    @Override
    protected void onHelpStart(HelpModel model) {

    }

    @Override
    protected void onHelpShown(HelpModel helpModel) {

    }

    @Override
    public void onPreviewChange(boolean isPreviewing) {

    }

    @Override
    public void onValueChanged(int progress) {
        // The zoom slider value is saved per mode and read back in updateZoomSeekBar.
        GlobInfo.setConfigValue(GlobInfo.S2I_DOC_ZOOM, progress);
    }

    @Override
    public void onFocusChange(int index, float focus, boolean isAuto) {

    }

    @Override
    public void onFlashChange(int flashState) {

    }

    @Override
    protected void onZoomStart(int zoom) {

    }

    @Override
    protected boolean checkUpload(int appVersion) {
        // Upload is allowed whatever the app version.
        return true;
    }

    @Override
    public boolean isGifShowing() {
        return false;
    }


    @Override
    protected Rect getShapeRect(final Rect rect) {
        if (GlobInfo.getConfigValue("s2i_doc_small_size", true)) {
            // The focus-box width is scaled by 5/8 in small mode and by 15/47 otherwise,
            // multiplying before the integer division. For example, width 800 gives 500 or 255.
            return openCVUtils.getShapeRect(rect, detectParam, (getFocusBoxWidth() * 5) / 8, GlobInfo.M_NSCREENWIDTH, GlobInfo.M_PREVIEWHEIGHT, false);
        } else {
            return openCVUtils.getShapeRect(rect, detectParam, (getFocusBoxWidth() * 15) / 47, GlobInfo.M_NSCREENWIDTH, GlobInfo.M_PREVIEWHEIGHT, false);
        }
    }

    @Override
    public void onDetectResult(SlaviDetectResult result) {
        // Detect state 12 (too bright) triggers the light help and state 11 (too dark) the dark help,
        // each with its own display count limit; all other states go to the parent.
        if (result.detectState == 12) {
            lightHelpModel.maxCount = 20;
            processHelpModel(lightHelpModel);
        } else if (result.detectState == 11) {
            darkHelpModel.maxCount = 8;
            processHelpModel(darkHelpModel);
        } else {
            super.onDetectResult(result);
        }
    }

    @Override
    public Rect getCropRect(int width, int height, OpenCVUtils mOpenCVUtils) {
        // A missing crop rect on the focus view gives a hint width of 0.
        int hintWidth = ((S2iDocFocusView) focusView).getCropRect() != null
                ? ((S2iDocFocusView) focusView).getCropRect().width() : 0;
        if (GlobInfo.getConfigValue("s2i_doc_small_size", true)) {
            Rect outRect = new Rect();
            // Height comes before width in this call. The small layout passes 420, 636 and 30,
            // while the large one passes 400, 1200 and 20; the last two match the 1200 resize
            // width and border_size 20.
            return mOpenCVUtils.getCropAreaRect(height, width, GlobInfo.M_PREVIEWHEIGHT, hintWidth, 420, 636, 30, outRect);
        }
        Rect outRect = new Rect();
        return mOpenCVUtils.getCropAreaRect(height, width, GlobInfo.M_PREVIEWHEIGHT, hintWidth, 400, 1200, 20, outRect);
    }

    @Override
    public int getOpenCvZoom(CameraViewCallback activityCallback) {
        int zoom = Constants.getOpenCvDefaultZoom(activityCallback);
        int openCVCropWidth = Constants.getFocusBoxWidth();
        int openCVCropHeight = Constants.getS2iDocFocusBocHeight();
        // The float cast avoids integer division, and +0.5 rounds to the nearest integer. For
        // example, zoom 10 with a 1200 wide by 400 high crop gives 10 / 0.333 ≈ 30 and 30.5, which
        // truncates to 30.
        int opencvZoom = (int) (zoom / ((float) openCVCropHeight / openCVCropWidth) + 0.5f);
        return opencvZoom;
    }

    @Override
    protected void sendDetectResult(String path, SlaviDetectResult result, List results, OpenCVDetectResult openCVDetectResult, boolean isFromServer, String fileId, boolean isFindSmallSelvaRa, String reason) {
        // The code type is chosen from the same flag as getSlaviDetectParam, so results are
        // reported as 27 or 8 to match the detection that produced them.
        int codeType = GlobInfo.getConfigValue("s2i_doc_small_size", true) ? 27 : 8;
        host.handleDetectResult(path, result, results, openCVDetectResult, isFromServer, fileId, codeType, true, reason);
    }
}
