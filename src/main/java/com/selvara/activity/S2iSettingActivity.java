/*
 * Builds the settings screen. It shows or hides each entry from GlobInfo and Constants config
 * values, sends every tap through one onClick to other activities or web views, and handles logout
 * and a hidden debug entry. onCreate registers three result launchers, sets the layout and runs
 * init to bind views. onResume then rebuilds the update manager, update badge, version text and
 * login entry each time the screen returns. Login state (auto-login flag, token, role) is read
 * from stored config at each decision rather than cached, so changes made on the login or account
 * screens show up on resume.
 */
package com.selvara.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.fragment.S2iHistoryActivity;
import com.selvara.main.S2iClientManager;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;
import com.selvara.util.StringUtils;
import com.selvara.util.ToastUtil;
import com.selvara.view.BadgeView;

import app.update.UpdateDialogManager;

/**
 * Implements View.OnClickListener so one onClick serves every tappable row, and overrides
 * onSuccess/onFailure from AbsBaseActivity to receive the result of the logout's client-init
 * request.
 */
public class S2iSettingActivity extends AbsBaseActivity implements View.OnClickListener {

    private final static String TAG = S2iSettingActivity.class.getSimpleName();

    private TextView clearCacheView;
    private TextView versionView;
    private TextView userNameView;
    private TextView userStateView;
    private TextView accountSafetyView;
    private TextView feedbackListView;
    private LinearLayout loginLayout;
    /**
     * Stays null until onResume creates it. The update row that uses it in onClick is only made
     * visible inside onResume, after it is set.
     */
    private UpdateDialogManager cacheManager = null;
    /**
     * Non-null only while the logout confirmation exists. showExitConfirmDialog builds a dialog
     * only when this is null, and onDestroy dismisses whatever is held here.
     */
    private android.app.AlertDialog exitDialog;
    // 版本号连续点击计数
    private int versionClickCount = 0;
    private LinearLayout questionnaireView;
    /**
     * Each launcher is registered in onCreate. The callbacks there decide what happens when the
     * launched screen returns RESULT_OK.
     */
    private ActivityResultLauncher loginLauncher;
    private ActivityResultLauncher accountSafetyLauncher;
    private ActivityResultLauncher debugLauncher;

