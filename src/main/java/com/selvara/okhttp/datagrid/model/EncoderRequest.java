/*
 * A mutable request body for the encode calls, holding the text to encode plus options that start
 * from fixed defaults, so a caller needs to set only data and whatever differs. data and name
 * start as null. Each other field starts at a set value, with useLogo at Java's default of false.
 */
package com.selvara.okhttp.datagrid.model;

public class EncoderRequest {

    private String data  ;

    private String name  ;

    /**
     * Defaults to 8 unless setCodeType is called, whereas DecoderRequest defaults its codeType to
     * 0.
     */
    private int codeType = 8;

    private int fec = 0;

    private int codeMode = 0;

    private int printDpi = 600;

    /**
     *  是否使用水印
     */
    private boolean useLogo ;

    private int contentType = 1;

    /**
     * 文本编码方式
     */
    public int encoding = 2;

    /**
     * 是否进行加密
     */
    private boolean rsa = false;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getPrintDpi() {
        return printDpi;
    }

    public void setPrintDpi(int printDpi) {
        this.printDpi = printDpi;
    }

    public boolean getUseLogo() {
        return useLogo;
    }

    public void setUseLogo(boolean useLogo) {
        this.useLogo = useLogo;
    }

    /**
     * Returns the same value as getUseLogo, since both accessors read the one field.
     */
    public boolean isUseLogo() {
        return useLogo;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * The field itself is public, so callers may also change it directly, bypassing setEncoding.
     * It starts at 2.
     */
    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public boolean isRsa() {
        return rsa;
    }

    public void setRsa(boolean rsa) {
        this.rsa = rsa;
    }
}
