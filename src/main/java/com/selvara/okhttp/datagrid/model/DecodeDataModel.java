/*
 * A mutable bean gathering the fields of one decoded code: payload text, code metadata, version
 * numbers, image settings and a result value. It has no logic. Every field is private and reached
 * through a plain getter and setter pair, so nothing checks ranges or ties fields together. Unset
 * fields keep Java's defaults: 0 for numbers and null for strings. It closely matches
 * DecoderResponse, but the serial number property name, the epicData type and the extra id differ,
 * so the two do not map onto each other purely by name.
 */
package com.selvara.okhttp.datagrid.model;

public class DecodeDataModel {
    /**
     * Text form of the stored content. DecoderResponse carries the same value under the same name.
     */
    private String data ;
    /**
     * 码类型
     */
    private int codeType ;
    /**
     * 码序列号
     */
    private String seriaNumber ;
    /**
     * 生成码的时间
     */
    private long timestamp ;

    /**
     codemeter 容器
     */
    private long codemeterSn ;
    /**
     * 客户名称
     */
    private String clientName ;

    /**
      前向纠错码
     */
    private int fec;

    /**
     码的形式
     */
    private int codeMode ;

    /**
     * 存储的内容类型
     */
    private int contentType ;

    /**
     * Length of the first content part, paired with contentTwoLength below. Neither length is
     * checked against the size of data.
     */
    private int contentOneLength ;

      /**
     * 存储的内容长度
     */
    private int contentTwoLength;

    /**
     * 文本编码方式
     */
    private int encoding ;

    /**
     * 许可类型
     */
    private int licenseType ;

    /**
      是否使用水印
     */
    private int useLogo ;

    /**
     * Image path held as a plain string. Nothing in this class reads or validates it.
     */
    private String imagePath ;

    /**
     * 是否使用RSA 非对称加密  0：否 1:是
     */
    private int rsa ;

    /**
     * marjor 版本号
     */
    private int marjorVersion ;

    /**
     * minor 版本号
     */
    private int minorVersion ;

    /**
     * revision 版本号
     */
    private int revisionNumber ;

    /**
     * 过采样参数
     */
    private int oversampling ;

    /**
     * 图像质量
     */
    private float imageQuality ;

    /**
     * Like nanoGridThreshold below, a plain int that reads 0 unless set. No range is enforced.
     */
    private int nanoGridCoefficient;

    private int nanoGridThreshold;

    /**
     * EpicValidate  0:不验证信息  1: 验证信息
     */
    private int epicValidate ;

    /**
     * Present only in this model and not in DecoderResponse, so copying fields across from that
     * class by name leaves it at 0.
     */
    private int id ;

    /**
     * Held as a String, whereas DecoderResponse holds epicData as a byte array, so moving the
     * value between them needs an explicit conversion.
     */
    private String epicData ;

    /**
     * 返回结果
     */
    private int result ;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * The property name is seriaNumber, not serialNumber as in DecoderResponse, so tools matching
     * getter names will not pair the two.
     */
    public String getSeriaNumber() {
        return seriaNumber;
    }

    public void setSeriaNumber(String seriaNumber) {
        this.seriaNumber = seriaNumber;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCodemeterSn() {
        return codemeterSn;
    }

    public void setCodemeterSn(long codemeterSn) {
        this.codemeterSn = codemeterSn;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getFec() {
        return fec;
    }

    public void setFec(int fec) {
        this.fec = fec;
    }

    public int getCodeMode() {
        return codeMode;
    }

    public void setCodeMode(int codeMode) {
        this.codeMode = codeMode;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentOneLength() {
        return contentOneLength;
    }

    public void setContentOneLength(int contentOneLength) {
        this.contentOneLength = contentOneLength;
    }

    public int getContentTwoLength() {
        return contentTwoLength;
    }

    public void setContentTwoLength(int contentTwoLength) {
        this.contentTwoLength = contentTwoLength;
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Returned as an int here, while EncoderRequest takes useLogo as a boolean.
     */
    public int getUseLogo() {
        return useLogo;
    }

    public void setUseLogo(int useLogo) {
        this.useLogo = useLogo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getRsa() {
        return rsa;
    }

    public void setRsa(int rsa) {
        this.rsa = rsa;
    }

    public int getMarjorVersion() {
        return marjorVersion;
    }

    public void setMarjorVersion(int marjorVersion) {
        this.marjorVersion = marjorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public int getOversampling() {
        return oversampling;
    }

    public void setOversampling(int oversampling) {
        this.oversampling = oversampling;
    }

    /**
     * The only float field. It reads 0.0f until set.
     */
    public float getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(float imageQuality) {
        this.imageQuality = imageQuality;
    }

    public int getNanoGridCoefficient() {
        return nanoGridCoefficient;
    }

    public void setNanoGridCoefficient(int nanoGridCoefficient) {
        this.nanoGridCoefficient = nanoGridCoefficient;
    }

    public int getNanoGridThreshold() {
        return nanoGridThreshold;
    }

    public void setNanoGridThreshold(int nanoGridThreshold) {
        this.nanoGridThreshold = nanoGridThreshold;
    }

    public int getEpicValidate() {
        return epicValidate;
    }

    public void setEpicValidate(int epicValidate) {
        this.epicValidate = epicValidate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEpicData() {
        return epicData;
    }

    public void setEpicData(String epicData) {
        this.epicData = epicData;
    }

    /**
     * Stays 0 until setResult is called, so 0 cannot be told apart from a result that was never
     * filled in.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
