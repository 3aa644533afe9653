/*
 * Extends NanogridDecoder with datagrid image input, a code type, oversampling, a result and a
 * link to its Datagrid.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DatagridDecoder extends NanogridDecoder{
    private String imagePath;
    private String base64String;
    private int codeType;
    private Integer oversampling;
    private int result;
    private Datagrid datagrid;
}
