/*
 * Shows a live face camera preview and hands the first captured picture to S2iFaceExecuteActivity.
 * A FaceCamera view is created in onResume, placed under the inflated controls, and torn down in
 * onPause, so camera calls check for null outside that window. The shutter button leads to
 * takePicture, and the camera returns the bytes through onData. onData stops preview callbacks,
 * posts the bytes with the caller's extras as a sticky S2iFaceResultMessage, and launches the next
 * screen. When that screen returns, this one passes RESULT_OK upward if it received it and
 * finishes either way.
 */
package com.selvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.S2i.s2i.R;
import com.selvara.camera.FaceCamera;
import com.selvara.eventbus.message.S2iFaceResultMessage;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;

import camera.params.CameraCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class S2iFaceRecognizationActivity extends AbsBaseActivity implements CameraCallback, CameraViewCallback,
		View.OnClickListener {
	private DrawerLayout drawerLayout;
	private ImageView takePicButton;
	private ImageView flashButton;
	/**
	 * Non-null only between onResume and onPause; onPause releases the camera and sets this back
	 * to null, which is what the null guards in the torch, preview and capture methods rely on.
	 */
	private FaceCamera faceCamera = null;
	/**
	 * True while the front camera is in use; it is reset to false on every resume, passed to
	 * restartCamera on each flip and copied into the result message as the camera-changed flag.
	 */
	private boolean cameraFlipped = false;
	/**
	 * Holds the state the next toggleFlash will apply, not the current torch state: after
	 * refreshFlashView on the back camera the torch is off and this is true, so the first tap
	 * turns the torch on and sets this back to false.
	 */
	private boolean flashOn = false;

	/**
	 * Front camera (flipped): the flash button is hidden and the flash is forced off through
	 * turnTorchOff(). Back camera: flashOn is set to false before toggleFlash(), so the flash always
	 * ends up off with the "off" icon.
	 */
	private void refreshFlashView() {
		if (this.cameraFlipped) {
			this.flashButton.setVisibility(View.GONE);
			turnTorchOff();
		} else {
			this.flashButton.setVisibility(View.VISIBLE);
			this.flashOn = false;
			toggleFlash();
		}
	}

	/**
	 * Applies the pending flashOn state to the icon and the torch together, then inverts it, so
	 * successive taps alternate off, on, off.
	 */
	private void toggleFlash() {
		if (this.flashOn) {
			this.flashButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.s2i_ic_face_light_on));
			turnTorchOn();
		} else {
			this.flashButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.s2i_ic_face_light_off));
			turnTorchOff();
		}
		this.flashOn = !this.flashOn;
	}

	@Override
	public void turnTorchOff() {
		if (this.faceCamera != null) {
			this.faceCamera.closeFlash();
		}
	}

	@Override
	public void turnTorchOn() {
		if (this.faceCamera != null) {
			this.faceCamera.openFlash();
		}
	}

	@Override
	public void startPreviewCallback() {
		if (this.faceCamera != null) {
			this.faceCamera.setPreviewCallStart();
		}
	}

	@Override
	public void onDpiChanged() {
	}

	@Override
	public void captureStill() {
		if (this.faceCamera != null) {
			this.faceCamera.takePicture();
		}
	}

	@Override
	public void startCaptureCountdown() {
	}

	@Override
	public void applyZoom(int zoom) {
		if (this.faceCamera != null) {
			this.faceCamera.setZoom(1);
		}
	}

	@Override
	public void redoClientInit() {
	}

	@Override
	public void restartWithCamera(int cameraId) {

	}

	@Override
	public void setPreviewEnabled(boolean enabled) {
	}

	@Override
	public void setRippleVisible(boolean visible) {
	}

	@Override
	public void setCameraMode(int mode) {
	}

	@Override
	public void setSkipPreviewDetect(boolean skip) {
	}

	@Override
	public void setWhiteBalanceOverride(boolean enabled) {
	}

	@Override
	public void onData(byte[] data) {
		// Null data only re-arms preview callbacks. With a picture, callbacks are stopped before
		// the bytes are handed on to the next screen.
		if (data == null) {
			this.faceCamera.setPreviewCallStart();
		} else {
			this.faceCamera.setPreviewCallStop();
			openFaceExecuteActivity(data);
		}
	}

	private void openFaceExecuteActivity(byte[] data) {
		Intent intent = new Intent(S2iFaceRecognizationActivity.this, S2iFaceExecuteActivity.class);
		Intent requestIntent = getIntent();
		// "faceToken" and "s2iResult" are the extras S2iFaceValidateActivity puts when it starts
		// this screen. They travel on with the image bytes and the flip state in one message.
		S2iFaceResultMessage message = new S2iFaceResultMessage();
		message.setData(data);
		message.setFaceToken(requestIntent.getStringExtra("faceToken"));
		message.setNanogridDecoderDto((NanogridDecodersResponseModel) requestIntent.getSerializableExtra("s2iResult"));
		message.setCameraChanged(cameraFlipped);
		// Posted as sticky before the launch, so the next activity still receives it when it
		// subscribes after this post.
		EventBus.getDefault().postSticky(message);
		this.resultLauncher.launch(intent);
	}

	@Override
	public void onFrame(byte[] data, int width, int height, float zoom) {
	}

	@Override
	public void cancelIdleTimer(boolean unused) {
	}

	@Override
	public void onMessage(Message message) {
	}

	@Override
	public void resetCameraMode() {
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	@Override
	public boolean isMiroCodeOptimize() {
		return false;
	}

	@Override
	public void onPreviewStarted() {
	}

	@Override
	public void toggleFocusMode() {
	}

	/**
	 * Returns null rather than an empty list, so callers must check before iterating.
	 */
	@Override
	public List getZoomRatios() {
		return null;
	}

	@Override
	public void requestStillCapture() {

	}

	@Override
	public void onCameraStopped() {

	}

	@Override
	public void setDetectSuppressed(boolean suppress, boolean updateDialogShown) {
	}

	@Override
	public void focusOnTouch(MotionEvent motionEvent) {
	}

	@Override
	public void handleTouchEnd(MotionEvent motionEvent) {
	}

	@Override
	public void applyPreviewSize(String size) {
	}

	@Override
	public void resetCamera() {
	}

	@Override
	public void showPreview() {
	}

	@Override
	public void switchCameraApi() {
	}

	@Override
	public void toggleTakePicMode() {
	}

	@Override
	public void onCameraStarted() {
		// The picture size is set only once the camera reports that it has started.
		this.faceCamera.setPictureSize();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_takepic) {
			captureStill();
		} else if (v.getId() == R.id.flip_camera) {
			// The flag flips before restartCamera, so refreshFlashView sees the new side. If
			// restartCamera throws, cameraFlipped stays toggled even though the camera may not have
			// switched.
			try {
				boolean z = !this.cameraFlipped;
				this.cameraFlipped = z;
				this.faceCamera.restartCamera(z);
				refreshFlashView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.open_flash) {
			toggleFlash();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Because inflate is given a non-null root, it attaches the layout to that root and
		// returns the root. This local is therefore a DrawerLayout already holding the screen's
		// controls, nested inside the outer drawerLayout that onResume adds the camera to.
		DrawerLayout drawerLayout = (DrawerLayout) inflater.inflate(R.layout.s2i_face_activity_main,
				new DrawerLayout(this));
        this.drawerLayout = new DrawerLayout(this);
        this.drawerLayout.addView(drawerLayout);
		S2iFaceRecognizationActivity.this.setContentView(this.drawerLayout);

		// Registered in onCreate because result launchers must be registered before the activity
		// starts. The callback copies RESULT_OK upward and finishes regardless of the code, so
		// backing out of the next screen also closes this one.
		resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() == Activity.RESULT_OK) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});

		enableBackBtn();
		setCustomTitle(getString(R.string.s2i_discover_face));

		initViews();
		// The status bar height becomes the root's top padding, which keeps the title below it.
		ViewCompat.setOnApplyWindowInsetsListener(
				findViewById(R.id.cl_root),
				new OnApplyWindowInsetsListener() {
					@Override
					public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
						Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
						v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
						return insets;
					}
				});

		// The shutter button's bottom margin follows the navigation bar height so the bar does not
		// cover it.
		ViewCompat.setOnApplyWindowInsetsListener(
				takePicButton,
				new OnApplyWindowInsetsListener() {
					@Override
					public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
						Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
						mlp.bottomMargin = systemBars.bottom;
						return insets;
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.faceCamera != null) {
			if (this.drawerLayout != null) {
				// The camera view is removed before release so the next onResume can add a fresh
				// one at index 0 instead of stacking a second view.
				this.drawerLayout.removeView(this.faceCamera);
			}
			this.faceCamera.setPreviewCallStop();
			this.faceCamera.releaseCamera();
		}
		this.faceCamera = null;
	}

	private void initViews() {
		takePicButton = findViewById(R.id.tv_takepic);
		ImageView flipCameraButton = findViewById(R.id.flip_camera);
		flashButton = findViewById(R.id.open_flash);

		takePicButton.setOnClickListener(this);
		flipCameraButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts on the back camera. refreshFlashView runs before faceCamera exists,
		// so only the icon and flashOn change here and the torch call does nothing.
		this.cameraFlipped = false;
		refreshFlashView();
		takePicButton.setClickable(true);
		this.faceCamera = new FaceCamera(this);
		this.faceCamera.setCameraBaseInterface(this);
		this.faceCamera.setFrame(null);
		this.faceCamera.setVisibility(View.VISIBLE);
		// Index 0 puts the preview first in the outer drawer, so it is drawn beneath the inflated
		// controls.
		this.drawerLayout.addView(this.faceCamera, 0);
	}

	/**
	 * Set in onCreate and used by openFaceExecuteActivity to start S2iFaceExecuteActivity.
	 */
	private ActivityResultLauncher resultLauncher;
}
