/*
 * Packages one scan frame for server-side decoding: it holds the base64 image, the detector
 * results and the camera settings, and flattens them, together with device, location and version
 * data, into a request model. Callers construct it, may add the OpenCV result and QR text through
 * the setters, then call decodeByNanogrid or decodeByDatagrid. Each of these gets an HTTP client
 * from the inherited helper, stores it in the inherited nanogridHttpClient field and hands the
 * model over. Both paths share buildDecodeModel, which reads global state from GlobInfo, Constants
 * and S2iClientManager at send time rather than at construction.
 */
package com.selvara.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.datagrid.model.DatagridDecodersRequestModel;
import com.selvara.okhttp.nanogrid.NanogridHttpClient;
import com.selvara.okhttp.nanogrid.model.NanoGridQRRequestModel;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersRequestModel;
import com.selvara.okhttp.nanogrid.model.ShootingMode;
import com.selvara.okhttp.nanogrid.model.SoftwareVersion;
import com.selvara.okhttp.nanogrid.model.UniqueDevice;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.NumberUtil;
import com.selvara.util.RLog;

import java.util.List;
import java.util.Locale;

public class DecodeRequest extends AbsVolleyNewPostRequest {
    /**
     * Capture time supplied by the caller; it is exposed through getTimestamp and is not placed in
     * the request model.
     */
    private long timestamp;
    private final String base64String;
    private final SlaviDetectResult slaviResult;
    private final int shootingModeId;
    private OpenCVDetectResult opencvResult;
    private float focusLength;
    /**
     * Read by position in describeDetection: element 0 is printed as Light and element 1 as
     * EVLevel.
     */
    private List lightLevels;
    private String qrCodeId;
    /**
     * codeType and oversampling are set only by the eleven-argument constructor and are used only
     * on the Datagrid path; every other constructor leaves them at 0.
     */
    private int zoom, frameWidth, codeType, oversampling;
    private String qrcodeText;
    private boolean lowPercentUpload;
    private String thumbnailImageBase64;
    private int userCustomZoom;

    /**
     * Minimal form: focus length, zoom, frame width and user zoom stay 0, and lightLevels and
     * qrCodeId stay null, so buildDecodeModel sends zeros and skips the QR sub-model.
     */
    public DecodeRequest(String base64String, SlaviDetectResult slaviResult, int shootingModeId) {
        this.base64String = base64String;
        this.slaviResult = slaviResult;
        this.shootingModeId = shootingModeId;
    }

    public DecodeRequest(String base64String, SlaviDetectResult slaviResult, int shootingModeId, float focusLength,
                         long timestamp, List lightLevels, String qrCodeId, int zoom, int frameWidth) {
        this.base64String = base64String;
        this.slaviResult = slaviResult;
        this.shootingModeId = shootingModeId;
        this.focusLength = focusLength;
        this.timestamp = timestamp;
        this.lightLevels = lightLevels;
        this.qrCodeId = qrCodeId;
        this.zoom = zoom;
        this.frameWidth = frameWidth;

    }

    public String getBase64String() {
        return base64String;
    }

    public void setOpencvResult(OpenCVDetectResult opencvResult) {
        this.opencvResult = opencvResult;
    }

    public void setQrcodeText(String qrcodeText) {
        this.qrcodeText = qrcodeText;
    }

    /**
     * Adds the thumbnail and the user zoom; a negative userCustomZoom is later sent as 0.
     */
    public DecodeRequest(String base64String, SlaviDetectResult slaviResult, int shootingModeId, float focusLength,
                         long timestamp, List lightLevels, String qrCodeId, int zoom, int frameWidth, boolean lowPercentUpload, String thumbnailImageBase64, int userCustomZoom) {
        this.base64String = base64String;
        this.slaviResult = slaviResult;
        this.shootingModeId = shootingModeId;
        this.focusLength = focusLength;
        this.timestamp = timestamp;
        this.lightLevels = lightLevels;
        this.qrCodeId = qrCodeId;
        this.zoom = zoom;
        this.frameWidth = frameWidth;
        this.lowPercentUpload = lowPercentUpload;
        this.thumbnailImageBase64 = thumbnailImageBase64;
        this.userCustomZoom = userCustomZoom;

    }

