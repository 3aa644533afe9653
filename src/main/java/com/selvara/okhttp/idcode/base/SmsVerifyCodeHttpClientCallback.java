/*
 * Empty HttpClientCallback for SmsVerifyCode results: both methods ignore what they receive, so
 * success data and failure codes are dropped.
 */
package com.selvara.okhttp.idcode.base;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.model.SmsVerifyCode;

public  class SmsVerifyCodeHttpClientCallback implements HttpClientCallback<SmsVerifyCode> {
	@Override
	public void onSuccess(SmsVerifyCode data) {

	}

	@Override
	public void onFailure(int code, String message) {

	}


}
