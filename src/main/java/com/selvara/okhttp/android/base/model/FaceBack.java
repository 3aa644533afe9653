package com.selvara.okhttp.android.base.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 人脸比对应答
 */
@Getter
@Setter
public class FaceBack {
    //0 为成功
    private int error_code;

    //比对结果，应答中的字段名为 result
    @JsonProperty("result")
    private FaceResult faceResult;

    /**
     * 比对结果
     */
    @Getter
    @Setter
    public static class FaceResult {
        //相似度得分(0~100)
        private double score;
    }
}
