/*
 * Scan mode for hidden QR codes that builds on ShootingMode1ScanMode, installing its own views,
 * zeroing most native detection options and running its own detection task in place of the
 * parent's. Each camera frame goes to startDetect, which runs at most one LightDetectTask at a
 * time. The task crops the frame, has the OpenCV layer render a grayscale image of the hidden
 * code, shows that image and decodes it as an ordinary QR code. Decoded text opens either a web
 * view or the barcode result screen, and the barcodeOpened flag keeps one code from opening a
 * second screen. The symbol size and focus width live in GlobInfo globals that the views read
 * back.
 */
package com.selvara.activity.ScanMode;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.S2i.s2i.R;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iBarcodeActivity;
import com.selvara.activity.S2iWebViewActivity;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.camera.HiddenQrView;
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
import com.selvara.view.scan.HiddenQrcodeView;
import com.selvara.view.scan.NavigationSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan mode for hidden QR codes. It always keeps the ripple hidden, and it decodes the code in the
 * host app from a grayscale image that the OpenCV layer builds.
 */
public class ShootingMode6ScanMode extends ShootingMode1ScanMode {

    private static final String TAG = "b";
    /**
     * Last task started by startDetect; it is read only to check whether a task is still pending
     * or running.
     */
    private DetectTask lightDetectTask;
    /**
     * Set once a decoded code has opened a screen and cleared by the first frame that decodes no
     * text; only LightDetectTask.onPostExecute reads and writes it, on the UI thread.
     */
    private boolean barcodeOpened = false;

    public ShootingMode6ScanMode(ScanModeHost host, boolean b, CameraViewCallback callback) {
        super(host, b, callback);
        // These are called before setupNavigation has built the views. setRippleVisible is
        // overridden below and always passes false.
        setRippleVisible(false);
        onPreviewChange(false);
    }


