/*
 * Holds certificate details together with a piece of plaintext and its ciphertext as a
 * Serializable bean, with one plain getter and setter for each field. No method computes or checks
 * anything: setters store the argument as given and getters hand it back. Callers therefore decide
 * the order in which fields are filled, and must keep related fields consistent themselves.
 */
package com.selvara.okhttp.nanogrid.model;

import java.io.Serializable;

/**
 * 国密证书
 */
public class GuoMiCertificate implements Serializable{

    /**
     * 加密方式
     */
    private int encryptType;

    /**
     * 数字签名
     */
    private int digitalSignature;

    /**
     * 原文数据
     */
    private String sourceData;

    /**
     * sourceData字段经过加密之后的密文
     */
    private String encryptData;

    /**
     * 证书ID
     */
    private String certID;

    /**
     * 证书版本
     */
    private String certVersion;

    /**
     * 主题
     */
    private String certTheme;

    /**
     * 证书起始时间
     */
    private String certStartTime;

    /**
     * 证书终止时间
     */
    private String certEndTime;

    /**
     * 证书发行方
     */
    private String certIssuer;

    /**
     * 证书序列号
     */
    private String certSerialNumber;

    /**
     * 证书签名算法
     */
    private String algorithm;

    /**
     * 公钥格式
     */
    private String publicKeyFormat;

    /**
     * 公钥数据
     */
    private String publicKey;

    /**
     * 公钥算法标识
     */
    private String certOID;

    public int getEncryptType() {
        return encryptType;
    }

    /**
     * encryptType is a primitive int, so an instance where it was never set reports 0, and that
     * cannot be told apart from an explicit 0; the same holds for digitalSignature.
     */
    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getDigitalSignature() {
        return digitalSignature;
    }

    public void setDigitalSignature(int digitalSignature) {
        this.digitalSignature = digitalSignature;
    }

    public String getSourceData() {
        return sourceData;
    }

    /**
     * Setting the plaintext does not recompute encryptData, so whoever changes one must also set
     * the other to keep the ciphertext matching.
     */
    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public String getCertID() {
        return certID;
    }

    public void setCertID(String certID) {
        this.certID = certID;
    }

    public String getCertVersion() {
        return certVersion;
    }

    public void setCertVersion(String certVersion) {
        this.certVersion = certVersion;
    }

    public String getCertTheme() {
        return certTheme;
    }

    public void setCertTheme(String certTheme) {
        this.certTheme = certTheme;
    }

    public String getCertStartTime() {
        return certStartTime;
    }

    /**
     * Validity times are stored as text with no parsing, so neither their format nor
     * start-before-end is checked here.
     */
    public void setCertStartTime(String certStartTime) {
        this.certStartTime = certStartTime;
    }

    public String getCertEndTime() {
        return certEndTime;
    }

    public void setCertEndTime(String certEndTime) {
        this.certEndTime = certEndTime;
    }

    public String getCertIssuer() {
        return certIssuer;
    }

    public void setCertIssuer(String certIssuer) {
        this.certIssuer = certIssuer;
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    /**
     * The serial number is kept as a String, so its text comes back exactly as set, with no
     * numeric conversion.
     */
    public void setCertSerialNumber(String certSerialNumber) {
        this.certSerialNumber = certSerialNumber;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getPublicKeyFormat() {
        return publicKeyFormat;
    }

    public void setPublicKeyFormat(String publicKeyFormat) {
        this.publicKeyFormat = publicKeyFormat;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * publicKey, publicKeyFormat, algorithm and certOID are each set on their own, and nothing
     * here checks that they describe the same key.
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getCertOID() {
        return certOID;
    }

    public void setCertOID(String certOID) {
        this.certOID = certOID;
    }
}
