/*
 * Holds one mutable datagrid record on top of BaseEntity: its product link, names, raw data and
 * length, image paths, and integer encoding settings such as mode, fec, rsa and print dpi. It also
 * carries serial and licensing values, its type, and its decoders.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class Datagrid extends BaseEntity{

    private Integer productId;
    private DatagridProduct datagridProduct;
    private String name;
    private String brandOwnerName;
    private byte[] data;
    private Integer dataLen;
    private String logoPath;
    private String imagePath;

    private Integer codeMode;
    private Integer fec;
    private Integer rsa;
    private Integer printDpi;
    private Integer contentType;
    private Integer contentOneLength;
    private Integer contentTwoLength;
    private Integer encoding;
    //序列号码授权类型
    private Integer licenseType;

    /**
     * A primitive long, so it reads 0 rather than null when never set, unlike the Integer fields.
     */
    private long timestamp;
    private Integer clientId;
    private Integer serialNumber;
    private long codermeterEncoderSn;

    private DatagridType datagridType;
    /**
     * Lists the decoders tied to this datagrid, and each DatagridDecoder holds a datagrid
     * reference of its own.
     */
    private List<DatagridDecoder> datagridDecoders;
    private String dataText;
}
