/*
 * Sends mail messages through BaseHttpClient. Each request carries an "Authorization: Token
 * <token>" header, and the callback is passed on to the base class.
 */
package com.selvara.okhttp.monitor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpHeader;
import com.selvara.okhttp.monitor.model.MailMessageModel;

public class MailHttpClient extends BaseHttpClient {

    private final String AUTHORIZATION = "Authorization";

    /**
     * 发送邮件
     */
    private static final String MAIL_SEND = "/mail/send";

    public MailHttpClient(String baseUrl, String token, HttpClientCallback callback) {
        super(callback);
        // baseUrl and httpHeader are inherited fields. They are set here so that every later call
        // uses them.
        this.baseUrl = baseUrl;
        httpHeader = new HttpHeader();
        httpHeader.put(AUTHORIZATION, "Token " + token);
    }

    public void mailSend(MailMessageModel mailMessageModel) {
        try {
            // A null response class means no reply type is given. Serialization failures are only
            // printed.
            post(MAIL_SEND, mailMessageModel, null);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
