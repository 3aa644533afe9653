/*
 * Queries devices by config id against an API URL derived from the web URL.
 */
package com.selvara.net;

import com.selvara.okhttp.base.HttpClientCallback;

/***
 * 获取配置的设备
 */
public class DeviceConfigRequest extends AbsVolleyNewPostRequest {

	public void requestDevicesByConfig(int config, HttpClientCallback listener) {
		String url = getWebUrl();
		if (url.length() > 4) {
			url = url.substring(0, url.length() - 4) + "/api";
		}
		nanogridApiHtttpClient = getNanogridApiHttpClient(url, listener);
		nanogridApiHtttpClient.getDevicesByDeviceConfig(config);
	}
}
