/*
 * Sends face-feature extraction and comparison requests through the inherited post helpers; each
 * call pairs a fixed relative path with a request body and the type the reply is read into. The
 * constructors only forward their arguments to the base client, and both request methods return
 * nothing to their caller.
 */
package com.selvara.okhttp.arcsoft;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvara.okhttp.arcsoft.model.FaceCompareData;
import com.selvara.okhttp.arcsoft.model.FaceCompareResult;
import com.selvara.okhttp.arcsoft.model.FaceFeatureData;
import com.selvara.okhttp.arcsoft.model.FaceImage;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

import java.util.List;

public class ArcSoftHttpClient extends S2iBaseHttpClient {

    private static final String ARCSOFT_EXTRACT_FACE_FEATURES = "/arcsoft/extractfacefeatures";
    private static final String ARCSOFT_COMPARE_FACE_FEATURES = "/arcsoft/comparefacefeatures";

    public ArcSoftHttpClient(String url) {
        super(url);
    }

    public ArcSoftHttpClient(String url, HttpClientCallback callback) {
        super(url, callback);
    }

    public ArcSoftHttpClient(String url, String id, HttpClientCallback callback) {
        super(url, id, callback);
    }



    public void extraFaceFeatures(List<FaceImage> faceImages) throws Exception {
        // The anonymous TypeReference subclass keeps the generic List<FaceFeatureData> element
        // type at runtime, which a plain class literal would lose to erasure.
        postList(ARCSOFT_EXTRACT_FACE_FEATURES, faceImages, new TypeReference<List<FaceFeatureData>>() {
        });
    }

    public void compareFaceFeatures(FaceCompareData faceCompareData) throws Exception {
        post(ARCSOFT_COMPARE_FACE_FEATURES, faceCompareData, FaceCompareResult.class);
    }
}
