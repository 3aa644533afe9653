/*
 * Extends the nanogrid decoders request with a code type and an oversampling value. Both are
 * primitive ints that read 0 until set, since Java zero-initialises fields.
 */
package com.selvara.okhttp.datagrid.model;

import com.selvara.okhttp.nanogrid.model.NanogridDecodersRequestModel;

public class DatagridDecodersRequestModel  extends NanogridDecodersRequestModel {

    private int codeType ;
    private int oversampling ;

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getOversampling() {
        return oversampling;
    }

    public void setOversampling(int oversampling) {
        this.oversampling = oversampling;
    }
}
