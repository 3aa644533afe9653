/*
 * Shows the account-cancellation web page in a WebView and reports back whether the account was
 * cancelled. The page URL is the cancel server string followed by query parameters: the theme
 * colour without its leading '#', the stored user id, the token, and the login name. The page's
 * script calls onCancelSuccess on the "cancelResult" bridge, which sets accountCancelled and
 * clears the stored login values. Both the system back press and the toolbar back button leave
 * through finishWithResult, which sets RESULT_OK only when that flag was set.
 */
package com.selvara.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;

public class S2iCancelAccountWebActivity extends AbsBaseActivity {
    /**
     * Set only by the JavaScript bridge. It is read when the screen is left, so it decides the
     * result code the caller receives.
     */
    private boolean accountCancelled;
    /**
     * Enabled from construction, so a system back press ends the screen through finishWithResult
     * instead of a plain finish that would drop the result.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithResult();
        }
    };

    private void finishWithResult() {
        // When the flag is not set, no result is set, and the caller gets the activity's default
        // result, RESULT_CANCELED.
        if (accountCancelled) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_web_view);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        enableBackBtn();
        findViewById(R.id.navigation_btn_back).setOnClickListener(v -> finishWithResult());
        setCustomTitle(getString(R.string.s2i_account_cancel));

        WebView webView = findViewById(R.id.wv_web);
        // "cancelResult" is the name the page's script uses as a global object, e.g.
        // cancelResult.onCancelSuccess().
        webView.addJavascriptInterface(new CancelResultBridge(), "cancelResult");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Skips the cache, so each visit fetches the page fresh from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String color = GlobInfo.getThemeColor(this);
        // Strips the leading '#' so the colour fits a query parameter; for example "#FF6600" is
        // sent as "FF6600".
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            color = color.substring(1);
        }

        // "color=" is appended directly to the server string, so that string must already end with
        // the query separator. The username value carries a literal "username:" prefix.
        String url =
                NetUtil.getCancelAccountServer() +
                        "color=" +
                        color +
                        "&id=" +
                        GlobInfo.getConfigValue("userId", "") +
                        "&token=" +
                        GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, "") +
                        "&username=username:" + GlobInfo.setLoginNameByLoginType(true);
        webView.loadUrl(url);

        // Pads the root by the status-bar height so the title bar is not drawn under it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingStart(), systemBars.top, v.getPaddingEnd(), v.getPaddingBottom());
            return insets;
        });
        // Gives the WebView a bottom margin equal to the navigation-bar height so the page content
        // stays above that bar.
        ViewCompat.setOnApplyWindowInsetsListener(webView, (v, insets) -> {
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = navigationInsets.bottom;
            return insets;
        });
    }

    // Called from the page's JavaScript once the account has been cancelled; clears the stored login.
    public class CancelResultBridge {
        @JavascriptInterface
        public void onCancelSuccess() {
            // Records success first, then clears auto-login, token, role and user id, so stored
            // credentials no longer log the user in.
            accountCancelled = true;
            GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, false);
            GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, "");
            GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 0);
            GlobInfo.setConfigValue("userId", "");
        }
    }
}
