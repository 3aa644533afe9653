/*
 * Blocking client for a backend API. Each method builds a path from its constants and arguments,
 * then returns the decoded result of the inherited get, query or postSync. The user-list and user
 * lookups pass the stored token. The version, login-code, validation and token-expiry calls pass
 * null instead. Methods without public can be called only from this package.
 */
package com.selvara.okhttp.api;

import com.selvara.okhttp.api.base.BaseApiHttpClient;
import com.selvara.okhttp.api.dto.UserDTO;
import com.selvara.okhttp.api.model.LoginModel;
import com.selvara.okhttp.api.pojo.User;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.LoginRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApiHttpClient extends BaseApiHttpClient {

    private final static String LOGIN = "/login";
    private final static String VERSION = "/version";

    private final static String USERS_LIST = "/users/list";
    private final static String LOGIN_CODE = "/login/code";
    private final static String USERS = "/users/";

    private final static String USERS_VALIDATE = "/users/validate/";
    private final static String USERS_Token_EXPIRED = "/users/tokenexpired/";

    public ApiHttpClient(String baseUrl) {
        super();
        this.baseUrl = baseUrl;
        // With no token, queryUserList and getUser send null as their token.
        this.token = null;
    }

    ApiHttpClient(String baseUrl, String token) {
        super();
        this.baseUrl = baseUrl;
        this.token = token;
    }

    public Object getVersion() throws IOException {

        // Using HashMap as the target type decodes the JSON object into a map.
        return get(VERSION, null, HashMap.class);
    }

    public LoginRecord getCode() throws IOException {
        return (LoginRecord) get(LOGIN_CODE, null, LoginRecord.class);
    }

    public LoginRecord userLogin(LoginModel loginModel) throws IOException {
        return (LoginRecord) postSync(LOGIN, loginModel, LoginRecord.class);
    }

    List<UserDTO> queryUserList() throws IOException {
        List<UserDTO> userDTOS = new ArrayList<>();
        // query already decodes the body as an ArrayList of UserDTO; the loop only narrows the
        // element type. An empty JSON array gives an empty list.
        List<Object> objects = query(USERS_LIST, token, UserDTO.class);
        for (Object o : objects) {
            userDTOS.add((UserDTO) o);
        }
        return userDTOS;
    }

    User getUser(Long userId) throws IOException {
        // getUser(42L) requests "/users/42" with the stored token.
        return (User) get(USERS + userId, token, User.class);
    }

    /**
     * The token parameter shadows the field and becomes part of the path, while null is passed as
     * the request token.
     */
    public com.selvara.okhttp.api.model.module.User validateToken(String token) throws IOException {
        return (com.selvara.okhttp.api.model.module.User) get(USERS_VALIDATE + token, null, com.selvara.okhttp.api.model.module.User.class);
    }

    /**
     * Passing null as the return type makes the base get skip the body and return null, so nothing
     * is read back.
     */
    void changeTokenExpired(String clientId, String nanoId) throws IOException {

        get(USERS_Token_EXPIRED + clientId + "/" + nanoId, null, null);
    }


    public void setHttpClientCallback(HttpClientCallback httpClientCallback) {
        this.httpClientCallback = httpClientCallback;
    }

}
