/*
 * Sets up shared settings for the trace client: each constructor stores the base URL in an
 * inherited field and passes any timeout, logging flag and callback up to BaseHttpClient.
 */
package com.selvara.okhttp.trace.base;

import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpHeader;

public abstract class TraceBaseHttpClient extends BaseHttpClient {

    /**
     * Header name used by the token constructors; for a token abc, the value becomes "Token abc".
     */
    private final String AUTHORIZATION = "Authorization";

    public TraceBaseHttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public TraceBaseHttpClient(String baseUrl, int timeout) {
        super(timeout);
        this.baseUrl = baseUrl;
    }

    public TraceBaseHttpClient(String baseUrl, HttpClientCallback callback) {
        super(callback, false, 0L);
        this.baseUrl = baseUrl;
    }

    public TraceBaseHttpClient(String baseUrl, String token, HttpClientCallback callback) {
        super(callback);
        this.baseUrl = baseUrl;
        // A new HttpHeader replaces whatever the inherited field held before the token is added.
        httpHeader = new HttpHeader();
        httpHeader.put(AUTHORIZATION, "Token " + token);
    }

    public TraceBaseHttpClient(String baseUrl, String token, int timeout, boolean isLog, HttpClientCallback callback) {
        super(callback, isLog, timeout);
        this.baseUrl = baseUrl;
        httpHeader = new HttpHeader();
        httpHeader.put(AUTHORIZATION, "Token " + token);
    }
}
