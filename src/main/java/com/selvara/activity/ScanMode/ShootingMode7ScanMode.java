/*
 * Scan mode reported as ScanModel.ENUM_SCAN_STATE_S2I_QRCODE, extending ShootingMode1ScanMode with
 * its own views, navigation layout and detection settings. setupNavigation builds the views and
 * buttons, initView places them, and resetCamera applies the zoom that Constants gives for this
 * mode. createDetectParam, getSlaviDetectParam and getCropRect all use a 700-pixel size and a
 * 50-pixel border, and encodeBase64Image shrinks a crop and decodes it as a plain QR code.
 * Detection states 11 and 12 show help prompts, other results go to the parent, and several parent
 * hooks are left empty.
 */
package com.selvara.activity.ScanMode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.S2i.s2i.R;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iHelpDetailActivity;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.camera.FocusView;
import com.selvara.camera.S2iQrcodeFocusView;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.QrCodeUtils;
import com.selvara.util.RLog;
import com.selvara.view.scan.NavigationSettingView;
import com.selvara.view.scan.S2iQrcodeView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShootingMode7ScanMode extends ShootingMode1ScanMode {
    private static final String TAG = "l";
    public ShootingMode7ScanMode(ScanModeHost host, boolean showBack, CameraViewCallback activityCallback) {
        super(host, showBack, activityCallback);
    }

    @Override
    public void onResume() {
        // Acts only when GlobInfo.isDebug() is true. The width comes from Constants; a
        // non-positive value falls back to 10, giving progress 1, and the width is capped at the
        // screen width.
        if (scanView != null && GlobInfo.isDebug()) {
            int focusBocWidth = Constants.getS2iQrFocusBocWidth();
            int S2I_QR_FOCUS_WIDTH = focusBocWidth > 0 ? focusBocWidth : 10;
            S2I_QR_FOCUS_WIDTH = Math.min(GlobInfo.M_NSCREENWIDTH, S2I_QR_FOCUS_WIDTH);
            try {
                ((S2iQrcodeView) scanView).setFocusProgress(S2I_QR_FOCUS_WIDTH / 10);
                GlobInfo.S2I_QR_FOCUS_WIDTH = S2I_QR_FOCUS_WIDTH;
                // 显示用户输入的像素值
                ((S2iQrcodeView) scanView).setFocusRightText(String.valueOf(S2I_QR_FOCUS_WIDTH));
                focusView.postInvalidate();
            } catch (Exception e) {
                RLog.e(TAG, "setDebugFocusBoxSeekBar: boxseekbar is zero");
            }
        }
    }

    @Override
    public void updateZoomSeekBar() {
        super.updateZoomSeekBar();
    }

    @Override
    public boolean[] prepareNavigation() {
        boolean[] result = super.prepareNavigation();
        activityCallback.turnTorchOn();
        // The first navigation flag is forced on whenever the array is non-empty; the torch is
        // turned on before returning.
        if (result != null && result.length > 0) result[0] = true;
        return result;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onValueChanged(int progress) {
    }

    @Override
    public void onHelpClick() {
        // Opens the help detail screen with the help key "2".
        Intent intent = new Intent(context, S2iHelpDetailActivity.class);
        intent.putExtra("help", "2");
        context.startActivity(intent);
    }

    @Override
    protected void initNavigationButtons() {
        // The parent lays out its buttons first, then reset clears them and this mode lays them
        // out again.
        super.initNavigationButtons();
        if (navigationSettingView != null) {
            navigationSettingView.reset();
            // With showBack, settings (when Constants allows it), help and flash go on the right
            // and back goes on the left, and back is GONE when isShowingBackButton() returns true.
            // Without showBack, settings takes the left slot and help and flash take the right.
            if (showBack) {
                if (Constants.isShowSettings()) {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING,
                            NavigationSettingView.ButtonLocation.RIGHT1);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP,
                            NavigationSettingView.ButtonLocation.RIGHT2);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH,
                            NavigationSettingView.ButtonLocation.RIGHT3);
                    navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SETTING,
                            R.drawable.s2i_home_settings);
                    navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING,
                            View.VISIBLE);
                } else {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP,
                            NavigationSettingView.ButtonLocation.RIGHT1);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH,
                            NavigationSettingView.ButtonLocation.RIGHT2);
                }
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK,
                        NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.BACK,
                        R.drawable.s2i_back);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, isShowingBackButton() ?
                        View.GONE : View.VISIBLE);
            } else {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING,
                        NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP,
                        NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH,
                        NavigationSettingView.ButtonLocation.RIGHT2);
            }
            // Flash works only in debug. Otherwise it is INVISIBLE rather than GONE, so it still
            // takes its place in the layout.
            if (GlobInfo.isDebug()) {
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
                navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
            } else {
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.INVISIBLE);
            }
            initHelpButtons();
            // The stored DPI string, or Constants.getDpi() when none is stored, must parse as an
            // integer, or parseInt throws NumberFormatException.
            setDpiState(Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()))));
            navigationSettingView.hideUseLessButton();
            refreshButtonColor();
        }
    }

    @Override
    public void onPreviewChange(boolean showImage) {
    }

    @Override
    public FocusView getFocusView() {
        return focusView;
    }

    @Override
    public void onFlashChange(int flashState) {
    }

    @Override
    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam detectParam = super.createDetectParam();
        // The 0.6 and 1.1 ratios set here are replaced a few lines below by the rescale factors
        // from Constants.
        detectParam.min_size_ratio = 0.6f;
        detectParam.max_size_ratio = 1.1f;
        detectParam.auto_zoom = 0.7f;
        detectParam.qrcode_with_selvara = 1;
        detectParam.max_reflection = 100;
        detectParam.max_brightness = 200;
        detectParam.min_size_ratio = Constants.getS2iQrMinRescaleFactor();
        detectParam.max_size_ratio = Constants.getS2iQrMaxRescaleFactor();
        detectParam.detect_mseq = 1;
        detectParam.border_size = 50;
        detectParam.resize_width = 700;
        detectParam.resize_height = 700;
        int minSharpness = Constants.getS2iQrMinSharpness();
        // A non-positive configured sharpness falls back to 90% of the parent's value, rounded, so
        // 50 gives 45; a positive value is used as is.
        detectParam.min_sharpness = minSharpness <= 0 ? Math.round(detectParam.min_sharpness * 0.9f) : minSharpness;
        detectParam.double_pixel = 0;
        detectParam.image_color = 0;
        detectParam.validate_size_ratio = 0;
        detectParam.detect_rotate = 0;
        detectParam.detect_block = 0;
        detectParam.camera_zoom_state = 1;
        detectParam.is_find_small_selvara = 0;
        return detectParam;
    }

    @Override
    public String getModeName() {
        return context.getString(R.string.s2i_scan_mode_code_s2i_qrcode);
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_S2I_QRCODE;
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        setRippleVisible(false);
        scanView = new S2iQrcodeView(context);
        focusView = new S2iQrcodeFocusView(context);

        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_code_s2i_qrcode));

        focusView.setDetectParam(detectParam);
        // The box scale from GlobInfo is passed through BigDecimal and then narrowed to float.
        focusView.setFocusBoxScale(BigDecimal.valueOf(GlobInfo.getScanBoxScale(context)).floatValue());
        // Posted so setTipPosition runs later from the UI thread's queue rather than during setup.
        scanView.post(() -> ((S2iQrcodeView) scanView).setTipPosition());
        initNavigationButtons();
    }

    @Override
    void onFocusWidthChanged(int focusWidth) {
        // Converts the ten-pixel bar step to pixels, e.g. 30 gives 300, and records the
        // useLocalFocusBoxWidth flag; in debug, onResume then writes the Constants width into the
        // same global.
        GlobInfo.S2I_QR_FOCUS_WIDTH = focusWidth * 10;
        GlobInfo.setConfigValue("useLocalFocusBoxWidth", true);
        onResume();
        showHintText(null, false);
        focusView.setShowDetect(false);
    }

    @Override
    public void initView(RelativeLayout layoutFrame) {
        // Removing a view that is already in this layout avoids addView's exception and puts it
        // back at a fixed index, with focusView at 2 and scanView above it at 3; unlike
        // ShootingMode6ScanMode, the navigation buttons are not rebuilt here.
        if (focusView != null) {
            if (focusView.getParent() == layoutFrame) {
                layoutFrame.removeView(focusView);
            }
            focusView.setVisibility(View.VISIBLE);
            layoutFrame.addView(focusView, 2);
        }
        if (scanView != null) {
            if (scanView.getParent() == layoutFrame) {
                layoutFrame.removeView(scanView);
            }
            scanView.setVisibility(View.VISIBLE);
            layoutFrame.addView(scanView, 3);
            updateGifVisible();
        }
        setRippleVisible(false);
    }

    @Override
    public boolean resetCamera(int zoom) {
        // The requested zoom is ignored; the camera is always reset at maximum zoom, and the
        // OpenCV zoom for this mode is then passed on to applyZoom.
        super.resetCamera(getZoomMax());
        int zoomMin = getOpenCvZoom(activityCallback);
        activityCallback.applyZoom(zoomMin);
        return false;
    }

    @Override
    public int getZoomForDpi(int dpi) {
        // Truncates toward zero: 300 gives 180, while 299 gives 179 because 179.4 loses its
        // fraction.
        return (int) (dpi * 0.6f);
    }

    @Override
    public void hideViews(RelativeLayout layoutCamera) {
        super.hideViews(layoutCamera);
    }

    @Override
    public SlaviDetectParam getSlaviDetectParam(Rect rect) {
        SlaviDetectParam slaviDetectParam = super.getSlaviDetectParam(rect);
        // These values match the 700 and 50 that getCropRect passes to getCropArea, so they must
        // change together.
        slaviDetectParam.resize_width = 700;
        slaviDetectParam.resize_height = 700;
        slaviDetectParam.border_size = 50;
        slaviDetectParam.color_channel = 0;
        slaviDetectParam.improve_histogram = 0;
        return slaviDetectParam;
    }

    @Override
    public int getFocusBoxWidth() {
        // Reads the width from Constants, not from GlobInfo.S2I_QR_FOCUS_WIDTH.
        return Constants.getS2iQrFocusBocWidth();
    }

    @Override
    public BaseScanMode createMode(int direction, ArrayList<BaseScanMode> baseScanModes) {
        super.createMode(direction, baseScanModes);
        // With list [A, this, C], direction 0 selects C and direction 1 selects A. If this mode is
        // last, direction 0 is clamped to the last index, and if it is first, direction 1 gives -1
        // and is clamped to 0. A list without this mode, or any other direction, leaves index 0.
        if (baseScanModes.size() > 0) {
            int curIndex = 0;
            for (int i = 0; i < baseScanModes.size(); i++) {
                BaseScanMode baseScanMode = baseScanModes.get(i);
                if (baseScanMode.getScanModel() == getScanModel()) {
                    if (direction == 0) {
                        curIndex = i + 1;
                        break;
                    } else if (direction == 1) {
                        curIndex = i - 1;
                        break;
                    }
                }
            }
            if (curIndex >= baseScanModes.size()) {
                curIndex = baseScanModes.size() - 1;
            } else if (curIndex < 0) {
                curIndex = 0;
            }
            return baseScanModes.get(curIndex);
        } else {
            // An empty list falls back to a new mode-1 scan mode.
            return new ShootingMode1ScanMode(host, showBack, activityCallback);
        }
    }

    @Override
    public Rect getCropRect(int frameWidth, int frameHeight, OpenCVUtils openCVUtils) {
        Rect cropSize = new Rect();
        // The crop uses the focus box width from Constants, a 50-pixel border and a 700-pixel
        // size, matching getSlaviDetectParam.
        int focusBoxWidth = Constants.getS2iQrFocusBocWidth();

        openCVUtils.getCropArea(frameWidth, frameHeight,
                GlobInfo.M_NSCREENHEIGHT,
                focusBoxWidth,
                50, 700, cropSize);
        return cropSize;
    }

    @Override
    public int getOpenCvZoom(CameraViewCallback activityCallback) {

        return Constants.getS2iQrCodeZoom(activityCallback);
    }

    @Override
    protected void updateScanState(int state, int warnCode) {
        // State 1 and any unlisted state keep half-transparent white, state 2 uses the theme color
        // at half alpha, and state 3 uses it opaque. The color is passed as the first argument of
        // onFocusChange, and parseColor throws IllegalArgumentException if the theme string is not
        // a color.
        int color = Color.WHITE;
        float alpha = 0.5f;
        switch (state) {
            case 1:
                break;
            case 2:
                color = Color.parseColor(GlobInfo.getThemeColor(context));
                break;
            case 3:
                color = Color.parseColor(GlobInfo.getThemeColor(context));
                alpha = 1f;
                break;
        }
        onFocusChange(color, alpha, true);
    }

    @Override
    public void setRippleVisible(boolean visible) {
        // Whatever is passed, the ripple is only ever hidden here.
        if (activityCallback != null) {
            activityCallback.setRippleVisible(false);
        }
    }

    @Override
    protected String encodeBase64Image(byte[] cropImg, int cropWidth, int cropHeight) {
        // Both output dimensions use the same 0.35 factor passed to selvaraInQrcodeImageProcess
        // below, so the buffer matches the processed size; e.g. a 700x700 crop gives 245x245 =
        // 60025 bytes. Changing one factor without the other mismatches the buffer.
        int new_width = Math.round(0.35f * cropWidth);
        int new_height = Math.round(0.35f * cropHeight);
        byte[] output = new byte[new_width * new_height];
        openCVUtils.selvaraInQrcodeImageProcess(cropImg, cropWidth, cropHeight, 0, 0.35f, 5, output, "");
        return QrCodeUtils.decodeQr(ImageUtil.grayToBitmap(output, new_width, new_height));
    }

    @Override
    public boolean isGifShowing() {
        return false;
    }

    @Override
    public synchronized void showGif(Context context, int gifType) {
        // A gifType of 0 does nothing; because isGifShowing always returns false, both calls below
        // receive false.
        if (gifType == 0) {
            return;
        }
        scanView.setGifVisible(0, isGifShowing());
        scanView.setGifDrawable(gifType, isGifShowing());
    }

    @Override
    protected void incrementInspectionCounter() {
    }

    @Override
    public void onDetectResult(SlaviDetectResult result) {
        // State 11 uses the dark help model with maxCount 20 and state 12 the light one with 8,
        // and maxCount is reset on every such result before processHelpModel runs. Every other
        // state goes to the parent.
        if (result.detectState == 11) {
            darkHelpModel.maxCount = 20;
            processHelpModel(darkHelpModel);
        } else if (result.detectState == 12) {
            lightHelpModel.maxCount = 8;
            processHelpModel(lightHelpModel);
        } else {
            super.onDetectResult(result);
        }
    }

    @Override
    protected void onHelpStart(HelpModel helpModel) {

    }

    @Override
    protected void onHelpShown(HelpModel helpModel) {

    }

    @Override
    protected boolean checkUpload(int testCount) {
        return true;
    }

    @Override
    public void onScanStateChanged(int newState, int oldState) {
    }

    @Override
    protected void onZoomStart(int zoomProgress) {

    }

    @Override
    public void onStringEvent(String eventString) {

    }

    @Override
    public int getScanType() {
        return 2;
    }

    @Override
    public int getScanModeIndex() {
        return 7;
    }
}
