/*
 * Uploads one DeviceConfig to the API service. It derives the API base URL from the stored
 * web-service URL, stores an API client bound to the caller's callback in the inherited field, and
 * sends the config through that client.
 */
package com.selvara.net;

import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.util.GlobInfo;

public class DeviceConfigUploadRequest extends AbsVolleyNewPostRequest {

    private final DeviceConfig deviceConfig;
    public DeviceConfigUploadRequest(DeviceConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    public void uploadDeviceConfig(HttpClientCallback httpClientCallback){
        String NANOGRID_URL = GlobInfo.getWebServiceUrl(S2iClientManager.ThisApplication);

        // Replaces the last four characters with "/api", so a 20-character URL keeps its first 16
        // characters plus "/api"; a URL of four characters or fewer is used unchanged.
        if (NANOGRID_URL.length() > 4) {
            NANOGRID_URL = NANOGRID_URL.substring(0, NANOGRID_URL.length() - 4) + "/api";
        }
        nanogridApiHtttpClient = getNanogridApiHttpClient(NANOGRID_URL, httpClientCallback);

        nanogridApiHtttpClient.nanogridUploadDeviceConfigRequest(deviceConfig);
    }
}
