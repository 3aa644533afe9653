/*
 * Sends nanogrid decoder data to one fixed endpoint and datagrid decoder data to an endpoint keyed
 * by a card id. Both methods go through the inherited post and catch every exception, printing it
 * rather than throwing. Construction only forwards to IdCardBaseHttpClient. The Android-style
 * constructor always passes 30000L as the timeout.
 */
package com.selvara.okhttp.idcards;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.idcards.base.IdCardBaseHttpClient;
import com.selvara.okhttp.idcards.model.IdCardDatagridDecoder;
import com.selvara.okhttp.idcards.model.IdCardNanogridDecoder;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.NanogridDecoder;

public class IdCardNanogridDecoderHttpClient extends IdCardBaseHttpClient {
	private static final String IDCARD_NANOGRIDDECODERS = "/idcards/idcardnanogriddecoders";
	/**
	 * This path differs from the one in IdCardDatagridDecoderHttpClient, so the two clients post
	 * datagrid data to different endpoints.
	 */
	private static final String IDCARD_DATAGRIDDECODERS = "/idcards/idcardsdatagriddecoders";
	public IdCardNanogridDecoderHttpClient(String host, String token, String secret) {
		super(host, token, secret);
	}
	public IdCardNanogridDecoderHttpClient(String host, int timeout) {
		super(host, timeout);
	}
	public IdCardNanogridDecoderHttpClient(String host, HttpClientCallback callback) {
		super(host, callback);
	}

	public IdCardNanogridDecoderHttpClient(String host, String token, HttpClientCallback callback) {
		super(host, token, callback);
	}
	public IdCardNanogridDecoderHttpClient(String host, String token, String clientId, String user, String deviceId, HttpClientCallbackForAndroid callback,
                                           boolean isDebug, String logPath) {
		super(host, token, clientId, user, deviceId, callback, isDebug, 30000L, logPath);

	}
	/**
	 * The body is a NanogridDecoder, while IdCardNanogridDecoder is passed as the class argument.
	 * The path holds no card id.
	 */
	public void decode(NanogridDecoder nanogridDecoder){
		try {
			post(IDCARD_NANOGRIDDECODERS, nanogridDecoder, IdCardNanogridDecoder.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void datagridDecoders(long idcardId, DatagridDecoder datagridDecoder){
		try {
			// The long id is joined by string concatenation, so 42 yields
			// "/idcards/idcardsdatagriddecoders/42".
			post(IDCARD_DATAGRIDDECODERS + "/" +idcardId, datagridDecoder, IdCardDatagridDecoder.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
