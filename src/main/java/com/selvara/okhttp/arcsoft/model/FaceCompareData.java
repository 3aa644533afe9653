/*
 * Holds the source and target feature sets that compareFaceFeatures sends as one request body;
 * nothing here checks them, so either may be left null.
 */
package com.selvara.okhttp.arcsoft.model;

public class FaceCompareData {
    private FaceFeatureData sourceFaceFeatureData;
    private FaceFeatureData targetFaceFeatureData;

    public FaceFeatureData getTargetFaceFeatureData() {
        return targetFaceFeatureData;
    }

    public void setTargetFaceFeatureData(FaceFeatureData targetFaceFeatureData) {
        this.targetFaceFeatureData = targetFaceFeatureData;
    }

    public FaceFeatureData getSourceFaceFeatureData() {
        return sourceFaceFeatureData;
    }

    public void setSourceFaceFeatureData(FaceFeatureData sourceFaceFeatureData) {
        this.sourceFaceFeatureData = sourceFaceFeatureData;
    }
}
