/*
 * Serializable message that gathers the fields of one decode result: brand owner, content type,
 * dates, detection result, ids, decode info, serial number, cropped image, certificate, blockchain
 * record, text, location and the datagrid decoder result. Every field is set through its own
 * setter and defaults to null, 0 or 0L. No check in this class links one field to another.
 */
package com.selvara.eventbus.message;

import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.GuoMiCertificate;
import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;

import java.io.Serializable;

public class DocResultMessage implements Serializable {
    private String brandOwnerName;
    /**
     * contentType defaults to 0, and nothing in this class gives its values a meaning.
     */
    private int contentType;
    /**
     * strSubDate is kept as a string, and nothing in this class parses it.
     */
    private String strSubDate;
    private String detectResult;
    /**
     * createTime is a long and stays 0 until set, so a zero value cannot be told apart from a time
     * that was never set.
     */
    private long createTime;
    /**
     * The id is a long, unlike the int generated ids of the ORMLite entities, so copying it into
     * one of those can lose range.
     */
    private long id;
    private String decodeInfo;
    private String globalSerialNumber;
    private String imageBase64String; //nanogrid裁切图
    /**
     * The certificate, blockchain and datagrid objects are serialized along with this message, so
     * each of their classes must be Serializable whenever the field is non-null.
     */
    private GuoMiCertificate guoMiCertificate;
    private LDBlockchain ldBlockchain;
    private String dataText;
    /**
     * City and province are plain strings that are stored separately, with no check between them.
     */
    private String city;
    private String province;
    private DatagridDecoder datagridDecoder; //datagrid返回结果

    public String getBrandOwnerName() {
        return brandOwnerName;
    }

    public void setBrandOwnerName(String brandOwnerName) {
        this.brandOwnerName = brandOwnerName;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getStrSubDate() {
        return strSubDate;
    }

    public void setStrSubDate(String strSubDate) {
        this.strSubDate = strSubDate;
    }

    public String getDetectResult() {
        return detectResult;
    }

    public void setDetectResult(String detectResult) {
        this.detectResult = detectResult;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDecodeInfo() {
        return decodeInfo;
    }

    public void setDecodeInfo(String decodeInfo) {
        this.decodeInfo = decodeInfo;
    }

    public String getGlobalSerialNumber() {
        return globalSerialNumber;
    }

    public void setGlobalSerialNumber(String globalSerialNumber) {
        this.globalSerialNumber = globalSerialNumber;
    }

    public String getImageBase64String() {
        return imageBase64String;
    }

    public void setImageBase64String(String imageBase64String) {
        this.imageBase64String = imageBase64String;
    }

    public GuoMiCertificate getGuoMiCertificate() {
        return guoMiCertificate;
    }

    public void setGuoMiCertificate(GuoMiCertificate guoMiCertificate) {
        this.guoMiCertificate = guoMiCertificate;
    }

    public LDBlockchain getLdBlockchain() {
        return ldBlockchain;
    }

    public void setLdBlockchain(LDBlockchain ldBlockchain) {
        this.ldBlockchain = ldBlockchain;
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public DatagridDecoder getDatagridDecoder() {
        return datagridDecoder;
    }

    public void setDatagridDecoder(DatagridDecoder datagridDecoder) {
        this.datagridDecoder = datagridDecoder;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
