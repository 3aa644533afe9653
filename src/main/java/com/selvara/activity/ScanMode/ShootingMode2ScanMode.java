/*
 * Base loupe scan mode (index 2, scan type 6) that the smart and micro variants extend. Its
 * constructor builds a LoupeView scan view and a LupeView focus view, which initView inserts into
 * the camera layout. Entering the mode turns the torch off and applies the saved zoom, kept under
 * the ZoomSize config key by onValueChanged and read by getSavedZoom. Touches drive zoom: a press
 * zooms to 1, a second pointer moves the seek bar to the saved zoom, and release applies the zoom
 * read back from the bar. Frames whose exposure check fails are dropped before detection.
 */
package com.selvara.activity.ScanMode;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.S2i.s2i.R;
import com.selvara.activity.BaseS2iCameraActivity;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iHelpDetailActivity;
import com.selvara.camera.FocusView;
import com.selvara.camera.LupeView;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;
import com.selvara.view.scan.BaseScanView;
import com.selvara.view.scan.LoupeView;
import com.selvara.view.scan.NavigationSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 放大镜模式
 */
public class ShootingMode2ScanMode extends BaseScanMode {
    /**
     * Set by applyZoomMargin on its first run, so the seek bar's bottom margin is applied once
     * however often initView re-adds the scan view.
     */
    private boolean zoomMarginApplied = false;

    /**
     * 放大镜模式
     *
     * @param host
     * @param isShowBack    是否显示返回按钮
     * @param activityCallback 相机接口
     */
    public ShootingMode2ScanMode(ScanModeHost host, boolean isShowBack, CameraViewCallback activityCallback) {
        super(host, isShowBack, activityCallback);
        // setupNavigation is overridable and runs here from the parent constructor, so subclass
        // overrides execute before any subclass constructor body.
        setupNavigation();
        updateDetectButton();
    }

    private void applyZoomMargin() {
        if (zoomMarginApplied) return;
        zoomMarginApplied = true;
        // 15 dp is converted to pixels for the current screen density.
        scanView.setZoomSeekBarMarginBottom(DensityUtil.dip2px(context, 15));
    }


    @Override
    public void updateZoomSeekBar() {
        RLog.i(LOG_TAG, "setSeekBarData");
        // currentZoom is loaded from the saved value, falling back to the minimum zoom, before the
        // parent redraws the seek bar from it.
        currentZoom = getSavedZoom(getZoomMin());
        super.updateZoomSeekBar();
    }


    /**
     * 切换放大镜模式UI
     */
    @Override
    public boolean[] prepareNavigation() {
        super.prepareNavigation();
        RLog.i(LOG_TAG, "setUpZoom");
        showHintText(null, true);
        activityCallback.turnTorchOff();
        // A saved zoom of 0 means nothing usable was stored, so the minimum is applied.
        // getSavedZoom is called again in the log and the else branch; in the subclasses each call
        // also rewrites currentZoom.
        if (getSavedZoom(0) == 0) {
            RLog.i(LOG_TAG, "IF " + getZoomMin());
            activityCallback.applyZoom(getZoomMin());
        } else {
            RLog.i("LJLZoom", "ELSE " + getSavedZoom(0));
            activityCallback.applyZoom(getSavedZoom(0));
        }
        updateDebugState();
        // Returns {false, false}; the caller reads these flags, and ShootingMode22ScanMode returns
        // {true, false} instead.
        return new boolean[]{false, false};
    }


    @Override
    public void hideZoomSeekBar() {
        // The plain loupe mode always shows the seek bar.
        scanView.setZoomSeekBarVisible(View.VISIBLE);
    }

    @Override
    public void onHelpClick() {
        Intent intent = new Intent(context, S2iHelpDetailActivity.class);
        // The help detail screen is told which help page to show through the "help" extra.
        intent.putExtra("help", "4");
        context.startActivity(intent);
    }

