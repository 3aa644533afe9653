/*
 * Serializable message for a seal detection, holding the result text, a Base64 cropped image and a
 * DatagridDecoder result. All three are null until set.
 */
package com.selvara.eventbus.message;

import com.selvara.okhttp.nanogrid.model.DatagridDecoder;

import java.io.Serializable;

public class SealDetectResultMessage implements Serializable {
    private String detectResult; //印章检测结果
    private String imageBase64String; //nanogrid裁切图
    /**
     * The same DatagridDecoder type is used by DocResultMessage, and here it must also be
     * serializable whenever it is non-null.
     */
    private DatagridDecoder decodeDataModel;

    public DatagridDecoder getDecodeDataModel() {
        return decodeDataModel;
    }

    public void setDecodeDataModel(DatagridDecoder decodeDataModel) {
        this.decodeDataModel = decodeDataModel;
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