    /**
     * 设置Symbol Size滑块的监听
     */
    private void setupSymbolSizeListener() {
        ((HiddenQrcodeView) scanView).setSymbolSizeSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the symbol size, so progress set on the bar from code
                // does not feed back into setSymbolSize.
                if (!fromUser) {
                    return;
                }

                setSymbolSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Frame delivery is re-armed both when a drag starts and when it ends.
                activityCallback.startPreviewCallback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activityCallback.startPreviewCallback();
            }
        });
    }

    /**
     * 更新Symbol Size显示状态
     */
    private void refreshSymbolSizeUi() {
        // Nothing is refreshed before setupNavigation has created the views.
        if (scanView != null) {
            // If scanView is not a HiddenQrcodeView or focusView is null, the exception is only
            // logged and the controls keep their old values.
            try {
                ((HiddenQrcodeView) scanView).setSymbolSizeProgress(GlobInfo.SYMBOL_SIZE);
                ((HiddenQrcodeView) scanView).setSymbolSizeRightText(String.valueOf(GlobInfo.SYMBOL_SIZE));
                focusView.postInvalidate();
            } catch (Exception e) {
                RLog.e(TAG, "setDebugFocusBoxSeekBar: boxseekbar is zero");
            }
        }
    }

    /**
     * 根据配置更新对焦框宽度，最大为屏幕宽度
     */
    @Override
    public void onResume() {
        if (scanView != null) {
            // The width is read from Constants, not from the GlobInfo global, so a width stored
            // there earlier is replaced below; non-positive values fall back to 10 and the result
            // is capped at the screen width.
            int customValue = Constants.getHiddenCodeFocusBoxWidth();
            if (customValue <= 0) {
                customValue = 10;
            }
            int screenWidth = GlobInfo.M_NSCREENWIDTH;
            customValue = (screenWidth < customValue) ? screenWidth : customValue;


            try {
                ((HiddenQrcodeView) scanView).setFocusProgress(customValue / 10);
                GlobInfo.S2I_HIDDEN_FOCUS_WIDTH = customValue;
                ((HiddenQrcodeView) scanView).setFocusRightText(String.valueOf(customValue));
                focusView.postInvalidate();
            } catch (Exception e) {
                RLog.e(TAG, "setDebugFocusBoxSeekBar: boxseekbar is zero");
            }
        }
    }


    @Override
    public boolean[] prepareNavigation() {
        // Clears any hint, turns the torch on and syncs the symbol size and debug state before the
        // mode is shown; both returned flags are false.
        showHintText(null, false);
        activityCallback.turnTorchOn();
        refreshSymbolSizeUi();
        updateDebugState();

        return new boolean[]{false, false};
    }

    /**
     * 导航栏按钮初始化
     */
    @Override
    protected void initNavigationButtons() {
        // After reset, back goes left and settings and flash go to RIGHT1 and RIGHT2; only
        // settings and flash get click listeners here, and hideUseLessButton runs once every
        // wanted button is visible.
        if (navigationSettingView != null) {
            navigationSettingView.reset();

            NavigationSettingView.ButtonType leftButton = NavigationSettingView.ButtonType.BACK;
            NavigationSettingView.ButtonType rightButton = NavigationSettingView.ButtonType.SETTING;
            NavigationSettingView.ButtonType midButton = NavigationSettingView.ButtonType.FLASH;

            navigationSettingView.initImageButton(leftButton, NavigationSettingView.ButtonLocation.LEFT);
            navigationSettingView.setButtonImage(leftButton, R.drawable.s2i_back);

            navigationSettingView.initImageButton(rightButton, NavigationSettingView.ButtonLocation.RIGHT1);
            navigationSettingView.initImageButton(midButton, NavigationSettingView.ButtonLocation.RIGHT2);
            navigationSettingView.setButtonImage(midButton, R.drawable.s2i_flash_open);
            navigationSettingView.setButtonImage(rightButton, R.drawable.s2i_home_settings);

            navigationSettingView.setButtonListener(midButton, flashClickListener);
            navigationSettingView.setButtonListener(rightButton, settingClickListener);
            navigationSettingView.setButtonVisibility(rightButton, View.VISIBLE);
            navigationSettingView.setButtonVisibility(leftButton, View.VISIBLE);
            navigationSettingView.setButtonVisibility(midButton, View.VISIBLE);
            navigationSettingView.hideUseLessButton();
        }
        // Runs even when there is no navigation view.
        refreshButtonColor();
    }


    @Override
    public OpenCVDetectParam createDetectParam() {
        // Starts from the parent's parameters and sets every option listed here to 0 except
        // camera_zoom_state, which is set to 1.
        OpenCVDetectParam detectParam = super.createDetectParam();
        detectParam.qrcode_with_selvara = 0;
        detectParam.border_size = 0;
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
        // The parent's name is computed and discarded; the hidden QR string is always returned.
        super.getModeName();
        return context.getString(R.string.s2i_scan_mode_hidden_qr);
    }

    @Override
    public ScanModel getScanModel() {
        return ScanModel.ENUM_SCAN_STATE_HIDDEN_QRCODE;
    }

    @Override
    public void onFocusChange(int progress, float offset, boolean show) {

    }

    @Override
    public void onValueChanged(int progress) {

    }

    /**
     * Empty, so the onPreviewChange(false) calls in the constructor, setupNavigation and initView
     * do nothing in this class.
     */
    @Override
    public void onPreviewChange(boolean previewing) {

    }

    @Override
    public int getScanModeIndex() {
        return 6;
    }

    @Override
    public void setZoomSeekBarListener() {
        // The parent's zoom listener is installed first; the symbol size listener then casts
        // scanView, which must already be a HiddenQrcodeView.
        super.setZoomSeekBarListener();
        setupSymbolSizeListener();
    }

    @Override
    protected void setupNavigation() {
        // scanView and focusView are assigned after the parent's setup, so these hidden QR views
        // replace any the parent created; detectParam must be ready before focusView receives it.
        super.setupNavigation();
        scanView = new HiddenQrcodeView(context);
        focusView = new HiddenQrView(context);
        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_hidden_qr));
        focusView.setDetectParam(detectParam);
        setRippleVisible(false);
        onPreviewChange(false);
        initNavigationButtons();
        refreshSymbolSizeUi();
    }


    /**
     * 设置symbol size的值
     */
    private void setSymbolSize(int value) {
        // The value goes into the shared global and refreshSymbolSizeUi reads it back for the bar
        // and label; the hint and the detection outline are then cleared.
        GlobInfo.SYMBOL_SIZE = value;

        refreshSymbolSizeUi();
        showHintText(null, false);
        focusView.setShowDetect(false);
    }

    /**
     * 将对焦View和扫描View添加到布局中
     */
    @Override
    public void initView(RelativeLayout layout) {
        // Removing a view that is already in this layout avoids addView's exception for a child
        // that has a parent, and puts it back at a fixed index: focusView at 2 with scanView above
        // it at 3.
        if (focusView != null) {
            if (focusView.getParent() == layout) {
                layout.removeView(focusView);
            }
            focusView.setVisibility(View.VISIBLE);
            layout.addView(focusView, 2);
        }
        if (scanView != null) {
            if (scanView.getParent() == layout) {
                layout.removeView(scanView);
            }
            scanView.setVisibility(View.VISIBLE);
            layout.addView(scanView, 3);
            updateGifVisible();
        }
        setRippleVisible(false);
        onPreviewChange(false);
        initNavigationButtons();
        refreshSymbolSizeUi();
    }

    /**
     * 重置相机并设置相机的放大倍数
     */
    @Override
    public boolean resetCamera(int zoom) {
        // The zoom argument is ignored. The camera is always reset with this mode's maximum zoom.
        super.resetCamera(getZoomMax());

        RLog.i(TAG, "initZoomAndFlash:ENUM_SCAN_STATE_MACRO=");
        activityCallback.turnTorchOn();
        // The torch is switched on before the zoom is applied; the method always returns false.
        final int openCvZoom = getOpenCvZoom(activityCallback);
        // The OpenCV zoom read from Constants is applied as the camera zoom.
        activityCallback.applyZoom(openCvZoom);
        return false;

    }

    @Override
    void onFocusWidthChanged(int progress) {
        // Converts the ten-pixel bar step to pixels, e.g. progress 45 gives 450; onResume then
        // rereads the width from Constants and writes that value into the same global.
        GlobInfo.S2I_HIDDEN_FOCUS_WIDTH = progress * 10;
        onResume();
        showHintText(null, false);
        focusView.setShowDetect(false);
    }

    @Override
    public SlaviDetectParam getSlaviDetectParam(Rect mCropRect) {
        SlaviDetectParam slaviDetectParam = super.getSlaviDetectParam(mCropRect);
        // The 640 size and zero border match the 640 and 0 that getCropRect passes to getCropArea,
        // so these values must change together.
        slaviDetectParam.resize_width = 640;
        slaviDetectParam.resize_height = 640;
        slaviDetectParam.border_size = 0;
        slaviDetectParam.color_channel = 0;
        slaviDetectParam.improve_histogram = 0;
        return slaviDetectParam;
    }

    @Override
    public void setRippleVisible(boolean visible) {
        // Whatever value comes in, the ripple stays hidden.
        super.setRippleVisible(false);
    }

    @Override
    public Rect getCropRect(int width, int height, OpenCVUtils utils) {
        Rect cropRect = new Rect();
        cropRect = utils.getCropArea(width, height, GlobInfo.M_NSCREENHEIGHT, Constants.getHiddenCodeFocusBoxWidth(), 0, 640, cropRect);
        return cropRect;
    }

    @Override
    public void startDetect(byte[] data, long dataLength, int width, int height, int imageType, boolean focused, List ev, float focusDistance) {
        // Frames that arrive while a task is pending or running are dropped, not queued.
        if (lightDetectTask != null && lightDetectTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        lightDetectTask = new LightDetectTask(this, data, dataLength, width, height, imageType, focused, ev, focusDistance);
        lightDetectTask.execute();
    }

    @Override
    public int getOpenCvZoom(CameraViewCallback callback) {
        return Constants.getHiddenCodeZoom(callback);
    }

    /**
     * 按方向（0：下一个，1：上一个）从列表中取出相邻的扫描模式
     */
    @Override
    public BaseScanMode createMode(int direction, ArrayList list) {
        super.createMode(direction, list);
        // With list [A, this, C], direction 0 selects C and direction 1 selects A. When this mode
        // is last, direction 0 clamps to the last index and stays on this mode, and when it is
        // first, direction 1 leaves selected at 0. A list without this mode, or any other
        // direction, selects index 0.
        if (list.size() > 0) {
            int selected = 0;
            int index = 0;
            while (index < list.size()) {
                if (((BaseScanMode) list.get(index)).getScanModel() != getScanModel()) {
                    index++;
                    continue;
                }
                int target;
                if (direction == 0) {
                    target = index + 1;
                } else if (direction == 1) {
                    target = index - 1;
                } else {
                    target = 0;
                }
                if (target >= list.size()) {
                    selected = list.size() - 1;
                } else if (target >= 0) {
                    selected = target;
                }
                break;
            }
            return (BaseScanMode) list.get(selected);
        }
        // An empty list falls back to a new mode-1 scan mode.
        return new ShootingMode1ScanMode(host, showBack, activityCallback);
    }


    @Override
    protected void onHelpShown(HelpModel helpModel) {

    }

    @Override
    protected boolean checkUpload(int direction) {
        return true;
    }

    @Override
    protected void onHelpStart(HelpModel startHelpModel) {

    }

    @Override
    public int getScanType() {
        return 4;
    }

    @Override
    public void onFlashChange(int state) {

    }

    /**
     * 判断扫描内容是否为可在网页中打开的地址（http/https或不带协议的codescan地址）
     */
    private static boolean isWebAddress(String text) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            return true;
        }
        if (!text.contains("codescan.example")) {
            return false;
        }
        String scheme = Uri.parse(text).getScheme();
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 暗码功能使用的DetectTask
     */
    protected static class LightDetectTask extends DetectTask {
        private String decodedText;

        /**
         * Stores the frame and its settings in the inherited fields that doInBackground reads.
         */
        LightDetectTask(BaseScanMode baseScanMode, byte[] data, long dataLength, int width, int height, int imageType, boolean focused, List ev, float focusDistance) {
            super(baseScanMode, data, dataLength, width, height, imageType, focused, ev, focusDistance);
            this.baseScanMode = baseScanMode;
            this.dataLength = dataLength;
            this.data = data;
            this.imageWidth = width;
            this.imageHeight = height;
            this.imageType = imageType;
            this.takenPicture = focused;
            this.evList = ev;
            this.focusDistance = focusDistance;
        }

        @Override
        protected SlaviDetectResult doInBackground(String... params) {
            if (openCVUtils == null) {
                openCVUtils = new OpenCVUtils();
            }
            // 获取相机取到的图像与屏幕上显示的图像的裁剪关系
            frame = baseScanMode.getCropRect(imageHeight, imageWidth, openCVUtils);
            slaviDetectParam = baseScanMode.getSlaviDetectParam(frame);


            // Sized as resize_width squared, e.g. 640 × 640 = 409600 bytes; the native call below
            // fills it with the gray image that grayToBitmap reads.
            byte[] grayData = new byte[slaviDetectParam.resize_width * slaviDetectParam.resize_width];

            String s = "";

            if (imageType != 8)
                dataLength = imageWidth;

            openCVUtils.s2iOpencvHiddenQrcode(data, imageWidth, imageHeight, imageType, 0, 0, slaviDetectParam, grayData, s);

            debugBitmap = ImageUtil.grayToBitmap(grayData, slaviDetectParam.resize_width, slaviDetectParam.resize_height);

            if (debugBitmap != null) {
                decodedText = QrCodeUtils.decodeQr(debugBitmap);
            }
            // The result is always null; onPostExecute works from debugBitmap and decodedText
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(SlaviDetectResult result) {
            // The rendered image is shown whenever one was built, whether or not it decoded.
            if (debugBitmap != null)
                ((HiddenQrcodeView) baseScanMode.scanView).setHiddenImageViewShow(debugBitmap);

            // If a code stays in view, the first decoded frame opens one screen and later frames
            // with text are ignored while barcodeOpened is true. A single frame with no text
            // re-arms the flag, so the next decode opens a screen again.
            if (!TextUtils.isEmpty(decodedText) && !((ShootingMode6ScanMode) baseScanMode).barcodeOpened) {
                if (isWebAddress(decodedText)) {
                    baseScanMode.context.startActivity(new Intent(baseScanMode.context, S2iWebViewActivity.class).putExtra("webSiteTitle", R.string.s2i_qr_scan_title).putExtra("webSiteUrl", decodedText));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("qrContent", decodedText);
                    baseScanMode.context.startActivity(new Intent(baseScanMode.context, S2iBarcodeActivity.class).putExtras(bundle));
                }
                ((ShootingMode6ScanMode) baseScanMode).barcodeOpened = true;
            } else if (TextUtils.isEmpty(decodedText)) {
                ((ShootingMode6ScanMode) baseScanMode).barcodeOpened = false;
            }
            // Frame delivery is re-armed after every frame, whether or not a code was found.
            baseScanMode.activityCallback.startPreviewCallback();
        }
    }

}
