/*
 * Empty HttpClientCallback for UnitTypeInfo results: onSuccess and onFailure both ignore their
 * arguments and return at once.
 */
package com.selvara.okhttp.idcode.base;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.model.UnitTypeInfo;

public class UnitTypeInfoHttpClientCallback implements HttpClientCallback<UnitTypeInfo> {
	@Override
	public void onSuccess(UnitTypeInfo data) {

	}

	@Override
	public void onFailure(int code, String message) {

	}
}
