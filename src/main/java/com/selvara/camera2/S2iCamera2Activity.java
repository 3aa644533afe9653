/*
 * Runs a Camera2 preview-and-capture screen whose YUV preview frames and JPEG stills are handed to
 * the base activity's startDetectFrame. On resume, a background handler thread starts first.
 * setUpCameraOutputs then picks a camera, a preview size and a still size, and builds the two
 * ImageReaders. openCamera opens the device, and cameraStateCallback builds the capture session
 * and starts the repeating preview request. Zoom, torch, white balance, stabilization and touch
 * focus all edit the one shared previewRequestBuilder and reissue the repeating request. A still
 * capture ends in unlockFocus, which restores the preview. closeCamera tears down the session, the
 * device and the thread under cameraOpenCloseLock.
 */
package com.selvara.camera2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import camera.characteristics.Camera2Characteristics;

import com.S2i.s2i.R;
import com.selvara.activity.BaseS2iCameraActivity;
import com.selvara.main.S2iClientManager;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.RLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * The SeekBar listener methods have empty bodies. Zoom reaches the camera through applyZoom and
 * changeZoom instead.
 */
public class S2iCamera2Activity extends BaseS2iCameraActivity implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "S2iCamera2Activity";

    // States of the still capture sequence
    private static final int STATE_PREVIEW = 0;
    /**
     * handleCaptureState in captureCallback moves between these values. runPrecaptureSequence sets
     * WAITING_PRECAPTURE, and unlockFocus returns to PREVIEW.
     */
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;

    // Values of cameraMode
    private static final int CAMERA_MODE_WAIT_FIRST_FRAME = 0;
    /**
     * cameraMode is set to WAIT_FIRST_FRAME in onCreate. previewImageListener switches it on the
     * first frame to TAKE_PICTURE or PREVIEW_DETECT, depending on Constants.isTakePic().
     */
    private static final int CAMERA_MODE_TAKE_PICTURE = 1;
    private static final int CAMERA_MODE_PREVIEW_DETECT = 2;

    /**
     * This is read and written by captureCallback on the background handler thread and by
     * runPrecaptureSequence and unlockFocus.
     */
    private int captureState = STATE_PREVIEW;
    /**
     * This holds a single permit. openCamera takes it before opening the device, and each branch
     * of cameraStateCallback gives it back, so closeCamera's acquire waits until a pending open
     * has reported success, disconnect or error.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);
    /**
     * A raw Comparator over Size objects that orders them by pixel area. setUpCameraOutputs uses
     * it with Collections.max to pick the largest JPEG output size.
     */
    static class SizeAreaComparator implements Comparator {
        @Override
        public int compare(Object obj, Object obj2) {
            return compareArea((Size) obj, (Size) obj2);
        }

        public int compareArea(Size size, Size size2) {
            // Both products are computed in long, so large sensor sizes cannot overflow int. For
            // example, 4000x3000 against 1920x1080 gives 12000000 − 2073600 > 0, so the result is
            // 1.
            return Long.signum((((long) size.getWidth()) * ((long) size.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));
        }
    }
    /**
     * This is filled from the intent extra "camera_id" in onResume. setUpCameraOutputs uses it
     * only when GlobInfo reports both debug and pro.
     */
    private int requestedCameraId;
    private AutoFitTextureView textureView;
    /**
     * This is updated from every preview result that completes under captureCallback, and is set
     * to 10 when the result has no focus distance. getScale turns it into a scale value.
     */
    public float focusDistance = 0F;
    private String cameraId;
    private CaptureRequest previewRequest;
    /**
     * This starts as a 1x1 rect and is replaced by the chosen camera's active array size in
     * setUpCameraOutputs. focusOnTouch falls back to it when the preview request carries no crop
     * region.
     */
    private Rect sensorArraySize = new Rect(0, 0, 1, 1);

    /**
     * Created in startBackgroundThread and nulled in stopBackgroundThread. The preview listener
     * treats a null thread as a sign that the camera has been torn down.
     */
    private HandlerThread backgroundThread;
    /**
     * Every camera callback, ImageReader listener and repeating request in this class is posted on
     * this handler, except the session-configuration callback.
     */
    private Handler backgroundHandler;
    /**
     * A YUV_420_888 reader with at most 2 images, sized to previewSize. The repeating preview
     * request targets it alongside the TextureView.
     */
    private ImageReader previewImageReader;
    /**
     * A JPEG reader holding one image at the still size. Only captureStillPicture targets it,
     * although the session lists its surface from the start.
     */
    private ImageReader stillImageReader;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private boolean pendingFlag = false;
    /**
     * All preview settings accumulate in this one builder, so any key set here, such as torch, AF
     * region, crop or AWB, stays in every later build until it is overwritten.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * The integer part of the camera's maximum digital zoom. The zoom code treats 0 as 1 before
     * dividing progress into a zoom factor.
     */
    private int maxZoom;
    /**
     * This gates requestStillCapture so that only one still capture starts at a time. unlockFocus,
     * runPrecaptureSequence and startPreviewCallback clear it.
     */
    boolean afTriggered = false;

    /**
     * This collects the toString() of every non-front camera's Camera2Characteristics. The result
     * is compared with the stored copy to decide whether to save it again.
     */
    private StringBuilder camera2Features;
    /**
     * The selection loop in setUpCameraOutputs assigns this on every pass before its skip checks.
     * After the loop it holds the chosen camera, or the last listed camera if none matched.
     */
    private CameraCharacteristics cameraCharacteristics;


    /**
     * The parent layout is handed to the base class through setParentView. textureView must be
     * found here before onResume uses it.
     */
    @Override
    public void initViews() {
        super.initViews();
        textureView = (AutoFitTextureView) findViewById(R.id.textureview);
        RelativeLayout rl_camera = findViewById(R.id.rl_camera2);
        setParentView(rl_camera);
    }

    /**
     * This delegates to changeZoom, which itself switches to the UI thread. Anything thrown while
     * posting is logged and otherwise ignored.
     */
    @Override
    public void applyZoom(int zoom) {
        // Errors are only logged.
        try {
            changeZoom(zoom);
        } catch (Exception e) {
            RLog.e(TAG, "setZoom exception: " + e.getMessage());
        }

    }
    /**
     * This runs only when the "FocusLength" config is false and a session and preview request
     * exist. Only ACTION_DOWN starts a touch-focus sweep, and other actions return early.
     */
    @Override
    public void focusOnTouch(MotionEvent e) {
        if (!GlobInfo.getConfigValue("FocusLength" , false) && previewRequestBuilder != null && captureSession != null && previewRequest != null) {
            if (e.getAction() != MotionEvent.ACTION_DOWN) {
                return;
            }
            // Map the touch point from view coordinates into the sensor crop region
            double x = e.getX();
            double y = e.getY();
            int viewWidth = textureView.getWidth();
            int viewHeight = textureView.getHeight();
            int previewHeight = previewSize.getHeight();
            int previewWidth = previewSize.getWidth();
            double previewXOffset;
            double previewYOffset;
            double viewScale;
            // This compares the view's and the preview's aspect ratios by cross-multiplying, which
            // avoids division. The preview's width runs along the view's y axis, so previewWidth
            // is paired with the view height. Whichever axis overflows gets centered by half the
            // excess, and viewScale is the view-to-preview scale on the axis that fits.
            if (previewWidth * viewWidth > previewHeight * viewHeight) {
                // Here the preview overflows horizontally in view terms. The scale comes from the
                // view width against the preview height, and the excess preview width is split
                // evenly on both sides.
                viewScale = viewWidth * 1.0d / previewHeight;
                previewXOffset = (previewWidth - (viewHeight / viewScale)) / 2.0d;
                previewYOffset = 0.0d;
            } else {
                // Example for a 1080x2160 view and a 1920x1080 preview: 1920*1080 = 2073600 is not
                // greater than 1080*2160 = 2332800, so viewScale = 2160/1920 = 1.125 and
                // previewYOffset = (1080 − 1080/1.125)/2 = 60.
                viewScale = viewHeight * 1.0d / previewWidth;
                previewXOffset = 0.0d;
                previewYOffset = (previewHeight - (viewWidth / viewScale)) / 2.0d;
            }
            // The view's y maps to the preview's x and the view's x to the preview's y, and the y
            // axis is then mirrored. In the example above, a touch at (540,1080) gives previewX =
            // 960, flippedPreviewY = 540 and previewY = 1080 − 540 = 540, the preview centre.
            double previewX = previewXOffset + (y / viewScale);
            double flippedPreviewY = previewYOffset + (x / viewScale);
            double previewY = previewSize.getHeight() - flippedPreviewY;
            // The crop region reflects the current digital zoom set by changeZoom or applyZoom, so
            // the focus box follows what the preview actually shows.
            Rect cropRegion = previewRequest.get(CaptureRequest.SCALER_CROP_REGION);
            if (cropRegion == null) {
                Log.e(TAG, "can't get crop region");
                cropRegion = this.sensorArraySize;
            }
            int cropWidth = cropRegion.width();
            int cropHeight = cropRegion.height();
            double cropScale;
            double cropXOffset;
            double cropYOffset;
            // This fits the preview into the current crop region in the same way. cropScale scales
            // preview pixels to sensor pixels, and cropXOffset/cropYOffset center the preview inside
            // the crop region when the aspect ratios differ.
            if (previewSize.getHeight() * cropWidth > previewSize.getWidth() * cropHeight) {
                cropScale = ((1.0d * cropHeight) / previewSize.getHeight());
                cropXOffset = (cropWidth - (previewSize.getWidth() * cropScale)) / 2.0d;
                cropYOffset = 0.0d;
            } else {
                // Example for a 4000x3000 crop and a 1920x1080 preview: 1080*4000 = 4320000 is not
                // greater than 1920*3000 = 5760000, so cropScale = 4000/1920 ≈ 2.083 and
                // cropYOffset = (3000 − 1080*2.083)/2 = 375.
                cropScale = ((1.0d * cropWidth) / previewSize.getWidth());
                cropYOffset = (cropHeight - (previewSize.getHeight() * cropScale)) / 2.0d;
                cropXOffset = 0.0d;
            }
            // Continuing the example with a crop origin of (0,0): previewY 540 gives 540*2.083 +
            // 375 = 1500, the vertical centre of a 3000-high crop.
            double sensorY = previewY * cropScale + cropYOffset + cropRegion.top;
            Rect focusRect = new Rect();
            // The focus box spans ±5% of the crop size around the touch point. For example, a
            // 4000x3000 crop gives a box of about 400x300 sensor pixels. Each edge is clamped to
            // the crop region's right or bottom edge and then floored at 0.
            focusRect.left = Math.max(clamp((int) ((previewX * cropScale + cropXOffset + cropRegion.left) - (cropRegion.width() * 0.05d)), cropRegion.right), 0);
            focusRect.right = Math.max(clamp((int) ((previewX * cropScale + cropXOffset + cropRegion.left) + (cropRegion.width() * 0.05d)), cropRegion.right), 0);
            focusRect.top = Math.max(clamp((int) (sensorY - (cropRegion.height() * 0.05d)), cropRegion.bottom), 0);
            focusRect.bottom = Math.max(clamp((int) (sensorY + (cropRegion.height() * 0.05d)), cropRegion.bottom), 0);
            RLog.i("Camera2PointFocus", "rect" + focusRect.width() + "height=" + focusRect.height());
            // A weight of 1000 is the highest metering weight Camera2 accepts. AUTO mode with
            // TRIGGER_START begins a single focus sweep on that box, instead of continuous focus.
            this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, 1000)});
            this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // previewRequest is rebuilt so that later code reusing it, such as unlockFocus,
            // carries the new AF region. The trigger stays START in the builder until
            // touchFocusCallback replaces it with CANCEL.
            this.previewRequest = this.previewRequestBuilder.build();
            try {
                // The repeating request is attached to touchFocusCallback, not captureCallback.
                // During the sweep, neither the still state machine nor focusDistance is updated.
                captureSession.setRepeatingRequest(previewRequest, this.touchFocusCallback, backgroundHandler);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void handleTouchEnd(MotionEvent e) {

    }

    @Override
    public void setWhiteBalanceOverride(boolean enabled) {
        // This picks an AWB mode in the fixed preference order DAYLIGHT, FLUORESCENT,
        // CLOUDY_DAYLIGHT, then AUTO, using the first one the camera lists. When enabled is
        // false, only AUTO is restored.
        // Arrays.binarySearch relies on the modes array being in ascending order.
        int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        if (modes != null && modes.length > 0) {
            if (enabled) {
                if (Arrays.binarySearch(modes, CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT) >= 0) {
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT);
                } else if (Arrays.binarySearch(modes, CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT) >= 0) {
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT);
                } else if (Arrays.binarySearch(modes, CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT) >= 0) {
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT);
                } else if (Arrays.binarySearch(modes, CameraMetadata.CONTROL_AWB_MODE_AUTO) >= 0) {
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
                }
            } else if (Arrays.binarySearch(modes, CameraMetadata.CONTROL_AWB_MODE_AUTO) >= 0) {
                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
            }
            // previewRequest is not rebuilt here, so only the builder and the live repeating
            // request carry the new AWB mode. Without a session, the mode waits in the builder
            // until the next repeating request.
            if (captureSession != null) {
                try {
                    captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns max when x reaches it and max is non-negative. Returns 0 when x reaches a negative
     * max. Otherwise returns x unchanged. For example, clamp(4200, 4000) = 4000 and clamp(-50,
     * 4000) = -50, which the callers then floor to 0.
     */
    private int clamp(int x, int max) {
        if (max >= 0 && max <= x) {
            return max;
        }
        if (max <= x) {
            return 0;
        }
        return x;
    }

    /**
     * This turns on optical stabilization only if the camera lists
     * LENS_OPTICAL_STABILIZATION_MODE_ON, and otherwise just logs that it is unavailable. Any
     * exception from the lookup, the builder or the session is caught and printed.
     */
    private void enableStabilization() {
        RLog.i(TAG, "setStabilization " + true);
        try {
            int[] sts = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            if (sts != null && sts.length != 0) {
                boolean supported = false;
                for (int b : sts) {
                    if (b == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                        previewRequestBuilder.set(
                                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON
                        );
                        supported = true;
                        break;
                    }
                }
                if (!supported) {
                    RLog.i(TAG, "不支持防抖");
                }
            } else {
                RLog.i(TAG, "不支持防抖");
            }
            // The setting lives in the builder either way. With no session yet, it reaches the
            // camera when onConfigured builds the first preview request.
            if (captureSession != null) {
                captureSession.setRepeatingRequest(
                        previewRequestBuilder.build(),
                        captureCallback, backgroundHandler
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Partial and total results are both checked, so the lock is noticed from the earliest result
     * that reports it.
     */
    private final CameraCaptureSession.CaptureCallback touchFocusCallback = new CameraCaptureSession.CaptureCallback() {
        // FOCUSED_LOCKED and NOT_FOCUSED_LOCKED are the two locked AF states. Either one ends the
        // touch-focus sweep. TRIGGER_CANCEL cancels the trigger, and focus returns to
        // continuous-picture mode under the normal captureCallback.
        private void handleAfState(CaptureResult af) {
            Integer afState = af.get(CaptureResult.CONTROL_AF_STATE);
            if (afState != null) {
                if (CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    // Rebuilding previewRequest keeps the touched AF region while returning to
                    // continuous focus, so a later unlockFocus resumes with the same region.
                    previewRequest = previewRequestBuilder.build();
                    try {
                        captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            handleAfState(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            handleAfState(result);
        }
    };

    /**
     * This sets digital zoom from a 0–100 progress value. It also stores progress in currentZoom
     * so that captureStillPicture's callback can reapply it after a still capture.
     */
    public void changeZoom(int progress) {
        RLog.i(TAG, "changeZoom " + progress + " maxZoom " + maxZoom);

        if (cameraCharacteristics == null) {
            return;
        }
        currentZoom = progress;
        // currentZoom is stored before the UI-thread work runs, so captureStillPicture's
        // completion callback can reapply the latest progress even if this block has not run yet.
        runOnUiThread(() -> {
            if (maxZoom == 0) {
                maxZoom = 1;
            }
            // Example: progress 50 with maxZoom 4 gives 2.0, so a 4000x3000 active array is
            // cropped to 2000x1500 at (1000,750)–(3000,2250).
            float f_zoom = (float) progress / 100 * maxZoom;
            // The stored ratio is the value before clamping. For example, progress 10 with maxZoom
            // 4 stores 0.4, while the crop uses 1.0.
            GlobInfo.setConfigValue("zoom_ratio", f_zoom);

            if (f_zoom > maxZoom) {
                f_zoom = maxZoom;
            }
            if (f_zoom < 1.0f) {
                f_zoom = 1.0f;
            }
            RLog.i(TAG, "changeZoom zoom_level " + f_zoom + "maxZoom " + maxZoom);

            try {
                Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                RLog.i(TAG, "z " + f_zoom + " sensor active array size zoom " + rect.flattenToString());
                int cropW = (int) (1.0f * (rect.width()) / f_zoom);
                int cropH = (int) (1.0f * (rect.height()) / f_zoom);
                // The crop is centred using only the array's width and height, so its corners are
                // measured from (0,0) of the array coordinates.
                Rect zoom_rect = new Rect((rect.width() - cropW) / 2, (rect.height() - cropH) / 2, (rect.width() - cropW) / 2 + cropW, (rect.height() - cropH) / 2 + cropH);

                RLog.i(TAG, "z " + f_zoom + " sensor active array size zoom " + zoom_rect.flattenToString());

                if(previewRequestBuilder != null) {
                    previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom_rect);
                    // previewRequest is rebuilt so that focusOnTouch reads the new crop region
                    // when it maps touches.
                    previewRequest = previewRequestBuilder.build();
                }
                if(previewRequestBuilder != null && captureSession != null) {
                    captureSession.setRepeatingRequest(previewRequestBuilder.build(),captureCallback,backgroundHandler);
                }

            } catch (Exception e) {
                RLog.e(TAG, "changeZoom exception " + e.getMessage());
            }

        });
    }

    private final ImageReader.OnImageAvailableListener previewImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            RLog.w(TAG, "previewImage onImageAvailable:skipDetect ="+ BaseS2iCameraActivity.processing);
            Image image = null;
            try {
                // acquireLatestImage discards older queued frames, so with a reader depth of 2
                // only the newest preview frame is processed.
                image = reader.acquireLatestImage();
                RLog.i("Camera2","mCamera2State： " + cameraMode);

                // The first frame is only used to switch cameraMode out of WAIT_FIRST_FRAME. It is
                // closed without detection, and a null image leaves the mode unchanged.
                if (cameraMode == CAMERA_MODE_WAIT_FIRST_FRAME) {
                    if (image != null) {
                        image.close();

                        if (Constants.isTakePic()) {
                            cameraMode = CAMERA_MODE_TAKE_PICTURE;
                        } else {
                            cameraMode = CAMERA_MODE_PREVIEW_DETECT;
                        }
                    }
                    return;
                }
                if (cameraMode != CAMERA_MODE_TAKE_PICTURE && cameraMode != CAMERA_MODE_PREVIEW_DETECT) {
                    if (image != null) {
                        image.close();
                    }
                    return;
                }
                if (image == null) {
                    return;
                }

                RLog.i(TAG, "get preview image： " + image.getWidth() + "-" + image.getHeight());
                RLog.i(TAG, "get image format： " + image.getFormat());

                if (backgroundThread == null || stillImageReader == null) {
                    return;
                }
                // Frames for which the base class's shouldSkipFrame(3) returns true are closed and
                // not converted.
                if (shouldSkipFrame(3)) {
                    image.close();
                    return;
                }
                RLog.i(TAG, "getDataFromImage start " + "imageFormat: " + image.getFormat());
                // 描述：得到预览帧
                int yuv_orientation = ImageUtil.getExifOrientation(image);
                int im_width = image.getWidth();
                int im_height = image.getHeight();
                byte[] buffer;

                try {
                    // 解码判断
                    if (yuv_orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                        buffer = ImageUtil.imageToBytes(image);
                    } else {
                        buffer = ImageUtil.imageToYuvBytes(image, ImageFormat.NV21);
                    }
                } catch (OutOfMemoryError | Exception e) {
                    image.close();
                    return;
                }
                image.close();

                RLog.i(TAG, "getDataFromImage end " + im_width + " " + im_height);

                // processing is a static flag on the base activity. It is set here before
                // detection starts, cleared by startPreviewCallback and set again by onPause.
                if (!BaseS2iCameraActivity.processing){
                    BaseS2iCameraActivity.processing = true;
                }
                startDetectFrame(buffer, buffer.length, im_width, im_height, yuv_orientation, false, null);
            } catch (IllegalStateException e) {
                RLog.e(TAG, "onImageAvailable:IllegalStateException=" + e.toString());
                if (image != null) {
                    image.close();
                }
            } catch (Exception e) {
                RLog.e(TAG, "onImageAvailable:Exception=" + e.toString());
                if (image != null) {
                    image.close();
                }
            }

        }
    };

    /**
     * onResume calls this before openCameraWhenAvailable, so backgroundHandler exists when the
     * readers' listeners and openCamera need it.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets queued callbacks finish, and join waits for the thread to end. Only then are
     * the fields cleared, so listeners that check for null see the teardown. An interrupt or other
     * exception is logged.
     */
    private void stopBackgroundThread() {
        try {
            if(backgroundThread != null) {
                backgroundThread.quitSafely();
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            }
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Only availability matters here. When the texture appears after onResume, the camera is
     * opened at its size, and size changes and updates are ignored.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera(width, height);
            RLog.i("Camera2", "onSurfaceTextureAvailable " + width + "-" + height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false means the SurfaceTexture is not released by the view when it is
            // destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    };
    /**
     * Each of the three outcomes releases the permit that openCamera took. onOpened stores the
     * device before createCameraPreviewSession needs it, and onError also finishes the activity.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            RLog.i(TAG, "StateCallback onOpened");
            cameraOpenCloseLock.release();
            S2iCamera2Activity.this.cameraDevice = cameraDevice;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            cameraOpenCloseLock.release();
            cameraDevice.close();
            S2iCamera2Activity.this.cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            cameraOpenCloseLock.release();
            cameraDevice.close();
            S2iCamera2Activity.this.cameraDevice = null;
            finish();
        }

    };

    /**
     * This sends a one-shot AF cancel, returns the state machine to preview, and resumes the
     * stored repeating preview request. afTriggered is reset so that requestStillCapture() can
     * trigger another still capture.
     */
    private void unlockFocus() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            // The CANCEL trigger goes out as a single capture, and the repeating request then uses
            // the stored previewRequest, not a fresh build. The builder keeps TRIGGER_CANCEL for
            // later builds.
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            captureState = STATE_PREVIEW;
            afTriggered = false;
            captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This builds a still request targeting only the JPEG reader, with continuous AF and auto
     * exposure. If the preview currently has the torch on, it is kept on so the still is lit the
     * same way. When the capture completes, focus is unlocked and the zoom from currentZoom is
     * reapplied.
     */
    private void captureStillPicture() {
        RLog.w(TAG, "captureStillPicture");
        try {
            if (null == cameraDevice) {
                return;
            }
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the JPEG reader is a target, so this frame reaches stillImageReader's listener
            // and not the TextureView or the YUV reader.
            captureBuilder.addTarget(stillImageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

            // The crop comes from currentScanMode.getZoomProgress() through applyZoom(builder,
            // progress), which edits this builder only and sends nothing.
            applyConfiguredZoom(captureBuilder);
            if (previewRequestBuilder.get(CaptureRequest.FLASH_MODE) == CameraMetadata.FLASH_MODE_TORCH) {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
            } else {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                               TotalCaptureResult result) {
                    // unlockFocus restores the preview, and applyZoom then goes through
                    // changeZoom, which rebuilds and reissues the repeating request with the
                    // currentZoom crop.
                    unlockFocus();
                    applyZoom((int) currentZoom);
                }
            };
            RLog.w(TAG, "mCaptureSession.capture");
            captureSession.capture(captureBuilder.build(), CaptureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        // Both partial and total results drive this, so a state can advance on the first result
        // that shows the needed AF or AE value.
        private void handleCaptureState(CaptureResult partialResult) {
            Integer afState;
            switch (captureState) {
                case STATE_PREVIEW: {
                    // We have nothing to do when the camera preview is running normally.
                    break;
                }
                case STATE_WAITING_LOCK: {
                    afState = partialResult.get(CaptureResult.CONTROL_AF_STATE);
                    // A null AF state means the result carries no autofocus information. The still
                    // is then captured immediately, without setting STATE_PICTURE_TAKEN.
                    if (afState == null) {
                        captureStillPicture();
                    } else if (CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                        Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);
                        // A converged or missing AE state allows capture right away. Otherwise,
                        // the AE precapture sequence runs first.
                        if (aeState == null ||
                                aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            captureState = STATE_PICTURE_TAKEN;
                            captureStillPicture();
                        } else {
                            runPrecaptureSequence();
                        }
                    }
                    break;
                }
                case STATE_WAITING_PRECAPTURE: {
                    // CONTROL_AE_STATE can be null on some devices
                    Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);
                    // This waits for AE to show that precapture has started, either PRECAPTURE or
                    // FLASH_REQUIRED. The next state then waits for it to leave PRECAPTURE.
                    if (aeState == null ||
                            aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                            aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        captureState = STATE_WAITING_NON_PRECAPTURE;
                    }
                    break;
                }
                case STATE_WAITING_NON_PRECAPTURE: {
                    Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null
                            || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        captureState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    }
                    break;
                }
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            handleCaptureState(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            handleCaptureState(result);
            try {
                // A missing LENS_FOCUS_DISTANCE throws when the null is unboxed, and the catch
                // sets 10, which makes getScale return 0.
                focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                RLog.i(TAG, "onCaptureCompleted focusDistance: " + focusDistance);
            } catch (Exception e) {
                focusDistance = 10f;
            }
        }
    };

    /**
     * This must run after cameraDevice is set, as onOpened does. The preview request targets the
     * TextureView and the YUV reader, while the session also includes the JPEG surface, so stills
     * need no reconfiguration.
     */
    private void createCameraPreviewSession() {
        RLog.i(TAG, "createCameraPreviewSession");
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            assert texture != null;
            // The texture buffer is sized to previewSize so that the TextureView receives frames
            // at the stream size chosen in setUpCameraOutputs.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            RLog.i(TAG, "create Surface");
            Surface surface = new Surface(texture);
            RLog.i(TAG, "createCaptureRequest");
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            previewRequestBuilder.addTarget(previewImageReader.getSurface());

            // The null handler delivers the session callbacks on the calling thread's looper. When
            // called from onOpened, that is the background thread.
            cameraDevice.createCaptureSession(Arrays.asList(surface, previewImageReader.getSurface(), stillImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    if (null == cameraDevice) {
                        return;
                    }
                    captureSession = cameraCaptureSession;
                    try {
                        // Settings are applied in order: AF, AE and flash defaults, then
                        // stabilization, which may already send a repeating request if the session
                        // is set, then exposure compensation. The final request is built and
                        // repeated last.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                        enableStabilization();
                        Range<Integer> exposureCompensationRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);

                        if(exposureCompensationRange != null) {
                            int value = Constants.getExposureCompensationValue(
                                    exposureCompensationRange.getUpper(),
                                    exposureCompensationRange.getLower());

                            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
                        }
                        previewRequest = previewRequestBuilder.build();
                        captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                        // Zoom and flash initialisation and the scan mode's ready notification
                        // happen only after the first repeating request is sent, so both can act
                        // on a live preview.
                        S2iCamera2Activity.this.initZoomAndFlash();
                        currentScanMode.onCameraPreviewReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            RLog.e(TAG, "createCameraPreviewSession " + e.getMessage());
        }
    }

    /**
     * The AE precapture trigger is sent as a single capture from the builder, and captureCallback
     * then advances through the WAITING states. afTriggered is cleared at the start.
     */
    private void runPrecaptureSequence() {
        try {
            afTriggered = false;
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureState = STATE_WAITING_PRECAPTURE;
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetCamera() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting the mode here makes the first preview frame decide between picture mode and
        // preview-detect mode.
        cameraMode = CAMERA_MODE_WAIT_FIRST_FRAME;
    }

    /**
     * On a resume the texture is often still available, so the camera opens at once. Otherwise,
     * surfaceTextureListener opens it when the surface appears.
     */
    private void openCameraWhenAvailable()
    {
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
            RLog.i("Camera2", "myTextureView available "+ textureView.getWidth() + "-" + textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }
    @Override
    public void showPreview() {

    }
    @Override
    public void turnTorchOn() {
        try {

            RLog.i("Camera2Flash", "打开闪光灯Flash@@@@@@@@@");
            if(previewRequestBuilder != null && captureSession != null) {
                // The torch mode stays in the builder, and captureStillPicture reads it to keep
                // the torch on during a still.
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPreviewCallback() {
        RLog.i(TAG, "startPreviewCallBack");
        // processing and afTriggered are both cleared, and the preview listener is reattached on
        // the current backgroundHandler, which onResume has just recreated.
        BaseS2iCameraActivity.processing = false;
        afTriggered = false;
        try {
            if(previewImageReader != null) {
                previewImageReader.setOnImageAvailableListener(previewImageListener, backgroundHandler);
            }else{
                RLog.e(TAG,"mPreviewImageReader invalid");
            }
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
        }
    }
    @Override
    protected void onDestroy() {
        RLog.i(TAG, "onDestroy ");
        super.onDestroy();
        // closeCamera checks each handle for null, so a second call after onPause finds nothing
        // left to close.
        closeCamera();
    }

    @Override
    public void onPause() {
        RLog.i(TAG, "onPause @@@@@@@@@");
        // Setting processing first, then detaching both reader listeners before closeCamera, stops
        // new detection work while the session and thread shut down.
        BaseS2iCameraActivity.processing = true;
        super.onPause();

        if (previewImageReader != null) {
            previewImageReader.setOnImageAvailableListener(null, backgroundHandler);
        }
        if (stillImageReader != null) {
            stillImageReader.setOnImageAvailableListener(null, backgroundHandler);
        }
        closeCamera();


    }

    @Override
    protected void onResume() {
        // The order matters: the thread must exist before the camera opens, and the preview
        // listener must be re-armed on the new handler.
        startBackgroundThread();
        openCameraWhenAvailable();
        // startPreviewCallback re-arms the preview listener and clears processing, so frames flow
        // again after a resume.
        startPreviewCallback();
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // requestedCameraId is read after openCameraWhenAvailable. A camera opened
            // synchronously above uses the value from the previous resume, which is 0 on the
            // first.
            requestedCameraId = bundle.getInt("camera_id");
        }
        RLog.i(TAG, "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    // ----------------闪光灯----------------
    @Override
    public void turnTorchOff() {
        try {
            RLog.i("Camera2Flash", "关闭闪光灯closeFlash@@@@@@@@@");
            if(previewRequestBuilder != null) {
                // The builder is updated even without a live session, so the off state applies to
                // the next repeating request or still capture.
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                if(captureSession!=null && cameraDevice != null) {
                    captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void requestStillCapture() {
        RLog.w(TAG, "findCanSendS2i skipDetect: "+BaseS2iCameraActivity.processing);
        // In still-picture mode, only one capture is started until unlockFocus clears afTriggered.
        // captureStill is what starts the capture here. In preview-detect mode, only uploadingFlag
        // is set.
        if (cameraMode == CAMERA_MODE_TAKE_PICTURE) {
            // A second call while afTriggered is true does nothing. The flag, uploadingFlag and
            // processing are all set before captureStill starts the capture.
            if (!afTriggered) {
                uploadingFlag = true;
                afTriggered = true;
                BaseS2iCameraActivity.processing = true;
                captureStill();
            }
        }else if (cameraMode == CAMERA_MODE_PREVIEW_DETECT) {
            uploadingFlag = true;
        }
    }
    public void closeCamera() {
        RLog.i(TAG, "closeCamera");
        try {
            // The acquire blocks until any open in progress releases its permit. The session is
            // closed before the device, the thread is stopped last, and the finally block always
            // returns the permit.
            cameraOpenCloseLock.acquire();
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            stopBackgroundThread();
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    @Override
    public void captureStill() {
        // Both entry points call captureStillPicture directly, skipping the WAITING_LOCK focus and
        // exposure states.
        captureStillPicture();
    }

    @Override
    protected void takePicture() {
        captureStillPicture();
    }

    /**
     * Called after a setting that changes detection (DPI, mask): the zoom bar follows it; the detection
     * reads the setting with the next frame.
     */
    @Override
    public void onDpiChanged() {
        refreshZoomSeekBar();
    }

    private void openCamera(int width, int height) {
        // setUpCameraOutputs must run first so that cameraId, previewSize and both readers exist
        // before the device opens. Without the CAMERA permission, the method returns without
        // opening anything.
        setUpCameraOutputs(width, height);
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The permit is taken before opening and is released by cameraStateCallback. If
            // openCamera throws after acquiring, the permit is returned here.
            cameraOpenCloseLock.acquire();
            try {
                manager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
            } catch (Exception e) {
                cameraOpenCloseLock.release();
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setUpCameraOutputs(int width, int height) {
        RLog.i(TAG, "setUpCameraOutputs " +width + "-" +height);
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            Size largest;
            // The camera id comes from Constants, or from the intent extra in debug-pro builds.
            int mCameraId = Constants.getCameraId();

            if(GlobInfo.isDebug() && GlobInfo.isPro()){
                mCameraId= requestedCameraId;
            }
            // check whether the requested camera id is a back-facing camera
            int temp_side = 0;
            // Only a non-zero id triggers this scan. It sets temp_side to 1 when that exact id
            // exists and is back-facing.
            if (mCameraId != 0) {
                GlobInfo.setConfigValue("max_camera_number", manager.getCameraIdList().length);
                for (String ids : manager.getCameraIdList()) {
                    CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(ids);
                    Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && CameraCharacteristics.LENS_FACING_BACK == facing && ids.equals(String.valueOf(mCameraId))) {
                        temp_side = 1;
                        break;
                    }
                }
            }

            // With temp_side set, only the requested back camera is accepted. Otherwise, the first
            // camera that is not front-facing is taken. For example, with ids "0","1","2" and a
            // request for back camera 2, only "2" passes.
            for (String cameraId_str : manager.getCameraIdList()) {
                RLog.i(TAG, "cameraId " + cameraId_str);
                cameraCharacteristics = manager.getCameraCharacteristics(cameraId_str);

                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (temp_side != 0) {
                    if (facing != null && CameraCharacteristics.LENS_FACING_BACK != facing) {
                        continue;
                    } else {
                        if (!cameraId_str.equals(String.valueOf(mCameraId))) {
                            continue;
                        }
                    }
                } else if (facing != null && CameraCharacteristics.LENS_FACING_FRONT == facing) {
                    continue;
                }
                cameraId = cameraId_str;
                // Integer.parseInt expects camera ids in decimal form. A non-numeric id throws,
                // and the outer catch ends setup.
                GlobInfo.setConfigValue("camera_id", Integer.parseInt(cameraId_str));

                sensorArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                Size defaultSize = new Size(0, 0);
                try {
                    // The device config's photo size is preferred for stills. A null anywhere in
                    // that chain leaves 0x0, which selects the largest JPEG size below.
                    int defal_width = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getPhotoSizeWidth();
                    int defal_height = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getPhotoSizeHeight();
                    defaultSize = new Size(defal_width, defal_height);
                } catch (NullPointerException e) {
                    RLog.e(TAG, "mClientInit get PhotoSizeWidth/Height exception " + e.getMessage());
                }

                if (defaultSize.getHeight() <= 0 || defaultSize.getWidth() <= 0) {
                    if(map != null) {
                        Size[] largestList = map.getOutputSizes(ImageFormat.JPEG);
                        largest = Collections.max(Arrays.asList(largestList), new SizeAreaComparator());
                        defaultSize = largest;
                        RLog.i("Camera2", "largest=" + largest.getWidth() + " height=" + largest.getHeight());
                    }
                }
                RLog.i("Camera2", "imageFormat 256 lastSize=" + defaultSize.getWidth() + " height=" + defaultSize.getHeight());

                //获取屏幕分辨率
                Point size_screen = new Point();
                getWindowManager().getDefaultDisplay().getSize(size_screen);
                int width_screen = size_screen.x;
                int height_screen = size_screen.y;

                String selectPreviewsize = GlobInfo.getConfigValue("currentPreviewSize",null);
                boolean setselectPreviewsize=false;
                // Only debug-pro builds publish the supported preview sizes and honour a saved
                // "currentPreviewSize".
                if(GlobInfo.isPro() && GlobInfo.isDebug()) {
                    setselectPreviewsize = !TextUtils.isEmpty(selectPreviewsize);
                    GlobInfo.previewSizes=null;
                    GlobInfo.previewSizes = map.getOutputSizes(SurfaceTexture.class);
                }
                if(setselectPreviewsize){
                    // The saved value has the "WxH" form that Size.toString() writes at the end of
                    // this method, so splitting on "x" recovers width and height. A zero in either
                    // side keeps the previous previewSize.
                    String[] size = selectPreviewsize.split("x");
                    int selectPeviewWidth = Integer.parseInt(size[0]);
                    int selectPeviewHeight = Integer.parseInt(size[1]);
                    if(selectPeviewWidth!=0 && selectPeviewHeight!=0) {
                        previewSize = new Size(selectPeviewWidth, selectPeviewHeight);
                    }
                }else{
                    // A configured preview width takes priority. Otherwise chooseOptimalSize picks
                    // from the SurfaceTexture sizes.
                    if(Constants.getS2iPreviewWidth()!=0)
                    {
                        previewSize = new Size(Constants.getS2iPreviewWidth(), Constants.getS2iPreviewHeight());
                    }else {
                        previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),width, height,width_screen,height_screen,defaultSize);
                    }

                }

                GlobInfo.setConfigValue("currentPreviewSize", previewSize.toString());
                RLog.i("LJLCamera2", "mPreviewSize= " + Constants.getS2iPreviewWidth() + "-" + Constants.getS2iPreviewHeight());
                RLog.i("LJLCamera2", "mPreviewSize= " + previewSize.getWidth() + "-" + previewSize.getHeight());
                // Check if current orientation is landscape or portrait
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                }
                // If orientation is portrait, swap width and height
                else {
                    // Portrait swaps width and height. The integer /5*5 rounds the width down to a
                    // multiple of 5, for example 1922 becomes 1920.
                    textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth() / 5 * 5);
                }
                previewImageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
                previewImageReader.setOnImageAvailableListener(previewImageListener, backgroundHandler);
                stillImageReader = ImageReader.newInstance(defaultSize.getWidth(), defaultSize.getHeight(), ImageFormat.JPEG, 1);
                stillImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {

                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        // JPEG data is in plane 0. It is copied into a byte array and the image is
                        // closed before the EXIF read and detection, which frees the reader's
                        // single slot.
                        Image image = reader.acquireLatestImage();
                        int image_w = image.getWidth();
                        int image_h = image.getHeight();
                        if (image.getPlanes() != null) {
                            ByteBuffer byteBuffer1 = image.getPlanes()[0].getBuffer();
                            int bufferSize = byteBuffer1.remaining();
                            byte[] bytes = new byte[bufferSize];
                            byteBuffer1.get(bytes);
                            image.close();
                            List exif = ImageUtil.saveJpegAndReadExif(bytes);
                            if (!shouldSkipFrame(8)) {
                                if (!BaseS2iCameraActivity.processing) {
                                    BaseS2iCameraActivity.processing = true;
                                }
                                // Still frames skipped by shouldSkipFrame(8) are not detected.
                                // Those that pass go to detection with a fixed ROTATE_270
                                // orientation and the EXIF list from saveJpegAndReadExif.
                                startDetectFrame(bytes, bufferSize, image_w, image_h, ExifInterface.ORIENTATION_ROTATE_270, true, exif);
                            }
                        }
                    }

                }, backgroundHandler);

                //获取最大变焦距的值
                maxZoom = (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)).intValue();
                // maxZoom is the integer part of the float maximum; for example, 3.9 becomes 3.
                // The same truncated value is published to GlobInfo.MAX_ZOOM.
                GlobInfo.MAX_ZOOM = maxZoom;
                RLog.i("Camera2", "maxZoom: " + maxZoom);
                refreshZoomSeekBar();
                enableStabilization();

                // Only the first matching camera is configured.
                break;
            }
            camera2Features = new StringBuilder();
            for (String cameraId_str : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId_str);

                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Cameras with a null facing are left out of the feature string here, although the
                // selection loop above can accept them.
                if (facing != null && CameraCharacteristics.LENS_FACING_FRONT != facing) {
                    recordCameraFeature(characteristics, cameraId_str);
                }
            }
            // TextUtils.equals compares the stored String with the StringBuilder character by
            // character. When they differ, the upload flag is reset to false so the new feature
            // string is saved for upload.
            if(GlobInfo.getConfigValue(GlobInfo.STR_CAMERA2_FEATURE, null) == null ||
                    !TextUtils.equals(GlobInfo.getConfigValue(GlobInfo.STR_CAMERA2_FEATURE, null), camera2Features)){
                RLog.i(TAG, "save camera2Feature");
                GlobInfo.setConfigValue(GlobInfo.CAMERA2_FEATURE_UPLOAD, false);
                GlobInfo.setConfigValue(GlobInfo.STR_CAMERA2_FEATURE, camera2Features.toString());
            }
        } catch (Exception e) {
            RLog.i("Camera2", "openCamera Exception=");
            e.printStackTrace();
        }
    }


    /**
     * Each size of the given format is only logged. A null map or a missing format throws inside,
     * and the exception is printed.
     */
    private void logOutputSizes(StreamConfigurationMap map, int imageFormat) {
        try {
            Size[] sizeArr = map.getOutputSizes(imageFormat);
            for (Size size : sizeArr) {
                RLog.i("Camera2", "imageFormat " + imageFormat + " ~~~width=" + size.getWidth() + "  height=" + size.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordCameraFeature(CameraCharacteristics cameraCharacteristics, String cameraId) {
        Camera2Characteristics camera2Characteristics = new Camera2Characteristics();
        // setCurrentCamera marks whether this id is the one setUpCameraOutputs chose. That depends
        // on cameraId being assigned before this runs, as the selection loop does.
        camera2Characteristics.setCurrentCamera(TextUtils.equals(this.cameraId, cameraId));
        camera2Characteristics.setCameraId(cameraId);
        try {
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            boolean mFlashSupported;
            Boolean funcation = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            mFlashSupported = funcation == null ? false : funcation;
            RLog.i(TAG, "mFlashSupported " + mFlashSupported);
            camera2Characteristics.setFlash(mFlashSupported);

            Range<Integer> exposureCompensationRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (null != exposureCompensationRange) {
                RLog.i("Camera2ExposureCompensationRange", exposureCompensationRange.toString());
                camera2Characteristics.setExposureCompensationRange(exposureCompensationRange.toString());
            }

            int[] imageSizeformatArr = new int[]{ImageFormat.JPEG, ImageFormat.YUV_420_888};
            if (map != null) {
                camera2Characteristics.setJpegSizes(map.getOutputSizes(ImageFormat.JPEG));
                camera2Characteristics.setYuvSizes(map.getOutputSizes(ImageFormat.YUV_420_888));
            }

            Range<Integer> sensitivityRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if (null != sensitivityRange) {
                camera2Characteristics.setSensitivityLow(sensitivityRange.getLower());
                camera2Characteristics.setSensitivityUp(sensitivityRange.getUpper());
            }

            camera2Characteristics.setEffects(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS));
            camera2Characteristics.setSceneModes(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES));
            camera2Characteristics.setAutoFocusModes(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES));
            camera2Characteristics.setAutoExposureModes(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES));

            camera2Characteristics.setCapabilities(cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES));
            camera2Characteristics.setVideoStabilizationModes(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES));
            camera2Characteristics.setOpticalStabilizationModes(cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION));

            if (null != cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)) {
                camera2Characteristics.setMinFocusDistance(cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE));
            } else {
                // A camera without a minimum focus distance is recorded as 0.
                camera2Characteristics.setMinFocusDistance(0F);
            }

            camera2Characteristics.setHardwareLevel(cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
            camera2Characteristics.setSensorSize(cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE));
            camera2Characteristics.setDigitalZoom(cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));
            RLog.i("Camera2", "focus distance " + cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION));

            Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect != null) {
                Size sensorSize = new Size(rect.width(), rect.height());
                // The active array's width and height are recorded as the maximum picture size.
                camera2Characteristics.setMaxPictureSize(sensorSize);
            }

            for (int i = 0; i < imageSizeformatArr.length; i++) {
                logOutputSizes(map, imageSizeformatArr[i]);
            }

            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            camera2Characteristics.setCameraNumber(manager.getCameraIdList().length);

        } catch (Exception e) {
            e.printStackTrace();
            RLog.e(TAG, "checkCameraFeature " + e.getMessage());
        }
        RLog.i(TAG, "camera2Feature " + camera2Characteristics.toString());
        // The object is appended even if the try block stopped early, so a partial description can
        // enter the feature string.
        camera2Features.append(camera2Characteristics.toString());
    }
    private void applyConfiguredZoom(CaptureRequest.Builder builder) {
        // Reads progress from the current scan mode, not currentZoom.
        applyZoom(builder,currentScanMode.getZoomProgress());
    }
    /**
     * The zoom math matches changeZoom, for example progress 50 with maxZoom 4 gives a 2.0 crop,
     * but this only sets SCALER_CROP_REGION on the given builder. It neither stores the ratio nor
     * sends a request.
     */
    private void applyZoom(CaptureRequest.Builder builder, int progress) {
        runOnUiThread(() -> {
            if (maxZoom == 0) {
                maxZoom = 1;
            }
            float zoom_level_f = (float) progress / 100 * maxZoom;
            if (zoom_level_f > maxZoom) {
                zoom_level_f = maxZoom;
            }
            if (zoom_level_f < 1.0f) {
                zoom_level_f = 1.0f;
            }
            try {
                Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                RLog.i(TAG, "z " + zoom_level_f + " sensor active array size zoom ");
                int cropW = (int) (1.0f * (rect.width()) / zoom_level_f);
                int cropH = (int) (1.0f * (rect.height()) / zoom_level_f);
                Rect zoom_rect = new Rect((rect.width() - cropW) / 2, (rect.height() - cropH) / 2, (rect.width() - cropW) / 2 + cropW, (rect.height() - cropH) / 2 + cropH);
                RLog.i(TAG, "z1111 " + zoom_level_f + " sensor active array size zoom " + zoom_rect.flattenToString());

                if(builder != null) {
                    builder.set(CaptureRequest.SCALER_CROP_REGION, zoom_rect);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    @Override
    public float getScale() {
        // Values above 10 give 0, and others give 10 minus the distance. For example, 2.5 gives
        // 7.5 and 0, which Camera2 uses for infinity focus, gives 10.
        return this.focusDistance > 10 ? 0 : 10.0f - this.focusDistance;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * This keeps sizes with at least GlobInfo.M_MIN_PREVIEW_PIX pixels. Among them, sizes whose
     * height/width is within 0.15 of the view's width/height are aspect matches. When neither list
     * has entries, 1440x1080 is returned.
     */
    private static Size chooseOptimalSize(final Size[] choices, final int textureViewWidth,
                                          final int textureViewHeight,int width_screen,int height_screen, Size aspectRatio) {
        // Collect the sizes with enough pixels, and among them those close to the view's aspect ratio
        List<Size> bigEnough = new ArrayList<>();
        List<Size> aspectMatches = new ArrayList<>();

        final int w = aspectRatio.getWidth();
        final int h = aspectRatio.getHeight();
        RLog.i(TAG,"chooseOptimalSize w="+w+" h="+h+" w/h"+(w*1.0/h)+" textureViewWidth="+textureViewWidth+" textureViewHeight="+textureViewHeight+" choices size: " + choices.length);
        for (Size option : choices) {
            // The option's height is divided by its width because the view is compared in
            // portrait. For a 1080x1920 view, a 1920x1080 option gives 0.5625 against 0.5625, so
            // the distortion is 0.
            double aspectPreviewRatio = option.getHeight()*1.0/option.getWidth();
            RLog.i(TAG,"chooseOptimalSize ------------------step1--option.width="+option.getWidth()+" height="+option.getHeight()+" w/h"+(option.getWidth()*1.0/option.getHeight())+" h"+GlobInfo.M_NSCREENHEIGHT+"w"+GlobInfo.M_NSCREENWIDTH);
            if (option.getWidth()*option.getHeight() >= GlobInfo.M_MIN_PREVIEW_PIX) {
                bigEnough.add(option);
                double scratio = textureViewWidth*1.0/textureViewHeight;
                double distortion = Math.abs(aspectPreviewRatio - scratio);
                RLog.i(TAG,"chooseOptimalSize ------------------step2---"+scratio+"    option.width"+option.getWidth()+" height="+option.getHeight() +"  distortion=" +distortion+" aspectPreviewRatio="+aspectPreviewRatio+" scratio="+scratio);

                if (distortion < 0.15) {
                    aspectMatches.add(option);
                    RLog.i(TAG,"chooseOptimalSize ------------------step3--option.width="+option.getWidth()+" height="+option.getHeight() +" distortion=" +distortion);
                }
            }
        }
        Size bestSize = new Size(1440,1080);

        {
            RLog.i(TAG, "chooseOptimalSize ratioEnough=" + aspectMatches.size() + " size2=" + bigEnough.size());
            if (aspectMatches.size() > 0) {
                for (Size s:aspectMatches) {
                    RLog.i(TAG,"chooseOptimalSize ratioEnough="+s.getWidth()+"-"+s.getHeight());
                }
                Collections.sort(aspectMatches, new PreviewSizeAreaComparator(textureViewHeight,textureViewWidth));
                for (Size s:aspectMatches) {
                    RLog.i(TAG,"chooseOptimalSize ratioEnough="+s.getWidth()+"-"+s.getHeight());
                }
                // The aspect matches are sorted with PreviewSizeAreaComparator, and the last entry
                // is taken.
                bestSize= aspectMatches.get(aspectMatches.size()-1);
            } else if (bigEnough.size() > 0) {
                Collections.sort(bigEnough, new PreviewAspectComparator(textureViewHeight,textureViewWidth));
                // With no aspect match, the big-enough sizes are sorted with
                // PreviewAspectComparator, and the first entry is taken.
                bestSize= bigEnough.get(0);
            }
        }
        RLog.i(TAG,"chooseOptimalSize bestPreviewSizE:"+bestSize.getWidth()+"-"+bestSize.getHeight());

        return bestSize;
    }

    @Override
    public void applyPreviewSize(final String size) {
        if(size!=null){
            // The size is expected to be "WxH". It becomes the view's aspect ratio as-is,
            // without the portrait swap used in setUpCameraOutputs.
            String[] sides=size.split("x");

            // Only the view's aspect ratio changes. The camera streams keep the previewSize chosen
            // in setUpCameraOutputs until the camera is set up again.
            textureView.setAspectRatio(Integer.parseInt(sides[0]),Integer.parseInt(sides[1]));
        }
    }
}
