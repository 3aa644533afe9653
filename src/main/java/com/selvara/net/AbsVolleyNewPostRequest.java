/*
 * Base for the request classes: it builds configured HTTP clients from stored app settings, and a
 * subclass calls a factory, may keep the client in a field, then fires one API call on it. Every
 * factory reads the server URL, tokens, package name, user agent and gzip flag from GlobInfo and
 * Constants at call time, so setting changes apply to the next client built. Each factory also
 * opens a fresh certificate stream through getBKSInputStream. The public getters return only what
 * a subclass has stored in the fields, so they return null before its request method runs.
 */
package com.selvara.net;

import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.android.AndroidHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.nanogrid.NanogridApiHtttpClient;
import com.selvara.okhttp.nanogrid.NanogridHttpClient;
import com.selvara.okhttp.nanogrid.epic.EpicHttpClient;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 请求基类
 * 
 */
public class AbsVolleyNewPostRequest {

	/***
	 * 默认超时
	 */
	long timeOut = 30 * 1000l;
	/***
	 * 通用请求
	 */
	NanogridHttpClient nanogridHttpClient;
	/***
	 * 获取任务文档的post 请求
	 */
	AndroidHttpClient androidHttpClient;

	NanogridApiHtttpClient nanogridApiHtttpClient;

	protected EpicHttpClient epicHttpClient;

	/**
	 * 读取本地证书
	 */
	private InputStream getBKSInputStream() {
		// With SSL validation switched off, an empty stream whose read returns -1 at once is
		// handed to the clients instead of the bundled certificate.
		if (!GlobInfo.isSSLValidation(S2iClientManager.ThisApplication)) {
			return new InputStream() {
				@Override
				public int read() {
					return -1;
				}
			};
		}
		try {
			// A new stream is opened on each call; on an IOException the trace is printed and null
			// is passed on to the client constructor.
			return S2iClientManager.ThisApplication.getAssets().open("selvara.crt");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	NanogridHttpClient getNanogridHttpClient(HttpClientCallback listener) {
		// Only this overload and getNanogridApiHttpClient pass timeOut, so a timeout set through
		// ClientInitNewRequest(long) affects just these clients.
		NanogridHttpClient request = new NanogridHttpClient(getWebUrl(),
				GlobInfo.getWebServiceToken(S2iClientManager.ThisApplication),
				GlobInfo.getPackageName(S2iClientManager.ThisApplication),
				GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, ""), Constants.getSHA1WithState(),
				listener, Constants.isGzipOpen(), timeOut, GlobInfo.getUserAgent(), getBKSInputStream());
		return request;
	}

	NanogridHttpClient getNanogridHttpClient(HttpClientCallbackForAndroid listener, int client) {
		NanogridHttpClient request = new NanogridHttpClient(getWebUrl(),
				GlobInfo.getWebServiceToken(S2iClientManager.ThisApplication),
				GlobInfo.getPackageName(S2iClientManager.ThisApplication),
				GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, ""), Constants.getSHA1WithState(),
				listener, Constants.isGzipOpen(), GlobInfo.getUserAgent(), getBKSInputStream(), client);
		return request;
	}

	NanogridHttpClient getNanogridHttpClient(HttpClientCallbackForAndroid listener) {
		NanogridHttpClient request = new NanogridHttpClient(getWebUrl(),
				GlobInfo.getWebServiceToken(S2iClientManager.ThisApplication),
				GlobInfo.getPackageName(S2iClientManager.ThisApplication),
				GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, ""), Constants.getSHA1WithState(),
				listener, Constants.isGzipOpen(), GlobInfo.getUserAgent(), getBKSInputStream());
		return request;
	}

	NanogridApiHtttpClient getNanogridApiHttpClient(String url, HttpClientCallback listener) {
		NanogridApiHtttpClient epic = new NanogridApiHtttpClient(url,
				GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, ""), timeOut,
				listener, Constants.isGzipOpen(), GlobInfo.getUserAgent(), getBKSInputStream());
		return epic;
	}

	protected EpicHttpClient getEpicHttpClient(HttpClientCallback listener) {
		// Unlike the other factories, the Epic client takes EPIC_USER_TOKEN rather than
		// USER_TOKEN.
		EpicHttpClient epic = new EpicHttpClient(getWebUrl(),
				GlobInfo.getWebServiceToken(S2iClientManager.ThisApplication),
				GlobInfo.getPackageName(S2iClientManager.ThisApplication),
				GlobInfo.getConfigValue(GlobInfo.EPIC_USER_TOKEN, ""),
				Constants.getSHA1WithState(), listener, Constants.isGzipOpen(), GlobInfo.getUserAgent(), getBKSInputStream());
		return epic;
	}

	AndroidHttpClient getAndroidHttpClient(String url, HttpClientCallback listener) {
		AndroidHttpClient android = new AndroidHttpClient(url,
				GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, ""), listener, GlobInfo.getUserAgent(), getBKSInputStream());
		return android;
	}

	protected String getWebUrl() {
		// A stored WEB_URL setting is looked up first, with the application's web service URL
		// given as its default.
		return GlobInfo.getConfigValue("WEB_URL", GlobInfo.getWebServiceUrl(S2iClientManager.ThisApplication));
	}

	public NanogridHttpClient getNanogridHttpClient() {
		return nanogridHttpClient;
	}

	public AndroidHttpClient getAndroidHttpClient() {
		return androidHttpClient;
	}

	public NanogridApiHtttpClient getNanogridApiHtttpClient() {
		return nanogridApiHtttpClient;
	}
}
