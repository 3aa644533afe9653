/*
 * Plain message holder with a detection result string, a NanoGrid decoder response and a Base64
 * image string, all null until set. It does not implement Serializable.
 */
package com.selvara.eventbus.message;

import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;

public class DecodeBaseMessage {
    private String detectResult; //检测结果

    public NanogridDecodersResponseModel getDecodersResponseModel() {
        return decodersResponseModel;
    }

    public void setDecodersResponseModel(NanogridDecodersResponseModel decodersResponseModel) {
        this.decodersResponseModel = decodersResponseModel;
    }

    /**
     * The decoder response is kept as the same object reference that was set, so changes made to
     * it later are visible to every holder of this message.
     */
    private NanogridDecodersResponseModel decodersResponseModel;
    private String imageBase64String; //nanogrid裁切图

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
