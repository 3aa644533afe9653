/*
 * Web page for event feedback that answers the page's file chooser with a photo from the system
 * camera. init installs a WebChromeClient that stores the page's callback and launches a capture
 * into a fixed file under the app's pictures folder, shared through FileProvider. onActivityResult
 * then hands the photo's Uri back to the page, or null if the capture was cancelled, and clears
 * the callback. onBeforeLoad appends the intent's decodeId to url before the page loads.
 */
package com.selvara.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 事件反馈webview页面，重写了onShowFileChooser和onActivityResult方法，通过系统拍照为网页提供图片
 * */
public class FeedbackWebActivity extends com.selvara.activity.S2iWebViewActivity {
    /**
     * Callback from the page's pending chooser request; it is answered once and then set to null.
     */
    private ValueCallback filePathCallback;
    /**
     * Uri of the capture target, used as the result when the camera returns no data.
     */
    private Uri photoUri;

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The same file name is used every time, so each capture overwrites the previous one; if
        // the file cannot be created, the camera is not launched.
        String photoFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)+ File.separator + "feedback.jpg";
        File photoFile = new File(photoFilePath);
        if(!photoFile.exists()){
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // The authority is the package name plus ".fileprovider", and the read grant lets the
        // camera app reach that Uri.
        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // Request code 129 is the branch in onActivityResult that reads the camera result.
        startActivityForResult(intent, 129);
    }

    @Override
    protected void init() {
        super.init();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                FeedbackWebActivity.this.filePathCallback = filePathCallback;
                launchCamera();
                // Returning true tells the WebView that the app will answer filePathCallback
                // itself.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 128) {
                Uri[] results = null;
                if (data == null) {
                    results = new Uri[]{photoUri};
                } else {
                    Uri result = data.getData();
                    results = new Uri[]{result};
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else if(requestCode == 129) {
                //调用系统的拍照，图片取出时用此处代码
                Uri[] results = null;
                // Camera apps given EXTRA_OUTPUT often return no Intent or no data, so photoUri
                // stands as the result in both cases.
                if (data == null) {
                    results = new Uri[]{photoUri};
                } else {
                    Uri result = data.getData();
                    results = new Uri[]{result != null ? result : photoUri};
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }else{
            // A cancelled or failed result answers null, which tells the page that no file was
            // chosen.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

    }

    @Override
    protected void onBeforeLoad() {
        //把decodeId拼接到url后面
        int decodeId = getIntent().getIntExtra("decodeId", 0);
        // decodeId defaults to 0 when the extra is absent; for example, a url ending in "id="
        // becomes "id=57" for decodeId 57.
        url += decodeId;
    }
}
