/*
 * Data holder for a product row: a composed serial number, company and user details, status,
 * expiry, size, favorate and downloaded values, and creation time, all stored as strings. getDTO
 * maps a sixteen-column row in full. getSelectDTO reads only the id and name, so it also accepts
 * two-column rows.
 */
package com.selvara.okhttp.api.dto;

import com.selvara.okhttp.utils.CommonUtils;

import java.math.BigInteger;

public class NanogridProductDTO extends BaseDTO {

    private String name;
    private String nanogridSerialNumber;
    private String nanogridSize;
    private String nanogridDownloaded;

    private String companyName;
    private String userId;
    private String username;
    private String fullname;
    private String nanogridProductStatusId;
    private String nanogridProductStatusName;

    /**
     * expireDate keeps the column's toString text unchanged, while createTime holds the output of
     * CommonUtils.date2TimeStamp.
     */
    private String expireDate;
    private String favorate;
    private String createTime;

    public String getNanogridSerialNumber() {
        return nanogridSerialNumber;
    }

    public void setNanogridSerialNumber(String nanogridSerialNumber) {
        this.nanogridSerialNumber = nanogridSerialNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getNanogridProductStatusId() {
        return nanogridProductStatusId;
    }

    public void setNanogridProductStatusId(String nanogridProductStatusId) {
        this.nanogridProductStatusId = nanogridProductStatusId;
    }

    public String getNanogridProductStatusName() {
        return nanogridProductStatusName;
    }

    public void setNanogridProductStatusName(String nanogridProductStatusName) {
        this.nanogridProductStatusName = nanogridProductStatusName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getNanogridSize() {
        return nanogridSize;
    }

    public void setNanogridSize(String nanogridSize) {
        this.nanogridSize = nanogridSize;
    }

    public String getFavorate() {
        return favorate;
    }

    public void setFavorate(String favorate) {
        this.favorate = favorate;
    }

    public String getNanogridDownloaded() {
        return nanogridDownloaded;
    }

    public void setNanogridDownloaded(String nanogridDownloaded) {
        this.nanogridDownloaded = nanogridDownloaded;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The array needs at least 16 entries, or ArrayIndexOutOfBoundsException is thrown; nulls are
     * first turned into "" in the caller's array. A new instance is returned through an unchecked
     * cast to T, so the caller's target type must accept NanogridProductDTO.
     */
    @Override
    public <T> T getDTO(Object[] values) {
        NanogridProductDTO nanogridProductDTO = new NanogridProductDTO();

        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        // A null id became "" above, and this cast then throws ClassCastException.
        nanogridProductDTO.setId(((BigInteger) values[0]).longValue());
        // The serial number is built from columns 1 to 3 using the inherited four-, eight- and
        // four-length formatters. Any formatting exception leaves it empty rather than aborting
        // the row.
        try {
            nanogridProductDTO.setNanogridSerialNumber(fourLength.format(values[1]) + eightLength.format(values[2]) + fourLength.format(values[3]));
        } catch (Exception e) {
            nanogridProductDTO.setNanogridSerialNumber("");
        }

        // Column order differs from field declaration order. Company name is column 4 and name is
        // column 5; the user and status values follow in columns 6 to 10, then expiry at 11, size
        // at 12, favorate at 13, downloaded at 14 and creation time at 15.
        nanogridProductDTO.setCompanyName(values[4].toString());
        nanogridProductDTO.setName(values[5].toString());
        nanogridProductDTO.setUserId(values[6].toString());
        nanogridProductDTO.setUsername(values[7].toString());
        nanogridProductDTO.setFullname(values[8].toString());
        nanogridProductDTO.setNanogridProductStatusId(values[9].toString());
        nanogridProductDTO.setNanogridProductStatusName(values[10].toString());

        nanogridProductDTO.setExpireDate(values[11].toString());
        nanogridProductDTO.setNanogridSize(values[12].toString());
        nanogridProductDTO.setFavorate(values[13].toString());
        nanogridProductDTO.setNanogridDownloaded(values[14].toString());
        nanogridProductDTO.setCreateTime(CommonUtils.date2TimeStamp(values[15].toString(), null));

        return (T) nanogridProductDTO;
    }

    /**
     * Lighter mapping that reads only columns 0 and 1, so a two-entry array is enough and every
     * other field stays null. Unlike getDTO, it returns NanogridProductDTO directly, but it still
     * rewrites nulls in the caller's array.
     */
    public NanogridProductDTO getSelectDTO(Object[] values) {
        NanogridProductDTO nanogridProductDTO = new NanogridProductDTO();

        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        nanogridProductDTO.setId(((BigInteger) values[0]).longValue());
        nanogridProductDTO.setName(values[1].toString());
        return nanogridProductDTO;
    }

}
