/*
 * Sends JSON requests to one web service through a shared OkHttp client, adding a fixed "key"
 * header to every request. Jackson writes request bodies and reads replies into a class the caller
 * names. Every failure path returns null. Each call overwrites the request, response and body
 * fields, so concurrent calls on one instance share that state.
 */
package com.selvara.okhttp.ldblockchain;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvara.okhttp.base.OkHttpUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseLDBlockchainHttpClient {
    //LDBlockchain
    private final static String key = "YOUR_LDBLOCKCHAIN_KEY";
    private final static MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    private ObjectMapper objectMapper;
    private Headers headers;
    private Request request;
    private Response response;
    private RequestBody body;
    private OkHttpClient okHttpClient;

    public BaseLDBlockchainHttpClient() {
        this.objectMapper = new ObjectMapper();
        // Extra JSON properties in a reply are ignored instead of making the parse fail.
        this.objectMapper.configure((DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES), false);
        // newBuilder copies the shared client's settings and sets a 500 ms read timeout; the
        // shared client itself is left unchanged.
        this.okHttpClient = OkHttpUtil.getInstance().getOkHttpClient().newBuilder().readTimeout(500, TimeUnit.MILLISECONDS).build();
        this.headers = new Headers.Builder().add("key", key).build();
        this.request = null;
        this.response = null;
        this.body = null;
    }

    public Object get(String url, Class<?> clazz) {
        try {
            this.request = new Request.Builder().url(url).headers(headers).build();
            this.response = okHttpClient.newCall(request).execute();
            // The status code is not checked, so an error reply body is parsed as well. With a
            // null class the body is not read.
            return clazz != null ? objectMapper.readValue(response.body().string(), clazz) : null;
        } catch (IOException e) {
            // Jackson parse errors are also IOExceptions, so they end up here too.
            e.printStackTrace();
            return null;
        }
    }

    public Object post(String url, Object param, Class<?> clazz) {
        try {
            String json = objectMapper.writeValueAsString(param);
            body = RequestBody.create(mediaType, json);
            this.request = new Request.Builder().url(url).headers(headers).post(body).build();
            response = okHttpClient.newCall(request).execute();
            // Replies outside the 2xx range fall through to the final null.
            if (response.isSuccessful()) {
                return objectMapper.readValue(response.body().string(), clazz);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
