package com.selvara.okhttp.nanogrid.s2ibase;

import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.base.HttpHeader;

import java.io.InputStream;

/**
 * S2I的HTTPClient的基础类
 *
 */
public abstract class S2iBaseHttpClient extends BaseHttpClient {

    /**
     * 认证的HTTP头
     */
    protected final String AUTHORIZATION = "Authorization";

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     */
    public S2iBaseHttpClient(String baseUrl) {
        // baseUrl and httpHeader live in the base class. Every constructor makes a new HttpHeader,
        // so instances never share headers. This one adds no Authorization header.
        super();
        this.httpHeader = new HttpHeader();
        this.baseUrl = baseUrl;
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param callback
     */
    public S2iBaseHttpClient(String baseUrl, HttpClientCallback callback) {
        super(callback);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl 基础URL地址
     * @param apiKey  用户的apiKey
     */
    public S2iBaseHttpClient(String baseUrl, String apiKey) {
        // Which Authorization form is used depends only on how many String arguments come after
        // baseUrl. One gives the "Token" form, two give appId:appKey, and three give
        // appId:appKey:currentUserID.
        super();
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        // For example, apiKey "abc" produces the header value "Token abc".
        this.httpHeader.put(AUTHORIZATION, "Token " + apiKey);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl  基础URL地址
     * @param apiKey   用户的apiKey
     * @param callback 回调类
     */
    public S2iBaseHttpClient(String baseUrl, String apiKey, HttpClientCallback callback) {
        super(callback);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        this.httpHeader.put(AUTHORIZATION, "Token " + apiKey);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl    基础URL地址
     * @param apiKey     用户的apiKey
     * @param timeout    超时时间
     * @param callback   回调类
     * @param clearTrust 是否忽略证书验证
     */
    public S2iBaseHttpClient(String baseUrl, String apiKey, long timeout, HttpClientCallback callback, boolean clearTrust) {
        // The base constructor takes (callback, clearTrust, timeout), which is a different order
        // from this constructor's parameters.
        super(callback, clearTrust, timeout);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        this.httpHeader.put(AUTHORIZATION, "Token " + apiKey);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl    基础URL地址
     * @param apiKey     用户的apiKey
     * @param timeout    超时时间
     * @param callback   回调类
     * @param clearTrust 是否忽略证书验证
     * @param cerInput   certificate
     */
    public S2iBaseHttpClient(String baseUrl, String apiKey, long timeout, HttpClientCallback callback, boolean clearTrust, InputStream cerInput) {
        super(callback, clearTrust, timeout, cerInput);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        this.httpHeader.put(AUTHORIZATION, "Token " + apiKey);
    }

    /**
     * 构造消息处理客户端。
     *
     * @param baseUrl       基础URL地址
     * @param apiKey        用户的apiKey
     * @param timeout       超时时间
     * @param callback      回调类
     * @param clearTrust    是否忽略证书验证
     * @param userAgentName 从浏览器获取到的user_agent信息（非必传）
     * @param cerInput      certificate
     */
    public S2iBaseHttpClient(String baseUrl, String apiKey, long timeout, HttpClientCallback callback, boolean clearTrust, String userAgentName, InputStream cerInput) {
        super(callback, clearTrust, timeout, cerInput);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        this.httpHeader.put(AUTHORIZATION, "Token " + apiKey);
        // user_ua is sent only when a non-empty value is given. Null or "" leaves the header out.
        if (userAgentName != null && userAgentName.length() != 0) {
            this.httpHeader.put("user_ua", userAgentName);
        }
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl 基础URL地址
     * @param appId   应用账号id
     * @param appKey  应用账号密钥
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey) {
        super();
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        // For example, appId "id" with appKey "key" produces the value "id:key".
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param callback
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, HttpClientCallback callback) {
        super(callback);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param currentUserID
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID) {
        super();
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        // currentUserID is always added as a third part here. Unlike the keystoreSha1
        // constructors, this one does not check it first.
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param currentUserID
     * @param callback
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID, HttpClientCallback callback) {
        super(callback);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param currentUserID
     * @param clearTrust
     * @param timeout
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID, String keystoreSha1, HttpClientCallback callback, boolean clearTrust, long timeout) {
        // No certificate stream is passed to the base class on this path.
        super(callback, clearTrust, timeout, null);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        if (keystoreSha1 != null && !"".equals(keystoreSha1)) {
            this.httpHeader.put("Android-Keystore-Sha1", keystoreSha1);
        }
        // The two-part value is put first. When currentUserID is non-empty, a three-part value is
        // then put under the same header name.
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
        if (currentUserID != null && !"".equals(currentUserID)) {
            this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
        }
    }

    /**
     * 构造消息处理客户端。
     *
     * @param baseUrl       基础URL地址
     * @param appId         应用账号id
     * @param appKey        应用账号密钥
     * @param currentUserID 当前用户的UserID
     * @param keystoreSha1  Android-Keystore-Sha1请求头的值
     * @param callback      回调类
     * @param clearTrust    是否忽略证书验证
     * @param timeout       超时时间
     * @param userAgentName 从浏览器获取到的user_agent信息（非必传）
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID, String keystoreSha1, HttpClientCallback callback, boolean clearTrust, long timeout, String userAgentName, InputStream cerInput) {
        // Same as the keystoreSha1 constructor above, with a certificate stream and an optional
        // user_ua header added.
        super(callback, clearTrust, timeout, cerInput);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        if (keystoreSha1 != null && !"".equals(keystoreSha1)) {
            this.httpHeader.put("Android-Keystore-Sha1", keystoreSha1);
        }
        if (userAgentName != null && userAgentName.length() != 0) {
            this.httpHeader.put("user_ua", userAgentName);
        }
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
        if (currentUserID != null && !"".equals(currentUserID)) {
            this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
        }
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param currentUserID
     * @param clearTrust
     * @param timeout
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID, String keystoreSha1, HttpClientCallbackForAndroid callback, boolean clearTrust, long timeout) {
        // Takes HttpClientCallbackForAndroid and passes no certificate stream. The header rules
        // are the same as in the HttpClientCallback versions.
        super(callback, clearTrust, timeout);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        if (keystoreSha1 != null && !"".equals(keystoreSha1)) {
            this.httpHeader.put("Android-Keystore-Sha1", keystoreSha1);
        }
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
        if (currentUserID != null && !"".equals(currentUserID)) {
            this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
        }
    }

    /**
     * S2iBaseHttpClient
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param currentUserID
     * @param clearTrust
     * @param timeout
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID, String keystoreSha1, HttpClientCallbackForAndroid callback, boolean clearTrust, long timeout, InputStream inStream) {
        super(callback, clearTrust, timeout, inStream);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        if (keystoreSha1 != null && !"".equals(keystoreSha1)) {
            this.httpHeader.put("Android-Keystore-Sha1", keystoreSha1);
        }
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
        if (currentUserID != null && !"".equals(currentUserID)) {
            this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
        }
    }

    /**
     * 构造消息处理客户端。
     *
     * @param baseUrl
     * @param appId
     * @param appKey
     * @param currentUserID
     * @param clearTrust
     * @param timeout
     */
    public S2iBaseHttpClient(String baseUrl, String appId, String appKey, String currentUserID, String keystoreSha1, HttpClientCallbackForAndroid callback, boolean clearTrust, long timeout, String useBrowserId, InputStream cerInput) {
        // useBrowserId fills the same user_ua header that userAgentName fills in the other
        // constructors.
        super(callback, clearTrust, timeout, cerInput);
        this.baseUrl = baseUrl;
        this.httpHeader = new HttpHeader();
        if (keystoreSha1 != null && !"".equals(keystoreSha1)) {
            this.httpHeader.put("Android-Keystore-Sha1", keystoreSha1);
        }
        if (useBrowserId != null && useBrowserId.length() != 0) {
            this.httpHeader.put("user_ua", useBrowserId);
        }
        this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey);
        if (currentUserID != null && !"".equals(currentUserID)) {
            this.httpHeader.put(AUTHORIZATION, appId + ":" + appKey + ":" + currentUserID);
        }
    }

    /**
     * Replaces the callback after construction. It is stored in the base class's field.
     */
    public void setHttpClientCallback(HttpClientCallback httpClientCallback) {
        this.httpClientCallback = httpClientCallback;
    }
}
