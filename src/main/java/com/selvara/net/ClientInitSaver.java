/*
 * Keeps a client-init response: it becomes the shared S2iClientManager.mClientInit, is saved as
 * JSON, and its GPS interval restarts location updates.
 */
package com.selvara.net;

import com.google.gson.Gson;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.util.GlobInfo;

/**
 * 客户端初始化保存临时配置
 *
 */
public class ClientInitSaver {

    public void saveClientInit(ClientinitResponseModel mClientInit) {
        // A null response is ignored, leaving the previous shared value and the saved JSON
        // untouched.
        if (mClientInit != null) {

            S2iClientManager.mClientInit = mClientInit;
            Gson gson = new Gson();
            // With auto-login on, the JSON goes under secondJson, otherwise under firstJson.
            if (GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false)) {
                GlobInfo.setConfigValue("secondJson", gson.toJson(S2iClientManager.mClientInit));
            } else {
                GlobInfo.setConfigValue("firstJson", gson.toJson(S2iClientManager.mClientInit));
            }

            if (null != S2iClientManager.mClientInit && null != S2iClientManager.mClientInit.getSoftware()) {
                int gpsTimeSpan = S2iClientManager.mClientInit.getSoftware().getGpsIntervalTime();
                S2iClientManager.getInstance().restartLocation(gpsTimeSpan);
            }
        }
    }
}
