/*
 * Runs a cloud-backed code scan. initClient starts client initialization, and its onSuccess and
 * onFailure callbacks mark init as done, save the returned config and report to the module's init
 * interface. detect then checks each camera frame against init state, client config, a skip-camera
 * flag, an in-flight upload flag and GPS. It crops and analyses the frame through OpenCVUtils, and
 * when the analysis reaches state 9 it uploads the resized image as base64. The upload callback
 * posts the decode result to the main handler, forwards it to the result interface and clears the
 * in-flight flag.
 */
package com.selvara.activity.ScanMode;

import com.S2i.s2i.R;
import com.selvara.callback.S2iClientInitBase;
import com.selvara.callback.S2iClientInitResult;
import com.selvara.callback.S2iParam;
import com.selvara.main.S2iClientManager;
import com.selvara.main.SelvaRaModule;
import com.selvara.net.ClientInitNewRequest;
import com.selvara.net.ClientInitSaver;
import com.selvara.net.DecodeRequest;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.MainHandler;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.Objects;

public class S2iCloudScanMode implements HttpClientCallback {

    protected static final String TAG = S2iCloudScanMode.class.getSimpleName();
    /**
     * Built once in the static block; the constructor is private, so every caller of getInstance
     * shares the same cached params and canDetect flag.
     */
    private static final S2iCloudScanMode instance;
    static OpenCVUtils openCvUtils = new OpenCVUtils();
    /**
     * Static and false at class load, so detect answers UN_INIT until initClient has run and one
     * of its callbacks has fired.
     */
    private static boolean initDone;

    static {
        instance = new S2iCloudScanMode();
    }

    /**
     * detect returns ordinal(), not code, so callers depend on the constructor having rewritten
     * ordinal.
     */
    public enum ENUM_DETECT_RESULT {
        ENUM_DETECT_FAILURE("ENUM_DETECT_FAILURE", -1),
        ENUM_DETECT_NOT_ALLOW("ENUM_DETECT_NOT_ALLOW", 0),
        ENUM_DETECT_SUCCESS("ENUM_DETECT_SUCCESS", 1),
        ENUM_DETECT_NETWORKING("ENUM_DETECT_NETWORKING", 2),
        ENUM_DETECT_UN_INIT("ENUM_DETECT_UN_INIT", 3),
        ENUM_DETECT_NONE_GPS("ENUM_DETECT_NONE_GPS", 4),
        ;

        int code;
        String label;

