/*
 * Entry screen for face verification of a decoded item. On creation it registers with EventBus,
 * which hands over the sticky DetectResultMessage so its decoder response can be kept. It also
 * requests a face access token and stores its value under "FACE_AUTH". Tapping the face image
 * extracts the face token from the decoded data and starts S2iFaceRecognizationActivity with both.
 * A RESULT_OK coming back, which that screen returns only after a successful execute step, closes
 * this screen too.
 */
package com.selvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.eventbus.message.DetectResultMessage;
import com.selvara.net.FaceAuthClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.util.GlobInfo;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S2iFaceValidateActivity extends AbsBaseActivity {
	private ActivityResultLauncher resultLauncher;

	/**
	 * Filled from the sticky DetectResultMessage; the click handler reads it, so the message must
	 * have arrived before the image is tapped.
	 */
	private NanogridDecodersResponseModel decodersResponse;

	private void initUi() {
		enableBackBtn();
		setCustomTitle(getString(R.string.s2i_discover_face));
		ImageView imageView = findViewById(R.id.face_image_validate);

		imageView.setOnClickListener(v -> {
			Intent intent = new Intent();
			// The token is everything after the first "face_token:" up to any second one. For
			// example, "id=7 face_token:ab12" splits into ["id=7 ", "ab12"] and yields "ab12";
			// data without the marker gives a one-element array and an empty token.
			String[] arr = decodersResponse.getNanogrid().getData().split("face_token:");
			intent.putExtra("faceToken", arr.length > 1 ? arr[1] : "");
			intent.putExtra("s2iResult", decodersResponse);
			intent.setClass(S2iFaceValidateActivity.this, S2iFaceRecognizationActivity.class);
			resultLauncher.launch(intent);
		});

	}

	private void requestFaceToken() {
		FaceAuthClient authClient = new FaceAuthClient();
		authClient.fetchBaiduFaceAuth(GlobInfo.getBaiduFaceClientId(this),
				GlobInfo.getBaiduFaceClientSecret(this),
				new HttpClientCallback() {
					@Override
					public void onSuccess(Object response) {
						LinkedHashMap responseMap = (LinkedHashMap)response;
						// The response is read as a map holding an "access_token" string; a
						// missing key yields a null token.
						String token = (String)responseMap.get("access_token");
						GlobInfo.setConfigValue("FACE_AUTH", token);
					}

					@Override
					public void onFailure(int code, String message) {

					}
				});
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void getDetectData(DetectResultMessage resultMessage) {
		if (resultMessage != null) {
			decodersResponse = resultMessage.getDecodersResponseModel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering before the layout and click setup lets EventBus deliver the sticky
		// DetectResultMessage to getDetectData right away. That way decodersResponse is set before
		// the image can be tapped.
		EventBus.getDefault().register(this);

		setContentView(R.layout.s2i_face_activity_in);

		resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() == Activity.RESULT_OK) {
					finish();
				}
			}
		});

		initUi();
		requestFaceToken();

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
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The sticky result is cleared on destroy so a later validation does not pick up stale
		// data; a screen recreated for a configuration change still needs it.
		DetectResultMessage detectResultMessage = EventBus.getDefault().getStickyEvent(DetectResultMessage.class);
		if (detectResultMessage != null && isFinishing()) {
			EventBus.getDefault().removeStickyEvent(detectResultMessage);
		}
		EventBus.getDefault().unregister(this);
	}
}
