/*
 * Fetches a document's details from the document server's /nanogrids/document/ path with id, token
 * and batch id; the client is not kept in a field.
 */
package com.selvara.net;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.util.NetUtil;

/**
 * 下载文档详情
 * 
 */
public class DocumentDetailRequest extends AbsVolleyNewPostRequest {

    public void requestDocumentDetail(int docId, String token, int batchId, HttpClientCallback listener) {
        String url = NetUtil.getDocServer() + "/nanogrids/document/";
        getAndroidHttpClient(url, listener).getDocumentDetail(docId, token, batchId);
    }
}
