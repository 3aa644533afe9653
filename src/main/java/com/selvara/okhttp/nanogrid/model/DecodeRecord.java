/*
 * A serializable record that holds the decode count and message for one decoder id, with its list
 * of DecodeInfo entries.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class DecodeRecord implements Serializable {
    private int id;
    private long nanogridDecoderId;
    private int decodeCount;
    private String decodeMessage;
    /**
     * Java serialization of a record also needs this list and each of its elements to be
     * serializable.
     */
    private List<DecodeInfo> decodeInfos;
}
