/*
 * Carries one printing-archive record for a product: inspector and check time, customer and
 * contact, the printing job and its setup, the equipment used and the samples submitted. Every
 * field is a String, Long or Timestamp with a plain getter and setter that store and return the
 * value unchanged, with no validation or copying. The record points at its product only through
 * nanogridProductId and a serial number, not through a nested object.
 */
package com.selvara.okhttp.api.pojo;

import java.sql.Timestamp;

/**
 * Declares no constructor, so a record starts from the implicit one with every field null until
 * its setter is called.
 */
public class NanogridProductPrintingArchive extends BasePojo {

    /**
     * Links to the product by id only, as a boxed Long that is null until set. Nothing here checks
     * that a product with this id exists.
     */
    private Long nanogridProductId; // 产品ID
    private String inspector; // 检验人
    private java.sql.Timestamp checkDate; // 检验时间
    private String customer; // 客户
    private String contact; // 联系方式
    private String printingFileName; // 印刷文件名称
    private String printingCompany; // 印刷企业名称
    private String printingMachineType; // 印刷机类型
    private String printingNumber; // 印刷号
    private String inkType; // 印刷油墨
    private String printingPlateType; // 印刷用版
    private String printingMaterial; // 印刷材料
    private String printingTechnology; // 印刷工艺
    /**
     * Equipment is recorded as three free-text strings, one per device kind, with no structure or
     * parsing.
     */
    private String equipmentPC; // 设备 电脑
    private String equipmentPhone; // 设备 手机
    private String equipmentOther; // 设备 其他
    /**
     * A String, so the quantity is kept as free text and never parsed as a number here.
     */
    private String sampleQuantity; // 提交样品
    private String samplePath; // 样品存放处
    /**
     * Stored separately from nanogridProductId; nothing keeps the two in step.
     */
    private String nanogridSerialNumber;
    private String remark; // 备注
    // 提交样品
    private String sampleImage;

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
     * Returns the stored Timestamp itself. Since Timestamp is mutable, changing the result changes
     * this record's check date.
     */
    public Timestamp getCheckDate() {
        return checkDate;
    }

    /**
     * Keeps the caller's reference rather than a copy.
     */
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

    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    /**
     * sampleImage and samplePath are independent fields; setting one leaves the other unchanged.
     */
    public String getSampleImage() {
        return sampleImage;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }
}
