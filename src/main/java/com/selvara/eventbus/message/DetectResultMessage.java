/*
 * Carries the same three values as DecodeBaseMessage: result text, decoder response and Base64
 * crop. It implements Serializable, so the decoder response must also be serializable when it is
 * non-null, or Java serialization throws NotSerializableException.
 */
package com.selvara.eventbus.message;

import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;

import java.io.Serializable;

public class DetectResultMessage implements Serializable {
    private String detectResult;
    private NanogridDecodersResponseModel decodersResponseModel;
    private String imageBase64String; //nanogrid裁切图

    public NanogridDecodersResponseModel getDecodersResponseModel() {
        return decodersResponseModel;
    }

    public void setDecodersResponseModel(NanogridDecodersResponseModel decodersResponseModel) {
        this.decodersResponseModel = decodersResponseModel;
    }

    public String getDetectResult() {
        return detectResult;
    }

    public void setDetectResult(String detectResult) {
        this.detectResult = detectResult;
    }

    public String getImageBase64String() {
        return imageBase64String;
    }

    public void setImageBase64String(String imageBase64String) {
        this.imageBase64String = imageBase64String;
    }
}
