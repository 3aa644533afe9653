/*
 * Holds one decoder entry: an int codeType, an image path, a base64String text, and a
 * back-reference to its Datagrid, which in turn lists its decoders. The accessors are plain, and
 * codeType reads 0 until set.
 */
package com.selvara.okhttp.api.pojo;

public class DatagridDecoder extends BasePojo{
    private int codeType;

    private String imagePath;

    private String base64String;

    private Datagrid datagrid;

    public Datagrid getDatagrid() {
        return datagrid;
    }

    public void setDatagrid(Datagrid datagrid) {
        this.datagrid = datagrid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
