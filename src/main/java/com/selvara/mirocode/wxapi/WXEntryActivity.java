/*
 * finish runs as soon as handleIntent returns, so the activity never stays on screen. Anything
 * LoginUtil needs from this activity must happen within that call.
 */
package com.selvara.mirocode.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.selvara.util.LoginUtil;

/**
 * 微信授权结果的回调页面：微信SDK按 {包名}.wxapi.WXEntryActivity 启动它，
 * 收到的intent交给LoginUtil处理后关闭
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginUtil.getInstance().handleIntent(this, getIntent());
        finish();
    }
}
