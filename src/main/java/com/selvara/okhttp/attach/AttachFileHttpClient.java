/*
 * Uploads a local file, given by name and path, to one fixed absolute upload address through the
 * base client's file-posting helper, with no per-instance URL.
 */
package com.selvara.okhttp.attach;

import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;

public class AttachFileHttpClient extends BaseHttpClient {
    private static final String RESTFUL_API_PATH_UPLOAD_FILE = "http://files.example/upload_lua";

    public  AttachFileHttpClient(HttpClientCallback callback){
        super(callback, false, 30000L);
    }

    public void uploadFile(String fileName, String filePath) {
        postFile(RESTFUL_API_PATH_UPLOAD_FILE, fileName, filePath);
    }
}
