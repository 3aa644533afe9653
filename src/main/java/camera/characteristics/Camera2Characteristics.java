/*
 * Collects one camera's Camera2 capability values through plain setters and renders them as a
 * multi-line text report in toString. Each setter stores its argument as given, with no validation
 * or copying in this class. No getters are defined, so toString is the only way the values leave
 * the object. The report also adds the screen size read from GlobInfo at the moment toString runs,
 * so that part reflects the config at print time rather than when the setters were called.
 */
package camera.characteristics;

import android.util.Size;
import android.util.SizeF;

import com.selvara.util.GlobInfo;

public class Camera2Characteristics {

    private int hardwareLevel;
    /**
     * Boxed, so an unset value prints as null in the report instead of false.
     */
    private Boolean flash;
    private int cameraNumber;
    private int sensitivityLow;
    private int sensitivityUp;
    /**
     * Kept as ready-formatted text and printed verbatim; nothing here parses it.
     */
    private String exposureCompensationRange;
    private float minFocusDistance;
    private float digitalZoom;
    private Size[] jpegSizes;
    private Size[] yuvSizes;
    /**
     * These arrays hold raw integer constants, and the report prints the numbers themselves rather
     * than their names.
     */
    private int[] effects;
    private int[] imageFormats;
    private int[] sceneModes;
    private int[] autoFocusModes;
    private int[] autoExposureModes;
    private int[] capabilities;
    private int[] videoStabilizationModes;
    private int[] opticalStabilizationModes;
    /**
     * controlModes and imageFormats have no setter, so they stay null; toString checks for null
     * before reading them.
     */
    private int[] controlModes;
    private Size maxPictureSize;
    private SizeF sensorSize;
    private String cameraId;
    private boolean currentCamera;

