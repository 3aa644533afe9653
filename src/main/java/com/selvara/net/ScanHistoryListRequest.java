/*
 * Requests one page of scan history for a product serial number and an activation time, with the
 * server's answer delivered to the given callback.
 */
package com.selvara.net;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.S2iScanHistoryListRequestModel;

public class ScanHistoryListRequest extends AbsVolleyNewPostRequest {
    public void getScanHistory(String productSerialnumber, String activationTime, int currentPage, int pageSize, HttpClientCallback httpClientCallback) {
        S2iScanHistoryListRequestModel scanHistoryListRequestModel = new S2iScanHistoryListRequestModel();
        scanHistoryListRequestModel.setCurrentPage(currentPage);
        scanHistoryListRequestModel.setProductSerialnumber(productSerialnumber);
        scanHistoryListRequestModel.setActivationTime(activationTime);
        scanHistoryListRequestModel.setPageSize(pageSize);
        // The sort order is always descending; callers have no parameter to change it.
        scanHistoryListRequestModel.setOrderBy("desc");
        // The client is kept in the inherited field before the request is sent through it.
        nanogridHttpClient = getNanogridHttpClient(httpClientCallback);
        nanogridHttpClient.getScanHistoryList(scanHistoryListRequestModel);
    }
}
