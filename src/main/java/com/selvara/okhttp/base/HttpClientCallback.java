/*
 * Listener for a parsed or raw reply, or an error code.
 */
package com.selvara.okhttp.base;

public interface HttpClientCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
