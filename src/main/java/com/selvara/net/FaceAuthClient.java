/*
 * Thin wrappers for two face-authentication calls. Each call creates a fresh AndroidHttpClient
 * bound to the given callback, so the calls share no state and results arrive only through that
 * callback.
 */
package com.selvara.net;

import com.selvara.okhttp.android.AndroidHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;

public class FaceAuthClient {
  public void fetchBaiduFaceAuth(String openId, String code, HttpClientCallback callback){
      AndroidHttpClient androidHttpClient = new AndroidHttpClient(callback);
      androidHttpClient.getBaiduFaceAuth(openId,code);
  }

  public void validFace(String faceBase64, String config, HttpClientCallback callback){
      AndroidHttpClient androidHttpClient = new AndroidHttpClient(callback);
      androidHttpClient.validFaceByBaidu(faceBase64,config);
  }

}
