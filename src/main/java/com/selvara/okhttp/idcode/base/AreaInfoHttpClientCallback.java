/*
 * Empty HttpClientCallback for AreaInfo results: onSuccess and onFailure both return without using
 * their arguments, so these responses go nowhere.
 */
package com.selvara.okhttp.idcode.base;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.model.AreaInfo;

public class AreaInfoHttpClientCallback implements HttpClientCallback<AreaInfo> {
	@Override
	public void onSuccess(AreaInfo data) {

	}

	@Override
	public void onFailure(int code, String message) {

	}
}
