/*
 * Holds Camera1 preview and capability details set through setters and formats them as a text
 * report. Preview and picture size lists arrive as pre-formatted strings, while focus and scene
 * modes arrive as raw Lists that toString walks.
 */
package camera.params;

import android.util.Size;

import java.util.List;

public class CameraParameters {

    private Size bestPreviewSize;
    private Size screenSize;
    private String previewFormat;
    private String previewSizes;
    private String pictureSizes;
    private String exposureCompensationRange;
    private int maxZoom;
    private boolean videoStabilizationSupported;
    /**
     * Raw List type; toString casts both to List<String>, so any non-String element throws
     * ClassCastException during formatting.
     */
    List sceneModes,focusModes;

    public void setBestPreviewSize(Size bestPreviewSize) {
        this.bestPreviewSize = bestPreviewSize;
    }

    public void setPictureSizes(String pictureSizes) {
        this.pictureSizes = pictureSizes;
    }

    public void setPreviewFormat(String previewFormat) {
        this.previewFormat = previewFormat;
    }

    public void setPreviewSizes(String previewSizes) {
        this.previewSizes = previewSizes;
    }

    /**
     * bestPreviewSize and screenSize are dereferenced without a null check, so both setters must
     * be called first; the mode lists may be null, and then only their label prints.
     */
    @Override
    public String toString(){

        // Each mode is followed by "; ", and the builder already starts with its label, which the
        // return line prefixes again: for focus modes [auto, macro] the output line is
        // "focusModes: focusModes: auto; macro; ".
        StringBuilder list1 = new StringBuilder("focusModes: ");
        if(focusModes != null)
            for (String i : (List<String>) focusModes)
                list1.append(i).append("; ");

        StringBuilder list2 = new StringBuilder("sceneModes: ");
        if(sceneModes != null)
            for (String i : (List<String>) sceneModes)
                list2.append(i).append("; ");

        return "Camera1 API" + "\n"
                + "Hardware Level: " + "\n"
                + "previewFormat: " + previewFormat + "\n"
                + "previewSizes: " + previewSizes + "\n"
                + "bestPreviewSize: " + bestPreviewSize.getWidth() + "-" + bestPreviewSize.getHeight() + "\n"
                + "ScreenSize: " + screenSize.getWidth() + "-" + screenSize.getHeight() + "\n"
                + "pictureSizes: " + pictureSizes + "\n"
                + "videoStabilizationSupported: " + videoStabilizationSupported + "\n"
                + "focusModes: " + list1 + "\n"
                + "maxZoom: " + maxZoom + "\n"
                + "sceneModes: " + list2 + "\n"
                + "ExposureCompensationRange：" + exposureCompensationRange;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setScreenSize(Size screenSize) {
        this.screenSize = screenSize;
    }

    public void setVideoStabilizationSupported(boolean videoStabilizationSupported) {
        this.videoStabilizationSupported = videoStabilizationSupported;
    }

    public void setSceneModes(List sceneModes) {
        this.sceneModes = sceneModes;
    }

    public void setFocusModes(List focusModes) {
        this.focusModes = focusModes;
    }

    public String getExposureCompensationRange() {
        return exposureCompensationRange;
    }

    public void setExposureCompensationRange(String exposureCompensationRange) {
        this.exposureCompensationRange = exposureCompensationRange;
    }
}
