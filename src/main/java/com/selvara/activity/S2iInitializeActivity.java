/*
 * Shows the initialization screen. It first checks that a web-service token and URL are
 * configured. With a network connection, it then sends a client-init request while a countdown
 * timer animates a wave progress view. On success it hands off to the camera module, first running
 * a short fill animation when elapsedMs is at most fastSpeedMs. A failure, or the 10-second timer
 * running out, shows a fail icon and makes the whole layout tappable to retry. The timers and
 * request callbacks share elapsedMs, progress and countDownTimer, and cancelTimer runs before each
 * new timer so only one drives the view.
 */
package com.selvara.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.S2i.s2i.R;
import com.selvara.main.S2iClientManager;
import com.selvara.net.ClientInitNewRequest;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;
import com.selvara.view.WaveLoadingView;

import java.util.Random;

public class S2iInitializeActivity extends AbsBaseActivity implements HttpClientCallback {

    private WaveLoadingView progressView;
    private ConstraintLayout rootLayout;
    private ImageView failIcon;
    private TextView hintText;
    private CountDownTimer countDownTimer;

    private String errorMessage;
    /**
     * Written on each quick-timer tick and reset to 0 when that timer ends; onSuccess compares it
     * with fastSpeedMs to pick the closing animation.
     */
    private long elapsedMs;

