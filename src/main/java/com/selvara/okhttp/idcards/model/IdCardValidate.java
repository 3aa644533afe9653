/*
 * Holds the data for face validation against an ID-card photo. IdCardHttpClient.validateFace uses
 * it as both the request body and the class argument. It combines the base64 photo text, face
 * feature data, a comparison result and a verification record. Every field is a reference that
 * stays null until set, and the setters store values as given.
 */
package com.selvara.okhttp.idcards.model;

import com.selvara.okhttp.arcsoft.model.FaceCompareResult;
import com.selvara.okhttp.arcsoft.model.FaceFeatureData;

/**
 * 身份证照片base64
 *
 * @ClassName: IdCardValidate
 * @Description: 身份证照片base64
 *
 */
public class IdCardValidate {
    private String base64String;
    private FaceFeatureData faceFeatureData;
    private FaceCompareResult faceCompareResult;
    private IdCardRecord idCardRecord;

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public FaceFeatureData getFaceFeatureData() {
        return faceFeatureData;
    }

    public void setFaceFeatureData(FaceFeatureData faceFeatureData) {
        this.faceFeatureData = faceFeatureData;
    }

    public FaceCompareResult getFaceCompareResult() {
        return faceCompareResult;
    }

    public void setFaceCompareResult(FaceCompareResult faceCompareResult) {
        this.faceCompareResult = faceCompareResult;
    }

    public IdCardRecord getIdCardRecord() {
        return idCardRecord;
    }

    public void setIdCardRecord(IdCardRecord idCardRecord) {
        this.idCardRecord = idCardRecord;
    }
}
