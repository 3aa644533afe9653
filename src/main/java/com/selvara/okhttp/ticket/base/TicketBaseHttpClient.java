/*
 * Shared base for ticket service clients, built on S2iBaseHttpClient. Each constructor forwards to
 * a parent constructor. Two of them then do more work, so their settings override whatever the
 * parent set: one stores the timeout and the other builds a new header object carrying the token.
 * The callback setter writes the inherited field directly.
 */
package com.selvara.okhttp.ticket.base;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.base.HttpHeader;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

public abstract class TicketBaseHttpClient extends S2iBaseHttpClient {
    public TicketBaseHttpClient(String baseUrl) {
        super(baseUrl);
    }

    public TicketBaseHttpClient(String baseUrl, HttpClientCallback httpClientCallback) {
        super(baseUrl, httpClientCallback);
    }

    public TicketBaseHttpClient(String baseUrl, String username, String password) {
        super(baseUrl, username, password);
    }

    public TicketBaseHttpClient(String baseUrl, int timeout) {
        super(baseUrl);
        this.timeOut = timeout;
    }

    public TicketBaseHttpClient(String baseUrl, String token, HttpClientCallback httpClientCallback) {
        super(baseUrl, token, httpClientCallback);

        // 设置头
        this.httpHeader = new HttpHeader();
        // The header object is replaced after super returns, so any headers held before are
        // dropped and this one adds only Authorization. For example, token abc123 gives the value
        // "Token abc123".
        this.httpHeader.put("Authorization", "Token " + token);
    }

    @Override
    public void setHttpClientCallback(HttpClientCallback httpClientCallback) {
        this.httpClientCallback = httpClientCallback;
    }

    /**
     * this constructor is for Android activity.
     * The expired value is not used; a fixed 30000 ms is passed on.
     */

    public TicketBaseHttpClient(String baseUrl, String token, String imei, String appVersion,
                                String context, HttpClientCallbackForAndroid httpClientCallbackForAndroid,
                                boolean cache, long expired, String pathForStorage) {
        // The final parent argument is always passed as null.
        super(baseUrl, token, imei, appVersion, context, httpClientCallbackForAndroid,
                cache, 30000L, pathForStorage, null);

    }
}
