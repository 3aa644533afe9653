/*
 * Holds one record keyed by a udid string, with a user-entered name and remark, an inspection
 * flag, a software id and name, a Device object and three lists of related records. All accessors
 * read or overwrite fields directly with no checks, so reference fields stay null and inspection
 * stays false until they are set.
 */
package com.selvara.okhttp.nanogrid.model;

import java.util.List;

public class UniqueDevice extends BaseEntity  {

    //Udid 是一个软件唯一ID
    private String udid;

    //当前使用该udid的用户起的名字
    private String name;

    //是否需要验货
    private boolean inspection;

    //对应的 softwareId
    private Long softwareId;

    //软件使用者留下的信息
    private String remark;

    //统计信息
     private  Device device;

     //解码
     private List<NanogridDecoder> nanogridDecoders;

     /**
      * Held by reference like nanogridDecoders, so changes to the list returned by the getter
      * change this record's list.
      */
     private List<QRCodeDecode> qrCodeDecodes;

     private List<UniqueDeviceInspection> uniqueDeviceInspections;

     /**
      * Stored apart from softwareId. Nothing here checks that the name matches that id, so both
      * must be set together when a record is built.
      */
     private String softwareName;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInspection() {
        return inspection;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    /**
     * Boxed Long, so it returns null for a record whose id was never set, and unboxing that value
     * to long throws NullPointerException.
     */
    public Long getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(Long softwareId) {
        this.softwareId = softwareId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public List<NanogridDecoder> getNanogridDecoders() {
        return nanogridDecoders;
    }

    public void setNanogridDecoders(List<NanogridDecoder> nanogridDecoders) {
        this.nanogridDecoders = nanogridDecoders;
    }

    public List<QRCodeDecode> getQrCodeDecodes() {
        return qrCodeDecodes;
    }

    public void setQrCodeDecodes(List<QRCodeDecode> qrCodeDecodes) {
        this.qrCodeDecodes = qrCodeDecodes;
    }

    public List<UniqueDeviceInspection> getUniqueDeviceInspections() {
        return uniqueDeviceInspections;
    }

    public void setUniqueDeviceInspections(List<UniqueDeviceInspection> uniqueDeviceInspections) {
        this.uniqueDeviceInspections = uniqueDeviceInspections;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }
}
