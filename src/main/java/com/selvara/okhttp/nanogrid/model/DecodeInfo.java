/*
 * Detail row linked to its decode record by recordId; an unset int id reads 0.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 解码记录的明细
 */
@Getter
@Setter
public class DecodeInfo implements Serializable {
    private int id;

    //所属解码记录id
    private int recordId;
}