    private final int clickCountLimit = 10;// 规定时间内点击次数限制（连续点击10次）
    /**
     * Holds the time of the last accepted click only. Rejected clicks leave it unchanged, so a
     * burst of taps cannot keep pushing the window forward.
     */
    private long lastClickTime = 0;// 最近一次点击的时间
    /**
     * Throttles taps: returns true only when more than 1000 ms have passed since the last accepted
     * click. Example: lastClickTime 0 accepts the first tap at time T and stores T; a tap at T+500
     * is rejected; a tap at T+1200 is accepted and stores T+1200.
     */
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {// 大于1000表示不连续
            lastClickTime = System.currentTimeMillis();
            return true;// 表示可以进入允许点击次数
        }
        return false;
    }


    /**
     * Refreshes the login row from the stored auto-login flag. When login is not allowed the row
     * is hidden and no click listener is attached.
     */
    private void updateLoginEntry() {
        if (!Constants.getAllowLogin()) {
            loginLayout.setVisibility(View.GONE);
            return;
        }
        boolean autoLogin = GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
        if (autoLogin) {
            userStateView.setText(R.string.s2i_log_out);
            userNameView.setText(GlobInfo.setLoginNameByLoginType(true));
            userNameView.setCompoundDrawables(null, null, null, null);
        } else {
            userStateView.setText(R.string.s2i_settings_user_login);
            userNameView.setText(null);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow is
            // sized to its minimum width and height first.
            Drawable drawableArr = ContextCompat.getDrawable(this, R.drawable.s2i_right_arrow);
            if (drawableArr != null) {
                drawableArr.setBounds(0, 0, drawableArr.getMinimumWidth(), drawableArr.getMinimumHeight());
            }
            userNameView.setCompoundDrawables(null, null, drawableArr, null);
        }

        // The listener re-reads the flag at tap time instead of using autoLogin above, because the
        // logout dialog can change the flag without this method running again.
        loginLayout.setOnClickListener(view -> {
            boolean autoLoginCurrent = GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
            if (autoLoginCurrent) {
                // While isConnected is set, logout is refused with a toast and no dialog opens.
                if (isConnected) {
                    ToastUtil.showToast(R.string.s2i_uvc_disconnect_tip_android);
                } else {
                    showExitConfirmDialog();
                }
            } else {
                Intent intent = new Intent();
                // Marks the launch as coming from settings. The result returns to loginLauncher's
                // callback in onCreate.
                intent.putExtra("fromSetting", true);
                intent.setClass(S2iSettingActivity.this, S2iLoginActivity.class);
                loginLauncher.launch(intent);
            }
        });
    }

    /**
     * Gives the questionnaire row a 20 dp top margin when it is visible and the feedback list row
     * is not. It must run after feedbackListView's visibility is decided, because it reads that
     * visibility.
     */
    private void updateQuestionnaireMargin() {
        if (questionnaireView != null &&
            questionnaireView.getVisibility() == View.VISIBLE &&
            feedbackListView.getVisibility() != View.VISIBLE){
            LinearLayout.LayoutParams questionnaireParams = (LinearLayout.LayoutParams) questionnaireView.getLayoutParams();
            questionnaireParams.topMargin = DensityUtil.dip2px(this, 20);
        }
    }

    /**
     * 显示调试密钥输入弹窗
     */
    private void showDebugKeyDialog() {
        // The hidden debug entry used when login is not allowed. Input is capped at 10 characters
        // by the length filter.
        EditText input = new EditText(S2iSettingActivity.this);
        // 设置最大长度为10
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(10);
        input.setFilters(new InputFilter[]{maxLengthFilter});
        input.setHint(R.string.s2i_debug_key_input);
        input.setHintTextColor(getColor(R.color.gray_word));
        input.setTextColor(getColor(R.color.word_black));

        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.dialog_uvc)
                .setPositiveButton(R.string.s2i_btn_confirm, (dialog, which) -> {
                    // Compares the typed text with a fixed key. A match turns on DebugMode in
                    // config and opens the scan settings. A mismatch shows a toast and empties the
                    // field.
                    if (TextUtils.equals(input.getText(), "selvara518")) {
                        GlobInfo.setConfigValue("DebugMode", true);
                        Intent intent = new Intent(S2iSettingActivity.this, S2iScanSettingActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    } else {
                        ToastUtil.showToast(R.string.s2i_debug_key_error);
                        input.setText(null);
                    }
                })
                .setNegativeButton(R.string.s2i_btn_cancel, null)
                .setTitle(R.string.s2i_debug_key_input)
                .setView(input)
                .show();
        // The margins are applied after show(), once the EditText sits inside the dialog. The cast
        // assumes a FrameLayout parent, and any exception is only logged, which leaves the default
        // layout.
        input.requestFocus();
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) input.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.leftMargin = DensityUtil.dip2px(this, 20);
            layoutParams.rightMargin = DensityUtil.dip2px(this, 20);
            input.setLayoutParams(layoutParams);
        } catch (Exception e) {
            RLog.e(e.getMessage());
        }
    }

    /**
     * Does nothing if a dialog already exists, so repeated taps on the login row cannot stack
     * dialogs.
     */
    private void showExitConfirmDialog() {
        if (null == exitDialog) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflates against a throwaway LinearLayout so the layout's root parameters are
            // resolved without attaching the view anywhere.
            View rl = inflater.inflate(R.layout.dialog_s2i_exit_confirm, new LinearLayout(this), false);
            RelativeLayout rl_exit = rl.findViewById(R.id.rl_exit);
            exitDialog = new android.app.AlertDialog.Builder(this).create();
            exitDialog.setOnDismissListener(d -> {
                // Clears the field only when the dismissed dialog is still the one held, so a late
                // dismiss cannot drop a newer dialog.
                if (exitDialog == d) {
                    exitDialog = null;
                }
            });
            // AlertDialog builds its own content during show(), so the custom view is set
            // afterwards to replace it.
            exitDialog.show();
            exitDialog.setContentView(rl_exit);
            exitDialog.setCanceledOnTouchOutside(false);

            Button ok = rl_exit.findViewById(R.id.grain_tip_btn_ok);
            Button cancel = rl_exit.findViewById(R.id.grain_tip_btn_cancel);
            cancel.setOnClickListener(view -> {
                if (null != exitDialog) {
                    exitDialog.dismiss();
                    exitDialog = null;
                }
            });

            // Logout path. If the device is connected, it shows a toast and returns with the
            // dialog still open and nothing cleared.
            ok.setOnClickListener(view -> {
                if (null != exitDialog) {
                    if (isConnected) {
                        ToastUtil.showToast(R.string.s2i_uvc_disconnect_tip_android);
                        return;
                    }
                    exitDialog.dismiss();
                    exitDialog = null;
                }
                // Resets the row to its logged-out look: no user name and a right arrow, matching
                // the else branch of updateLoginEntry.
                userNameView.setText(null);
                Drawable drawableArr = ContextCompat.getDrawable(this, R.drawable.s2i_right_arrow);
                if (drawableArr != null) {
                    drawableArr.setBounds(0, 0, drawableArr.getMinimumWidth(), drawableArr.getMinimumHeight());
                }
                userNameView.setCompoundDrawables(null, null, drawableArr, null);
                // Clears the stored session: auto-login false, empty token, role 0 and empty
                // userId. Later role checks, such as the feedback rule in init, then treat the
                // user as logged out.
                GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
                GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, "");
                GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 0);
                GlobInfo.setConfigValue("userId", "");
                // The result arrives in onSuccess or onFailure. onFailure leaves the auto-login flag
                // false, because the token was cleared just above.
                doClientInitRequest();

                // Same visibility rule for the account row as in init, applied again because the
                // logout changed the state behind it.
                if (Constants.getAllowLogin()) {
                    accountSafetyView.setVisibility(View.VISIBLE);
                    accountSafetyView.setOnClickListener(this);
                } else {
                    accountSafetyView.setVisibility(View.GONE);
                }
                // Role is now 0, which the feedback rule in init never shows, so the row is hidden
                // directly. The questionnaire margin is then recomputed.
                feedbackListView.setVisibility(View.GONE);
                updateQuestionnaireMargin();
            });
        }
    }

    /**
     * Version-row tap handler. onClick lets these taps past the throttle, so fast taps all count.
     */
    private void onVersionClicked() {
        if (GlobInfo.isDebug()) {
            // 测试版本点击一次进入扫码设置页面
            versionClickCount = 0;
            Intent intent = new Intent(S2iSettingActivity.this, S2iScanSettingActivity.class);
            startActivity(intent);
        } else {
            // The count only grows while this activity lives; there is no time limit between taps.
            // Example: on the 10th tap the count goes back to 0 and the entry checks below run.
            versionClickCount++;
            if (versionClickCount == 10) {
                // 重置点击次数
                versionClickCount = 0;

                if (Constants.getAllowLogin()) {
                    int userRole = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
                    boolean isLoginSuccess = GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
                    // With login allowed, debug mode needs a logged-in user whose role is not 7, 8
                    // or 9. For example, a logged-in role 3 passes and opens scan settings, while
                    // role 8 returns silently.
                    if (!isLoginSuccess || userRole == 7 || userRole == 8 || userRole == 9) {
                        return;
                    }
                } else {
                    showDebugKeyDialog();  // 显示密钥输入弹窗
                    return;
                }

                GlobInfo.setConfigValue("DebugMode", true);
                Intent intent = new Intent(S2iSettingActivity.this, S2iScanSettingActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Debug builds show the version name plus version code and an SDK label with a version string.
     * Release builds show only the label and version name. It runs in init and again on each
     * resume.
     */
    private void updateVersionText(){
        String nativeVersion;
        if (GlobInfo.isDebug()){
            nativeVersion = getResources().getText(R.string.s2i_version).toString() + " " + GlobInfo.getNativeVersionName(this) + " (" +GlobInfo.getNativeVersionCode(this) + " " + getResources().getString(R.string.s2i_debug_sdk_version_android) + " " + "5.13.0" + ")";
        } else {
            nativeVersion = getResources().getText(R.string.s2i_version).toString() + " " + GlobInfo.getNativeVersionName(this);
        }
        versionView.setText(nativeVersion);
    }

    /**
     * Finds the views and sets each row's visibility and listener. Fields such as versionView and
     * userNameView are assigned before updateLoginEntry and updateVersionText run, because both
     * use them.
     */
    private void init() {
        TextView recommend_modules = findViewById(R.id.tv_recommended_modules);
        feedbackListView = findViewById(R.id.tv_feedback_list);
        findViewById(R.id.openLicenses).setOnClickListener(this);
        setCustomTitle(getString(R.string.s2i_settings));
        enableBackBtn();
        setBackButtonColor(Color.parseColor(GlobInfo.getTitleTextColor(this)));
        TextView history = findViewById(R.id.history);
        history.setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        // The help row gets a listener but is always hidden here, so its branch in onClick is not
        // reached through this screen.
        findViewById(R.id.help).setVisibility(View.GONE);
        RLog.i(TAG, "getShowAboutAndProtocol " + GlobInfo.getShowAboutAndProtocol(this));
        findViewById(R.id.ContactUs).setOnClickListener(this);

        findViewById(R.id.c_MZSM).setOnClickListener(this);
        // The privacy row is hidden when no privacy URL is set or on the external version. The
        // user agreement row below uses the same test.
        if (TextUtils.isEmpty(GlobInfo.getPrivacyUrl(this)) || GlobInfo.isExternalVersion(this)) {
            findViewById(R.id.c_MZSM).setVisibility(View.GONE);
        }

        findViewById(R.id.user_agreement_in).setOnClickListener(this);
        // 若没有设置隐私协议地址、外部版本没有隐私协议，则隐藏 用户协议
        if (TextUtils.isEmpty(GlobInfo.getPrivacyUrl(this)) || GlobInfo.isExternalVersion(this)) {
            findViewById(R.id.user_agreement_in).setVisibility(View.GONE);
        }
        if (!GlobInfo.getShowAboutAndProtocol(this)) {
            findViewById(R.id.ContactUs).setVisibility(View.GONE);
        }

        updateLanguageVisibility();

        // History stays visible in debug builds. In release builds it is hidden when
        // getHistoryStatus returns true.
        if (!GlobInfo.isDebug() && GlobInfo.getHistoryStatus(this)) {
            history.setVisibility(View.GONE);
        }
        clearCacheView = findViewById(R.id.clear);
        findViewById(R.id.language).setOnClickListener(this);

        versionView = findViewById(R.id.c_version);
        loginLayout = findViewById(R.id.ll_login);
        userNameView = findViewById(R.id.tv_user_name);
        userStateView = findViewById(R.id.tv_user_state);
        versionView.setOnClickListener(this);
        updateLoginEntry();
        updateVersionText();
        clearCacheView.setOnClickListener(this);

        // 问卷调查
        String questionnaireUrl = GlobInfo.getFeedbackUrl(this);
        // The questionnaire row shows only for a non-empty http URL. The recommended-modules row's
        // top margin follows it: 1 dp when the questionnaire is shown, 20 dp when it is hidden.
        questionnaireView = findViewById(R.id.ll_questionnaire);
        LinearLayout.LayoutParams recommendLayoutParams = null;

        if (questionnaireView != null) {
            if (recommend_modules != null) {
                recommendLayoutParams = (LinearLayout.LayoutParams) recommend_modules.getLayoutParams();
            }
            if (!TextUtils.isEmpty(questionnaireUrl) && StringUtils.isHttpUrl(questionnaireUrl)){
                questionnaireView.setVisibility(View.VISIBLE);
                questionnaireView.setOnClickListener(this);
                if (recommendLayoutParams != null) {
                    recommendLayoutParams.topMargin = DensityUtil.dip2px(this, 1);
                }
            } else {
                questionnaireView.setVisibility(View.GONE);
                if (recommendLayoutParams != null) {
                    recommendLayoutParams.topMargin = DensityUtil.dip2px(this, 20);
                }
            }
            if (recommend_modules != null && recommendLayoutParams != null) {
                recommend_modules.setLayoutParams(recommendLayoutParams);
            }
        }

        // 推荐模组
        if (recommend_modules != null) {
            // Shown only for a non-empty http URL, which onClick then opens in a web view.
            if (!TextUtils.isEmpty(Constants.getSupportDeviceUrl()) && StringUtils.isHttpUrl(Constants.getSupportDeviceUrl())){
                recommend_modules.setVisibility(View.VISIBLE);
                recommend_modules.setOnClickListener(this);
            } else {
                recommend_modules.setVisibility(View.GONE);
            }
        }
        accountSafetyView = findViewById(R.id.tv_account_and_safety);
        if (Constants.getAllowLogin()) {
            accountSafetyView.setVisibility(View.VISIBLE);
            accountSafetyView.setOnClickListener(this);
        } else {
            accountSafetyView.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_setting_permission).setOnClickListener(this);

        // Feedback list rule: login allowed, a feedback list URL set, the user logged in, and role
        // not 0, 8 or 9. Example: a logged-in role 5 sees it; role 0 or a logged-out user does
        // not.
        boolean isShow = false;
        if (Constants.getAllowLogin() && !TextUtils.isEmpty(GlobInfo.getFeedbackList(this))) {
            int userRole = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
            boolean isLoginSuccess = GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
            isShow = isLoginSuccess && !(userRole == 0 || userRole == 8 || userRole == 9);
        }
        feedbackListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) feedbackListView.setOnClickListener(this);

        // Runs after the feedback row's visibility is set, since its result depends on it.
        updateQuestionnaireMargin();

        // ICP备案号显示
        TextView filings = findViewById(R.id.tv_setting_filings);
        // The filing row is hidden when the filing text is empty. Otherwise it shows the number
        // and opens a web view when tapped.
        String filingText = Constants.getFilings();
        if (TextUtils.isEmpty(filingText)) {
            filings.setVisibility(View.GONE);
        } else {
            filings.setText(String.format("ICP备案号：%s", filingText));
            filings.setVisibility(View.VISIBLE);
            filings.setOnClickListener(this);
        }

        // Pads the root's top by the status bar height and the bottom bar's bottom by the
        // navigation bar height. setPadding replaces the old values, so repeated inset passes do
        // not add up. Returning the insets unconsumed lets children receive them too.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBars.top,
                        v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ll_setting_bottom), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(),
                        v.getPaddingEnd(), navigationBars.bottom);
                return insets;
            }
        });
    }

    /**
     * Shows the language row only in multi-language builds and fills in its label. It runs from
     * init and again in onSuccess after logout.
     */
    private void updateLanguageVisibility() {
        if (!Constants.isMultiLanguage()) {
            findViewById(R.id.language).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.language).setVisibility(View.VISIBLE);
        TextView languageTv = findViewById(R.id.language_view);
        languageTv.setText(getString(R.string.s2i_settings_language_show));
    }

    /**
     * Places a red NEW label at the end of the update row, vertically centred with a 20 margin on
     * the right. onResume calls it whenever an update is available.
     */
    public void showUpdateBadge() {
        BadgeView badgeView = new BadgeView(S2iSettingActivity.this);
        badgeView.setTargetView(clearCacheView);
        badgeView.setText("NEW");
        badgeView.setTextSize(10);
        badgeView.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        badgeView.setGravity(Gravity.CENTER_VERTICAL);
        badgeView.setBadgeMargin(0, 0, 20, 0);
        badgeView.setBackground(15, ContextCompat.getColor(S2iSettingActivity.this, R.color.red));
    }

    @Override
    public void onClick(View view) {
        // isClickAllowed is evaluated first, so even a version tap records the click time. The
        // version row is then exempt from rejection so the 10-tap sequence can be fast.
        if (isClickAllowed() || view.getId() == R.id.c_version) {
            if (view.getId() == R.id.help) {
                Constants.gotoHelp(this);
            } else if (view.getId() == R.id.clear) {
                // cacheManager was set in onResume, which comes before any tap on this row can
                // happen.
                cacheManager.openUpdateSite();
            } else if (view.getId() == R.id.language) {
                Intent intent = new Intent(this, S2iLanguageActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.c_MZSM) {
                Intent intent = new Intent();
                intent.setClass(S2iSettingActivity.this, S2iProtocolActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.user_agreement_in) {
                Intent intent = new Intent();
                // The title is passed as a string resource id (an int), not as text.
                intent.putExtra("webSiteTitle", R.string.s2i_user_agreement_str);
                intent.putExtra("webSiteUrl", GlobInfo.getUserAgreement(this));
                intent.setClass(S2iSettingActivity.this, S2iWebViewActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.ContactUs) {
                Intent intent = new Intent();
                intent.setClass(this, S2iContactActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.history) {
                Intent intent = new Intent();
                intent.setClass(this, S2iHistoryActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.c_version) {
                onVersionClicked();
            } else if (view.getId() == R.id.ll_questionnaire) {
                Intent intent = new Intent(this, S2iWebViewActivity.class);
                intent.putExtra("webSiteTitle", R.string.s2i_questionnaire);
                intent.putExtra("webSiteUrl", GlobInfo.getFeedbackUrl(this));
                startActivity(intent);
            } else if (view.getId() == R.id.openLicenses){
                Intent intent = new Intent();
                intent.setClass(this, S2iOpenSourceLicensesActivity.class);
                startActivity(intent);
            }  else if (view.getId() == R.id.tv_recommended_modules){
                Intent intent = new Intent();
                intent.setClass(this, S2iWebViewActivity.class);
                intent.putExtra("webSiteTitle", R.string.s2i_recommended_modules);
                intent.putExtra("webSiteUrl", Constants.getSupportDeviceUrl());
                startActivity(intent);
            } else if (view == accountSafetyView) {
                Intent intent = new Intent(this, S2iAccountSafetyActivity.class);
                accountSafetyLauncher.launch(intent);
            } else if (view.getId() == R.id.tv_setting_permission) {
                startActivity(new Intent(this, S2iPermissionSettingActivity.class));
            } else if (view.getId() == R.id.tv_feedback_list) {
                Intent intent = new Intent();
                intent.setClass(this, S2iCustomTitleWebViewActivity.class);
                intent.putExtra("webSiteUrl", GlobInfo.getFeedbackList(this));
                startActivity(intent);
            } else if (view.getId() == R.id.tv_setting_filings) {
                Intent intent = new Intent();
                intent.setClass(this, S2iCustomTitleWebViewActivity.class);
                intent.putExtra("webSiteUrl", "https://beian.miit.gov.cn/");
                intent.putExtra("cacheMode", 2);
                startActivity(intent);
            }
        }
    }

    /**
     * The launchers are registered first, because registerForActivityResult must be called before
     * the activity reaches STARTED. The layout and init follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S2iClientManager.addActivity(this);
        // 注册 loginLauncher 回调
        loginLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Returning from login with RESULT_OK reveals the account row. The login row
                    // itself is refreshed in onResume.
                    if (result.getResultCode() == RESULT_OK) {
                        if (accountSafetyView != null) {
                            accountSafetyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
        // 注册 accountSafetyLauncher 回调
        accountSafetyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // With forced login, a RESULT_OK from the account screen opens the login
                        // screen and exits the module.
                        if (Constants.isForceLogin()) {
                            Intent intent = new Intent(this, S2iLoginActivity.class);
                            startActivity(intent);
                            S2iClientManager.exitModule();
                        }
                    }
                }
        );
        debugLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // On RESULT_OK, debug mode is granted only to roles 4, 5 or 6. Any other role
                    // gets the 403 message.
                    if (result.getResultCode() == RESULT_OK) {
                        int userRole = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
                        if (userRole == 4 || userRole == 5 || userRole == 6) {
                            GlobInfo.setConfigValue("DebugMode", true);
                            Intent intent = new Intent(S2iSettingActivity.this, S2iScanSettingActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(R.string.s2i_http_status_code_403);
                        }
                    }
                }
        );
        setContentView(R.layout.fragment_s2i_about);
        // An exception in init is only printed, so setup ends at the step that failed.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open logout dialog so it does not outlive the activity's window.
        if (null != exitDialog) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    public void onFailure(int httpCode, String message) {
        // A failed client-init request sets auto-login back to true only while a token is stored.
        super.onFailure(httpCode, message);
        // Example: after a logout the token is "", so isEmpty is true and the stored flag becomes
        // false.
        GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN,
                !TextUtils.isEmpty(GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, "")));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new update manager is made on every resume. The update row and its badge appear only
        // when checkVersion reports a newer service version and the badge is enabled.
        cacheManager = new UpdateDialogManager(this);
        if (GlobInfo.checkVersion(this, GlobInfo.getServiceVersionCode()) && Constants.isShowUpdateBadge()) {
            clearCacheView.setVisibility(View.VISIBLE);
            showUpdateBadge();
        } else {
            clearCacheView.setVisibility(View.GONE);
        }
        updateVersionText();
        // Refreshes the login row because the login or account screens may have changed the stored
        // state while this screen was paused.
        updateLoginEntry();
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // After a successful client-init request, the stored password is cleared along with the
        // session cleared earlier in the logout handler.
        GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_USER_PWD, "");
        // The view updates run through runOnUiThread so they happen on the UI thread. In
        // forced-login mode the module is exited, the login screen opened and this screen
        // finished.
        runOnUiThread(() -> {
            userStateView.setText(R.string.s2i_settings_user_login);
            updateLanguageVisibility();
            if (Constants.isForceLogin()) {
                S2iClientManager.exitModule();
                Intent intent = new Intent();
                intent.setClass(S2iSettingActivity.this, S2iLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
