/*
 * Holds a mutable CodeMeter application on top of BaseEntity, with the same client, product,
 * serial-range and product-flag fields as CodeMeter plus a valid flag. Jackson reads the nested
 * user from JSON but leaves it out of JSON output. The creator is exposed on output only through
 * userName, which prefers the linked User's username.
 */
package com.selvara.okhttp.nanogrid.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import java.sql.Timestamp;

@Getter
@Setter
public class CodemeterApplication extends BaseEntity{
    private Long companyId;
    private Integer clientId;
    private Integer productId;
    private Timestamp expireTime;
    private String codemeterSN;
    private Integer userMode;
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

    /**
     * A primitive boolean, so a new instance starts as false until it is set.
     */
    private boolean valid;
    private String remark;
    private User user;

    /**
     * Resolves the creator name from user when it is present, otherwise from the userName field,
     * which has no setter.
     */
    public String getUserName(){
        if (null != user)
            return user.getUsername();
        return userName;
    }

    @Setter(AccessLevel.NONE)
    private String userName;

    /**
     * Jackson ignores this getter when writing JSON, so the nested User never appears in output
     * and only userName carries the creator's name.
     */
    @JsonIgnore
    public User getUser() {
        return user;
    }
    /**
     * Marking the setter as the JSON "user" property lets incoming JSON still fill the field even
     * though the getter is ignored.
     */
    @JsonProperty("user")
    public void setUser(User user) {
        this.user = user;
    }
}
