/*
 * Second login step, where the user types a four-digit SMS code into four single-character boxes
 * held in codeET. A 60-second countdown on get_validate_code blocks re-requests until it ends;
 * tapping it then asks the server for a new code and clears the boxes. When the inherited
 * onInputChanged hook runs, the first empty box takes focus, or all four are joined and passed to
 * doLogin when full. Deleting clears boxes from the last filled one backwards, with a 100 ms gap
 * so one key press removes one digit. The system back action and the back button both return to
 * S2iLoginActivity with the phone number.
 */
package com.selvara.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.okhttp.nanogrid.model.Login;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;
import com.selvara.util.MainHandler;

public class S2iLoginValidateActivity extends S2iLoginActivity implements View.OnClickListener {

    private TextView show_phone_num, get_validate_code;//正确手机号，获取验证码按钮
    private EditText codeet1, codeet2, codeet3, codeet4;//存放验证码的editText
    /**
     * Ordered box 1 to 4: forward scans find the first empty box, and the reverse scan in
     * clearLastCode finds the last filled one.
     */
    private EditText[] codeET = new EditText[4];//存放验证码的editText
    private long mStartTime = 0;//上次清除验证码输入的时间
    private static final String TAG = "S2iLoginValidateActivity";
    /**
     * Routes the system back action through the back button's click, so both leave by the same
     * path.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            findViewById(R.id.navigation_btn_back).callOnClick();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already false while the base onCreate runs.
        showBackButton = false;
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
        setContentView(R.layout.activity_s2i_login_validate);
        // Runs before setData, which reads phoneNumber.
        readIntentExtras();
        initView();
        setData();
        // The status-bar height becomes the root's top padding; its other padding is unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBar.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });
    }

    private void initView(){
        enableBackBtn();
        findViewById(R.id.navigation_btn_back)
                .setOnClickListener(this);
        setBackButtonColor(Color.BLACK);
        show_phone_num = findViewById(R.id.show_phone_num);
        get_validate_code = findViewById(R.id.get_validate_code);
        codeet1 = findViewById(R.id.validate_num_one);
        codeet2 = findViewById(R.id.validate_num_two);
        codeet3 = findViewById(R.id.validate_num_three);
        codeet4 = findViewById(R.id.validate_num_four);
        codeET[0] = codeet1;
        codeET[1] = codeet2;
        codeET[2] = codeet3;
        codeET[3] = codeet4;
    }

    private void setData()
    {

        // The 3-4-4 split needs at least 11 characters; for example, 12345678901 shows as the
        // sent-code text followed by "123 4567 8901".
        if (!TextUtils.isEmpty(phoneNumber)) {
            show_phone_num.setText(String.format("%s %s %s %s",
                    getString(R.string.s2i_code_send),
                    phoneNumber.substring(0,3),
                    phoneNumber.substring(3,7),
                    phoneNumber.substring(7,11)));
        }
        // Counts down 60 s in 1 s steps; the click listener is attached only in onFinish, so
        // get_validate_code ignores taps until the first countdown ends.
        new CountDownTimer(60 * 1000, 1000) {
            //计时结束
            @Override
            public void onFinish() {
                get_validate_code.setText(getString(R.string.s2i_re_get));
                get_validate_code.setOnClickListener(S2iLoginValidateActivity.this);
            }

            //每隔1000毫秒做什么
            @Override
            public void onTick(long time) {
                RLog.i(TAG,"time ： " + time/1000);
                // Shows whole seconds left; 59400 ms shows as 59.
                get_validate_code.setText(String.format(getString(R.string.s2i_re_get_code_android),String.valueOf(time / 1000)));
            }
        }.start();//表示开始
        //验证码输入框 监听软键盘删除按键
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false still lets the EditText handle the delete key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    clearLastCode();
                }
                return false;
            }
        };
        //验证码输入框 焦点改变 监听是否有多余的数字被填入 若有 则删除
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //为获取焦点  且不是 刚刚好输入满4位时的获取焦点
                    if (!v.isDirty()) {
                        clearLastCode();
                    }
                }

            }
        };

        //监听 editText 输入字符
        codeet1.addTextChangedListener(textWatcher);
        // All four boxes share the same watcher and listeners, so a change in any box runs the
        // same focus and submit logic.
        codeet1.setOnKeyListener(keyListener);
        codeet1.setOnFocusChangeListener(focusChangeListener);

        codeet2.addTextChangedListener(textWatcher);
        codeet2.setOnKeyListener(keyListener);
        codeet2.setOnFocusChangeListener(focusChangeListener);

        codeet3.addTextChangedListener(textWatcher);
        codeet3.setOnKeyListener(keyListener);
        codeet3.setOnFocusChangeListener(focusChangeListener);

        codeet4.addTextChangedListener(textWatcher);
        codeet4.setOnKeyListener(keyListener);
        codeet4.setOnFocusChangeListener(focusChangeListener);

        //弹出键盘
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard on the first box.
        if (inputManager != null) {
            inputManager.showSoftInput(codeet1, 0);
        }
    }

    @Override
    protected void resetPasswordField() {
        // Posted to the main handler so the boxes are cleared and the loading dialog dismissed on
        // the main thread, whichever thread calls this.
        MainHandler.getInstance().post(() -> {
            for (EditText et : codeET) {
                et.setText("");
            }
            dismissLoading();
        });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id == R.id.navigation_btn_back){
            // Calls the base version directly, because this class's override only shows a toast
            // and would not leave the screen.
            super.startActivityAndFinish(S2iLoginActivity.class,phoneNumber);
        } else if(id == R.id.get_validate_code ){
            // Creates and shows a loading dialog only if none exists yet.
            if (loadingDialog == null) {
                loadingDialog = loadingHelper.createLoadingDialog(this.getString(R.string.s2i_login_in_android));
                loadingDialog.show();
            }
            getCodeFromServer();
            // Clears the old digits after the new request; the scan that follows finds box 1 empty
            // and focuses it.
            for(EditText et : codeET) {
                et.setText("");
            }
            getCodeFromInputAndValidate();
        }
    }

    /**
     * 定位到第一个空的验证码输入框；四位都已填写时自动提交登录
     */
    private void getCodeFromInputAndValidate() {
        // Example: boxes "4", "2", "", "" hide the cursor in the first two and focus box 3.
        for (EditText et : codeET) {
            //如果没有验证码 则获取焦点 并退出
            if (et.getText().length() < 1) {
                et.setCursorVisible(true);
                et.requestFocus();
                return;
            }
            et.setCursorVisible(false);
        }
        // Example: boxes 1, 2, 3, 4 join to "1234", sent as the password with the phone number as
        // username and type 1.
        if (codeet4.getText().length() > 0) {
            // 获取当四位验证码输入完毕后，自动提交验证码。
            // 把4个验证码连接起来
            String inputCode = codeet1.getText().toString().trim() +
                    codeet2.getText().toString().trim() +
                    codeet3.getText().toString().trim() +
                    codeet4.getText().toString().trim();
            Login login = new Login();
            login.setUsername(phoneNumber);
            login.setPassword(inputCode);
            login.setType(1);
            doLogin(login,1);
        }
    }

