/*
 * Client for three calls. It fetches a document detail by server, country and id; requests an
 * OAuth token with client credentials; and posts a face-match body with that token in the query.
 * Each call passes a URL and a target class to the inherited get or post. Constructors that take a
 * token use a 30-second timeout.
 */
package com.selvara.okhttp.android;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.android.base.AndroidBaseHttpClient;
import com.selvara.okhttp.android.base.model.DocumentDetail;
import com.selvara.okhttp.android.base.model.FaceBack;
import com.selvara.okhttp.base.HttpClientCallback;

import java.io.InputStream;

public class AndroidHttpClient extends AndroidBaseHttpClient {

    private static final String FACE_VALID_HOST = "https://aip.baidubce.com/rest/2.0/face/v3/match?access_token=";

    private static final int MY_SOCKET_TIMEOUT_MS = 30000;

    public AndroidHttpClient(HttpClientCallback httpClientCallback) {
        // Starts with an empty base URL and adds no Authorization header.
        super("", httpClientCallback);
    }

    public AndroidHttpClient(String baseUrl, String token, HttpClientCallback httpClientCallback) {
        super(baseUrl, token, MY_SOCKET_TIMEOUT_MS, httpClientCallback);
    }

    public AndroidHttpClient(String baseUrl, String token, HttpClientCallback httpClientCallback, String ua, InputStream inputStream) {
        super(baseUrl, token, MY_SOCKET_TIMEOUT_MS, httpClientCallback,ua,inputStream);
    }

    public void getDocumentDetail(int serverId, String country, int documentId) {
        try {
            // getDocumentDetail(3, "us", 17) builds "3/us/17", which has no leading slash.
            String url = "" + serverId + "/" + country + "/" + documentId;
            get(url, DocumentDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getBaiduFaceAuth(String client_id, String client_secret) {
        // Uses a full URL rather than a path, and decodes the reply as a plain Object.
        String url = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id=" + client_id + "&client_secret=" + client_secret;
        get(url, Object.class);
    }

    @Override
    public void validFaceByBaidu(String auth, String body) {
        try {
            String url = FACE_VALID_HOST + auth;
            // Sends body as the payload with the access token in the query. A
            // JsonProcessingException from post is printed here and not rethrown.
            post(url, body,FaceBack.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
