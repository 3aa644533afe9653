/*
 * Web view screen whose title follows the loaded page's title. The system back press and the
 * toolbar back button both step back through the page history before leaving the screen.
 */
package com.selvara.activity;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.S2i.s2i.R;

public class S2iCustomTitleWebViewActivity extends S2iWebViewActivity {
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBackNavigation();
        }
    };

    private void handleBackNavigation() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Disabling this callback before re-dispatching makes the dispatcher skip it, so the
            // next handler or the default finish runs instead of looping back here.
            backPressedCallback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
        findViewById(R.id.navigation_btn_back).setOnClickListener(v -> handleBackNavigation());
    }

    @Override
    protected void onTitleReceived(String title) {
        setCustomTitle(title);
    }
}
