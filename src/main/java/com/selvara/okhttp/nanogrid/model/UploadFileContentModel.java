/*
 * A plain mutable holder of twelve String properties, each with a getter that returns the field as
 * stored and a setter that assigns it with no checks. Values are never parsed or converted, so
 * fields that read like numbers or statuses stay as text, and any property not yet set reads as
 * null.
 */
package com.selvara.okhttp.nanogrid.model;

/**
 * 文件上传需要Form表单的参数
 */
public class UploadFileContentModel {

    /*
      设备名称
     */
    private String deviceName;

    /*
      设备唯一标识码
     */
    private String uniqueDevice;

    /*
      操作者名字
     */
    private String username;

    /*
        扫描是否成功状态
     */
    private String decodeResult;

    /*
        二维码编号
     */
    private String serialNumber;

    /*
        识别码
     */
    private String decodeId;

    /*
         图片质量
     */
    private String imageQuality;

    /*
         纳米孔个数
     */
    private String nanoCount;

    /*
         CNC号
     */
    private String  epicValue;

    /*
         caseID号
     */
    private String   epicSampleName;

    /*
         纳米孔数目,大致从检测开始到结束，取数个时间点，用于显示检测过程
     */
    private String  debugInfo;

    /*
         痕迹信息 3,25,25-16,46,25-16,95,25-
     */
    private String   detectInfo;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUniqueDevice() {
        return uniqueDevice;
    }

    public void setUniqueDevice(String uniqueDevice) {
        this.uniqueDevice = uniqueDevice;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }



    public String getDecodeResult() {
        return decodeResult;
    }

    /**
     * The scan status is kept as a String, not a boolean, so any text is accepted, including null
     * or an empty value.
     */
    public void setDecodeResult(String decodeResult) {
        this.decodeResult = decodeResult;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDecodeId() {
        return decodeId;
    }

    public void setDecodeId(String decodeId) {
        this.decodeId = decodeId;
    }

    public String getImageQuality() {
        return imageQuality;
    }

    /**
     * Quality is stored as text, and no range or format is enforced here.
     */
    public void setImageQuality(String imageQuality) {
        this.imageQuality = imageQuality;
    }
    
    public String getNanoCount() {
        return nanoCount;
    }

    /**
     * The count is kept as a String and never parsed, so a value such as "12" or "abc" is stored
     * the same way and any number check is the caller's job.
     */
    public void setNanoCount(String nanoCount) {
        this.nanoCount = nanoCount;
    }

    public String getEpicValue() {
        return epicValue;
    }

    public void setEpicValue(String epicValue) {
        this.epicValue = epicValue;
    }

    public String getEpicSampleName() {
        return epicSampleName;
    }

    public void setEpicSampleName(String epicSampleName) {
        this.epicSampleName = epicSampleName;
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    /**
     * The sampled counts arrive as one preformatted String, and this setter neither splits nor
     * validates them.
     */
    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    public String getDetectInfo() {
        return detectInfo;
    }

    /**
     * The trace text is stored verbatim; its dash-separated groups are not split or checked here,
     * so a malformed string passes through unchanged.
     */
    public void setDetectInfo(String detectInfo) {
        this.detectInfo = detectInfo;
    }
}
