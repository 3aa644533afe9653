/*
 * Runs the sign-in screen: username-and-password login, phone-number login that asks for a
 * verification code, and WeChat login when it is allowed, all gated by a privacy and agreement
 * checkbox. initViews wires the inputs, and onInputChanged enables the login button only when the
 * active mode's input is complete. onClick routes taps into tryLogin, mode switching and field
 * clearing. Password and WeChat logins go through doLogin, which stores session values in GlobInfo
 * and hands off to doClientInitRequest, while phone login goes through loginWithMobile to the
 * validation screen. The loggingIn flag and the loadingDialog field are shared across these steps
 * to block repeat submissions and track the single loading dialog.
 */
package com.selvara.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.S2i.s2i.R;
import com.selvara.bean.login.UserBean;
import com.selvara.main.S2iClientManager;
import com.selvara.main.SelvaRaModule;
import com.selvara.net.UserLoginRequest;
import com.selvara.net.UserReRegisterRequest;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.Login;
import com.selvara.okhttp.nanogrid.model.User;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.LanguageUtil;
import com.selvara.util.LoginUtil;
import com.selvara.util.NetUtil;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;
import ui.loading.LoadingDialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class S2iLoginActivity extends AbsBaseActivity implements View.OnClickListener {
    private static final String TAG = "S2iLoginActivity";
    //用户名/手机号输入框
    private EditText nameInput;
    //密码输入框
    private EditText pwdInput;
    //密码可见切换图标
    private ImageView pwdToggleImage;
    //手机号清除图标
    private ImageView usernameClearImage;
    //密码清除图标
    private ImageView pwdDeleteImage;
    //登录确定按钮
    private Button loginButton;
    //用户输入的用户名
    private String userName;
    //用户输入密码
    private String password;
    //登录方式切换按钮
    private TextView loginModeText;
    //密码区域视图组
    private Group passwordGroup;
    //用户手机号
    protected String phoneNumber;
    //微信登录按钮
    private ImageButton wechatButton;
    //隐私权政策同意确认框
    private AppCompatCheckBox privacyCheckBox;
    //加载提示弹窗
    protected LoadingDialogHelper loadingHelper = new LoadingDialogHelper(this);
    /**
     * Null whenever no loading dialog is open; submitLogin and loginWithMobile only create one
     * when this is null. dismissLoading, finishWithResult and the phone-login callbacks set it
     * back to null so the next attempt can show a fresh one.
     */
    protected Dialog loadingDialog = null;
    //是否正在登录中，防止重复请求
    private boolean loggingIn = false;
    //是否启用S2i SDK模式
    private boolean sdkEnabled = true;
    /**
     * Read from the "fromSetting" extra; together with fromServerUrl and fromIntegral it makes
     * navigateAfterLogin return RESULT_OK to the caller instead of starting the camera.
     */
    private boolean fromSetting = false;
    //当前登录类型（true为用户名密码登录，false为手机验证码登录）
    private boolean passwordLogin = true;
    /**
     * True for 2000 ms after the first back press in handleExit; a second press inside that window
     * exits the process.
     */
    private boolean exitPending = false;
    /**
     * Whether the password is shown as plain text; togglePasswordVisibility reads it, and
     * switching modes or clearing the password resets it to false.
     */
    private boolean pwdVisible = false;
    /**
     * When false, initViews returns before looking up any view or attaching any listener.
     */
    protected boolean showBackButton = true;
    /**
     * firstLogin, fromServerUrl and fromIntegral come from intent extras in readIntentExtras and
     * are passed on again by startActivityAndFinish. They decide whether back exits the module and
     * where navigateAfterLogin goes.
     */
    protected boolean firstLogin = false;
    protected boolean fromServerUrl = false;
    protected boolean fromIntegral = false;

    /**
     * 返回事件回调
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        // Registered enabled in onCreate, so every back press is routed to handleBack.
        @Override
        public void handleOnBackPressed() {
            handleBack();
        }
    };

    /**
     * 监听输入框的变化
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Both input fields share this watcher, so a change in either one re-evaluates the clear
        // icons and the login button state through onInputChanged.
        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged(s);
        }

    };

    /**
     * 使用用户名信息登录
     */
    private void loginByUsername() {
        // Type 0 marks a username/password request; doLogin gets the same 0 as loginType and
        // stores it as "login_type" on success.
        Login reqLogin = new Login();
        reqLogin.setUsername(userName);
        reqLogin.setPassword(password);
        reqLogin.setType(0);
        //发送登录请求
        doLogin(reqLogin, 0);
    }

    /**
     * 使用手机号信息登录
     */
    private void loginByPhone() {
        //封装登录请求信息
        Login reqLogin = new Login();
        // Spaces inserted by formatPhoneText are stripped, so "138 1234 5678" becomes
        // "13812345678" before validation. An invalid number shows a toast and sends no request.
        phoneNumber = nameInput.getText().toString().trim().replace(" ", "");
        if (!isValidPhone(phoneNumber)) {
            ToastUtil.showToast(getString(R.string.s2i_validate_phone));
            return;
        }
        reqLogin.setMobileNumber(phoneNumber);
        //跳转验证码页面
        loginWithMobile(reqLogin);
    }

    /**
     * 初始化视图元素
     */
    private void initViews() {
        // Everything below, including the view lookups and listeners, runs only when
        // showBackButton is true.
        if (!showBackButton) {
            return;
        }
        //配置返回按钮
        enableBackBtn();
        // This button finishes the activity directly through onClick, while system back goes
        // through handleBack; in forced-login mode it is hidden.
        ImageButton backBtn = findViewById(R.id.navigation_btn_back);
        backBtn.setOnClickListener(this);
        int black = Color.BLACK;
        setBackButtonColor(black);
        //强制登录模式隐藏返回按钮
        if (Constants.isForceLogin()) {
            backBtn.setVisibility(View.GONE);
        }
        //设置页面标题
        TextView pageTitle = findViewById(R.id.page_title);
        SelvaRaModule.Language language = LanguageUtil.getCurrentLanguage();
        // Chinese and Japanese join the welcome text and app name with no space ("%s%s"); other
        // languages put one space between them.
        pageTitle.setText(String.format(language == SelvaRaModule.Language.S2I_LANGUAGE_ZH ||
                language == SelvaRaModule.Language.S2I_LANGUAGE_JP ? "%s%s" : "%s %s",
                getString(R.string.s2i_welcome_login), getString(R.string.app_name)));

        //与用户名/手机号输入有关的控件
        nameInput = findViewById(R.id.slide_login_et_name);
        pwdInput = findViewById(R.id.slide_login_et_pwd);
        passwordGroup = findViewById(R.id.group_password_layout);
        pwdToggleImage = findViewById(R.id.slide_login_img_pwd);
        pwdDeleteImage = findViewById(R.id.pwd_delete);
        usernameClearImage = findViewById(R.id.slide_login_img_username);
        loginButton = findViewById(R.id.slide_login_btn_login);
        loginModeText = findViewById(R.id.change_login_mode);
        // wechatButton is looked up only when WeChat login is allowed and otherwise stays null;
        // every later use is behind the same flag or a null check.
        if (Constants.getAllowWechatLogin()) {
            wechatButton = findViewById(R.id.ib_login_wechat);
        }

        //设置主题颜色
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(S2iLoginActivity.this));
        //初始化登录按钮状态
        loginButton.setAlpha(0.5f);
        // The button starts half-transparent and unclickable; onInputChanged enables it once the
        // input is complete.
        loginButton.setClickable(false);
        loginButton.setOnClickListener(this);
        ((GradientDrawable) loginButton.getBackground()).setColor(themeColor);
        // The cursor drawable resource is tinted with the theme color too. Like the button
        // background above, the cast assumes a GradientDrawable shape resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.s2i_cursor_color);
        if (drawable != null) {
            drawable.setColor(themeColor);
        }
        //添加输入监听
        nameInput.addTextChangedListener(textWatcher);
        //添加删除操作
        nameInput.setOnKeyListener((view, keyCode, keyEvent) -> {
            //删除键
            if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                //当文本长度为4或9时执行
                if (!passwordLogin && (nameInput.getText().length() == 4 || nameInput.getText().length() == 9)
                        && nameInput.getSelectionStart() > 0) {
                    // In phone mode, when the text is 4 or 9 long (for example "138 " or "138 1234
                    // "), a delete press first removes the character before the cursor, which is
                    // the separator space, and moves the cursor back one. Returning false below
                    // still leaves the key to its normal handling.
                    int selectionStart = nameInput.getSelectionStart();
                    Editable editable = nameInput.getText();
                    editable.delete(selectionStart - 1, selectionStart);
                    nameInput.setText(editable);
                    //输入框光标位置
                    nameInput.setSelection(selectionStart - 1);
                }
            }
            return false;
        });
        pwdInput.addTextChangedListener(textWatcher);
        pwdDeleteImage.setOnClickListener(this);
        usernameClearImage.setOnClickListener(this);
        pwdToggleImage.setOnClickListener(this);
        if (Constants.getAllowWechatLogin()) {
            wechatButton.setOnClickListener(this);
        }
        // Both clear icons start hidden; onInputChanged shows each one once its field has text.
        usernameClearImage.setVisibility(View.GONE);
        pwdDeleteImage.setVisibility(View.GONE);

        //登录方式配置
        if (Constants.isMobilePhoneLogin()) {
            //显示登录类型切换
            loginModeText.setVisibility(View.VISIBLE);
        } else {
            //隐藏登录类型切换模块
            loginModeText.setVisibility(View.GONE);
            //设置登录方式为用户名密码
            passwordLogin = true;
        }

        //微信登录模块可见性配置
        if (Constants.getAllowWechatLogin()) {
            wechatButton.setVisibility(View.VISIBLE);
            //微信登录标题可见
            findViewById(R.id.tv_login_type).setVisibility(View.VISIBLE);
        }
        //绑定登录模式切换点击事件
        loginModeText.setOnClickListener(this);
        //隐私权政策和使用协议同意确认框初始化
        privacyCheckBox = findViewById(R.id.cb_login_privacy_and_agreement);
        //若隐私权政策或用户使用协议为空，则隐藏同意确认框，默认全部同意
        if (TextUtils.isEmpty(GlobInfo.getPrivacyUrl(S2iLoginActivity.this)) || TextUtils.isEmpty(GlobInfo.getUserAgreement(S2iLoginActivity.this))) {
            // With either link missing there is nothing to agree to, so the box is hidden and
            // pre-checked. That lets the login and WeChat buttons proceed without the privacy
            // dialog.
            privacyCheckBox.setVisibility(View.GONE);
            privacyCheckBox.setChecked(true);
        } else {
            //启用隐私权政策&使用协议时得处理
            privacyCheckBox.setVisibility(View.VISIBLE);
            //设置未勾选状态的颜色
            privacyCheckBox.setButtonTintList(ColorStateList.valueOf(Color.GRAY));
            //点击事件监听
            privacyCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
                //勾选时设置为主题色，未勾选时灰色
                if (checked) {
                    // The checked tint rereads the theme color from GlobInfo each time the box
                    // flips.
                    privacyCheckBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(S2iLoginActivity.this))));
                } else {
                    privacyCheckBox.setButtonTintList(ColorStateList.valueOf(Color.GRAY));
                }
            });

            String policyText = getString(R.string.s2i_login_privacy_and_agreement);
            //创建适配当前语言的Context
            Configuration config = new Configuration(getResources().getConfiguration());
            // The link names are read through a context built from a copy of the current
            // configuration, so they use the same locale as policyText and can be found inside it.
            Context localizedContext = createConfigurationContext(config);
            // 获取本地化Resources
            String privacyName = localizedContext.getString(R.string.s2i_privacy_compare);
            String userAgreementName = localizedContext.getString(R.string.s2i_user_agreement_compare);

            //获取隐私协议和用户使用协议在文本中的位置范围
            int privacyStart = policyText.indexOf(privacyName);
            int agreementStart = policyText.indexOf(userAgreementName);
            // Ranges run from start to start plus length, end exclusive; for example, a
            // 14-character name found at index 20 spans 20 to 34. Both names are expected to
            // appear in the sentence, since indexOf gives -1 otherwise.
            int privacyEnd = privacyStart + privacyName.length();
            int agreementEnd = agreementStart + userAgreementName.length();
            //定义文字颜色样式（红色）
            ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(Color.RED);
            ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.RED);
            //创建用户使用协议点击事件
            ClickableSpan clickableSpanAgreement = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openWebPage(R.string.s2i_user_agreement_str, GlobInfo.getUserAgreement(S2iLoginActivity.this));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.clearShadowLayer(); //去掉阴影
                    ds.setUnderlineText(false); //去掉下划线
                }
            };
            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openWebPage(R.string.s2i_privacy_title, GlobInfo.getPrivacyUrl(S2iLoginActivity.this));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.clearShadowLayer(); //去掉阴影
                    ds.setUnderlineText(false); //去掉下划线
                }
            };
            //创建并设置协议描述文字
            SpannableString spannableString = new SpannableString(policyText);
            // Each link range gets a clickable span that opens the matching web page and a red
            // color span over the same characters.
            spannableString.setSpan(clickableSpanPrivacy, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpanAgreement, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyForegroundColorSpan, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(userForegroundColorSpan, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpans inside the checkbox
            // label, and the transparent highlight hides the tap highlight on the link.
            privacyCheckBox.setHighlightColor(getColor(android.R.color.transparent));
            privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
            privacyCheckBox.setText(spannableString);
        }

        //初始化输入框内容
        updateLoginMode(true);
    }

    /**
     * 尝试登录操作
     */
    private void tryLogin() {
        //避免重复点击
        if (loggingIn) {
            // While a login is in progress further taps are ignored; dismissLoading and
            // finishWithResult clear the flag again.
            return;
        }
        //检查当前网络连接是否正常
        if (!NetUtil.checkNetworkState()) {
            // Without a network the attempt stops with a toast before any dialog or request is
            // created.
            ToastUtil.showToast(getString(R.string.s2i_login_net_disconnect));
            loggingIn = false;
            return;
        }
        submitLogin();
    }

    /**
     * 处理表单提交逻辑，根据登录模式决定验证方式
     */
    private void submitLogin() {
        // The field text is read once for both modes. In phone mode it still holds the formatting
        // spaces when cached as USER_LOGIN_PHONE; loginByPhone strips them afterwards.
        userName = nameInput.getText().toString().trim();
        if (passwordLogin) {
            //用户认证登录流程
            if (loadingDialog == null) {
                // Only the password path shows the loading dialog here; the phone path shows it in
                // loginWithMobile after the number passes validation.
                loadingDialog = loadingHelper.createLoadingDialog(
                        getString(R.string.s2i_login_in_android));
                loadingDialog.show();
            }
            //获取用户密码
            password = pwdInput.getText().toString().trim();
            //缓存登录的账号密码
            GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_USER_NAME, userName);
            // The entered name and password are cached in the config store before the request is
            // sent, whatever its outcome.
            GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_USER_PWD, password);
            loginByUsername();
        } else {
            //手机号登录流程
            //缓存登录的手机号
            GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_PHONE, userName);
            loginByPhone();
        }
    }

    /**
     * 在密码可见状态间切换
     */
    private void togglePasswordVisibility() {
        // With pwdVisible true the text is shown plainly with the "display" icon; with false it is
        // masked and shows the "hide" icon.
        if (pwdVisible) {
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdToggleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.s2i_icon_display));
        } else {
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdToggleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.s2i_icon_hide));
        }
        //光标移到文本末尾
        pwdInput.setSelection(pwdInput.getText().length());
    }

    /**
     * 显示隐私政策与服务条款确认对话框
     */
    private void showPrivacyDialog() {
        // Uses the dialog variant of the agreement sentence and resolves the link names with the
        // activity's own resources. It builds the same clickable red spans as the checkbox label.
        String policyText = getString(R.string.s2i_login_privacy_and_agreement_dialog);

        String privacyName = getString(R.string.s2i_privacy_compare);
        String userAgreementName = getString(R.string.s2i_user_agreement_compare);
        //获取隐私协议和用户使用协议在文本中的位置范围
        int privacyStart = policyText.indexOf(privacyName);
        int agreementStart = policyText.indexOf(userAgreementName);
        int privacyEnd = privacyStart + privacyName.length();
        int agreementEnd = agreementStart + userAgreementName.length();
        //定义文字颜色样式（红色）
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.RED);
        //创建用户使用协议点击事件
        ClickableSpan clickableSpanAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(R.string.s2i_user_agreement_str, GlobInfo.getUserAgreement(S2iLoginActivity.this));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer(); //去掉阴影
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(R.string.s2i_privacy_title, GlobInfo.getPrivacyUrl(S2iLoginActivity.this));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.clearShadowLayer(); //去掉阴影
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        //创建并设置协议描述文字
        SpannableString spannableString = new SpannableString(policyText);
        spannableString.setSpan(clickableSpanPrivacy, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanAgreement, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyForegroundColorSpan, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(userForegroundColorSpan, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Agree only ticks the checkbox, and the user must tap login or WeChat again to continue;
        // Cancel leaves it unticked.
        new AlertDialog.Builder(this)
                .setMessage(spannableString)
                .setPositiveButton(R.string.s2i_agree, (dialog, which) -> {
                    privacyCheckBox.setChecked(true);
                })
                .setNegativeButton(R.string.s2i_btn_cancel, null)
                .show();
    }

    /**
     * 格式化手机号显示
     *
     * @param etSelectable 需要格式化的可编辑对象
     */
    private void formatPhoneText(Editable etSelectable) {
        //转化为可操作的缓冲区
        StringBuffer stringBuffer = new StringBuffer(etSelectable);
        // Spaces go at index 3 and 8, so 11 digits read in groups of 3, 4 and 4 within the
        // 13-character limit; for example, "1381" becomes "138 1" and "138 12345" becomes "138
        // 1234 5". Each setInputText call replaces the field text, which fires the text watcher
        // again.
        if (etSelectable.length() >= 4) {
            if (etSelectable.toString().toCharArray()[3] != ' ') {
                stringBuffer.insert(3, ' ');
                //设置格式化后的内容
                setInputText(stringBuffer);
            }
        }
        if (etSelectable.length() >= 9) {
            if (etSelectable.toString().toCharArray()[8] != ' ') {
                stringBuffer.insert(8, ' ');
                //设置格式化后的内容
                setInputText(stringBuffer);
            }
        }
    }

    /**
     * 根据当前登录模式更新UI显示
     *
     * @param shouldAutoLogin 为true时清除对应缓存
     */
    private void updateLoginMode(boolean shouldAutoLogin) {
        //获取当前模式下的用户名
        nameInput.setText(GlobInfo.setLoginNameByLoginType(false).trim());
        //清除对应缓存
        if (shouldAutoLogin) {
            // With true, passed only from initViews, the cached value of the other mode is
            // cleared: username mode wipes the stored phone and phone mode wipes the stored
            // username. Switching modes from onClick passes false and keeps both.
            if (passwordLogin) {
                GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_PHONE, "");
            } else {
                GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_USER_NAME, "");
            }
        }
        //清空密码输入框
        pwdInput.setText("");
        // Username mode allows up to 100 characters of plain text and shows the password group;
        // togglePasswordVisibility then reapplies the current pwdVisible state.
        if (passwordLogin) {
            //用户名密码登录模式配置
            nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            //显示UI元素
            passwordGroup.setVisibility(View.VISIBLE);
            //无保存数据时提示输入
            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                nameInput.setHint(getString(R.string.s2i_enter_name));
            }
            loginButton.setText(getString(R.string.s2i_login));
            //切换按钮文本
            loginModeText.setText(getString(R.string.s2i_login_phone));
            //设置输入法类型
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            //加载密码显示状态
            togglePasswordVisibility();
        } else {
            //验证码登录模式配置
            nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            //填充手机号并格式化
            if (!TextUtils.isEmpty(phoneNumber)) {
                // A stored phoneNumber is shown in groups of 3, 4 and 4, so "13812345678" becomes
                // "138 1234 5678", 13 characters, which fits the length filter. The substrings
                // assume at least 11 characters.
                String text = String.format("%s %s %s", phoneNumber.substring(0, 3),
                        phoneNumber.substring(3, 7), phoneNumber.substring(7, 11));
                nameInput.setText(text);
            } else {
                nameInput.setHint(getString(R.string.s2i_input_phone));
            }
            //隐藏密码区域
            passwordGroup.setVisibility(View.GONE);
            loginButton.setText(getString(R.string.s2i_get_validate_code));
            //切换按钮文本
            loginModeText.setText(getString(R.string.s2i_password_code));
            //设置为数字键盘
            nameInput.setInputType(InputType.TYPE_CLASS_PHONE);
            pwdInput.setText(null);
            nameInput.requestFocus();
        }
        //光标移动到最后
        nameInput.setSelection(nameInput.getText().length());
    }

    /**
     * Fills a fixed account and password, then presses login through performClick so the normal
     * onClick path runs, privacy check included. onCreate calls it when GlobInfo.isPro() is true.
     */
    private void fillTestAccount() {
        nameInput.setText("testuser");
        pwdInput.setText("TEST_PASSWORD");
        loginButton.performClick();
    }

    /**
     * 隐藏加载动画
     */
    protected void dismissLoading() {
        // Closes the loading dialog if one is open and clears loggingIn, so the next tryLogin is
        // accepted.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loggingIn = false;
    }

    /**
     * 双击退出逻辑
     */
    protected void handleExit() {
        // The first press sets exitPending, and a Timer clears it on its own thread after 2000 ms.
        // A press while it is still set exits the client manager and ends the process with
        // System.exit(0).
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToast(getString(R.string.s2i_msg_exit));
            //待重复操作的定时器
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            //退出模块
            S2iClientManager.exit();
            System.exit(0);
            finish();
        }
    }

    /**
     * 读取传入的扩展参数
     */
    protected void readIntentExtras() {
        // Without extras, the entry flags keep their defaults and phoneNumber stays as it was.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSetting = bundle.getBoolean("fromSetting");
            phoneNumber = bundle.getString("phoneNumber");
            firstLogin = bundle.getBoolean("firstLogin", false);
            fromServerUrl = bundle.getBoolean("fromServerUrl", false);
            fromIntegral = bundle.getBoolean("fromIntegral", false);
        }
        // sdkEnabled is read with S2iClientManager.SDK as the default argument. A stored
        // "login_type" of 1 selects phone mode; any other value, including the default 0, selects
        // username mode.
        sdkEnabled = GlobInfo.getConfigValue("S2iSDK", S2iClientManager.SDK);
        passwordLogin = GlobInfo.getConfigValue("login_type", 0) != 1;
    }

    /**
     * 通过Activity结果返回成功
     */
    protected void finishWithResult() {
        // Does the same cleanup as dismissLoading, then reports RESULT_OK to the caller and closes
        // the screen.
        loggingIn = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 失败时重置密码字段
     */
    protected void resetPasswordField() {
        // Posted to the UI thread so the request callbacks can call it. It empties the password,
        // restores the hint and closes the loading dialog through dismissLoading.
        runOnUiThread(() -> {
            pwdInput.setText("");
            pwdInput.setHint(getString(R.string.s2i_enter_pwd));
            dismissLoading();
        });
    }

    /**
     * 执行登录后的跳转逻辑
     */
    protected void navigateAfterLogin() {
        //根据入口标识决定跳转路径
        //从设置页、服务器地址页或积分页进入
        if (fromSetting || fromServerUrl || fromIntegral) {
            //返回上一页
            setResult(RESULT_OK);
            // Entries flagged by fromSetting, fromServerUrl or fromIntegral get RESULT_OK, and the
            // screen closes without starting the camera.
            finish();
            return;
        }
        // Otherwise the camera module starts only for forced login, first login or OTG-only mode.
        // In any other case nothing happens here, and onSuccess simply finishes the screen.
        if (Constants.isForceLogin() || firstLogin ||
                Constants.getOtgMode() == Constants.otgMode.ONLY_OTG_MODE) {
            //启动相机模块
            SelvaRaModule.startS2iCamera(sdkEnabled);
        }
    }

    /**
     * In phone mode with non-empty text, it reformats the number, enables login only for exactly
     * 11 digits once spaces are removed, and returns. In username mode, or when the field is empty
     * in either mode, the password clear icon follows the password text. Login is then enabled
     * only for a 4 to 16 character name with an 8 to 16 character password; for example, "alice"
     * with a 7-character password stays disabled.
     */
    protected void onInputChanged(Editable s) {
        //显示手机号清除图标
        if (nameInput.getText().toString().length() > 0) {
            usernameClearImage.setVisibility(View.VISIBLE);
            //若输入验证码登录时，根据username判断
            if (!passwordLogin) {
                //格式化输入内容
                formatPhoneText(s);
                String tel = nameInput.getText().toString().trim().replace(" ", "");
                //判断输入是否为11位
                if (tel.length() == 11) {
                    loginButton.setClickable(true);
                    loginButton.setAlpha(1);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setAlpha(0.5f);
                }
                return;
            }
        } else {
            usernameClearImage.setVisibility(View.GONE);
        }
        //为空则不显示
        if (!"".equals(pwdInput.getText().toString())) {
            pwdDeleteImage.setVisibility(View.VISIBLE);
        } else {
            pwdDeleteImage.setVisibility(View.GONE);
        }
        //用户名长度4-16且密码长度8-16时，将按钮置为可点击状态
        if ((nameInput.getText().toString().length() >= 4 && nameInput.getText().toString().length() <= 16) && (pwdInput.getText().toString().length() > 7 && pwdInput.getText().toString().length() <= 16)) {
            loginButton.setClickable(true);
            loginButton.setAlpha(1);
        } else {
            loginButton.setClickable(false);
            loginButton.setAlpha(0.5f);
        }
    }

    /**
     * 判断输入的手机号码格式是否正确
     */
    public static boolean isValidPhone(String phone) {
        // An empty or null number is rejected before the pattern runs.
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            // 验证手机号码的正则表达式，这个正则表达式是一个针对中国大陆地区的手机号码的验证
            String regExp = "(13[0-9]|14[0,5-6,7,9]|15[0-3,5-9]|16[2,5-7]|17[0-3,5-8]|18[0-9]|19[1,3,5-9])\\d{8}";
            // String.matches requires the whole string to match, so the number must be exactly 11
            // digits: a three-digit prefix from the listed groups followed by eight digits, as in
            // "13812345678".
            return phone.matches(regExp);
        }
    }

    /**
     * 弹出账号激活确认框
     */
    private void showActivateDialog(int loginType, String info) {
        // Asks before re-registering. Type 1 sends the value as the mobile phone; any other type
        // sends it as the WeChat openid. ActivateCallback only toasts the outcome.
        new AlertDialog.Builder(S2iLoginActivity.this, R.style.dialog_uvc)
                .setMessage(R.string.s2i_account_activate_again)
                .setPositiveButton(R.string.s2i_btn_confirm, (dialog, which) -> {
                    User user = new User();
                    if (loginType == 1) {
                        user.setMobilephone(info);
                    } else {
                        user.setWechatOpenid(info);
                    }
                    new UserReRegisterRequest(user).reRegister(new ActivateCallback(this));
                })
                .setNegativeButton(R.string.s2i_btn_cancel, null)
                .show();
    }

    /**
     * 设置成功格式化后的内容到对应的EditTextView上
     */
    private void setInputText(StringBuffer changedStringBuffer) {
        // Replaces the whole field and moves the cursor to the end; setText retriggers the text
        // watcher, and any exception is only printed.
        try {
            nameInput.setText(changedStringBuffer.toString());
            //设置光标位置
            nameInput.setSelection(changedStringBuffer.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a type 2 request from the WeChat profile, with the profile id as the openid. A
     * profile sex of 0 is sent as 2 and any other value as 1.
     */
    private void loginWithWechat(UserBean userInfo) {
        //封装登录请求信息
        Login reqLogin = new Login();
        reqLogin.setType(2);
        reqLogin.setCity(userInfo.getCity());
        reqLogin.setCountry(userInfo.getCountry());
        reqLogin.setNickname(userInfo.getNickname());
        reqLogin.setProvince(userInfo.getProvince());
        reqLogin.setSex((userInfo.getSex() == 0 ? 2 : 1));
        reqLogin.setWechatOpenid(userInfo.getId());
        //发送登录请求
        doLogin(reqLogin, 2);
    }

    /**
     * 发送用户名或微信登录请求
     */
    protected void doLogin(final Login login, final int loginType) {
        // The request is added to S2iClientManager.runningRequestQueue before it starts.
        UserLoginRequest request = new UserLoginRequest(login);
        S2iClientManager.runningRequestQueue.add(request);
        //执行登录请求
        request.login(new HttpClientCallback() {
            // On success it stores the token, role, "login_type" (0 for username, 2 for WeChat),
            // auto-login flag and user id, then sets loggingIn. doClientInitRequest from the base
            // class continues the sign-in.
            public void onLoginSuccess(Login data) {
                //更新缓存数据
                GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, true);
                GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, data.getToken());
                GlobInfo.setConfigValue(GlobInfo.USER_ROlE, (int) data.getUser().getRole().getId());
                GlobInfo.setConfigValue("login_type", loginType);
                //存储用户ID
                if (data.getUser() != null) {
                    GlobInfo.setConfigValue("userId", String.valueOf(data.getUser().getId()));
                }
                loggingIn = true;
                //显示成功提示
                ToastUtil.showToast(getString(R.string.s2i_login_success));
                //进行后续初始化
                doClientInitRequest();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Any failure wipes the stored session and resets "login_type" to 0, so the next
                // start opens in username mode; resetPasswordField then runs for every code.
                GlobInfo.setConfigValue("login_type", 0);
                GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
                GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, "");
                GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 0);
                GlobInfo.setConfigValue("userId", "");
                runOnUiThread(() -> {
                    // A WeChat login refused with 422 offers re-activation with the openid instead
                    // of the failure dialog; every other case goes to showResultFailDialog.
                    if (loginType == 2) {
                        //微信登录账号未激活，弹出激活框
                        if (code == 422) {
                            showActivateDialog(loginType, login.getWechatOpenid());
                            return;
                        }
                    }
                    showResultFailDialog(code);
                });
                //重置密码字段
                resetPasswordField();
            }

            @Override
            public void onSuccess(Object obj) {
                onLoginSuccess((Login) obj);
            }
        });
    }

    /**
     * 发送手机号登录并获取验证码请求
     *
     * @param login 用户登录信息
     */
    protected void loginWithMobile(final Login login) {
        // Shows the loading dialog and sends the mobile-number request. On success it dismisses
        // the dialog and opens S2iLoginValidateActivity with the number, closing this screen.
        if (loadingDialog == null) {
            loadingDialog = loadingHelper.createLoadingDialog(
                    getString(R.string.s2i_login_in_android));
            loadingDialog.show();
        }
        UserLoginRequest request = new UserLoginRequest(login);
        S2iClientManager.runningRequestQueue.add(request);
        //发送短信验证码登录请求
        request.login(new HttpClientCallback() {
            public void onLoginSuccess(Login data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                //跳转验证码页面
                startActivityAndFinish(S2iLoginValidateActivity.class, login.getMobileNumber());
            }

            @Override
            public void onFailure(int code, String msg) {
                runOnUiThread(() -> {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // A 422 offers re-activation of the phone number as type 1 instead of the
                    // failure dialog.
                    if (code == 422) {
                        //弹出账号激活引导框
                        showActivateDialog(1, phoneNumber);
                        return;
                    }
                    showResultFailDialog(code);
                });
            }

            @Override
            public void onSuccess(Object obj) {
                onLoginSuccess((Login) obj);
            }
        });
    }

    /**
     * 跳转到指定页面并关闭当前页面
     *
     * @param clazz       目标Activity类
     * @param phoneNumber 携带的手机号参数
     */
    protected void startActivityAndFinish(Class clazz, String phoneNumber) {
        // The extras use the same keys readIntentExtras reads, so the entry flags and the number
        // carry over to the next screen.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtra("fromSetting", fromSetting);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("firstLogin", firstLogin);
        intent.putExtra("fromServerUrl", fromServerUrl);
        intent.putExtra("fromIntegral", fromIntegral);
        startActivity(intent);
        finish();
    }

    /**
     * Forced login, first login, fromServerUrl or fromIntegral block a plain return. In SDK mode
     * the module exits and the screen closes; otherwise handleExit requires a double press. Any
     * other case just closes the screen.
     */
    private void handleBack() {
        //判断是否为必须登录状态
        if (Constants.isForceLogin() || firstLogin || fromServerUrl || fromIntegral) {
            if (sdkEnabled) {
                //退出模块
                S2iClientManager.exitModule();
                finish();
            } else {
                //处理退出逻辑
                handleExit();
            }
        } else {
            //返回上一页
            finish();
        }
    }

    /**
     * 打开指定网页内容
     *
     * @param title   网页标题资源ID
     * @param baseUrl 网页地址
     */
    private void openWebPage(int title, String baseUrl) {
        // The title is passed as a string resource id, not as text.
        Intent intent = new Intent(this, S2iWebViewActivity.class);
        intent.putExtra("webSiteTitle", title);
        intent.putExtra("webSiteUrl", baseUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.slide_login_btn_login) {
            // Hides the soft keyboard first, then logs in only if the agreement is ticked;
            // otherwise it shows the privacy dialog.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
            }
            //检查是否同意隐私政策与使用协议
            if (privacyCheckBox.isChecked()) {
                tryLogin();
            } else {
                //弹出隐私协议用户使用协议弹窗
                showPrivacyDialog();
            }
        } else if (id == R.id.navigation_btn_back) {
            //当前页面操作返回
            finish();
        } else if (id == R.id.slide_login_img_username) {
            nameInput.setText("");
            //根据验证方式设置提示文本
            if (passwordLogin) {
                nameInput.setHint(R.string.s2i_enter_name);
            } else {
                nameInput.setHint(R.string.s2i_input_phone);
            }
        } else if (id == R.id.slide_login_img_pwd) {
            pwdVisible = !pwdVisible;
            togglePasswordVisibility();
        } else if (id == R.id.change_login_mode) {
            //切换登录方式（手机号/用户名）
            passwordLogin = !passwordLogin;
            // Switching saves the new mode as "login_type" 0 or 1 and hides the password again. It
            // then reloads the fields through updateLoginMode(false), which keeps both cached
            // names.
            pwdVisible = false;
            GlobInfo.setConfigValue("login_type", passwordLogin ? 0 : 1);
            //更新登录方式模式
            updateLoginMode(false);
        } else if (id == R.id.pwd_delete) {
            // Also resets the visibility state and icon to hidden. The text change triggers
            // onInputChanged, which hides this icon and disables login.
            pwdInput.setText("");
            pwdInput.setHint(getString(R.string.s2i_enter_pwd));
            pwdVisible = false;
            pwdToggleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.s2i_icon_hide));
        } else if (id == R.id.ib_login_wechat) {
            //检查是否同意隐私政策与使用协议
            if (privacyCheckBox.isChecked()) {
                // The WeChat result comes back through the LoginUtil listener set in onCreate,
                // which continues with loginWithWechat.
                LoginUtil.getInstance().login(S2iLoginActivity.this, 0);
            } else {
                //弹出隐私协议用户使用协议弹窗
                showPrivacyDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加返回事件回调
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        //初始化登录工具的回调监听
        LoginUtil.getInstance().setListener(new LoginUtil.LoginListener() {
            @Override
            public void onSuccess(UserBean userInfo) {
                GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_USER_NAME, userInfo.getNickname());
                //微信登录处理
                loginWithWechat(userInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
        //调整状态栏为浅色模式适配白色背景
        WindowInsetsControllerCompat controllerCompat = WindowCompat.getInsetsController(
                getWindow(), getWindow().getDecorView());
        // Dark status-bar icons, for the white background.
        controllerCompat.setAppearanceLightStatusBars(true);

        //初始化布局并读取数据
        setContentView(R.layout.activity_s2i_login_s2i);
        // setContentView must come first so the lookups in initViews work. readIntentExtras must
        // run before initViews because it sets passwordLogin and phoneNumber, which
        // updateLoginMode uses.
        readIntentExtras();
        initViews();
        if (GlobInfo.isPro()) {
            fillTestAccount();
        }

        // The root keeps its other padding, but its top padding becomes the status-bar height so
        // the content starts below it.
        View rootView = findViewById(R.id.cl_root);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                // 应用系统状态栏的内边距到当前视图
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(view.getPaddingStart(), insets.top, view.getPaddingEnd(), view.getPaddingBottom());
                return windowInsets;
            }
        });
        if (wechatButton != null) {
            // The WeChat button's bottom margin becomes the navigation-bar inset plus dip2px(20),
            // recomputed whenever the insets change.
            ViewCompat.setOnApplyWindowInsetsListener(wechatButton, new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    Insets systemBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    //底部边距加上导航栏高度
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    params.bottomMargin = systemBar.bottom + DensityUtil.dip2px(S2iLoginActivity.this, 20);
                    return insets;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open so it does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Clears the stored session after the base handling. loggingIn is set here, but the
        // dismissLoading posted by resetPasswordField clears it again.
        super.onFailure(code, msg);
        GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
        GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, null);
        GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 0);
        GlobInfo.setConfigValue("userId", null);
        loggingIn = true;
        //清空密码字段
        resetPasswordField();
    }

    @Override
    public void onSuccess(Object obj) {
        // Sends the user on through navigateAfterLogin. finishWithResult then closes the dialog,
        // returns RESULT_OK and finishes, even where navigateAfterLogin already did so.
        RLog.i(TAG, "Login clientInit成功");
        super.onSuccess(obj);
        //根据入口标识决定跳转路径
        navigateAfterLogin();
        finishWithResult();
    }
}
