/*
 * Holds one Datagrid record: name and brand owner, logo and image paths, timestamp, client, serial
 * and product numbers, a type, its decoder list, and an encoded payload with the settings stored
 * beside it. getDataText is the only method with logic. It decodes the first dataLen bytes of data
 * into text with the charset that encoding selects. The text is always derived from the bytes,
 * never from the stored dataText field.
 */
package com.selvara.okhttp.api.pojo;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.List;

public class Datagrid extends BasePojo{

    private Integer licenseType;

    private String name;

    private String brandOwnerName;

    private String logoPath;

    private String imagePath;

    private Timestamp timestamp;

    private Integer clientId;

    private Integer serialNumber;

    private String dataText;

    private DatagridType datagridType;

    /**
     * Decoder entries linked to this record. Each DatagridDecoder points back through its own
     * datagrid field, so the two sides form a cycle when both are filled.
     */
    private List<DatagridDecoder> datagridDecoders;

    private Integer productId;

    private Integer codermeterEncoderSn;

    private Integer contentType;

    /**
     * Raw payload bytes, stored and returned by reference. getDataText decodes only the first
     * dataLen bytes.
     */
    private byte[] data;

    private Integer dataLen;

    /**
     * Selects the charset in getDataText: 0 means UTF-8, 2 means GB18030, and any other value
     * gives null text.
     */
    private Integer encoding;

    private Integer fec;

    private Integer rsa;

    private Integer printDpi;

    private Integer contentOneLength;

    private Integer contentTwoLength;

    private Integer codeMode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandOwnerName() {
        return brandOwnerName;
    }

    public void setBrandOwnerName(String brandOwnerName) {
        this.brandOwnerName = brandOwnerName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Integer getDataLen() {
        return dataLen;
    }

    public void setDataLen(Integer dataLen) {
        this.dataLen = dataLen;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getCodeMode() {
        return codeMode;
    }

    public void setCodeMode(Integer codeMode) {
        this.codeMode = codeMode;
    }

    public Integer getFec() {
        return fec;
    }

    public void setFec(Integer fec) {
        this.fec = fec;
    }

    public Integer getRsa() {
        return rsa;
    }

    public void setRsa(Integer rsa) {
        this.rsa = rsa;
    }

    public Integer getPrintDpi() {
        return printDpi;
    }

    public void setPrintDpi(Integer printDpi) {
        this.printDpi = printDpi;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getContentOneLength() {
        return contentOneLength;
    }

    public void setContentOneLength(Integer contentOneLength) {
        this.contentOneLength = contentOneLength;
    }

    public Integer getContentTwoLength() {
        return contentTwoLength;
    }

    public void setContentTwoLength(Integer contentTwoLength) {
        this.contentTwoLength = contentTwoLength;
    }

    public Integer getEncoding() {
        return encoding;
    }

    public void setEncoding(Integer encoding) {
        this.encoding = encoding;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public Integer getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Integer serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }


    public Integer getCodermeterEncoderSn() {
        return codermeterEncoderSn;
    }

    public void setCodermeterEncoderSn(Integer codermeterEncoderSn) {
        this.codermeterEncoderSn = codermeterEncoderSn;
    }

    public Integer getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(Integer licenseType) {
        this.licenseType = licenseType;
    }

    public DatagridType getDatagridType() {
        return datagridType;
    }

    public void setDatagridType(DatagridType datagridType) {
        this.datagridType = datagridType;
    }

    public List<DatagridDecoder> getDatagridDecoders() {
        return datagridDecoders;
    }

    public void setDatagridDecoders(List<DatagridDecoder> datagridDecoders) {
        this.datagridDecoders = datagridDecoders;
    }

    /**
     * Returns null when data is null. Otherwise encoding and dataLen are unboxed, so either one
     * being null throws NullPointerException, and dataLen must lie between 0 and data.length or
     * the String constructor throws. For example, a 10-byte array with dataLen 4 and encoding 0
     * decodes only the first 4 bytes as UTF-8. The checked exception is declared because the
     * charsets are named by string.
     */
    public String getDataText() throws UnsupportedEncodingException {
        if (this.data==null)
            return null;

        if (this.encoding==0) {
            return new String(this.data, 0, dataLen, "UTF-8");
        }
        else if(this.encoding==2){
            return new String(this.data, 0, dataLen, "GB18030");
        }
        else
            return null;
    }

    /**
     * Stores the text in dataText, which getDataText never reads. A value set here does not change
     * what getDataText returns.
     */
    public void setDataText(String dataText) {
        this.dataText = dataText;
    }
}
