/*
 * Camera screen built on a CameraBase view placed in rl_camera2, with the texture view hidden. The
 * abstract hooks of BaseS2iCameraActivity (torch, zoom, focus, preview, still capture) are
 * forwarded to cameraView. As CameraCallback, it feeds preview frames into startDetectFrame with
 * type 1 and stills with type 8 plus EXIF. The processing flag lets one detection run at a time.
 * Camera messages pass through CameraMessageHandler to the main thread, where they realign the
 * navigation bar and update the scan mode.
 */
package com.selvara.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.S2i.s2i.R;
import com.githang.statusbar.StatusBarCompat;
import com.selvara.activity.ScanMode.ShootingMode3ScanMode;
import com.selvara.camera.CameraBase;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.RLog;

import camera.params.CameraCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class S2iCameraActivity extends BaseS2iCameraActivity implements View.OnClickListener,
		CameraCallback {
	private static final String logTag = S2iCameraActivity.class
			.getSimpleName();
	protected CameraBase cameraView = null;
	/**
	 * Set in onResume to ScreenWidth divided by GlobInfo.M_NXIAOMI2SWIDTH; it stays 0 until then.
	 */
	protected float screenScale = 0f;
	/**
	 * The handler holds the activity through a WeakReference, so queued messages do not keep a
	 * destroyed activity alive.
	 */
	private final CameraMessageHandler handler = new CameraMessageHandler(this);
	public static String viewStateKey = "ViewState";
	/**
	 * Value of msg.obj that triggers handleNanoMessage; any other message is only logged.
	 */
	public static String nanoMsgKey = "NanoInterfaceMsg";
	private ImageView loadingImageView;
	/**
	 * Set while a still picture is being taken; a still that arrives meanwhile is not processed.
	 */
	private boolean takingPhoto = false;
	/**
	 * Being static, the class has no hidden reference to the outer activity.
	 */
	static class CameraMessageHandler extends Handler{
		private final WeakReference activityRef;
		CameraMessageHandler(S2iCameraActivity activity){
			activityRef = new WeakReference(activity);
		}
		@Override
		public void handleMessage(@NonNull Message msg) {
			RLog.i(logTag, "handleMessage");
			if (nanoMsgKey.equals(msg.obj)) {
				S2iCameraActivity activity = (S2iCameraActivity) activityRef.get();
				// Ignores the message if the activity has already been collected.
				if (activity == null) return;
				// The handler is created with the activity on the main thread, so runOnUiThread
				// runs this at once.
				activity.runOnUiThread(()->{
					activity.handleNanoMessage();
				});
			}
		}
	}

	private void bindViews() {
		TextView cutBtn = this.findViewById(R.id.tv_cut);
		TextView addBtn = this.findViewById(R.id.tv_add);
		if (this.findViewById(R.id.tv_cut) != null) {
			cutBtn.setOnClickListener(this);
		}
		if (this.findViewById(R.id.tv_add) != null) {
			addBtn.setOnClickListener(this);
		}
		loadingImageView = this.findViewById(R.id.loadingImage);
	}

	/**
	 * Runs on every onResume: it rebinds the buttons, clears takingPhoto so the next still is
	 * processed, shows the focus view and hides the loading image.
	 */
	private void resetViewState() {
		bindViews();
		takingPhoto = false;
		focusView.setVisibility(View.VISIBLE);
		loadingImageView.setVisibility(View.GONE);
	}

	private void handleNanoMessage() {
		RLog.i(logTag, "receiverNanoMsg");
		View navBar = findViewById(R.id.v_camera_navigation);
		if (navBar != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) navBar.getLayoutParams();
			// Each side margin is (surface width - ScreenWidth) / 2; for example, a 1200 px
			// surface and a 1080 px screen give 60 px, which centers the bar over the configured
			// width. A missing ScreenWidth counts as 0 and gives half the surface width.
			lp.rightMargin = (cameraView.getMeasuredWidth() - (Integer) GlobInfo.getConfigValue(
					"ScreenWidth", 0)) / 2;
			lp.leftMargin = (cameraView.getMeasuredWidth() - (Integer) GlobInfo.getConfigValue(
					"ScreenWidth", 0)) / 2;
			navBar.setLayoutParams(lp);
		}
		RLog.i(logTag, "surface witdh: " + cameraView.getMeasuredWidth());
		updateScanMode();
	}

	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.textureview).setVisibility(View.GONE);
		RLog.i("Camera1:View", "S2iCameraActivity:initViews");
		RelativeLayout cameraContainer = this.findViewById(R.id.rl_camera2);
		// Index 0 puts the camera view beneath the container's other children; it is made visible
		// here only when CAMERA permission is already granted.
		cameraView = new CameraBase(this);
		cameraView.setCameraBaseInterface(this);
		cameraContainer.addView(cameraView, 0);
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
			cameraView.setVisibility(View.VISIBLE);
		}
		setParentView(cameraContainer);
	}

	@Override
	public void onMessage(Message msg) {
		// Camera callbacks can arrive off the main thread, so messages are passed through the
		// handler.
		handler.sendMessage(msg);
	}

	@Override
	public void takePicture() {
		if (null != cameraView) {
			cameraView.takePicture();
		}
	}

	@Override
	public List getZoomRatios() {
		return cameraView.getZoomRatios();
	}

	@Override
	public void onCameraStopped() {
		if (null != cameraView) {
			cameraView.setPreviewCallStop();
		}
	}

	@Override
	public void onCameraStarted() {
		if (null != cameraView) {
			cameraView.setPictureSize();
		}
	}

	/**
	 * Torch on.
	 */
	@Override
	public void turnTorchOn() {
		if (null != cameraView) {
			cameraView.openFlash();
		}
	}

	/**
	 * Torch off.
	 */
	@Override
	public void turnTorchOff() {
		if (null != cameraView) {
			cameraView.closeFlash();
		}
	}

	@Override
	public void startPreviewCallback() {
		RLog.i(logTag, "startPreviewCallBack");
		// Clearing processing lets the next onFrame be accepted.
		processing = false;
		if (null != cameraView) {
			cameraView.setPreviewCallStart();
		}
	}

	@Override
	public void toggleFocusMode() {
		int m_nInputFocusMode;
		// Flips the stored focus mode between 0 and 1, applies it to the camera and saves it.
		if (GlobInfo.getConfigValue(
				"focusMode", Constants.getFocuseMode()) == Constants.FOCUSEMODE_TIMER) {
			m_nInputFocusMode = Constants.FOCUSEMODE_CONTINUOUS;
		} else {
			m_nInputFocusMode = Constants.FOCUSEMODE_TIMER;
		}
		// The stored focusMode defaults to Constants.getFocuseMode(), and any value other than
		// FOCUSEMODE_TIMER switches to TIMER. The camera gets the new mode before it is saved and
		// before the base hook runs.
		cameraView
				.setFocusMode(m_nInputFocusMode);
		GlobInfo.setConfigValue("focusMode", m_nInputFocusMode);
		super.toggleFocusMode();
	}

	
	@Override
	public void onParametersReady() {
		RLog.i(logTag, "cameraSettingDone");
	}

	@Override
	public void onPreviewStarted() {
		currentScanMode.resume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getRealSize(point);
		// Uses the real display size, including system bars. Ratios up to 16:9 get full screen
		// with transparent bars; for example, 1920x1080 gives 1.78 and takes this branch, while
		// 2340x1080 gives about 2.17 and only gets a transparent status bar.
		if ((point.y * 1d / point.x) <= (16d / 9d)) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 状态栏隐藏
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		} else {
			StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);// 状态栏透明
		}
	}

	@Override
	protected void onDestroy() {
		// The focus view and camera are released before super.onDestroy runs.
		focusView.release();
		if (null != cameraView) {
			cameraView.releaseCamera();
		}
		RLog.i("S2iResult::onDestory", "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// camera_id defaults to 0 when the bundle lacks it; resetCamera reads the stored
			// value.
			int m_nCamearId = extra.getInt("camera_id");
			GlobInfo.setConfigValue(GlobInfo.S2I_CAMERA_ID, m_nCamearId);
		}
		// The width is cast to float before dividing, so the ratio keeps its fraction.
		screenScale = (float) ((Integer) GlobInfo.getConfigValue("ScreenWidth", 0))
				/ GlobInfo.M_NXIAOMI2SWIDTH; // 获取缩放比
		resetViewState();

		RLog.i("onResume", "mScanModel="
				+ currentScanMode.getScanModel().toString());
	}

	@Override
	public void resetCamera() {
		if (null != cameraView) {
			// true is passed only when the stored camera id equals 1.
			cameraView.restartCamera(GlobInfo.getConfigValue(GlobInfo.S2I_CAMERA_ID, 0) == 1);
		}
	}

	@Override
	public float getScale() {
		// Returns -1 for this camera view, whatever screenScale holds.
		return -1;
	}

	@Override
	public void requestStillCapture() {
		RLog.w(logTag, "findCanSendS2i");
		// In cameraMode 2 only uploadingFlag is set, and no picture is taken here.
		if (cameraMode == 2) {
			uploadingFlag = true;
		} else {
			cameraView.takePicture();
		}
	}

	@Override
	public void showPreview() {
		if (null != cameraView) {
			cameraView.setVisibility(View.VISIBLE);
			cameraView.setPreviewCallStart();
		}
	}

	@Override
	public void onDpiChanged() {
		refreshZoomSeekBar();
	}


	@Override
	public void focusOnTouch(MotionEvent event) {
		cameraView.setCameraAction(CameraBase.CameraAction.ACTION_FOCUS);
	}

	@Override
	public void handleTouchEnd(MotionEvent event) {

	}

	@Override
	public void onTouch(MotionEvent event) {
		handleTouch(event);
	}

	@Override
	public void onFrame(byte[] bytes, int width, int height, float zoom) {
	// A frame is accepted when no detection is in flight, and always in ShootingMode3ScanMode. The
	// zoom is recorded, and previewSize comes only from the first accepted frame.
	// shouldSkipFrame(1) can drop the frame before processing is set; detection runs with type 1,
	// no still flag and no EXIF.
	if (!processing || currentScanMode instanceof ShootingMode3ScanMode) {
			this.currentZoom = zoom;
			if (previewSize == null) {
				previewSize = new Size(width, height);
			}
			if (shouldSkipFrame(1)) return;
			processing = true;
			startDetectFrame(bytes, bytes.length, width, height,
					1, false, null);
		}
	}

	@Override
	public void applyZoom(int zoom) {
		RLog.w(logTag, "setZoom " + zoom);
		if (null != cameraView) {
			cameraView.setZoom(zoom);

		}
		RLog.i("Camera2Flash", "m_nCurrent=" + zoomValue + "nDirection=" +zoom);
	}

	@Override
	public void setWhiteBalanceOverride(boolean enabled) {
		if (null != cameraView) {
			// The flag is inverted: enabling the override passes false to setWhiteBalance.
			cameraView.setWhiteBalance(!enabled);
		}
	}

	@Override
	public void applyPreviewSize(String size) {
		cameraView.setPreviewSize();
	}

	@Override
	public void onData(final byte[] photoData) {
		RLog.w(logTag, "receiveTakenImageData");
		// Preview and frame callbacks stop first so no preview frame is detected alongside the
		// still. EXIF comes from the saved JPEG, and detection uses type 8 with the picture size.
		if (!takingPhoto) {
			if (null != cameraView) {
				cameraView.stopPreview();
				cameraView.setPreviewCallStop();
			}
			List exif = ImageUtil.saveJpegAndReadExif(photoData);
			if (!shouldSkipFrame(8)) {
				processing = true;
				startDetectFrame(photoData, photoData.length,
						cameraView.getPictureSize().width, cameraView.getPictureSize().height, 8, true, exif);
			}
		}
	}

	public void setFocusMode(int cameraId) {
		cameraView.setFocusMode(cameraId);
	}
}
