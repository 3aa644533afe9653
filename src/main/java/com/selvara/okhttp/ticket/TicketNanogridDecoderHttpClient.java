/*
 * Posts a NanogridDecoder body to the ticket service's decoder path and expects a
 * TicketNanogridDecoder in reply. The constructors pass the base class one of several sets of
 * settings: account and password, a timeout, a token with a typed callback, or the Android ones
 * (device id, app version, cache flag, storage path).
 */
package com.selvara.okhttp.ticket;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.nanogrid.model.NanogridDecoder;
import com.selvara.okhttp.ticket.base.TicketBaseHttpClient;
import com.selvara.okhttp.ticket.model.TicketNanogridDecoder;

public class TicketNanogridDecoderHttpClient extends TicketBaseHttpClient {

    private static final String TICKET_NANOGRIDDECODERS = "/tickets/ticketnanogriddecoders";

    public TicketNanogridDecoderHttpClient(String baseUrl, String account, String password) {
        super(baseUrl, account, password);
    }

    public TicketNanogridDecoderHttpClient(String baseUrl, int timeout) {
        super(baseUrl, timeout);
    }

    public TicketNanogridDecoderHttpClient(String baseUrl, HttpClientCallback<TicketNanogridDecoder> httpClientCallback) {
        super(baseUrl, httpClientCallback);
    }
    public TicketNanogridDecoderHttpClient(String baseUrl, String token, HttpClientCallback<TicketNanogridDecoder> httpClientCallback) {
        super(baseUrl, token, httpClientCallback);
    }

    public TicketNanogridDecoderHttpClient(String url, String token, String imei, String appVersion,
                                           String context, HttpClientCallbackForAndroid httpClientCallback,
                                           boolean cache, String path) {
        // The expiry is hard-coded to 30000 here, and the base class replaces it with that same
        // fixed value anyway.
        super(url, token, imei, appVersion, context, httpClientCallback, cache, 30000L, path);
    }

    /**
     * Any exception raised by post is printed and swallowed, so callers get no sign of failure
     * from this method.
     */
    public void decode(NanogridDecoder nanogridDecoder) {

        try {
            post(TICKET_NANOGRIDDECODERS, nanogridDecoder, TicketNanogridDecoder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
