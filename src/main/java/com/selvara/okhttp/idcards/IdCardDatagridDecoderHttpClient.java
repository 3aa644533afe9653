/*
 * Posts a datagrid decoder for one ID card to a path that ends in that card's id. The constructors
 * only forward their arguments to IdCardBaseHttpClient. The Android-style constructor always
 * passes a fixed 30000L timeout. The single request method catches every exception from post and
 * prints it, so it returns nothing and throws nothing back to its caller.
 */
package com.selvara.okhttp.idcards;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.idcards.base.IdCardBaseHttpClient;
import com.selvara.okhttp.idcards.model.IdCardDatagridDecoder;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;

public class IdCardDatagridDecoderHttpClient extends IdCardBaseHttpClient {
	private static final String IDCARD_DATAGRIDDECODERS = "/idcards/datagriddecoders";
	public IdCardDatagridDecoderHttpClient(String host, String token, String secret) {
		super(host, token, secret);
	}
	public IdCardDatagridDecoderHttpClient(String host, int timeout) {
		super(host, timeout);
	}
	public IdCardDatagridDecoderHttpClient(String host, HttpClientCallback<IdCardDatagridDecoder> callback) {
		super(host, callback);
	}

	public IdCardDatagridDecoderHttpClient(String host, String token, HttpClientCallback<IdCardDatagridDecoder> callback) {
		super(host, token, callback);
	}
	/**
	 * No timeout parameter is taken here; 30000L is always passed up.
	 */
	public IdCardDatagridDecoderHttpClient(String host, String token, String clientId, String user, String deviceId, HttpClientCallbackForAndroid callback,
                                           boolean isDebug, String logPath) {
		super(host, token, clientId, user, deviceId, callback, isDebug, 30000L, logPath);

	}
	/**
	 * For idcardId 42 the path is "/idcards/datagriddecoders/42", and -5 gives ".../-5", because
	 * the id is appended unchecked. IdCardDatagridDecoder goes to post as its class argument.
	 */
	public void datagridDecoders(long idcardId, DatagridDecoder datagridDecoder){
		try {
			post(IDCARD_DATAGRIDDECODERS + "/" + Long.valueOf(idcardId).toString() , datagridDecoder, IdCardDatagridDecoder.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