    // remaining time below which the low-speed hint shows; elapsed time up to which the quick finish runs
    private final long lowSpeedMs = 5000L;
    private final long fastSpeedMs = 2000L;
    /**
     * Passed to S2iClientManager.startS2iCamera when initialization succeeds; init replaces it
     * with the configured value.
     */
    private boolean S2iSDK = true;
    /**
     * Starting percentage for the quick animation; the code here only ever assigns it 0, at
     * declaration and in showError.
     */
    private int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_initialize);
        S2iClientManager.addActivity(this);
        init();
        // A missing token or URL has already raised a dialog that cannot be dismissed, so neither
        // the animation nor the request is started.
        if(checkParameters()) {
            return;
        }
        startInit();
    }

    private void init() {
        // The inner assignment sets the field to S2iClientManager.SDK before that value is passed
        // with the key to getConfigValue, whose result becomes the final value.
        S2iSDK = GlobInfo.getConfigValue("S2iSDK",S2iSDK = S2iClientManager.SDK);
        rootLayout = this.findViewById(R.id.cl_init_parent);
        progressView = findViewById(R.id.wlv_progress);
        hintText = findViewById(R.id.tv_init_hint);
        failIcon = findViewById(R.id.iv_init_fail);

        rootLayout.setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        progressView.setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        progressView.setAnimDuration(600);
        progressView.setProgressValue(0);

        // Tap to retry: clearing errorMessage makes the next showError fill in the generic text
        // and show the network toast again.
        rootLayout.setOnClickListener(v -> {
            errorMessage = "";
            startInit();
        });
        // Taps stay off until showError turns them on, so a retry cannot start while an attempt is
        // still running.
        rootLayout.setClickable(false);
    }

    private void startInit() {
        // Without a network the error state shows at once, and no timer or request starts.
        if (NetUtil.checkNetworkState()) {
            rootLayout.setClickable(false);
            // The timer starts before the request so that elapsedMs is already counting when a
            // callback reads it.
            startQuickProgress();
            doClientInitRequest();
        } else {
            showError();
        }
    }

    private void startQuickProgress() {
        cancelTimer();
        showProgress();
        // Runs 10 s in 100 ms ticks; if no callback cancels it first, onFinish treats the attempt
        // as failed.
        countDownTimer = new CountDownTimer(10_000,100) {
            private final Random random = new Random();
            private final long interval = 100L;

            @Override
            public void onTick(long millisUntilFinished) {
                // Scales the time passed by the share left above progress: with progress 0 and
                // 7000 ms remaining, elapsedMs = 3000 * 100 / 100 = 3000.
                elapsedMs = (10_000 - millisUntilFinished) * (100 - progress) / 100;

                // Once under 5000 ms remain, for example at 4900 ms, the hint switches and keeps
                // that text for the rest of the timer.
                if(millisUntilFinished<lowSpeedMs) {
                    hintText.setText(R.string.s2i_low_speed);
                }

                // One percent per 100 ms: an elapsedMs of 3000 gives 30, approaching 100 near the
                // end.
                int currentProgress = (int) (elapsedMs / interval) + progress;
                // The wave level moves only at exact multiples of 40 (0, 40, 80), so it rises in
                // steps while the title changes more often.
                if(currentProgress%40==0) {
                    progressView.setProgressValue(currentProgress);
                }
                // The title updates only when the value divides by a random 1 to 10, so the shown
                // number advances irregularly.
                if(currentProgress%(random.nextInt(10)+1)==0) {
                    progressView.setCenterTitle(currentProgress+"%");
                }
            }

            @Override
            public void onFinish() {
                // Zero sends a response that arrives after the timeout into the fast-fill branch
                // of onSuccess.
                elapsedMs = 0;
                showFinishWithFullProgress();
                showError();
            }
        }.start();
    }

    /**
     * Returns true after showing a dialog when the stored token or URL is empty; the token is
     * checked first, so with both missing only the token message appears.
     */
    private boolean checkParameters() {
        String token = GlobInfo.getWebServiceToken(this);
        String url = GlobInfo.getWebServiceUrl(this);
        if(TextUtils.isEmpty(token)) {
            showDialog(R.layout.s2i_dialog_json_invalidate,getString(R.string.s2i_json_invalidate_title),getString(R.string.s2i_json_tip_token));
            return true;
        }

        if(TextUtils.isEmpty(url)) {
            showDialog(R.layout.s2i_dialog_json_invalidate,getString(R.string.s2i_json_invalidate_title),getString(R.string.s2i_json_tip_url));
            return true;
        }
        return false;
    }

    private void showDialog(int dialogLayout,String title,String message) {
        // setContentView runs after show(), putting this inflated layout in the dialog in place of
        // the builder's own content.
        View allChoosePictureView = LayoutInflater.from(this).inflate(dialogLayout, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(allChoosePictureView);
        // Neither outside taps nor back close the dialog; only its button does, and that also
        // exits the module.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button okView = allChoosePictureView.findViewById(R.id.s2i_exit_tip_btn_ok);
        TextView titleView = allChoosePictureView.findViewById(R.id.s2i_json_invalidate_title);
        TextView messageView = allChoosePictureView.findViewById(R.id.s2i_json_invalidate_message);
        titleView.setText(title);
        messageView.setText(message);
        okView.setOnClickListener(v -> {
            dialog.dismiss();
            S2iClientManager.exitModule();
        });
    }

    private void showProgress() {
        // Resets the view to the base percentage and hides the fail icon before each new attempt.
        progressView.setProgressValue(progress);
        progressView.setCenterTitle(progress+"%");
        progressView.startAnimation();
        failIcon.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        hintText.setText(R.string.s2i_initializing);
    }

    private void showFinishWithFullProgress() {
        // Puts the wave and title into their end state before the camera hand-off or the error
        // display.
        progressView.setProgressValue(110);
        progressView.setCenterTitle("100%");
    }

    private void startFastProgress() {
        cancelTimer();
        // Lasts fastSpeedMs in 100 ms ticks and continues from the wave's current value.
        countDownTimer = new CountDownTimer(fastSpeedMs,100) {
            float progressCount = progressView.getProgressValue();
            // Spreads the remaining distance over 20 steps, rounded down: from 10 the step is
            // floor(90 / 20) = 4, so 20 ticks would reach 90 before onFinish jumps to full.
            final float progressStep = (float) Math.floor((100-progressCount) * 1f / 20);
            @Override
            public void onTick(long millisUntilFinished) {
                progressCount += progressStep;
                // Only exact float multiples of 40 move the wave, while the title follows every
                // tick.
                if(progressCount%40==0) {
                    progressView.setProgressValue(Math.round(progressCount));
                }
                progressView.setCenterTitle(Math.round(progressCount)+"%");
            }

            @Override
            public void onFinish() {
                showFinishWithFullProgress();
                enterCameraModule();
            }
        }.start();
    }

    private void showError() {
        // Clears the base so the next attempt starts from 0.
        progress = 0;
        progressView.setVisibility(View.INVISIBLE);
        failIcon.setVisibility(View.VISIBLE);
        // The generic text and the network toast are used only when no message is already set.
        if(TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.s2i_initialize_fail);
            ToastUtil.showToast(R.string.s2i_net_connect_error);
        }
        hintText.setText(errorMessage);
        // Turns on tap-to-retry.
        rootLayout.setClickable(true);
    }

    private void enterCameraModule() {
        // Stores the isInit flag before starting the camera and closing this screen.
        GlobInfo.setConfigValue("isInit",true);
        S2iClientManager.startS2iCamera(S2iSDK);
        finish();
    }

    /**
     * Stops the current timer so its ticks no longer touch the views; nulling the field makes
     * repeat calls do nothing.
     */
    private void cancelTimer() {
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * Set on a 467 response so the next doClientInitRequest passes true; it is cleared right after
     * that request is sent.
     */
    private boolean uuidConflict=false;
    @Override
    protected void doClientInitRequest() {
        // Queues the request in S2iClientManager.runningRequestQueue and sends it with this
        // activity as the callback.
        ClientInitNewRequest clientInitNewRequest = new ClientInitNewRequest(10000);
        S2iClientManager.runningRequestQueue.add(clientInitNewRequest);
        clientInitNewRequest.doClientInit(this,uuidConflict);
        // Only the request sent right after a conflict carries the flag.
        uuidConflict = false;
    }

    @Override
    public void onFailure(int status, String desc) {
        // 467 is retried below; the base class would send a second retry of its own.
        if (status != 467) {
            super.onFailure(status, desc);
        }
        // Views are changed only inside runOnUiThread.
        runOnUiThread(() -> {
            if(status==467){
                RLog.e("此设备uuid冲突");
                // The quick timer keeps running during this resend, so its 10 s window still
                // bounds the whole attempt.
                uuidConflict=true;
                doClientInitRequest();
            }else {
                // Stops the quick animation so its onFinish cannot show the error a second time.
                cancelTimer();
                showFinishWithFullProgress();
                showError();
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        runOnUiThread(() -> {
            // A fast response gets the 2 s fill animation, whose onFinish enters the camera; a
            // slower one jumps to full and enters at once.
            if (elapsedMs<=fastSpeedMs) {
                startFastProgress();
            } else {
                cancelTimer();
                showFinishWithFullProgress();
                enterCameraModule();
            }
        });
    }
}
