/*
 * Adds an SMS account and password to the shared HTTP client base. One constructor hands the URL
 * and callback to the parent; the other sets baseUrl itself and takes no callback.
 */
package com.selvara.okhttp.sms.base;

import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;

public class BaseSMSHttpClient extends BaseHttpClient {
    protected String account;
    protected String password;

    public BaseSMSHttpClient(String baseUrl, String account, String password, HttpClientCallback httpClientCallback) {
       super(baseUrl, httpClientCallback);
       this.account = account;
       this.password = password;
    }

    public BaseSMSHttpClient(String baseUrl, String account, String password) {
        this.baseUrl = baseUrl;
        this.account = account;
        this.password = password;
    }
}
