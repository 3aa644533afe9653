/*
 * Shows, in a WebView, a URL passed in the launching intent, with a title chosen from intent
 * extras, and sends non-web links to other apps. init wires the back button and sets a
 * WebViewClient that keeps http and https pages in the view. That client opens weixin mini-program
 * links through the WeChat SDK and then finishes, opens tel: links in the dialer and hands other
 * schemes, and downloads, to ACTION_VIEW. onCreate sets the layout and runs init, then pads the
 * root view for the status bar and gives the WebView a bottom margin for the navigation bar.
 * Subclasses can hook onBeforeLoad, called just before loadUrl, and onTitleReceived, called with
 * each page title.
 */
package com.selvara.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;
import com.selvara.util.RLog;
import com.selvara.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class S2iWebViewActivity extends AbsBaseActivity {

    /**
     * Set up in init and destroyed in onDestroy.
     */
    protected WebView webView;

    /**
     * Holds the URL from the webSiteUrl extra after scheme normalisation, as passed to loadUrl.
     */
    protected String url;

    private void closeActivity() {
        finish();
    }

    /**
     * Must run after setContentView, because every view it uses is looked up by id.
     */
    protected void init() {
        enableBackBtn();
        findViewById(R.id.navigation_btn_back).setOnClickListener(v -> closeActivity());

        webView = findViewById(R.id.wv_web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String currentUrl = request.getUrl().toString();
                if (currentUrl.startsWith("weixin://wap/miniapp/")) {
                    String wechatAppId = GlobInfo.getWechatId(S2iWebViewActivity.this);
                    if (TextUtils.isEmpty(wechatAppId)) {
                        return false;
                    }
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(S2iWebViewActivity.this, wechatAppId);
                    String[] paramData = currentUrl.split("/");
                    WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
                    launchMiniProReq.userName = paramData[4]; // 填小程序原始id
                    String path = currentUrl.split("/" + paramData[5])[1];
                    launchMiniProReq.path = path; // 拉起小程序页面的可带参路径
                    launchMiniProReq.miniprogramType = Integer.parseInt(paramData[5]);   //可选打开 开发版，体验版和正式版
                    iwxapi.sendReq(launchMiniProReq);// 发送拉起小程序请求
                    finish();
                    return true;
                }
                if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                    return false;
                }
                if (currentUrl.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(currentUrl));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    startActivity(intent);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        });
        // The client set here has two overloads that route links the same way: the String one for
        // Android versions that call the older method, and the WebResourceRequest one for newer
        // versions.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String currentUrl) {
                if (currentUrl.startsWith("weixin://wap/miniapp/")) {
                    String wechatAppId = GlobInfo.getWechatId(S2iWebViewActivity.this);
                    // With no WeChat app id configured, returning false lets the WebView attempt
                    // the weixin URL itself.
                    if (TextUtils.isEmpty(wechatAppId)) {
                        return false;
                    }
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(S2iWebViewActivity.this, wechatAppId);
                    String[] paramData = currentUrl.split("/");
                    WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
                    launchMiniProReq.userName = paramData[4]; // 填小程序原始id
                    String path = currentUrl.split("/" + paramData[5])[1];
                    launchMiniProReq.path = path; // 拉起小程序页面的可带参路径
                    launchMiniProReq.miniprogramType = Integer.parseInt(paramData[5]);   //可选打开 开发版，体验版和正式版
                    iwxapi.sendReq(launchMiniProReq);// 发送拉起小程序请求
                    // The activity closes once the launch request has been handed to WeChat.
                    finish();
                    return true;
                }
                // Returning false keeps web links inside this WebView.
                if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                    return false;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                if (currentUrl.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(currentUrl));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                // Any other scheme is offered to an app that can view it; if none can, returning
                // false leaves it to the WebView.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    startActivity(intent);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String currentUrl = request.getUrl().toString();
                if (currentUrl.startsWith("weixin://wap/miniapp/")) {
                    String wechatAppId = GlobInfo.getWechatId(S2iWebViewActivity.this);
                    if (TextUtils.isEmpty(wechatAppId)) {
                        return false;
                    }
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(S2iWebViewActivity.this, wechatAppId);
                    String[] paramData = currentUrl.split("/");
                    WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
                    // Malformed mini-program links, such as too few segments or a non-numeric
                    // type, land in the catch. Returning true then drops the navigation, and the
                    // activity stays open.
                    try {
                        launchMiniProReq.userName = paramData[4]; // 填小程序原始id
                        String path = currentUrl.split("/" + paramData[5])[1];
                        launchMiniProReq.path = path; // 拉起小程序页面的可带参路径
                        launchMiniProReq.miniprogramType = Integer.parseInt(paramData[5]);   //可选打开 开发版，体验版和正式版
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return true;
                    }
                    iwxapi.sendReq(launchMiniProReq);// 发送拉起小程序请求
                    finish();
                    return true;
                }
                if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                    return false;
                }
                if (currentUrl.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(currentUrl));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    startActivity(intent);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        });
        // Downloads are not saved in the app; the URL is handed to whichever app handles
        // ACTION_VIEW for it.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(url));

            startActivity(intent);
        });
        // JavaScript and DOM storage are on for pages that need scripts and local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            // Every dialog outcome (OK, Cancel or dismissal) answers the callback with retain set
            // to false, so the same origin is asked again next time.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //询问用户是否允许定位权限
                new AlertDialog.Builder(S2iWebViewActivity.this)
                        .setTitle(R.string.s2i_permission_location_title)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onTitleReceived(title);
            }
        });

        // The cache mode comes from the cacheMode extra and defaults to LOAD_DEFAULT.
        webView.getSettings().setCacheMode(getIntent().getIntExtra("cacheMode", WebSettings.LOAD_DEFAULT));
        webView.getSettings().setSupportZoom(true);          //支持放大缩小
        webView.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // A wide viewport with overview mode scales the page to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        // The webSiteTitle extra is read here as an int string resource id and at the "yes" branch
        // as a String. Whichever type was not supplied reads as 0 or null.
        int appicon = getIntent().getIntExtra("webSiteTitle", 0);
        url = getIntent().getStringExtra("webSiteUrl");
        String usetitle = getIntent().getStringExtra("usetitle");
        RLog.i("WST", "webviewURL11=" + url);
        if (!StringUtils.isEmpty(url) && url.length() > 0) {
            if (!url.contains("http")) {  //不含http就加https协议
                url = "https://" + url;
            }
        }
        RLog.i("WST", "webviewURL=" + url);
        // The default title is the product-details string, replaced by any non-zero resource id
        // from the extra.
        int iid = R.string.s2i_product_details;
        if (appicon != 0) {
            iid = appicon;
        }
        // When usetitle is "yes", the webSiteTitle string is shown as given, and the resource id
        // is ignored.
        if ("yes".equals(usetitle)) {
            setCustomTitle(getIntent().getStringExtra("webSiteTitle"));
        } else {
            setCustomTitle(getString(iid));
        }

        // A URL containing this host overrides the title chosen above.
        if (url != null && url.contains("www.selvara.com")) {
            setCustomTitle(getString(R.string.s2i_contact_website));
        }

        if (url != null && url.contains("file:///android_asset/")) {
            url = url.replace("https://", "");
        }
        // The hook runs after all settings are applied and just before the page starts loading.
        onBeforeLoad();
        webView.loadUrl(url);
        // Loading starts even when offline; the only effect here is a dialog telling the user the
        // network is down.
        if (!NetUtil.checkNetworkState()) {
            new AlertDialog.Builder(S2iWebViewActivity.this,
                    R.style.dialog_uvc).setPositiveButton(R.string.s2i_btn_confirm, null).setMessage(R.string.s2i_login_net_disconnect).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_web_view);
        init();
        // Adds the status-bar height as top padding on the root and keeps the other paddings. The
        // insets are returned unconsumed so later listeners still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), systemBarsInsets.top,
                        v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });
        // Sets the WebView's bottom margin to the navigation-bar height so page content stays
        // above it.
        ViewCompat.setOnApplyWindowInsetsListener(webView, new OnApplyWindowInsetsListener() {
            @Override public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.bottomMargin = systemBarsInsets.bottom; // 底边距同步系统导航条高度
                return insets;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and frees the WebView, which was created in init.
        webView.destroy();
    }

    /**
     * Empty hook that subclasses override to react to page titles.
     */
    protected void onTitleReceived(String title) {

    }

    /**
     * Empty hook that subclasses override to act just before loadUrl, with the view already
     * configured.
     */
    protected void onBeforeLoad() {

    }
}
