/*
 * Adds ID-card constructors on top of S2iBaseHttpClient. Two constructors change inherited state
 * after the super call: one sets the timeOut field and one replaces the httpHeader field. The rest
 * pass their arguments straight through.
 */
package com.selvara.okhttp.idcards.base;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.base.HttpHeader;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

public class IdCardBaseHttpClient extends S2iBaseHttpClient {

    public IdCardBaseHttpClient(String host) {
        super(host);
    }

    public IdCardBaseHttpClient(String host, int timeout) {
        super(host);
        // Set after super(host), so this value overrides whatever the base constructor left in
        // timeOut.
        this.timeOut = timeout;
    }

    public IdCardBaseHttpClient(String host, HttpClientCallback callback) {
        super(host, callback);
    }

    public IdCardBaseHttpClient(String host, String token, HttpClientCallback callback) {
        super(host, token, callback);
        // A fresh HttpHeader replaces any header the base constructor set, so it holds only this
        // entry. Token "abc" gives "Authorization: Token abc", and a null token gives "Token
        // null".
        httpHeader = new HttpHeader();
        httpHeader.put("Authorization", "Token " + token);
    }
    public IdCardBaseHttpClient(String host, String token, String clientId) {
        super(host, token, clientId);
    }

    // the timeout argument is ignored; a fixed 30000 is always passed on
    public IdCardBaseHttpClient(String host, String token, String clientId, String user, String deviceId, HttpClientCallbackForAndroid callback,
                               boolean isDebug, long timeout, String logPath) {
        // The trailing null fills the tenth parameter of the S2iBaseHttpClient constructor.
        super(host,token,clientId,user,deviceId,callback,isDebug,30000L,logPath,null);
    }

}
