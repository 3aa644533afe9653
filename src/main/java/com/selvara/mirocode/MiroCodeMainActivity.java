/*
 * Home screen of the app, reached from the splash or privacy screen. It shows a two-page help
 * banner and a scan button tinted in the theme colour, and pads the title and bottom text around
 * the system bars. Tapping the button stores the macro scan mode in the config and opens the
 * camera. The back key needs two presses within 2000 ms: the first shows a toast and sets isExit,
 * a Timer clears it, and a second press in time shuts down the client manager and the process.
 */
package com.selvara.mirocode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.selvara.activity.AbsBaseActivity;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.main.S2iClientManager;
import com.selvara.main.SelvaRaModule;
import com.selvara.mirocode.banner.BannerData;
import com.selvara.mirocode.banner.MiroCodeBannerAdapter;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class MiroCodeMainActivity extends AbsBaseActivity implements View.OnClickListener {
    private ImageButton mainImageButton;
    /**
     * Set to true by the first back press and cleared to false by a Timer task 2000 ms later; a
     * second press while it is true exits the app.
     */
    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miro_code_main);
        //处理返回键
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // All back presses go through the double-press exit logic, so back never simply
                // finishes this activity.
                exitBy2Click();
            }
        });
        //初始化View
        initView();
        //页面禁用强制开启的边到边，使状态栏和导航栏悬浮在页面上并设置setStatusBarColor/setNavigationBarColor无效
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.tv_yb_main_title), (v, insets) -> {
            // The status bar's top inset becomes the title's top padding, so the title sits below
            // the status bar; returning CONSUMED stops these insets from reaching child views.
            Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingStart(), statusBarInsets.top, v.getPaddingEnd(), v.getPaddingBottom());
            return WindowInsetsCompat.CONSUMED;
        });
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.tv_main_text), (v, insets) -> {
            // Despite its name, statusBarInsets holds the navigation bar insets; its bottom height
            // plus 30 dp becomes the text's bottom margin, so with a 48 px bar and 90 px for 30 dp
            // the margin is 138 px.
            Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = statusBarInsets.bottom + DensityUtil.dip2px(this, 30);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns trace_callback off each time this screen comes back to the foreground.
        GlobInfo.setConfigValue("trace_callback", false);
    }

    private void initView() {
        initBannerView();
        mainImageButton = findViewById(R.id.ib_main_button);
        mainImageButton.setOnClickListener(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.s2i_ic_bt_selvara);
        if (drawable != null) {
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other users of the same drawable resource.
            Drawable tintDrawable = DrawableCompat.wrap(drawable).mutate();
            tintDrawable.setTint(Color.parseColor(GlobInfo.getThemeColor(this)));
            mainImageButton.setImageDrawable(tintDrawable);
        }
        // The background uses the same theme colour string as the button tint, so both change
        // together.
        findViewById(R.id.s2i_main_bg).setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(this)));
    }

    private void initBannerView() {
        Banner<BannerData, MiroCodeBannerAdapter> banner = findViewById(R.id.banner);
        banner.setAdapter(new MiroCodeBannerAdapter(Arrays.asList(new BannerData(R.drawable.s2i_banner_help1, getString(R.string.banner_help1)),
                        new BannerData(R.drawable.s2i_banner_help2, getString(R.string.banner_help2))
                )))
                .setIndicator(new CircleIndicator(this))
                .setIndicatorSelectedColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        // The adapter already holds its two pages; this refresh redraws them before start() begins
        // the automatic paging.
        banner.getAdapter().notifyDataSetChanged();
        banner.start();
    }

    @Override
    public void onClick(View v) {
        if (v == mainImageButton) {
            // The scan mode is written to the config first and the camera is started second, with
            // true as its argument.
            GlobInfo.setConfigValue(Constants.S2I_SCAN_CODE_KEY, BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.toString());
            SelvaRaModule.startS2iCamera(true);
        }
    }

    /**
     * The first call arms isExit and schedules a Timer to clear it after 2000 ms; a second call
     * inside that window exits. Each first press starts a new Timer, which runs its task on its
     * own background thread.
     */
    protected void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showToast(getString(R.string.s2i_msg_exit));
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // The client manager is shut down before System.exit(0) ends the process.
            S2iClientManager.exit();
            System.exit(0);
            finish();
        }
    }
}
