/*
 * Serializable message that carries a byte array, a face token string, a NanoGrid decoder response
 * and a flag for a camera id change. Each field is read and written only through its own
 * accessors.
 */
package com.selvara.eventbus.message;

import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;

import java.io.Serializable;

public class S2iFaceResultMessage implements Serializable {
    /**
     * The setter stores the array reference without copying it, so a caller that changes its array
     * afterwards also changes this message's data.
     */
    private byte[] data;
    private String faceToken;
    private NanogridDecodersResponseModel nanogridDecoderDto;
    /**
     * Defaults to false, so a message stays marked as unchanged unless setCameraChanged(true) is
     * called.
     */
    private boolean cameraChanged; // camera id change

    public boolean isCameraChanged() {
        return cameraChanged;
    }

    public void setCameraChanged(boolean cameraChanged) {
        this.cameraChanged = cameraChanged;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public NanogridDecodersResponseModel getNanogridDecoderDto() {
        return nanogridDecoderDto;
    }

    public void setNanogridDecoderDto(NanogridDecodersResponseModel nanogridDecoderDto) {
        this.nanogridDecoderDto = nanogridDecoderDto;
    }

}
