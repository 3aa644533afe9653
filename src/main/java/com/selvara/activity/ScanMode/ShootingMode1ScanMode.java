/*
 * Implements the camera scan mode reported as ScanModel.ENUM_SCAN_STATE_MACRO. It builds a
 * ScanningView overlay and a ScanCodeView focus box, lays out the navigation buttons, and sets
 * zoom and torch from configuration whenever the mode is prepared, reset or left. Detection
 * results from the base scan flow arrive in onDetectResult, which maps failure states to help
 * models whose counters drive hints, warning dialogs and forced uploads, while checkUpload holds
 * uploads back until enough successful frames have been counted. Two timers run beside detection:
 * one pushes accelerometer Y readings to the focus box every 100 ms, and the other checks focus
 * readiness once a second. An optimize flow lets the user store a custom zoom ratio, and an
 * optional inspection path sends a compressed preview frame from a background task at a fixed
 * frame interval.
 */
package com.selvara.activity.ScanMode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.S2i.s2i.R;
import com.selvara.activity.BaseS2iCameraActivity;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iCameraActivity;
import com.selvara.activity.S2iHelpDetailActivity;
import com.selvara.activity.S2iHelpVideoWebActivity;
import com.selvara.activity.S2iWebViewActivity;
import com.selvara.bean.helpModel.HelpLevelModel;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.camera.FocusView;
import com.selvara.camera.ScanCodeView;
import com.selvara.camera2.S2iCamera2Activity;
import com.selvara.net.UniqueDeviceInspectionRequest;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2idetect.SlaviDetectState;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.MainHandler;
import com.selvara.util.NumberUtil;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;
import com.selvara.view.scan.BaseScanView;
import com.selvara.view.scan.NavigationSettingView;
import com.selvara.view.scan.S2iDpiSwitchView;
import com.selvara.view.scan.ScanningView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ShootingMode1ScanMode extends BaseScanMode implements SensorEventListener {
    private static final String TAG = "i";
    private SensorManager sensorManager = null;
    /**
     * Created eagerly so the first startSensorListening can schedule on it; releaseSensors cancels
     * it and sets it to null, and the next start creates a fresh Timer, because a cancelled
     * java.util.Timer cannot take new tasks.
     */
    private Timer sensorTimer = new Timer();
    /**
     * Last accelerometer Y value from onSensorChanged; the UI-thread timer task reads it every 100
     * ms, so sensor rate and redraw rate stay independent.
     */
    float sensorY;
    private String[] cachedItems = null;
    private int retryCount = 0;
    private Handler helpLevelHandler;
    /**
     * True while the optimize-zoom controls are open. isGifShowing() returns this flag, so every
     * gif check in this class is really a check of this flag.
     */
    private boolean optimizing = false;
    /**
     * Counter state for the once-a-second focus-readiness check; it is kept apart from the
     * detect-driven help models, so its count is reset by that check alone.
     */
    private final HelpLevelModel helpLevelModel = new HelpLevelModel();
    private Timer helpLevelTimer;
    private InspectionUploadTask inspectionTask;
    /**
     * Frames seen since the last inspection upload attempt; startDetect compares it with the
     * configured interval.
     */
    private int inspectionCounter;
    private boolean focusPending = false;
    /**
     * Successful detections counted toward Constants.getStableImageCount() before an upload is
     * allowed; onPause and checkUpload reset it, and appendDetectInfo shows it.
     */
    private int stableImageCount = 0;

    /**
     * Opens a dialog listing the camera preview sizes; confirming one stores it and restarts the
     * camera activity so the new size is used.
     */
    private final View.OnClickListener resolutionClickListener = new View.OnClickListener() {
        // Chosen row index, kept across dialog openings because it lives in the listener; -1 means
        // nothing chosen, and the cancel button puts it back to -1.
        private int chooseSize = -1;

        @Override
        public void onClick(View v) {
            // Without preview sizes there is nothing to list, so the click does nothing.
            if (GlobInfo.previewSizes == null) {
                return;
            }
            boolean isCamera2 = GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion());
            List<Size> sizeList = new ArrayList<>();
            for (Size size : GlobInfo.previewSizes) {
                // Only sizes with at least one side of 1000 px or more are listed; for example
                // 1280x720 stays and 960x720 is dropped.
                if (size.getWidth() >= 1000 || size.getHeight() >= 1000) {
                    if (isCamera2) {
                        // On the Camera2 path only exact 4:3 sizes are kept: 1440x1080 gives
                        // 1080/1440 = 0.75 and is listed, while 1920x1080 gives 0.5625 and is
                        // skipped.
                        if ((float) size.getHeight() / size.getWidth() == 0.75f) {
                            sizeList.add(size);
                        }
                    } else {
                        sizeList.add(size);
                    }

                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            ArrayAdapter<Size> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, sizeList);
            // Row 0 is drawn as checked, but chooseSize only changes when the user taps a row, so
            // confirming without a tap takes the toast branch below.
            builder.setSingleChoiceItems(adapter, 0, (dialog, which) -> {
                chooseSize = which;
                if (which <= 0) {
                    chooseSize = 0;
                }
            }).setPositiveButton(R.string.s2i_btn_confirm, (dialog, which) -> {
                // A missing choice and an index past the list each only show a toast, so the
                // dialog is closed without a restart.
                if (chooseSize < 0) {
                    ToastUtil.showToast("请选择分辨率");
                } else if (chooseSize >= sizeList.size()) {
                    ToastUtil.showToast("数组越界，请重选分辨率");
                } else {
                    Size item = adapter.getItem(chooseSize);
                    if (item != null) {
                        // The custom zoom ratio is cleared, because a ratio tuned for the old size
                        // would not fit the new one.
                        GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                        GlobInfo.setConfigValue("currentPreviewSize", item.getWidth() + "x" + item.getHeight());
                        ((BaseS2iCameraActivity) context).finish();
                        context.startActivity(new Intent(context, isCamera2 ? S2iCamera2Activity.class : S2iCameraActivity.class));
                        dialog.dismiss();
                    }
                }
            }).setNegativeButton(R.string.s2i_btn_cancel, (dialog, which) -> chooseSize = -1).setTitle("当前尺寸：" + GlobInfo.getConfigValue("currentPreviewSize", "unknown"));
            builder.show();
        }

    };

    /**
     * Builds the views and navigation at once; the help level timer runs only for non-pro users
     * when the level bar is shown, and findSmallCode holds the negation of
     * Constants.findSmallCode(), which the DPI switch listener later tests.
     */
    public ShootingMode1ScanMode(final ScanModeHost scanHost, final boolean showBackIcon, CameraViewCallback cameraViewCallback) {
        super(scanHost, showBackIcon, cameraViewCallback);
        setRippleVisible(true);
        setupNavigation();
        if (!GlobInfo.isPro() && Constants.isShowLevelBar()) {
            startHelpLevelTimer();
        }
        updateDetectButton();
        findSmallCode = !Constants.findSmallCode();
    }

    /**
     * Reports whether focus is good enough to skip the level hint: always true when the level bar
     * is hidden; otherwise true when no focus view exists or the ScanCodeView level is above
     * green.
     */
    private boolean isFocusReady() {
        if (!Constants.isShowLevelBar()) {
            return true;
        } else {
            return focusView == null || ((ScanCodeView) focusView).isLevelAboveGreen();
        }
    }

    /**
     * Stops accelerometer updates and the 100 ms redraw timer; hideViews calls it so that neither
     * keeps running while the mode's views are hidden.
     */
    private void releaseSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (sensorTimer != null) {
            sensorTimer.cancel();
            sensorTimer = null;
        }
    }

    private int getDeviceDefaultZoom() {
        return Constants.getDeviceDefaultZoom();
    }

    /**
     * Every second a timer thread sends message 10 to a handler on the main looper, so the check
     * and any hint it raises run on the UI thread. The check only acts while the stored zoom mode
     * key equals this mode's ScanModel name: if focus is not ready while scanning, the level help
     * model is processed and its count wraps to 0 on reaching maxCount; otherwise the count is
     * reset so stale misses do not add up.
     */
    private void startHelpLevelTimer() {
        RLog.i(TAG, "helpLevelHandler");
        helpLevelHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (TextUtils.equals(GlobInfo.getConfigValue(Constants.ZOOM_MODE_KEY, ""), getScanModel().toString())) {
                    if (!isFocusReady() && host.isScanning()) {
                        RLog.i(TAG, "addHelpModelCount");
                        processHelpModel(helpLevelModel);
                        if (helpLevelModel.count == helpLevelModel.maxCount) {
                            helpLevelModel.count = 0;
                        }
                    } else {
                        helpLevelModel.count = 0;
                    }
                }
            }
        };
        // cancelCountDown cancels this timer and sets the field to null; the handler is left in
        // place.
        helpLevelTimer = new Timer();
        TimerTask helpLevelTimerTask = new TimerTask() {
            @Override
            public void run() {
                helpLevelHandler.sendEmptyMessage(10);
            }
        };
        if (helpLevelTimer != null) {
            helpLevelTimer.schedule(helpLevelTimerTask, 0, 1000);
        }
    }

    /**
     * Registers for accelerometer events at normal delay and schedules a task that, 1 ms after
     * start and then every 100 ms, posts updateSensorY to the UI thread, because the focus view
     * must be changed on that thread. initView calls this each time the views are attached.
     */
    private void startSensorListening() {
        sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                ((BaseS2iCameraActivity) context).runOnUiThread(() -> updateSensorY());
            }
        };
        // After releaseSensors the field is null, so a new Timer is made here.
        if (sensorTimer == null) {
            sensorTimer = new Timer();
        }
        sensorTimer.schedule(timerTask, 1, 100);
    }

    /**
     * Sets every help model's maxCount to 1000 / lastDetectTime, with integer division. For
     * example lastDetectTime 250 gives 4 and 300 gives 3; a value above 1000 gives 0, and then the
     * models keep their old maxCount. Nothing changes while lastDetectTime is 0 or below, which
     * also avoids division by zero.
     */
    private void applyHelpMaxCount() {
        if (lastDetectTime > 0L) {
            int maxCount = (int) (1000L / lastDetectTime);
            if (maxCount > 0) {
                for (HelpModel helper : helpModels) {
                    if (helper != null) {
                        helper.maxCount = maxCount;
                    }
                }
            }
        }
    }

    /**
     * Only in debug mode: the focus box width from Constants is clamped to at least 10 and at most
     * the screen width, then written to the seek bar as width / 10 (355 gives progress 35), to
     * GlobInfo.FOCUS_BOX_WIDTH and to the seek bar label.
     */
    @Override
    public void onResume() {
        if (scanView != null && GlobInfo.isDebug()) {
            int currentWidth = Constants.getFocusBoxWidth();
            if (currentWidth <= 0) {
                currentWidth = 10;
            }
            if (GlobInfo.M_NSCREENWIDTH < currentWidth) {
                currentWidth = GlobInfo.M_NSCREENWIDTH;
            }
            // The cast to ScanningView and the seek bar calls may throw; any exception is only
            // logged, so resume goes on.
            try {
                ((ScanningView) scanView).setFocusProgress(currentWidth / 10);
                GlobInfo.FOCUS_BOX_WIDTH = currentWidth;
                ((ScanningView) scanView).setFocusRightText(String.valueOf(currentWidth));
            } catch (Exception e) {
                RLog.e(TAG, "setDebugFocusBoxSeekBar: boxseekbar is zero");
            }
        }
    }

    /**
     * currentZoom is set before the base update runs: the OpenCV default when shape detection is
     * on, else the device default without DPI scaling.
     */
    @Override
    public void updateZoomSeekBar() {
        if (Constants.isDetectShape()) {
            currentZoom = getOpenCvZoom(activityCallback);
        } else {
            currentZoom = getDeviceDefaultZoom();
        }
        super.updateZoomSeekBar();
    }

    /**
     * Prepares the mode when it becomes active. With shape detection the OpenCV default zoom is
     * used. Otherwise the device default is clamped to [1, getZoomMax()] and scaled by DPI: a
     * default of 30, a max of 40 and a stored DPI of 1200 give 1200 / 2000 * 30 = 18. The torch
     * follows the flash config, and the first element of the returned array tells whether it was
     * turned on.
     */
    @Override
    public boolean[] prepareNavigation() {
        super.prepareNavigation();
        showHintText(null, true);
        int zoom;
        if (Constants.isDetectShape()) {
            zoom = getOpenCvZoom(activityCallback);
        } else {
            int currentZoom = getDeviceDefaultZoom();
            RLog.i(TAG, "if1 " + currentZoom);
            if (currentZoom < 1) {
                currentZoom = 1;
            } else if (currentZoom > getZoomMax()) {
                currentZoom = getZoomMax();
            }
            zoom = getZoomForDpi(currentZoom);
        }
        RLog.i(TAG, "setUpZoom~~~~~~~zoom=" + zoom);
        activityCallback.applyZoom(zoom);
        boolean torchOn;
        // The torch is turned on only when the flash is forced on or defaults to on. Otherwise it
        // is turned off.
        if (Constants.isOpenFlash() || Constants.isFlashDefaultOpen()) {
            activityCallback.turnTorchOn();
            torchOn = true;
        } else {
            activityCallback.turnTorchOff();
            torchOn = false;
        }
        updateDebugState();
        return new boolean[]{torchOn, false};
    }

    /**
     * Despite the name, the zoom seek bar is shown in debug mode and is gone in all other modes.
     */
    @Override
    public void hideZoomSeekBar() {
        scanView.setZoomSeekBarVisible(GlobInfo.isDebug() ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a help video URL the local help detail screen opens with extra "help" = "1";
     * otherwise the video web screen opens.
     */
    @Override
    public void onHelpClick() {
        if (TextUtils.isEmpty(GlobInfo.getHelpVideoUrl(context))) {
            Intent helpIntent = new Intent(context, S2iHelpDetailActivity.class);
            helpIntent.putExtra("help", "1");
            context.startActivity(helpIntent);
        } else {
            context.startActivity(new Intent(context, S2iHelpVideoWebActivity.class));
        }
    }

    /**
     * Lays out the navigation bar in one of three ways: with a back button and settings, with a
     * back button but without settings, or with settings on the left and no back button. Slot
     * numbers are fixed in each branch, so a non-professional build leaves its DPI slot unused.
     * Pro users also get camera and resolution buttons, plus focus-mode and take-picture buttons
     * on the legacy camera path. Shared setup such as refresh, DPI, resolution and flash listeners
     * comes after the branches.
     */
    @Override
    protected void initNavigationButtons() {
        super.initNavigationButtons();
        if (navigationSettingView != null) {
            navigationSettingView.reset();
            if (showBack) {
                //带返回按钮
                if (Constants.isShowSettings()) {
                    //显示设置按钮
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT2);
                    if (Constants.isProfessional()) {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.DPI, NavigationSettingView.ButtonLocation.RIGHT3);
                    }
                    if (GlobInfo.isPro()) {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT4);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT5);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.CAMERA, NavigationSettingView.ButtonLocation.RIGHT6);
                        if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion())) {
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT7);
                        } else {
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FOCUS_MODE, NavigationSettingView.ButtonLocation.RIGHT7);
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.TAKE_PIC, NavigationSettingView.ButtonLocation.RIGHT8);
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT9);
                        }
                    } else {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT4);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT5);
                    }
                } else {
                    //右边按钮
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT1);
                    if (Constants.isProfessional()) {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.DPI, NavigationSettingView.ButtonLocation.RIGHT2);
                    }
                    if (GlobInfo.isPro()) {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT3);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT4);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.CAMERA, NavigationSettingView.ButtonLocation.RIGHT5);
                        if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion())) {
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT6);
                        } else {
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FOCUS_MODE, NavigationSettingView.ButtonLocation.RIGHT6);
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.TAKE_PIC, NavigationSettingView.ButtonLocation.RIGHT7);
                            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT8);
                        }
                    } else {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT3);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT4);
                    }
                    // This hides flash only for now; the flash block near the end of this method
                    // runs later and decides the final visibility.
                    navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.INVISIBLE);
                }
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SETTING, R.drawable.s2i_home_settings);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.BACK, R.drawable.s2i_back);
                // The back button is gone when isShowingBackButton() returns true and visible
                // otherwise.
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, isShowingBackButton() ? View.GONE : View.VISIBLE);
            } else {
                //不带返回按钮
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT1);
                if (Constants.isProfessional()) {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.DPI, NavigationSettingView.ButtonLocation.RIGHT2);
                }
                if (GlobInfo.isPro()) {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT3);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT4);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.CAMERA, NavigationSettingView.ButtonLocation.RIGHT5);
                    if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion())) {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT6);
                    } else {
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FOCUS_MODE, NavigationSettingView.ButtonLocation.RIGHT6);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.TAKE_PIC, NavigationSettingView.ButtonLocation.RIGHT7);
                        navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT8);
                    }
                } else {
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT3);
                    navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT4);
                }
            }
            // On the Camera2 path "takePic" is forced off, since that path gets no take-picture
            // button.
            if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion())) {
                GlobInfo.setConfigValue("takePic", false);
            }
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.REFRESH, R.drawable.s2i_ic_refresh);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.REFRESH, GlobInfo.isDebug() ? View.VISIBLE : View.GONE);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.REFRESH, refreshClickListener);
            initHelpButtons();
            if (Constants.isProfessional()) {
                // Brings the DPI icon and the ScanningView in line with the stored DPI;
                // Integer.parseInt throws NumberFormatException if the stored value is not a
                // number.
                setDpiState(Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()))));
            }
            if (GlobInfo.isPro()) {
                refreshNavigationButtons();
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.RESOLUTION, View.VISIBLE);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.RESOLUTION, R.drawable.s2i_icon_resolution);
                navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.RESOLUTION, resolutionClickListener);
            }
            // Runs after all buttons are set up, so it sees the final set.
            navigationSettingView.hideUseLessButton();
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.DPI, dpiClickListener);
            // Flash not forced on: the icon shows the default state and the user can toggle it.
            // Forced on: the button is clickable only in debug mode and is invisible for everyone
            // else.
            if (!Constants.isOpenFlash()) {
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, Constants.isFlashDefaultOpen() ? R.drawable.s2i_flash_open : R.drawable.s2i_flash_close);
                navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
            } else if (GlobInfo.isDebug()) {
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
                navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
            } else {
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.INVISIBLE);
            }
            refreshButtonColor();
        }
    }

    /**
     * Called by startDetect for each frame that is not an inspection frame.
     */
    protected void incrementInspectionCounter() {
        ++inspectionCounter;
    }


    void resetFocusPending() {
        focusPending = false;
    }


    /**
     * Dragging the focus-width seek bar resizes the focus box; only user changes count, so
     * onResume setting the progress does not loop back here. Start and end of a drag both call
     * startPreviewCallback on the activity.
     */
    protected void setupFocusSeekBar() {
        ((ScanningView) scanView).setOnFocusWidthChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onFocusWidthChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                activityCallback.startPreviewCallback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activityCallback.startPreviewCallback();
            }
        });
    }

    /**
     * Runs on the UI thread from the sensor timer; it hands the latest Y reading to the focus box
     * and redraws it.
     */
    protected void updateSensorY() {
        if (focusView != null) {
            ((ScanCodeView) focusView).setSensorY(sensorY);
            focusView.invalidate();
        }
    }

    /**
     * With forced upload on and a non-zero decode max, each help start adds one to the decode
     * count; on reaching the max the count goes back to 0 and uploadPending is set. With a max of
     * 3, every third help start asks for an upload.
     */
    @Override
    protected void onHelpStart(HelpModel helpModel) {
        if (Constants.isForceUpload() && helpModel.getDecodeMaxCount() != 0) {
            helpModel.setDecodeCount(helpModel.getDecodeCount() + 1);
            if (helpModel.getDecodeCount() >= helpModel.getDecodeMaxCount()) {
                helpModel.setDecodeCount(0);
                uploadPending = true;
            }
        }
    }

    /**
     * Also passes the DPI to the ScanningView so its DPI switch matches the base state.
     */
    @Override
    void setDpiState(int state) {
        super.setDpiState(state);
        if (scanView instanceof ScanningView) {
            ((ScanningView) scanView).setDpi(state);
        }
    }

    @Override
    public void setRippleVisible(boolean visible) {
        if (activityCallback != null) {
            activityCallback.setRippleVisible(visible);
        }
    }

    /**
     * While optimize controls are open, the user's seek bar position is the zoom; otherwise the
     * mode's currentZoom is returned.
     */
    @Override
    public int getZoomProgress() {
        if (isGifShowing()) {
            RLog.e("true getPicZoom: " + scanView.getZoomSeekBarProgress());
            return scanView.getZoomSeekBarProgress();
        } else {
            RLog.e("false getPicZoom: " + currentZoom);
            return currentZoom;
        }
    }

    @Override
    public void onZoomProgress(int progress) {
        scanView.setZoomRightText(String.valueOf(progress));
    }

    /**
     * Scales a zoom by stored DPI / 2000, truncating toward zero; when no DPI is stored, "2000" is
     * used and the zoom is unchanged. For example DPI 1200 and zoom 25 give 0.6 * 25 = 15.
     */
    public int getZoomForDpi(int zoom) {
        return (int) (Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(2000))) / 2000.0F * zoom);
    }



    @Override
    public String getModeName() {
        super.getModeName();
        return context.getString(R.string.s2i_scan_mode_code_scanning);
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_MACRO;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Keeps the accelerometer Y axis only, in m/s²; the other axes are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorY = event.values[1];
    }

    /**
     * The focus-width seek bar listener is attached together with the base zoom listeners.
     */
    @Override
    public void setZoomSeekBarListener() {
        super.setZoomSeekBarListener();
        setupFocusSeekBar();
    }

    /**
     * Builds the ScanningView and ScanCodeView and wires their callbacks to this mode. The scan
     * box scale is 0.5 when small-code search is on, else the configured scale. Navigation buttons
     * are set up last, after all listeners exist.
     */
    @Override
    protected void setupNavigation() {
        RLog.i(TAG, "initWithSuperView");
        super.setupNavigation();
        scanView = new ScanningView(context);
        focusView = new ScanCodeView(context);
        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_code_scanning));
        focusView.setDetectParam(detectParam);
        ((ScanCodeView) focusView).setScanBoxState(Constants.findSmallCode());
        float boxScale = BigDecimal.valueOf(GlobInfo.getScanBoxScale(context)).floatValue();
        boolean isShowScanSmaller = Constants.findSmallCode();
        float scanScale = isShowScanSmaller ? 0.5f : boxScale;
        ((ScanCodeView) focusView).setFocusBoxScale(scanScale);
        // When the banner setting is on, the scan tip view is shown; otherwise the tip animation
        // is shown unless the optimize controls are open.
        if (GlobInfo.isShowScanBoxBanner(context)) {
            scanView.setScanTipViewVisible();
        } else if (!isGifShowing()) {
            scanView.setScanTipAnimVisible();
        }

        ((ScanningView) scanView).setLightChangeListener((button, isChecked) -> {
            // Turning the light switch off also hides the light control; the torch is toggled
            // either way.
            if (!isChecked) {
                ((ScanningView) scanView).setLightVisibility(View.GONE);
            }
            host.toggleTorch();
        });
        ((ScanningView) scanView).setOnSwitchDpiListener(s2iSize -> {
            // findSmallCode is the negation of Constants.findSmallCode() taken in the constructor.
            // When it is true, the switch sets DPI 2000 for MINI and 1200 for any other size, then
            // reapplies the device state; when false, only the DPI button icon changes.
            if (findSmallCode) {
                setDpiState(s2iSize == S2iDpiSwitchView.S2iSize.MINI ? 2000 : 1200);
                onFlashChange(Constants.getDeviceState());
            } else {
                if (s2iSize == S2iDpiSwitchView.S2iSize.MINI) {
                    navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.DPI, R.drawable.s2i_change_dpi_2000);
                } else {
                    navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.DPI, R.drawable.s2i_change_dpi_1200);
                }

            }

        });
        ((ScanningView) scanView).setRowAndCol(Constants.getOpenCvDefaultParam() == null ? 1 : Constants.getOpenCvDefaultParam().partition_width_num, Constants.getOpenCvDefaultParam() == null ? 1 : Constants.getOpenCvDefaultParam().partition_height_num);
        scanView.setOnGifChangeListener(new BaseScanView.OnGifChangeListener() {
            @Override
            public void onGifEnd() {
                // After a gif ends the battery hint starts only when zoomProgress is between 1 and
                // 20; any other value leaves it off.
                if (zoomProgress > 0 && zoomProgress <= 20) {
                    scanView.startBatteryHint();
                }
            }

            @Override
            public void onGifStart() {
                scanView.stopBatteryHint();
            }
        });
        ((ScanningView) scanView).setOnCaptureListener(view -> {
            if (activityCallback != null) {
                activityCallback.captureStill();
            }
        });
        ((ScanningView) scanView).setOnCaptureCallback(() -> activityCallback.startCaptureCountdown());
        ((ScanningView) scanView).setOnBackCallback(() -> {
            onSettingChange(false);
            scanView.setGifVisible(View.GONE, isGifShowing());
            onDestroy();
            ((ScanningView) scanView).setFirstOptimize(true, true, false);
        });
        initNavigationButtons();
    }

    @Override
    public boolean isGifShowing() {
        return optimizing;
    }

    /**
     * Also stops the once-a-second focus readiness timer; it is set to null, so later calls skip
     * it.
     */
    @Override
    public void cancelCountDown() {
        super.cancelCountDown();
        if (helpLevelTimer != null) {
            helpLevelTimer.cancel();
            helpLevelTimer = null;
        }
    }

    /**
     * The stable image count starts over after a pause, so frames from before the pause do not
     * count toward an upload.
     */
    @Override
    public void onPause() {
        stableImageCount = 0;
    }

    /**
     * Puts zoom back to the mode default, worked out as in prepareNavigation, and updates the seek
     * bar; views and sensors are left as they are.
     */
    @Override
    public void onDestroy() {
        int zoom;
        if (Constants.isDetectShape()) {
            zoom = getOpenCvZoom(activityCallback);
        } else {
            int currentZoom = getDeviceDefaultZoom();
            RLog.i(TAG, "if1 " + currentZoom);
            if (currentZoom < 1) {
                currentZoom = 1;
            } else if (currentZoom > getZoomMax()) {
                currentZoom = getZoomMax();
            }
            zoom = getZoomForDpi(currentZoom);
        }
        RLog.i(TAG, "setUpZoom~~~~~~~zoom=" + zoom);
        activityCallback.applyZoom(zoom);
        updateZoomSeekBar();
    }

    @Override
    protected void onZoomStart(int currentZoom) {
        super.onZoomStart(currentZoom);
    }

    @Override
    public FocusView getFocusView() {
        return focusView;
    }


    /**
     * Small-code search sets camera_zoom_state 0 and is_find_small_selvara 1; otherwise the values
     * are 1 and 0.
     */
    @Override
    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam param = super.createDetectParam();
        param.camera_zoom_state = Constants.findSmallCode() ? 0 : 1;
        param.is_find_small_selvara = Constants.findSmallCode() ? 1 : 0;
        return param;
    }

    /**
     * Seek bar progress is in steps of 10 px (progress 35 gives 350 px) and marks the local width
     * as in use. onResume then, in debug mode, clamps the width from Constants and writes it back
     * to the seek bar and GlobInfo.FOCUS_BOX_WIDTH. Detection drawing is turned off and the box
     * redrawn, so the old result does not stay on screen.
     */
    void onFocusWidthChanged(int progress) {
        GlobInfo.FOCUS_BOX_WIDTH = progress * 10;
        GlobInfo.setConfigValue("useLocalFocusBoxWidth", true);
        this.onResume();
        this.showHintText(null, false);
        focusView.setShowDetect(false);
        scanView.updateFocusBox();
    }

    /**
     * Stores whether settings or optimize controls are open; leaving them shows the ScanningView
     * mask again.
     */
    @Override
    public void onSettingChange(boolean isSettingChange) {
        this.optimizing = isSettingChange;
        if (!isSettingChange) {
            if (scanView instanceof ScanningView) {
                ((ScanningView) scanView).showMask();
            }
        }
    }

    /**
     * Sensors are stopped before the base class hides the views, so no redraw task outlives them.
     */
    @Override
    public void hideViews(RelativeLayout layout) {
        releaseSensors();
        super.hideViews(layout);
    }

    /**
     * The base reset always gets getZoomMax(), whatever zoom is passed in. Afterwards the torch
     * follows the flash config. Shape detection with small-code search uses a fixed zoom of 10,
     * shape detection alone uses the OpenCV default, and all other cases use the device default
     * scaled by DPI. The result is always false.
     */
    @Override
    public boolean resetCamera(int zoom) {
        super.resetCamera(getZoomMax());
        RLog.i(TAG, "initZoomAndFlash:ENUM_SCAN_STATE_MACRO=");
        if (Constants.isOpenFlash() || Constants.isFlashDefaultOpen()) {
            activityCallback.turnTorchOn();
        } else {
            activityCallback.turnTorchOff();
        }

        if (Constants.isDetectShape()) {
            if (Constants.findSmallCode()) {
                zoom = 10;
            } else {
                zoom = getOpenCvZoom(activityCallback);
            }
            activityCallback.applyZoom(zoom);
        } else {
            zoom = getDeviceDefaultZoom();
            activityCallback.applyZoom(getZoomForDpi(zoom));
        }
        return false;
    }

    /**
     * With forced tips on, each shown help adds one to its warning count. On reaching a non-zero
     * max the count resets and preview detection is paused; if no upload is pending, a dialog
     * opens and its close resumes detection, clears hint and gif and resets all help counts. A max
     * of 0 never triggers, and while uploadPending is set no dialog opens and this method leaves
     * detection paused.
     */
    @Override
    protected void onHelpShown(HelpModel helpModel) {
        if (Constants.isForceTip()) {
            helpModel.setWarningCount(helpModel.getWarningCount() + 1);
            if (helpModel.getWarningCount() >= helpModel.getWarningMaxCount() && helpModel.getWarningMaxCount() != 0) {
                helpModel.setWarningCount(0);
                setSkipPreviewDetect(true);
                if (!uploadPending) {
                    GlobInfo.createLoupeTipDialog2(context, context.getString(R.string.s2i_dialog_error_title), context.getString(helpModel.getHelpTextId()), () -> {
                        RLog.i(TAG, "WarningDialog closed");
                        setSkipPreviewDetect(false);
                        showHintText(null, false);
                        stopGifHint();
                        resetHelpCounts();
                    });
                }
            }
        }
    }

    /**
     * Sets up the optimize and DPI controls for a device state from 0 to 3. State 4 becomes 0 when
     * auto-login is stored and Constants.canUserDebug() is true, else 1. States 1 to 3 clear the
     * custom zoom ratio and the optimize-executed flag; state 0 keeps them and offers the optimize
     * controls.
     */
    @Override
    public void onFlashChange(int state) {
        if (scanView instanceof ScanningView) {
            if (state == 4) {
                state = GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false) && Constants.canUserDebug() ? 0 : 1;
            }
            switch (state) {
                case 0: {
                    host.setScanState(0);
                    DeviceConfig currentConfig = Constants.getDeviceConfigInfo();
                    // For the device config with id 1 a local focus box width of one third of the
                    // screen is used; a 1080 px screen gives 360 px.
                    if (currentConfig != null && currentConfig.getId() == 1) {
                        GlobInfo.setConfigValue("useLocalFocusBoxWidth", true);
                        GlobInfo.FOCUS_BOX_WIDTH = GlobInfo.M_NSCREENWIDTH / 3;
                    }
                    ((ScanningView) scanView).setOptimizeListener(view -> updateOptimizeState((ScanningView) scanView, true, false));
                    ((ScanningView) scanView).setFirstOptimize(GlobInfo.getConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false) ? false : true, true, false);
                    break;
                }
                case 1: {
                    GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                    ((ScanningView) scanView).setFirstOptimizeViewsVisibility(false);
                    GlobInfo.setConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false);
                    break;

                }
                case 2: {
                    GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                    ((ScanningView) scanView).setFirstOptimize(false, false, false);
                    GlobInfo.setConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false);
                    break;
                }
                case 3: {
                    GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                    // At a stored DPI of 2000 or more all first-optimize views are turned off;
                    // below that, the second and third flags are set.
                    if (Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()))) >= 2000) {
                        ((ScanningView) scanView).setFirstOptimize(false, false, false);
                    } else {
                        ((ScanningView) scanView).setFirstOptimize(false, true, true);
                    }
                    GlobInfo.setConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false);
                    break;
                }
            }

            // The DPI switch is visible in state 1, gone in 0 and 2, and in state 3 shown only
            // below DPI 2000. Non-professional builds never show it, and for any other state it
            // stays as it was.
            if (Constants.isProfessional()) {
                switch (state) {
                    case 1: {
                        ((ScanningView) scanView).setSwitchDpiVisibility(View.VISIBLE);
                        break;
                    }
                    case 0:
                    case 2: {
                        ((ScanningView) scanView).setSwitchDpiVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        if (Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, "2000")) >= 2000) {
                            ((ScanningView) scanView).setSwitchDpiVisibility(View.GONE);
                        } else {
                            ((ScanningView) scanView).setSwitchDpiVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }

            } else {
                ((ScanningView) scanView).setSwitchDpiVisibility(View.GONE);
            }
            // The supported-phones link is wired only when a URL is configured; it opens the web
            // view with the recommended-modules title.
            if (!TextUtils.isEmpty(Constants.getSupportDeviceUrl())) {
                ((ScanningView) scanView).setPhonesListListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(context, S2iWebViewActivity.class);
                    intent.putExtra("webSiteTitle", R.string.s2i_recommended_modules);
                    intent.putExtra("webSiteUrl", Constants.getSupportDeviceUrl());
                    context.startActivity(intent);
                });
            }

            // An open optimize session has its gif hidden once the controls are rebuilt.
            if (isGifShowing()) {
                scanView.setGifVisible(View.GONE, isGifShowing());
            }
        }
    }

    /**
     * Attaches the focus view at child index 2 and the scan view at index 3, so the scan overlay
     * draws above the focus box. Each view is first removed if it is already in this container,
     * since adding a view that still has a parent throws IllegalStateException. Sensor listening
     * starts each time the scan view is attached.
     */
    @Override
    public void initView(RelativeLayout mainContainer) {
        if (focusView != null) {
            if (focusView.getParent() == mainContainer) {
                mainContainer.removeView(focusView);
            }
            focusView.setVisibility(View.VISIBLE);
            mainContainer.addView(focusView, 2);
            if (focusPending) {
                focusPending = false;
            }
        }
        if (scanView != null) {
            if (scanView.getParent() == mainContainer) {
                mainContainer.removeView(scanView);
                RLog.i("允许MacroSan:removeView-focusView");
            }
            scanView.setVisibility(View.VISIBLE);
            mainContainer.addView(scanView, 3);
            updateGifVisible();
            startSensorListening();
        }
        setRippleVisible(true);
    }

    @Override
    public void onDetectFinished(SlaviDetectResult result) {
        focusView.onDetectResult(result);
    }

    /**
     * Appends the current scale and the max focus length to the debug text, both through
     * NumberUtil.keepDecimalPlaces with 2 places; the max takes the sign of the scale, so a
     * negative scale is compared with a negative limit.
     */
    @Override
    protected void appendDebugInfo(SpannableStringBuilder builder) {
        builder.append(" ");
        builder.append("fL: ");
        float value = Constants.getMaxFocusLength();
        float max = host.getScale() < 0 ? -value : value;
        builder.append(NumberUtil.keepDecimalPlaces(host.getScale(), 2)).append(" < ").append(NumberUtil.keepDecimalPlaces(max, 2));
    }

    /**
     * The alpha animation on the focus box runs only when the animated-box setting is on; it
     * starts with the preview and is cleared when the preview stops.
     */
    @Override
    public void onPreviewChange(boolean isPreviewing) {
        boolean isAnimation = GlobInfo.isAnimationScanBox(context);
        if (isAnimation && focusView != null) {
            if (isPreviewing) {
                //开始预览启动动画
                focusView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.s2i_alpha));
            } else {
                //停止预览关闭动画
                focusView.clearAnimation();
            }
        }
    }

    /**
     * The focus box is told about finger down and up so it can redraw its pressed look; other
     * actions such as move leave it unchanged.
     */
    @Override
    public void onTouchEvent(MotionEvent event, RelativeLayout mainContainer, int mCameraId) {
        super.onTouchEvent(event, mainContainer, mCameraId);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            focusView.setTouchDown(false);
            focusView.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusView.setTouchDown(true);
            focusView.invalidate();
        }
    }

    @Override
    public synchronized void showGif(Context context, int hintType) {
        super.showGif(context, hintType);
    }

    @Override
    public boolean showHintText(Integer message, boolean isTitle) {
        return super.showHintText(message, isTitle);
    }


    /**
     * Help max counts are refreshed from the latest detect time first. Detect states 3 to 8 and 11
     * to 14 each feed one help model; every other state, success included, goes to the base
     * handling.
     */
    @Override
    public void onDetectResult(final SlaviDetectResult res) {
        applyHelpMaxCount();
        switch (res.detectState) {
            case 3:
                processHelpModel(invalidSizeHelpModel);
                break;
            case 4:
                processHelpModel(largeSizeHelpModel);
                break;
            case 5:
                processHelpModel(smallSizeHelpModel);
                break;
            case 6:
                processHelpModel(invalidCodeHelpModel);
                break;
            case 7:
                processHelpModel(blurHelpModel);
                break;
            case 8:
                processHelpModel(reflectionHelpModel);
                break;
            case 11:
                processHelpModel(darkHelpModel);
                break;
            case 12:
                processHelpModel(lightHelpModel);
                break;
            case 13:
                processHelpModel(sharpHelpModel);
                break;
            case 14:
                processHelpModel(rotateHelpModel);
                break;
            default:
                super.onDetectResult(res);
                break;
        }
    }

    /**
     * The score label is empty in state 0. It uses the theme color in state 4 or at a score of 60
     * or more, and white otherwise: state 2 with score 59 is white, with score 60 it is themed.
     */
    @Override
    public void onScanStateChanged(int state, int score) {
        super.onScanStateChanged(state, score);
        int scoreTextColor = Color.WHITE;
        if (state != 0) {
            if (state == 4) {
                scoreTextColor = Color.parseColor(GlobInfo.getThemeColor(context));
            } else if (score >= 60) {
                scoreTextColor = Color.parseColor(GlobInfo.getThemeColor(context));
            }
        }
        ((ScanningView) scanView).setScore(state == 0 ? null : score + "%", scoreTextColor);
    }

    /**
     * Takes the configured detect param for the rect and sets improve_histogram to 1 or 0 from
     * config.
     */
    @Override
    public SlaviDetectParam getSlaviDetectParam(Rect rect) {
        SlaviDetectParam param = Constants.getSlaviDetectParam(rect);
        param.improve_histogram = Constants.isImproveHistogram() ? 1 : 0;
        return param;
    }

    /**
     * With a required count N above 0, uploads are held back while successful detections are
     * counted. With N = 3, successes 1, 2 and 3 each return false, and the next call of any state
     * resets the count and returns true. Non-success states neither add to nor reset the count.
     * With N of 0 or less every call returns true.
     */
    @Override
    protected boolean checkUpload(int detectState) {
        boolean upload;
        if (Constants.getStableImageCount() > 0 && stableImageCount < Constants.getStableImageCount()) {
            if (detectState == SlaviDetectState.DetectState.ENUM_DETECT_S2I_SUCCESS.ordinal()) {
                stableImageCount += 1;
            }
            upload = false;
        } else {
            stableImageCount = 0;
            upload = true;
        }
        return upload;
    }

    /**
     * Picks the mode next to this one in Models: type 0 moves forward, type 1 moves back, and the
     * index is clamped to the list. For example, with 3 modes and this one at index 2, type 0
     * gives 3, clamped back to 2. Any other type, or a list without this mode, returns the first
     * entry. When this mode is found and has a focus view, its ripple, pending focus and animation
     * are stopped before switching.
     */
    @Override
    public BaseScanMode createMode(int currentScanType, ArrayList<BaseScanMode> Models) {
        super.createMode(currentScanType, Models);
        int nNextModelIndex = 0;
        if (Models.size() > 0) {
            for (int i = 0; i < Models.size(); i++) {
                ScanModel model = Models.get(i).getScanModel();
                if (model == getScanModel()) {
                    if (null != focusView) {
                        setRippleVisible(false);
                        focusPending = false;
                        onPreviewChange(false);
                    }
                    if (currentScanType == 0) {
                        nNextModelIndex = i + 1;
                    } else if (currentScanType == 1) {
                        nNextModelIndex = i - 1;
                    }
                    if (nNextModelIndex >= Models.size()) {
                        nNextModelIndex = Models.size() - 1;
                    } else if (nNextModelIndex < 0) {
                        nNextModelIndex = 0;
                    }
                    break;
                }
            }
            return Models.get(nNextModelIndex);
        } else {
            RLog.i(TAG, "nNextModelIndex=" + nNextModelIndex);
        }
        return findModeByScanModel(getScanModel(), Models);
    }

    /**
     * With inspection on, frames are counted against the interval (default 20), and the frame on
     * which the counter equals it starts an upload task. With 20 that is one attempt every 21
     * frames, and with 0 every frame. If the previous task is still running, the attempt is
     * skipped and counting starts again. Every frame then goes to the base detection.
     */
    @Override
    public void startDetect(byte[] data, long frameTimestampUs, int readCols, int readRows, int format, boolean saveDebugImg, final List rectList, final float scale) {
        RLog.i(TAG, "handlePreviewImageData");
        if (Constants.isInspection()) {
            int inspectionInterval = Constants.getInspectionInterval(20);
            if (inspectionCounter == inspectionInterval) {
                inspectionCounter = 0;
                if (inspectionTask == null || inspectionTask.getStatus() == AsyncTask.Status.FINISHED) {
                    //任务为null或者状态为完毕 再次new
                    RLog.i("InspectionRequest", "join");
                    // The frame timestamp, cast to int, becomes the task's second argument; the
                    // task uses it as the width only when the format is 8.
                    inspectionTask = new InspectionUploadTask(this, data, (int) frameTimestampUs, readCols, readRows, format);
                    inspectionTask.execute();
                }

            } else {
                incrementInspectionCounter();
            }

        }
        super.startDetect(data, frameTimestampUs, readCols, readRows, format, saveDebugImg, rectList, scale);
    }


    /**
     * Only in debug mode is the slider value stored as "set_zoom".
     */
    @Override
    public void onValueChanged(int value) {
        if (GlobInfo.isDebug()) {
            GlobInfo.setConfigValue("set_zoom", value);
        }
    }

    /**
     * Sends the encoded picture string to the inspection service. It is called from the upload
     * task's background thread, and success and failure are only logged.
     */
    @Override
    public void onStringEvent(String picFile) {
        new UniqueDeviceInspectionRequest(picFile).requestUniqueDeviceInspection(new HttpClientCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                RLog.i("InspectionRequest", "fail");
            }

            @Override
            public void onSuccess(Object result) {
                RLog.i("InspectionRequest", "success");
            }
        });
    }

    /**
     * Opens or closes the optimize-zoom controls. Opening sets optimizing first, so isGifShowing()
     * is true and the mask is shown unless Constants.canUserDebug() is true. The mode pager stays
     * hidden while the controls are open. Closing sets the first-optimize prompt from isReset and
     * the executed flag and shows the pager again.
     */
    private void updateOptimizeState(ScanningView view, boolean isShow, boolean isReset) {
        boolean isDebug = Constants.canUserDebug();
        if (isShow) {
            optimizing = true;
            // 展示遮罩
            view.setMaskViewVisibility(isDebug && isGifShowing() ? false : true);
            view.setFirstOptimize(true, true, true);
            // 优化倍率 - 确定按钮
            view.setConfirmButtonListener(view1 -> {
                optimizing = false;
                GlobInfo.setConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, true);
                // 记录当前倍率为自定义倍率
                GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, view.getZoomSeekBarProgress());
                if (GlobInfo.getConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0) == 0) {
                    GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 1);
                }
                this.onZoomChange(view.getZoomSeekBarMax(), GlobInfo.getConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0), getZoomMax(), getZoomMin());
                updateOptimizeState(view, false, true);
                view.setBottomTextVisibility(View.GONE);
                view.setFirstOptimizeViewsVisibility(true);
            });
            // 优化倍率 - 取消按钮
            view.setCancelButtonListener(view1 -> {
                optimizing = false;
                GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                updateZoomSeekBar();
                int zoom = Constants.isDetectShape() ? getOpenCvZoom(activityCallback) : getDeviceDefaultZoom();
                this.onZoomChange(view.getZoomSeekBarMax(), zoom, getZoomMax(), getZoomMin());
                updateOptimizeState(view, false, false);
                view.setFirstOptimizeViewsVisibility(true);
            });
            if (host != null) {
                // The mode pager is hidden while the optimize controls are shown and shown again
                // when they close.
                host.setModePagerVisible(false);
            }
        } else {
            view.setFirstOptimize(isReset || GlobInfo.getConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false) ? false : true, true, false);
            if (host != null) {
                host.setModePagerVisible(true);
            }
        }
    }

    /**
     * Passes focus type, length and rotation to the focus box's rectangle color.
     */
    @Override
    public void onFocusChange(int type, float length, boolean isRotate) {
        if (focusView != null) {
            focusView.setRectColor(type, length, isRotate);
        }
    }

    int getOpenCvZoom(CameraViewCallback callback) {
        return Constants.getOpenCvDefaultZoom(callback);
    }

    @Override
    public int getScanModeIndex() {
        return 1;
    }

    @Override
    public int getScanType() {
        return 1;
    }

    /**
     * Shows "KIS" as current count over the required count; %1d and %2d are minimum widths, so a
     * required count of 3 prints as " 3".
     */
    @Override
    protected void appendDetectInfo(SpannableStringBuilder builder) {
        builder.append(String.format(Locale.getDefault(), "KIS：%1d / %2d", stableImageCount, Constants.getStableImageCount()));
    }

    /**
     * Runs only when block detection is on. The result is handled on the main thread: any positive
     * entry counts as a block hit, which fills and shows the block area view and hides the scan
     * box. A null or all-zero result shows the box and hides the block view.
     */
    @Override
    protected void showPartitionTips(final int[] result) {
        if (detectParam.detect_block != 1) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                //点阵分区检测 不显示黑框
                boolean isBlock = false;
                if (result == null) {
                    isBlock = false;
                } else {
                    for (int i : result) {
                        if (i > 0) {
                            isBlock = true;
                            ((ScanningView) scanView).setS2iBlockAreaViewInfo(result);
                            break;
                        }
                    }
                }
                ((ScanCodeView) focusView).setDrawScanBox(!isBlock);
                ((ScanningView) scanView).setVisible(isBlock);
            }
        });
    }

    /**
     * Static, so it holds the mode only through the owner field passed in. It encodes one preview
     * frame off the UI thread and hands the string to owner.onStringEvent.
     */
    protected static class InspectionUploadTask extends AsyncTask<Void, Void, Boolean> {
        private final byte[] imageData;
        private final int rawWidth;
        private final int frameWidth;
        private final int frameHeight;
        private final ShootingMode1ScanMode owner;
        private final int imageFormat;

        InspectionUploadTask(ShootingMode1ScanMode activity, byte[] data, int rawLength,
                             int imgWidth, int rows, int pixFormat) {
            this.imageData = data;
            this.rawWidth = rawLength;
            this.frameWidth = imgWidth;
            this.frameHeight = rows;
            this.owner = activity;
            this.imageFormat = pixFormat;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // openCVUtils is created here on first use and reused by later tasks.
            if (openCVUtils == null) {
                openCVUtils = new OpenCVUtils();
            }

            // For image format 8 the second constructor argument is used as the width; for every
            // other format the column count is used.
            int width = imageFormat == 8 ? rawWidth : frameWidth;
            // The whole frame from (0, 0) is encoded, with half the configured inspection JPEG
            // compress value as quality.
            String base64 = openCVUtils.convertImageToBase64(imageData, width, frameHeight, imageFormat, 0, 0, frameWidth, frameHeight, Constants.getInspectionJpegCompress() /2);
            owner.onStringEvent(base64);
            // The result is not used: no onPostExecute is defined, and the request callbacks only
            // log.
            return false;
        }
    }

}