        /**
         * Uses reflection to overwrite the inherited ordinal and name fields with code and label,
         * so ENUM_DETECT_FAILURE.ordinal() gives -1 rather than 0. If reflection throws, the stack
         * trace is printed and ordinal keeps its declared position, so ENUM_DETECT_UN_INIT would
         * give 4 instead of 3.
         */
        ENUM_DETECT_RESULT(String label, int code){
            this.code = code;
            this.label = label;
            try {
                Field ordinal = Objects.requireNonNull(ENUM_DETECT_RESULT.class.getSuperclass()).getDeclaredField("ordinal");
                ordinal.setAccessible(true);
                ordinal.set(this,code);
                ordinal.setAccessible(false);
                Field name = ENUM_DETECT_RESULT.class.getSuperclass().getDeclaredField("name");
                name.setAccessible(true);
                name.set(this,label);
                name.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private S2iCloudScanMode() {
    }

    public static S2iCloudScanMode getInstance() {
        return instance;
    }

    private SlaviDetectResult detectResult;
    private OpenCVDetectParam detectParam;

    /**
     * Cleared when an upload starts and set again when the upload fails or its result has been
     * handled. This keeps at most one decode request in flight.
     */
    private boolean canDetect = true;

    public void initClient() {
        initDone = false;

        ClientInitNewRequest clientInitNewRequest = new ClientInitNewRequest();
        // Passes this as the callback, so the outcome arrives in onSuccess or onFailure below.
        clientInitNewRequest.doClientInit(this, false);
    }


    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam param = Constants.getOpenCvDefaultParam();
        // A configured default counts only if min_sharpness is non-zero; otherwise the fixed
        // values below are used.
        if (param == null || 0 == param.min_sharpness) {
            param = new OpenCVDetectParam();
            param.border_size = Constants.getS2iPicBorder();
            param.max_brightness = 240;
            param.max_size_ratio = 1.5f;
            param.min_brightness = 30;
            param.max_reflection = 50;
            param.min_size_ratio = 0.8f;
            param.rescale_factor = 0.01f;
            param.min_sharpness = 200;
            param.resize_width = Constants.getS2iPicWidth();
            param.resize_height = Constants.getS2iPicHeight();
            param.auto_zoom = 0.8f;
            param.focus_length = 0;

            param.is_auto_zoomed = 1;
        }
        // These five fields are written on whichever object was chosen, configured or new, so they
        // are always zero in the result.
        param.double_pixel = 0;
        param.image_color = 0;
        param.validate_size_ratio = 0;
        param.detect_rotate = 0;
        param.detect_block = 0;
        return param;
    }

    /**
     * 失败回调
     */
    @Override
    public void onFailure(int errorCode, String error) {
        // Set even on failure, so detect moves past UN_INIT and stops at the client-config check
        // instead.
        initDone = true;

        try{
            S2iClientInitBase base = new S2iClientInitBase();
            base.setResult(0);
            SelvaRaModule.s2iClientInitInterface.onS2iClientInitError(base);
            return;
        }catch (Exception e)
        {
            // 业务层未设置回调
            ToastUtil.showToast(S2iClientManager.ThisApplication.getResources().getString(R.string.s2i_client_callback_not_set_exception_android));
        }


    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(Object mClientInit) {
        initDone = true;

        ClientinitResponseModel mClientInitModel = (ClientinitResponseModel) mClientInit;

        // Reads both camera features through getUniqueDevice().getDevice() with no null checks, so
        // a response lacking either part throws here, before the config is saved.
        Constants.isCameraUploaded(mClientInitModel.getUniqueDevice().getDevice().getCamera1Feature()
                , mClientInitModel.getUniqueDevice().getDevice().getCamera2Feature());

        ClientInitSaver clientInitSaver = new ClientInitSaver();
        clientInitSaver.saveClientInit(mClientInitModel);

        try {
            S2iParam mS2iParam = new S2iParam();

            mS2iParam.setFocusFrameHeight(Constants.getFocusBoxHeight());
            mS2iParam.setFocusFrameWidth(Constants.getFocusBoxWidth());

            mS2iParam.setPreviewImageHeight(Constants.getS2iPreviewHeight());
            mS2iParam.setPreviewImageWidth(Constants.getS2iPreviewWidth());

            mS2iParam.setTakePic(Constants.isTakePic());
            mS2iParam.setCameraId(Constants.getCameraId());

            // Every value here is read back from Constants after saveClientInit, so this setup has
            // to run after the save.
            mS2iParam.setCamera2Api(Constants.getCameraVersion());

            // 如果用户设置过变焦,则传递
            mS2iParam.setZoom(Constants.getOpenCvDefaultParam() != null ? Constants.getOpenCvConfigZoom() : 1f);

            S2iClientInitResult mS2iClientInit = new S2iClientInitResult();
            mS2iClientInit.setResult(1);
            mS2iClientInit.setS2iParam(mS2iParam);

            // Result 1 marks success; onFailure reports result 0 to the error method instead.
            SelvaRaModule.s2iClientInitInterface.onS2iClientInit(mS2iClientInit);
        } catch (Exception e) {
            // 业务层未设置回调
            ToastUtil.showToast(S2iClientManager.ThisApplication.getResources().getString(R.string.s2i_client_callback_not_set_exception_android));
            RLog.i("S2iCodeModule", "ErrorCode:0005");
        }
    }

    /**
     * 解析二维码
     *
     * @param data       照片数据
     * @param length     数据长度
     * @param height     高度
     * @param type       图像类型
     *
     * @return 状态码
     */
    public int detect(byte[] data, int length, int height, int type, boolean isRelease) {

        // 判断初始化是否完成
        if (!initDone)
            return ENUM_DETECT_RESULT.ENUM_DETECT_UN_INIT.ordinal();

        // 判断是否解析
        if (null == S2iClientManager.mClientInit
                || null == S2iClientManager.mClientInit.getSoftware())
            return ENUM_DETECT_RESULT.ENUM_DETECT_NOT_ALLOW.ordinal();

        // Frames are analysed only when isSkipCamera is true; otherwise they are rejected with
        // NOT_ALLOW.
        if (!Constants.isSkipCamera())
            return ENUM_DETECT_RESULT.ENUM_DETECT_NOT_ALLOW.ordinal();

        // 判断网络状态
        if (!canDetect)
            return ENUM_DETECT_RESULT.ENUM_DETECT_NETWORKING.ordinal();

        // GPS判断
        if (GlobInfo.isNotValidGps())
            return ENUM_DETECT_RESULT.ENUM_DETECT_NONE_GPS.ordinal();

        // Both objects are created lazily on the first allowed frame and reused for all later
        // frames.
        if (null == detectResult)
            detectResult = new SlaviDetectResult();

        if (null == detectParam)
            detectParam = createDetectParam();

        Rect cropAreaRect = new Rect();
        // Fills cropAreaRect as an out parameter; only the returned cropRect is used below, to
        // build the Slavi params.
        Rect cropRect = openCvUtils.getCropArea(height, length, GlobInfo.M_NSCREENHEIGHT, Constants.getFocusBoxWidth(), Constants.getS2iPicBorder(), Constants.getS2iPicWidth(), cropAreaRect);

        // Overwritten on every call, so a focus_length from createDetectParam never reaches the
        // detector.
        detectParam.focus_length = -1; // 不使用对焦
        OpenCVDetectResult openCvResult = new OpenCVDetectResult();
        SlaviDetectParam slaviDetectParam = Constants.getSlaviDetectParam(cropRect);
        if (isRelease) {
            slaviDetectParam.image_rotate = 1;
        }else{
            slaviDetectParam.image_rotate = 0;
        }

        // For type 8 the full buffer length is passed; for any other type the length argument is
        // passed.
        int cropSize = type == 8 ? data.length : length;
        // One byte per pixel of the resize size; for example, 300 by 300 gives a 90000-byte
        // buffer, which the native call fills and the base64 step reads.
        byte[] resultData = new byte[slaviDetectParam.resize_width * slaviDetectParam.resize_height];

        openCvUtils.s2iOpencvSlaviDetect(
                data, cropSize, height, type,
                slaviDetectParam, detectResult, detectParam, openCvResult, resultData,"");

        // Only detect state 9 with a device UUID leads to an upload; every other outcome is
        // reported as FAILURE.
        if (detectResult.detectState == 9
                && GlobInfo.getUUID(S2iClientManager.ThisApplication, false) != null) {
            String base64 = openCvUtils.convertImagePixelBase64(
                    resultData, slaviDetectParam.resize_width, slaviDetectParam.resize_height,
                    Constants.getJpegCompress(), 0);
            // SUCCESS means the image was sent, not that a code was decoded; the decode result
            // arrives later through nanogridCallback.
            sendDetectImage(base64, detectResult);
            return ENUM_DETECT_RESULT.ENUM_DETECT_SUCCESS.ordinal();
        } else {
            return ENUM_DETECT_RESULT.ENUM_DETECT_FAILURE.ordinal();
        }
    }

    /**
     * 上传二维码图片
     */
    protected void sendDetectImage(String base64, SlaviDetectResult detectResult) {

        if (base64 != null) {
            // Cleared before the request goes out, so frames arriving during the upload return
            // NETWORKING.
            canDetect = false;
            DecodeRequest decodeRequest = new DecodeRequest(base64, detectResult, 1);
            decodeRequest.decodeByNanogrid(decodeRequest, nanogridCallback);
        }
    }

    HttpClientCallbackForAndroid nanogridCallback = new HttpClientCallbackForAndroid(){

        @Override
        public void onSuccess(Object tag, Object o) {
            // The cast expects the decode request to deliver a NanogridDecodersResponseModel.
            handleResponse(tag, (NanogridDecodersResponseModel) o);
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // On failure nothing reaches the result interface; canDetect is reset so the next
            // frame can try again.
            RLog.e(TAG, "onError=" + errorCode);
            GlobInfo.recordErrorMessage(errorCode, error);
            // 重置状态
            canDetect = true;
        }

        public void handleResponse(Object tag, NanogridDecodersResponseModel nanogridDecodersResponseModel) {
            // The result is handled on the main handler's thread, and canDetect is reset only
            // after the result interface has been called.
            MainHandler.getInstance().post(() -> {
                handleNanogridResult(nanogridDecodersResponseModel);
                // 重置状态
                canDetect = true;
            });
        }
    };

    /**
     * 解析结果回调
     */
    private void handleNanogridResult(NanogridDecodersResponseModel resultModel) {
        try {
            // Only codes 2 and 0 reach the business layer; any other code is dropped, though
            // canDetect is still reset by the caller.
            switch (resultModel.getResultCode()) {
                case 2:
                    SelvaRaModule.selvaRaResultInterface.onSelvaRaResult(Constants.getSuccessS2iResult(resultModel));
                    break;
                case 0:
                    SelvaRaModule.selvaRaResultInterface.onSelvaRaError(Constants.getFailS2iResult());
                    break;
            }
        } catch (Exception e) {
            // 业务层未设置回调
            ToastUtil.showToast(S2iClientManager.ThisApplication.getResources().getString(R.string.s2i_uvc_callback_not_set_exception_android));
            RLog.i("S2iCodeModule", "ErrorCode:0005");
        }
    }
}
