/*
 * Blocking GET helpers. Each one builds a request from the path and token, runs it, then decodes
 * the body with the shared objectMapper.
 */
package com.selvara.okhttp.api.base;

import com.selvara.okhttp.base.BaseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseApiHttpClient extends BaseHttpClient {

    public BaseApiHttpClient() {
        super();
    }

    public List<Object> query(String url, String Token, Class<?> returnType) throws IOException {
        Request request = createRequest(url, Token);
        Response response = processHttpRequest(request);
        // constructParametricType yields ArrayList<returnType>, so a JSON array becomes a list
        // whose elements are returnType instances.
        return objectMapper.readValue(response.body().string(), objectMapper.getTypeFactory().constructParametricType(ArrayList.class, returnType));

    }

    public Object get(String url, String Token, Class<?> returnType) throws IOException {
        Request request = createRequest(url, Token);
        Response response = processHttpRequest(request);
        Object o = null;
        // With a null returnType the body is never read and null is returned. OkHttp allows a
        // response body to be read only once.
        if (returnType != null) {
            o = objectMapper.readValue(response.body().string(), returnType);
        }
        return o;
    }


}
