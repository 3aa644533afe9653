/*
 * Data holder for a record with a composed serial number, brand owner, data, timestamp and product
 * id and name. getDTO builds it from a nine-column positional row.
 */
package com.selvara.okhttp.api.dto;

import com.selvara.okhttp.utils.CommonUtils;

import java.math.BigInteger;

public class NanogridDTO extends BaseDTO {

    private String nanogridSerialNumber;
    private String brandOwnerName;
    private String data;
    private String timestamp;
    private String nanogridProductId;
    private String nanogridProductName;

    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public String getBrandOwnerName() {
        return brandOwnerName;
    }

    public void setBrandOwnerName(String brandOwnerName) {
        this.brandOwnerName = brandOwnerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNanogridProductId() {
        return nanogridProductId;
    }

    public void setNanogridProductId(String nanogridProductId) {
        this.nanogridProductId = nanogridProductId;
    }

    public String getNanogridProductName() {
        return nanogridProductName;
    }

    public void setNanogridProductName(String nanogridProductName) {
        this.nanogridProductName = nanogridProductName;
    }

    @Override
    public <T> T getDTO(Object[] values) {
        NanogridDTO nanogridDTO = new NanogridDTO();

        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        // Column 0 must be a BigInteger id. A null id was turned into "" above, so this cast fails
        // for it.
        nanogridDTO.setId(((BigInteger) values[0]).longValue());
        // The serial number joins columns 1 to 3, formatted by the inherited fourLength,
        // eightLength and fourLength formatters in that order. Any exception during formatting
        // leaves it as an empty string instead of failing the whole row.
        try {
            nanogridDTO.setNanogridSerialNumber(fourLength.format(values[1]) + eightLength.format(values[2]) + fourLength.format(values[3]));
        } catch (Exception e) {
            nanogridDTO.setNanogridSerialNumber("");
        }
        nanogridDTO.setBrandOwnerName(values[4].toString());
        nanogridDTO.setData(values[5].toString());
        // Column 6, or "" when it was null, goes through CommonUtils.date2TimeStamp, so this field
        // holds that helper's output rather than the raw column text.
        nanogridDTO.setTimestamp(CommonUtils.date2TimeStamp(values[6].toString(), null));
        // Columns 7 and 8 carry the product id and name, after the brand owner at column 4 and the
        // data at column 5.
        nanogridDTO.setNanogridProductId(values[7].toString());
        nanogridDTO.setNanogridProductName(values[8].toString());
        return (T) nanogridDTO;
    }

}
