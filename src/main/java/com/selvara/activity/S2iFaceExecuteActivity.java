/*
 * Runs face verification after a capture. A sticky S2iFaceResultMessage supplies the image bytes,
 * face token, decode result and camera flag. onCreate registers with EventBus first, so that
 * message fills the fields before they are checked, and it finishes early if any is missing.
 * FaceDetectTask rotates the image, shows a circular preview under a spinning frame and runs local
 * face detection. Only when a face is found does it send the image and token to FaceAuthClient. A
 * passing score opens the identity-card result screen; every other outcome ends in a dialog whose
 * button closes this screen.
 */
package com.selvara.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.eventbus.message.S2iFaceResultMessage;
import com.selvara.net.FaceAuthClient;
import com.selvara.okhttp.android.base.model.FaceBack;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.RLog;
import com.selvara.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S2iFaceExecuteActivity extends AbsBaseActivity {

    private ImageView frameImage;

    private ImageView faceImage;

    private TextView waitText;

    /**
     * Null means no dialog is showing; showResultDialog uses this to allow only one dialog at a
     * time.
     */
    private AlertDialog dialog;

    private RotateAnimation rotateAnimation;

    /**
     * Read from the "FACE_AUTH" config value in onCreate and passed unchanged to every
     * verification request.
     */
    private String faceAuthConfig;
    private String faceToken;
    private NanogridDecodersResponseModel decodeResult;
    /**
     * Camera bytes from the message; FaceDetectTask decodes and rotates them before detection and
     * upload.
     */
    private byte[] imageData;
    // 为true时图片旋转270度，否则旋转90度
    private boolean cameraChanged;
    /**
     * Kept so onDestroy can cancel a detection that is still running.
     */
    private FaceDetectTask faceDetectTask;

    /**
     * Turns a service error code into a message; any code not listed gets the generic
     * validation-failed text.
     */
    private void showErrorByCode(int code) {
        String res;
        switch (code) {
            case 222202: //图片中人脸数量为0
                res = "图片中没有人脸";
                break;
            case 222201: //服务端请求内部失败
            case 222205:
                res = "服务端请求失败";
                break;
            case 222209: //face token不存在
                res = "face token不存在";
                break;
            case 223115: //人脸光照不好
                res = "人脸光照不好";
                break;
            case 223120: //活体检测未通过
                res = "活体检测未通过";
                break;
            default:
                res = getString(R.string.s2i_face_validation_failed_message);
                break;
        }
        showResultDialog(getString(R.string.s2i_face_validation_failed_title), res);
    }

    private void showDefaultError() {
        showResultDialog(getString(R.string.s2i_face_validation_failed_title), getString(R.string.s2i_face_validation_failed_message));
    }

    /**
     * Builds the dialog only when none is open, so a second call while one is showing is ignored
     * and the first message stays. Showing it stops the spinning frame and hides the waiting text.
     * The dialog cannot be cancelled, so its OK button is the only way out, and that button also
     * finishes the activity.
     */
    public void showResultDialog(String titleRes, String msgRes) {
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_s2i_exit_confirm, new RelativeLayout(this), false);
            RelativeLayout rlLayout = view.findViewById(R.id.rl_exit);
            dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            frameImage.clearAnimation();
            waitText.setVisibility(View.GONE);
            dialog.setContentView(rlLayout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Button btnOK = rlLayout.findViewById(R.id.grain_tip_btn_ok);
            TextView title = rlLayout.findViewById(R.id.location_tip_tv_title);
            title.setText(titleRes);
            LinearLayout btnLayout = rlLayout.findViewById(R.id.btn_cancel_layout);
            btnLayout.setVisibility(View.GONE);
            TextView content = rlLayout.findViewById(R.id.location_tip_tv_msg);
            content.setText(msgRes);
            btnOK.setText(R.string.s2i_btn_confirm);
            btnOK.setOnClickListener((v) -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    finish();
                }
            });
        }
    }

    /**
     * Crops a centred square and paints it inside a circle. For 400x300 input, left is (400-300)/2
     * = 50 and the source is (50,0,350,300), giving a 300x300 output with radius 150. Portrait
     * input such as 300x400 keeps the top 300x300 square. The opaque circle is drawn first; SRC_IN
     * then keeps bitmap pixels only where the circle is, so its colour never shows.
     */
    public Bitmap cropCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left, top, right, bottom, dstLeft, dstTop, dstRight, dstBottom;
        if (width <= height) {
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            dstLeft = 0;
            dstTop = 0;
            dstRight = width;
            dstBottom = width;
        } else {
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = height;
            width = height;
            dstLeft = 0;
            dstTop = 0;
            dstRight = width;
            dstBottom = height;
        }
        Bitmap outputBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        int color = 0xff35cbc9;
        Paint paint = new Paint();
        Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        Rect dst = new Rect((int)dstLeft, (int)dstTop, (int)dstRight, (int)dstBottom);

        float roundPx = width / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return outputBitmap;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getFaceMessage(S2iFaceResultMessage message) {
        if (message == null) {
            return;
        }
        imageData = message.getData();
        decodeResult = message.getNanogridDecoderDto();
        faceToken = message.getFaceToken();
        cameraChanged = message.isCameraChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the checks below: the sticky message is delivered here, and without it
        // every field would still be null and the screen would finish at once.
        EventBus.getDefault().register(this);
        if (imageData == null) {
            RLog.e("S2iFaceExecuteActivity", "no face image data was found, please check");
            finish();
            return;
        }

        if (StringUtils.isEmpty(faceToken)) {
            RLog.e("S2iFaceExecuteActivity", "no face token was found, please check");
            finish();
            return;
        }

        if (decodeResult == null) {
            RLog.e("S2iFaceExecuteActivity", "no result was found, please check");
            finish();
            return;
        }

        faceAuthConfig = GlobInfo.getConfigValue("FACE_AUTH", "");
        setContentView(R.layout.s2i_face_execute);
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_discover_face));
        frameImage = findViewById(R.id.face_image_frame);
        faceImage = findViewById(R.id.face_image_real);
        waitText = findViewById(R.id.wait_validate_text);
        faceDetectTask = new FaceDetectTask(imageData);
        faceDetectTask.execute();
        // Pads the root view's top by the status-bar height so the content is not drawn under it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBarInsets.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A detection still running shows no dialog on this closed screen.
        if (faceDetectTask != null) {
            faceDetectTask.cancel(true);
        }
        // Clears every sticky event, not just the face message, so a later screen does not receive
        // stale data; a screen recreated for a configuration change still needs the message.
        if (isFinishing()) {
            EventBus.getDefault().removeAllStickyEvents();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does decoding, rotation and detection off the UI thread, returning the detected faces or
     * null; rotatedBitmap is kept for the upload in onPostExecute.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, FaceDetector.Face[]> {
        private Bitmap rotatedBitmap;
        private final byte[] imageBytes;

        FaceDetectTask(byte[] imageBytes) {
            this.imageBytes = imageBytes;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FaceDetector.Face[] doInBackground(Void... params) {
            Bitmap bitmap = ImageUtil.bytesToBitmap(imageBytes);
            // The camera flag selects 270 degrees, otherwise 90. The RGB_565 copy that follows is
            // needed because android.media.FaceDetector accepts only that bitmap format.
            rotatedBitmap = ImageUtil.rotateBitmap(bitmap, cameraChanged ? 270 : 90);
            rotatedBitmap = rotatedBitmap.copy(Bitmap.Config.RGB_565, true);
            // Posts the circular preview and the endless 2-second linear spin to the UI thread
            // while detection continues here.
            runOnUiThread(() -> {
                Bitmap outputBitmap = cropCircle(rotatedBitmap);
                faceImage.setImageBitmap(outputBitmap);

                rotateAnimation =
                        new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotateAnimation.setInterpolator(lin);
                rotateAnimation.setDuration(2000);//设置动画持续时间
                rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
                rotateAnimation.setFillAfter(false);//动画执行完后是否停留在执行完的状态
                rotateAnimation.setStartOffset(10);//执行前的等待时间
                frameImage.startAnimation(rotateAnimation);
            });
            // Looks for at most 5 faces; any positive count returns the whole array, whose slots
            // beyond the count stay null.
            FaceDetector faceDetection = new FaceDetector(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), 5);
            FaceDetector.Face[] faces = new FaceDetector.Face[5];
            int count = faceDetection.findFaces(rotatedBitmap, faces);
            if (count > 0) {
                return faces;
            } else
            {
                return null;
            }
        }

        @Override
        protected void onPostExecute(FaceDetector.Face[] faces) {
            // 将ui放在线程后进行最后操作 更新ui
            if (faces == null || rotatedBitmap == null) {
                showResultDialog(getString(R.string.s2i_face_unidentified_title), getString(R.string.s2i_face_unidentified_message));
            }
            else {
                JSONArray bodyList = buildRequestBody(rotatedBitmap);
                if (bodyList != null){
                    requestFaceVerify(bodyList);
                }
            }
        }
    }

    /**
     * Builds a two-element array: the live image as BASE64, then the stored face token as
     * FACE_TOKEN. It returns null if either object could not be built.
     */
    private JSONArray buildRequestBody(Bitmap bitmap){
        String imageBase64 = ImageUtil.bitmapToBase64(bitmap);
        JSONArray body = new JSONArray();
        JSONObject imageObj = buildImageParams(imageBase64, "BASE64");
        JSONObject tokenObj = buildImageParams(this.faceToken, "FACE_TOKEN");
        if (imageObj != null && tokenObj != null) {
            body.put(imageObj);
            body.put(tokenObj);
            return body;
        }
        return null;
    }

    /**
     * A pass needs a non-null result, error code 0 and a score above 80, so exactly 80 fails. A
     * pass starts the identity-card screen with the decode result and the capture view state, sets
     * RESULT_OK and finishes. A non-null failing response shows the dialog for its error code, and
     * a transport failure shows the default error.
     */
    private void requestFaceVerify(JSONArray body){
        FaceAuthClient faceAuthClient = new FaceAuthClient();
        faceAuthClient.validFace(faceAuthConfig, body.toString(), new HttpClientCallback() {

            public void handleFaceResult(FaceBack faceBack){
                if (faceBack != null && faceBack.getFaceResult() != null &&
                        (faceBack.getError_code() == 0) && faceBack.getFaceResult().getScore() > 80) {
                    Intent intent = new Intent();
                    intent.setClass(S2iFaceExecuteActivity.this, S2iNewDecIdentityCardActivity.class);
                    intent.putExtra("s2i_result", decodeResult);
                    intent.putExtra(S2iDecodeBaseActivity.EXTRA_VIEW_STATE,
                            S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_CAPTURE);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    S2iFaceExecuteActivity.this.finish();
                }
                else if (faceBack != null){
                    runOnUiThread(() -> showErrorByCode(faceBack.getError_code()));
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                runOnUiThread(() -> showDefaultError());
            }

            @Override
            public void onSuccess(Object resultObject) {
                handleFaceResult((FaceBack) resultObject);
            }
        });
    }


    /**
     * Every entry uses the same live face type, low liveness control and high quality control. On
     * a JSONException the trace is printed and null is returned, which makes buildRequestBody
     * return null.
     */
    private JSONObject buildImageParams(String imageBase64, String type) {
        try {
            JSONObject image = new JSONObject();
            image.put("image", imageBase64);
            image.put("image_type", type);
            image.put("face_type", "LIVE");
            image.put("liveness_control", "LOW");
            image.put("quality_control", "HIGH");
            return image;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
