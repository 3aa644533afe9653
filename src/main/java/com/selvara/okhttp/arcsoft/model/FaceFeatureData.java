/*
 * Carries one face's extracted attributes and its feature payload as Base64 text, used both as the
 * element type of the extraction reply and for each half of a comparison request.
 */
package com.selvara.okhttp.arcsoft.model;

public class FaceFeatureData {
    /**
     * The numeric fields default to zero when unset, which cannot be told apart from a real zero
     * reading.
     */
    private int gender;
    private int age;
    private float face3DAnglePitch;
    private float face3DAngleRoll;

    private int liveness;

    /**
     * Objects read from the extraction reply can be set directly as the source or target of
     * FaceCompareData.
     */
    private String faceFeatureDataBase64;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getFace3DAnglePitch() {
        return face3DAnglePitch;
    }

    public void setFace3DAnglePitch(float face3DAnglePitch) {
        this.face3DAnglePitch = face3DAnglePitch;
    }

    public float getFace3DAngleRoll() {
        return face3DAngleRoll;
    }

    public void setFace3DAngleRoll(float face3DAngleRoll) {
        this.face3DAngleRoll = face3DAngleRoll;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public String getFaceFeatureDataBase64() {
        return faceFeatureDataBase64;
    }

    public void setFaceFeatureDataBase64(String faceFeatureDataBase64) {
        this.faceFeatureDataBase64 = faceFeatureDataBase64;
    }
}