    public void setCameraNumber(int cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public void setHardwareLevel(int hardwareLevel) {
        this.hardwareLevel = hardwareLevel;
    }

    public void setSensitivityUp(int sensitivityUp) {
        this.sensitivityUp = sensitivityUp;
    }

    public void setSensitivityLow(int sensitivityLow) {
        this.sensitivityLow = sensitivityLow;
    }

    public void setOpticalStabilizationModes(int[] opticalStabilizationModes) {
        this.opticalStabilizationModes = opticalStabilizationModes;
    }

    public void setSceneModes(int[] sceneModes) {
        this.sceneModes = sceneModes;
    }

    public void setVideoStabilizationModes(int[] videoStabilizationModes) {
        this.videoStabilizationModes = videoStabilizationModes;
    }

    public void setFlash(Boolean flash) {
        this.flash = flash;
    }

    public void setYuvSizes(Size[] yuvSizes) {
        this.yuvSizes = yuvSizes;
    }

    public void setCapabilities(int[] capabilities) {
        this.capabilities = capabilities;
    }

    public void setEffects(int[] effects) {
        this.effects = effects;
    }

    /**
     * Builds each list section by string concatenation, then joins them with the scalar fields
     * into one newline-separated block. jpegSizes, yuvSizes, effects, sceneModes, autoFocusModes,
     * autoExposureModes, capabilities, videoStabilizationModes, sensorSize and maxPictureSize are
     * read without a null check, so all of them must be set before this is called or a
     * NullPointerException is thrown; the optical stabilization, control mode and image format
     * arrays may be left null.
     */
    @Override
    public String toString(){
        String jpegInfo = "JPEG image sizes: ";
        // Each size becomes width-height plus a trailing space; for sizes 1920x1080 and 640x480
        // the line reads "JPEG image sizes: 1920-1080 640-480 ", and an empty array leaves just
        // the label.
        for (Size s:jpegSizes)
            jpegInfo = jpegInfo + s.getWidth() + "-" + s.getHeight() + " ";

        String yuvInfo = "YUV image sizes: ";
        for (Size s:yuvSizes)
            yuvInfo = yuvInfo + s.getWidth() + "-" + s.getHeight() + " ";

        String effectInfo = "Effects: ";
        for (int i:effects)
            effectInfo = effectInfo + i + " ";

        String sceneInfo = "Scene Modes: ";
        for (int i:sceneModes)
            sceneInfo = sceneInfo + i + " ";

        String focusInfo = "Auto Focus Modes: ";
        for (int i:autoFocusModes)
            focusInfo = focusInfo + i + " ";

        String exposureInfo = "Auto Exposure Modes: ";
        for (int i:autoExposureModes)
            exposureInfo = exposureInfo + i + " ";

        String capInfo = "Capabilities: ";
        for (int i:capabilities)
            capInfo = capInfo + i + " ";

        String videoInfo = "Video Stabilization Modes: ";
        for (int i:videoStabilizationModes)
            videoInfo = videoInfo + i + " ";

        String OISInfo = "Optical Stabilization Modes: ";
        // Null-checked, so an unset array prints only its label.
        if (opticalStabilizationModes != null){
            for (int i:opticalStabilizationModes)
                OISInfo = OISInfo + i + " ";
        }

        String controlModesInfo = "Control Modes: ";
        if (controlModes != null){
            for (int i:controlModes)
                controlModesInfo = controlModesInfo + i + " ";

        }

        String imageFormatInfo = "Image Formats: ";
        if(imageFormats != null){

            for (int i:imageFormats)
                imageFormatInfo = imageFormatInfo + i + " ";
        }

        // 0 is passed as the default value for each screen dimension.
        int ScreenWidth = GlobInfo.getConfigValue("ScreenWidth", 0);
        int ScreenHeight = GlobInfo.getConfigValue("ScreenHeight", 0);

        // Sizes print as width-height; the CameraId, currentCamera and ExposureCompensationRange
        // labels use a full-width colon, which any text matching on this output has to account
        // for.
        return "Camera2 API" + "\n"
                + "CameraId：" + cameraId + "\n"
                + "currentCamera：" + currentCamera + "\n"
                + "Hardware Level: " + hardwareLevel + "\n"
                + "Flash: " + flash + "\n"
                + "Camera Number: " + cameraNumber + "\n"
                + "Sensitivity low: " + sensitivityLow + "\n"
                + "Sensitivity up: " +  sensitivityUp + "\n"
                + "Min Focus Distance: " + minFocusDistance + "\n"
                + "Digital Zoom: " + digitalZoom + "\n"
                + "Sensor Size: " + sensorSize.getWidth() + "-" + sensorSize.getHeight() + "\n"
                + "Max Picture Size: " + maxPictureSize.getWidth() + "-" + maxPictureSize.getHeight() + "\n"
                + "ScreenSize: " + ScreenWidth + "-" + ScreenHeight + "\n"
                + jpegInfo + "\n"
                + yuvInfo + "\n"
                + effectInfo + "\n"
                + sceneInfo + "\n"
                + focusInfo + "\n"
                + exposureInfo + "\n"
                + capInfo + "\n"
                + videoInfo + "\n"
                + OISInfo + "\n"
                + controlModesInfo + "\n"
                + "ExposureCompensationRange：" + exposureCompensationRange + "\n"
                ;
    }

    public void setJpegSizes(Size[] jpegSizes) {
        this.jpegSizes = jpegSizes;
    }

    public void setAutoFocusModes(int[] autoFocusModes) {
        this.autoFocusModes = autoFocusModes;
    }

    public void setAutoExposureModes(int[] autoExposureModes) {
        this.autoExposureModes = autoExposureModes;
    }

    public void setMinFocusDistance(float minFocusDistance) {
        this.minFocusDistance = minFocusDistance;
    }

    public void setSensorSize(SizeF sensorSize) {
        this.sensorSize = sensorSize;
    }

    public void setExposureCompensationRange(String exposureCompensationRange) {
        this.exposureCompensationRange = exposureCompensationRange;
    }

    public void setDigitalZoom(float digitalZoom) {
        this.digitalZoom = digitalZoom;
    }

    public void setMaxPictureSize(Size maxPictureSize) {
        this.maxPictureSize = maxPictureSize;
    }


    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCurrentCamera(boolean currentCamera) {
        this.currentCamera = currentCamera;
    }
}
