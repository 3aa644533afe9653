/*
 * Sets baseUrl and, when a token is given, puts an Authorization entry of the form "Token <token>"
 * into the inherited httpHeader map. The constructors differ in timeout, in whether an InputStream
 * is handed to the parent, and in an optional user_ua header.
 */
package com.selvara.okhttp.android.base;

import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;

import java.io.InputStream;

public abstract class AndroidBaseHttpClient extends BaseHttpClient {

    private final String AUTHORIZATION = "Authorization";

    public AndroidBaseHttpClient(String baseUrl, HttpClientCallback httpClientCallback) {
        super(httpClientCallback);
        this.baseUrl = baseUrl;
    }
    public AndroidBaseHttpClient(String baseUrl, String token, int timeout, HttpClientCallback httpClientCallback) {
        super(httpClientCallback, false, timeout);
        this.baseUrl = baseUrl;
        // A null token still produces the value "Token null", because string concatenation turns
        // null into that text.
        httpHeader.put(AUTHORIZATION, "Token " + token);
    }

    public AndroidBaseHttpClient(String baseUrl, String token,int timeout, HttpClientCallback httpClientCallback, InputStream inputStream) {
        super(httpClientCallback,false, timeout, inputStream);
        this.baseUrl = baseUrl;
        httpHeader.put(AUTHORIZATION, "Token " + token);
    }

    public AndroidBaseHttpClient(String baseUrl, String token,int timeout, HttpClientCallback httpClientCallback, String ua, InputStream inputStream){
        super(httpClientCallback,false, timeout, inputStream);
        this.baseUrl = baseUrl;
        httpHeader.put(AUTHORIZATION, "Token " + token);
        // user_ua is added only for a non-empty ua; the early return skips it when ua is null or
        // empty.
        if (ua == null || ua.length() == 0) {
            return;
        }
            httpHeader.put("user_ua", ua);
    }


}
