/*
 * Listener variant that also receives the request object given when sending.
 */
package com.selvara.okhttp.base;

public interface HttpClientCallbackForAndroid<T> {
    void onSuccess(Object request,T data);

    void onFailure(int code, String message);
}
