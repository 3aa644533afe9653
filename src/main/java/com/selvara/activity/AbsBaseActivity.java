/*
 * Base activity extended by screens such as S2iAccountSafetyActivity and S2iBarcodeActivity.
 * Before the context is attached it applies the saved language, and in onCreate it sets up
 * edge-to-edge drawing, status bar icon contrast from the configured title color, the light theme,
 * keep-screen-on and music volume keys. It also styles the shared navigation title and back
 * button. It is the HTTP callback for clientInit: each request is pushed onto the shared
 * S2iClientManager.runningRequestQueue before it starts, and a success or leaving the screen
 * drains that queue, cancelling the HTTP clients of each entry. Failure dialogs live in one field,
 * so a new one replaces the old and onDestroy dismisses it.
 */
package com.selvara.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.S2i.s2i.R;
import com.selvara.main.S2iClientManager;
import com.selvara.net.ClientInitNewRequest;
import com.selvara.net.ClientInitSaver;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.LanguageUtil;
import com.selvara.util.NetUtil;
import com.selvara.util.RLog;

import java.util.Objects;

public abstract class AbsBaseActivity extends AppCompatActivity implements HttpClientCallback {
    protected boolean windowFeature = false;
    /**
     * Reset to false in onPause and onDestroy, but only when the OTG mode is HAS_OTG_MODE;
     * otherwise it keeps whatever value subclasses set.
     */
    protected boolean isConnected = false;
    private static final String TAG = AbsBaseActivity.class.getSimpleName();
    /**
     * The single dialog created by showResultFailDialog; it is replaced on each call and dismissed
     * in onDestroy.
     */
    private AlertDialog requestFailDialog;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate, makes every resource and inflated view
        // resolve in the language chosen by LanguageUtil.
        super.attachBaseContext(LanguageUtil.setLanguage(newBase));
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    protected void doClientInitRequest(){
        // The request is queued before it starts so removeRequest and onSuccess can cancel it
        // later; passing this routes its result to onSuccess or onFailure, and the false flag sets
        // it apart from the retry in onFailure, which passes true.
        ClientInitNewRequest request = new ClientInitNewRequest();
        S2iClientManager.runningRequestQueue.add(request);
        request.doClientInit(this, false);
    }
    /**
     * Does nothing if the layout has no back button; otherwise a click first cancels queued
     * requests and then finishes, and the icon is tinted with the configured title text color.
     */
    protected void enableBackBtn() {
        ImageButton backBtn = this.findViewById(R.id.navigation_btn_back);
        if (null != backBtn) {
            backBtn.setOnClickListener(view -> {
                removeRequest();
                finish();
            });
            try {
                // An unparsable color string throws here and is only printed, so the button keeps
                // its default icon but still works.
                @ColorInt int invalidColor = Color.parseColor(GlobInfo.getTitleTextColor(this));
                Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.s2i_back);
                if (null != backDrawable) {
                    // mutate gives this drawable its own state, so the tint does not spread to
                    // other users of the same resource.
                    backDrawable = DrawableCompat.wrap(backDrawable).mutate();
                    DrawableCompat.setTint(backDrawable, invalidColor);
                    backBtn.setImageDrawable(backDrawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        // A dark title bar color gives light status bar icons, because
        // setAppearanceLightStatusBars gets the negation; for example, a black bar leads to false
        // and white icons.
        boolean isDarkColor = ImageUtil.isDark(Color.parseColor(GlobInfo.getTitleColor(this)));
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(!isDarkColor);

        // The theme is set before super.onCreate so that AppCompat and the window decor are built
        // with it.
        getApplication().setTheme(R.style.S2iLightTheme);
        setTheme(R.style.S2iLightTheme);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hardware volume keys adjust the music stream on these screens rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // setNavigationBarContrastEnforced exists only from API 29 (Q); false lets the
        // edge-to-edge navigation bar stay transparent instead of getting a scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops every queued request when the screen goes away.
        this.removeRequest();
        if (Constants.getOtgMode() == Constants.otgMode.HAS_OTG_MODE) {
            isConnected = false;
        }
        // A dialog still on screen is dismissed so its window does not outlive the activity.
        if(requestFailDialog != null && requestFailDialog.isShowing()){
            requestFailDialog.dismiss();
            requestFailDialog = null;
        }
    }

    @Override
    public void onFailure(int status, String result) {
        RLog.e(TAG,"第一次发送clientInit失败");
        // Every failure is recorded through GlobInfo, but only status 467 sends one more
        // clientInit, queued the same way as doClientInitRequest and flagged true.
        GlobInfo.recordErrorMessage(this,status,result);
        if (status == 467) {
            ClientInitNewRequest request = new ClientInitNewRequest();
            S2iClientManager.runningRequestQueue.add(request);
            request.doClientInit(this, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(Constants.getOtgMode() == Constants.otgMode.HAS_OTG_MODE){
            isConnected = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(Object obj) {
        try {
            // Empties the shared queue from the front, cancelling only the nanogrid client of each
            // entry, whereas removeRequest also cancels the other two. Any exception stops the
            // drain and is only printed, so the response below is still saved.
            while (S2iClientManager.runningRequestQueue.iterator().hasNext()) {
                if (S2iClientManager.runningRequestQueue.getFirst().getNanogridHttpClient() != null) {
                    S2iClientManager.runningRequestQueue.getFirst().getNanogridHttpClient().cancelAll();//取消所有进行的nanogrid的请求
                }
                S2iClientManager.runningRequestQueue.removeFirst();//移除之前的请求
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // obj is cast to a ClientinitResponseModel; the camera 1 and camera 2 features go to
        // Constants and then ClientInitSaver persists the whole model.
        ClientinitResponseModel clientinitResponseModel = (ClientinitResponseModel) obj;
        Constants.isCameraUploaded(clientinitResponseModel.getUniqueDevice().getDevice().getCamera1Feature(),
                clientinitResponseModel.getUniqueDevice().getDevice().getCamera2Feature());
        ClientInitSaver clientInitSaver = new ClientInitSaver();
        clientInitSaver.saveClientInit(clientinitResponseModel);
    }

    /**
     * Does nothing when the queue is null or empty. Otherwise it takes each entry from the front,
     * cancels whichever of its nanogrid, Android and nanogrid API clients are non-null, and
     * removes it until the queue is empty.
     */
    public void removeRequest() {
        if (S2iClientManager.runningRequestQueue != null && !S2iClientManager.runningRequestQueue.isEmpty()) {
            while (S2iClientManager.runningRequestQueue.iterator().hasNext()) {
                if (S2iClientManager.runningRequestQueue.getFirst().getNanogridHttpClient() != null) {
                    S2iClientManager.runningRequestQueue.getFirst().getNanogridHttpClient().cancelAll();
                }
                if (S2iClientManager.runningRequestQueue.getFirst().getAndroidHttpClient() != null) {
                    S2iClientManager.runningRequestQueue.getFirst().getAndroidHttpClient().cancelAll();
                }
                if (S2iClientManager.runningRequestQueue.getFirst().getNanogridApiHtttpClient() != null) {
                    S2iClientManager.runningRequestQueue.getFirst().getNanogridApiHtttpClient().cancelAll();
                }
                S2iClientManager.runningRequestQueue.removeFirst();
            }
        }
    }


    /**
     * Same tinting steps as enableBackBtn, but with a color from the caller and without its null
     * check or exception handling.
     */
    protected void setBackButtonColor(int color){
        ImageButton backIb = this.findViewById(R.id.navigation_btn_back);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.s2i_back);
        drawable = DrawableCompat.wrap(Objects.requireNonNull(drawable)).mutate();
        DrawableCompat.setTint(drawable, color);
        backIb.setImageDrawable(drawable);
    }

    protected void setCustomTitle(String title) {
        TextView titleTv = this.findViewById(R.id.navigation_title_default);
        if (titleTv != null) {
            // The background color goes on the title's parent container, so the whole bar is
            // colored and not just the text; the text size is read as dp.
            ViewGroup titleContainer = (ViewGroup) titleTv.getParent();
            titleContainer.setBackgroundColor(Color.parseColor(GlobInfo.getTitleColor(this)));
            titleTv.setTextColor(Color.parseColor(GlobInfo.getTitleTextColor(this)));
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,GlobInfo.getTitleTextSize(this));
            titleTv.setText(title);
        }
    }

    protected void showResultFailDialog(int statusCode) {
        // NetUtil turns the status code into prompt text, which goes to the String overload below.
        showResultFailDialog(NetUtil.getHttpStatusCodePromptInfo(statusCode));
    }

    protected void showResultFailDialog(String msg) {
        // The old dialog is dismissed first so at most one is on screen; its positive button has a
        // null listener and only closes it.
        if (null != requestFailDialog) {
            requestFailDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setTitle(getString(R.string.s2i_detect_permission_title))
                .setMessage(msg)
                .setPositiveButton(R.string.s2i_btn_confirm, null);
        requestFailDialog = builder.create();
        requestFailDialog.show();
    }
}
