/*
 * Base class for camera scan modes. It sets up the navigation bar buttons and the zoom seek bar,
 * runs detection on camera frames in a background task, and turns each result into focus-box,
 * hint, help and upload actions. A frame enters through startDetect, which keeps at most one
 * DetectTask running. doInBackground crops and analyses the frame with OpenCVUtils and encodes the
 * images. onPostExecute, on the main thread, either hands the result to host.handleDetectResult or
 * re-arms frame delivery with activityCallback.startPreviewCallback. The mode and its task share
 * detectParam, uploadPending, findSmallCode, lastDetectTime and the help model counters, and
 * subclasses supply the views and override the empty hooks.
 */
package com.selvara.activity.ScanMode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.click.DebouncedClickListener;

import com.S2i.s2i.R;
import com.selvara.bean.helpModel.HelpBlurModel;
import com.selvara.bean.helpModel.HelpDarkModel;
import com.selvara.bean.helpModel.HelpInvalidCodeModel;
import com.selvara.bean.helpModel.HelpInvalidSizeModel;
import com.selvara.bean.helpModel.HelpLargeSizeModel;
import com.selvara.bean.helpModel.HelpLightModel;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.bean.helpModel.HelpReflectionModel;
import com.selvara.bean.helpModel.HelpShakeModel;
import com.selvara.bean.helpModel.HelpSharpModel;
import com.selvara.bean.helpModel.HelpSmallSizeModel;
import com.selvara.bean.helpModel.S2iHelpImageRotateModel;
import com.selvara.camera.FocusView;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2idetect.SlaviDetectState;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.MainHandler;
import com.selvara.util.RLog;
import com.selvara.util.SoundEffectPlayer;
import com.selvara.util.ToastUtil;
import com.selvara.view.BadgeView;
import com.selvara.view.CustomViewL;
import com.selvara.view.scan.BaseScanView;
import com.selvara.view.scan.NavigationSettingView;
import com.selvara.view.scan.ScanningView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseScanMode implements ScanProgressListener {
    protected static final String LOG_TAG = BaseScanMode.class.getSimpleName();
    /**
     * Last debug rendering of the detected image. It is static, so every mode shares it and it
     * survives mode switches. It is written on the background thread in debug builds and shown in
     * onPostExecute.
     */
    protected static Bitmap debugBitmap;
    FocusView focusView;
    BaseScanView scanView;
    ScanModeHost host;
    protected Context context;
    protected boolean showBack;
    com.selvara.activity.CameraViewCallback activityCallback;
    OpenCVDetectParam detectParam;
    protected long lastDetectTime;
    /**
     * Set by resume so that the next processed frame can be sent even in some non-success states.
     * It is cleared when the upload section of onPostExecute runs.
     */
    protected boolean uploadPending;
    /**
     * Set by the settings dialog when a different camera id is confirmed. The next startDetect
     * call consumes it and restarts with that camera instead of detecting.
     */
    private boolean cameraSwitchPending = false;
    private com.selvara.util.SoundEffectPlayer soundPlayer;
    private BadgeView badgeView;
    HelpModel blurHelpModel = new HelpBlurModel();
    HelpModel smallSizeHelpModel = new HelpSmallSizeModel();
    HelpModel rotateHelpModel = new S2iHelpImageRotateModel();
    HelpModel largeSizeHelpModel = new HelpLargeSizeModel();
    HelpModel reflectionHelpModel = new HelpReflectionModel();
    HelpModel shakeHelpModel = new HelpShakeModel();
    HelpModel darkHelpModel = new HelpDarkModel();
    HelpModel lightHelpModel = new HelpLightModel();
    HelpModel sharpHelpModel = new HelpSharpModel();
    HelpModel invalidSizeHelpModel = new HelpInvalidSizeModel();
    HelpModel invalidCodeHelpModel = new HelpInvalidCodeModel();

    /**
     * Filled once by initHelpModels from the constructor. resetHelpCounts and updateHelpMaxCount
     * walk the whole list, and processHelpModel resets every counter whenever one model fires.
     */
    protected final List<HelpModel> helpModels = new ArrayList<HelpModel>();
    /**
     * False while countDownTimer runs after a hint was shown, which keeps processHelpModel from
     * firing another help during that second.
     */
    private boolean helpEnabled = true;
    private CountDownTimer countDownTimer;
    /**
     * Guards the single still-capture request in camera mode 1. onPostExecute sets it when it
     * calls requestStillCapture, and doInBackground clears it when a type 8 (encoded picture)
     * frame is detected.
     */
    private boolean skipStableCount = false;
    /**
     * True while the mode is in the small-code search state. onPostExecute flips it when the
     * detector asks for a zoom change, or after enough frames pass without one. It also decides
     * whether seek bar moves reach onZoomChange.
     */
    protected boolean findSmallCode;
    /**
     * Frames counted in the small-code search state without a zoom-change request. The count is
     * compared with cameraZoomMaxCount, which doInBackground sets from the first measured frame
     * time to about 3 seconds' worth of frames.
     */
    private int cameraZoomCount;
    private int cameraZoomMaxCount;
    /**
     * One OpenCVUtils instance shared by all modes and tasks. DetectTask recreates it if it is
     * null and drops that frame.
     */
    static OpenCVUtils openCVUtils = new OpenCVUtils();
    private DetectTask detectTask;
    /**
     * Counts SUCCESS_TO_RESIZE results across all modes. Only the constructor resets it.
     */
    private static int zoomAdjustCount;

    /**
     * Field initializers such as handler, focusRunnable and the help models run before this body,
     * so they are ready to use here. The base setupNavigation finds navigationSettingView still
     * null and adds no buttons. Buttons appear on a later initNavigationButtons call, such as the
     * one in prepareNavigation, made after setNavigationSettingView.
     */
    public BaseScanMode(ScanModeHost host, boolean showBack, com.selvara.activity.CameraViewCallback activityCallback) {
        this.host = host;
        this.context = (Context) host;
        this.showBack = showBack;
        this.activityCallback = activityCallback;
        zoomAdjustCount = 0;
        setupNavigation();
        initHelpModels();
        // Runs for 1 s after each shown hint. Its ticks keep helpEnabled false. onFinish
        // re-enables help and hides the hint, and, unless the DPI-change or QR mode flag is set,
        // calls the onZoomStart hook with 8.
        countDownTimer = new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                helpEnabled = false;
            }

            @Override
            public void onFinish() {
                helpEnabled = true;
                showHintText(null, false);
                if (!GlobInfo.IS_CHANGE_DPI && !GlobInfo.NANOGRID_QR_MODE)
                    onZoomStart(8);
            }
        };
        setRippleVisible(false);
        detectParam = createDetectParam();
        // The 2-second focus mask loop starts unless both the scan box banner and debug mode are
        // on. Once started, it reposts itself until the activity is destroyed.
        if (!GlobInfo.isShowScanBoxBanner(context) || !GlobInfo.isDebug())
            handler.post(focusRunnable);
        findSmallCode = true;
        soundPlayer = new SoundEffectPlayer(context);
    }

    private BaseScanView getScanView() {
        return scanView;
    }

    /**
     * The threshold dialog button is visible only when both isPro and isDebug are true.
     */
    void updateDetectButton() {
        if (scanView != null) {
            if (GlobInfo.isPro() && GlobInfo.isDebug()) {
                scanView.setChangeDetectButtonVisibility(View.VISIBLE);
                scanView.setChangeDetectListener(view -> showSettingsDialog(context));
            } else
                scanView.setChangeDetectButtonVisibility(View.GONE);
        }
    }

    /**
     * Icons reflect the stored settings, each falling back to a Constants default: camera API
     * version, timer versus continuous focus, and picture versus stream capture. The click
     * handlers only ask activityCallback to switch and do not change icons, so this method has to
     * run again for the icons to follow.
     */
    void refreshNavigationButtons() {
        if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion()))
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.CAMERA, R.drawable.s2i_ic_camera2);
        else
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.CAMERA, R.drawable.s2i_ic_camera1);
        if (GlobInfo.getConfigValue("focusMode", Constants.getFocuseMode()) == Constants.FOCUSEMODE_TIMER)
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FOCUS_MODE, R.drawable.s2i_ic_dsdj);
        else
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FOCUS_MODE, R.drawable.s2i_ic_cxdj);

        if (GlobInfo.getConfigValue("takePic", Constants.isTakePic()))
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.TAKE_PIC, R.drawable.s2i_ic_pz);
        else
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.TAKE_PIC, R.drawable.s2i_ic_spl);
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.CAMERA, View.VISIBLE);
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FOCUS_MODE, View.VISIBLE);
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.TAKE_PIC, View.VISIBLE);
        navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.CAMERA, cameraClickListener);
        navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FOCUS_MODE, focusModeClickListener);
        navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.TAKE_PIC, takePicClickListener);
    }

    /**
     * Maps currentZoom into bar units with ceil(barMax * (currentZoom - zoomMin) / range), then
     * maps back for the debug label. With the defaults 1..100, bar max 100 and currentZoom 50:
     * progress = ceil(100*49/99) = 50, and label value = ceil(50*99/100 + 1) = 51. A range of zero
     * or less uses divisor 1 instead.
     */
    public void updateZoomSeekBar() {
        int zoomMax = getZoomMax();
        int zoomMin = getZoomMin();
        scanView.setZoomSeekBarMax(zoomMax);

        int range = zoomMax - zoomMin;
        int progress = 1;
        int divisor = range <= 0 ? 1 : range;

        try {
            progress = (int) Math.ceil(1.0F * scanView.getZoomSeekBarMax() * (currentZoom - zoomMin) / (float) divisor);
        } catch (ArithmeticException e) {
            RLog.e(LOG_TAG, "setSeekBarData: nCurrentProgress is 0");
        }

        int currentZoomValue = (int) Math.ceil(1.0F * progress * (float) range / (float) scanView.getZoomSeekBarMax() + (float) zoomMin);
        scanView.setZoomSeekBarProgress(progress);

        if (GlobInfo.isDebug()) {
            scanView.setZoomText(String.valueOf(zoomMin), String.valueOf(currentZoomValue));
        } else {
            scanView.setZoomText("-", "+");
        }
    }

    final View.OnClickListener dpiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RLog.i(LOG_TAG, "mSound clicked");
            // Toggles between two values. A stored 1200 becomes 2000; any other stored value,
            // including the default 2000, becomes 1200. The stored value must parse as an integer.
            int dpi = Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, "2000")) == 1200 ? 2000 : 1200;
            setDpiState(dpi);
            if (scanView instanceof ScanningView) {
                ((ScanningView) scanView).setDpi(dpi);
            }
            // Gives the mode a chance to re-apply its flash handling after the DPI change; the
            // base onFlashChange is empty.
            onFlashChange(Constants.getDeviceState());
        }
    };

    void initHelpButtons() {
        navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.HELP, R.drawable.s2i_settings_help_white);
        navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.HELP, helpClickListener);
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.HELP, View.VISIBLE);
        // Restores the saved sound preference, which also loads or releases the sound pool to
        // match.
        setSoundState(GlobInfo.getConfigValue(GlobInfo.STR_REG_IS_HELP_SOUND_OPEN, true));
        navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.SOUND, soundClickListener);
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SOUND, View.VISIBLE);
    }

    /**
     * onFastClick does nothing, so only taps the listener treats as single clicks open the
     * settings.
     */
    protected DebouncedClickListener settingClickListener = new DebouncedClickListener() {
        @Override
        protected void onSingleClick(View view) {
            RLog.i(LOG_TAG, "mSetting clicked");
            host.openSettings();
        }

        @Override
        protected void onFastClick(View view) {

        }
    };

    private final DebouncedClickListener helpClickListener = new DebouncedClickListener() {
        @Override
        protected void onSingleClick(View view) {
            onHelpClick();
        }

        @Override
        protected void onFastClick(View view) {

        }
    };

    public void onHelpClick() {
    }

    public BaseScanMode createMode(int pos, ArrayList<BaseScanMode> modes) {
        return null;
    }

    /**
     * Places the buttons once navigationSettingView may be set. The base returns null, so callers
     * have to cope with a missing flag array.
     */
    public boolean[] prepareNavigation() {
        initNavigationButtons();
        return null;
    }

    public void hideZoomSeekBar() {
        scanView.setZoomSeekBarVisible(View.GONE);
    }

    /**
     * Creates the red dot on the settings button on the first call only; later calls do nothing,
     * and nothing in this class removes it.
     */
    public void showBadge() {
        if (badgeView == null) {
            badgeView = new BadgeView(context);
            badgeView.setTargetView(navigationSettingView.getSettingButton());
            badgeView.setText("   ");
            badgeView.setTextSize(16);
            badgeView.setHeight(20);
            badgeView.setWidth(20);
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
            badgeView.setBadgeMargin(-20, 0, 0, 0);
            badgeView.setBackground(150, ContextCompat.getColor(context, R.color.red));
        }
    }

    private final View.OnClickListener soundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RLog.i(LOG_TAG, "mSound clicked");
            // Reads the stored flag before flipping it, so the saved value and the sound pool
            // state stay in step.
            boolean isSoundOpen = GlobInfo.getConfigValue(GlobInfo.STR_REG_IS_HELP_SOUND_OPEN, true);
            GlobInfo.setConfigValue(GlobInfo.STR_REG_IS_HELP_SOUND_OPEN, !isSoundOpen);
            setSoundState(!isSoundOpen);
        }
    };

    final View.OnClickListener flashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RLog.i(LOG_TAG, "mFlash clicked");
            // The flash icon follows the boolean returned by host.toggleTorch, and the server
            // colours are applied again after the image changes.
            if (host.toggleTorch())
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
            else
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_close);
            refreshButtonColor();
        }
    };

    final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityCallback.redoClientInit();
        }
    };

    private final View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityCallback.switchCameraApi();
        }
    };

    private final View.OnClickListener focusModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityCallback.toggleFocusMode();
        }
    };

    private final View.OnClickListener takePicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityCallback.toggleTakePicMode();
        }
    };

    /**
     * cancel(true) stops this task's onPostExecute from running, so the cancelled task does not
     * re-arm frame delivery. The sound player is released here as well, so sounds stay off until
     * setSoundState(true) loads the pool again.
     */
    public void stopDetect() {
        if (detectTask != null && detectTask.getStatus() != AsyncTask.Status.FINISHED) {
            detectTask.cancel(true);
            detectTask = null;
        }
        if (getSoundPlayer() != null) {
            getSoundPlayer().release();
        }
    }

    public abstract void initView(RelativeLayout parent);

    public abstract FocusView getFocusView();

    /**
     * Zeroes every model's counter so help starts again from scratch. It runs on success frames,
     * on mode switches, and whenever one help fires.
     */
    public void resetHelpCounts() {
        if (helpModels.size() > 0) {
            for (Object model : helpModels) {
                ((HelpModel) model).count = 0;
            }
        }
    }

    public abstract ScanModel getScanModel();

    public boolean isGifShowing() {
        return false;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract int getScanType();

    protected void onZoomStart(int zoom) {
    }

    protected void stopGifHint() {
        if (scanView != null) {
            scanView.stopGifAnim();
            scanView.setGifVisible(View.GONE, isGifShowing());
        }
    }

    public void applyWhiteBalance() {
        if (activityCallback != null)
            activityCallback.setWhiteBalanceOverride(false);
    }

    /**
     * Besides swapping the icon, loads the sound pool when sound is on and releases it when off,
     * which ties the pool's lifetime to the preference.
     */
    private void setSoundState(boolean isSoundOpen) {
        if (isSoundOpen) {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SOUND, R.drawable.s2i_sound_on);
            soundPlayer.initSoundPool();
        } else {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SOUND, R.drawable.s2i_sound_off);
            soundPlayer.release();
        }
    }

    void refreshButtonColor() {
        if (navigationSettingView != null) {
            navigationSettingView.setButtonColorByServer();
        }
    }

    /**
     * Does nothing while navigationSettingView is null. With showBack, the back button takes the
     * left slot and the other nine buttons fill RIGHT1 to RIGHT9. Without it, settings takes the
     * left slot and the remaining eight fill RIGHT1 to RIGHT8. Most buttons are only placed here;
     * their images, listeners and visibility come from refreshNavigationButtons, initHelpButtons,
     * setDpiState and the click handlers.
     */
    protected void initNavigationButtons() {
        if (navigationSettingView != null) {
            if (showBack) {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
                // When isShowingBackButton is true (no left menu, and this activity is the task
                // root), the back button is hidden. Otherwise it closes the screen through the
                // host.
                if (isShowingBackButton()) {
                    navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, View.GONE);
                } else {
                    navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.BACK, R.drawable.s2i_back);
                    navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.BACK, view -> {
                        RLog.i(LOG_TAG, "backImageButton clicked");
                        host.closeScreen();
                    });
                }
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT2);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.DPI, NavigationSettingView.ButtonLocation.RIGHT3);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT4);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT5);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.CAMERA, NavigationSettingView.ButtonLocation.RIGHT6);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FOCUS_MODE, NavigationSettingView.ButtonLocation.RIGHT7);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.TAKE_PIC, NavigationSettingView.ButtonLocation.RIGHT8);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT9);
            } else {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.DPI, NavigationSettingView.ButtonLocation.RIGHT2);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT3);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT4);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.CAMERA, NavigationSettingView.ButtonLocation.RIGHT5);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FOCUS_MODE, NavigationSettingView.ButtonLocation.RIGHT6);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.TAKE_PIC, NavigationSettingView.ButtonLocation.RIGHT7);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.RESOLUTION, NavigationSettingView.ButtonLocation.RIGHT8);
            }
            if (!Constants.isShowSettings()) {
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.GONE);
            } else {
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
            }
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SETTING, R.drawable.s2i_home_settings);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.SETTING, settingClickListener);
        }
    }

    public void updateDebugState() {
        if (scanView != null) {
            scanView.setIsDebug(GlobInfo.isDebug());
        }
    }

    /**
     * Registers the eleven help models in a fixed order; the constructor calls it once.
     */
    public void initHelpModels() {
        helpModels.add(blurHelpModel);
        helpModels.add(largeSizeHelpModel);
        helpModels.add(smallSizeHelpModel);
        helpModels.add(shakeHelpModel);
        helpModels.add(reflectionHelpModel);
        helpModels.add(darkHelpModel);
        helpModels.add(lightHelpModel);
        helpModels.add(sharpHelpModel);
        helpModels.add(invalidSizeHelpModel);
        helpModels.add(invalidCodeHelpModel);
        helpModels.add(rotateHelpModel);
    }


    public abstract int getScanModeIndex();

    public int getModeId() {
        return getScanModeIndex();
    }

    /**
     * Shows the 2000 icon only for exactly 2000 and the 1200 icon for any other value. It then
     * persists the value as a string under GlobInfo.DPI, the key dpiClickListener parses, and
     * tells the activity to apply it.
     */
    void setDpiState(int dpi) {
        RLog.i(LOG_TAG, "setDpiState: " + dpi);
        if (dpi == 2000)
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.DPI, R.drawable.s2i_change_dpi_2000);
        else
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.DPI, R.drawable.s2i_change_dpi_1200);
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.DPI, View.VISIBLE);
        GlobInfo.setConfigValue(GlobInfo.DPI, String.valueOf(dpi));
        activityCallback.onDpiChanged();
    }


    public void setZoomSeekBarVisible(int visible) {
        if (scanView != null)
            scanView.setZoomSeekBarVisible(visible);
    }

    public void onSettingChange(boolean open) {

    }

    public void onCameraStateChange(boolean closed) {

    }

    public void onFlashChange(int deviceState) {

    }

    /**
     * Default zoom range of 1 to 100, used by the seek bar math. Modes with a different camera
     * range override both bounds.
     */
    protected int getZoomMax() {
        return 100;
    }

    protected int getZoomMin() {
        return 1;
    }

    public String getModeName() {
        return "";
    }

    public void setZoomSeekBarListener() {
        scanView.setOnZoomSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Computed once, when the listener is created, from the bar progress at that moment.
            // With progress 50 and range 1..100: 50*100/99 = 50.5, cast to 50, plus 1 gives 51.
            // onStopTrackingTouch snaps the bar back to this value when small-code search is off.
            int progress = (int) (scanView.getZoomSeekBarProgress() * 100.0F / (getZoomMax() - getZoomMin())) + getZoomMin();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The parameter shadows the field above, so this mirrors the live position. Zoom
                // only changes while findSmallCode is true.
                scanView.setZoomSeekBarProgress(progress);
                if (findSmallCode)
                    onZoomChange(seekBar.getMax(), progress, getZoomMax(), getZoomMin());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the hint and turns the focus view's detect display back on, which
                // onZoomChange switched off during the drag.
                showHintText(null, true);
                focusView.setShowDetect(true);
                if (!findSmallCode) {
                    scanView.setZoomSeekBarProgress(progress);
                    scanView.setZoomRightText(String.valueOf(progress));
                }
            }
        });
    }

    /**
     * Only current is used. It is persisted, sent to the host and to the camera, and also passed
     * to updateHelpMaxCount, so a zoom of 50 gives every help model maxCount round(1000/50) = 20.
     */
    void onZoomChange(int max, int current, int newValue, int barMin) {
        GlobInfo.setConfigValue("seal_mode_zoom", current);
        host.setZoom(current);
        activityCallback.applyZoom(current);
        showHintText(null, false);
        focusView.setShowDetect(false);
        onZoomProgress(current);

        updateHelpMaxCount(current);
    }

    public void onZoomProgress(int zoom) {
    }

    /**
     * Stores into zoomProgress only; getZoomProgress returns currentZoom, not this value.
     */
    public void setZoomProgress(int progress) {
        zoomProgress = progress;
    }

    /**
     * The zoom this mode asks the camera for. Modes that keep their own zoom override this.
     */
    public int getZoomProgress() {
        return currentZoom;
    }

    boolean isShowingBackButton() {
        return !GlobInfo.getUseLeftMenu(context) && ((Activity) context).isTaskRoot();
    }

    public void onDetectFinished(SlaviDetectResult result) {
    }

    public SoundEffectPlayer getSoundPlayer() {
        return soundPlayer;
    }

    /**
     * In debug builds, the check box writes through to activityCallback. onPostExecute checks the
     * skipPreviewDetect setting in debug builds to re-arm without uploading.
     */
    public void setSkipPreviewDetect(boolean skipDetect) {
        if (GlobInfo.isDebug()) {
            scanView.setSkipDetectChecked(skipDetect);
            scanView.setOnSkipDetectCheckedChangeListener((compoundButton, b) -> activityCallback.setSkipPreviewDetect(b));
            scanView.setSkipDetectCheckBoxVisibility(View.VISIBLE);
        } else {
            scanView.setOnSkipDetectCheckedChangeListener(null);
            scanView.setSkipDetectCheckBoxVisibility(View.GONE);
        }

    }

    /**
     * A resource id of 0 is ignored and leaves the gif view unchanged.
     */
    public synchronized void showGif(Context context, int resourceId) {
        if (resourceId == 0) {
            return;
        }
        scanView.setGifVisible(View.VISIBLE, isGifShowing());
        scanView.setGifDrawable(resourceId, isGifShowing());
    }

    /**
     * If the timer is cancelled while running, onFinish never runs and helpEnabled keeps its last
     * value. After nulling, processHelpModel still shows hints but no longer starts the timer.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns whether the hint is now visible. A null or non-positive id hides it. A valid id is
     * always set as the text but shown only when show is true. processHelpModel relies on the
     * return value to start the lock-out timer.
     */
    public boolean showHintText(Integer resId, boolean show) {
        if (null == resId || resId <= 0) {
            scanView.setHintVisible(View.GONE);
            return false;
        } else {
            scanView.setHintText(resId);
            if (show) {
                scanView.setHintVisible(View.VISIBLE);
                return true;
            } else {
                scanView.setHintVisible(View.GONE);
                return false;
            }
        }
    }

    protected void sendDetectResult(String collectionImg, SlaviDetectResult detectResult, List evList,
                                    OpenCVDetectResult openCVDetectResult, boolean takePic, String qrCode, boolean needUpload, String thumbBase64) {
        host.handleDetectResult(collectionImg, detectResult, evList, openCVDetectResult, takePic, qrCode, 24, needUpload, thumbBase64);
    }

    /**
     * Hook that can hold back the upload of a detected frame; the base always allows it. When it
     * returns false, onPostExecute re-arms frame delivery unless an upload is pending.
     */
    protected boolean checkUpload(int detectState) {
        RLog.i(LOG_TAG, "checkUpload: " + detectState);
        return true;
    }

    /**
     * Passes the detected rectangle, the current detectParam, the focus box width and the stored
     * screen width and preview height to OpenCVUtils.getShapeRect. The result is what the focus
     * view and focus mask draw.
     */
    protected Rect getShapeRect(Rect points) {
        return openCVUtils.getShapeRect(points, detectParam, getFocusBoxWidth(), GlobInfo.M_NSCREENWIDTH, GlobInfo.M_PREVIEWHEIGHT, true);
    }

    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam defaultParam = Constants.getOpenCvDefaultParam();
        // A missing default, or one whose min_sharpness is 0, is treated as unset and replaced by
        // built-in thresholds.
        if (defaultParam == null
                || defaultParam.min_sharpness == 0) {
            defaultParam = new OpenCVDetectParam();
            defaultParam.border_size = Constants.getS2iPicBorder();
            defaultParam.max_brightness = 240;
            defaultParam.max_size_ratio = 1.5f;
            defaultParam.min_brightness = 30;
            defaultParam.max_reflection = 50;
            defaultParam.min_size_ratio = 0.8f;
            defaultParam.rescale_factor = 0.01f;
            defaultParam.min_sharpness = 200;
            defaultParam.resize_width = Constants.getS2iPicWidth();
            defaultParam.resize_height = Constants.getS2iPicHeight();
            defaultParam.auto_zoom = 0.8f;
            defaultParam.focus_length = 0;
            defaultParam.is_auto_zoomed = 0;//自动调整焦距
            defaultParam.double_pixel = 0;
            defaultParam.validate_size_ratio = 0;
            defaultParam.is_allow_90_upload = 0;
            defaultParam.detect_rotate = 0;
            defaultParam.detect_block = Constants.isDetectBlock();
            defaultParam.camera_zoom_state = 1;
            defaultParam.is_find_small_selvara = 0;
        }
        // Forced to 1 on both paths, so the 0 written in the fallback above never reaches the
        // detector.
        defaultParam.is_auto_zoomed = 1;
        return defaultParam;
    }

    /**
     * DetectTask calls this with the frame height first and the width second, together with the
     * stored preview height and the configured focus box, border and picture width.
     */
    public Rect getCropRect(int ImageWidth, int ImageHeight, OpenCVUtils openCVUtils) {
        Rect crop = new Rect();
        crop = openCVUtils.getCropArea(ImageWidth, ImageHeight, GlobInfo.M_PREVIEWHEIGHT, Constants.getFocusBoxWidth(), Constants.getS2iPicBorder(), Constants.getS2iPicWidth(), crop);
        return crop;
    }

    protected void updateGifVisible() {
        scanView.setGifVisible(View.GONE, isGifShowing());
    }

    protected void setupNavigation() {
        initNavigationButtons();
    }

    public void setLowBattery(boolean isLowPower) {
        if (scanView != null) {
            if (isLowPower)
                scanView.startBatteryHint();
            else
                scanView.stopBatteryHint();
        }
    }

    public void onResume() {
    }

    /**
     * onPreviewChange(false) runs before the views leave the layout. The views are also set GONE,
     * hint and gif included, so they stay hidden if added back.
     */
    public void hideViews(RelativeLayout layout) {
        onPreviewChange(false);
        layout.removeView(focusView);
        layout.removeView(scanView);
        if (focusView != null)
            focusView.setVisibility(View.GONE);
        if (scanView != null) {
            scanView.setVisibility(View.GONE);
            scanView.setHintVisible(View.GONE);
            scanView.setGifVisible(View.GONE, isGifShowing());
        }
    }

    public void setRippleVisible(boolean visible) {
        if (activityCallback != null) {
            activityCallback.setRippleVisible(false);
        }
    }

    public boolean resetCamera(int zoom) {
        activityCallback.resetCameraMode();
        return false;
    }

    public void setNavigationSettingView(NavigationSettingView navigationView) {
        this.navigationSettingView = navigationView;
    }

    /**
     * Created on the thread that constructs the mode, so focusRunnable runs on that thread's
     * looper.
     */
    Handler handler = new Handler();

    FocusRunnable focusRunnable = new FocusRunnable() {
        @Override
        public void run() {
            super.run();
            // Reposts itself every 2 s until the scan screen is destroyed.
            if (!((Activity) context).isDestroyed())
                handler.postDelayed(this, 2000);
        }
    };

    /**
     * Holds the latest focus box state, width ratio and rectangle pushed from onPostExecute. Each
     * run redraws the mask from them unless the scan box banner is shown. Before the first result,
     * the state is 0, which takes the branch of updateFocusMask that does not touch the null
     * rectangle.
     */
    private class FocusRunnable implements Runnable {
        private int state;
        private float widthRatio;
        private Rect rect;

        @Override
        public void run() {
            if (!GlobInfo.isShowScanBoxBanner(context))
                updateFocusMask(state, widthRatio, rect);
        }

        void setConfigFocusState(int state, float widthRatio, Rect rect) {
            this.state = state;
            this.widthRatio = widthRatio;
            this.rect = rect;
        }
    }


    /**
     * The base returns an empty string. DetectTask keeps a non-null result as qrCodeText when it
     * differs from the previous one, so with the base method qrCodeText stays empty.
     */
    protected String encodeBase64Image(byte[] detectedImageData, int w, int h) {
        return "";
    }

    /**
     * Grayscale upload encoding with the configured JPEG compression and image format. The colour
     * success path in DetectTask encodes RGB directly instead.
     */
    protected String encodeUploadImage(byte[] detectedImageData, int w, int h) {
        return openCVUtils.convertImagePixelBase64(detectedImageData, w, h, Constants.getJpegCompress(), Constants.getImageFormat());
    }

    public int getFocusBoxWidth() {
        return Constants.getFocusBoxWidth();
    }

    /**
     * Sets every model's maxCount to the number of intervals per second, rounded. 40 ms gives 25,
     * and 3000 ms gives (int)(0.33 + 0.5) = 0. An interval of 0 divides to infinity, which the int
     * cast turns into Integer.MAX_VALUE.
     */
    protected void updateHelpMaxCount(long detectInterval) {
        if (helpModels.size() > 0) {
            for (Object model : helpModels) {
                ((HelpModel) model).resetMaxCount((int) (1000.0 / detectInterval + 0.5));
            }
        }
    }

    /**
     * Maps a bar position to a zoom value. With bar max 100, position 50 and zoom range 1..100:
     * round(50*99/100 + 1) = round(50.5) = 51. In debug builds the value also appears as the right
     * label.
     */
    public int calcZoomProgress(int max, int current, int maxZoom, int minZoom) {
        int progress = Math.round(1.0F * current * (maxZoom - minZoom) / max + minZoom);
        if (GlobInfo.isDebug()) {
            scanView.setZoomRightText(String.valueOf(progress));
        }
        return progress;
    }

    public void onPreviewChange(boolean preview) {

    }

    /**
     * The camera preview is running: the mode starts its preview state (the focus box animation).
     */
    public void onCameraPreviewReady() {
        onPreviewChange(true);
    }

    /**
     * Called after this mode replaced another one in the pager, while the preview already runs.
     */
    public void onScanModeSelected() {
        onPreviewChange(true);
    }

    /**
     * Called once for each mode after the mode list is built and the navigation view is set.
     */
    public void initialize() {
        updateDetectButton();
    }

    /**
     * Applies the server's button colours to the navigation bar of the current mode.
     */
    public void initSettings() {
        refreshButtonColor();
    }

    /**
     * The camera asks for the next frame to be sent: it is uploaded even when it is only close
     * to a good frame (see the pending upload in DetectTask).
     */
    public void resume() {
        uploadPending = true;
    }

    public void onStringEvent(String data) {

    }

    public void refreshLanguage() {
        if (scanView != null)
            scanView.refreshLanguage();
    }

    /**
     * Processes one frame. doInBackground runs the detector off the main thread and fills the
     * task's fields; onPostExecute reads those fields on the main thread to update views and
     * decide the upload. The task reads and writes baseScanMode fields from both threads, and
     * startDetect keeps only one task running at a time.
     */
    protected static class DetectTask extends AsyncTask<String, String, SlaviDetectResult> {
        long dataLength;
        protected byte[] data;
        protected int imageWidth;
        protected int imageHeight;
        protected int imageType;
        boolean takenPicture;
        protected List<Float> evList;
        float widthRatio;
        float focusDistance;
        Rect points;
        Rect snrRect;
        SlaviDetectParam slaviDetectParam;
        protected Rect frame;
        OpenCVDetectResult openCVDetectResult;
        String base64StrUpload, base64StrOriginal;
        BaseScanMode baseScanMode;
        byte[] detectedImageData;

        DetectTask(BaseScanMode baseScanMode, byte[] data, long dataLength, int imageWidth, int imageHeight, int imageType, boolean takenPicture, List<Float> evList, float focusDistance) {
            this.baseScanMode = baseScanMode;
            this.dataLength = dataLength;
            this.data = data;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.imageType = imageType;
            this.takenPicture = takenPicture;
            this.evList = evList;
            this.focusDistance = focusDistance;
        }

        /**
         * qrCodeText starts empty for each task. thumbnailImageBase64 stays null unless a
         * thumbnail is made, so sendDetectResult can receive null for it.
         */
        String qrCodeText = "";
        String thumbnailImageBase64;

        @Override
        protected SlaviDetectResult doInBackground(String... params) {
            try {
                RLog.i(LOG_TAG, "s2iOpencvSlaviDetect doInBackground");
                SlaviDetectResult detectResult = new SlaviDetectResult();
                openCVDetectResult = new OpenCVDetectResult();
                // If the shared instance is missing, it is recreated and the frame is dropped with
                // a null result. onPostExecute answers a null result by re-arming frame delivery.
                if (openCVUtils == null) {
                    openCVUtils = new OpenCVUtils();
                    return null;
                }
                frame = baseScanMode.getCropRect(imageHeight, imageWidth, openCVUtils);

                slaviDetectParam = baseScanMode.getSlaviDetectParam(frame);
                // detectParam is reassigned from createDetectParam for every frame and then
                // adjusted for this one: focus distance, plus sharpness calculation for
                // ShootingMode1ScanMode.
                baseScanMode.detectParam = baseScanMode.createDetectParam();
                baseScanMode.detectParam.focus_length = focusDistance;
                if (baseScanMode instanceof ShootingMode1ScanMode) {
                    baseScanMode.detectParam.is_calculate_sharpness = 1;
                }

                // For colour images the crop centre is given with axes swapped relative to frame.
                // For imageHeight 1080 and a frame with left 100, width 400, top 200 and height
                // 600: crop_center_y = 1080 - (200 + 100) = 780, and crop_center_x = 300 + 200 =
                // 500. Grayscale sets both to -1.
                if (baseScanMode.detectParam.image_color == 1) {
                    slaviDetectParam.crop_center_y = imageHeight - (frame.width() / 2 + frame.left);
                    slaviDetectParam.crop_center_x = frame.height() / 2 + frame.top;

                } else {
                    slaviDetectParam.crop_center_x = -1;
                    slaviDetectParam.crop_center_y = -1;
                }

                // Output buffer of resize_width * resize_height bytes, times 4 when double_pixel
                // is 1 and times 3 for colour. So 256 x 256 in colour with double pixel needs
                // 786432 bytes, which leaves room for the doubled upload size used further down.
                detectedImageData = new byte[slaviDetectParam.resize_width * slaviDetectParam.resize_height * (baseScanMode.detectParam.double_pixel == 1 ? 4 : 1) * (baseScanMode.detectParam.image_color == 1 ? 3 : 1)]; // * 3

                // image type 8 carries an encoded picture rather than raw preview data
                if (imageType != 8) {
                    // For raw frames, the value passed to the detector as dataLength becomes
                    // imageWidth. For type 8, the caller's length is kept, skipStableCount is
                    // cleared so camera mode 1 may request another still, and the sharpness
                    // threshold drops to 100.
                    dataLength = imageWidth;
                } else {
                    baseScanMode.skipStableCount = false;
                    baseScanMode.detectParam.min_sharpness = 100;
                }
                // In this small-code path the crop size is used as the output size and the buffer
                // is reallocated to one byte per pixel. Only the camera-state check runs, and null
                // is returned so onPostExecute only updates the zoom state and re-arms frame
                // delivery.
                if (baseScanMode.detectParam.camera_zoom_state == 0 && baseScanMode.detectParam.is_find_small_selvara == 1 && !baseScanMode.findSmallCode) {
                    slaviDetectParam.resize_width = slaviDetectParam.crop_width;
                    slaviDetectParam.resize_height = slaviDetectParam.crop_height;
                    detectedImageData = new byte[slaviDetectParam.resize_width * slaviDetectParam.resize_height];

                    openCVUtils.opencvCameraStateCheck(data, dataLength, imageHeight, imageType, slaviDetectParam, detectResult, baseScanMode.detectParam, openCVDetectResult, detectedImageData, "");
                    RLog.e(LOG_TAG, "test 111 : " + openCVDetectResult.change_camera_zoom_state);
                    return null;
                }

                // The returned state and the objects the call fills drive the rest of the task; a
                // return of -1 is treated as no box.
                int detectedState = openCVUtils.s2iOpencvSlaviDetect(data, dataLength, imageHeight, imageType, slaviDetectParam, detectResult, baseScanMode.detectParam, openCVDetectResult, detectedImageData, "");
                RLog.i(LOG_TAG, "s2iOpencvSlaviDetect detectedState sharpness ret java: " + detectedState);
                // A box is kept only when detection did not return -1 and either a valid size or a
                // detect_mseq setting is present. Otherwise zero rectangles are stored, so
                // onPostExecute and the focus runnable get no box. showPartitionTips runs here on
                // the background thread.
                if (detectedState != -1 && (openCVDetectResult.valid_size != 0 || baseScanMode.detectParam.detect_mseq != 0)) {
                    points = new Rect();
                    points = new Rect(openCVDetectResult.x, openCVDetectResult.y, openCVDetectResult.x + openCVDetectResult.width, openCVDetectResult.y + openCVDetectResult.height);
                    points = baseScanMode.getShapeRect(points);

                    if (GlobInfo.isDebug()) {
                        snrRect = new Rect(detectResult.x1, detectResult.y1, detectResult.x2, detectResult.y2);
                        snrRect = openCVUtils.getShapeRect(snrRect, baseScanMode.detectParam, Constants.getFocusBoxWidth(), GlobInfo.M_NSCREENWIDTH, GlobInfo.M_PREVIEWHEIGHT, true);
                    }

                    baseScanMode.showPartitionTips(openCVDetectResult.detect_block_values);
                } else {
                    points = new Rect(0, 0, 0, 0);
                    snrRect = new Rect(0, 0, 0, 0);
                    baseScanMode.showPartitionTips(null);
                }

                // The zoom is computed from the detector's rescale_factor and applied only on the
                // third SUCCESS_TO_RESIZE result since a mode was last constructed. Later results
                // push the counter past 3, so it never matches again until another mode is
                // created.
                if (detectResult.detectState == SlaviDetectState.DetectState.ENUM_DETECT_S2I_SUCCESS_TO_RESIZE.ordinal()) {
                    int defaultZoom = Constants.getOpenCvDefaultZoom(baseScanMode.activityCallback);
                    zoomAdjustCount++;
                    if (zoomAdjustCount == 3) {
                        int currentZoom = DensityUtil.calculateZoomByOpenCv(defaultZoom, baseScanMode.activityCallback.getZoomRatios(), openCVDetectResult.rescale_factor);
                        this.baseScanMode.activityCallback.applyZoom(currentZoom);
                        this.baseScanMode.detectParam.is_auto_zoomed = 1;
                    }

                }

                // When lastDetectTime is 0, the interval passed is the whole current time in ms,
                // which rounds every help maxCount to 0.
                if (baseScanMode.lastDetectTime == 0) {
                    baseScanMode.updateHelpMaxCount(System.currentTimeMillis() - baseScanMode.lastDetectTime);
                }
                // Detected width as a share of the focus box width, for example 420 / 600 = 0.7.
                // updateFocusMask compares this ratio with 0.01 and 0.7.
                widthRatio = 1.0f * openCVDetectResult.width / Constants.getFocusBoxWidth();

                String decodeQR = baseScanMode.encodeBase64Image(detectedImageData, slaviDetectParam.resize_width, slaviDetectParam.resize_height);
                if (decodeQR != null && !qrCodeText.equals(decodeQR)) {
                    qrCodeText = decodeQR;
                }
                RLog.e(LOG_TAG, "decodeQR test data1: " + decodeQR);

                // The image is twice the resize size in each direction only for success or
                // 90-degree uploads with double_pixel; other frames use the plain size.
                int imgW = slaviDetectParam.resize_width;
                int imgH = slaviDetectParam.resize_height;
                if ((detectResult.detectState == SlaviDetectState.DetectState.ENUM_DETECT_S2I_SUCCESS.ordinal() || openCVDetectResult.is_90_upload == 1) && baseScanMode.detectParam.double_pixel == 1) {
                    imgW *= 2;
                    imgH *= 2;
                }
                // Colour output is encoded as RGB at quality 100 only for success or 90-degree
                // uploads in colour mode. All other frames go through encodeUploadImage, and the
                // debug bitmap follows the same choice.
                if (baseScanMode.detectParam.image_color == 1 && (detectResult.detectState == SlaviDetectState.DetectState.ENUM_DETECT_S2I_SUCCESS.ordinal() || openCVDetectResult.is_90_upload == 1)) {
                    base64StrUpload = openCVUtils.convertColorImageToRgbBase64(detectedImageData, imgW, imgH, 100, Constants.getImageFormat());
                    if (GlobInfo.isDebug())
                        debugBitmap = ImageUtil.rgbBytesToBitmap(detectedImageData, imgW, imgH);
                } else {
                    if (GlobInfo.isDebug())
                        debugBitmap = ImageUtil.grayToBitmapRgb565(detectedImageData, imgW, imgH);
                    base64StrUpload = baseScanMode.encodeUploadImage(detectedImageData, imgW, imgH);
                }
                // In inspection mode, the frame's crop region is also encoded at quality 80. It is
                // delivered through onStringEvent just before the result is sent.
                if (Constants.isInspection())
                    base64StrOriginal = openCVUtils.convertImageToBase64(data, (int) dataLength, imageHeight, imageType, frame.top, frame.left, frame.height(), frame.width(), 80);
                // A thumbnail is made when extra pictures are enabled and the frame succeeded or
                // is a 90-degree upload, or whenever an upload is pending. The longer side is
                // scaled to 800, so 1920 x 1080 becomes 800 x 450.
                if (((isUploadExtraPic() && (detectResult.detectState == SlaviDetectState.DetectState.ENUM_DETECT_S2I_SUCCESS.ordinal() || openCVDetectResult.is_90_upload == 1)) || baseScanMode.uploadPending)) {
                    //缩放大小
                    int sw, sh;
                    if (imageWidth > imageHeight) {
                        sw = 800;
                        sh = (int) (sw * 1.0f / imageWidth * imageHeight);
                    } else {
                        sh = 800;
                        sw = (int) (sh * 1.0f / imageHeight * imageWidth);
                    }
                    Bitmap bitmap;
                    // Type 8 is decoded as an encoded image, type 7 as NV12, and every other type
                    // as NV21.
                    if (imageType == 8)
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    else if (imageType == 7)
                        bitmap = ImageUtil.nv12ToBitmap(data, imageWidth, imageHeight);
                    else
                        bitmap = ImageUtil.nv21ToBitmap(data, imageWidth, imageHeight);
                    Bitmap scaledBitmap = ImageUtil.scaleBitmap(bitmap, sw, sh);
                    thumbnailImageBase64 = ImageUtil.bitmapToBase64WithQuality(scaledBitmap, 100);
                }
                // Turns the start time stored by startDetect into this frame's elapsed ms; the
                // next startDetect overwrites it with a new start time. showDetectResult reads the
                // elapsed value for its frame rate.
                baseScanMode.lastDetectTime = System.currentTimeMillis() - baseScanMode.lastDetectTime;
                // Set from the first frame time to about 3 s worth of frames: 120 ms gives
                // 3000/120 = 25. It is recomputed only while it is 0 or less, which happens when a
                // frame took over 3 s.
                if (baseScanMode.cameraZoomMaxCount <= 0) {
                    baseScanMode.cameraZoomMaxCount = (int) (3000.0F / baseScanMode.lastDetectTime);
                    RLog.d("cameraZoomMaxCount", String.valueOf(baseScanMode.cameraZoomCount));
                }
                return detectResult;
            } catch (Throwable throwable) {
                // Any failure, errors included, ends as a null result, so onPostExecute still
                // re-arms frame delivery.
                RLog.e(LOG_TAG, throwable.getMessage());
                return null;
            }
        }

        /**
         * Extra pictures go out when thumbnails are enabled or when isUploadFullPic holds.
         */
        private boolean isUploadExtraPic() {
            return Constants.isUploadThumbNail() || isUploadFullPic();
        }

        private boolean isUploadFullPic() {
            DeviceConfig deviceConfigInfo = Constants.getDeviceConfigInfo();
            // True when the device config name contains a fixed marker text, or otherwise when the
            // device state is 0.
            if (deviceConfigInfo != null && !TextUtils.isEmpty(deviceConfigInfo.getName()) && deviceConfigInfo.getName().contains("通用")) return true;
            return Constants.getDeviceState() == 0;
        }

        @Override
        protected void onPostExecute(SlaviDetectResult detectResult) {
            try {
                // Small-code search switching. If the detector asks for a zoom change while
                // searching, the counter resets. If it asks while not searching, the default zoom
                // is restored and searching starts again. Without a request, searching frames are
                // counted; after cameraZoomMaxCount of them the mode stops searching and applies
                // zoom 10.
                if (baseScanMode.detectParam.camera_zoom_state == 0 && baseScanMode.detectParam.is_find_small_selvara == 1) {
                    if (openCVDetectResult.change_camera_zoom_state == 1) {
                        if (baseScanMode.findSmallCode) {
                            baseScanMode.cameraZoomCount = 0;
                            baseScanMode.scanView.setFindSmallCode(false);
                        } else {
                            baseScanMode.focusView.onFocusChanged(false);
                            baseScanMode.activityCallback.applyZoom(Constants.getOpenCvDefaultZoom(baseScanMode.activityCallback));
                            baseScanMode.findSmallCode = true;
                            baseScanMode.scanView.setFindSmallCode(true);
                        }
                    } else {
                        if (baseScanMode.findSmallCode) {
                            // With cameraZoomMaxCount 25, the counter reaches 25 on the 25th quiet
                            // frame and the switch happens on the 26th.
                            if (baseScanMode.cameraZoomCount >= baseScanMode.cameraZoomMaxCount) {
                                baseScanMode.focusView.onFocusChanged(true);
                                baseScanMode.findSmallCode = false;
                                baseScanMode.cameraZoomCount = 0;
                                baseScanMode.activityCallback.applyZoom(10);
                                baseScanMode.scanView.setFindSmallCode(true);
                            } else {
                                baseScanMode.cameraZoomCount++;
                                baseScanMode.scanView.setFindSmallCode(false);
                            }
                        } else {
                            baseScanMode.cameraZoomCount = 0;
                            baseScanMode.scanView.setFindSmallCode(true);
                        }
                    }
                    RLog.d("cameraZoomCount", String.valueOf(baseScanMode.cameraZoomCount));
                }
                // A null result re-arms frame delivery and skips the upload handling below.
                if (detectResult == null) {
                    baseScanMode.activityCallback.startPreviewCallback();
                    return;
                } else {
                    // Debug text and the onDetectFinished hook are updated before any upload
                    // decision.
                    baseScanMode.showDetectResult(detectResult, baseScanMode.detectParam, openCVDetectResult, slaviDetectParam);
                    // Anything other than no code, too dark or too bright counts as activity and
                    // cancels the activity's idle timer.
                    if (detectResult.detectState != SlaviDetectState.DetectState.ENUM_OCV_DETECT_STATE_NOEXIST.ordinal()
                            && detectResult.detectState != SlaviDetectState.DetectState.ENUM_DETECT_S2I_TOO_DARK.ordinal()
                            && detectResult.detectState != SlaviDetectState.DetectState.ENUM_DETECT_S2I_TOO_BRIGHT.ordinal()) {
                        baseScanMode.activityCallback.cancelIdleTimer(true);
                    }

                    if (GlobInfo.isDebug() && points != null) {
                        baseScanMode.getFocusView().setPoints(new android.graphics.Rect(points.left, points.top, points.right, points.bottom));
                        baseScanMode.getFocusView().setSnrRect(new android.graphics.Rect(snrRect.left, snrRect.top, snrRect.right, snrRect.bottom));
                    }
                    int codeType = slaviDetectParam.code_type;
                    // Partition tips are drawn on the focus view only for code_type 8 or 27.
                    if (codeType == 8 || codeType == 27) {
                        baseScanMode.getFocusView().setPartitionTipIds(openCVDetectResult.detect_block_values);
                    }


                    // debugBitmap is static, so in debug builds the last image from any mode stays
                    // shown until a newer one replaces it.
                    if (debugBitmap != null && GlobInfo.isDebug()) {
                        baseScanMode.getScanView().setDetectedImage(debugBitmap);
                    } else {
                        baseScanMode.getScanView().hideDetectedImageView();
                    }

                    int configFocusBoxState = openCVUtils.getFocusBoxState(detectResult.detectState);
                    // State 9 is ENUM_DETECT_S2I_SUCCESS in showDetectResult's table. Non-success
                    // frames update hints through onDetectResult and feed the focus runnable.
                    // Success and 90-degree uploads clear hints, help counters and partition tips,
                    // and leave the focus runnable's previous state in place.
                    if (detectResult.detectState != 9
                            && openCVDetectResult.is_90_upload != 1) {
                        baseScanMode.onDetectResult(detectResult);
                        baseScanMode.focusRunnable.setConfigFocusState(configFocusBoxState, widthRatio, points);
                    } else {
                        baseScanMode.showHintText(null, false);
                        baseScanMode.resetHelpCounts();
                        baseScanMode.showPartitionTips(null);
                    }
                    baseScanMode.updateScanState(configFocusBoxState, openCVDetectResult.score);
                    baseScanMode.setFocusProgress(openCVDetectResult.score, baseScanMode.findSmallCode);

                    // The gates below are skipped only for a picture taken in debug hand mode,
                    // which goes straight to the upload section.
                    if (!GlobInfo.isDebug() || !GlobInfo.getConfigValue("HandMode", false) || !takenPicture) {
                        // With no pending upload, the frame is dropped and frame delivery re-armed
                        // in three cases: a help gif is showing, debug skipPreviewDetect is on, or
                        // the frame is neither a success nor a 90-degree upload. In the last case,
                        // an activity with micro-code optimisation first gets
                        // onSettingChange(true).
                        if (!baseScanMode.uploadPending) {
                            if (baseScanMode.isGifShowing()) {
                                baseScanMode.activityCallback.startPreviewCallback();
                                return;
                            }
                            if (GlobInfo.isDebug() && GlobInfo.getConfigValue("skipPreviewDetect", false)) {
                                baseScanMode.activityCallback.startPreviewCallback();
                                return;
                            }
                            if (detectResult.detectState != 9 && openCVDetectResult.is_90_upload == 0) {
                                RLog.w(LOG_TAG, "s2iSlaviDetect no success");
                                if (baseScanMode.activityCallback.isMiroCodeOptimize()) {
                                    baseScanMode.onSettingChange(true);
                                }
                                baseScanMode.activityCallback.startPreviewCallback();
                                return;
                            }
                        }

                        // In camera mode 1 (still pictures) a preview frame is not uploaded. The
                        // first such frame asks for a still capture once, guarded by skipStableCount.
                        if (baseScanMode.host.getCameraMode() == 1 && !takenPicture) {
                            RLog.w(LOG_TAG, "CAMERA2_STATE_TAKE_PIC");
                            if (!baseScanMode.skipStableCount) {
                                baseScanMode.skipStableCount = true;
                                baseScanMode.activityCallback.requestStillCapture();
                            }
                            return;
                        }
                        // When the mode holds back the upload, the result is shown again if stable
                        // image counting is on. With an upload pending, the frame still falls
                        // through to the upload section.
                        if (!baseScanMode.checkUpload(detectResult.detectState)) {
                            if (Constants.getStableImageCount() > 0) {
                                baseScanMode.showDetectResult(detectResult, baseScanMode.detectParam, openCVDetectResult, slaviDetectParam);
                            }
                            if (!baseScanMode.uploadPending) {
                                baseScanMode.activityCallback.startPreviewCallback();
                                return;
                            }
                        }
                    }
                }

                if (base64StrUpload != null) {
                    // A pending upload is sent only for states 3, 8 and 14 (exist, reflection and
                    // rotate in showDetectResult's table), marked by adding 1000, so 8 becomes
                    // 1008. Any other state clears the pending flag and the decode counters, then
                    // re-arms without sending.
                    if (baseScanMode.uploadPending) {
                        int state = detectResult.detectState;
                        if (state != 3 && state != 8 && state != 14) {
                            baseScanMode.uploadPending = false;

                            for (HelpModel helpModel : baseScanMode.helpModels) {
                                if (helpModel != null) {
                                    helpModel.setDecodeCount(0);
                                }
                            }
                            baseScanMode.activityCallback.startPreviewCallback();
                            return;
                        }
                        detectResult.detectState = state + 1000;
                    }
                    // A 90-degree upload adds 2000 on top, so a pending reflection frame flagged
                    // as 90-degree carries 3008.
                    if (openCVDetectResult.is_90_upload == 1)
                        detectResult.detectState = detectResult.detectState + 2000;
                    if (base64StrOriginal != null)
                        baseScanMode.onStringEvent(base64StrOriginal);
                    // needUpload groups as: not a 90-degree upload, or a debug hand-mode picture,
                    // or an upload pending. A 90-degree upload is therefore sent but flagged as
                    // not needing upload in every other case.
                    baseScanMode.sendDetectResult(base64StrUpload, detectResult, evList, openCVDetectResult, takenPicture, qrCodeText, (openCVDetectResult.is_90_upload != 1 || (GlobInfo.isDebug() && GlobInfo.getConfigValue("HandMode", false)) && takenPicture || baseScanMode.uploadPending), thumbnailImageBase64);
                } else {
                    // No encoded image means nothing to send, so the next frame is requested
                    // instead.
                    baseScanMode.activityCallback.startPreviewCallback();
                }
                // This method does not re-arm frame delivery after sending; it only clears the
                // pending flag.
                baseScanMode.uploadPending = false;

            } catch (Exception e) {
                RLog.e("onPostExecute exception: " + e.getMessage());
            }
        }

    }

    public SlaviDetectParam getSlaviDetectParam(Rect frame) {
        return Constants.getSlaviDetectParam(frame);
    }

    /**
     * Entry point for every camera frame. A taken picture cancels the running task, while a
     * preview frame that arrives during a running task is dropped.
     */
    public void startDetect(final byte[] data, long dataLength, int imageWidth, int imageHeight, int imageType, boolean takenPicture, List<Float> evList, float focusDistance) {
        // A confirmed camera change from the settings dialog takes priority: the id is saved, the
        // restart is posted to the main thread, and this frame is dropped.
        if (cameraSwitchPending) {
            GlobInfo.setConfigValue(GlobInfo.S2I_CAMERA_ID, cameraId);
            MainHandler.getInstance().post(() -> activityCallback.restartWithCamera(cameraId));
            cameraSwitchPending = false;
            return;
        }
        if (takenPicture && detectTask != null) {
            detectTask.cancel(true);
            detectTask = null;
        }
        if ((detectTask != null && detectTask.getStatus() != AsyncTask.Status.FINISHED))
            return;
        // Start time for this frame; doInBackground replaces it with the elapsed time.
        lastDetectTime = System.currentTimeMillis();
        detectTask = new DetectTask(this, data, dataLength, imageWidth, imageHeight, imageType, takenPicture, evList, focusDistance);
        detectTask.execute();
    }

    private int cameraId;

    /**
     * Threshold dialog opened from the change-detect button. The fields are filled as follows:
     * et_dist with the local sharpness, et_sharpness with the reflection maximum, et_intensitive
     * with the camera id, et_loupe_max with the minimum intensity, and et_snr and et_loupe_min
     * with the minimum SNR.
     */
    private void showSettingsDialog(Context mContext) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.s2i_activity_detect_setting, null);
        EditText et_dist = dialogView.findViewById(R.id.et_dist);
        EditText et_sharpness = dialogView.findViewById(R.id.et_sharpness);
        EditText et_intensitive = dialogView.findViewById(R.id.et_intensitive);
        EditText et_snr = dialogView.findViewById(R.id.et_snr);
        EditText et_loupe_m1_range_max = dialogView.findViewById(R.id.et_loupe_max);
        EditText et_loupe_m1_range_min = dialogView.findViewById(R.id.et_loupe_min);
        et_dist.setText(String.valueOf(GlobInfo.getLocalOpenCvSharpness()));
        et_sharpness.setText(String.valueOf(GlobInfo.getLocalOpenCvReflectionMax()));
        et_intensitive.setText(String.valueOf(GlobInfo.getLocalCameraId()));
        et_snr.setText(String.valueOf((int) GlobInfo.getMinSNR()));
        et_loupe_m1_range_max.setText(String.valueOf(GlobInfo.getMinIntensitive()));
        et_loupe_m1_range_min.setText(String.valueOf((int) GlobInfo.getMinSNR()));

        new AlertDialog.Builder(mContext, R.style.dialog_uvc)
                .setTitle("阈值设置")
                .setPositiveButton(R.string.s2i_btn_confirm, (dialogInterface, i) -> {
                    // On confirm, five fields are parsed: et_dist into S2I_OPENCV_SHARPNESS,
                    // et_sharpness into S2I_OPENCV_REFLECTION_MAX, et_intensitive into cameraId,
                    // et_loupe_max into S2i_M1_RANGE, and et_loupe_min into S2I_MSEQSNR.
                    int dist, sharpness, m1_range_max, m1_range_min;
                    try {
                        dist = Integer.parseInt(et_dist.getText().toString());
                        sharpness = Integer.parseInt(et_sharpness.getText().toString());
                        cameraId = Integer.parseInt(et_intensitive.getText().toString());
                        m1_range_max = Integer.parseInt(et_loupe_m1_range_max.getText().toString());
                        m1_range_min = Integer.parseInt(et_loupe_m1_range_min.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast("请输入有效的数字");
                        return;
                    }
                    // Empty or non-numeric text is rejected with a toast, and zero for each
                    // threshold.
                    if (dist == 0) {
                        ToastUtil.showToast("清晰度不能为0");
                    } else if (sharpness == 0) {
                        ToastUtil.showToast("反光值不能为0");
                    } else if (m1_range_max == 0) {
                        ToastUtil.showToast("最小能量值不能为0");
                    } else if (m1_range_min == 0) {
                        ToastUtil.showToast("最小信噪比不能为0");
                    } else if (cameraId > GlobInfo.getConfigValue("max_camera_number", 1)) {
                        // A camera id above the stored max_camera_number (default 1) is rejected.
                        ToastUtil.showToast("无效的镜头");
                    } else {
                        GlobInfo.S2I_OPENCV_REFLECTION_MAX = sharpness;
                        GlobInfo.S2I_OPENCV_SHARPNESS = dist;
                        GlobInfo.S2i_M1_RANGE = m1_range_max;
                        GlobInfo.S2I_MSEQSNR = m1_range_min;
                        // Only a changed camera id sets cameraSwitchPending. The camera restarts
                        // on the next frame passed to startDetect, not here.
                        if (GlobInfo.getConfigValue(GlobInfo.S2I_CAMERA_ID, 0) != cameraId)
                            cameraSwitchPending = true;

                        ToastUtil.showToast(mContext.getString(R.string.s2i_save_success_android));

                    }

                })
                .setNegativeButton(R.string.s2i_btn_cancel, null)
                .setNeutralButton("重置", (dialogInterface, i) -> {
                    // Reset writes the Constants defaults back into the fields and the stored
                    // local settings. The static thresholds set by confirm stay unchanged.
                    et_dist.setText(String.valueOf(Constants.getOpenCvMinSharpness()));
                    et_sharpness.setText(String.valueOf(Constants.getOpenCvReflection()));
                    et_intensitive.setText(String.valueOf(Constants.getCameraId()));
                    et_snr.setText(String.valueOf(Constants.getMinSNR()));
                    et_loupe_m1_range_max.setText(String.valueOf(Constants.getMinIntensitive()));
                    et_loupe_m1_range_min.setText(String.valueOf(Constants.getMinSNR()));
                    GlobInfo.setLocalOpenCvReflectionMax(Constants.getOpenCvReflection());
                    GlobInfo.setLocalOpenCvSharpness(Constants.getOpenCvMinSharpness());
                    GlobInfo.setMinIntensitive(Constants.getMinIntensitive());
                    GlobInfo.setMinSNR(Constants.getMinSNR());
                    GlobInfo.setCameraId(Constants.getCameraId());
                })
                .setView(dialogView)
                .create().show();
    }

    /**
     * Redraws the mask of a ScanningView from the stored focus state. States 0 and 3 hide the
     * focus view, and 3 also hides the mask. Otherwise, a ratio between 0.01 and 0.7 animates the
     * focus box to the rectangle, and a ratio of 0.7 or more fades the mask to 1.4 minus the
     * ratio, so 0.9 gives 0.5. A ratio of 0.01 or less changes nothing.
     */
    protected void updateFocusMask(int focusBoxState, float widthRatio, Rect points) {
        if (focusBoxState == 0) {
            if (scanView instanceof ScanningView) {
                ((ScanningView) scanView).reverseMask();
                ((ScanningView) scanView).setMaskAlpha(1f);
                ((ScanningView) scanView).hideFocusView();
            }
        } else if (focusBoxState == 3) {
            if (scanView instanceof ScanningView) {
                ((ScanningView) scanView).reverseMask();
                ((ScanningView) scanView).hideMask();
                ((ScanningView) scanView).hideFocusView();
            }
        } else if (widthRatio < 0.7f) {
            if (scanView instanceof ScanningView && widthRatio > 0.01f) {
                ((ScanningView) scanView).setMaskAlpha(1f);
                ((ScanningView) scanView).initAnim(new android.graphics.Rect(points.left, points.top, points.right, points.bottom), isGifShowing());
            }
        } else if (scanView instanceof ScanningView) {
            ((ScanningView) scanView).reverseMask();
            ((ScanningView) scanView).hideFocusView();
            ((ScanningView) scanView).setMaskAlpha(1.4f - widthRatio);
        }
    }

    public void onFocusChange(int color, float ratio, boolean message) {
    }

    public void onScanStateChanged(int focusBoxState, int score) {
    }

    /**
     * Chooses colour, alpha and highlight for the hooks. The idle look is white at 1.0, or black
     * at 0.4 when the scan box banner is shown or the custom scan code is selected. State 0
     * highlights with the idle look. State 3 highlights in the theme colour at full alpha. A score
     * under 60 uses the idle look without highlight. Anything else uses the theme colour at the
     * configured scan box alpha.
     */
    protected void updateScanState(int focusBoxState, int score) {
        int color = Color.parseColor(GlobInfo.getThemeColor(context));
        boolean highlight = false;
        setRippleVisible(focusBoxState == 0);
        boolean showScanBoxBanner = GlobInfo.isShowScanBoxBanner(context);
        float alpha = 1.0F;
        int idleColor;
        float idleAlpha;
        if (!showScanBoxBanner && !TextUtils.equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""),
                ScanModel.ENUM_SCAN_STATE_CUSTOM.toString())) {
            idleColor = Color.WHITE;
            idleAlpha = 1.0F;
        } else {
            idleColor = Color.BLACK;
            idleAlpha = 0.4F;
        }
        if (focusBoxState == 0) {
            highlight = true;
            color = idleColor;
            alpha = idleAlpha;
        } else if (focusBoxState == 3) {
            highlight = true;
        } else if (score < 60) {
            color = idleColor;
            alpha = idleAlpha;
        } else {
            alpha = BigDecimal.valueOf(GlobInfo.getOriginalScanBoxAlpha(context)).floatValue();
            highlight = true;
        }
        onScanStateChanged(focusBoxState, score);
        onFocusChange(color, alpha, highlight);
    }

    private void setFocusProgress(int progress, boolean findSmallCode) {
        if (scanView instanceof ScanningView) {
            ((ScanningView) scanView).setFocusViewProgress(progress);
            // The rectangle is drawn when the score is outside 1 to 100, or when small-code search
            // is enabled in Constants and the mode is not searching right now.
            focusView.setDrawRect(progress <= 0 || progress > 100 || (Constants.findSmallCode() && !findSmallCode));
        }
    }

    public void showDetectResult(SlaviDetectResult detectResult, OpenCVDetectParam detectParam, OpenCVDetectResult openCVDetectResult, SlaviDetectParam slaviDetectParam) {
        RLog.i(LOG_TAG, "showDetectResult");
        // Outside debug, or with any missing input, only the onDetectFinished hook runs.
        if (!GlobInfo.isDebug() || detectResult == null || detectParam == null || openCVDetectResult == null) {
            onDetectFinished(detectResult);
            return;
        }
        int state = detectResult.detectState;
        String detectState = null;
        try {
            // Maps each detector state number to a name for the debug label; unknown values show
            // UNDEFINED.
            switch (state) {
                case 0:
                    detectState = "ENUM_OCV_DETECT_STATE_NOEXIST";
                    break;
                case 1:
                    detectState = "DETECT_STATE_DPI2000";
                    break;
                case 2:
                    detectState = "DETECT_STATE_DPI800";
                    break;
                case 3:
                    detectState = "ENUM_OCV_DETECT_STATE_EXIST";
                    break;
                case 4:
                    detectState = "ENUM_DETECT_SIZE_TOO_BIG";
                    break;
                case 5:
                    detectState = "ENUM_DETECT_SIZE_TOO_SMALL";
                    break;
                case 6:
                    detectState = "ENUM_DETECT_INVALID_CODE";
                    break;
                case 7:
                    detectState = "ENUM_DETECT_UNSHARP";
                    break;
                case 8:
                    detectState = "ENUM_DETECT_REFLECTION";
                    break;
                case 9:
                    detectState = "ENUM_DETECT_S2I_SUCCESS";
                    break;
                case 10:
                    detectState = "ENUM_DETECT_S2I_SUCCESS_TO_RESIZE";
                    break;
                case 11:
                    detectState = "ENUM_DETECT_S2I_TOO_DARK";
                    break;
                case 12:
                    detectState = "ENUM_DETECT_S2I_TOO_BRIGHT";
                    break;

                case 13:
                    detectState = "ENUM_DETECT_SHARP";
                    break;
                case 14:
                    detectState = "ENUM_DETECT_ROTATE";
                    break;
                default:
                    detectState = "UNDEFINED";
                    break;
            }

            SpannableStringBuilder textToShow = null;
            if (detectParam.no_opencv == 0) {
                textToShow = Constants.getDetectInfo(detectParam, openCVDetectResult, detectResult);
            } else {
                textToShow = Constants.getDetectInfo(detectResult, slaviDetectParam);
            }
            // A null info text returns before onDetectFinished, so that hook is skipped for this
            // frame.
            if (textToShow == null) {
                return;
            }
            appendDebugInfo(textToShow);

            int start = textToShow.length();
            textToShow.append("snr_1(").append(String.valueOf(Math.round(slaviDetectParam.min_mseq_snr))).append("):").append(String.valueOf(Math.round(detectResult.mseq_x1_snr)));
            textToShow.append("\t");
            // Each measured value is rounded before comparison, and its segment turns red below
            // the threshold. With a minimum of 10, a measured 9.6 rounds to 10 and stays white.
            if (Math.round(detectResult.mseq_x1_snr) < slaviDetectParam.min_mseq_snr) {
                textToShow.setSpan(new ForegroundColorSpan(Color.RED), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                textToShow.setSpan(new ForegroundColorSpan(Color.WHITE), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start = textToShow.length();
            textToShow.append("snr_2(").append(String.valueOf(Math.round(slaviDetectParam.min_mseq_snr))).append("):").append(String.valueOf(Math.round(detectResult.mseq_x2_snr)));
            textToShow.append("\t");
            if (Math.round(detectResult.mseq_x2_snr) < slaviDetectParam.min_mseq_snr) {
                textToShow.setSpan(new ForegroundColorSpan(Color.RED), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                textToShow.setSpan(new ForegroundColorSpan(Color.WHITE), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start = textToShow.length();
            textToShow.append("inten_1(").append(String.valueOf(slaviDetectParam.min_mseq_intensitive)).append("):").append(String.valueOf(Math.round(detectResult.mseq_x1_intensitive)));
            textToShow.append("\t");
            if (Math.round(detectResult.mseq_x1_intensitive) < slaviDetectParam.min_mseq_intensitive) {
                textToShow.setSpan(new ForegroundColorSpan(Color.RED), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                textToShow.setSpan(new ForegroundColorSpan(Color.WHITE), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start = textToShow.length();
            textToShow.append("inten_2(").append(String.valueOf(slaviDetectParam.min_mseq_intensitive)).append("):").append(String.valueOf(Math.round(detectResult.mseq_x2_intensitive)));
            textToShow.append("\t");
            if (Math.round(detectResult.mseq_x2_intensitive) < slaviDetectParam.min_mseq_intensitive) {
                textToShow.setSpan(new ForegroundColorSpan(Color.RED), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                textToShow.setSpan(new ForegroundColorSpan(Color.WHITE), start, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textToShow.append("\n");
            if (GlobInfo.isPro()) {
                textToShow.append("放大倍率:");
                textToShow.append(String.valueOf(GlobInfo.getConfigValue("zoom_ratio", 0f)));
            } else {
                textToShow.append("当前位置:");
                if (S2iClientManager.getInstance().getS2iLocation() != null && !TextUtils.isEmpty(S2iClientManager.getInstance().getS2iLocation().getCity()))
                    textToShow.append(S2iClientManager.getInstance().getS2iLocation().getCity());
                else
                    textToShow.append("未知");
            }
            textToShow.append("\t");
            textToShow.append("相机：");
            if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion()))
                textToShow.append("Camera2");
            else
                textToShow.append("Camera1");
            textToShow.append("\t");
            textToShow.append("dpi：");
            textToShow.append(GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi())));
            textToShow.append("\n");
            textToShow.append("设备最大zoom：" + GlobInfo.MAX_ZOOM);
            textToShow.append("\t");
            textToShow.append("设备配置名称：");
            if (Constants.getDeviceConfigInfo() == null) {
                textToShow.append("未知");
            } else {
                textToShow.append(Constants.getDeviceConfigInfo().getName());
            }
            textToShow.append("\n");
            textToShow.append("预览尺寸：");
            textToShow.append(GlobInfo.getConfigValue("currentPreviewSize", "未知"));
            textToShow.append("\t");
            textToShow.append("解码模式：");
            textToShow.append(GlobInfo.getConfigValue("takePic", Constants.isTakePic()) ? "拍照" : "视频流");
            textToShow.append(" ");
            textToShow.append("对焦模式：");
            textToShow.append(GlobInfo.getConfigValue("focusMode", Constants.getFocuseMode()) == Constants.FOCUSEMODE_CONTINUOUS ? "AFC" : "定时对焦");
            textToShow.append("\n");
            textToShow.append("F/s：");
            // Whole frames per second from the elapsed ms of the last detection: 125 ms gives 8.
            // An elapsed 0 throws in the long division; the catch below absorbs it, and the text
            // is then not shown.
            textToShow.append(String.valueOf(1000 / lastDetectTime));
            textToShow.append("\t");

            // Subclasses append their own lines before the rotation degree.
            appendDetectInfo(textToShow);

            textToShow.append("degree: ").append(String.valueOf(openCVDetectResult.rotate_degree));
            scanView.setDetectState(detectState);
            scanView.setDetectResultTextView(textToShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDetectFinished(detectResult);
    }

    public void onDetectResult(SlaviDetectResult detectResult) {
        showHintText(null, false);
        stopGifHint();
    }

    protected void appendDebugInfo(SpannableStringBuilder textToShow) {
    }

    protected void appendDetectInfo(SpannableStringBuilder textToShow) {
    }

    public void processHelpModel(HelpModel helpModel) {

        // Counts calls for this model since the last reset. With maxCount 25, the 25th call shows
        // the help, but only while helpEnabled, that is, while no lock-out is running.
        if (++helpModel.count >= helpModel.maxCount && helpEnabled) {
            onHelpStart(helpModel);

            helpModel.count = 0;
            // All models restart from zero, so progress toward other hints is discarded when one
            // fires.
            resetHelpCounts();
            // The lock-out timer and the sound follow only a hint that was actually shown. A model
            // with no valid text id makes showHintText return false, and neither happens.
            if (showHintText(helpModel.getHelpTextId(), true) && countDownTimer != null) {
                countDownTimer.start();
                if (GlobInfo.getConfigValue(GlobInfo.STR_REG_IS_HELP_SOUND_OPEN, true)) {
                    helpModel.setSoundCount(helpModel.getSoundCount() + 1);
                    // Gif and sound play on every soundMaxCount-th shown hint of this model, and
                    // only with help sound on. With soundMaxCount 2, they play on the 2nd, 4th and
                    // so on.
                    if (helpModel.getSoundCount() >= helpModel.getSoundMaxCount()) {
                        showGif(context, helpModel.getHelpImageId());
                        helpModel.setSoundCount(0);
                        playSound(helpModel.getHelpSoundId());
                    }
                }

                onHelpShown(helpModel);
            }

        }
    }

    protected void onHelpStart(HelpModel helpModel) {

    }

    private void playSound(Integer soundId) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sound plays only in normal ringer mode, not in silent or vibrate mode.
        if (null != audioManager && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundPlayer.playSound(soundId);
        }
    }

    protected void onHelpShown(HelpModel model) {

    }

    protected int zoomProgress = 100;
    NavigationSettingView navigationSettingView;
    /**
     * Starts at 1, the bottom of the default zoom range, so updateZoomSeekBar shows bar position 0
     * until the value changes.
     */
    int currentZoom = 1;

    public enum ScanModel {
        ENUM_SCAN_STATE_MACRO, // 近景
        ENUM_SCAN_STATE_LUPE, // 远景 专业版
        ENUM_SCAN_STATE_QRCODE, // 二维码
        ENUM_SCAN_STATE_DOC, //文档
        ENUM_SCAN_STATE_HIDDEN_QRCODE, //隐藏二维码
        ENUM_SCAN_STATE_S2I_QRCODE,
        ENUM_SCAN_STATE_S2I_SEAL_CODE,
        ENUM_SCAN_STATE_CUSTOM,//自定义模式
        ENUM_SCAN_STATE_LUPE_PLUS,//放大器plus模式
        ENUM_SCAN_STATE_LUPE_MINI,//放大器mini模式
        ENUM_SCAN_STATE_LUPE_MICRO,//显微镜
        ENUM_SCAN_STATE_LUPE_MICRO6,//FS6窄视场
        ENUM_SCAN_STATE_LUPE_SMART,//触屏
    }

    /**
     * Returns the first mode that reports the given ScanModel, falling back to the first list
     * entry. An empty list makes get(0) throw.
     */
    BaseScanMode findModeByScanModel(ScanModel model, ArrayList modes) {

        ScanModel lastModel;
        BaseScanMode scanModeFind = null;
        BaseScanMode modeTmp;
        for (Object mode : modes) {
            modeTmp = (BaseScanMode) mode;
            lastModel = modeTmp.getScanModel();
            if (lastModel == model) {
                scanModeFind = modeTmp;
                break;

            }
        }
        if (scanModeFind == null)
            scanModeFind = (BaseScanMode) modes.get(0);
        return scanModeFind;
    }

    /**
     * Positions above the list size fall back to the first mode's model.
     */
    ScanModel getScanModelAt(ArrayList modes, int pos) {
        return pos > modes.size() ? ((BaseScanMode) modes.get(0)).getScanModel() : ((BaseScanMode) modes.get(pos)).getScanModel();
    }

    /**
     * Picks the mode under a tap at x position imageWidth. The current position is the last mode
     * whose scan type equals this one. A tap left of the current child's left edge searches
     * children 0 to currentPos-1. A tap right of that edge searches the children after currentPos.
     * A tap exactly on the edge searches none. For example, current 2 and a tap inside child 4
     * give offset 2, scrollLeft(2), and the mode at position 4.
     */
    public BaseScanMode scanModeAt(float imageWidth, int newPos, CustomViewL customView, ArrayList modes) {
        // The running detection is cancelled and the help counters reset before switching, so no
        // result from this mode lands after the switch.
        if (detectTask != null) {
            detectTask.cancel(true);
            detectTask = null;
        }
        resetHelpCounts();
        int currentPos = 0;
        int size = modes.size();
        for (int i = 0; i < size; i++) {
            if (((BaseScanMode) modes.get(i)).getScanType() == getScanType()) {
                currentPos = i;
            }
        }

        int offset = 0;
        int start = 0;
        int left = customView.getChildAt(currentPos).getLeft();

        int end;
        if (imageWidth < left) {
            end = currentPos;
        } else if (imageWidth > left) {
            start = currentPos + 1;
            end = size;
        } else {
            end = 0;
        }

        for (int i = start; i < end; i++) {
            if (imageWidth >= customView.getChildAt(i).getLeft()
                    && imageWidth <= customView.getChildAt(i).getRight()) {
                offset = i - currentPos;
                break;
            }
        }
        // Positive offsets scroll the strip left and negative ones right, by the number of
        // children moved. A tap that matches no child leaves offset 0 and returns the current
        // mode.
        if (offset > 0) {
            customView.scrollLeft(Math.abs(offset));
        } else if (offset < 0) {
            customView.scrollRight(Math.abs(offset));
        }
        return findModeByScanModel(getScanModelAt(modes, currentPos + offset), modes);

    }


    public void onTouchEvent(MotionEvent event, RelativeLayout cameraLayout, int val) {

    }

    /**
     * Hook called both from the background task and from onPostExecute, with block values or null.
     * Overrides must not touch views directly when it runs on the background thread.
     */
    protected void showPartitionTips(int[] detectBlockValues) {
    }


}
