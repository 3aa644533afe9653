/*
 * QR and barcode scan mode. Each preview frame passed to startDetect goes to a background
 * DecodeTask. The task turns the NV21 frame into a downsampled bitmap, decodes it with HMS Scan
 * Kit (using ZXing only if that call throws) and measures brightness. The previewBusy flag gates
 * frames: it is set when a decode starts and cleared when the task posts back, and on a "CRUISE"
 * device it is set with nothing to clear it. On the UI thread the task shows the torch toggle when
 * the frame is too dark, then either hands the text straight to the host or checks it against a
 * white/black list and opens a page, a barcode screen or an error dialog. A frame with no result
 * restarts frame delivery.
 */
package com.selvara.activity.ScanMode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.google.zxing.Result;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iBarcodeActivity;
import com.selvara.activity.S2iWebViewActivity;
import com.selvara.camera.FocusView;
import com.selvara.camera.QrFocusView;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.QrCodeUtils;
import com.selvara.util.RLog;
import com.selvara.view.scan.NavigationSettingView;
import com.selvara.view.scan.QrView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShootingMode3ScanMode extends BaseScanMode {

    protected static final String TAG = "j";

    /**
     * Static, so a dialog that is already up is shared by every instance and prepareNavigation
     * will not stack a second one; it is cleared only by the dialog's OK button.
     */
    private static AlertDialog unsupportedDialog = null;
    private DecodeTask decodeTask = null;
    /**
     * When true, startDetect drops frames; it is cleared in onPostExecute and by the
     * blocked-dialog confirm button.
     */
    private boolean previewBusy = false;

    public ShootingMode3ScanMode(ScanModeHost host, boolean showCancelButton, CameraViewCallback callback) {
        super(host, showCancelButton, callback);
        setupNavigation();
    }

    @Override
    public boolean[] prepareNavigation() {
        super.prepareNavigation();
        // The hint is hidden, the torch is forced off and the fixed QR zoom is applied each time
        // this mode is entered.
        showHintText(null, false);

        activityCallback.turnTorchOff();
        activityCallback.applyZoom(Constants.QR_ZOOM);
        if ("CRUISE".equals(Constants.getDeviceType())) { //巡航摄像不支持扫码功能
            // Left set, so every later frame is rejected in startDetect.
            previewBusy = true;
            if (unsupportedDialog == null)
                showUnsupportedDeviceDialog(context);
        }
        // Both flags are false, unlike the document mode, which can set the first one from the
        // flash setting.
        return new boolean[]{false, false};
    }

    @Override
    protected void initNavigationButtons() {
        super.initNavigationButtons();
        if(navigationSettingView!=null){
            navigationSettingView.reset();
            if(!showBack){
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
            }else {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
                // The back button is hidden when isShowingBackButton() returns true and shown
                // otherwise.
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK,  isShowingBackButton() ? View.GONE : View.VISIBLE);
            }
            // Whatever the branch above chose, the final settings visibility is decided here by
            // Constants.isShowSettings().
            if(Constants.isShowSettings()){
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
            }else{
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.GONE);
            }
            navigationSettingView.hideUseLessButton();
        }
        refreshButtonColor();
    }

    @Override
    public boolean resetCamera(int zoom) {
        super.resetCamera(zoom);
        RLog.i(TAG, "initZoomAndFlash " + zoom);
        return false;
    }

    @Override
    public FocusView getFocusView() {
        return focusView;
    }

    @Override
    public void setSkipPreviewDetect(boolean isSkip) {
        // The isSkip argument is ignored; the skip-detect checkbox is always hidden in QR mode.
        if (scanView != null) {
            scanView.setSkipDetectCheckBoxVisibility(View.GONE);
        }
    }

    @Override
    public int getZoomProgress() {
        return Constants.QR_ZOOM;
    }

    @Override
    public String getModeName() {
        super.getModeName();
        return context.getString(R.string.s2i_scan_mode_qr);
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_QRCODE;
    }

    @Override
    protected void updateGifVisible() {
        Log.d(TAG, "initTipGif: hel");//do nothing here
    }

    @Override
    protected void setupNavigation() {
        super.setupNavigation();
        // The QR view and focus overlay replace whatever the superclass set up. initView later
        // adds both to the root layout.
        scanView = new QrView(context);
        focusView = new QrFocusView(context);
        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_qr));
        ((QrView) scanView).setLightChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                activityCallback.turnTorchOn();
                // The user's torch choice is recorded globally so that onCameraStateChange keeps
                // the toggle visible while the light is on.
                GlobInfo.QR_OPEN_LIGHT = true;
            } else {
                activityCallback.turnTorchOff();
                GlobInfo.QR_OPEN_LIGHT = false;
            }
        });
        // The light toggle is placed relative to the focus view only after the scan view has been
        // laid out. The null check covers a focus view that is gone by the time the post runs.
        scanView.post(() -> {
            if (focusView == null)
                return;
            ((QrView) scanView).setLightPosition(focusView);
        });
        initNavigationButtons();
    }

    @Override
    public void initView(RelativeLayout activity_root_layout) {

        if (focusView != null) {
            // addView throws if the child still has a parent, so a view left in this same layout
            // is removed first. The indices 2 and 3 keep the focus overlay below the scan view.
            if (focusView.getParent() == activity_root_layout) {
                activity_root_layout.removeView(focusView);
            }
            focusView.setVisibility(View.VISIBLE);
            activity_root_layout.addView(focusView, 2);
        }
        if (scanView != null) {
            try {
                // The same re-add is done for the scan view. Any exception, such as a parent that
                // is a different layout, is logged instead of propagated.
                if (scanView.getParent() == activity_root_layout) {
                    activity_root_layout.removeView(scanView);
                    RLog.i("允许LupeScan:removeView-focusView");
                }
                scanView.setVisibility(View.VISIBLE);
                activity_root_layout.addView(scanView, 3);
                scanView.setHintVisible(View.GONE);
                updateGifVisible();
            } catch (Exception e) {
                RLog.e(TAG, "addFocusViewToSuperview: error", e);
            }
        }
        setRippleVisible(false);
    }

    private static void showUnsupportedDeviceDialog(Context context) {
        View viewDialog = LayoutInflater.from(context)
                .inflate(R.layout.dialog_s2i_exit_confirm, new RelativeLayout(context), false);
        RelativeLayout rlExit = viewDialog.findViewById(R.id.rl_exit);
        // The dialog is shown before setContentView, and the custom layout replaces the default
        // AlertDialog content.
        unsupportedDialog = new AlertDialog.Builder(context).create();
        unsupportedDialog.show();
        unsupportedDialog.setContentView(rlExit);
        unsupportedDialog.setCanceledOnTouchOutside(false);
        // Back and outside taps cannot dismiss it; only the OK button below does.
        unsupportedDialog.setCancelable(false);
        Button btnOK = rlExit.findViewById(R.id.grain_tip_btn_ok);
        LinearLayout llBtnCancel = rlExit.findViewById(R.id.btn_cancel_layout);
        // The cancel button is hidden, so OK is the only action.
        llBtnCancel.setVisibility(View.GONE);
        TextView tvDialog = rlExit.findViewById(R.id.location_tip_tv_msg);
        tvDialog.setText("此设备不支持扫一扫功能");
        btnOK.setText(R.string.s2i_btn_confirm);
        btnOK.setOnClickListener(v -> {
            unsupportedDialog.dismiss();
            // Clearing the static field lets a later prepareNavigation on a CRUISE device show the
            // dialog again.
            unsupportedDialog = null;
        });
    }

    @Override
    public void onCameraStateChange(boolean tooDark) {
        // tooDark comes from the brightness check in DecodeTask. When the frame is bright enough,
        // the toggle is hidden only if the user has not turned the torch on.
        if (tooDark) {
            ((QrView) scanView).setLightVisibility(View.VISIBLE);
        } else {
            if (!GlobInfo.QR_OPEN_LIGHT)
                ((QrView) scanView).setLightVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent e, RelativeLayout activity_root_layout, int orientation) {
        super.onTouchEvent(e, activity_root_layout, orientation);
        if (scanView != null) {
            scanView.setHintVisible(View.GONE);
        }
    }

    @Override
    public BaseScanMode createMode(int direction, ArrayList arrayList) {
        super.createMode(direction, arrayList);
        BaseScanMode mode = null;
        if (arrayList.size() > 0) {
            int currentIndex = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                // This finds the position of this mode's ScanModel in the list. If nothing
                // matches, currentIndex stays 0 and the first mode is returned.
                if (((BaseScanMode) arrayList.get(i)).getScanModel() == getScanModel()) {
                    currentIndex = i;
                    // Direction 0 steps forward, 1 steps back, and any other value jumps to the
                    // first entry. For example, with [A, QR, B], 0 gives B and 1 gives A.
                    if (direction == 0) {
                        currentIndex++;
                    } else if (direction == 1) {
                        currentIndex--;
                    } else {
                        currentIndex = 0;
                    }
                    //确保不越界
                    if (currentIndex >= arrayList.size()) {
                        // Clamping keeps the last mode when stepping past the end: with QR last,
                        // direction 0 returns QR itself.
                        currentIndex = arrayList.size() - 1;
                    } else if (currentIndex < 0) {
                        currentIndex = 0;
                    }
                    break;
                }
            }
            mode = (BaseScanMode) arrayList.get(currentIndex);
        } else {
            RLog.i(TAG, "nNextModelIndex=0");
            for (Object o : arrayList) {
                BaseScanMode mode1 = (BaseScanMode) o;
                if (mode1.getScanModel() == getScanModel()) {
                    mode = mode1;
                    break;
                }
            }
            if (mode == null) {
                mode = (BaseScanMode) arrayList.get(0);
            }
        }
        return mode;
    }

    @Override
    public void startDetect(byte[] data, long timestamp, int width, int height, int orientation, boolean triggerByTimer, List autoFocusCameraAreaList, float maxContinuousVideoPicture) {
        RLog.i(TAG, "handlePreviewImageData " + previewBusy);
        // While a decode is pending or the device is unsupported, the frame is dropped and the
        // activity is told not to skip detection.
        if (previewBusy) {
            activityCallback.setSkipPreviewDetect(false);
            return;
        }
        // The flag is set before the task check, so it stays set if an unfinished task makes the
        // method return. It is cleared again in that task's onPostExecute.
        previewBusy = true;
        try {
            if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED)
                return;
            // The task keeps a reference to the frame buffer rather than a copy, and it runs on
            // AsyncTask's default executor.
            decodeTask = new DecodeTask(this, data, width, height, orientation);
            decodeTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            // If creating or starting the task fails, the gate is reopened so the next frame can
            // be tried.
            previewBusy = false;
            activityCallback.setSkipPreviewDetect(false);
        }
    }

    @Override
    public void onValueChanged(int value) {

    }

    @Override
    public void onDetectResult(SlaviDetectResult result) {
        Log.d(TAG, "addAssistInfo: uu");//do nothing
    }

    @Override
    public synchronized void showGif(Context context, int gifId) {
        Log.d(TAG, "showGifTip: dfjkd");//do nothing
    }

    @Override
    public boolean showHintText(Integer nId, boolean isRight) {
        return false;
    }

    /**
     * modeView工具栏中的index
     */
    @Override
    public int getScanModeIndex() {
        return 3;
    }

    @Override
    public int getScanType() {
        return 7;
    }

    //异步识别二维码任务
    private static class DecodeTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * resultText and formatName are filled in the background and read in onPostExecute. An
         * empty or null resultText means no code was found.
         */
        private String resultText;
        String formatName;
        int orientation;
        Result zxingResult;

        private final BaseScanMode scanMode;
        private final byte[] imageData;
        private final int width;
        private final int height;

        DecodeTask(BaseScanMode scanMode, byte[] imageData, int width, int height, int orientation) {
            this.scanMode = scanMode;
            this.imageData = imageData;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // NV21 is compressed to JPEG at quality 50 and then decoded back into a bitmap with
            // subsampling. For example, a 1920-wide frame uses inSampleSize 2, giving a 960-wide
            // bitmap, while a 2560-wide frame uses 4, giving 640.
            YuvImage yuvImage = new YuvImage(imageData, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 50, out);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = width > 2000 ? 4 : 2;
            // The JPEG bytes are copied out twice here, once for the data and once for the length.
            // A decode failure returns false, which onPostExecute treats as not too dark and a
            // frame without a result.
            Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.toByteArray().length, options);
            if (bitmap == null) {
                return false;
            }

            // Photo mode is set and the scan-type mask is passed as given.
            HmsScanAnalyzerOptions options1 = new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(8191).setPhotoMode(true).create();
            try {
                HmsScan[] hmsScan = ScanUtil.decodeWithBitmap(scanMode.context, bitmap, options1);
                // Only the first result is used. A scanType other than 1, 128 or -1 leaves
                // formatName null.
                if (hmsScan != null && hmsScan.length != 0) {
                    HmsScan qrMark = hmsScan[0];
                    resultText = qrMark.originalValue;

                    //二维码及条形码类型
                    switch (qrMark.scanType) {
                        case 1:
                            formatName = "QR_CODE";
                            break;
                        case 128:
                            formatName = "BAR_CODE";
                            break;
                        case -1:
                            formatName = "UNKNOWN";
                            break;
                    }
                }
            } catch (Throwable e) {
                // ZXing runs only when the HMS call throws. An empty or null HMS result does not
                // fall back.
                zxingResult = QrCodeUtils.decodeBarcode(bitmap, true);
                if (zxingResult != null) {
                    resultText = zxingResult.getText();
                    formatName = zxingResult.getBarcodeFormat().name();
                    RLog.i(TAG, "decodeQR " + zxingResult.getBarcodeFormat());
                    RLog.i(TAG, "decodeQR " + zxingResult.getText());
                }
            }

            // Brightness is measured on the original full-size NV21 data, not on the downsampled
            // bitmap. The frame counts as too dark when it falls below the min_brightness of the
            // mode's detect parameters.
            float bright = BaseScanMode.openCVUtils.checkBrightCustomPercent(imageData, width, height, 1);
            return bright < scanMode.createDetectParam().min_brightness;
        }

        @Override
        protected void onPostExecute(Boolean tooDark) {
            // The torch toggle is updated for every finished frame, whether or not a code was
            // found.
            scanMode.onCameraStateChange(tooDark);
            if (!TextUtils.isEmpty(resultText)) {
                // 结果处理
                if (GlobInfo.getConfigValue("trace_callback", false)) {
                    scanMode.host.handleDetectResult(resultText, null, null, null, false, formatName, 24, true, null);
                } else {
                    // Only a positive ret lets the content through. -1 picks the whitelist
                    // message, and any other non-positive value picks the blacklist message.
                    int ret = Constants.checkQrCodeWhiteBlackList(Constants.getSoftware(), resultText);
                    RLog.i(TAG, "checkQrCodeWhiteBlackList ret: " + ret);
                    if (ret > 0) {
                        /**
                         * qr里面的内容是http或者https网址,用S2iWebViewActivity打开
                         *          否则用S2iBarcodeActivity打开
                         */
                        if (resultText.startsWith("http://") || resultText.startsWith("https://")) {
                            scanMode.context.startActivity(new Intent(scanMode.context, S2iWebViewActivity.class)
                                    .putExtra("webSiteTitle", R.string.s2i_qr_scan_title)
                                    .putExtra("webSiteUrl", resultText));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("qrContent", resultText);
                            Intent intent = new Intent(scanMode.context, S2iBarcodeActivity.class)
                                    .putExtras(bundle);
                            scanMode.context.startActivity(intent);
                        }
                    } else {
                        String msg = scanMode.context.getString(R.string.s2i_qrcode_blacklist_blocked);
                        if (ret == -1) {
                            msg = scanMode.context.getString(R.string.s2i_qrcode_whitelist_blocked);
                        }
                        // On confirm, the gate is reopened and frame delivery restarts, so
                        // scanning resumes only after the user dismisses the dialog.
                        GlobInfo.createLoupeTipDialog2(scanMode.context,
                                scanMode.context.getString(R.string.s2i_dialog_error_title), msg, () -> {
                                    RLog.i(TAG, "Alert dialog confirm button clicked");
                                    if (scanMode instanceof ShootingMode3ScanMode) {
                                        ((ShootingMode3ScanMode) scanMode).previewBusy = false;
                                        scanMode.activityCallback.startPreviewCallback();
                                    }
                                });
                    }
                }
            } else {
                // A frame with no result re-arms frame delivery.
                scanMode.activityCallback.startPreviewCallback();
            }
            // The gate is reopened after every result path. After a launched screen, though, frame
            // delivery is not restarted here.
            if (scanMode instanceof ShootingMode3ScanMode)
                ((ShootingMode3ScanMode) scanMode).previewBusy = false;
        }
    }
}
