/*
 * Base camera screen for scanning codes. It builds the list of scan modes from the client-init
 * reply, lets the user pick one by swiping or tapping the mode pager, feeds preview frames to the
 * selected mode and uploads detected images for decoding. An upload first passes the checks in
 * handleDetectResult: countdown, location, GPS validity, request lock and network. It then goes
 * out on a worker thread to the nanogrid decoder or, for three code types, to the datagrid
 * decoder. The two reply callbacks match the reply to its image through resultStrings and open a
 * result screen, handing over data as sticky EventBus messages. The static processing flag and
 * requestInProgress decide in shouldSkipFrame whether a new frame may start detection; lifecycle
 * methods, dialogs, timers and touch handlers set and clear them.
 */
package com.selvara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.history.HistoryRepository;
import ui.loading.LoadingDialogHelper;
import app.update.UpdateDialogManager;

import com.S2i.s2i.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.activity.ScanMode.CustomScanMode;
import com.selvara.activity.ScanMode.ScanModeHost;
import com.selvara.activity.ScanMode.ShootingMode1ScanMode;
import com.selvara.activity.ScanMode.ShootingMode20ScanMode;
import com.selvara.activity.ScanMode.ShootingMode21ScanMode;
import com.selvara.activity.ScanMode.ShootingMode22ScanMode;
import com.selvara.activity.ScanMode.ShootingMode23ScanMode;
import com.selvara.activity.ScanMode.ShootingMode24ScanMode;
import com.selvara.activity.ScanMode.ShootingMode2ScanMode;
import com.selvara.activity.ScanMode.ShootingMode3ScanMode;
import com.selvara.activity.ScanMode.ShootingMode5ScanMode;
import com.selvara.activity.ScanMode.ShootingMode6ScanMode;
import com.selvara.activity.ScanMode.ShootingMode7ScanMode;
import com.selvara.activity.ScanMode.ShootingMode9ScanMode;
import com.selvara.bean.S2iCustomMarketUrlBean;
import com.selvara.bean.S2iUploadInfo;
import com.selvara.camera.FocusView;
import com.selvara.camera2.S2iCamera2Activity;
import com.selvara.database.dao.S2iShowHistoryDto;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.eventbus.message.DetectResultMessage;
import com.selvara.eventbus.message.DocResultMessage;
import com.selvara.main.S2iClientManager;
import com.selvara.main.SelvaRaModule;
import com.selvara.net.DecodeRequest;
import com.selvara.net.DeviceConfigUploadRequest;
import com.selvara.net.DocumentDetailRequest;
import com.selvara.okhttp.android.base.model.DocumentDetail;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.ShootingMode;
import com.selvara.okhttp.nanogrid.model.SoftwareShootingMode;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;
import com.selvara.util.RLog;
import com.selvara.util.StringUtils;
import com.selvara.util.ToastUtil;
import com.selvara.view.CustomViewL;
import com.selvara.view.LupeCoverView;
import com.selvara.view.PermissionAccessDialog;
import com.selvara.view.scan.NavigationSettingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

