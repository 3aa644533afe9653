/*
 * Carries ID-card verification data both ways for the idcardVerify call, which uses this class as
 * the request body and as the class argument. Callers fill the inputs: nanogrid and datagrid
 * decoder data, a face image and OCR text. idCard and idCardRecord are left for setters. The
 * getters and setters only store and return references, with no checks or copies.
 */
package com.selvara.okhttp.idcards.model;

import com.selvara.okhttp.arcsoft.model.FaceImage;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.NanogridDecoder;

/**
 * 身份证信息(包含解码)
 *
 * @ClassName: IdCardDecoder
 * @Description: 身份证信息(包含解码)
 */
public class IdCardDecoder {
    private NanogridDecoder nanogridDecoder;
    private DatagridDecoder datagridDecoder;
    private IdCard idCard;
    private IdCardRecord idCardRecord;
    private FaceImage faceImage;//身份证图片信息
    private TextOcrDecoder textOcrDecoder;//ocr解码文字信息

    /**
     * Leaves every field null; a JSON library that needs a no-argument constructor can use it.
     */
    public IdCardDecoder() {
        super();
    }

    /**
     * Sets only the four input fields; idCard and idCardRecord stay null.
     */
    public IdCardDecoder(NanogridDecoder nanogridDecoder, DatagridDecoder datagridDecoder, FaceImage faceImage, TextOcrDecoder textOcrDecoder) {
        super();
        this.nanogridDecoder = nanogridDecoder;
        this.datagridDecoder = datagridDecoder;
        this.faceImage = faceImage;
        this.textOcrDecoder = textOcrDecoder;
    }

    public NanogridDecoder getNanogridDecoder() {
        return nanogridDecoder;
    }

    public void setNanogridDecoder(NanogridDecoder nanogridDecoder) {
        this.nanogridDecoder = nanogridDecoder;
    }

    public IdCard getIdCard() {
        return idCard;
    }

    public void setIdCard(IdCard idCard) {
        this.idCard = idCard;
    }

    public IdCardRecord getIdCardRecord() {
        return idCardRecord;
    }

    public void setIdCardRecord(IdCardRecord idCardRecord) {
        this.idCardRecord = idCardRecord;
    }

    public DatagridDecoder getDatagridDecoder() {
        return datagridDecoder;
    }

    public void setDatagridDecoder(DatagridDecoder datagridDecoder) {
        this.datagridDecoder = datagridDecoder;
    }

    public FaceImage getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(FaceImage faceImage) {
        this.faceImage = faceImage;
    }

    public TextOcrDecoder getTextOcrDecoder() {
        return textOcrDecoder;
    }

    public void setTextOcrDecoder(TextOcrDecoder textOcrDecoder) {
        this.textOcrDecoder = textOcrDecoder;
    }
}
