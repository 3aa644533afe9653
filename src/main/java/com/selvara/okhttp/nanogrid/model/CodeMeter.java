/*
 * Holds a mutable CodeMeter record on top of BaseEntity: client and product ids, a serial-number
 * range, per-product boolean flags, config and logo byte arrays, and the creator. The creator's
 * display name comes from the linked User when one is set. Lombok writes most accessors, but
 * userMode and userName are adjusted by hand.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import java.sql.Timestamp;

@Getter
@Setter
public class CodeMeter extends BaseEntity {
    private Long companyId;
    private Integer clientId;
    private Integer productId;
    private String codemeterSN;
    /**
     * Lombok generates only a setter for this field, so userMode can be written but has no public
     * getter.
     */
    @Getter(AccessLevel.NONE)
    private Integer userMode;
    private Timestamp expireTime;
    private Integer serialNumberBegin;
    private Integer serialNumberCount;

    //nanogrid解码器产品码
    private boolean nanogridDecoderProductCode;
    //nanogrid生成器产品码
    private boolean nanogridEncoderProductCode;
    //平台内的nanogrid编码器序列号
    private Integer nanogridEncoderCounterProductCode;
    //datagrid解码器产品码
    private boolean datagridDecoderProductCode;
    //datagrid生成器产品码
    private boolean datagridEncoderProductCode;
    //平台内的datagrid编码器序列号
    private Integer datagridEncoderCounterProductCode;

    private byte[] nanogridConfig;
    private byte[] datagridConfig;
    private byte[] logoData;

    private String remark;
    //creator
    private User user;

    /**
     * Returns the linked creator's username when user is set, and falls back to the stored
     * userName only when user is null.
     */
    public String getUserName() {
        if (null != user)
            return user.getUsername();
        return userName;
    }

    /**
     * Lombok generates no setter for this field, and the explicit getUserName above replaces its
     * getter.
     */
    @Setter(AccessLevel.NONE)
    private String userName;

}