    /**
     * 删除验证码输入时 输入框中除了输入了一个数字之外的时候 需要做的事情
     */
    private void clearLastCode() {
        long mCurTime = System.currentTimeMillis();//当前系统时间
        //等于KEYCODE_DEL时点击只有删除一个字符，不超过这个值会把整个字符全部删除
        int minVerifyTime = 100;
        // Example: at t=1000 with three digits entered, box 3 is cleared and mStartTime becomes
        // 1000; a second call at t=1060 is within 100 ms and clears nothing.
        for (int i = codeET.length -1; i >=0; i--) {
            if (codeET[i].getText().length() >= 1 && mCurTime - mStartTime > minVerifyTime) {
                codeET[i].setText("");
                codeET[i].setCursorVisible(true);
                codeET[i].requestFocus();
                mStartTime = mCurTime;
                return;

            }
        }
    }

    /**
     * 从服务器获取验证码
     */
    private void getCodeFromServer()
    {
        // Sends the phone number through the inherited loginWithMobile to request a new code.
        Login login = new Login();
        login.setMobileNumber(phoneNumber);
        loginWithMobile(login);
    }

    /**
     * Replaces the base navigation with a toast, so a base-class call to this method keeps the
     * user on this screen.
     */
    @Override
    protected void startActivityAndFinish(Class desClass,String phoneNumber) {
        ToastUtil.showToast(getString(R.string.s2i_sms_send_android));
    }

    /**
     * Runs on each input change the base class reports, to move focus on or submit the code.
     */
    @Override
    protected void onInputChanged(Editable s) {
        getCodeFromInputAndValidate();
    }

    /**
     * The empty body means the superclass window-focus handling does not run for this screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    }
}
