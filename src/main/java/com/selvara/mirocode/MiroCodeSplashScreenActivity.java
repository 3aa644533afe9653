/*
 * Launch screen. It resets the stored web service URL, keeps the screen on, hides the navigation
 * bar and registers itself with the client manager. After a 2000 ms Timer it opens either the main
 * screen or the privacy screen and finishes. The choice depends on whether this is an external
 * build and on the privacyAgreeFirst flag cleared by the privacy screen.
 */
package com.selvara.mirocode;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.selvara.activity.AbsBaseActivity;
import com.selvara.main.S2iClientManager;
import com.selvara.util.GlobInfo;

import java.util.Timer;
import java.util.TimerTask;

public class MiroCodeSplashScreenActivity extends AbsBaseActivity {
    /**
     * Runs on the Timer's background thread: it starts the next page, then cancels the timer and
     * the task so nothing runs again.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public long scheduledExecutionTime() {
            return super.scheduledExecutionTime();
        }

        @Override
        public void run() {
            goToNextPage();
            m_objSplashTime.cancel();
            m_objSplashTimeTask.cancel();
        }
    }
    private Timer m_objSplashTime;
    private MyTimerTask m_objSplashTimeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobInfo.setConfigValue("miro_code_clear_web_service_url", true);
        // The flag is set to true just before this read, so WEB_URL is set to null each time this
        // activity is created.
        if (GlobInfo.getConfigValue("miro_code_clear_web_service_url", true)) {
            GlobInfo.setConfigValue("WEB_URL", null);
        } else {
            GlobInfo.setConfigValue("miro_code_clear_web_service_url", true);
        }
        Window window = getWindow();
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //页面禁用强制开启的边到边，使状态栏和导航栏悬浮在页面上并设置setStatusBarColor/setNavigationBarColor无效
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.navigationBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        //开启页面
        setContentView(R.layout.activity_miro_code_splash_screen);
        //客户端管理
        S2iClientManager.addActivity(this);
        // 闪屏显示
        m_objSplashTime = new Timer();
        m_objSplashTimeTask = new MyTimerTask();
        // Single run after 2000 ms; the layout stays on screen until then.
        m_objSplashTime.schedule(m_objSplashTimeTask, 2000);
    }

    private void goToNextPage() {
        Intent intent = new Intent();
        //外发版本不显示隐私协议
        if (GlobInfo.isExternalVersion(this) || !GlobInfo.getConfigValue("privacyAgreeFirst", true)) {
            intent.setClass(this, MiroCodeMainActivity.class);
        } else {
            intent.setClass(this, MiroCodePrivacyActivity.class);
        }
        startActivity(intent);
        // The splash screen is closed, so back from the next page does not return to it.
        finish();
    }
}
