/*
 * Starts an upload from a directory path to a URL part and reports the outcome only as a toast
 * reading "success" or "failed"; callers get no result or error code back.
 */
package com.selvara.net;

import com.selvara.okhttp.attach.AttachFileHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.util.ToastUtil;

/**
 * Abstract and without instance members; the upload is reached only through the static method.
 */
public abstract class FileUploadHelper {

    public static void uploadFile(String directoryPath, String fileUrlPart) {
        new AttachFileHttpClient(new HttpClientCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showToast("success");
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast("failed");
            }
        }).uploadFile(directoryPath, fileUrlPart);

    }

}
