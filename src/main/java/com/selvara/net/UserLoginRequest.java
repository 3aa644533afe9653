/*
 * Sends the stored Login through a new NanogridHttpClient, kept in the inherited field so
 * getNanogridHttpClient() returns it afterwards.
 */
package com.selvara.net;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.Login;

/***
 * 提交用户详细信息，进行鉴权
 */
public class UserLoginRequest extends AbsVolleyNewPostRequest {

	private final Login login;

	/***
	 * @param login 登录信息
	 */
	public UserLoginRequest(Login login) {
		this.login = login;
	}

	public void login(HttpClientCallback listener) {
		nanogridHttpClient = getNanogridHttpClient(listener);
		nanogridHttpClient.login(login);
	}
}