    @Override
    protected void initNavigationButtons() {
        super.initNavigationButtons();
        // With a back button, the settings button gets a slot only when Constants.isShowSettings
        // is true, and the other buttons shift one slot right. Without one, settings takes the
        // left slot.
        if (navigationSettingView != null) {
            navigationSettingView.reset();
            if (showBack) {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
                if (!Constants.isShowSettings()) {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP, NavigationSettingView.ButtonLocation.RIGHT1);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT2);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT3);
                } else {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP, NavigationSettingView.ButtonLocation.RIGHT2);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT3);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT4);
                }
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, isShowingBackButton() ? View.GONE : View.VISIBLE);
            } else {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT2);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT3);
            }

            // Refresh is placed in every layout but shown only in debug builds.
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.REFRESH, (GlobInfo.isDebug()) ? View.VISIBLE : View.GONE);
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.REFRESH, R.drawable.s2i_ic_refresh);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.REFRESH, refreshClickListener);

            navigationSettingView.hideUseLessButton();
            initHelpButtons();
            refreshButtonColor();
        }
    }


    @Override
    public void initView(RelativeLayout relativeLayout) {
        // Each view is removed first if this layout already holds it, because Android rejects
        // adding a child that already has a parent. The focus view goes in at child index 2 and
        // the scan view at 3, so the scan view is drawn above it.
        if ((focusView != null)) {
            if (focusView.getParent() == relativeLayout) {
                relativeLayout.removeView(focusView);
            }
            focusView.setVisibility(View.VISIBLE);
            relativeLayout.addView(focusView, 2);
        }
        if (scanView != null) {
            // Any failure while re-adding the scan view is only printed, so the ripple is still
            // hidden below.
            try {
                if (scanView.getParent() == relativeLayout) {
                    relativeLayout.removeView(scanView);
                    RLog.i("允许LupeScan:removeView-focusView");
                }
                scanView.setVisibility(View.VISIBLE);
                relativeLayout.addView(scanView, 3);
                updateGifVisible();
                applyZoomMargin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setRippleVisible(false);
    }


    /**
     * 切换相机模式，更新相机参数
     */
    @Override
    public boolean resetCamera(int zoom) {
        // The given zoom is applied after the parent's reset. Subclasses pass their saved zoom
        // here and turn the torch back on afterwards.
        super.resetCamera(zoom);
        RLog.i(LOG_TAG, "initZoomAndFlash = " + zoom);
        activityCallback.turnTorchOff();
        // A zoom of 0 means use the mode minimum.
        if (zoom == 0) {
            activityCallback.applyZoom(getZoomMin());
        } else {
            activityCallback.applyZoom(zoom);
        }
        // Camera mode 1 is only set when the camera version flag is false and exposure checking
        // is on.
        if (!Constants.getCameraVersion()) {
            if (Constants.isCheckExposureValue()) {
                activityCallback.setCameraMode(1);
            }
        }
        return false;
    }


    @Override
    public FocusView getFocusView() {
        return focusView;
    }


    @Override
    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam openCVDetectParam = super.createDetectParam();
        // auto_zoom is seeded from the min_size_ratio the parent set, and frame_width follows the
        // loupe focus box size held in GlobInfo.
        openCVDetectParam.auto_zoom = openCVDetectParam.min_size_ratio;
        openCVDetectParam.is_auto_zoomed = 1;
        openCVDetectParam.max_reflection = 100;
        openCVDetectParam.frame_width = GlobInfo.LUPE_FOCUS_BOX_VALUE;
        openCVDetectParam.double_pixel = 0;
        openCVDetectParam.image_color = 0;
        openCVDetectParam.validate_size_ratio = 0;
        openCVDetectParam.detect_rotate = 0;
        openCVDetectParam.detect_block =0;
        return openCVDetectParam;
    }

    @Override
    public int getZoomProgress() {
        int value = getSavedZoom(0);
        // Example: with no saved zoom (0) and a minimum of 1, the result is 1; a saved 30 gives
        // 30.
        return value == 0 ? getZoomMin() : value;
    }

    @Override
    protected int getZoomMax() {
        // The cast truncates any fraction, so a maximum of 4.9 becomes 4.
        return (int) GlobInfo.getLGMaxZoom();
    }

    @Override
    protected int getZoomMin() {
        return (int) GlobInfo.getLGMinZoom();
    }

    @Override
    public String getModeName() {
        super.getModeName();
        return context.getString(R.string.s2i_scan_mode_lupe);
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_LUPE;
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        // ShootingMode22ScanMode replaces scanView after this method returns, so in that mode the
        // gif listener stays on the replaced LoupeView.
        scanView = new LoupeView(context);
        focusView = new LupeView(context);
        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_lupe));
        scanView.setOnGifChangeListener(new BaseScanView.OnGifChangeListener() {
            @Override
            public void onGifStart() {
                // The battery hint is paused while a gif plays.
                scanView.stopBatteryHint();
            }

            @Override
            public void onGifEnd() {
                // The battery hint restarts after the gif only when zoomProgress is in 1..20.
                if (zoomProgress > 0 && zoomProgress <= 20) {
                    scanView.startBatteryHint();
                }
            }
        });
    }


    @Override
    public void applyWhiteBalance() {
        if (activityCallback != null) {
            activityCallback.setWhiteBalanceOverride(true);
        }
    }

    @Override
    void onZoomChange(int maxZoom, int value, int minZoom, int maxZoomLimit) {
        // The raw value is turned into a zoom progress by calcZoomProgress before the parent
        // handles it.
        super.onZoomChange(maxZoom, calcZoomProgress(maxZoom, value, minZoom, maxZoomLimit), minZoom, maxZoomLimit);
    }

    public int getSavedZoom(int defaultZoom) {
        // Returns the ZoomSize entry written by onValueChanged, or defaultZoom when it is absent.
        // The smart and micro variants override this and never read the entry.
        return GlobInfo.getConfigValue("ZoomSize", defaultZoom);
    }

    @Override
    public int getFocusBoxWidth() {
        // A focus box width of 0 falls back to the parent's width.
        int dimension = focusView.lupeBoxWidth;
        return (dimension == 0) ? super.getFocusBoxWidth() : dimension;
    }

    @Override
    public void onTouchEvent(MotionEvent event, RelativeLayout settingRelativeLayout, int setting_seek) {
        super.onTouchEvent(event, settingRelativeLayout, setting_seek);
        // Press shows the focus circle and hides the seek bar. Release hides the circle, turns
        // detection drawing back on and shows the bar, subject to each variant's
        // setZoomSeekBarVisible. The cast holds because setupNavigation always creates a LupeView.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((LupeView) focusView).setShowCircle(false);
            focusView.setShowDetect(true);
            focusView.invalidate();
            setZoomSeekBarVisible(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((LupeView) focusView).setShowCircle(true);
            focusView.invalidate();
            setZoomSeekBarVisible(View.GONE);
        }
        // Zoom handling applies only to touches above the top edge of the settings panel.
        if (event.getY() < settingRelativeLayout.getTop()) {
            handleZoomTouch(activityCallback, event, setting_seek);
        }
    }

    private void handleZoomTouch(CameraViewCallback activityCallback, MotionEvent event, int setting_seek) {
        // Masking strips the pointer index bits, so a second finger matches ACTION_POINTER_DOWN
        // whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RLog.i("Touchxxxx", "ACTION_DOWN");
                // The first finger down resets the zoom to 1.
                activityCallback.applyZoom(1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                RLog.i("Touchxxxx", "ACTION_POINTER_DOWN");
                int m_nCurrentSelfZoom2 = getSavedZoom(setting_seek);
                // Worked example: a saved zoom of 50 with max 40 and min 10 clamps to 40, the span
                // is 30, and with a seek bar max of 100, n = 100 * (40 - 10) / 30 = 100.
                m_nCurrentSelfZoom2 = m_nCurrentSelfZoom2 > getZoomMax() ? getZoomMax() : m_nCurrentSelfZoom2;
                int maxZoom = getZoomMax() - getZoomMin();
                // When the maximum does not exceed the minimum, the span is forced to 1 so the
                // division below cannot be by zero.
                if (getZoomMax() > getZoomMin()) {
                    maxZoom = getZoomMax() - getZoomMin();
                }else {
                    maxZoom = 1;
                }
                int max = scanView.getZoomSeekBarMax();
                int n = max * (m_nCurrentSelfZoom2 - getZoomMin()) / maxZoom;
                scanView.setZoomSeekBarProgress(n);
                break;
            case MotionEvent.ACTION_UP:
                RLog.i("Touchxxxx", "ACTION_UP");
                // On release, the zoom is derived from the seek bar's current progress and range,
                // then applied to the camera.
                int m_nCurrentSelfZoom = calcZoomProgress(scanView.getZoomSeekBarMax(), scanView.getZoomSeekBarProgress(), getZoomMax(), getZoomMin());
                activityCallback.applyZoom(m_nCurrentSelfZoom);
                RLog.i("LJLZoom", "@@@m_nCurrentSelfZoom=" + +m_nCurrentSelfZoom);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void showGif(Context context, int raw) {
        // synchronized locks on this mode object around the parent's showGif.
        super.showGif(context, raw);
    }

    @Override
    public boolean showHintText(Integer resId, boolean isShowGif){
        boolean superState = super.showHintText(resId, isShowGif);
        // When the parent accepted the close-assistance message, the hint text is replaced with
        // the zoom-in help text.
        if(superState && resId == R.string.s2i_assis_info_close){
            scanView.setHintText(R.string.s2i_msg_help_zoom_in);
        }
        return superState;
    }

    @Override
    public void onDetectResult(SlaviDetectResult slaviResult) {
        // State 4 plays the s2i_loupetoobig sound with the narrow tip image, and state 5 plays
        // s2i_loupetoosmall with the enlarge image, each limited to 5 sound plays. Both return
        // without calling the parent handler.
        if(slaviResult.detectState == 4){
            largeSizeHelpModel.setHelpSoundId(R.raw.s2i_loupetoobig);
            largeSizeHelpModel.setHelpImageId(R.drawable.s2i_img_tip_narrow);
            largeSizeHelpModel.setSoundMaxCount(5);
            processHelpModel(largeSizeHelpModel);
            return;
        }
        if(slaviResult.detectState == 5){
            smallSizeHelpModel.setHelpSoundId(R.raw.s2i_loupetoosmall);
            smallSizeHelpModel.setHelpImageId(R.drawable.s2i_img_tip_enlarge);
            smallSizeHelpModel.setSoundMaxCount(5);
            processHelpModel(smallSizeHelpModel);
            return;
        }
        super.onDetectResult(slaviResult);
    }

    @Override
    public BaseScanMode createMode(int delta, ArrayList scanModes) {
        super.createMode(delta, scanModes);
        // Finds this mode's model in the list and picks the next entry for delta 0 or the previous
        // one for delta 1, clamped to the list ends. Any other delta, or no match, gives index 0.
        // Example: a match at index 2 of 3 with delta 0 gives 3, clamped to 2.
        int nNextModelIndex = 0;
        if (scanModes.size() > 0) {
            for (int i = 0; i < scanModes.size(); i++) {
                if (((BaseScanMode) scanModes.get(i)).getScanModel() == getScanModel()) {
                    if (delta == 0) {
                        nNextModelIndex = i + 1;
                    } else if (delta == 1) {
                        nNextModelIndex = i - 1;
                    }
                    if (nNextModelIndex >= scanModes.size()) {
                        nNextModelIndex = scanModes.size() - 1;
                    } else if (nNextModelIndex < 0) {
                        nNextModelIndex = 0;
                    }
                    break;
                }
            }
           return (BaseScanMode) scanModes.get(nNextModelIndex);
        }else {
            RLog.i(LOG_TAG, "nNextModelIndex=" + nNextModelIndex);
            BaseScanMode nextScanMode = null;
            for (Object scanMode : scanModes) {
                if (((BaseScanMode) scanMode).getScanModel() == getScanModel()) {
                    nextScanMode = (BaseScanMode) scanMode;
                    break;
                }
            }
            if (nextScanMode == null) {
                nextScanMode = (BaseScanMode) scanModes.get(0);
            }

            return nextScanMode;
        }
    }

    @Override
    public void onValueChanged(int value) {
        // Unlike the variants, currentZoom is left untouched here; the value is only stored under
        // ZoomSize for getSavedZoom.
        RLog.i(BaseScanMode.LOG_TAG, "setLocalZoom: " + value);
        //保存当前SeekBar数据
        GlobInfo.setConfigValue("ZoomSize", value);
    }

    @Override
    public Rect getCropRect(int previewWidth, int previewHeight, OpenCVUtils openCVUtils) {
        Rect imgRect = new Rect();
        // The height passed is derived from the width at 4:3, not taken from previewHeight: a
        // width of 720 gives 960. The frame width comes from a freshly built detect parameter set.
        imgRect = openCVUtils.getCropArea(previewWidth,
                previewWidth * 4 / 3,
                GlobInfo.M_PREVIEWHEIGHT,
                createDetectParam().frame_width,
                Constants.getS2iPicBorder(),
                Constants.getS2iPicWidth(),
                imgRect);
        return imgRect;
    }

    @Override
    public void startDetect(byte[] data, long timestamp, int width, int height, int orientation, boolean autofocusSuccess, List exposureValues, float blurValue) {
        RLog.i(BaseScanMode.LOG_TAG, "handlePreviewImageData check exposure value");
        // When exposure is out of range, frame delivery is re-armed and this frame is not detected.
        if (Constants.isCheckExposureValue() && isExposureOverflow(exposureValues)) {
            activityCallback.startPreviewCallback();
            return;
        }
        super.startDetect(data, timestamp, width, height, orientation, autofocusSuccess, exposureValues, blurValue);
    }

    private boolean isExposureOverflow(List exposureValues) {
        // Null exposure values never count as overflow. Otherwise element 1 is unboxed as a Float:
        // above 10 passes, while 10 or below shows the exit confirmation if no dialog exists yet
        // and drops the frame.
        if (exposureValues == null) return false;
        if (Constants.isCheckExposureValue()) {
            float iso = (float) exposureValues.get(1);
            if (iso > 10) {
                return false;
            }
            if (BaseS2iCameraActivity.exitConfirmDialog == null) {
                BaseS2iCameraActivity.showExitConfirm(context, R.string.s2i_loupe_tip_android);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getScanModeIndex() {
        return 2;
    }

    @Override
    public int getScanType() {
        return 6;
    }

}