public abstract class BaseS2iCameraActivity extends AbsBaseActivity implements CameraViewCallback,
        View.OnClickListener, ScanModeHost, SensorEventListener {
    private static final String TAG = "BaseS2iCameraActivity";
    /**
     * Static, so it outlives a single instance; onDestroy recycles it and sets it back to null.
     */
    public static Bitmap sharedBitmap;
    /**
     * Static and volatile because UI handlers, timers and network callbacks all write it. While
     * true, shouldSkipFrame drops every frame except code type 8. Being static, a value left by
     * one instance is seen by the next until its onResume recomputes it.
     */
    public static volatile boolean processing;
    /**
     * Non-null while the dialog from showExitConfirm is up; shouldSkipFrame drops frames while it
     * is set, and the dialog's OK button clears it.
     */
    public static AlertDialog exitConfirmDialog;
    /**
     * True for 2000 ms after the first back press, and a second press inside that window exits.
     * Static, so the window is shared by every instance.
     */
    private static Boolean exitPending = Boolean.FALSE;

    protected LinearLayout locationTipLayout;
    protected TextView locationTipTitle;
    protected TextView locationTipMsg;
    private Button locationTipOkButton;
    /**
     * Upload held back by handleDetectResult while location is not ready; resumeUpload and the
     * location-denial path replay it. It is cleared in onStop and whenever handleDetectResult
     * finds location ready.
     */
    private S2iUploadInfo uploadInfo;
    /**
     * The mode that receives frames, touches and result handling. Many methods call it without a
     * null check, so setupScanMode must have chosen it before they run.
     */
    protected BaseScanMode currentScanMode;
    /**
     * Set by setPendingScanMode to the mode chosen by a swipe or tap; setupScanMode sets it back
     * to null.
     */
    protected BaseScanMode pendingScanMode;
    private HistoryRepository s2iRepository;
    /**
     * Read once in onCreate from the S2iSDK setting. When true, back leaves the module and
     * finishes this screen, and the login screen gets no firstLogin extra.
     */
    private boolean s2iSdkMode;
    public BaseS2iCameraActivity selfRef;
    /**
     * Built in showNewSendResult and posted sticky for several result screens, including from the
     * document-detail callback after that method has returned.
     */
    private DetectResultMessage detectResultMessage;
    private AlertDialog gpsInvalidDialog;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Idle timer; null when none is running, and startIdleTimer only creates one while it is null.
     */
    private CountDownTimer startCountDownTimer;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Shared by both decode callbacks: the image part recovered from resultStrings for the latest
     * reply, copied into the result messages together with detectResultText.
     */
    private String imageBase64;
    private String detectResultText;
    /**
     * Processing dialog. Every path that ends a request dismisses it and sets it to null, so
     * showProcessingDialog can make a fresh one next time.
     */
    private Dialog progressDialog;
    private CountDownTimer gpsRetryTimer;
    private RelativeLayout parentView;
    protected float currentZoom;
    protected LinearLayout gpsTipLayout;
    private NavigationSettingView navigationSettingView;
    protected Button gpsSettingsButton;
    protected boolean touchActive;
    private GestureDetector gestureDetector;
    protected RelativeLayout rootViewLayout;
    private CustomViewL customViewPager;
    private ShapeRipple shapeRipple;
    private ImageView ivIcon;
    private TextView mTvCapturePic;
    private View rootView;
    protected int retryTimes;
    private ActivityResultLauncher<Intent> cameraPermissionLauncher;
    protected int zoomValue;
    private LupeCoverView lupeCoverView;
    private LocationManager locationManager;
    protected Size previewSize;
    private PermissionAccessDialog permissionAccessDialog;
    /**
     * Consecutive datagrid failures; reset on a datagrid success, when the limit is reached and in
     * onResume.
     */
    private int datagridErrorCount;
    /**
     * Set when the capture countdown finishes. While true, the nanogrid upload carries zoomValue
     * and showNewSendResult uses the default success screen; onResume clears it.
     */
    private boolean miroCodeOptimize;
    protected ImageView previewImage;
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Lock for one upload at a time: handleDetectResult returns early while it is set, and every
     * way a request ends clears it.
     */
    protected volatile boolean requestInProgress = false;
    protected Bitmap previewBitmap = null;
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper(this);
    /**
     * Nanogrid error replies counted by handleDecodeError; onResume resets it to 0.
     */
    protected int errorCount = 0;
    protected FocusView focusView = null;
    protected int touchY = 0;
    protected UpdateDialogManager updateDialogManager = null;
    /**
     * Assumed torch state; toggleTorch flips it and loadTorchState may overwrite it with the
     * mode's own value.
     */
    private boolean torchOn = true;
    /**
     * Set by handleDetectResult once an upload has passed the location and GPS-validity checks.
     */
    protected boolean uploadingFlag = false;
    /**
     * Copy of isLocationTipShowing as of the last refreshGpsState run.
     */
    public boolean tipVisible = false;
    /**
     * After resetCameraMode: 1 when the takePic setting is on, otherwise 2. toggleTakePicMode
     * reads it to flip that setting.
     */
    protected int cameraMode = 0;
    /**
     * Modes shown in the pager for the current configuration, sorted by scan type; rebuilt on
     * every resume and after client init.
     */
    private final ArrayList<BaseScanMode> scanModes = new ArrayList<>();
    /**
     * Every mode instance created so far, so rebuildScanModes can reuse the instance for a
     * shooting mode id instead of creating another.
     */
    private final ArrayList<BaseScanMode> allScanModes = new ArrayList<>();
    protected boolean mirrorFlag = false;
    /**
     * Each entry is "<image> slaviDetectResult <detect text>". It is filled by the request threads
     * and searched by the callbacks to recover the detect text for the image that was answered.
     * An entry is removed once a reply has been matched to it.
     */
    private final List<String> resultStrings = new ArrayList<>();
    private final float[] sensorValues = new float[3];
    private final float[] lastSensorValues = new float[3];
    private long lastSensorTime = 0L;
    private boolean countdownRunning = false;
    /**
     * False from onPause until onResume, and while the update dialog is up. showNewSendResult does
     * nothing while it is false, and isScanning reports it.
     */
    private boolean previewEnabled = true;
    /**
     * Set through setDetectSuppressed. While true, shouldSkipFrame drops every frame, code type 8
     * included, except in debug hand mode.
     */
    private boolean suppressDetect = false;
    /**
     * True while the invalid-GPS dialog is up, so handleDetectResult shows it only once; the
     * dialog's OK button clears it.
     */
    private boolean gpsInvalidShown = false;
    /**
     * Set through setDetectSuppressed. checkUpdateVersion builds a new update dialog only when
     * this is false or the update is forced.
     */
    private boolean updateDialogShown = false;
    /**
     * Set on a 401 reply. showLayoutDialog then shows the expired-login text, and its button opens
     * the login screen.
     */
    private boolean tokenExpired = false;
    private final boolean debugEnabled = false;
    /**
     * True when the last nanogrid reply took more than 2000 ms to arrive; while true,
     * showProcessingDialog shows nothing.
     */
    private boolean slowDecode = false;
    private int retryCount = 0;
    private final int maxRetryCount = 2;
    private final int maxAgeMillis = 172800000;
    /**
     * Set after location permission is granted; resumeUpload then waits 3 s for a position before
     * replaying the stored upload.
     */
    private boolean waitingGpsResult = false;
    /**
     * Recorded when the location tip's button opens the app settings: whether fine location was
     * already granted at that moment.
     */
    private boolean fineLocationBeforeSettings = false;
    /**
     * Set when the location tip's button opens the app settings. onResume restarts location
     * updates only if fine location was granted while the user was away, then clears both flags.
     */
    private boolean gpsSettingsPending = false;
    /**
     * True when the user declined fine location while GPS is not forced. isLocationReady then
     * accepts a missing fine-location permission, so uploads go on without it.
     */
    private boolean gpsPermissionDenied = false;
    /**
     * Outcome of the last screen opened through resultLauncher: false only when it returned OK
     * with data but no userCustomZoom extra. onResume reapplies flash when true and passes the
     * negation to onSettingChange.
     */
    private boolean optimizeFlag = true;

    /**
     * Registered in onCreate already enabled, so every back press is routed to handleBackPressed.
     */
    private final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            BaseS2iCameraActivity.this.handleBackPressed();
        }
    };

    /**
     * Registered in onResume and unregistered in onPause; only battery-changed intents update the
     * display.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                updateBattery(intent);
            }
        }
    };

    /**
     * Created with a null handler, so onChange runs on the thread that delivers the change;
     * refreshGpsState moves its own work to the UI thread.
     */
    private final ContentObserver settingsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshGpsState();
        }
    };

    /**
     * Reply handler for sendDetectResultWithMode. A success needs a decoder whose datagrid has a
     * dataLen above 0 and result code 2; any other reply counts toward the datagrid error limit.
     */
    private final HttpClientCallbackForAndroid datagridCallback = new HttpClientCallbackForAndroid() {
        public void handleDecoder(Object request, DatagridDecoder decoder) {
            DecodeRequest decodeRequest = (DecodeRequest) request;
            // processing is raised first so no new frame starts while the reply is handled; only
            // the below-limit branch at the end lowers it again.
            processing = true;
            BaseS2iCameraActivity.this.removeRequest();
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            try {
                // Finds the stored entry whose image part equals the request's image, takes its
                // detect text and removes it. imageBase64 keeps the image part of the last entry
                // checked, which is the match when one exists. The removal inside the for-each is
                // followed by break, so the iterator is not used after the list changes.
                for (String resultText : resultStrings) {
                    imageBase64 = resultText.split(" slaviDetectResult ")[0];
                    if (imageBase64.equals(decodeRequest.getBase64String())) {
                        detectResultText = resultText.split(" slaviDetectResult ")[1];
                        resultStrings.remove(resultText);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String defaultDecodeInfo = "0_0";
            if (decoder != null && decoder.getDatagrid() != null && decoder.getDatagrid().getDataLen() != null
                    && decoder.getDatagrid().getDataLen().intValue() > 0 && decoder.getResultCode() == 2) {
                datagridErrorCount = 0;
                DocResultMessage resultMessage = new DocResultMessage();
                resultMessage.setCreateTime(decoder.getCreateTime().getTime());
                resultMessage.setProvince(decoder.getProvince());
                resultMessage.setCity(decoder.getCity());
                resultMessage.setContentType(decoder.getDatagrid().getContentType());
                // The global serial number is derived from the datagrid's client id, serial number
                // and product id.
                resultMessage.setGlobalSerialNumber(Constants.getGlobalSerialNumber(decoder.getDatagrid().getClientId(),
                        decoder.getDatagrid().getSerialNumber(), decoder.getDatagrid().getProductId()));
                resultMessage.setBrandOwnerName(decoder.getDatagrid().getBrandOwnerName());
                // The submission date is set only when the datagrid has a create time, formatted
                // as yyyy-MM-dd in the default locale.
                if (decoder.getDatagrid().getCreateTime() != null) {
                    resultMessage.setStrSubDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            .format(decoder.getDatagrid().getCreateTime()));
                }
                resultMessage.setDataText(decoder.getDatagrid().getDataText());
                resultMessage.setId(decoder.getId());
                resultMessage.setImageBase64String(imageBase64);
                resultMessage.setDetectResult(detectResultText);
                resultMessage.setGuoMiCertificate(decoder.getGuoMiCertificate());
                resultMessage.setLdBlockchain(decoder.getLdBlockchain());
                String qualityNanoInfo = decoder.getImageQuality() + "_" + decoder.getNanoCount();
                resultMessage.setDecodeInfo(!TextUtils.isEmpty(qualityNanoInfo) ? qualityNanoInfo : defaultDecodeInfo);
                resultMessage.setDatagridDecoder(decoder);
                // Posted sticky so the result screen started next can still read it once it
                // subscribes.
                EventBus.getDefault().postSticky(resultMessage);
                Intent intent = new Intent();
                // A certificate in the reply selects the certificate success screen; otherwise the
                // document success screen opens.
                if (decoder.getGuoMiCertificate() != null) {
                    intent.setClass(BaseS2iCameraActivity.this, S2iGuomiSuccessActivity.class);
                } else {
                    intent.setClass(BaseS2iCameraActivity.this, S2iDocSuccessActivity.class);
                }
                BaseS2iCameraActivity.this.startActivity(intent);
            } else if (++datagridErrorCount == Constants.getMaxDatagridDecodeErrorNum()) {
                datagridErrorCount = 0;
                DocResultMessage resultMessage = new DocResultMessage();
                resultMessage.setImageBase64String(imageBase64);
                resultMessage.setDetectResult(detectResultText);
                resultMessage.setDecodeInfo("0_0");
                EventBus.getDefault().postSticky(resultMessage);
                Intent intent = new Intent();
                intent.setClass(BaseS2iCameraActivity.this, S2iDocFailureActivity.class);
                // The enum ordinal of the current mode tells the failure screen which scan mode
                // was used.
                intent.putExtra("scan_mode_name", currentScanMode.getScanModel().ordinal());
                BaseS2iCameraActivity.this.startActivity(intent);
            } else {
                // Below the limit both locks are released so the next frame can be uploaded.
                processing = false;
                requestInProgress = false;
            }
        }

        @Override
        public void onFailure(int errorCode, String respStr) {
            GlobInfo.recordErrorMessage(errorCode, respStr);
            // Both locks are released and the dialog dismissed on every failure before the error
            // code is checked.
            processing = false;
            requestInProgress = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Only error code 525 counts toward the limit here, and the test is >= rather than ==,
            // so once the count is at or past the limit each further 525 opens the failure screen;
            // the count is reset by onResume when this screen comes back.
            if (errorCode == 525 && ++datagridErrorCount >= Constants.getMaxDecodeErrorNum()) {
                DocResultMessage resultMessage = new DocResultMessage();
                resultMessage.setImageBase64String(imageBase64);
                resultMessage.setDetectResult(detectResultText);
                resultMessage.setDecodeInfo("0_0");
                EventBus.getDefault().postSticky(resultMessage);
                Intent intent = new Intent();
                intent.setClass(BaseS2iCameraActivity.this, S2iDocFailureActivity.class);
                BaseS2iCameraActivity.this.startActivity(intent);
            }
        }

        @Override
        public void onSuccess(Object request, Object response) {
            handleDecoder(request, (DatagridDecoder) response);
        }
    };

    /**
     * Reply handler for sendDetectResult; all of its reply processing runs on the UI thread.
     */
    HttpClientCallbackForAndroid nanogridCallback = new HttpClientCallbackForAndroid() {
        public void handleResponse(Object request, NanogridDecodersResponseModel decoderDto) {
            runOnUiThread(() -> {
                DecodeRequest decodeRequest = (DecodeRequest) request;
                BaseS2iCameraActivity.this.removeRequest();
                // Round-trip time is measured only under parallel decoding or after a slow reply.
                // Example: sent at 1000 ms and answered at 3500 ms gives 2500 ms, so slowDecode
                // becomes true; a later reply after 1500 ms sets it back to false.
                if (Constants.isParallelDecoding() || slowDecode) {
                    slowDecode = System.currentTimeMillis() - decodeRequest.getTimestamp() > 2000L;
                }
                try {
                    // The stored image is only the part after the first comma of the uploaded
                    // string, so it is looked for inside the request's string with contains
                    // instead of equals.
                    for (String resultText : resultStrings) {
                        imageBase64 = resultText.split(" slaviDetectResult ")[0];
                        if (decodeRequest.getBase64String().contains(imageBase64)) {
                            detectResultText = resultText.split(" slaviDetectResult ")[1];
                            resultStrings.remove(resultText);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The mode name is recorded in a setting and the mode's hint text is reset before
                // the reply is judged.
                GlobInfo.setConfigValue("big_data_scan_mode_name", currentScanMode.getModeName());
                currentScanMode.showHintText(null, true);
                // When checkFalseEpic drops the reply, only the locks and the dialog are reset;
                // otherwise showDecodeResult runs first and the same reset follows.
                if (checkFalseEpic(decoderDto.getFalseEpicValue())) {
                    processing = false;
                    requestInProgress = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {
                    showDecodeResult(decoderDto);
                    processing = false;
                    requestInProgress = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }

        @Override
        public void onFailure(int errorCode, String respStr) {
            // 463 triggers a new client init instead of reporting an error. Only the request lock
            // and the processing dialog are reset on this path.
            if (errorCode == 463) {
                runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    requestInProgress = false;
                });
                BaseS2iCameraActivity.this.doClientInitRequest();
                return;
            }
            // Any other error is recorded, the lock and dialog are cleared and frame delivery is
            // re-armed so scanning continues.
            runOnUiThread(() -> {
                RLog.e(TAG, "onError=" + errorCode);
                GlobInfo.recordErrorMessage(BaseS2iCameraActivity.this, errorCode, respStr);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                requestInProgress = false;
                BaseS2iCameraActivity.this.startPreviewCallback();
            });
        }

        @Override
        public void onSuccess(Object request, Object response) {
            handleResponse(request, (NanogridDecodersResponseModel) response);
        }
    };

    /**
     * showFailResult of the last accepted upload. When false, retry and error replies just release
     * the locks without a tip or result screen.
     */
    private boolean lastUploadFlag = true;
    /**
     * False while a location tip is showing; handleDetectResult drops uploads while it is false.
     */
    private boolean gpsValid = true;

    /**
     * Opens the no-camera-permission screen (this screen finishes if that one returns OK), shows a
     * toast and refreshes the location tip state.
     */
    void onCameraPermissionDenied() {
        launchNoCameraPermission();
        Toast.makeText(this, R.string.s2i_permission_camera_denied_message, Toast.LENGTH_SHORT).show();
        refreshGpsState();
    }

    void onCameraPermissionRejected() {
        onCameraPermissionDenied();
    }

    /**
     * With GPS forced, a denial only shows a toast. Otherwise uploads may go on without location,
     * marked by gpsPermissionDenied, and phone state permission is requested next.
     */
    void onLocationPermissionDenied() {
        if (Constants.getForceGPSStatus()) {
            Toast.makeText(this, R.string.s2i_permission_location_denied_message, Toast.LENGTH_SHORT).show();
        } else {
            gpsPermissionDenied = true;
            CameraPermissionHelper.requestPhoneState(this);
        }
        refreshGpsState();
    }

    void onLocationPermissionRejected() {
        onLocationPermissionDenied();
    }

    /**
     * Client-init success. On the UI thread the server thresholds are copied into GlobInfo, the
     * device config may be adjusted or uploaded, the update check runs, the camera API may be
     * switched, and the scan modes are rebuilt last from S2iClientManager.mClientInit.
     */
    @Override
    public void onSuccess(Object jsonMap) {
        RLog.i(TAG, "第一次发送clientInit成功");
        super.onSuccess(jsonMap);
        runOnUiThread(() -> {
            GlobInfo.setLocalOpenCvSharpness(Constants.getOpenCvMinSharpness());
            GlobInfo.setLocalOpenCvReflectionMax(Constants.getOpenCvReflection());
            GlobInfo.setCameraId(Constants.getCameraId());
            GlobInfo.setMinDistBW(Constants.getMinDistBW());
            GlobInfo.setMinSharpness(Constants.getMinSharpness());
            GlobInfo.setMinIntensitive(Constants.getMinIntensitive());
            GlobInfo.setMinSNR(Constants.getMinSNR());
            GlobInfo.setLGMaxZoom(Constants.getLGMaxZoom());
            GlobInfo.setLGMinZoom(Constants.getLGMinZoom());
            DeviceConfig deviceConfig = Constants.getDeviceConfigInfo();
            // From Android Q on, a device config whose name contains the fixed marker text gets
            // decoding disabled on the client-init device config and the camera name set to
            // Camera2. Every link of the client-init chain is null-checked first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && deviceConfig != null) {
                if (!TextUtils.isEmpty(deviceConfig.getName()) && deviceConfig.getName().contains("通用")) {
                    if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
                        S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().setDisableDecode(true);
                        Constants.setCamereName("Camera2");
                    }
                }
            }
            // Pro users only. A config with id 1 that has not been uploaded yet is sent back as a
            // new config: id 0, named after the device type, fixed OpenCV defaults, and the
            // locally stored takePic, focusMode and cameraVersion values. Any other config only
            // shows a toast naming it.
            if (GlobInfo.isPro() && Constants.getDeviceConfigInfo() != null) {
                if (Constants.getDeviceConfigInfo().getId() == 1L && !GlobInfo.getConfigValue("isUploadConfig", false)) {
                    DeviceConfig deviceConfigReq = Constants.getDeviceConfigInfo();
                    deviceConfigReq.setId(0L);
                    deviceConfigReq.setName(Constants.getDeviceType());
                    deviceConfigReq.setOpencvFrameWidth(400);
                    deviceConfigReq.setOpencvMinSharpness(200);
                    deviceConfigReq.setOpencvZoom(4.5F);
                    deviceConfigReq.setOpencvMaxReflection(50);
                    deviceConfigReq.setOpencvAutoZoom(0.7F);
                    deviceConfigReq.setOpencvBorderSize(104);
                    deviceConfigReq.setOpencvMaxBrightness(250);
                    deviceConfigReq.setOpencvMaxSizeRatio(1.5F);
                    deviceConfigReq.setOpencvMinBrightness(50);
                    deviceConfigReq.setOpencvMinSizeRatio(0.75F);
                    deviceConfigReq.setOpencvRescaleFactor(0.015F);
                    deviceConfigReq.setOpencvResizeHeight(640);
                    deviceConfigReq.setOpencvResizeWidth(640);
                    deviceConfigReq.setTakePic(GlobInfo.getConfigValue("takePic", Constants.isTakePic()));
                    deviceConfigReq.setFocusMode(GlobInfo.getConfigValue("focusMode", Constants.getFocuseMode()));
                    deviceConfigReq.setDisableDecode(GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion()));

                    DeviceConfigUploadRequest deviceConfigUploadRequest = new DeviceConfigUploadRequest(deviceConfigReq);
                    S2iClientManager.runningRequestQueue.add(deviceConfigUploadRequest);
                    deviceConfigUploadRequest.uploadDeviceConfig(new DeviceConfigUploadCallback(this));
                } else {
                    ToastUtil.showToast("使用设备配置 " + Constants.getDeviceConfigInfo().getName());
                }
            }
            checkUpdateVersion();
            // Unless the user picked the camera API, the server's camera version decides: true
            // means Camera2, false means Camera1. When the running camera name differs, this
            // screen is replaced by the other camera activity after the settings below are stored.
            if (!GlobInfo.getConfigValue("cameraChangeByUser", false)) {
                boolean cameraSwitched = false;
                Intent intent = new Intent();
                if (Constants.getCameraVersion()) {
                    if (Constants.getCameraName().equals("Camera1")) {
                        Constants.setCamereName("Camera2");
                        intent.setClass(this, S2iCamera2Activity.class);
                        cameraSwitched = true;
                    }
                } else {
                    if (Constants.getCameraName().equals("Camera2")) {
                        RLog.i("QXCamereaVersion", "Camera1");
                        Constants.setCamereName("Camera1");
                        intent.setClass(this, S2iCameraActivity.class);
                        cameraSwitched = true;
                    }
                }
                // Server values are written to the local settings, and the custom zoom ratio reset
                // to 0, whether or not the activity switches.
                GlobInfo.setConfigValue("cameraVersion", Constants.getCameraVersion());
                GlobInfo.setConfigValue("focusMode", Constants.getFocuseMode());
                GlobInfo.setConfigValue("takePic", Constants.isTakePic());
                GlobInfo.setLocalOpenCvSharpness(Constants.getOpenCvMinSharpness());
                GlobInfo.setLocalOpenCvReflectionMax(Constants.getOpenCvReflection());
                GlobInfo.setCameraId(Constants.getCameraId());
                GlobInfo.setMinDistBW(Constants.getMinDistBW());
                GlobInfo.setMinSharpness(Constants.getMinSharpness());
                GlobInfo.setMinIntensitive(Constants.getMinIntensitive());
                GlobInfo.setMinSNR(Constants.getMinSNR());
                GlobInfo.setLGMaxZoom(Constants.getLGMaxZoom());
                GlobInfo.setLGMinZoom(Constants.getLGMinZoom());
                GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                if (cameraSwitched) {
                    // Preview sizes belong to the old camera API, so they are cleared before the
                    // other activity starts.
                    GlobInfo.previewSizes = null;
                    GlobInfo.setConfigValue("currentPreviewSize", null);
                    startActivity(intent);
                    finish();
                } else {
                    boolean cameraValueChanged = GlobInfo.getConfigValue("cameraChangeByUser", false);
                    if (cameraValueChanged) {
                        GlobInfo.setConfigValue("currentPreviewSize", null);
                        applyPreviewSize(Constants.getS2iPreviewWidth() + "x" + Constants.getS2iPreviewHeight());
                    }
                }
            }
            updateScanMode();
        });
    }

    /**
     * Shows the update dialog when both the update badge and settings are enabled and either the
     * server version is newer or a debug build has the update flag set. While the dialog is up,
     * detection stops (processing true, preview disabled) and the GPS retry timer is cancelled.
     */
    private void checkUpdateVersion() {
        RLog.i(TAG, "checkUpdateVersion " + processing);
        if (!Constants.isShowUpdateBadge()) {
            return;
        }
        if (!Constants.isShowSettings()) {
            return;
        }
        if (GlobInfo.checkVersion(this, GlobInfo.getServiceVersionCode()) || (GlobInfo.isDebug() && GlobInfo.getConfigValue(GlobInfo.STR_REG_UPDATEVERSION, false))) {
            boolean needForce = UpdateDialogManager.isForceUpdate();
            // A dialog already shown whose forced state no longer matches gets its buttons
            // refreshed; a forced update also builds a fresh dialog every time this runs.
            if (updateDialogShown && updateDialogManager != null) {
                if (needForce != updateDialogManager.isDialogForced()) {
                    updateDialogManager.refreshDialogButtons();
                }
            }
            if (!updateDialogShown || needForce) {
                updateDialogManager = new UpdateDialogManager(this, this);
                updateDialogManager.checkAndShowUpdate();
                processing = true;
                previewEnabled = false;
                cancelGpsRetry();
                currentScanMode.showBadge();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String respStr) {
        // A 401 clears the saved login, token, role and user id, marks the token as expired and
        // shows the expired-login dialog on the UI thread; every other error goes to the base
        // class.
        if (errorCode == 401) {
            //把之前保存的用户信息和token清空
            GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
            GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, "");
            GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 0);
            GlobInfo.setConfigValue("userId", "");
            tokenExpired = true;
            runOnUiThread(() -> showLayoutDialog(R.layout.s2i_dialog_gps_invalid));
        } else {
            super.onFailure(errorCode, respStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        windowFeature = true;
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(backPressCallback);
        S2iClientManager.addActivity(this);
        initViews();
        GlobInfo.setConfigValue("useLocalFocusBoxWidth", false);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // Fresco is initialized once per process; later instances skip it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Both launchers are registered in onCreate because registerForActivityResult must be
        // called before the activity starts. An OK result from the no-camera-permission screen
        // closes this screen.
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        finish();
                    }
                });
        // Without camera permission, any earlier access dialog is dismissed and a new one asks
        // first; agreeing requests the permission and declining goes to the denial path.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            onCameraPermissionGranted();
        } else {
            if (permissionAccessDialog != null) {
                permissionAccessDialog.dismiss();
                permissionAccessDialog = null;
            }
            permissionAccessDialog = new PermissionAccessDialog(this, Manifest.permission.CAMERA);
            permissionAccessDialog.show();
            permissionAccessDialog.setListener(new PermissionAccessDialog.OnPermissionAccessListener() {
                @Override
                public void onAgree() {
                    CameraPermissionHelper.requestCamera(BaseS2iCameraActivity.this);
                }

                @Override
                public void onDeny() {
                    onCameraPermissionDenied();
                }
            });
        }
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result whose data lacks userCustomZoom makes optimizeFlag false.
                    // An OK result with userCustomZoom marks optimization as executed and stores
                    // that zoom ratio, falling back to zoomValue; a cancel or missing data leaves
                    // optimizeFlag true.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            if (data.hasExtra("userCustomZoom")) {
                                optimizeFlag = true;
                                GlobInfo.setConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, true);
                                GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, data.getIntExtra("userCustomZoom", zoomValue));
                            } else {
                                optimizeFlag = false;
                            }
                        } else {
                            optimizeFlag = true;
                        }
                    } else {
                        optimizeFlag = true;
                    }
                });
        s2iRepository = new HistoryRepository();
        s2iSdkMode = GlobInfo.getConfigValue("S2iSDK", S2iClientManager.SDK);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The GPS provider observer is registered only when forced native GPS is on. It is
        // unregistered in onStop.
        if (isNativeGpsEnabled()) {
            getContentResolver().registerContentObserver(Settings.Secure
                    .getUriFor("android.location.PROVIDERS_CHANGED"), false, settingsObserver);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        RLog.i(TAG, "onResume");
        super.onResume();
        // Location is restarted only when the user came back from settings having granted fine
        // location there. The delay defaults to 60 and is replaced by the server's GPS interval
        // when client init is known.
        if (gpsSettingsPending) {
            if (!fineLocationBeforeSettings && PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                int delayTime = 60;
                if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit
                        .getSoftware() != null) {
                    delayTime = S2iClientManager.mClientInit.getSoftware().getGpsIntervalTime();
                }
                S2iClientManager.getInstance().restartLocation(delayTime, true);
            }
        }
        gpsSettingsPending = false;
        fineLocationBeforeSettings = false;
        // registerReceiver returns the current sticky battery intent, so the display is updated at
        // once instead of waiting for the next change.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent s2iBatteryIntent = registerReceiver(batteryReceiver, batteryFilter);
        updateBattery(s2iBatteryIntent);
        GlobInfo.IS_CHANGE_DPI = false;
        // Paired with resetSensors in onPause, which removes this listener again.
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_NORMAL);
        previewEnabled = true;
        if (GlobInfo.isPro()) {
            GlobInfo.setConfigValue("DebugMode", true);
        }
        // The idle timer is cancelled and both error counters zeroed, so each resume starts a
        // fresh scanning session.
        cancelIdleTimer(false);
        errorCount = 0;
        datagridErrorCount = 0;
        // Frame delivery is re-armed, and scan modes are rebuilt and set up again, on every resume.
        startPreviewCallback();
        focusView = new FocusView(this);
        // The GPS button opens the system location settings.
        gpsSettingsButton.setOnClickListener(v ->
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0));
        // Order matters: the list is rebuilt, setupScanUi then chooses currentScanMode, and the
        // mode calls below rely on that choice.
        rebuildScanModes();
        setupScanUi();
        if (optimizeFlag) {
            currentScanMode.onFlashChange(Constants.getDeviceState());
        }
        currentScanMode.onSettingChange(!optimizeFlag);
        currentScanMode.onResume();
        checkUpdateVersion();
        // With a location tip up: if the permission it asked for is still missing, the GPS state
        // is refreshed; once it has been granted, the tip is cleared and the mode's views come
        // back.
        if (isLocationTipShowing()) {
            if (isPermissionMissing()) {
                refreshGpsState();
            } else {
                resetLocationTip();
                switchToFocusView();
            }
        }
        gpsValid = !isLocationTipShowing();
        // Frames stay blocked only while the permission dialog is showing; otherwise processing
        // starts cleared.
        processing = permissionAccessDialog != null && permissionAccessDialog.isShowing();
        requestInProgress = false;
        resetCameraMode();
        if (isConnected) {
            turnTorchOff();
        }
        // A capture-countdown optimization lasts only until the next resume.
        miroCodeOptimize = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; the stored pending upload is also dropped when
        // the screen stops.
        getContentResolver().unregisterContentObserver(settingsObserver);
        uploadInfo = null;
    }

    /**
     * Hides the mode views and, on the UI thread, recomputes tipVisible and gpsValid from the tip
     * layouts; a visible tip makes gpsValid false, which blocks uploads.
     */
    private void refreshGpsState() {
        runOnUiThread(() -> {
            hideScanViews();
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            gpsValid = !(tipVisible = isLocationTipShowing());
        });
    }

    /**
     * @return true 地理位置可用
     */
    public boolean isLocationReady() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context
                .LOCATION_SERVICE);
        // Checks run in order: GPS provider off or phone state permission missing fail outright;
        // missing fine location fails unless the user already declined it (gpsPermissionDenied),
        // in which case the upload may proceed.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        } else if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            return false;
        } else if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission
                .ACCESS_FINE_LOCATION)) {
            return gpsPermissionDenied;
        }
        return true;
    }

    /**
     * Moves the pager to the current mode's position, or to 0 when that mode is not in the list.
     */
    protected void syncScanModePager() {
        customViewPager.setCurrentItem(indexOfCurrentMode());
        RLog.i("QXROOTVIEW", "configToScanModel=" + currentScanMode.getScanModel().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes onResume: receiver and sensor listener are removed, timers cancelled, torch
        // switched off and the mode paused; the preview bitmap is recycled and dropped.
        unregisterReceiver(batteryReceiver);
        GlobInfo.NANOGRID_QR_MODE = false;
        ToastUtil.cancel();
        cancelIdleTimer(false);
        resetHelpCounts();
        cancelGpsRetry();
        previewEnabled = false;
        turnTorchOff();
        currentScanMode.onPause();
        resetSensors();
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * In SDK mode back leaves the module and finishes; in app mode a double press is needed to
     * exit.
     */
    private void handleBackPressed() {
        if (s2iSdkMode) {
            S2iClientManager.exitModule();
            finish();
        } else {
            handleExit();
        }
    }

    protected void handleExit() {
        if (!exitPending) {
            exitPending = Boolean.TRUE;
            ToastUtil.showToast(getString(R.string.s2i_msg_exit));
            // A one-shot Timer clears the flag after 2000 ms. Example: presses 1500 ms apart exit,
            // presses 2500 ms apart only show the toast again.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = Boolean.FALSE;
                }
            }, 2000L);

        } else {
            S2iClientManager.exit();
            System.exit(0);
            finish();
        }
    }

    /**
     * Rebuilds the mode pager. rootView is removed from parentView before being added back because
     * a view can have only one parent; parentView must have been set through setParentView. Titles
     * follow the order of scanModes, and the pager sits 50 dp above the bottom of parentView.
     */
    protected void setupIndicator() {
        parentView.removeView(rootView);
        customViewPager.removeAllViews();
        String[] titles = new String[scanModes.size()];
        for (BaseScanMode scanMode : scanModes) {
            RLog.i("面向对象", "index=" + scanModes.indexOf(scanMode) + "scanMode.getFocusView(this).getButtonName()" + scanMode.getModeName());
            titles[scanModes.indexOf(scanMode)] = scanMode.getModeName();
        }
        customViewPager.addIndicator(titles);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rllp.bottomMargin = DensityUtil.dip2px(BaseS2iCameraActivity.this, 50.0F);
        parentView.addView(rootView, rllp);
    }

    protected void initViews() {
        setContentView(R.layout.activity_s2i_camera);
        navigationSettingView = findViewById(R.id.v_camera_navigation);
        gpsTipLayout = findViewById(R.id.ll_gps);
        if (gpsTipLayout != null) {
            gpsTipLayout.setVisibility(View.GONE);
        }
        gpsSettingsButton = findViewById(R.id.btn_settinggps);
        // A LightingColorFilter with multiply 0 and add set to the theme colour paints every pixel
        // of the background in that colour, leaving alpha unchanged.
        Drawable btnSetting = gpsSettingsButton.getBackground();
        String theme = GlobInfo.getThemeColor(this);
        btnSetting.setColorFilter(new LightingColorFilter(0, Color.parseColor(theme)));

        lupeCoverView = findViewById(R.id.lupe);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The magnifier cover is as wide as the display in pixels and fills the height.
        lupeCoverView.setLayoutParams(new RelativeLayout.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        previewImage = findViewById(R.id.iv_show_preview);
        locationTipLayout = findViewById(R.id.camera_llayout_location_tip);
        locationTipLayout.bringToFront();
        // Runs after gpsTipLayout was looked up, because it hides both tip layouts and clears the
        // tag.
        resetLocationTip();
        locationTipTitle = findViewById(R.id.location_tip_tv_title);
        locationTipMsg = findViewById(R.id.location_tip_tv_msg);
        locationTipOkButton = findViewById(R.id.location_tip_btn_ok);
        // Inflated against a throwaway RelativeLayout so its root gets RelativeLayout layout
        // params, without attaching it; setupIndicator attaches it to parentView.
        rootView = LayoutInflater.from(BaseS2iCameraActivity.this).inflate(R.layout.s2i_camera_root_view,
                new RelativeLayout(BaseS2iCameraActivity.this), false);
        customViewPager = rootView.findViewById(R.id.mCustomView);
        rootViewLayout = rootView.findViewById(R.id.ViewRoot);
        if (rootViewLayout != null) {
            ivIcon = rootViewLayout.findViewById(R.id.iv_icon);
        }
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.s2i_icon_select);
        String color = GlobInfo.getFrameLocalGreen(this);
        int color_local_green = Color.parseColor(color);
        LightingColorFilter colorFilter = new LightingColorFilter(0, color_local_green);
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // Touches on the mode pager go to the gesture detector for taps and swipes.
        rootViewLayout.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        rootView.setVisibility(View.VISIBLE);
        shapeRipple = findViewById(R.id.ripple);
        mTvCapturePic = findViewById(R.id.tv_capture_countdown);
        // The navigation bar's top margin follows the status bar inset so it sits below the status
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(navigationSettingView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = statusBar.top;
                return insets;
            }
        });
    }

    /**
     * setupIndicator and setupScanMode run first; setupScanMode chooses currentScanMode, which
     * every later step uses.
     */
    protected void setupScanUi() {
        setupIndicator();
        setupScanMode();
        boolean anim = GlobInfo.isAnimationBackground(this);
        shapeRipple.setVisibility(anim ? View.VISIBLE : View.GONE);
        lupeCoverView.setVisibility(currentScanMode.getScanModel() == BaseScanMode
                .ScanModel.ENUM_SCAN_STATE_LUPE ? View.VISIBLE : View.GONE);
        // The preview image is shown only when the improve-histogram setting is on.
        boolean showPreviewImages = GlobInfo.getConfigValue(GlobInfo.STR_IMPROVE_HISTORGRAM, false);
        if (showPreviewImages) {
            previewImage.setVisibility(View.VISIBLE);
        } else {
            if (previewImage != null) {
                previewImage.setVisibility(View.GONE);
            }
        }
        // The location tip's button opens this app's details settings and records the state
        // onResume compares against on return.
        locationTipOkButton.setOnClickListener(v -> {
            gpsSettingsPending = true;
            fineLocationBeforeSettings = PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(i);
        });
        currentScanMode.updateDebugState();
        currentScanMode.setZoomSeekBarListener();
        currentScanMode.setSkipPreviewDetect(GlobInfo.getConfigValue("skipPreviewDetect", false));
        refreshZoomSeekBar();
        hideZoomBar();
        initScanModeSettings();
        initZoomAndFlash();
        Constants.getFocusModuleCount();
        ImageButton ibTakePic = findViewById(R.id.ib_take_pic);
        ibTakePic.setOnClickListener(this);
        // The manual capture button is visible only in debug hand mode; tapping it starts the
        // capture countdown.
        if (GlobInfo.isDebug() && GlobInfo.getConfigValue("HandMode", false)) {
            ibTakePic.setVisibility(View.VISIBLE);
        } else {
            ibTakePic.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zoom comes from the saved ZoomSize, 0 when unset, and the mode's resetCamera result becomes
     * processing, so a mode can hold frames back after a reset.
     */
    protected void initZoomAndFlash() {
        setZoom(GlobInfo.getConfigValue("ZoomSize", 0));
        RLog.i(TAG, "initZoomAndFlash " + zoomValue);
        processing = currentScanMode.resetCamera(zoomValue);
    }

    protected boolean isLocationEnabled() {
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    public void onPhonePermissionDenied() {
        Toast.makeText(this, R.string.s2i_permission_phone_denied_message, Toast.LENGTH_SHORT).show();
        refreshGpsState();
    }

    public void onPhonePermissionRejected() {
        onPhonePermissionDenied();
    }

    /**
     * Starts the preview, asks for client init, whose success rebuilds the modes, and marks GPS
     * valid.
     */
    public void onCameraPermissionGranted() {
        showPreview();
        doClientInitRequest();
        gpsValid = true;
    }

    /**
     * Restarts location updates with the server's GPS interval (60 by default), makes resumeUpload
     * wait for a position, then asks for phone state permission.
     */
    public void onLocationPermissionGranted() {
        int delayTime = 60;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware
                () != null) {
            delayTime = S2iClientManager.mClientInit.getSoftware().getGpsIntervalTime();
        }
        S2iClientManager.getInstance().restartLocation(delayTime, true);
        waitingGpsResult = true;
        CameraPermissionHelper.requestPhoneState(this);
    }

    /**
     * Replays the upload stored by handleDetectResult. Right after location was granted it first
     * waits 3 s behind the processing dialog so a position can arrive; uploadInfo is checked again
     * because it may be cleared meanwhile. The replay goes through every check in
     * handleDetectResult again.
     */
    public void resumeUpload() {
        gpsValid = true;
        if (uploadInfo != null) {
            if (waitingGpsResult) {
                showProcessingDialog();
                new CountDownTimer(3 * 1000L, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        waitingGpsResult = false;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (uploadInfo != null) {
                            handleDetectResult(uploadInfo.getBase64StrUpload(),
                                    uploadInfo
                                            .getS2iSlaviDetect(),
                                    uploadInfo.getEvList(),
                                    uploadInfo
                                            .getOpenCVDetectResult
                                                    (),
                                    uploadInfo.isTakenPicture(),
                                    uploadInfo.getQrCodeText(),
                                    uploadInfo.getCodeType(),
                                    uploadInfo.isShowFailResult(),
                                    uploadInfo.getThumbnailImageBase64());
                        }
                    }
                }.start();
            } else {
                handleDetectResult(uploadInfo.getBase64StrUpload(),
                        uploadInfo
                                .getS2iSlaviDetect(),
                        uploadInfo.getEvList(),
                        uploadInfo
                                .getOpenCVDetectResult(),
                        uploadInfo.isTakenPicture(),
                        uploadInfo.getQrCodeText(), uploadInfo.getCodeType(),
                        uploadInfo.isShowFailResult(),
                        uploadInfo.getThumbnailImageBase64());
            }
        }
    }

    /**
     * Stores a success entry (code 2) with the brand owner name or an empty string, the create
     * time formatted yyyy-MM-dd HH:mm:ss in the China locale and no path; the decode record, when
     * present, is linked to the decoder id before both are saved.
     */
    private void saveHistory(NanogridDecodersResponseModel decoderDto) {
        S2iShowHistoryDto historyDto = new S2iShowHistoryDto();
        historyDto.setResultCode(2);
        if (decoderDto.getNanogrid() != null) {
            historyDto.setBrandOwnerName(decoderDto.getNanogrid().getBrandOwnerName());
        } else {
            historyDto.setBrandOwnerName("");
        }
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        historyDto.setDate(s.format(new Date(decoderDto.getCreateTime())));
        historyDto.setNanoGridId(decoderDto.getId());
        historyDto.setPath(null);
        if (decoderDto.getDecodeRecord() != null) {
            RLog.i("QXDecodeRecordDto", "mNanogridDecoderDto.getId()=" + decoderDto.getId());
            decoderDto.getDecodeRecord().setNanogridDecoderId(decoderDto.getId());
        }
        s2iRepository.save(historyDto, decoderDto);
    }

    /**
     * Opens the result screen for a nanogrid reply, doing nothing while previewEnabled is false. A
     * missing nanogrid or a code other than 2 opens the decode failure screen. On success a web
     * order leads to a web view; otherwise the product's result type, a certificate or
     * miroCodeOptimize picks the screen. Messages are posted sticky before launch, and
     * resultLauncher is used so optimizeFlag is updated on return.
     */
    protected void showNewSendResult(NanogridDecodersResponseModel decoderDto) {
        RLog.i(TAG, "showNewSendResult " + processing);
        if (!previewEnabled) {
            return;
        }
        turnTorchOff();
        Intent it = new Intent();
        detectResultMessage = new DetectResultMessage();
        // An empty image or detect text is left unset on the messages rather than stored as empty.
        if (!TextUtils.isEmpty(imageBase64)) {
            detectResultMessage.setImageBase64String(imageBase64);
        }
        if (!TextUtils.isEmpty(detectResultText)) {
            detectResultMessage.setDetectResult(detectResultText);
        }
        detectResultMessage.setDecodersResponseModel(decoderDto);
        DecodeBaseMessage eventMessage = new DecodeBaseMessage();
        if (!TextUtils.isEmpty(imageBase64)) {
            eventMessage.setImageBase64String(imageBase64);
        }
        // 调试模式下把识别结果也发过去
        if (GlobInfo.isDebug()) {
            if (!TextUtils.isEmpty(detectResultText)) {
                eventMessage.setDetectResult(detectResultText);
            }
        }

        eventMessage.setDecodersResponseModel(decoderDto);
        it.putExtra("fromCapture", true);
        it.putExtra(S2iDecodeBaseActivity.VIEW_STATE_KEY, S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_CAPTURE);
        it.putExtra("scan_mode_name", currentScanMode.getScanModel().ordinal());
        boolean isValidQr = decoderDto != null && decoderDto.getNanogrid() != null;
        if (isValidQr) {
            boolean isSuccessCode = decoderDto.getResultCode() == 2;
            if (isSuccessCode) {
                // History is saved only for products whose web order is non-zero.
                boolean shouldSaveHistory = decoderDto.getNanogrid().getNanogridProduct() != null && decoderDto.getNanogrid().getNanogridProduct().getDecodeWebOrder() != 0;
                if (shouldSaveHistory) {
                    saveHistory(decoderDto);
                }
                boolean isWebDecoding = decoderDto.getNanogrid().getNanogridProduct() != null && decoderDto.getNanogrid().getNanogridProduct().getDecodeWebOrder() == 1;
                List<S2iCustomMarketUrlBean> customMarketUrlBeans = null;
                if (isWebDecoding) {
                    customMarketUrlBeans = GlobInfo.getCustomMarketUrl(this);
                }
                // Web order 1 opens the market URL when the data is an http URL or any custom
                // market URLs are configured. Example: data is an http URL and no custom list
                // exists, so the web view opens the data itself.
                boolean isCustomMarketUrlDecoding = decoderDto.getNanogrid().getNanogridProduct() != null && decoderDto.getNanogrid().getNanogridProduct().getDecodeWebOrder() == 1
                        && (StringUtils.isHttpUrl(decoderDto.getNanogrid().getData()) ||
                        (customMarketUrlBeans != null && customMarketUrlBeans.size() > 0));
                if (isCustomMarketUrlDecoding) {
                    String webSiteUrl = decoderDto.getNanogrid().getData();
                    // A custom entry whose id equals the code's global serial number replaces the
                    // URL; the first match wins, and without a match the data stays the URL.
                    if (customMarketUrlBeans != null && customMarketUrlBeans.size() > 0) {
                        String globalSerialNumber = Constants.getGlobalSerialNumber(decoderDto.getNanogrid().getClientId(), decoderDto.getNanogrid().getSerialNumber(), decoderDto.getNanogrid().getProductId());
                        for (S2iCustomMarketUrlBean bean : customMarketUrlBeans) {
                            if (TextUtils.equals(globalSerialNumber, bean.getId())) {
                                webSiteUrl = bean.getUrl();
                                break;
                            }
                        }
                    }
                    it.putExtra("webSiteTitle", R.string.s2i_result_title);
                    it.putExtra("webSiteUrl", webSiteUrl);
                    it.setClass(BaseS2iCameraActivity.this, S2iWebViewActivity.class);
                } else {
                    // Web order 2 opens the product's own decode web URL, but only when it is an
                    // http URL.
                    boolean isCustomAddressDecoding = decoderDto.getNanogrid().getNanogridProduct() != null && decoderDto.getNanogrid().getNanogridProduct().getDecodeWebOrder() == 2
                            && StringUtils.isHttpUrl(decoderDto.getNanogrid().getNanogridProduct().getDecodeWebUrl());
                    if (isCustomAddressDecoding) {
                        String decodeWebUrl = decoderDto.getNanogrid().getNanogridProduct().getDecodeWebUrl();
                        it.putExtra("webSiteTitle", R.string.s2i_result_title);
                        it.putExtra("webSiteUrl", decodeWebUrl);
                        it.setClass(BaseS2iCameraActivity.this, S2iWebViewActivity.class);
                    } else {
                        currentScanMode.showHintText(null, false);
                        int resultType = -1;
                        if (decoderDto.getNanogrid().getNanogridProduct() != null) {
                            resultType = decoderDto.getNanogrid().getNanogridProduct()
                                    .getDecodeResultType();
                        }
                        // A certificate overrides the product's type with 6, and miroCodeOptimize
                        // then forces 0, which falls to the default success screen. Example:
                        // product type 2 with a certificate becomes 6, and after a capture
                        // countdown becomes 0.
                        if (decoderDto.getGuoMiCertificate() != null) {
                            resultType = 6;
                        }
                        int screenType = !miroCodeOptimize ? resultType : 0;
                        switch (screenType) {
                            case 1:
                                it.setClass(BaseS2iCameraActivity.this, S2iNewDecIdentityCardActivity.class);
                                EventBus.getDefault().postSticky(detectResultMessage);
                                break;
                            case 2:
                                it.setClass(BaseS2iCameraActivity.this, S2iNewNameCardActivity.class);
                                EventBus.getDefault().postSticky(detectResultMessage);
                                break;
                            case 3:
                                // With no data, the default success screen is used.
                                if (decoderDto.getNanogrid().getData() != null) {
                                    it.setClass(BaseS2iCameraActivity.this, S2iFaceValidateActivity.class);
                                    EventBus.getDefault().postSticky(detectResultMessage);
                                } else {
                                    it.setClass(BaseS2iCameraActivity.this, S2iDecodeSuccessActivity.class);
                                }
                                break;
                            // Type 4 fetches document details first and returns early: the
                            // contract screen and both sticky messages are launched from the
                            // callback, and on failure only processing is lowered, so no screen
                            // opens.
                            case 4:
                                // processing stays raised while the document request runs, so no
                                // new frame starts.
                                processing = true;
                                DocumentDetailRequest documentDetailRequest = new DocumentDetailRequest();
                                documentDetailRequest.requestDocumentDetail(decoderDto.getNanogrid()
                                                .getClientId(),
                                        decoderDto.getNanogrid().getSerialNumber().toString
                                                (),
                                        decoderDto.getNanogrid().getProductId(),
                                        new HttpClientCallback() {
                                            @Override
                                            public void onFailure(int errorCode, String respStr) {
                                                processing = false;
                                                RLog.e(TAG, "票务接口失败");
                                            }

                                            @Override
                                            public void onSuccess(Object jsonMap) {
                                                processing = false;
                                                it.setClass(BaseS2iCameraActivity.this, S2iContractDecActivity.class);
                                                DocumentDetail detail = (DocumentDetail) jsonMap;
                                                it.putExtra("pdfDetail", detail);
                                                EventBus.getDefault().postSticky(detectResultMessage);
                                                EventBus.getDefault().postSticky(eventMessage);
                                                resultLauncher.launch(it);
                                            }
                                        });
                                return;
                            case 5:
                                it.setClass(BaseS2iCameraActivity.this, S2iNewDecTraceAllActivity.class);
                                EventBus.getDefault().postSticky(detectResultMessage);
                                break;
                            case 6:
                                // The certificate screen gets a document message built from the
                                // nanogrid reply, dated from the nanogrid timestamp as yyyy-MM-dd.
                                DocResultMessage docResultMessage = new DocResultMessage();
                                docResultMessage.setCreateTime(decoderDto.getCreateTime());
                                docResultMessage.setProvince(decoderDto.getProvince());
                                docResultMessage.setCity(decoderDto.getCity());
                                docResultMessage.setDataText(decoderDto.getNanogrid().getData());
                                docResultMessage.setId(decoderDto.getId());
                                docResultMessage.setImageBase64String(imageBase64);
                                docResultMessage.setDetectResult(detectResultText);
                                docResultMessage.setGuoMiCertificate(decoderDto.getGuoMiCertificate());
                                docResultMessage.setGlobalSerialNumber(Constants.getGlobalSerialNumber
                                        (decoderDto.getNanogrid().getClientId(), decoderDto.getNanogrid().getSerialNumber(), decoderDto.getNanogrid().getProductId
                                                ()));
                                docResultMessage.setBrandOwnerName(decoderDto.getNanogrid().getBrandOwnerName());
                                docResultMessage.setStrSubDate(new SimpleDateFormat("yyyy-MM-dd",
                                        Locale.getDefault()).format(decoderDto.getNanogrid().getTimestamp()));
                                String qualityNanoInfo = decoderDto.getImageQuality() + "_" + decoderDto.getNanoCount();
                                docResultMessage.setDecodeInfo(TextUtils.isEmpty(qualityNanoInfo) ? "0_0" : qualityNanoInfo);
                                it.setClass(BaseS2iCameraActivity.this, S2iGuomiSuccessActivity.class);
                                EventBus.getDefault().postSticky(docResultMessage);
                                break;
                            default:
                                it.setClass(BaseS2iCameraActivity.this, S2iDecodeSuccessActivity.class);
                                break;
                        }
                    }
                }
            } else {
                it.setClass(BaseS2iCameraActivity.this, S2iDecodeFailureActivity.class);
            }
        } else {
            it.setClass(BaseS2iCameraActivity.this, S2iDecodeFailureActivity.class);
        }
        // eventMessage is posted for every screen launched from here; the type-4 path posts it in
        // its own callback instead.
        EventBus.getDefault().postSticky(eventMessage);
        it.putExtra("miro_code_optimize", miroCodeOptimize);
        resultLauncher.launch(it);
    }

    /**
     * Every mode in the pager list removes its views from parentView; null entries are skipped.
     */
    protected void hideScanViews() {
        for (BaseScanMode scanMode : scanModes) {
            if (scanMode != null) {
                scanMode.hideViews(parentView);
            }
        }
    }

    /**
     * Only the focus mode icon is refreshed here from the stored setting. S2iCameraActivity flips
     * the setting first.
     */
    @Override
    public void toggleFocusMode() {
        if (GlobInfo.getConfigValue("focusMode", Constants.getFocuseMode()) == Constants.FOCUSEMODE_TIMER) {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FOCUS_MODE, R.drawable.s2i_ic_dsdj);
        } else {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FOCUS_MODE, R.drawable.s2i_ic_cxdj);
        }
    }

    protected void refreshZoomSeekBar() {
        RLog.i(TAG, "setSeekBarData");
        currentScanMode.updateZoomSeekBar();
    }

    /**
     * Switches between still-picture and preview-stream decoding.
     */
    @Override
    public void toggleTakePicMode() {
        // The takePic setting is flipped from cameraMode (cameraMode 1 means still pictures, so it
        // becomes false), and the screen is restarted in the configured camera activity.
        GlobInfo.setConfigValue("takePic", cameraMode != 1);
        finish();
        startActivity(new Intent(this, GlobInfo.getConfigValue("cameraVersion",
                Constants.getCameraVersion()) ? S2iCamera2Activity.class :
                S2iCameraActivity.class));
    }

    protected void hideZoomBar() {
        currentScanMode.hideZoomSeekBar();
    }

    /**
     * Records that the user chose the API so client init stops overriding it, flips the stored
     * cameraVersion and restarts in the other camera activity. Example: cameraVersion true
     * switches to Camera1 and stores false. Preview sizes, the stored preview size and the custom
     * zoom ratio are cleared because they belong to the old API.
     */
    @Override
    public void switchCameraApi() {
        boolean useCamera2 = true;
        GlobInfo.setConfigValue("cameraChangeByUser", true);
        Intent intent = new Intent();
        if (GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion())) {
            Constants.setCamereName("Camera1");
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.CAMERA, R.drawable.s2i_ic_camera1);
            intent.setClass(this, S2iCameraActivity.class);
            useCamera2 = false;
        } else {
            RLog.i("QXCamereaVersion", "Camera2");
            Constants.setCamereName("Camera2");
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.CAMERA, R.drawable.s2i_ic_camera2);
            intent.setClass(this, S2iCamera2Activity.class);
        }
        GlobInfo.previewSizes = null;
        GlobInfo.setConfigValue("cameraVersion", useCamera2);
        GlobInfo.setConfigValue("currentPreviewSize", null);
        GlobInfo.setConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
        startActivity(intent);
        finish();
    }

    /**
     * The right navigation item shows the mode's help; the capture button starts the 3-second
     * countdown.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navigation_text_right) {
            currentScanMode.onHelpClick();
        } else if (v.getId() == R.id.ib_take_pic) {
            startCaptureCountdown();
        }
    }

    /**
     * Releases what the screen holds: dialog, both bitmaps including the static sharedBitmap,
     * timers and the current mode. The scan code key is cleared, so the next setupScanMode falls
     * back to the mode saved under ZOOM_MODE_KEY or the macro mode.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (sharedBitmap != null) {
            sharedBitmap.recycle();
            sharedBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (currentScanMode != null) {
            currentScanMode.onDestroy();
        }
        resetHelpCounts();
        System.gc();
        GlobInfo.setConfigValue(Constants.S2I_SCAN_CODE_KEY, "");
        GlobInfo.dismissDialog();
        super.onDestroy();
    }

    /**
     * Compares by scan model rather than by instance; returns 0 when the current model is not in
     * the list.
     */
    private int indexOfCurrentMode() {
        for (int i = 0; i < scanModes.size(); i++) {
            if (scanModes.get(i).getScanModel() == currentScanMode.getScanModel()) {
                return i;
            }
        }
        return 0;
    }

    private void launchNoCameraPermission() {
        Intent intent = new Intent(this, S2iNoCameraPermissionActivity.class);
        cameraPermissionLauncher.launch(intent);
    }

    /**
     * The tag is cleared too, so isPermissionMissing reports false afterwards.
     */
    private void resetLocationTip() {
        locationTipLayout.setVisibility(View.GONE);
        gpsTipLayout.setVisibility(View.GONE);
        locationTipLayout.setTag(null);
    }

    private void initScanModeSettings() {
        currentScanMode.initSettings();
    }

    /**
     * The tag holds the permission name set by showPermissionTip; with no tag nothing counts as
     * missing.
     */
    private boolean isPermissionMissing() {
        String permission = (String) locationTipLayout.getTag();
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        return !PermissionUtils.hasSelfPermissions(this, permission);
    }

    /**
     * Zeros the stored readings and removes the listener registered in onResume.
     */
    private void resetSensors() {
        lastSensorTime = 0L;
        sensorValues[0] = 0.0F;
        sensorValues[1] = 0.0F;
        sensorValues[2] = 0.0F;
        lastSensorValues[0] = 0.0F;
        lastSensorValues[1] = 0.0F;
        lastSensorValues[2] = 0.0F;
        sensorManager.unregisterListener(this);
    }

    // 按服务端配置的拍摄模式重建扫码模式列表
    private void rebuildScanModes() {
        // The old modes hide their views while they are still in the list, since clearing it
        // removes the way to reach them.
        hideScanViews();
        scanModes.clear();
        // With the custom mode saved as the scan code, only a custom mode is used and the pager is
        // hidden; it is neither sorted nor initialized here.
        if (TextUtils.equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""),
                BaseScanMode.ScanModel.ENUM_SCAN_STATE_CUSTOM.toString())) {
            BaseScanMode customMode = new CustomScanMode(this, s2iSdkMode, this);
            customMode.setNavigationSettingView(navigationSettingView);
            scanModes.add(customMode);
            allScanModes.add(customMode);
            rootView.setVisibility(View.INVISIBLE);
            return;
        }
        ClientinitResponseModel mClientInit = S2iClientManager.mClientInit;
        // The server's shooting-mode list decides which modes appear; a null list counts as empty
        // and null entries are skipped.
        if (mClientInit != null && mClientInit.getSoftware() != null) {
            List<SoftwareShootingMode> softwareShootingModes = S2iClientManager.mClientInit.getSoftware()
                    .getSoftwareShootingMode();
            if (softwareShootingModes == null) {
                softwareShootingModes = new ArrayList<>();
            }
            outer:
            for (SoftwareShootingMode softwareShootingMode : softwareShootingModes) {
                if (softwareShootingMode == null) {
                    continue;
                }
                ShootingMode shootingMode = softwareShootingMode.getShootingMode();
                // The instance already created for this shooting mode id is reused; the labelled
                // continue moves on to the next server entry.
                for (BaseScanMode existingMode : allScanModes) {
                    if (existingMode.getScanModeIndex() == shootingMode.getId()) {
                        scanModes.add(existingMode);
                        continue outer;
                    }
                }
                BaseScanMode newMode;
                // Known ids map to their mode class; an unknown id is skipped and adds nothing.
                if (shootingMode.getId() == 1L) {
                    newMode = new ShootingMode1ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 2L) {
                    newMode = new ShootingMode2ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 3L) {
                    newMode = new ShootingMode3ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 5L) {
                    newMode = new ShootingMode5ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 6L) {
                    newMode = new ShootingMode6ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 7L) {
                    newMode = new ShootingMode7ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 9L) {
                    newMode = new ShootingMode9ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 20L) {
                    newMode = new ShootingMode20ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 21L) {
                    newMode = new ShootingMode21ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 23L) {
                    newMode = new ShootingMode23ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 24L) {
                    newMode = new ShootingMode24ScanMode(this, s2iSdkMode, this);
                } else if (shootingMode.getId() == 22L) {
                    newMode = new ShootingMode22ScanMode(this, s2iSdkMode, this);
                } else {
                    continue;
                }
                newMode.setNavigationSettingView(navigationSettingView);
                scanModes.add(newMode);
                allScanModes.add(newMode);
            }
            // When no server entry produced a mode, shooting mode 1 is used alone.
            if (scanModes.size() == 0) {
                BaseScanMode defaultMode = new ShootingMode1ScanMode(this, s2iSdkMode, this);
                defaultMode.setNavigationSettingView(navigationSettingView);
                scanModes.add(defaultMode);
                allScanModes.add(defaultMode);
            }
            // Sorted ascending by scan type through subtraction. Example: types 3 and 1 end up in
            // the order 1, 3.
            Collections.sort(scanModes, (first, second) -> first.getScanType() - second.getScanType());
            for (BaseScanMode scanMode : scanModes) {
                // Each mode is initialized, reused instances included.
                scanMode.initialize();
            }
            // The pager is visible only with more than one mode and no trace callback.
            if (scanModes.size() != 1 && !GlobInfo.getConfigValue("trace_callback", false)) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
            }
            RLog.i(TAG, "mScanModeArray.size() " + scanModes.size());
            return;
        }
        // Without client-init software data the list holds shooting mode 1 alone, not sorted or
        // initialized, and the pager visibility is left unchanged.
        BaseScanMode defaultMode = new ShootingMode1ScanMode(this, s2iSdkMode, this);
        defaultMode.setNavigationSettingView(navigationSettingView);
        scanModes.add(defaultMode);
        allScanModes.add(defaultMode);
    }

    /**
     * Entry point for an image ready to upload. Checks run in order: countdown showing, location
     * readiness, gpsValid, the request lock, valid GPS for forced uploads, network and the
     * invalid-GPS notice. Once the lock is taken, each early return clears processing and
     * requestInProgress again.
     */
    @Override
    public void handleDetectResult(String base64StrUpload, SlaviDetectResult
            slaviDetect, List horizontalLines, OpenCVDetectResult
                                           s2iOpencvDetectResult, boolean isTakePic, String s2iTfliteText, int
                                           codeType, boolean showFailResult, String imageBase64String) {
        RLog.i(TAG, "onSendBtn");
        // An image arriving while the capture countdown is on screen is dropped.
        if (mTvCapturePic != null && mTvCapturePic.getVisibility() == View.VISIBLE) {
            return;
        }
        // The upload is stored for replay and the missing location permissions are requested.
        if (!isLocationReady()) {
            uploadInfo = new S2iUploadInfo(base64StrUpload,
                    slaviDetect, horizontalLines, s2iOpencvDetectResult, isTakePic,
                    s2iTfliteText, codeType, showFailResult,
                    imageBase64String);
            checkLocationPermissions();
            return;
        } else {
            // Location is ready, so any stored upload and an earlier location denial are
            // discarded.
            uploadInfo = null;
            gpsPermissionDenied = false;
        }
        if (!gpsValid) {
            return;
        }
        // lastUploadFlag and uploadingFlag are set before the lock check, so a dropped duplicate
        // still updates them.
        lastUploadFlag = showFailResult;
        uploadingFlag = true;
        if (requestInProgress) {
            return;
        }
        requestInProgress = true;
        // Example: latitude 95.0 or longitude -181.0 makes the position invalid; 0.0, 0.0 passes
        // this range check.
        boolean invalidGps = GlobInfo.getLatitude() < -90.0 || GlobInfo.getLatitude() > 90.0
                || GlobInfo.getLongitude() < -180.0 || GlobInfo.getLongitude() > 180.0;
        // Only non-valid users with forced valid-GPS uploads are held back here: without fine
        // location the permission tip appears, with it a notice about the missing valid position.
        if (!Constants.isValidUser() && Constants.isForceUploadOfValidGps() && invalidGps) {
            boolean phoneEnable = PermissionUtils.hasSelfPermissions(this, Manifest.permission
                    .ACCESS_FINE_LOCATION);
            if (!phoneEnable) {
                showPermissionTip(getString(R.string.s2i_permission_title_gps_android),
                        getString(R.string.s2i_permission_location_android),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                processing = false;
                requestInProgress = false;
                return;
            }
            GlobInfo.createLoupeTipDialog(this, getResources().getString(R.string
                    .s2i_no_valid_gps_text), null);
            processing = false;
            requestInProgress = false;
            return;
        }
        // isShowTip is false here, so this only re-arms frame delivery and, for manual captures,
        // sets processing.
        handleDecodeFailure(false, isTakePic);
        float scale = getScale();
        //检测网络
        if (!NetUtil.checkNetworkState()) {
            // Without network the notice is shown, the hint reset and the preview restarted, and
            // the upload is dropped.
            GlobInfo.createLoupeTipDialog(this, getString(R.string.s2i_detect_permission_title),
                    getString(R.string.s2i_net_error));
            currentScanMode.showHintText(null, true);
            showPreview();
            processing = false;
            requestInProgress = false;
            return;
        }
        // The invalid-GPS dialog appears once; until its OK button is pressed, further uploads
        // with invalid GPS pass this check.
        if (GlobInfo.isNotValidGps() && !gpsInvalidShown) {
            gpsInvalidShown = showLayoutDialog(R.layout.s2i_dialog_gps_invalid);
            processing = false;
            requestInProgress = false;
            return;

        }
        // Code types other than 8, 25 and 27 go to the nanogrid decoder; those three go to the
        // datagrid decoder with the processing dialog always shown.
        if (codeType != 8 && codeType != 25 && codeType != 27) {
            // With trace callback on and the QR code mode saved, the result goes straight to the
            // module callback and nothing is uploaded.
            if (GlobInfo.getConfigValue("trace_callback", false) && BaseScanMode.ScanModel
                    .ENUM_SCAN_STATE_QRCODE.toString().equals(GlobInfo.getConfigValue(Constants
                            .S2I_SCAN_CODE_KEY, ""))) {
                showQrResult(base64StrUpload, s2iTfliteText);
                processing = false;
                requestInProgress = false;
                return;
            }
            // With showFailResult the dialog shows and the locks stay held until the reply;
            // without it they are released at once, so later frames can be uploaded before this
            // reply arrives.
            if (showFailResult) {
                showProcessingDialog();
            }
            if (!showFailResult) {
                processing = false;
                requestInProgress = false;
            }
            sendDetectResult(base64StrUpload,
                    slaviDetect, scale, horizontalLines, s2iOpencvDetectResult,
                    s2iTfliteText, showFailResult, imageBase64String);
            return;
        }
        showProcessingDialog();
        // sdkState is 1 for code types 8 and 27 and 4 for code type 25.
        sendDetectResultWithMode(base64StrUpload,
                slaviDetect, scale, horizontalLines, s2iOpencvDetectResult,
                s2iTfliteText, codeType, codeType != 8 && codeType != 27 ? 4 : 1);
    }

    /**
     * Builds and sends the nanogrid request on a new thread, then stores the detect-text entry for
     * the callback. The isTakePic parameter receives showFailResult from handleDetectResult, and
     * its negation goes into the request.
     */
    protected void sendDetectResult(String base64StrUpload, SlaviDetectResult
            slaviDetect, float scale, List horizontalLines, OpenCVDetectResult
                                            s2iOpencvDetectResult, String s2iTfliteText, boolean
                                            isTakePic, String imageBase64String) {
        new Thread(() -> {
            // The request zoom is zoomValue only after a capture countdown, otherwise 0.
            DecodeRequest datagridRequeue = new DecodeRequest(base64StrUpload,
                    slaviDetect, currentScanMode.getScanModeIndex(), scale, System
                    .currentTimeMillis(), horizontalLines, "",
                    Constants
                            .getDeviceDefaultZoom(), Constants.getFocusBoxWidth(), !isTakePic,
                    imageBase64String, miroCodeOptimize ? zoomValue : 0);
            if (!TextUtils.isEmpty(s2iTfliteText)) {
                datagridRequeue.setQrcodeText(s2iTfliteText);
            }
            // The OpenCV result is attached only when shape detection is enabled.
            if (Constants.isDetectShape()) {
                datagridRequeue.setOpencvResult(s2iOpencvDetectResult);
            }
            S2iClientManager.runningRequestQueue.add(datagridRequeue);
            datagridRequeue.decodeByNanogrid(datagridRequeue, nanogridCallback);
            try {
                // Example: an upload "x,ABC" is stored as "ABC slaviDetectResult " followed by the
                // detect text. The entry is added after decodeByNanogrid returns; an upload
                // without a comma throws here, the catch absorbs it and no entry is stored.
                String results = datagridRequeue.describeDetection();
                String resulText = base64StrUpload.split(",")[1] + " slaviDetectResult " + results;
                resultStrings.add(resulText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Datagrid variant of sendDetectResult: the QR text goes into the constructor, the OpenCV
     * result is always attached, and the whole upload string is stored as the image part so
     * handleDecoder can match it with equals.
     */
    protected void sendDetectResultWithMode(String base64StrUpload, SlaviDetectResult
            slaviDetect, float scale, List horizontalLines, OpenCVDetectResult
                                                    s2iOpencvDetectResult, String s2iTfliteText, int sdkMode, int sdkState) {
        new Thread(() -> {
            DecodeRequest datagridRequeue = new DecodeRequest(base64StrUpload,
                    slaviDetect, currentScanMode.getScanModeIndex(), scale, System
                    .currentTimeMillis(), horizontalLines, s2iTfliteText,
                    Constants
                            .getDeviceDefaultZoom(), Constants.getFocusBoxWidth(), sdkMode,
                    sdkState);
            datagridRequeue.setOpencvResult(s2iOpencvDetectResult);
            S2iClientManager.runningRequestQueue.add(datagridRequeue);
            datagridRequeue.decodeByDatagrid(datagridRequeue, datagridCallback);
            try {
                String resulText = base64StrUpload + " slaviDetectResult " + datagridRequeue.describeDetection();
                resultStrings.add(resulText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public int getCameraMode() {
        return cameraMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * Each touch requests focus first. ACTION_DOWN raises processing so no frame is uploaded
     * mid-touch; ACTION_UP lowers it and calls handleTouchEnd when the lift point is above the
     * mode pager. focusView must exist, which onResume ensures, and the mode sees every event.
     */
    protected void handleTouch(MotionEvent event) {
        RLog.i(TAG, "onTouchEvent");
        focusOnTouch(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RLog.i(TAG, "onTouchEvent ACTION_UP");
            touchActive = false;
            focusView.setDoubleChangeColor(false);
            touchY = (int) event.getY();
            processing = false;
            if (touchY < rootViewLayout.getTop()) {
                handleTouchEnd(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RLog.i(TAG, "onTouchEvent ACTION_DOWN");
            processing = true;
        }
        currentScanMode.onTouchEvent(event, rootViewLayout, zoomValue);

    }

    /**
     * Returns true when a frame must not start detection. Order matters: debug hand mode lets code
     * type 8 through at once; suppression and the request lock then block everything; code type 8
     * passes regardless of processing, dialogs or tips. Example: code 8 with processing true is
     * not skipped, but with requestInProgress true it is.
     */
    protected boolean shouldSkipFrame(int codeType) {
        if (GlobInfo.isDebug() && GlobInfo.getConfigValue("HandMode", false) && codeType == 8) {
            //手动拍照识别
            return false;
        }
        if (suppressDetect) {
            return true;
        } else if (requestInProgress) {
            return true;
        } else if (codeType == 8) {
            return false;
        } else if (processing) {
            return true;
        } else if (exitConfirmDialog != null) {
            return true;
        } else if (GlobInfo.isTipDialogShow()) {
            return true;
        } else if (gpsInvalidDialog != null) {
            return true;
        } else if (currentScanMode == null) {
            return true;
        } else if (isLocationTipShowing()) {
            return true;
        } else return GlobInfo.getUUID(this, false) == null;
    }

    /**
     * Either the location tip or the GPS tip counts as showing.
     */
    private boolean isLocationTipShowing() {
        return locationTipLayout.getVisibility() == View.VISIBLE || gpsTipLayout.getVisibility()
                == View.VISIBLE;
    }

    /**
     * Constants.isShowHandleResult picks the in-app result handling; otherwise the result is
     * reported through the module's result interface.
     */
    private void showDecodeResult(NanogridDecodersResponseModel decoderDto) {
        if (Constants.isShowHandleResult()) {
            handleResultCode(decoderDto);
        } else {
            handleResult(decoderDto);
        }
    }

    /**
     * Code 1 retries; any other code is reported through notifySelvaRaResult, and exceptions are
     * only logged.
     */
    private void handleResult(NanogridDecodersResponseModel decoderDto) {
        if (decoderDto.getResultCode() == 1) {
            retryDecode();
            return;
        }
        try {
            notifySelvaRaResult(decoderDto);
        } catch (Exception e) {
            Log.i("S2iCodeModule", "ErrorCode:0005\n" + e.getMessage());
        }
    }

    /**
     * Code 2 reports success and 0 reports an error; other codes report nothing. Any exception
     * from the interface call shows a toast and logs error code 0005.
     */
    private void notifySelvaRaResult(NanogridDecodersResponseModel decoderDto) {
        try {
            int resultCode = decoderDto.getResultCode();
            if (resultCode == 2) {
                SelvaRaModule.selvaRaResultInterface.onSelvaRaResult(Constants.getSuccessS2iResult(decoderDto));
                return;
            }
            if (resultCode == 0) {
                SelvaRaModule.selvaRaResultInterface.onSelvaRaError(Constants.getFailS2iResult());
            }
        } catch (Exception ex) {
            ToastUtil.showToast(getResources().getString(R.string.s2i_uvc_callback_not_set_exception_android));
            Log.i("S2iCodeModule", "ErrorCode:0005");
        }
    }

    // 误识别分值过高时改用原图上传，本次结果不处理
    private boolean checkFalseEpic(double falseEpicValue) {
        // Only the first reply over 0.3 is dropped: it sets GlobInfo.improveUploadImage, and later
        // replies skip this check. Example: 0.45 with epic detection on drops that reply once; 0.2
        // is never dropped.
        if (Constants.detectEpic() && !GlobInfo.improveUploadImage && falseEpicValue > 0.3) {
            // When client init is known, rotation detection and size-ratio validation are switched
            // on as well.
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
                S2iClientManager.mClientInit.getSoftware().setDetectRotate(true);
                GlobInfo.isValidateSizeRatio = true;
            }
            GlobInfo.improveUploadImage = true;
            return true;
        }
        return false;
    }

    /**
     * Turns the torch on or off and returns the new state.
     */
    @Override
    public boolean toggleTorch() {
        if (!torchOn) {
            turnTorchOn();
            torchOn = true;
        } else {
            turnTorchOff();
            torchOn = false;
        }
        return torchOn;
    }

    /**
     * With isShowTip and serial decoding the request ends: locks released, image-quality toast,
     * dialog dismissed and, after a capture countdown, the mode's settings restored. Frame
     * delivery is re-armed in every case, and isCountDown then holds frames back through
     * processing.
     */
    private void handleDecodeFailure(boolean isShowTip, boolean isCountDown) {
        if (!Constants.isParallelDecoding() && isShowTip) {
            processing = false;
            requestInProgress = false;
            ToastUtil.showToast(getString(R.string.s2i_msg_image_poor));
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (miroCodeOptimize) {
                currentScanMode.onSettingChange(true);
            }
        }
        startPreviewCallback();
        if (isCountDown) {
            processing = true;
        }
    }

    @Override
    public void setZoom(int value) {
        zoomValue = value;
    }

    @Override
    public boolean isMiroCodeOptimize() {
        return miroCodeOptimize;
    }

    /**
     * A single mode or trace callback keeps the pager hidden whatever visible says.
     */
    @Override
    public void setModePagerVisible(boolean visible) {
        if (rootViewLayout != null) {
            if (scanModes.size() == 1 || GlobInfo.getConfigValue("trace_callback", false)) {
                rootViewLayout.setVisibility(View.GONE);
            } else {
                rootViewLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setSkipPreviewDetect(boolean skip) {
        GlobInfo.setConfigValue("skipPreviewDetect", skip);
    }

    @Override
    public void setCameraMode(int mode) {
        cameraMode = mode;
    }

    /**
     * Cancels the idle timer, so startIdleTimer can start a new one.
     */
    @Override
    public void cancelIdleTimer(boolean unused) {
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
            startCountDownTimer = null;
            countdownRunning = false;
        }
    }

    /**
     * S2iCameraActivity does not override this, so there it only applies the scan mode's white
     * balance and takes no picture.
     */
    @Override
    public void captureStill() {
        currentScanMode.applyWhiteBalance();
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    /**
     * suppress blocks frame detection through suppressDetect. updateDialogShown marks the update
     * dialog as already shown.
     */
    @Override
    public void setDetectSuppressed(boolean suppress, boolean updateDialogShown) {
        // Preview is re-enabled whatever the arguments are.
        previewEnabled = true;
        suppressDetect = suppress;
        this.updateDialogShown = updateDialogShown;
    }

    @Override
    public void setScanState(int value) {

    }

    /**
     * Takes one still picture (Camera1 takePicture, Camera2 still capture).
     */
    protected abstract void takePicture();

    protected void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    /**
     * Restarts in the activity matching the stored cameraVersion, passing the camera id as
     * camera_id.
     */
    @Override
    public void restartWithCamera(final int cameraId) {
        Intent intent = new Intent(this, GlobInfo.getConfigValue("cameraVersion",
                Constants.getCameraVersion()) ? S2iCamera2Activity.class :
                S2iCameraActivity.class);
        intent.putExtra("camera_id", cameraId);
        startActivity(intent);
        finish();
    }

    @Override
    public List getZoomRatios() {
        return null;
    }

    /**
     * Handles taps and horizontal swipes on the mode pager; both switch currentScanMode through
     * the same sequence of mode calls.
     */
    class SwipeGestureListener implements GestureDetector.OnGestureListener {
        /**
         * Allows one pager move per gesture; onDown resets it.
         */
        private boolean hasMoved = false;

        @Override
        public boolean onDown(MotionEvent e) {
            hasMoved = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        private long lastTime = 0;

        /**
         * Taps within 500 ms of the last accepted tap are consumed and ignored. Example: taps at
         * 0, 300 and 600 ms, so the first and third switch modes; the second does not move
         * lastTime.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            long cur = Calendar.getInstance().getTimeInMillis();
            if (cur - lastTime > 500) {
                lastTime = cur;
            } else {
                return true;
            }
            // The mode under the tap is found from its X position and half the icon width, and the
            // pager moves to its index.
            BaseScanMode choosenScanElement = currentScanMode.scanModeAt(e.getX(), ivIcon.getWidth() / 2, customViewPager, scanModes);
            int index = 0;
            for (; index < scanModes.size(); index++) {
                if (choosenScanElement == scanModes.get(index)) {
                    customViewPager.setCurrentItem(index);
                    break;
                }
            }
            // Switching: the old mode hides its views, the choice is saved as the scan code and
            // the new mode is wired up; the idle timer restarts, the mode's views are rebuilt,
            // then its flash, resume and selection callbacks run in that order.
            if (choosenScanElement != null && choosenScanElement != currentScanMode) {//改变当前扫码模式
                currentScanMode.hideViews(parentView);
                GlobInfo.setConfigValue(Constants.S2I_SCAN_CODE_KEY, choosenScanElement.getScanModel().name());
                currentScanMode = choosenScanElement;
                choosenScanElement.setZoomSeekBarListener();
                currentScanMode.setSkipPreviewDetect(GlobInfo.getConfigValue("skipPreviewDetect", false));
                currentScanMode.updateDebugState();
                resetIdleTimer();
                lupeCoverView.setVisibility(currentScanMode.getScanModel() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE ? View.VISIBLE : View.GONE);
                RLog.i("QXROOTVIEW", "end:onsign" + Constants.getFocusModuleCount());
                setPendingScanMode(choosenScanElement);
                hideZoomBar();
                refreshZoomSeekBar();
                switchToFocusView();
                currentScanMode.onFlashChange(Constants.getDeviceState());
                currentScanMode.onResume();
                currentScanMode.onScanModeSelected();
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only one move per gesture; the rest of the gesture is not handled here.
            if (hasMoved) {
                return false;
            }
            // 1 向右滑动，0 向左滑动，-1 未滑动
            int direction = 1;
            // Angle from the horizontal in degrees. A purely vertical drag divides by zero and
            // gives 90; no movement at all gives NaN. Both fail the tests below and yield
            // direction -1.
            double deg = (Math.atan(Math.abs(e2.getY() - e1.getY()) / Math.abs(e2.getX() - e1.getX()))) * 180 / (Math.PI);

            // More than 15 px sideways at under 30 degrees moves the pager. Example: dx 40, dy 10
            // gives about 14 degrees, a move right; dx 20, dy 20 gives 45 degrees, no move,
            // direction -1.
            if (e2.getX() - e1.getX() > 15f && deg < 30) {
                SwipeGestureListener.this.hasMoved = true;
                customViewPager.scrollRight(1);
            } else if (e2.getX() - e1.getX() < -15f && deg < 30) {
                SwipeGestureListener.this.hasMoved = true;
                customViewPager.scrollLeft(1);
                direction = 0;
            } else {
                direction = -1;
            }

            // The current mode picks the target for the direction from the list, and the pager is
            // synced to it.
            BaseScanMode choosenScanElement = currentScanMode.createMode(direction, scanModes);
            int index = 0;
            for (; index < scanModes.size(); index++) {
                if (choosenScanElement == scanModes.get(index)) {
                    customViewPager.setCurrentItem(index);
                    break;
                }
            }
            if (choosenScanElement != null && choosenScanElement != currentScanMode) {
                currentScanMode.hideViews(parentView);
                GlobInfo.setConfigValue(Constants.S2I_SCAN_CODE_KEY, choosenScanElement.getScanModel().name());
                currentScanMode = choosenScanElement;
                // Switching into the magnifier mode turns the torch off.
                if (currentScanMode.getScanModel() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE) {
                    BaseS2iCameraActivity.this.turnTorchOff();
                }
                refreshZoomSeekBar();
                setPendingScanMode(choosenScanElement);
                choosenScanElement.setZoomSeekBarListener();
                currentScanMode.setSkipPreviewDetect(GlobInfo.getConfigValue("skipPreviewDetect", false));
                currentScanMode.updateDebugState();
                resetIdleTimer();
                hideZoomBar();
                switchToFocusView();
                currentScanMode.onFlashChange(Constants.getDeviceState());
                currentScanMode.onResume();
                currentScanMode.onScanModeSelected();
            }
            // Returning false leaves the scroll unconsumed.
            return false;
        }
    }

    /**
     * With an empty scan code key the current mode's model is saved under ZOOM_MODE_KEY; otherwise
     * the chosen mode is kept as pending.
     */
    private void setPendingScanMode(BaseScanMode choosenScanElement) {
        if ("".equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            GlobInfo.setConfigValue(Constants.ZOOM_MODE_KEY, currentScanMode.getScanModel().toString());
        } else {
            pendingScanMode = choosenScanElement;
        }
    }

    /**
     * Returns the first mode with that model, or the first mode in the list when none has it.
     */
    private BaseScanMode findScanMode(BaseScanMode.ScanModel model) {
        BaseScanMode scanMode = null;
        for (int i = 0; i < scanModes.size(); i++) {
            BaseScanMode scanModeTbs = scanModes.get(i);
            if (scanModeTbs.getScanModel() == model) {
                scanMode = scanModeTbs;
                break;
            }
        }
        if (scanMode == null)
            return scanModes.get(0);
        return scanMode;
    }

    /**
     * Chooses currentScanMode from the saved scan code key. The key holds one value, so at most
     * one check below matches; each picks that model's mode, or the first mode when the list lacks
     * it. Without a match, the mode saved under ZOOM_MODE_KEY wins, else the macro mode or the
     * first mode.
     */
    private void setupScanMode() {
        RLog.i(TAG, "setupScanMode mScanModeArray.size=" + scanModes
                .size() + "mParentView=" + parentView);
        // Without modes or a parentView only currentScanMode is set; the pager sync and the views
        // are skipped.
        if (scanModes.size() <= 0 || parentView == null) {
            RLog.e(TAG, "mScanModeArray invalid or mParentView invalid");
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO);
            return;
        }
        boolean need_discard_setting = false;
        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_QRCODE.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_QRCODE);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO);
            need_discard_setting = true;
        }
        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_QRCODE.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_QRCODE);
            need_discard_setting = true;
        }
        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_CUSTOM.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_CUSTOM);
            need_discard_setting = true;
        }
        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE);
            need_discard_setting = true;
        }
        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE);
            need_discard_setting = true;
        }
        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_HIDDEN_QRCODE.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_HIDDEN_QRCODE);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_DOC.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_DOC);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_PLUS.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_PLUS);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_MINI.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_MINI);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_MICRO.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_MICRO);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_MICRO6.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_MICRO6);
            need_discard_setting = true;
        }

        if (BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_SMART.toString().equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_SMART);
            need_discard_setting = true;
        }
        if (!need_discard_setting) {
            currentScanMode = findScanMode(BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO);
            for (BaseScanMode scanMode : scanModes) {
                if (GlobInfo.getConfigValue(Constants.ZOOM_MODE_KEY, "").equals(scanMode
                        .getScanModel().toString())) {
                    currentScanMode = scanMode;
                    break;
                }
            }
        }
        // The key now names the mode actually chosen. Example: the key names the magnifier mode
        // but the list has none, so the first mode is chosen and the key is rewritten to its name.
        GlobInfo.setConfigValue(Constants.S2I_SCAN_CODE_KEY, currentScanMode.getScanModel().name());
        syncScanModePager();
        loadTorchState();
        hideScanViews();
        // Mode views are built only when no location tip is shown and camera permission is held.
        if (!isLocationTipShowing()) {
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
                initScanView();
            }
        }
        // The key was just set, so this sets pendingScanMode back to null.
        setPendingScanMode(null);


        if ("".equals(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_KEY, ""))) {
            GlobInfo.setConfigValue(Constants.ZOOM_MODE_KEY, currentScanMode.getScanModel().toString());
        }
    }

    private void loadTorchState() {
        RLog.i(TAG, "setUpZoom " + processing);
        // The mode may keep its own torch and processing state. Null keeps the current ones.
        boolean[] state = currentScanMode.prepareNavigation();
        if (state != null) {
            torchOn = state[0];
            processing = state[1];
        }
    }

    /**
     * Restarts the 30 s idle timer from now; the cancel must come first, since startIdleTimer does
     * nothing while a timer exists.
     */
    private void resetIdleTimer() {
        resetHelpCounts();
        cancelIdleTimer(false);
        startIdleTimer();
        cancelGpsRetry();
    }

    protected void initScanView() {
        currentScanMode.initView(parentView);
    }

    /**
     * Code 2 resets the mode's ripple, state, preview and focus displays and opens the result
     * screen; 1 retries; every other code goes to handleDecodeError.
     */
    private void handleResultCode(NanogridDecodersResponseModel decoderDto) {
        int resultCode = decoderDto.getResultCode();
        switch (resultCode) {
            case 2:
                currentScanMode.setRippleVisible(false);
                currentScanMode.onScanStateChanged(0, 0);
                currentScanMode.onPreviewChange(false);
                currentScanMode.onFocusChange(0, 0.5f, false);
                showNewSendResult(decoderDto);
                break;
            case 1:
                retryDecode();
                break;
            default:
                handleDecodeError(decoderDto);
        }

    }


    /**
     * Uploads sent without showFailResult just end quietly; otherwise the focus display shows the
     * failure and the image-quality tip appears.
     */
    private void retryDecode() {
        if (!lastUploadFlag) {
            processing = false;
            requestInProgress = false;
        } else {
            currentScanMode.onFocusChange(0, 0.5f, true);
            handleDecodeFailure(true, false);
        }
    }

    /**
     * With errors ignored the request ends and frames resume. Quiet uploads end without counting.
     * Otherwise the count, not raised under trace callback, shows the image-quality tip below the
     * limit; at the limit the result screen opens, which is the failure screen since the code is
     * not 2. Example: limit 3, so the third counted error opens it.
     */
    private void handleDecodeError(NanogridDecodersResponseModel decoderDto) {

        if (Constants.isIgnoreErrorResult()) {
            processing = false;
            requestInProgress = false;
            startPreviewCallback();
            return;
        }

        if (!lastUploadFlag) {
            processing = false;
            requestInProgress = false;
            return;
        }
        if (!GlobInfo.getConfigValue("trace_callback", false)) {
            errorCount++;
        }
        if (errorCount < Constants.getMaxDecodeErrorNum()) {
            handleDecodeFailure(true, false);
        } else {
            currentScanMode.setRippleVisible(false);
            currentScanMode.onScanStateChanged(0, 0);
            currentScanMode.onPreviewChange(false);
            currentScanMode.onFocusChange(0, 0.5f, true);
            showNewSendResult(decoderDto);
        }
    }

    private void showDialogMessage(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(BaseS2iCameraActivity.this, R
                .style.dialog_uvc);
        dialog.setMessage(message).setPositiveButton(R.string.s2i_btn_confirm, null);
        dialog.show();
    }

    /**
     * The percentage is level over scale, each defaulting to 100. Example: level 45, scale 100
     * gives 45, not low; level 20 gives 20, which counts as low (at most 20). The same percentage
     * is passed to the mode's setZoomProgress.
     */
    private void updateBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percentage = (int) (level * 100f / scale);
        // Before a mode is chosen there is nothing to update.
        if (currentScanMode != null) {
            currentScanMode.setZoomProgress(percentage);
            currentScanMode.setLowBattery(percentage <= 20);
        }
    }

    /**
     * Static so any context can show it. The dialog is stored in exitConfirmDialog, which blocks
     * frames until OK dismisses it, lowers processing and clears the field; back and outside
     * touches cannot cancel it.
     */
    public static void showExitConfirm(Context context, int resId) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_s2i_exit_confirm,
                new RelativeLayout(context), false);
        RelativeLayout android_permission = view.findViewById(R.id.rl_exit);
        exitConfirmDialog = new AlertDialog.Builder(context).create();
        exitConfirmDialog.show();
        exitConfirmDialog.setContentView(android_permission);
        exitConfirmDialog.setCanceledOnTouchOutside(false);
        exitConfirmDialog.setCancelable(false);
        Button location_tip_btn_ok = android_permission.findViewById(R.id.grain_tip_btn_ok);
        LinearLayout buttonLayout = android_permission.findViewById(R.id.btn_cancel_layout);
        buttonLayout.setVisibility(View.GONE);
        TextView content = android_permission.findViewById(R.id.location_tip_tv_msg);
        content.setText(resId);
        location_tip_btn_ok.setText(R.string.s2i_btn_confirm);
        location_tip_btn_ok.setOnClickListener(btnView -> {
            exitConfirmDialog.dismiss();
            processing = false;
            exitConfirmDialog = null;
        });
    }

    /**
     * The ripple shows only when requested and the animated background is enabled.
     */
    @Override
    public void setRippleVisible(boolean visible) {
        boolean anim = GlobInfo.isAnimationBackground(this);
        shapeRipple.setVisibility(visible && anim ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands a frame and the current scale to the current mode for detection.
     */
    protected void startDetectFrame(byte[] transformedBytes, long capturedTime, int
            previewFormat, int
                                            height, int plane0RowStride, boolean isBig, List involves) {
        currentScanMode.startDetect(transformedBytes, capturedTime, previewFormat, height, plane0RowStride, isBig, involves, getScale());
    }

    /**
     * Hides the mode views and shows the location tip; the permission name goes into the tag,
     * where isPermissionMissing reads it on resume.
     */
    private void showPermissionTip(String permissionTitle, String permissionMsg, String
            permission) {
        hideScanViews();
        locationTipTitle.setText(permissionTitle);
        locationTipMsg.setText(permissionMsg);
        locationTipLayout.setVisibility(View.VISIBLE);
        locationTipLayout.setTag(permission);
    }

    /**
     * Native GPS counts only when GPS is forced; otherwise this is false.
     */
    private boolean isNativeGpsEnabled() {
        if (Constants.getForceGPSStatus()) {
            return Constants.getNativeGpsStatus();
        }
        return false;
    }

    /**
     * Shown only for serial decoding that is not slow, and never twice at once. Cancelling it ends
     * the request: hint reset, request removed, both locks released.
     */
    private void showProcessingDialog() {
        if (!Constants.isParallelDecoding() && !slowDecode) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = loadingHelper.createLoadingDialog(getString(R.string.s2i_msg_image_processing), dialog -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    currentScanMode.showHintText(null, true);
                    removeRequest();
                    processing = false;
                    requestInProgress = false;
                });
                progressDialog.show();
            }
        }
    }

    /**
     * After 30 s detection is blocked, the torch is turned off, the camera is reset and the
     * power-saving screen opens. Mode changes restart this timer.
     */
    private void startIdleTimer() {
        if (startCountDownTimer == null) {
            startCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    RLog.i(TAG, "startTimer onFinish");
                    processing = true;
                    BaseS2iCameraActivity.this.turnTorchOff();
                    resetCamera();
                    // Cancelling clears the reference, so a later startIdleTimer can create a new
                    // timer.
                    cancelIdleTimer(true);
                    startActivity(new Intent(BaseS2iCameraActivity.this, S2iPowerSavingActivity.class));
                    overridePendingTransition(0, 0);
                }
            };
            startCountDownTimer.start();
        }
    }

    /**
     * Runs after client init: rebuilds the modes, chooses the current one, rebuilds the pager,
     * then refreshes the mode's debug state, zoom bar listener, preview-detect flag and flash.
     */
    public void updateScanMode() {
        RLog.i(TAG, "updateScanMode");
        rebuildScanModes();
        setupScanMode();
        setupIndicator();
        currentScanMode.updateDebugState();
        currentScanMode.setZoomSeekBarListener();
        currentScanMode.setSkipPreviewDetect(GlobInfo.getConfigValue("skipPreviewDetect", false));
        refreshZoomSeekBar();
        currentScanMode.onFlashChange(Constants.getDeviceState());
    }

    /**
     * The firstLogin extra is added only when login is forced and the app is not in SDK mode.
     */
    private void launchLogin() {
        Intent it = new Intent();
        if (Constants.isForceLogin() && !s2iSdkMode) {
            it.putExtra("firstLogin", true);
        }
        it.setClass(this, S2iLoginActivity.class);
        startActivity(it);
    }

    /**
     * Called with the upload string and the detected text. A second argument equal to QR_CODE
     * gives code 1, anything else code 3; an exception from the callback shows a toast and lowers
     * processing.
     */
    private void showQrResult(String qrcodeText, String codeType) {
        int code = !"QR_CODE".equals(codeType) ? 3 : 1;
        try {
            SelvaRaModule.selvaRaResultInterface.onSelvaRaResult(Constants.getSuccessQrResult(qrcodeText, code));
        } catch (Exception ex) {
            ToastUtil.showToast(getResources().getString(R.string
                    .s2i_uvc_callback_not_set_exception_android));
            processing = false;
            Log.i("S2iCodeModule", "ErrorCode:0005");
        }
    }

    @Override
    public void openSettings() {
        startActivity(new Intent(this, S2iSettingActivity.class));
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * With GPS off only the GPS tip is shown. Otherwise missing fine location and phone state
     * permissions are collected in that order and listed in an access dialog; with none missing no
     * dialog appears.
     */
    public void checkLocationPermissions() {
        gpsPermissionDenied = false;
        boolean locationEnable = isLocationEnabled();
        if (!locationEnable) {
            gpsTipLayout.setVisibility(View.VISIBLE);
            return;
        }
        List<String> missing = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionAccessDialog != null) {
            permissionAccessDialog.dismiss();
            permissionAccessDialog = null;
        }
        if (missing.size() > 1) {
            String[] permissions = new String[missing.size()];
            missing.toArray(permissions);
            permissionAccessDialog = new PermissionAccessDialog(this, permissions);
        } else if (missing.size() == 1) {
            String[] permissions = new String[]{missing.get(0)};
            permissionAccessDialog = new PermissionAccessDialog(this, permissions);
        }
        if (permissionAccessDialog != null) {
            permissionAccessDialog.setListener(new PermissionAccessDialog.OnPermissionAccessListener() {
                @Override
                public void onAgree() {
                    // Permissions granted meanwhile are pruned, and only the first one still
                    // missing is requested; the permission result callbacks continue from there.
                    for (Iterator<String> iterator = missing.iterator(); iterator.hasNext(); ) {
                        if (PermissionUtils.hasSelfPermissions(BaseS2iCameraActivity.this, iterator.next())) {
                            iterator.remove();
                        }
                    }
                    if (missing.size() > 0) {
                        String permission = missing.get(0);
                        switch (permission) {
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                CameraPermissionHelper.requestLocation(BaseS2iCameraActivity.this);
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                            default:
                                CameraPermissionHelper.requestPhoneState(BaseS2iCameraActivity.this);
                                break;
                        }
                    }
                }

                @Override
                public void onDeny() {
                    // Permissions granted meanwhile are pruned before the denial is judged.
                    for (Iterator<String> iterator = missing.iterator(); iterator.hasNext(); ) {
                        if (PermissionUtils.hasSelfPermissions(BaseS2iCameraActivity.this, iterator.next())) {
                            iterator.remove();
                        }
                    }
                    if (missing.size() > 0) {
                        String permission = missing.get(0);
                        switch (permission) {
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                // With GPS forced a location denial only shows a toast. Otherwise,
                                // when location was the only missing one, the stored upload is
                                // replayed with gpsPermissionDenied set so isLocationReady lets it
                                // through; with phone state also missing, the phone toast appears.
                                if (Constants.getForceGPSStatus()) {
                                    Toast.makeText(BaseS2iCameraActivity.this, R.string.s2i_permission_location_denied_message, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (missing.size() == 1) {
                                        if (uploadInfo != null) {
                                            gpsPermissionDenied = true;
                                            handleDetectResult(uploadInfo.getBase64StrUpload(),
                                                    uploadInfo
                                                            .getS2iSlaviDetect(),
                                                    uploadInfo.getEvList(),
                                                    uploadInfo
                                                            .getOpenCVDetectResult
                                                                    (),
                                                    uploadInfo.isTakenPicture(),
                                                    uploadInfo.getQrCodeText(),
                                                    uploadInfo.getCodeType(),
                                                    uploadInfo.isShowFailResult(),
                                                    uploadInfo
                                                            .getThumbnailImageBase64());
                                        }
                                    } else {
                                        if (Manifest.permission.READ_PHONE_STATE.equals(missing.get(1))) {
                                            Toast.makeText(BaseS2iCameraActivity.this, R.string.s2i_permission_phone_denied_message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                            default:
                                Toast.makeText(BaseS2iCameraActivity.this, R.string.s2i_permission_phone_denied_message, Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Frame delivery is re-armed after any denial that left something missing.
                        startPreviewCallback();
                    }
                }
            });
            permissionAccessDialog.show();
        }
    }

    /**
     * Counts 3, 2, 1 over 3 s, refreshed every 200 ms. Example: 2800 ms left shows 2800/1000 + 1 =
     * 3, 1900 ms shows 2 and 400 ms shows 1. On finish miroCodeOptimize is set, the picture taken
     * and the mode's settings change applied.
     */
    @Override
    public void startCaptureCountdown() {
        mTvCapturePic.setText("3");
        mTvCapturePic.setVisibility(View.VISIBLE);
        new CountDownTimer(3000L, 200L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCapturePic.setText(String.valueOf((millisUntilFinished / 1000) + 1));
            }

            @Override
            public void onFinish() {
                miroCodeOptimize = true;
                mTvCapturePic.setVisibility(View.GONE);
                takePicture();
                currentScanMode.onSettingChange(false);
            }
        }.start();
    }

    /**
     * Clears the user's camera choice so the next client init may switch the camera API again.
     */
    @Override
    public void redoClientInit() {
        GlobInfo.setConfigValue("cameraChangeByUser", false);
        doClientInitRequest();
    }

    /**
     * Example: takePic on gives 1, off gives 2.
     */
    @Override
    public void resetCameraMode() {
        cameraMode = 2;
        if (GlobInfo.getConfigValue("takePic", Constants.isTakePic())) {
            cameraMode = 1;
        }
    }

    /**
     * Scanning counts as active only with preview enabled, no invalid-GPS dialog and no GPS tip.
     */
    @Override
    public boolean isScanning() {
        return previewEnabled && !gpsInvalidShown && gpsTipLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * Reloads torch and processing state from the mode, then rebuilds the mode's views unless a
     * location tip is showing.
     */
    protected void switchToFocusView() {
        RLog.i(TAG, "switchToFocusViewByScanMode");
        loadTorchState();
        if (isLocationTipShowing()) {
            return;
        }
        hideScanViews();
        initScanView();
    }

    private void cancelGpsRetry() {
        if (gpsRetryTimer != null) {
            gpsRetryTimer.cancel();
            gpsRetryTimer = null;
        }
    }

    /**
     * Shows the layout as a non-cancellable dialog held in gpsInvalidDialog, which blocks frames
     * while set. After a 401 it shows the expired-login text and its button opens login, keeping
     * tokenExpired under forced login; otherwise the button closes it, re-arms frames and clears
     * gpsInvalidShown. Always returns true.
     */
    private boolean showLayoutDialog(int layout) {
        final View s2iCustomSettingsView = LayoutInflater.from(this).inflate(layout, null);
        gpsInvalidDialog = new AlertDialog.Builder(this).create();
        gpsInvalidDialog.show();
        gpsInvalidDialog.setContentView(s2iCustomSettingsView);
        gpsInvalidDialog.setCanceledOnTouchOutside(false);
        gpsInvalidDialog.setCancelable(false);
        Button location_tip_btn_ok = s2iCustomSettingsView.findViewById(R.id.location_tip_btn_ok);
        if (tokenExpired) {
            TextView loginTips = s2iCustomSettingsView.findViewById(R.id.location_tip_tv_msg);
            loginTips.setText(R.string.s2i_login_token_expired);
            location_tip_btn_ok.setOnClickListener(btnView -> {
                if (!Constants.isForceLogin()) {
                    tokenExpired = false;
                }
                launchLogin();
                gpsInvalidDialog.dismiss();
                gpsInvalidDialog = null;
            });
        } else {
            location_tip_btn_ok.setOnClickListener(btnView -> {
                gpsInvalidDialog.dismiss();
                gpsInvalidDialog = null;
                startPreviewCallback();
                gpsInvalidShown = false;
            });
        }
        return true;
    }

    private void resetHelpCounts() {
        currentScanMode.resetHelpCounts();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }


}
