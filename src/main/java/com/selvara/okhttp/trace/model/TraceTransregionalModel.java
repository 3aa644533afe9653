/*
 * Serializable result of a cross-region check, an int code and a message, with Lombok accessors.
 */
package com.selvara.okhttp.trace.model;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 跨区检测结果
 */
@Getter
@Setter
public class TraceTransregionalModel implements Serializable {
    //0 为未跨区
    private int code;

    private String message;
}
