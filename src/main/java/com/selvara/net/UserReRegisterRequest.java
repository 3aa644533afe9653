/*
 * Re-registers a user with the API service, building the API base URL and sending the user model
 * through a client tied to the caller's callback.
 */
package com.selvara.net;

import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.User;
import com.selvara.util.GlobInfo;

public class UserReRegisterRequest extends AbsVolleyNewPostRequest {

    private final User user;

    public UserReRegisterRequest(User user) {
        this.user = user;
    }

    public void reRegister(HttpClientCallback httpClientCallback) {
        // Unlike the device requests, a "WEB_URL" config value takes precedence here; the stored
        // web-service URL serves only as the default.
        String NANOGRID_URL = GlobInfo.getConfigValue("WEB_URL", GlobInfo.getWebServiceUrl(S2iClientManager.ThisApplication));

        // The last four characters are replaced with "/api"; a value of four or fewer characters
        // is used unchanged.
        if (NANOGRID_URL.length() > 4) {
            NANOGRID_URL = NANOGRID_URL.substring(0, NANOGRID_URL.length() - 4) + "/api";
        }
        nanogridApiHtttpClient = getNanogridApiHttpClient(NANOGRID_URL, httpClientCallback);

        nanogridApiHtttpClient.nanogridReRegisterRequest(user);
    }
}
