/*
 * Holds the combined result of a datagrid decode for an ID card: the decoder data, the card, face
 * feature data and a verification record. Both datagrid clients name this class in their post
 * calls. It is a plain bean with no constructor logic or checks, and every field stays null until
 * its setter is called.
 */
package com.selvara.okhttp.idcards.model;

import com.selvara.okhttp.arcsoft.model.FaceFeatureData;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;

/**
 * @ClassName: IdCardDatagridDecoder
 * @Description: 身份证二维码解码信息
 *
 */
public class IdCardDatagridDecoder {

    private DatagridDecoder datagridDecoder;
    private IdCard idCard;
    /**
     * Typed as the base FaceFeatureData, not the IdCardFaceFeatureData subclass.
     */
    private FaceFeatureData faceFeatureData;
    private IdCardRecord idCardRecord;

    public DatagridDecoder getDatagridDecoder() {
        return datagridDecoder;
    }

    public void setDatagridDecoder(DatagridDecoder datagridDecoder) {
        this.datagridDecoder = datagridDecoder;
    }

    public IdCard getIdCard() {
        return idCard;
    }

    public void setIdCard(IdCard idCard) {
        this.idCard = idCard;
    }

    public FaceFeatureData getFaceFeatureData() {
        return faceFeatureData;
    }

    public void setFaceFeatureData(FaceFeatureData faceFeatureData) {
        this.faceFeatureData = faceFeatureData;
    }

    public IdCardRecord getIdCardRecord() {
        return idCardRecord;
    }

    public void setIdCardRecord(IdCardRecord idCardRecord) {
        this.idCardRecord = idCardRecord;
    }
}