    /**
     * Sets codeType and oversampling, which decodeByDatagrid copies onto its model after
     * conversion.
     */
    public DecodeRequest(String base64String, SlaviDetectResult slaviResult, int shootingModeId, float focusLength,
                         long timestamp, List lightLevels, String qrCodeId, int zoom, int frameWidth, int codeType, int oversampling) {
        this.base64String = base64String;
        this.slaviResult = slaviResult;
        this.shootingModeId = shootingModeId;
        this.focusLength = focusLength;
        this.timestamp = timestamp;
        this.lightLevels = lightLevels;
        this.qrCodeId = qrCodeId;
        this.zoom = zoom;
        this.frameWidth = frameWidth;
        this.codeType = codeType;
        this.oversampling = oversampling;
    }

    /**
     * 信号函数产生算法检测结果，用于debug
     */
    public String describeDetection() {

        StringBuilder sb = new StringBuilder();
        // The branch follows the global Constants.isDetectShape flag. When the flag is set, the
        // shape values come from opencvResult, which has to have been supplied through
        // setOpencvResult first; otherwise every value comes from slaviResult.
        if (Constants.isDetectShape()) {
            sb.append("sharp : ").append(opencvResult.sharpness);
            sb.append(" symbol_size : ").append(opencvResult.symbol_size);
            sb.append(" reflection: ").append(opencvResult.reflection_diff).append("\n brightness : ");
            sb.append(opencvResult.brightness);
            sb.append(" valid_size : ").append(opencvResult.valid_size);
            // Rescale factors are rounded to two decimals for display only; buildDecodeModel sends
            // the unrounded value.
            sb.append(" rescale: ").append(NumberUtil.keepDecimalPlaces(opencvResult.rescale_factor, 2)).append("\n");

            if (Constants.getOpencvDetectMseq()) { // 是否检测mseq
                sb.append(" m1_x: ").append(slaviResult.mseq_x1);
                sb.append(" m2_x: ").append(slaviResult.mseq_x2);
                sb.append(" m1: ").append(slaviResult.mseq_x1_intensitive);
                sb.append(" m2: ").append(slaviResult.mseq_x2_intensitive);
                sb.append(" snr1: ").append(slaviResult.mseq_x1_snr);
                sb.append(" snr2: ").append(slaviResult.mseq_x2_snr);
            }

        } else {
            sb.append("dist_bw: ").append(slaviResult.dist_bw);
            sb.append(" brightness: ").append(slaviResult.brightness);
            sb.append(" sharpness: ").append(slaviResult.sharpness);
            sb.append(" m1: ").append(slaviResult.mseq_x1_intensitive);
            sb.append(" m2: ").append(slaviResult.mseq_x2_intensitive);
            sb.append(" snr1: ").append(slaviResult.mseq_x1_snr);
            sb.append(" snr2: ").append(slaviResult.mseq_x2_snr)
            .append(" rescale_factor: ") .append(NumberUtil.keepDecimalPlaces(slaviResult.rescale_factor, 2));
        }

        // Appended in both branches; this is the raw stored focus length, not the tenth that
        // buildDecodeModel sends as the top-level field.
        sb.append(" focusLength: ").append(focusLength);
        sb.append(" color channel: ").append(slaviResult.detected_color_channel);
        // Light readings are printed only when a list was passed to a constructor, and that list
        // needs at least two elements.
        if (null != lightLevels) {
            sb.append(" Light: ").append(lightLevels.get(0));
            sb.append(" EVLevel: ").append(lightLevels.get(1));
        }


        return  sb.toString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * DataGrid解码
     */
    public void decodeByDatagrid(DecodeRequest decodeRequest,
                                 HttpClientCallbackForAndroid httpClientCallback) {
        // The client built for this callback is kept in the inherited field so that
        // getNanogridHttpClient can return it afterwards.
        nanogridHttpClient = getNanogridHttpClient(httpClientCallback);

        // Converts the Nanogrid model to the Datagrid type by serialising it to JSON and parsing
        // it back with Gson, so only fields whose JSON names match carry over. If buildDecodeModel
        // returned null, Gson writes "null" and parses it back to null, so the codeType and
        // oversampling step is skipped and null reaches the client.
        DatagridDecodersRequestModel decodersRequestModel = new Gson().fromJson(
                new Gson().toJson(buildDecodeModel()), DatagridDecodersRequestModel.class);
        if (decodersRequestModel != null) {
            decodersRequestModel.setCodeType(codeType);
            decodersRequestModel.setOversampling(oversampling);
        }

        // The client receives the decodeRequest argument, not necessarily this instance.
        nanogridHttpClient.datagridDecode(decodersRequestModel, decodeRequest);
    }

    /**
     * NanoGrid 解码
     */
    public void decodeByNanogrid(DecodeRequest decodeRequest, HttpClientCallbackForAndroid httpClientCallback) {
        // Uses the client overload that takes an extra int argument, unlike the Datagrid path.
        nanogridHttpClient = getNanogridHttpClient(httpClientCallback, 300000);

        NanogridDecodersRequestModel decodersRequestModel = buildDecodeModel();
        nanogridHttpClient.nanoGridDecodersForAndroid(decodeRequest, decodersRequestModel);
    }

    @Override
    public NanogridHttpClient getNanogridHttpClient() {
        return nanogridHttpClient;
    }

    /**
     * Builds the model from this request's fields and from global state. Any exception in the
     * steps below is logged and turns the result into null, so callers must expect null.
     */
    private NanogridDecodersRequestModel buildDecodeModel() {
        try {
            NanogridDecodersRequestModel decodersRequestModel = new NanogridDecodersRequestModel();
            // Coordinates are sent only when both lie in range; a longitude of 200 or a latitude
            // of -95 leaves both unset, so neither value is sent.
            if (GlobInfo.getLongitude() <= 180 && GlobInfo.getLongitude() >= -180 &&
                    GlobInfo.getLatitude() <= 90 && GlobInfo.getLatitude() >= -90) {
                decodersRequestModel.setLatitude(GlobInfo.getLatitude());
                decodersRequestModel.setLongitude(GlobInfo.getLongitude());
            }
            if (!TextUtils.isEmpty(qrCodeId)) {
                NanoGridQRRequestModel qrRequestModel = new NanoGridQRRequestModel();
                qrRequestModel.setId(qrCodeId);
                decodersRequestModel.setQrCodeDecode(qrRequestModel);
            }

            // Address parts are copied only once a location has been resolved; otherwise they stay
            // unset.
            if (null != S2iClientManager.getInstance().getS2iLocation()) {
                decodersRequestModel.setCity(S2iClientManager.getInstance().getS2iLocation().getCity());
                decodersRequestModel.setCountry(S2iClientManager.getInstance().getS2iLocation().getCountry());
                decodersRequestModel.setProvince(S2iClientManager.getInstance().getS2iLocation().getProvince());
                decodersRequestModel.setAddress(S2iClientManager.getInstance().getS2iLocation().getAddress());
                decodersRequestModel.setDistrict(S2iClientManager.getInstance().getS2iLocation().getDistrict());
            }
            // Reports the fixed module version string, the host app's version name and code, and
            // the software value from the client init configuration.
            SoftwareVersion softwareVersion = new SoftwareVersion();
            softwareVersion.setSelvaraModuleVersion("5.13.0");
            softwareVersion.setVersion(GlobInfo.getNativeVersionName(S2iClientManager.ThisApplication));
            softwareVersion.setVersionCode(GlobInfo.getNativeVersionCode(S2iClientManager.ThisApplication));
            softwareVersion.setSoftware(S2iClientManager.mClientInit.getSoftware());
            decodersRequestModel.setSoftwareVersion(softwareVersion);

            ShootingMode shootingMode = new ShootingMode();
            shootingMode.setId(shootingModeId);
            decodersRequestModel.setShootingMode(shootingMode);

            UniqueDevice uniqueDevice =new UniqueDevice();
            uniqueDevice.setUdid(GlobInfo.getUUID(S2iClientManager.ThisApplication,false));
            uniqueDevice.setDevice(S2iClientManager.mClientInit.getUniqueDevice().getDevice());
            decodersRequestModel.setUniqueDevice(uniqueDevice);

            // The top-level focus length is sent as a tenth of the stored value, so 45 becomes
            // 4.5; the OpenCV block below sends the raw 45.
            decodersRequestModel.setFocusLength(this.focusLength / 10f);

            decodersRequestModel.setZoom(this.zoom);

            decodersRequestModel.setFrameWidth(this.frameWidth);

            // Detector values are added only when a Slavi result was given. Its version is joined
            // from three number fields, so 3, 2 and 1 become "3.2.1".
            if(slaviResult!=null){
                decodersRequestModel.setSlaviDetectedColorChannel(this.slaviResult.detected_color_channel);
                decodersRequestModel.setSlaviX1(this.slaviResult.x1);
                decodersRequestModel.setSlaviY1(this.slaviResult.y1);
                decodersRequestModel.setSlaviX2(this.slaviResult.x2);
                decodersRequestModel.setSlaviY2(this.slaviResult.y2);

                decodersRequestModel.setDistanceBlackWhite(this.slaviResult.dist_bw);
                decodersRequestModel.setBrightness(this.slaviResult.brightness);
                decodersRequestModel.setSharpness(this.slaviResult.sharpness);

                decodersRequestModel.setLeftIntensitive(this.slaviResult.mseq_x1_intensitive);
                decodersRequestModel.setRightIntensitive(this.slaviResult.mseq_x2_intensitive);

                decodersRequestModel.setLeftSignalNoiseRate(this.slaviResult.mseq_x1_snr);
                decodersRequestModel.setRightSignalNoiseRate(this.slaviResult.mseq_x2_snr);

                decodersRequestModel.setFirstRescaleFactor(this.slaviResult.rescale_factor_first);
                decodersRequestModel.setRescaleFactor(this.slaviResult.rescale_factor);
                decodersRequestModel.setS2iSymbolSize(this.slaviResult.symbol_size);
                decodersRequestModel.setS2iDetectVersion(this.slaviResult.major_version+"."+
                        this.slaviResult.minor_version+"."+this.slaviResult.revision_number);
                decodersRequestModel.setDetectedState(this.slaviResult.detectState);
            }

            // This block runs only when setOpencvResult was called with a non-null value.
            if(opencvResult != null){
                decodersRequestModel.setOpencvX(this.opencvResult.x);
                decodersRequestModel.setOpencvY(this.opencvResult.y);
                decodersRequestModel.setOpencvWidth(this.opencvResult.width);
                decodersRequestModel.setOpencvHeight(this.opencvResult.height);
                decodersRequestModel.setOpencvValidSize(this.opencvResult.valid_size);
                decodersRequestModel.setOpencvSharpness(this.opencvResult.sharpness);
                decodersRequestModel.setOpencvDar(this.opencvResult.dar);
                decodersRequestModel.setOpencvSymbolSize(this.opencvResult.symbol_size);
                decodersRequestModel.setOpencvReflectionDiff(this.opencvResult.reflection_diff);
                decodersRequestModel.setOpencvBrightness(this.opencvResult.brightness);
                decodersRequestModel.setOpencvRescaleFactor(this.opencvResult.rescale_factor);
                decodersRequestModel.setOpencvFocusLength(this.focusLength);
                // Frame width and zoom in this block come from the global OpenCV defaults, not
                // from this request's frameWidth and zoom; both fall back to 0 when no default
                // parameters are set.
                decodersRequestModel.setOpencvFrameWidth(Constants.getOpenCvDefaultParam() == null ? 0 : Constants.getOpenCvDefaultParam().frame_width);
                decodersRequestModel.setOpencvZoom(Constants.getOpenCvDefaultParam() == null ? 0 : Constants.getOpenCvConfigZoom());
                decodersRequestModel.setRotateDegree(this.opencvResult.rotate_degree);
                decodersRequestModel.setS2iOpencvVersion(this.opencvResult.major_version+"."+
                        this.opencvResult.minor_version+"."+this.opencvResult.revision_number);
                // Formatted with the device's default locale, so the decimal separator may be a
                // comma on some devices.
                String motionBlurValue = String.format(Locale.getDefault(), "v:%1f h:%2f o:%3f", opencvResult.motion_v, opencvResult.motion_h,
                        opencvResult.motion_blur_rate);
                decodersRequestModel.setMotionBlurValue(motionBlurValue);
            }

            decodersRequestModel.setBase64String(base64String);
            decodersRequestModel.setDebug(GlobInfo.isDebug());
            decodersRequestModel.setQrcodeText(qrcodeText);
            decodersRequestModel.setCameraId(GlobInfo.getConfigValue("camera_id", 0));
            // The DPI config value is parsed as an integer, with the Constants DPI as the
            // fallback. A stored non-numeric value throws NumberFormatException, which the catch
            // below turns into a null model.
            decodersRequestModel.setClientShootingDpi(Integer.parseInt(GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()))));
            // True only when an OpenCV result exists and its flag equals exactly 1.
            decodersRequestModel.setLowPercentUpload(opencvResult != null && opencvResult.is_90_upload == 1); // 当前图像是否是经过90%压缩上传
            decodersRequestModel.setSelvaraModuleVersion("5.13.0"); // aar sdk版本号
            decodersRequestModel.setThumbnailImageBase64(thumbnailImageBase64);
            // Negative values are clamped, so -1 is sent as 0.
            decodersRequestModel.setUserCustomZoom(Math.max(userCustomZoom, 0));
            return  decodersRequestModel;
        } catch (Exception e) {
            RLog.e("LNet", "解码接口e" + e);
            return null;
        }
    }
}
