/*
 * Reuses the web view screen: the title and the privacy address are written into the intent before
 * the parent's onCreate reads them.
 */
package com.selvara.activity;

import android.os.Bundle;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;

/**
 * 隐私权政策页面：在网页中加载当前语言的隐私权政策地址
 */
public class S2iProtocolActivity extends S2iWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 网页页面在onCreate中读取标题和地址，所以先写入intent
        getIntent().putExtra("webSiteTitle", R.string.s2i_privacy_title);
        getIntent().putExtra("webSiteUrl", GlobInfo.getPrivacyUrl(this));
        super.onCreate(savedInstanceState);
    }
}
