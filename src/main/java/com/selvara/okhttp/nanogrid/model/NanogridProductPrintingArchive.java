/*
 * Records the printing inspection of one nanogrid product: who checked it and when, the customer
 * and contact, the print setup, the devices used, and the sample and result files. It is a plain
 * serializable entity extending BaseEntity, and each accessor reads or writes one field with no
 * checks. Its link to a product is only the nanogridProductId value, which nothing here keeps in
 * step with the product that holds this archive.
 */
package com.selvara.okhttp.nanogrid.model;

import java.io.Serializable;
import java.sql.Timestamp;

// 纳码产品印刷档案
public class NanogridProductPrintingArchive extends BaseEntity implements Serializable{
    // 纳码产品Id
    private Long nanogridProductId;
    // 检验员
    private String inspector;
    // 查验日期
    private Timestamp checkDate;
    // 客户
    private String customer;
    // 业务接口人
    private String contact;
    // 纳码序列号
    private String nanogridSerialNumber;
    // 样品图片
    private String sampleImage;
    // 印刷文件名称
    private String printingFileName;
    // 印刷厂
    private String printingCompany;
    // 印刷机型
    private String printingMachineType;
    // 印刷印数
    private String printingNumber;
    // 油墨类型
    private String inkType;
    // 印版种类
    private String printingPlateType;
    // 印刷材料
    private String printingMaterial;
    // 印刷工艺
    private String printingTechnology;
    // 设备电脑
    private String equipmentPC;
    // 设备手机
    private String equipmentPhone;
    // 设备其他
    private String equipmentOther;
    // 样品份数
    private String sampleQuantity;
    // 样品照片
    private String samplePath;
    // 检测结果
    private String decodePath;
    // 备注
    private String remark;

    /**
     * Boxed Long, so it reads null until set; it is a plain value, not a reference to a
     * NanogridProduct object.
     */
    public Long getNanogridProductId() {
        return nanogridProductId;
    }

    public void setNanogridProductId(Long nanogridProductId) {
        this.nanogridProductId = nanogridProductId;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    /**
     * Any Timestamp or null is stored, and it is not checked against the product's own dates.
     */
    public Timestamp getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Timestamp checkDate) {
        this.checkDate = checkDate;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPrintingFileName() {
        return printingFileName;
    }

    public void setPrintingFileName(String printingFileName) {
        this.printingFileName = printingFileName;
    }

    public String getPrintingCompany() {
        return printingCompany;
    }

    public void setPrintingCompany(String printingCompany) {
        this.printingCompany = printingCompany;
    }

    public String getPrintingMachineType() {
        return printingMachineType;
    }

    public void setPrintingMachineType(String printingMachineType) {
        this.printingMachineType = printingMachineType;
    }

    /**
     * Counts such as printingNumber and sampleQuantity are stored as Strings, so nothing here
     * parses them or checks a range, and non-numeric text is accepted.
     */
    public String getPrintingNumber() {
        return printingNumber;
    }

    public void setPrintingNumber(String printingNumber) {
        this.printingNumber = printingNumber;
    }

    public String getInkType() {
        return inkType;
    }

    public void setInkType(String inkType) {
        this.inkType = inkType;
    }

    public String getPrintingPlateType() {
        return printingPlateType;
    }

    public void setPrintingPlateType(String printingPlateType) {
        this.printingPlateType = printingPlateType;
    }

    public String getPrintingMaterial() {
        return printingMaterial;
    }

    public void setPrintingMaterial(String printingMaterial) {
        this.printingMaterial = printingMaterial;
    }

    public String getPrintingTechnology() {
        return printingTechnology;
    }

    public void setPrintingTechnology(String printingTechnology) {
        this.printingTechnology = printingTechnology;
    }

    /**
     * The three equipment fields are free text kept apart; none is required when the others are
     * set.
     */
    public String getEquipmentPC() {
        return equipmentPC;
    }

    public void setEquipmentPC(String equipmentPC) {
        this.equipmentPC = equipmentPC;
    }

    public String getEquipmentPhone() {
        return equipmentPhone;
    }

    public void setEquipmentPhone(String equipmentPhone) {
        this.equipmentPhone = equipmentPhone;
    }

    public String getEquipmentOther() {
        return equipmentOther;
    }

    public void setEquipmentOther(String equipmentOther) {
        this.equipmentOther = equipmentOther;
    }

    public String getSampleQuantity() {
        return sampleQuantity;
    }

    public void setSampleQuantity(String sampleQuantity) {
        this.sampleQuantity = sampleQuantity;
    }

    /**
     * samplePath and sampleImage are separate fields with their own setters; neither is derived
     * from the other.
     */
    public String getSamplePath() {
        return samplePath;
    }

    public void setSamplePath(String samplePath) {
        this.samplePath = samplePath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Independent copy of the serial number; it is not read from or written to the product's own
     * nanogridSerialNumber.
     */
    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }

    public String getDecodePath() {
        return decodePath;
    }

    public void setDecodePath(String decodePath) {
        this.decodePath = decodePath;
    }
}
