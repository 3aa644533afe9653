/*
 * Sends one Device update to the API service, deriving the URL the same way as the config upload
 * and reporting the outcome to the caller's callback.
 */
package com.selvara.net;

import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.Device;
import com.selvara.util.GlobInfo;

public class DeviceUpdateRequest extends AbsVolleyNewPostRequest {

    private final Device device;

    public DeviceUpdateRequest(Device device) {
        this.device = device;
    }

    public void updateDevice(HttpClientCallback httpClientCallback) {
        String NANOGRID_URL = GlobInfo.getWebServiceUrl(S2iClientManager.ThisApplication);

        // The base URL loses its last four characters and gains "/api"; a URL of four or fewer
        // characters is used as it is.
        if (NANOGRID_URL.length() > 4) {
            NANOGRID_URL = NANOGRID_URL.substring(0, NANOGRID_URL.length() - 4) + "/api";
        }
        nanogridApiHtttpClient = getNanogridApiHttpClient(NANOGRID_URL, httpClientCallback);

        nanogridApiHtttpClient.nanogridUpdateDeviceRequest(device);

    }

}
