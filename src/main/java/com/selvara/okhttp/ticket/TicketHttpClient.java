/*
 * Client for the ticket service that requests the ticket data list from the ticketdata path and
 * decodes each element as TicketData. The constructors only forward the URL, timeout, token and
 * callback to the ticket base class, which applies the timeout or the token header.
 */
package com.selvara.okhttp.ticket;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.ticket.base.TicketBaseHttpClient;
import com.selvara.okhttp.ticket.model.TicketData;

import java.util.List;

public class TicketHttpClient extends TicketBaseHttpClient {

    private static final String TICKET_IDCARD = "/tickets/idcards";
    private static final String TICKET_TICKETDATA = "/tickets/ticketdata";

    public TicketHttpClient(String baseUrl) {
        super(baseUrl);
    }

    public TicketHttpClient(String baseUrl, int timeout) {
        super(baseUrl, timeout);
    }

    public TicketHttpClient(String baseUrl, HttpClientCallback httpClientCallback) {
        super(baseUrl, httpClientCallback);
    }
    public TicketHttpClient(String baseUrl, String token, HttpClientCallback httpClientCallback) {
        super(baseUrl, token, httpClientCallback);
    }

    /**
     * Returns nothing itself. Any exception from getList is printed and swallowed, so this method
     * gives its caller no sign that the request failed.
     */
    public void getTicketData() {

        try {
            getList(TICKET_TICKETDATA, new TypeReference<List<TicketData>>() {});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
