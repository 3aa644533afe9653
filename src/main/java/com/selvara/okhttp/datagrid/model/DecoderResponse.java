/*
 * A mutable bean describing the outcome of a decode: a result value plus the code's metadata,
 * stored content, version numbers, image settings and an epicData byte buffer. It has no logic.
 * Every field has a plain getter and setter, and nothing validates ranges or ties fields together.
 * The client names this class as the reply type for its decoder and text-encoding requests. It
 * mirrors DecodeDataModel, except for the serialNumber name, the byte[] epicData and the absence
 * of an id.
 */
package com.selvara.okhttp.datagrid.model;

public class DecoderResponse {

    /**
     * 码类型
     */
    private int codeType ;

    /**
     * 生成码的时间
     */
    private long timestamp ;

    /** codemeter 容器
     */
    private long codemeterSn ;

    /**
     * 客户名称
     */
    private String clientName ;

    /**
     * 存储的内容
     */
    private String data ;


    /**返回结果
     */
    private int result ;

    /**
     * 码序列号
     */
    private String serialNumber ;
    /**
     是否使用RSA 非对称加密  0：否 1:是
     */
    private int rsa ;
    /**
     * 前向纠错码
     */
    private int fec;

    /**
     *码的形式
     */
    private int codeMode ;

    /**
     * 存储的内容类型
     */
    private int contentType ;

    /**
     * Length of the first content part, alongside contentTwoLength. Nothing here relates either
     * length to data.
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
     * 是否使用水印
     */
    private int useLogo ;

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
     * Like nanoGridThreshold below, a plain int that reads 0 unless a setter supplies it.
     */
    private int nanoGridCoefficient;

    private int nanoGridThreshold;

    /**
     * 0:不验证信息  1: 验证信息
     */
    private int epicValidate ;

    /**
     * Starts as a zero-filled array of 2762 bytes, so getEpicData returns null only after
     * setEpicData is given null. The setter swaps in the caller's array as is, without copying it
     * or checking its length.
     */
    private byte[] epicData =  new byte[2762];

    /**
     * Held as text and null until set. Nothing in this class reads it.
     */
    private String imagePath;

    /**
     * Reads 0 until setResult runs, so a default instance looks the same as one whose result was
     * set to 0.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * A long, as is codemeterSn, so values beyond the int range fit.
     */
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

    /**
     * Exposed as serialNumber, whereas DecodeDataModel uses seriaNumber for its serial number
     * field.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * An int flag here, while EncoderRequest holds rsa as a boolean.
     */
    public int getRsa() {
        return rsa;
    }

    public void setRsa(int rsa) {
        this.rsa = rsa;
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
     * An int here, where EncoderRequest uses a boolean, so mapping between the two needs an
     * explicit conversion.
     */
    public int getUseLogo() {
        return useLogo;
    }

    public void setUseLogo(int useLogo) {
        this.useLogo = useLogo;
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
     * The one float field. It reads 0.0f until set.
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

    /**
     * Returns the stored array itself, so writes into the result change this object's epicData.
     */
    public byte[] getEpicData() {
        return epicData;
    }

    public void setEpicData(byte[] epicData) {
        this.epicData = epicData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
