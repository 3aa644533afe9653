/*
 * Privacy consent screen shown on first launch. It hides the navigation bar, ignores the back key
 * and shows the agreement text, where the privacy policy and user agreement phrases are red
 * clickable links. The privacy link opens the protocol screen; the user-agreement link opens a web
 * view, using customTitle and customUrl set just before. Agreeing, from the button or the cancel
 * dialog, clears privacyAgreeFirst and moves on to the main screen. Choosing close in that dialog
 * finishes this activity.
 */
package com.selvara.mirocode;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.selvara.activity.AbsBaseActivity;
import com.selvara.activity.S2iProtocolActivity;
import com.selvara.activity.S2iWebViewActivity;
import com.selvara.util.GlobInfo;
import com.selvara.util.LanguageUtil;
import com.selvara.util.StringUtils;

public class MiroCodePrivacyActivity extends AbsBaseActivity implements View.OnClickListener {

    private TextView bottomTextView;
    /**
     * customTitle and customUrl are set by a link's click handler just before gotoWebView reads
     * them.
     */
    private String customTitle;
    private String customUrl;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面禁用强制开启的边到边，使状态栏和导航栏悬浮在页面上并设置setStatusBarColor/setNavigationBarColor无效
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window,
                window.getDecorView());
        // Dark status bar icons for a light background; the navigation bar is hidden and a swipe
        // brings the system bars back for a short time.
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        insetsController.hide(WindowInsetsCompat.Type.navigationBars());
        setContentView(R.layout.activity_miro_code_privacy);
        //处理返回键：屏蔽返回
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            // Empty handler: back presses are swallowed, so the user can only leave through agree
            // or cancel.
            @Override
            public void handleOnBackPressed() {
            }
        });
        initView();
        initData();
    }

    private void initView() {
        Button agreeButton = findViewById(R.id.btn_privacy_agree);
        Button cancelButton = findViewById(R.id.btn_privacy_cancel);
        bottomTextView = findViewById(R.id.tv_privacy_bottom_text);
        agreeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this))));
        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // This scrolling method is replaced by LinkMovementMethod in setTextViewSpan, which keeps
        // scrolling and also makes the links clickable.
        bottomTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleTextView = findViewById(R.id.tv_privacy_title);
    }

    private void initData() {
        // For Chinese, the text is formatted with the app name and then converted from full-width
        // to half-width characters; for other languages the raw string is used without format
        // arguments.
        String agreement = LanguageUtil.isCurrentChinese() ?
                StringUtils.fullWidthToHalfWidth(getString(R.string.s2i_privacy_detail_android, getString(R.string.app_name))) :
                getString(R.string.s2i_privacy_detail_android);
        String privacyCompare = getString(R.string.s2i_privacy_compare);
        String userCompare = getString(R.string.s2i_user_agreement_compare);
        // Both phrases must appear in agreement: if one is missing, indexOf returns -1 and setSpan
        // rejects the negative start.
        int indexPrivacy = agreement.indexOf(privacyCompare);
        int indexUser = agreement.indexOf(userCompare);
        // End offsets are exclusive, so a phrase of length 4 found at index 12 spans 12 to 16.
        setTextViewSpan(agreement, indexPrivacy, indexUser, indexPrivacy + privacyCompare.length(), indexUser + userCompare.length());
        titleTextView.setText(String.format(getString(R.string.s2i_privacy_privacy_and_agreement_android), getString(R.string.app_name)));
    }

    private void setTextViewSpan(String detail, int indexPrivacy, int indexUser, int endPrivacy, int endUser) {
        //设置字符串中文字颜色
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(0xffff0000);
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(0xffff0000);
        //设置文字点击事件
        ClickableSpan userCLickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // super applies the link colour and underline; the shadow and underline are then
                // removed so the link is shown only by colour.
                super.updateDrawState(textPaint);
                //去掉阴影效果
                textPaint.clearShadowLayer();
                //去除下划线设置
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The user agreement opens in the generic web view, so its title and URL are
                // passed through these fields.
                customTitle = getString(R.string.s2i_user_agreement_str);
                customUrl = GlobInfo.getUserAgreement(MiroCodePrivacyActivity.this);
                gotoWebView(false);
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                //去掉阴影效果
                textPaint.clearShadowLayer();
                //去除下划线设置
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                customTitle = getString(R.string.s2i_privacy_title);
                customUrl = GlobInfo.getPrivacyUrl(MiroCodePrivacyActivity.this);
                // true sends the user to the protocol screen, which gets no extras from
                // gotoWebView.
                gotoWebView(true);
            }
        };
        //将文字和点击事件绑定
        SpannableString spnablePrivacy = new SpannableString(detail);
        //设置点击事件
        spnablePrivacy.setSpan(privacyClickSpan, indexPrivacy, endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnablePrivacy.setSpan(userCLickSpan, indexUser, endUser, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        spnablePrivacy.setSpan(privacyColorSpan, indexPrivacy, endPrivacy, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spnablePrivacy.setSpan(userColorSpan, indexUser, endUser, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置点击后的颜色为透明，否则会一直出现高亮
        bottomTextView.setHighlightColor(getColor(android.R.color.transparent));
        //添加点击事件，否则点击无效
        bottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
        //开始给这个TextView绑定这个spnablePrivacy
        bottomTextView.setText(spnablePrivacy);
    }

    /**
     * protocol true opens S2iProtocolActivity with no extras; false opens S2iWebViewActivity with
     * the title, the URL and usetitle set to "yes".
     */
    private void gotoWebView(boolean protocol) {
        Intent intent = new Intent();
        if (protocol) {
            intent.setClass(this, S2iProtocolActivity.class);
        } else {
            intent.setClass(this, S2iWebViewActivity.class);
            intent.putExtra("webSiteTitle", customTitle);
            intent.putExtra("webSiteUrl", customUrl);
            intent.putExtra("usetitle", "yes");
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_privacy_agree) {
            startApp();
        } else if (v.getId() == R.id.btn_privacy_cancel) {
            // Cancel gives a second chance in a dialog that cannot be dismissed, so the user must
            // either agree and go on, or close this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_uvc);
            builder.setMessage(getString(R.string.s2i_privacy_tip))
                    .setCancelable(false)
                    .setPositiveButton(R.string.s2i_privacy_agree_and_use, (dialog, which) -> {
                        dialog.dismiss();
                        startApp();
                    }).setNegativeButton(R.string.s2i_close_app_android, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            // The dialog's buttons are only available after show(), so the theme colour is applied
            // to the positive button afterwards.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        }
    }

    private void startApp() {
        // Writing privacyAgreeFirst as false makes the splash screen's check send later launches
        // straight to the main screen.
        GlobInfo.setConfigValue("privacyAgreeFirst", false);
        Intent intent = new Intent(this, MiroCodeMainActivity.class);
        startActivity(intent);
        // Finishing means back from the main screen does not return to this consent page.
        finish();
    }
}
