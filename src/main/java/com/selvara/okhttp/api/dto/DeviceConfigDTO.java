/*
 * Data holder for a device configuration whose settings are all strings; getDTO fills a new
 * instance from a positional row.
 */
package com.selvara.okhttp.api.dto;

import java.math.BigInteger;

public class DeviceConfigDTO extends BaseDTO {

    private String name;
    private String disableDecode;
    private String focusMode;
    private String takePic;
    private String slaviFrameWidth;
    private String slaviZoom;
    private String uploadFullImageThumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisableDecode() {
        return disableDecode;
    }

    public void setDisableDecode(String disableDecode) {
        this.disableDecode = disableDecode;
    }

    public String getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public String getTakePic() {
        return takePic;
    }

    public void setTakePic(String takePic) {
        this.takePic = takePic;
    }

    public String getSlaviFrameWidth() {
        return slaviFrameWidth;
    }

    public void setSlaviFrameWidth(String slaviFrameWidth) {
        this.slaviFrameWidth = slaviFrameWidth;
    }

    public String getSlaviZoom() {
        return slaviZoom;
    }

    public void setSlaviZoom(String slaviZoom) {
        this.slaviZoom = slaviZoom;
    }

    public String getUploadFullImageThumbnail() {
        return uploadFullImageThumbnail;
    }

    public void setUploadFullImageThumbnail(String uploadFullImageThumbnail) {
        this.uploadFullImageThumbnail = uploadFullImageThumbnail;
    }

    /**
     * Builds a new instance from an eight-column row in the order id, name, disableDecode,
     * focusMode, takePic, slaviFrameWidth, slaviZoom, uploadFullImageThumbnail, and leaves the
     * receiver unchanged. A shorter array throws ArrayIndexOutOfBoundsException. The cast to T is
     * unchecked, so a caller assigning the result to an unrelated type gets a ClassCastException.
     */
    @Override
    public <T> T getDTO(Object[] fields) {
        DeviceConfigDTO deviceConfigDTO = new DeviceConfigDTO();

        // Replaces nulls with empty strings inside the caller's array, so every later toString
        // succeeds. A null id becomes "" and then fails the BigInteger cast.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] == null) {
                fields[i] = "";
            }
        }
        // longValue keeps only the low 64 bits of an id beyond the long range.
        deviceConfigDTO.setId(((BigInteger) fields[0]).longValue());
        deviceConfigDTO.setName(fields[1].toString());
        deviceConfigDTO.setDisableDecode(fields[2].toString());
        deviceConfigDTO.setFocusMode(fields[3].toString());
        deviceConfigDTO.setTakePic(fields[4].toString());
        deviceConfigDTO.setSlaviFrameWidth(fields[5].toString());
        deviceConfigDTO.setSlaviZoom(fields[6].toString());
        deviceConfigDTO.setUploadFullImageThumbnail(fields[7].toString());
        return (T) deviceConfigDTO;
    }

}
