/*
 * Sets baseUrl to the map service host in both constructors, so subclasses pass only paths.
 */
package com.selvara.okhttp.amap.base;

import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;

public class BaseAmapHttpClient extends BaseHttpClient {
    private static final String serverUrl = "http://restapi.amap.com";


    public BaseAmapHttpClient(HttpClientCallback httpClientCallback) {
        super(httpClientCallback);
        this.baseUrl = serverUrl;
    }

    /**
     * Passes false and the given timeout to the three-argument parent constructor; the other
     * constructor leaves those settings to the parent.
     */
    public BaseAmapHttpClient(HttpClientCallback httpClientCallback,long timeout) {
        super(httpClientCallback, false, timeout);
        this.baseUrl = serverUrl;
    }
}
