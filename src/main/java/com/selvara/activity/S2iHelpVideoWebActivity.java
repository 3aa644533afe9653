/*
 * Shows the help video page from the URL in GlobInfo inside a WebView. JavaScript and DOM storage
 * are on, and links stay in the view. Pinch zoom works without on-screen buttons, and pages are
 * fitted to the screen width. Sites asking for location get a dialog naming their origin, and the
 * answer goes back to the WebView.
 */
package com.selvara.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;

public class S2iHelpVideoWebActivity extends AbsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_module_help_video);
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_help_video));
        WebView webView = findViewById(R.id.s2i_help_video_webView);
        // Setting a WebViewClient, even a plain one, makes links open inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        WebChromeClient chromeClient = new WebChromeClient() {
            // Every way out of the dialog answers the callback: OK grants, while Cancel and
            // dismissing it deny, so the page is never left waiting for a reply.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only after the user agrees, and the grant is not retained.
                new AlertDialog.Builder(S2iHelpVideoWebActivity.this)
                        .setTitle(R.string.s2i_permission_location_title)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        webView.setWebChromeClient(chromeClient);

        // LOAD_DEFAULT uses cached resources while they are valid and fetches the rest from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(true);
        // Built-in zoom enables pinch zoom; turning off display zoom controls hides the on-screen
        // zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The wide viewport honours the page's own viewport width, and overview mode zooms out so
        // the full width fits the screen at first load.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The URL is non-empty when reached from S2iHelpActivity, which lists this page only when
        // one is configured.
        webView.loadUrl(GlobInfo.getHelpVideoUrl(this));
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.cl_root),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                        v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
                        return insets;
                    }
                });

        // The WebView's bottom margin follows the navigation bar height so the bar does not cover
        // the player.
        ViewCompat.setOnApplyWindowInsetsListener(
                webView,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        mlp.bottomMargin = navigationBars.bottom;
                        return insets;
                    }
                });
    }
}
