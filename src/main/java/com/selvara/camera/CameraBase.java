/*
 * Wraps the legacy android.hardware.Camera API in a SurfaceView. It opens a camera when its
 * surface is created, configures preview, picture, focus, metering, exposure and stabilization
 * settings when the surface changes, and releases the camera when the surface is destroyed. One
 * cached Camera.Parameters object is changed by the setters and pushed to the device with
 * setParameters. Picture capture and autofocus run on a worker thread that sleeps on its own
 * Thread object as a monitor and is woken with notify after threadState or pendingAction changes.
 * Frames, JPEG data, touches and lifecycle events go to a CameraCallback, while discovered
 * capabilities are recorded in the static CameraParameters and settings in GlobInfo.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.S2i.s2i.R;
import com.selvara.activity.S2iCameraActivity;
import com.selvara.main.S2iClientManager;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;

import camera.params.CameraCallback;
import camera.params.CameraParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Acts as its own surface, preview, picture, autofocus and error callback, and as the Runnable for
 * the worker thread, so every camera event arrives in this one object. setCameraBaseInterface must
 * be called before the surface changes, since configureParameters and startPreview call the
 * listener directly.
 */
public class CameraBase extends SurfaceView implements SurfaceHolder.Callback, Runnable, Camera.AutoFocusCallback, Camera.PreviewCallback,
        Camera.PictureCallback, Camera.ErrorCallback {

    public static final String TAG = "CameraBase";
    public Camera camera = null;
    /**
     * Static, so all instances share it; it collects the capabilities found while configuring and
     * is serialized into the stored camera1 feature string.
     */
    public static CameraParameters features = new CameraParameters();
    /**
     * Splits raw size lists such as "1920x1080,1280x720" into single entries.
     */
    protected static final Pattern commaPattern = Pattern.compile(",");
    /**
     * Static, so at most one repeating focus timer exists across instances; startAlwaysFocusTimer
     * creates it only when null and cancelAlwaysFocusTimer clears it.
     */
    public static Timer alwaysFocusTimer = null;
    /**
     * Cached settings object; openCamera fills it only while it is null, so it survives a camera
     * reopen unless restartCamera clears it first. Setters change it locally and push it with
     * camera.setParameters.
     */
    protected Camera.Parameters parameters;
    private SurfaceHolder surfaceHolder = null;
    private Thread cameraThread;
    /**
     * Keeps the worker loop alive; surfaceDestroyed clears it and openCamera sets it again.
     */
    private boolean threadRunning = false;
    /**
     * Read by the worker after each wake-up to choose between capturing and the standby focus
     * handling.
     */
    private CameraThreadState threadState = CameraThreadState.STATE_STAN_BY;
    /**
     * Stays ACTION_FOCUS once set, so every later standby wake-up repeats the focus step until
     * openCamera resets it to ACTION_NONE.
     */
    private CameraAction pendingAction = CameraAction.ACTION_NONE;
    private Point previewSize;
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * True only between startPreview and releaseCamera; it gates the worker's autoFocus calls and
     * the cancel in onAutoFocus.
     */
    private boolean focusAllowed;
    private CameraCallback cameraListener;
    /**
     * Zoom ratios from Camera.Parameters in hundredths, so 100 means 1x; the list index is the
     * zoom step.
     */
    List<Integer> zoomRatios = new ArrayList<>();

    public CameraBase(Context context) {
        super(context);
        init();
    }

    public CameraBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A SurfaceView creates its surface only while visible, so the callbacks registered below,
        // which open, configure and release the camera, start once the view is shown.
        setVisibility(View.INVISIBLE);
        //初始化类变量
        RLog.i(TAG, "initAll");
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        threadState = CameraThreadState.STATE_STAN_BY;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Records the display size in pixels for the current orientation.
        features.setScreenSize(new Size(screenWidth, screenHeight));
    }

    /**
     * Applies the full configuration in a fixed order: portrait orientation, preview size, picture
     * size, focus and metering areas, stabilization, exposure, scene mode, then reports the
     * preview dimensions. parameters must already be set by openCamera, because initPreviewSize
     * reads it without a check.
     */
    private void configureParameters() {
        if (camera == null) {
            return;
        }

        camera.setDisplayOrientation(90);
        // Must run before the preview width and height are copied and before sendVideoInfo reads
        // them.
        initPreviewSize();
        previewWidth = previewSize.x;
        previewHeight = previewSize.y;
        RLog.i(TAG, "x=" + previewSize.x + "y=" + previewSize.y);
        configurePictureSize();
        setFocusArea();
        setMeteringArea();
        enableVideoStabilization();
        setExposureCompensation();
        setSceneMode();
        sendVideoInfo();
        // The listener runs before the final setParameters that carries the preview size, after
        // every other setting has been applied.
        cameraListener.onParametersReady();
        // A failure here is only printed, and the preview then starts with whatever size the
        // camera already had.
        try {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RLog.i(TAG, "save camera1Feature " + features.toString());
        // Features are stored only when no value exists under the key yet; later configurations do
        // not overwrite it.
        String strFeature = GlobInfo.getConfigValue(GlobInfo.STR_CAMERA1_FEATURE, null);
        if (strFeature == null) {
            RLog.i(TAG, "save camera1Feature " + features.toString());
            GlobInfo.setConfigValue(GlobInfo.STR_CAMERA1_FEATURE, features.toString());
        }
    }

    /**
     * Copies every supported preview size into GlobInfo.previewSizes, only when both the pro and
     * debug flags are set and parameters exist; the array is rebuilt from scratch on each call.
     */
    private void cachePreviewSizes() {
        if (!GlobInfo.isPro() || !GlobInfo.isDebug() || parameters == null) {
            return;
        }
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();

        if (supportedSizes != null) {
            int arraySize = supportedSizes.size();
            GlobInfo.previewSizes = null;
            GlobInfo.previewSizes = new Size[arraySize];
            for (int i = 0; i < arraySize; i++) {
                Camera.Size cameraSize = supportedSizes.get(i);
                Size size = new Size(cameraSize.width, cameraSize.height);
                GlobInfo.previewSizes[i] = size;
            }
        }
    }

    /**
     * Sends the chosen preview dimensions to the listener as a Bundle message whose obj is
     * S2iCameraActivity.nanoMsgKey. It proceeds only when the stored ErrCode is 0 or the default
     * -1 returned for a missing key; capture size and IsCFocus are always sent as 0.
     */
    private void sendVideoInfo() {
        int nErrCode = GlobInfo.getConfigValue("ErrCode", -1);
        RLog.i(TAG, "nErrCode" + nErrCode);
        if (nErrCode != 0 && nErrCode != -1) {
            return;
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        msg.obj = S2iCameraActivity.nanoMsgKey;
        bundle.putInt("VideoWidth", previewWidth);
        bundle.putInt("VideoHeight", previewHeight);
        bundle.putInt("CaptureWidth", 0);
        bundle.putInt("CaptureHeight", 0);
        bundle.putInt("IsCFocus", 0);
        msg.setData(bundle);
        cameraListener.onMessage(msg);
    }

    /**
     * Camera.Area coordinates span -1000 to 1000 over the field of view, so this rectangle is a
     * centred square 200 units wide, a tenth of each axis, with the highest weight of 1000. Any
     * exception is printed and ignored.
     */
    private void setMeteringArea() {
        try {
            if (parameters != null) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(new Rect(-100, -100, 100, 100), 1000));
                parameters.setMeteringAreas(areas);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the supported range as text, for example "[-12,12]" when the minimum is -12 and the
     * maximum 12, then applies the value Constants derives from those limits.
     */
    private void setExposureCompensation() {
        if (parameters == null) {
            return;
        }
        String strRange = "[" + parameters.getMinExposureCompensation() + ","
                + parameters.getMaxExposureCompensation() + "]";
        features.setExposureCompensationRange(strRange);
        RLog.i("Camera1ExposureCompensationRange", features.getExposureCompensationRange());

        int value = Constants.getExposureCompensationValue(parameters.getMaxExposureCompensation(),
                parameters.getMinExposureCompensation());

        parameters.setExposureCompensation(value);
        try {
            camera.setParameters(parameters);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a centred focus area 100 units wide on the -1000 to 1000 grid, a twentieth of each
     * axis, only when the camera reports at least one focus area.
     */
    private void setFocusArea() {
        if (parameters != null) {
            int nMaxNumFocusAreas = parameters.getMaxNumFocusAreas();
            RLog.i(TAG, "maxNumFocusAreas=" + nMaxNumFocusAreas);
            if (nMaxNumFocusAreas > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(new Rect(-50, -50, 50, 50), 1000));
                try {
                    parameters.setFocusAreas(areas);
                    camera.setParameters(parameters);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picture size comes from the device configuration reached through S2iClientManager; a null
     * anywhere in that chain is caught and leaves both values at 0.
     */
    private void configurePictureSize() {
        RLog.w(TAG, "setPicSize");
        if (parameters == null) {
            return;
        }

        int pictureWidth = 0;
        int pictureHeight = 0;
        try {
            pictureWidth = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().
                    getPhotoSizeWidth();
            pictureHeight = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().
                    getPhotoSizeHeight();
        } catch (NullPointerException e) {
            RLog.e(TAG, "mClientInit get PhotoSizeWidth/Height exception " + e.getMessage());
        }
        RLog.i(TAG, "setPictureSize=" + pictureWidth + "-" + pictureHeight);

        // Supported sizes may be listed largest-first or smallest-first, so both ends are compared
        // and the wider one wins; for a list running from 320x240 up to 4000x3000 the last entry,
        // 4000x3000, is chosen.
        if (pictureWidth == 0) {
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if (pictureSizes.get(pictureSizes.size() - 1).width > pictureSizes.get(0).width) {
                pictureWidth = pictureSizes.get(pictureSizes.size() - 1).width;
                pictureHeight = pictureSizes.get(pictureSizes.size() - 1).height;
            } else {
                pictureWidth = pictureSizes.get(0).width;
                pictureHeight = pictureSizes.get(0).height;
            }
        }
        // Only stored in parameters here; it reaches the camera with the next setParameters call
        // made later in configureParameters.
        parameters.setPictureSize(pictureWidth, pictureHeight);
        RLog.i(TAG, "setPicSize .setPictureSize: " + parameters.getPictureSize().width + "-" + parameters.getPictureSize().height);
    }

    /**
     * Only records the supported scene modes in features and logs the active one; the mode itself
     * is left unchanged.
     */
    private void setSceneMode() {
        if (parameters != null) {
            List<String> sceneModes = parameters.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.size() > 0) {
                features.setSceneModes(sceneModes);
                for (String scene : sceneModes) {
                    RLog.i(TAG, "SceneMode=" + scene);
                }
                RLog.i(TAG, "used SceneMode=" + parameters.getSceneMode());
            }
        }
    }

    /**
     * Records whether stabilization is supported and switches it on when it is supported and
     * currently off.
     */
    private void enableVideoStabilization() {
        if (parameters != null) {
            RLog.i(TAG, "startStabilizationIfSupported=" + parameters.isVideoStabilizationSupported());

            features.setVideoStabilizationSupported(parameters.isVideoStabilizationSupported());
            if (parameters.isVideoStabilizationSupported() && !parameters.getVideoStabilization()) {
                try {
                    parameters.setVideoStabilization(true);
                    camera.setParameters(parameters);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the single target for frames, picture data, touches, messages and lifecycle events; a
     * second call replaces the first listener.
     */
    public void setCameraBaseInterface(CameraCallback listener) {
        cameraListener = listener;
    }

    /**
     * Picks the camera id from Constants, or from the local setting in pro debug mode. Id 0 is
     * opened directly; any other id is checked against Camera.getNumberOfCameras and falls back to
     * 0 when out of range, so id 3 on a two-camera device opens camera 0. On a successful open the
     * parameters are pushed and the worker is woken in standby.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RLog.i(TAG, "surfaceCreated");
        int cameraId = Constants.getCameraId();
        if (GlobInfo.isDebug() && GlobInfo.isPro()) {
            cameraId = GlobInfo.getLocalCameraId();
        }
        if (cameraId == 0) {
            if (openCamera(0) == 0) {
                returnToStandBy();
            }
        } else {
            int numberOfCameras = Camera.getNumberOfCameras();
            GlobInfo.setConfigValue("max_camera_number", numberOfCameras);
            if (cameraId < 0 || cameraId >= numberOfCameras) {
                cameraId = 0;
                if (openCamera(cameraId) == 0) {
                    returnToStandBy();
                }
            } else {
                if (openCamera(cameraId) == 0) {
                    returnToStandBy();
                }
            }
        }
        // Applies the same fallback again, so the saved camera_id is the id that was passed to
        // openCamera, even if opening failed.
        cameraId = (cameraId == 0 || cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) ? 0 : cameraId;
        GlobInfo.setConfigValue("camera_id", cameraId);
    }

    /**
     * Runs on every size or format change: it reconfigures everything, starts the preview and
     * tells the listener the camera is running.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RLog.i(TAG, "surfaceChanged" + " format:" + format + " size: " + width + "-" + height);
        configureParameters();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RLog.i(TAG, "surfaceChanged  screenSize: " + screenWidth + "-" + screenHeight);
        double fHW = height * 1.0 / width;
        if (fHW >= 1.6777777671813965) {
            RLog.e(TAG, "HUAWEI MATE 9 do nothing");
        }
        startPreview();
        cameraListener.onCameraStarted();
    }

    /**
     * Stops the worker by clearing threadRunning, switching to standby and waking it so its loop
     * condition is read again, then releases the camera. When no camera is open it returns at once
     * and leaves the worker state as it is.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RLog.i(TAG, "surfaceDestroyed");
        if (camera == null) {
            return;
        }
        threadRunning = false;
        threadState = CameraThreadState.STATE_STAN_BY;
        synchronized (cameraThread) {
            cameraThread.notify();
        }
        releaseCamera();
    }

    /**
     * Cancelling discards any scheduled focus task; the field is nulled so startAlwaysFocusTimer
     * can create a new timer.
     */
    private void cancelAlwaysFocusTimer() {
        if (alwaysFocusTimer != null) {
            alwaysFocusTimer.cancel();
            alwaysFocusTimer = null;
        }
    }

    /**
     * Acts only when the camera reports auto white-balance lock support. Manual mode takes the
     * first supported of daylight, fluorescent, cloudy-daylight and auto, and keeps the current
     * mode if none is listed. The setParameters call is not wrapped, so a RuntimeException from
     * the camera reaches the caller.
     */
    public void setWhiteBalance(boolean isAuto) {
        if (parameters == null || camera == null) {
            RLog.e("whiteBalance", ":  m_objCameraParam  " + (parameters == null) + "  m_objCamera  " + (camera == null));
            return;
        }
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            List<String> whites = parameters.getSupportedWhiteBalance();
            if (whites != null && whites.size() > 0) {
                if (isAuto) {
                    if (whites.contains("auto"))
                        parameters.setWhiteBalance("auto");
                } else {
                    if (whites.contains("daylight"))
                        parameters.setWhiteBalance("daylight");
                    else if (whites.contains("fluorescent"))
                        parameters.setWhiteBalance("fluorescent");
                    else if (whites.contains("cloudy-daylight"))
                        parameters.setWhiteBalance("cloudy-daylight");
                    else if (whites.contains("auto"))
                        parameters.setWhiteBalance("auto");
                }
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Maps a percentage in 1 to 100 onto the camera's zoom steps: with nZoom 50 and getMaxZoom 30
     * the step is (int)(50*0.01*30)=15. The step is kept between 1 and the maximum, and its ratio
     * entry is divided by 100 to give the stored zoom_ratio, so 250 becomes 2.5. Any exception,
     * such as a missing parameters object or a ratio list shorter than the step, is logged.
     */
    public void setZoom(int nZoom) {
        if (nZoom > 100) {
            nZoom = 100;
        } else if (nZoom < 1) {
            nZoom = 1;
        }
        try {
            int retZoom = parameters.getMaxZoom();
            retZoom = (int) (nZoom * 0.01f * retZoom);
            if (retZoom > parameters.getMaxZoom()) {
                retZoom = parameters.getMaxZoom();
            } else if (retZoom < 1) {
                retZoom = 1;
            }
            RLog.i(TAG, "setZoom m_objCameraParam.setZoom:" + retZoom);
            float curRatio = (float) (zoomRatios.get(retZoom) * 1.0) / 100;
            GlobInfo.setConfigValue("zoom_ratio", curRatio);
            parameters.setZoom(retZoom);
            camera.setParameters(parameters);
            RLog.i(TAG, "UP@@@nZoom=" + nZoom);
        } catch (Exception e) {
            RLog.e(TAG, "setZoom::e" + e);
        }
    }

    public void setFrame(DrawerLayout m_FrameMain) {
    }

    /**
     * Reruns the whole configuration, not just the preview size, and does not restart the preview.
     */
    public void setPreviewSize() {
        configureParameters();
    }

    /**
     * Stops the focus timer and frame delivery, arms the flash, then hands capture to the worker
     * thread by setting STATE_TAKE_PIC and waking it; the picture arrives later in onPictureTaken.
     */
    public void takePicture() {
        RLog.i(TAG, "takePic");
        cancelAlwaysFocusTimer();
        try {
            setPreviewCallStop();
        } catch (Exception e) {
            e.printStackTrace();
            setPreviewCallStop();
        }
        openFlashWhileCapture();
        threadState = CameraThreadState.STATE_TAKE_PIC;
        synchronized (cameraThread) {
            cameraThread.notify();
        }
    }

    /**
     * Reads the raw picture and preview size lists from the parameter strings, records them in
     * features and picks the preview size. The preview list key falls back from
     * preview-size-values to preview-size-value.
     */
    private Point chooseSizes(final Point screenResolution) {
        String previewSizeValueString = parameters.get("picture-size-values");
        RLog.i(TAG, "picture-size-values= " + previewSizeValueString);
        features.setPictureSizes(previewSizeValueString);
        previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }
        RLog.i(TAG, "preview-size-values= " + previewSizeValueString);
        Point bestPreviewSize = null;
        if (previewSizeValueString != null) {
            features.setPreviewSizes(previewSizeValueString);
            bestPreviewSize = findBestPreviewSize(previewSizeValueString, screenResolution);
            RLog.i(TAG, "findBestPreviewSizeValue=" + bestPreviewSize);
            // A found size is also saved under currentPreviewSize via Size.toString, for example
            // "1920x1080", which findBestPreviewSize reads back in pro debug mode.
            if (bestPreviewSize != null) {
                Size bestSize = new Size(bestPreviewSize.x, bestPreviewSize.y);
                features.setBestPreviewSize(bestSize);
                cachePreviewSizes();
                String strBestPreview = bestSize.toString();

                GlobInfo.setConfigValue("currentPreviewSize", strBestPreview);
            }
        }
        // Without a usable list the screen size is rounded down to a multiple of 8, so 1080x2340
        // becomes 1080x2336.
        if (bestPreviewSize == null) {
            bestPreviewSize = new Point((screenResolution.x >> 3) << 3,
                    (screenResolution.y >> 3) << 3);
        }
        return bestPreviewSize;
    }

    /**
     * FLASH_MODE_ON fires the flash at capture time, unlike openFlash's torch mode, which stays
     * lit continuously.
     */
    public void openFlashWhileCapture() {
        try {
            RLog.i(TAG, "openFlashWhileCapture");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
        } catch (Exception e) {
            RLog.e(TAG, "openFlashWhileCapture exception: " + e.getMessage());
        }
    }

    /**
     * Returns without effect when no camera or parameters exist; releaseCamera calls it before
     * releasing the camera.
     */
    public void closeFlash() {
        if (parameters == null || camera == null) {
            return;
        }
        RLog.i(TAG, "闪光灯关闭>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFlash() {
        try {
            RLog.i(TAG, "openFlash");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (Exception e) {
            RLog.e(TAG, "openFlash exception: " + e.getMessage());
        }
    }

    /**
     * After a successful focus cycle, cancels autofocus while focus is allowed, so the next timer
     * tick starts a fresh cycle. It uses the field rather than the camera argument.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        RLog.i(TAG, "onAutoFocus " + success);
        if (focusAllowed && success) {
            try {
                this.camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any camera error only logs and returns to standby; the camera is not reopened.
     */
    @Override
    public void onError(int error, Camera camera) {
        RLog.e(TAG, "Camera.onError: " + error);
        returnToStandBy();
    }

    /**
     * Receives the JPEG bytes, because capturePicture registers this object as the jpeg callback,
     * passes them to the listener and puts the worker back in standby. Frame delivery stays off
     * until startPreview runs again.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        cameraListener.onData(data);
        returnToStandBy();
    }

    /**
     * Passes each frame with the size the camera reports and the zoom step from the cached
     * parameters; a RuntimeException, such as one after the camera is released, is logged and the
     * frame is dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            float[] focusDistances = new float[3];
            camera.getParameters().getFocusDistances(focusDistances);
            cameraListener.onFrame(data, camera.getParameters().getPreviewSize().width,
                    camera.getParameters().getPreviewSize().height, parameters.getZoom());
        } catch (RuntimeException e) {
            RLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Every touch is forwarded to the listener and consumed by returning true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        RLog.i(TAG, "onTouchEvent");
        cameraListener.onTouch(e);
        return true;
    }

    /**
     * Opens camera id 1 when isFront and id 0 otherwise. parameters is cleared first so openCamera
     * reads fresh ones from the new camera instead of reusing the old camera's settings. Unlike
     * surfaceCreated, it does not push parameters or wake the worker, and it ignores openCamera's
     * result.
     */
    public void restartCamera(boolean isFront) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        parameters = null;

        int cameraId;
        if (isFront)
            cameraId = 1;
        else
            cameraId = 0;

        openCamera(cameraId);
        configureParameters();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RLog.i(TAG, "surfaceChanged  screenSize: " + screenWidth + "-" + screenHeight);
        startPreview();
        cameraListener.onCameraStarted();
        focusAllowed = true;
    }

    /**
     * When a camera is open, starts the preview and frame callbacks and allows autofocus; the
     * focus mode and listener notification run even with no camera.
     */
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
            setPreviewCallStart();
            focusAllowed = true;
        }
        setFocusMode(Constants.getFocuseMode());
        cameraListener.onPreviewStarted();
    }

    /**
     * STATE_STAN_BY lets the worker handle a pending focus; STATE_TAKE_PIC makes the next wake-up
     * capture.
     */
    public enum CameraThreadState {
        STATE_STAN_BY,
        STATE_TAKE_PIC
    }

    /**
     * Worker loop that blocks on the cameraThread monitor until notified, then acts on
     * threadState. It ends when threadRunning is cleared or when openCamera has replaced
     * cameraThread, so an older worker exits after the notify openCamera sends it.
     */
    @Override
    public void run() {
        RLog.i(TAG, "===线程进入===");
        // Gives this thread a looper; the looper is quit before loop is entered, so loop returns
        // at once when the thread finishes.
        Looper.prepare();
        while (threadRunning && Thread.currentThread() == cameraThread) {
            synchronized (cameraThread) {
                try {
                    cameraThread.wait();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    RLog.e(TAG, "m_objCameraThread exception: " + e1.getMessage());
                }
            }
            try {
                switch (threadState) {
                    // Captures on every wake-up while the state stays STATE_TAKE_PIC;
                    // onPictureTaken or onError switches it back.
                    case STATE_TAKE_PIC:
                        RLog.i(TAG, "====线程内部照相状态===");
                        capturePicture();
                        break;
                    case STATE_STAN_BY:
                        RLog.i(TAG, "===线程内部等待状态===");
                        if (pendingAction == CameraAction.ACTION_FOCUS) {
                            int focusMode = Constants.getFocuseMode();
                            switch (focusMode) {
                                // Timer mode checks for an open camera and focusAllowed before
                                // requesting a single autofocus cycle.
                                case Constants.FOCUSEMODE_TIMER:
                                    if (camera != null) {
                                        try {
                                            if (focusAllowed) {
                                                camera.autoFocus(this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                // Continuous mode needs no request, because the camera focuses by
                                // itself.
                                case Constants.FOCUSEMODE_CONTINUOUS:
                                    break;
                                default:
                                    if (focusAllowed) {
                                        camera.autoFocus(this);
                                    }
                                    break;
                            }
                            RLog.i(TAG, "===对焦动作===" + focusMode);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Looper.myLooper().quit();
        Looper.loop();
        RLog.i(TAG, "===线程退出===");
    }

    /**
     * @description 切换相机操作
     */
    public int openCamera(int cameraId) {
        // Releases any open camera and opens cameraId. It returns 0 on success; on any exception
        // it shows the permission toast, releases the camera and returns -1.
        RLog.w(TAG, "openCamera");
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            // Parameters are read only while null, so when surfaceCreated reopens a camera the
            // previous object is kept; restartCamera clears it to force a fresh read.
            if (parameters == null && camera != null) {
                parameters = camera.getParameters();
            }
            List<String> focusModes = null;
            if (parameters != null) {
                focusModes = parameters.getSupportedFocusModes();
                features.setMaxZoom(parameters.getMaxZoom());
                GlobInfo.MAX_ZOOM = parameters.getMaxZoom();
                if (parameters.isZoomSupported()) {
                    // The last zoom ratio is the largest, for example 400 for 4x, and is stored as
                    // max_zoom_ratio.
                    zoomRatios = parameters.getZoomRatios();
                    if (zoomRatios != null && zoomRatios.size() > 0) {
                        GlobInfo.setConfigValue("max_zoom_ratio", zoomRatios.get(zoomRatios.size() - 1).intValue());
                    }
                }
            }
            boolean mSupportMacroMode = false;
            if (focusModes != null) {
                mSupportMacroMode = focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO);
            }
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.setErrorCallback(this);
            }
            // A new worker is started on every open; the old one is notified so it wakes, sees it
            // is no longer cameraThread and leaves its loop.
            pendingAction = CameraAction.ACTION_NONE;
            threadRunning = true;
            Thread oldThread = cameraThread;
            cameraThread = new Thread(this);
            if (oldThread != null) {
                synchronized (oldThread) {
                    oldThread.notify();
                }
            }
            cameraThread.start();
        } catch (Exception e1) {
            RLog.e(TAG, "openCamera exception：" + e1);
            ToastUtil.showToast(getResources().getString(R.string.s2i_camera_set_permission));
            releaseCamera();
            return -1;
        }
        return 0;
    }

    /**
     * Stops the preview of the open camera (the camera itself stays open).
     */
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Turns the flash off and detaches frame callbacks before stopping the preview and releasing
     * the camera, and clears focusAllowed so the worker makes no more autofocus calls. The timer
     * is cancelled even when no camera is open.
     */
    public void releaseCamera() {
        cancelAlwaysFocusTimer();
        if (camera != null) {
            closeFlash();
            setPreviewCallStop();
            camera.stopPreview();
            focusAllowed = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Records the preview format and chooses the preview size from the screen size kept in
     * GlobInfo, not from the surface size passed to surfaceChanged.
     */
    void initPreviewSize() {
        String previewFormatString = parameters.get("preview-format");
        RLog.i(TAG, "previewFormatString " + previewFormatString);
        features.setPreviewFormat(previewFormatString);
        RLog.i(TAG, "screen resolution " + GlobInfo.M_NSCREENWIDTH + "-" + GlobInfo.M_NSCREENHEIGHT);
        previewSize = chooseSizes(new Point(GlobInfo.M_NSCREENWIDTH, GlobInfo.M_NSCREENHEIGHT));
    }

    /**
     * Takes a size from the first source that applies: the stored currentPreviewSize in pro debug
     * mode, a fixed size from Constants when both values are non-zero, or else the closest entry
     * in the list. Returns null unless both dimensions are positive, which lets chooseSizes fall
     * back to the screen size.
     */
    protected Point findBestPreviewSize(CharSequence strPreviewSizes, Point screenResolution) {
        int nNewY = 0;
        int nNewX = 0;
        String strCurPreview = GlobInfo.getConfigValue("currentPreviewSize", null);
        if (GlobInfo.isPro() && GlobInfo.isDebug() && !TextUtils.isEmpty(strCurPreview)) {
            String[] arrPreviewSize = strCurPreview.split("x");
            if (arrPreviewSize.length > 1) {
                try {
                    nNewX = Integer.parseInt(arrPreviewSize[0]);
                    nNewY = Integer.parseInt(arrPreviewSize[1]);
                    // A zero in either part discards the stored size.
                    if (nNewY == 0 || nNewX == 0) {
                        nNewX = 0;
                        nNewY = 0;
                    }
                } catch (NumberFormatException nfe) {
                    RLog.e(TAG, nfe.getMessage());
                }
            }
        } else if (Constants.getS2iPreviewHeight() != 0 && Constants.getS2iPreviewWidth() != 0) {
            nNewX = Constants.getS2iPreviewWidth();
            nNewY = Constants.getS2iPreviewHeight();
        } else {
            int bestX = 0;
            int bestY = 0;
            int diff = Integer.MAX_VALUE;
            for (String previewSize : commaPattern.split(strPreviewSizes)) {
                previewSize = previewSize.trim();
                RLog.w(TAG, "GOOD preview-size: " + previewSize);
                int dimPosition = previewSize.indexOf('x');
                RLog.w(TAG, "nDimPosition " + dimPosition);
                if (dimPosition < 0) {
                    continue;
                }
                try {
                    nNewX = Integer.parseInt(previewSize.substring(0, dimPosition));
                    nNewY = Integer.parseInt(previewSize.substring(dimPosition + 1));
                } catch (NumberFormatException nfe) {
                    continue;
                }
                RLog.w(TAG, "nNewX=" + nNewX + "nNewY" + nNewY + "screenResolution.x=" + screenResolution.x + "screenResolution.y=" + screenResolution.y);
                // Camera sizes are landscape while the display is rotated 90 degrees, so width is
                // compared with screen height and height with screen width. On a 1080x2340 screen,
                // 1920x1080 scores 420 and 2340x1080 scores 0, which stops the search at once.
                int newDiff = Math.abs(nNewX - screenResolution.y) + Math.abs(nNewY - screenResolution.x);
                if (newDiff == 0) {
                    bestX = nNewX;
                    bestY = nNewY;
                    break;
                } else if (newDiff < diff) {
                    bestX = nNewX;
                    bestY = nNewY;
                    diff = newDiff;
                }
            }
            nNewX = bestX;
            nNewY = bestY;
        }
        if (nNewX > 0 && nNewY > 0) {
            RLog.i(TAG, "S2I x=" + nNewX + " y=" + nNewY);
            return new Point(nNewX, nNewY);
        }
        return null;
    }

    /**
     * Without parameters, returns a 0x0 size built through the open camera's inner Size class.
     */
    public Camera.Size getPictureSize() {
        if (parameters != null) {
            return parameters.getPictureSize();
        } else {
            return camera.new Size(0, 0);
        }
    }

    /**
     * Falls back to 10 steps when no parameters exist.
     */
    public int getZoomMax() {
        int zoomMax = 10;
        if (parameters != null) {
            zoomMax = parameters.getMaxZoom();
        }
        return zoomMax;
    }

    public List<Integer> getZoomRatios() {
        return zoomRatios;
    }

    /**
     * Starts from the wider end of the supported list, then replaces it with any entry whose sides
     * both exceed 1000 and that is narrower or shorter. For 4000x3000, 1920x1080 and 1280x960 in
     * that order the result is 1920x1080, since 960 is not above 1000. Because either smaller side
     * triggers a swap, the result depends on list order.
     */
    public void setPictureSize() {
        if (parameters == null) {
            return;
        }
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        int pictureSizesCount = pictureSizes.size();
        int nLongSize = 0;
        int nShortSize = 0;
        if (pictureSizes.get(pictureSizes.size() - 1).width > pictureSizes.get(0).width) {
            nLongSize = pictureSizes.get(pictureSizes.size() - 1).width;
            nShortSize = pictureSizes.get(pictureSizes.size() - 1).height;
        } else {
            nLongSize = pictureSizes.get(0).width;
            nShortSize = pictureSizes.get(0).height;
        }
        for (int j = 0; j < pictureSizesCount; j++) {
            Camera.Size pictureSize = pictureSizes.get(j);
            if (pictureSize.width > 1000) {
                if (pictureSize.height > 1000) {
                    if (pictureSize.width < nLongSize || pictureSize.height < nShortSize) {
                        nLongSize = pictureSize.width;
                        nShortSize = pictureSize.height;
                    }
                }
            }
        }
        parameters.setPictureSize(nLongSize, nShortSize);
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * take a picture, delivering the data to this callback
     */
    private void capturePicture() {
        // Runs on the worker thread and passes only this object as the jpeg callback, with no
        // shutter or raw callback. Exceptions, such as takePicture while no preview runs, are
        // logged.
        RLog.i(TAG, "capturePic");
        try {
            camera.takePicture(null, null, this);
        } catch (Exception e) {
            RLog.e(TAG, "capturePic() Exception: " + e.getMessage());
        }
    }

    /**
     * Removing the preview callback stops onPreviewFrame; takePicture and releaseCamera call this
     * first.
     */
    public void setPreviewCallStop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    /**
     * Registers this object for onPreviewFrame; startPreview calls it after starting the preview.
     */
    public void setPreviewCallStart() {
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
    }

    /**
     * Any mode except FOCUSEMODE_CONTINUOUS, including the timer mode, starts the repeating focus
     * timer with the interval from Constants. Continuous mode only sets
     * FOCUS_MODE_CONTINUOUS_PICTURE on parameters, which is pushed here only in pro debug mode and
     * otherwise with the next setParameters, such as in returnToStandBy. Nothing happens when the
     * camera lists no focus modes.
     */
    public void setFocusMode(int nFocuseMode) {
        if (parameters != null) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.size() > 0) {
                features.setFocusModes(focusModes);
                RLog.i(TAG, "used focusMode=" + nFocuseMode);
                switch (nFocuseMode) {
                    default:
                        startAlwaysFocusTimer(Constants.getFocusTime());
                        break;
                    case Constants.FOCUSEMODE_CONTINUOUS:
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        break;
                }
                RLog.i("CamerBase", "set focusMode=" + parameters.getSceneMode() + "nFocuseMode=" + nFocuseMode);
                if (GlobInfo.isPro() && GlobInfo.isDebug()) {
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pushes the cached parameters, then puts the worker in standby and wakes it; does nothing
     * when no camera is open.
     */
    private void returnToStandBy() {
        RLog.w(TAG, "cameraStandBy");
        if (camera != null) {
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            threadState = CameraThreadState.STATE_STAN_BY;
            synchronized (cameraThread) {
                cameraThread.notify();
            }
        }
    }

    /**
     * ACTION_FOCUS asks the worker to focus on its standby wake-ups.
     */
    public enum CameraAction {
        ACTION_NONE,
        ACTION_FOCUS
    }

    /**
     * Creates the shared timer only if none exists, so a second call with another interval is
     * ignored; the first run comes after 100 ms, then every lTimer ms.
     */
    public void startAlwaysFocusTimer(long lTimer) {
        if (alwaysFocusTimer == null) {
            RLog.i(TAG, "createAlwaysFocusTimer " + lTimer);
            alwaysFocusTimer = new Timer();
            AutoFocusTask afTask = new AutoFocusTask();
            alwaysFocusTimer.schedule(afTask, 100, lTimer);
        }
    }

    /**
     * Wakes the worker so the action is handled now; before the first openCamera there is no
     * worker and the value is only stored.
     */
    public void setCameraAction(CameraAction pendingAction) {
        this.pendingAction = pendingAction;
        if (cameraThread != null) {
            synchronized (cameraThread) {
                cameraThread.notify();
            }
        }
    }

    /**
     * Each timer tick sends message 0 to focusHandler instead of touching the camera from the
     * timer thread; the handler then asks for a focus through setCameraAction.
     */
    public class AutoFocusTask extends TimerTask {

        @Override
        public long scheduledExecutionTime() {
            return super.scheduledExecutionTime();
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            focusHandler.sendMessage(msg);
        }

        /**
         * The no-argument Handler binds to the looper of the thread that constructs the task, the
         * one calling startAlwaysFocusTimer, so handleMessage runs on that thread.
         */
        Handler focusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        setCameraAction(CameraAction.ACTION_FOCUS);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
}
