/*
 * Bundles one capture's results: a base64 image string, a thumbnail base64 string, the QR text and
 * code type, a Float list, two detection results and flags for a taken picture and for showing a
 * failure. The constructor sets every field at once and only getters follow, so no field can be
 * replaced later; the list and result objects are kept by reference, so changes made to them
 * elsewhere still show.
 */
package com.selvara.bean;

import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectResult;

import java.util.List;

public class S2iUploadInfo
{
    private String base64StrUpload;
    private int codeType;
    private OpenCVDetectResult openCVDetectResult;
    private boolean isShowFailResult;
    private List<Float> evList;
    private SlaviDetectResult s2iSlaviDetect;
    private boolean takenPicture;
    private String qrCodeText;
    private String thumbnailImageBase64;


    /**
     * Parameter order differs from field order: s2iSlaviDetect comes second and codeType follows
     * qrCodeText, so positional calls must follow this signature, not the field list.
     */
    public S2iUploadInfo(String base64StrUpload, SlaviDetectResult s2iSlaviDetect, List<Float> evList,
            OpenCVDetectResult openCVDetectResult, boolean takenPicture, String qrCodeText, int codeType,
            boolean isShowFailResult, String thumbnailImageBase64)
    {
        this.base64StrUpload = base64StrUpload;
        this.s2iSlaviDetect = s2iSlaviDetect;
        this.evList = evList;
        this.openCVDetectResult = openCVDetectResult;
        this.takenPicture = takenPicture;
        this.qrCodeText = qrCodeText;
        this.codeType = codeType;
        this.isShowFailResult = isShowFailResult;
        this.thumbnailImageBase64 = thumbnailImageBase64;
    }

    public String getBase64StrUpload()
    {
        return base64StrUpload;
    }

    public int getCodeType()
    {
        return codeType;
    }

    public List<Float> getEvList()
    {
        return evList;
    }

    public OpenCVDetectResult getOpenCVDetectResult()
    {
        return openCVDetectResult;
    }

    public String getQrCodeText()
    {
        return qrCodeText;
    }

    public SlaviDetectResult getS2iSlaviDetect()
    {
        return s2iSlaviDetect;
    }

    public String getThumbnailImageBase64()
    {
        return thumbnailImageBase64;
    }

    public boolean isShowFailResult()
    {
        return isShowFailResult;
    }

    public boolean isTakenPicture()
    {
        return takenPicture;
    }
}
