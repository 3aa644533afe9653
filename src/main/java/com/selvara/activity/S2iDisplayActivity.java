/*
 * Loads a picture from the launching intent, runs a native detection pass on it in the background,
 * and then lets the user confirm the result and send it for remote decoding. onCreate reads the
 * screen size and lays out the crop box, then init creates the detector and, when the view state
 * is FROMLOAD, calls loadPicture, which decodes the image and starts DetectTask. DetectTask writes
 * slaviResult, shapeResult, detectRect and pictureBytes back onto the activity, and requestDetect
 * later reads them to build the decode request. Drag and pinch gestures move and scale the capture
 * rectangle only while detection has not succeeded. The decode callback dismisses the progress
 * dialog and hands the response to the next screen through a sticky EventBus message.
 */
package com.selvara.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.camera.CaptureView;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.main.S2iClientManager;
import com.selvara.net.DecodeRequest;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;

import ui.loading.LoadingDialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class S2iDisplayActivity extends AbsBaseActivity implements View.OnClickListener {
    private int screenWidth;
    private int screenHeight;
    //界面元素
    private TextView debugTextView;    //调试信息
    /**
     * Overlay that holds the loaded picture and the capture rectangle; it is shown again once
     * DetectTask finishes, and its bitmaps are detached in onDestroy.
     */
    private CaptureView captureView;    //裁切框
    private Dialog progressDialog;
    private Bitmap cropBitmap;
    /**
     * Created in init before loadPicture can start DetectTask, which calls it off the main thread;
     * requestDetect calls it again to encode the pixels.
     */
    private OpenCVUtils detector;
    /**
     * Filled by DetectTask.doInBackground on a worker thread and later read by requestDetect, so a
     * decode request only carries data after detection has run.
     */
    private SlaviDetectResult slaviResult;
    private OpenCVDetectResult shapeResult;
    private String imageBase64;    //图片
    /**
     * Region passed to the detection parameters; it always starts at the origin and is capped at
     * 1000 by 1000 pixels.
     */
    private Rect detectRect;
    /**
     * Replaced from the intent extra in init and again in requestDetect, so this default only
     * applies before init runs.
     */
    private CameraViewState viewState = CameraViewState.CAMERAVIEWSTATE_FROMCAMERAVIEW;    //查看界面来源

    private Bitmap picture = null;
    private final PointF downPoint = new PointF();
    private final PointF midPoint = new PointF();
    private float startSpacing = 0;
    private TouchState touchState = TouchState.TOUCHSTATE_NONE;

    /**
     * Ratio of screen width to the GlobInfo reference width; layoutCaptureView uses it to scale
     * the inset of the initial rectangle.
     */
    protected float scale = 0;
    /**
     * Output buffer sized resize_width times resize_height from the detection parameters; the
     * native call fills it, and requestDetect encodes it to base64.
     */
    private byte[] pictureBytes;
    /**
     * Once true, onTouchEvent stops forwarding gestures, so the box stays on the detected region.
     */
    private boolean detectSucceeded = false;
    private Bitmap rectBitmap = null;

    public static String bmpPathKey = "BmpPath";

    private enum TouchState {
        TOUCHSTATE_NONE, TOUCHSTATE_DRAG, TOUCHSTATE_ZOOM
    }

    public enum CameraViewState {
        CAMERAVIEWSTATE_FROMLOAD, CAMERAVIEWSTATE_FROMRESULT, CAMERAVIEWSTATE_FROMCAMERAVIEW, CAMERAVIEWSTATE_FROMCAMERA2
    }

    /**
     * Dismisses a visible progress dialog before finishing, so it is not left showing over a
     * closing activity.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }
    };

    /**
     * Built with the activity as its context at field initialisation; onDestroy calls
     * recycleBitmap on it.
     */
    private final LoadingDialogHelper loadingDialog = new LoadingDialogHelper(this);

    /**
     * Both bottom layouts share onClick, which tells them apart by view id.
     */
    private void bindViews() {
        RelativeLayout pai_bottom_layout = findViewById(R.id.capture_rlayout_pai);
        RelativeLayout repai_bottom_layout = findViewById(R.id.capture_rlayout_repai);

        pai_bottom_layout.setOnClickListener(this);
        repai_bottom_layout.setOnClickListener(this);

        //显示textView
        debugTextView = findViewById(R.id.debugTextView);
    }

    /**
     * Centres a square target rectangle whose side is the shorter screen edge minus 100 pixels on
     * each side. For example, on a 1080 by 1920 screen the side is 880, so the rectangle runs from
     * (100, 520) to (980, 1400). The initial capture rectangle keeps that width, but its top and
     * bottom move inward by 50 times scale; with scale 1 it spans top 570 to bottom 1350.
     */
    private void layoutCaptureView() {
        int realWidth = Math.min(screenWidth, screenHeight);

        int deltaBorderForBox = 100;

        int dstPointWidth = realWidth - deltaBorderForBox * 2;
        int dstPointLeft = (screenWidth - dstPointWidth) / 2;
        int dstPointTop = (screenHeight - dstPointWidth) / 2;
        int dstPointRight = dstPointLeft + dstPointWidth;
        int dstPointBottom = dstPointWidth + dstPointTop;
        captureView.setDstRect(dstPointLeft, dstPointTop, dstPointRight, dstPointBottom);

        float init_border = 50 * scale;
        int initSrcPointLeft = dstPointLeft;
        int initSrcPointTop = (int) (dstPointTop + init_border);
        int initSrcPointRight = dstPointRight;
        int initSrcPointBottom = (int) (dstPointBottom - init_border);
        captureView.setRect(initSrcPointLeft, initSrcPointTop, initSrcPointRight, initSrcPointBottom);
    }

    /**
     * Decodes the image behind the intent's data Uri in two passes. The first pass reads only the
     * bounds. The second pass decodes the pixels, at half width and half height when the source is
     * wider than 5000 pixels. The stream is opened twice because the bounds pass consumes the
     * first one.
     */
    private void loadPicture() {
        Intent intent = getIntent();
        Uri imageUri = intent.getData();
        if (imageUri != null) {
            try {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, option);

                int width = option.outWidth;

                if (width > 5000) {
                    option.inSampleSize = 2;
                }
                option.inJustDecodeBounds = false;
                picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, option);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // A missing Uri, a missing file or a failed decode all leave picture null, and the screen
        // closes without running detection.
        if (picture == null) {
            finish();
            return;
        }

        // Starts empty and is filled from the decoded picture.
        byte[] bytes = new byte[0];

        if (picture != null) {
            // Lossless PNG bytes of the whole picture are handed to the native detector as its
            // input buffer.
            bytes = bitmapToBytes(picture);
        }

        // Detection runs asynchronously, so the captureView setup below happens first;
        // onPostExecute then replaces the whole-picture rectangle set on it.
        DetectTask task = new DetectTask(this, bytes);
        task.execute();


        captureView.setLoadPic(picture);
        captureView.setCapturePic(picture);

        captureView.setCapRectSrc(0, 0, picture.getWidth(), picture.getHeight());
    }

    /**
     * Holds the activity weakly so the running task does not keep a finished activity alive.
     * onPreExecute hides the crop box until a result is available.
     */
    private static class DetectTask extends AsyncTask<String, Void, SlaviDetectResult> {

        private final WeakReference activityWeakRef;
        private final byte[] bytes;

        DetectTask(S2iDisplayActivity activity, byte[] bytes) {
            this.activityWeakRef = new WeakReference<>(activity);
            this.bytes = bytes;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((S2iDisplayActivity) activityWeakRef.get()).captureView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected SlaviDetectResult doInBackground(String... arg0) {
            // Returns null if the activity is already gone or its picture has been recycled by
            // onDestroy.
            S2iDisplayActivity activity = (S2iDisplayActivity) activityWeakRef.get();
            Bitmap picture = activity == null ? null : activity.picture;
            if (picture == null || picture.isRecycled()) {
                return null;
            }
            activity.slaviResult = new SlaviDetectResult();
            // A picture of 3000 by 2000 gives a detect rect of (0, 0, 1000, 1000), while one of
            // 800 by 600 keeps the full (0, 0, 800, 600).
            activity.detectRect = new Rect(0, 0, picture.getWidth(), picture.getHeight());
            if (picture.getWidth() > 1000 || picture.getHeight() > 1000) {
                activity.detectRect = new Rect(0, 0, 1000, 1000);
            }
            SlaviDetectParam param = Constants.getSlaviDetectParam(activity.detectRect);
            param.image_rotate = 0;

            //调用s2iOpencvSlaviDetect方法检测照片
            activity.shapeResult = new OpenCVDetectResult();
            activity.pictureBytes = new byte[param.resize_width * param.resize_height];
            activity.detector.s2iOpencvSlaviDetect(bytes, bytes.length, picture.getHeight(), 8, param, activity.slaviResult, Constants.getOpenCvDefaultParam(), activity.shapeResult, activity.pictureBytes, "");
            return activity.slaviResult;
        }

        /**
         * Builds the debug line from the device config thresholds when the client config exposes
         * one. Otherwise it uses fixed thresholds of 200 and 50 when NativeSetting is on, and
         * leaves the line empty when it is off. Any exception in this method is caught and
         * printed, which leaves the box and dialog as they were.
         */
        @Override
        protected void onPostExecute(SlaviDetectResult result) {
            try {

                //展示相关检测参数
                StringBuilder detailDetectResult = new StringBuilder();

                if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
                    DeviceConfig deviceConfig = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig();
                    detailDetectResult.append(String.format(Locale.CHINA, "sharpness: %d > %d", result.sharpness, deviceConfig.getOpencvMinSharpness()));
                    detailDetectResult.append(" ");
                    detailDetectResult.append(String.format(Locale.CHINA, "brightness: %d > %d", result.brightness, deviceConfig.getOpencvMinBrightness()));
                    detailDetectResult.append(" ");
                    detailDetectResult.append(String.format(Locale.CHINA, "detected_color_channel: %d", result.detected_color_channel));
                    detailDetectResult.append(" ");
                    detailDetectResult.append(String.format(Locale.CHINA, "detectState: %d", result.detectState));
                } else if (GlobInfo.getConfigValue("NativeSetting", false)) {
                    detailDetectResult.append(String.format(Locale.CHINA, "sharpness: %d > %d", result.sharpness, 200));
                    detailDetectResult.append(" ");
                    detailDetectResult.append(String.format(Locale.CHINA, "brightness: %d > %d", result.brightness, 50));
                    detailDetectResult.append(" ");
                    detailDetectResult.append(String.format(Locale.CHINA, "detected_color_channel: %d", result.detected_color_channel));
                    detailDetectResult.append(" ");
                    detailDetectResult.append(String.format(Locale.CHINA, "detectState: %d", result.detectState));
                }

                ((S2iDisplayActivity) activityWeakRef.get()).debugTextView.setText(detailDetectResult);

                // A detectState of 9 counts as success: the box is placed on detectRect and
                // gestures are locked. Otherwise the box is centred at the configured S2i size;
                // with a 1200 by 900 picture and a 600 by 600 size, it spans (300, 150) to (900,
                // 750).
                if (result.detectState == 9) {
                    ((S2iDisplayActivity) activityWeakRef.get()).detectSucceeded = true;
                    ((S2iDisplayActivity) activityWeakRef.get()).showCaptureRect(((S2iDisplayActivity) activityWeakRef.get()).detectRect);
                } else {
                    ((S2iDisplayActivity) activityWeakRef.get()).detectSucceeded = false;
                    ((S2iDisplayActivity) activityWeakRef.get()).captureView.setVisibility(View.VISIBLE);
                    ((S2iDisplayActivity) activityWeakRef.get()).captureView.setCapRectSrc((((S2iDisplayActivity) activityWeakRef.get()).picture.getWidth() - Constants.getS2iPicWidth()) / 2, (((S2iDisplayActivity) activityWeakRef.get()).picture.getHeight() - Constants.getS2iPicHeight()) / 2,
                            (((S2iDisplayActivity) activityWeakRef.get()).picture.getWidth() - Constants.getS2iPicWidth()) / 2 + Constants.getS2iPicWidth(),
                            Constants.getS2iPicHeight() + (((S2iDisplayActivity) activityWeakRef.get()).picture.getHeight() - Constants.getS2iPicHeight()) / 2
                    );
                }
                ((S2iDisplayActivity) activityWeakRef.get()).captureView.setScore(((S2iDisplayActivity) activityWeakRef.get()).detectSucceeded);
                ((S2iDisplayActivity) activityWeakRef.get()).progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees any previous rect bitmap, then reveals the box on the given region in picture
     * coordinates.
     */
    private void showCaptureRect(Rect rect) {
        if (rectBitmap != null) {
            rectBitmap.recycle();
            rectBitmap = null;
        }
        captureView.setVisibility(View.VISIBLE);

        captureView.setCapRectSrc(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom);
    }

    /**
     * A first finger starts a drag. A second finger starts a zoom only when the fingers are more
     * than 10 pixels apart, which keeps the later division by startSpacing away from near-zero
     * values. A drag passes the total offset since the down point, negated, and it is skipped in
     * the FROMLOAD state. A zoom passes the current spacing divided by the starting spacing; for
     * example, 150 over 100 gives 1.5. Lifting any finger resets the rectangle and ends the
     * gesture.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                touchState = TouchState.TOUCHSTATE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = GlobInfo.spacing(event);
                if (startSpacing > 10f) {
                    GlobInfo.midPoint(midPoint, event);
                    touchState = TouchState.TOUCHSTATE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (viewState != CameraViewState.CAMERAVIEWSTATE_FROMLOAD && touchState == TouchState.TOUCHSTATE_DRAG) {
                    int dx = -(int) (event.getX() - downPoint.x);
                    int dy = -(int) (event.getY() - downPoint.y);
                    moveCaptureRect(dx, dy);
                } else if (touchState == TouchState.TOUCHSTATE_ZOOM) {
                    float newDistance = GlobInfo.spacing(event);
                    if (newDistance > 10f) {
                        float scale = newDistance / startSpacing;
                        zoomCaptureRect(scale);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (touchState == TouchState.TOUCHSTATE_DRAG || touchState == TouchState.TOUCHSTATE_ZOOM) {
                    captureView.resetCapRect();
                }
                touchState = TouchState.TOUCHSTATE_NONE;
                break;
        }
    }

    /**
     * The detector and the views must exist before loadPicture, because DetectTask uses the
     * detector and writes to debugTextView; captureView is already bound in onCreate.
     */
    private void init() {

        detector = new OpenCVUtils();

        bindViews();
        enableBackBtn();

        Intent intent = getIntent();
        viewState = (CameraViewState) intent.getSerializableExtra(S2iCameraActivity.viewStateKey);
        if (viewState == CameraViewState.CAMERAVIEWSTATE_FROMLOAD) {
            loadPicture();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_rlayout_pai) {
            startDetect();
        } else if (v.getId() == R.id.capture_rlayout_repai) {
            finish();
        }
    }

    private void requestDetect() {
        Intent intent = getIntent();
        viewState = (CameraViewState) intent.getSerializableExtra(S2iCameraActivity.viewStateKey);

        //将图片像素数据编码为base64
        imageBase64 = detector.convertImagePixelBase64(pictureBytes, Constants.getS2iPicWidth(), Constants.getS2iPicWidth(), 80, 0);

        DecodeRequest decodeRequest = new DecodeRequest(imageBase64, slaviResult, 1, 0f, System.currentTimeMillis(), null, "", Constants.getDeviceDefaultZoom(), Constants.getFocusBoxWidth());
        // The shape detection result is attached only when shape detection is enabled in
        // Constants.
        if (Constants.isDetectShape()) {
            decodeRequest.setOpencvResult(shapeResult);
        }
        decodeRequest.decodeByNanogrid(decodeRequest, detectCallback);
    }

    /**
     * Checks connectivity before showing the progress dialog; without a network, no request is
     * made and a failure dialog is shown instead.
     */
    protected void startDetect() {
        if (NetUtil.checkNetworkState()) {
            String value = getString(R.string.s2i_msg_image_processing);
            progressDialog = loadingDialog.createLoadingDialog(value);
            progressDialog.show();
            requestDetect();
        } else {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            showResultFailDialog(getString(R.string.s2i_net_error));
        }
    }

    /**
     * Both outcomes dismiss the progress dialog and clear its reference, so the back callback and
     * onDestroy do not act on it again. Failures are moved to the UI thread before the dialog is
     * shown, and onSuccess casts the response to the decoders model.
     */
    HttpClientCallbackForAndroid detectCallback = new HttpClientCallbackForAndroid() {
        public void handleResponse(Object target, final NanogridDecodersResponseModel decodersResponseModel) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            DecodeRequest decodeRequest = (DecodeRequest) target;
            String detectResult = decodeRequest.describeDetection();
            navigateToResult(imageBase64, decodersResponseModel, detectResult);
        }

        @Override
        public void onFailure(int code, String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            runOnUiThread(() -> showResultFailDialog(code));
        }

        @Override
        public void onSuccess(Object request, Object response) {
            handleResponse(request, (NanogridDecodersResponseModel) response);
        }
    };

    /**
     * The screen size and scale are read before layoutCaptureView uses them, and captureView is
     * bound before init, because loadPicture draws into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_s2i_capture);

        getOnBackPressedDispatcher().addCallback(backCallback);

        screenWidth = GlobInfo.getConfigValue("ScreenWidth", 0);
        screenHeight = GlobInfo.getConfigValue("ScreenHeight", 0);
        scale = (screenWidth * 1.0f) / GlobInfo.M_NXIAOMI2SWIDTH;
        captureView = findViewById(R.id.captureView);

        init();
        layoutCaptureView();

        // Pads the root by the status bar height at the top and lifts the bottom bar by the
        // navigation bar height, so neither is covered by system bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // 设置顶部状态栏高度的 padding，以避免内容被状态栏遮挡
                v.setPadding(v.getPaddingStart(), systemBars.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        // 底部栏配置
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_bottom), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = systemBars.bottom;
                return insets;
            }
        });

    }

    /**
     * Recycles the owned bitmaps and clears captureView's references to them, so the view never
     * draws a recycled bitmap.
     */
    @Override
    protected void onDestroy() {
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
        if (rectBitmap != null) {
            rectBitmap.recycle();
            rectBitmap = null;
        }
        if (cropBitmap != null) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
        captureView.clear();
        captureView.setCapturePic(null);
        captureView.setLoadPic(null);
        loadingDialog.recycleBitmap();

        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While detection has not succeeded, gestures adjust the capture rectangle; afterwards
        // they pass straight to the default handling.
        if (!detectSucceeded) {
            handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs only when Constants.isShowHandleResult is on. It posts the message as sticky before
     * starting the next screen, so that screen can receive it when it registers. It opens the
     * success screen when a nanogrid is present and the result code is 2, and the failure screen
     * otherwise.
     */
    protected void navigateToResult(String uploadImage, NanogridDecodersResponseModel responseModel, String detectResult) {
        if (Constants.isShowHandleResult()) {    //直接在二维码结果界面操作
            Intent s2iIntent = new Intent();
            s2iIntent.setClass(this, S2iDecodeFailureActivity.class);
            DecodeBaseMessage messageEvent = new DecodeBaseMessage();
            messageEvent.setImageBase64String(uploadImage);
            if (GlobInfo.isDebug() && !TextUtils.isEmpty(detectResult)) {
                messageEvent.setDetectResult(detectResult);
            }
            messageEvent.setDecodersResponseModel(responseModel);
            EventBus.getDefault().postSticky(messageEvent);

            s2iIntent.putExtra("fromCapture", true);
            s2iIntent.putExtra("uploadImage", uploadImage);
            s2iIntent.putExtra(S2iDecodeBaseActivity.EXTRA_VIEW_STATE, S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_CAPTURE);
            s2iIntent.putExtra("scan_mode_name", BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.toString());
            if (responseModel.getNanogrid() != null && responseModel.getResultCode() == 2) {
                s2iIntent.setClass(this, S2iDecodeSuccessActivity.class);
            }
            startActivity(s2iIntent);
            finish();
        }
    }

    private void moveCaptureRect(int dx, int dy) {
        captureView.moveCapRect(dx, dy);
        captureView.redraw();
    }

    private void zoomCaptureRect(float scale) {
        captureView.scaleCapRect(scale);
        captureView.redraw();
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect on the output.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }
}
