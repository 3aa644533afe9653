/*
 * Empty HttpClientCallback for TradeInfo results: onSuccess and onFailure both return at once
 * without using their arguments.
 */
package com.selvara.okhttp.idcode.base;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.model.TradeInfo;

public class TradeInfoHttpClientCallback implements HttpClientCallback<TradeInfo> {
	@Override
	public void onSuccess(TradeInfo data) {

	}

	@Override
	public void onFailure(int code, String message) {

	}
}
