/*
 * Serializable value holder for camera id, focus frame size, zoom, preview image size and two
 * flags. Every accessor reads or writes its field directly with no check or conversion, so an
 * unset value stays 0, 0.0 or false.
 */
package com.selvara.callback;

import java.io.Serializable;

/**
 * 扫描码接收参数类，初始化之后，返回客户端使用
 */
public class S2iParam implements Serializable{
    /**
     * No field is transient, so all eight are written when an instance is serialized.
     */
    private int cameraId;
    /**
     * The focus frame sizes are floats, unlike the int preview image sizes below.
     */
    private float focusFrameWidth;
    private float focusFrameHeight;
    private float zoom;
    private int previewImageWidth;
    private int previewImageHeight;
    private boolean isTakePic;
    private boolean camera2Api;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * 获取聚焦框的宽度
     * @return 聚焦框的宽度
     */
    public float getFocusFrameWidth() {
        return focusFrameWidth;
    }

    public void setFocusFrameWidth(float focusFrameWidth) {
        this.focusFrameWidth = focusFrameWidth;
    }

    public float getFocusFrameHeight() {
        return focusFrameHeight;
    }

    public void setFocusFrameHeight(float focusFrameHeight) {
        this.focusFrameHeight = focusFrameHeight;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public int getPreviewImageWidth() {
        return previewImageWidth;
    }

    public void setPreviewImageWidth(int previewImageWidth) {
        this.previewImageWidth = previewImageWidth;
    }

    public int getPreviewImageHeight() {
        return previewImageHeight;
    }

    public void setPreviewImageHeight(int previewImageHeight) {
        this.previewImageHeight = previewImageHeight;
    }

    public boolean isTakePic() {
        return isTakePic;
    }

    /**
     * Writes the isTakePic field; the pair isTakePic and setTakePic follows the JavaBeans naming
     * for a boolean property.
     */
    public void setTakePic(boolean takePic) {
        isTakePic = takePic;
    }

    public boolean isCamera2Api() {
        return camera2Api;
    }

    public void setCamera2Api(boolean camera2Api) {
        this.camera2Api = camera2Api;
    }
}
