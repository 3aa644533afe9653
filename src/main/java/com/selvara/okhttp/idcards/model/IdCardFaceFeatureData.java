package com.selvara.okhttp.idcards.model;

import com.selvara.okhttp.arcsoft.model.FaceFeatureData;

/**
 * @ClassName: IdCardFaceFeatureData
 * @Description: 人脸特征信息
 *
 */
public class IdCardFaceFeatureData extends FaceFeatureData {
}
