/*
 * Shows and edits detection thresholds, stores them in GlobInfo, and can upload the full device
 * config to the server. onCreate binds the editable fields and the read-only fields from an
 * inflated stub, then populateViews fills them from GlobInfo and Constants and starts a background
 * query that sets isMultiDevice. Save checks the numbers and writes them to GlobInfo only. Upload
 * checks them, fills the DeviceConfig from Constants, asks the server which devices use that
 * config, and then uploads. On success it stores the values locally and, when several devices
 * share the config, links this device to the new one.
 */
package com.selvara.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.main.S2iClientManager;
import com.selvara.net.DeviceConfigRequest;
import com.selvara.net.DeviceConfigUploadRequest;
import com.selvara.net.DeviceUpdateRequest;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.Device;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class S2iDetectSettingActivity extends AbsBaseActivity {
    private EditText sharpness;//清晰度阈值
    private EditText reflection;//反光值
    private EditText cameraId;//摄像头ID
    /**
     * Filled with the same min SNR as mseSnr, but neither saveSettings nor uploadConfig reads it.
     */
    private EditText snr;//预留项，暂时显示最小信噪比
    private EditText minIntensitive;//最小能量值
    private EditText mseSnr;//最小信噪比

    //不可编辑项
    private TextView focusBoxWidthView;//预览矩形框宽度
    private TextView deviceZoomView;//设备默认缩放
    private TextView previewWidthView;//预览尺寸宽度
    private TextView previewHeightView;//预览尺寸高度
    private TextView cameraTypeView;//camera类型
    private TextView focusModeView;//focusMode
    private TextView scanTypeView;//scanType；
    /**
     * True when more than one device uses the current config; false by default. It is written by
     * the query callbacks in populateViews and uploadConfig and read only in the upload success
     * callback.
     */
    private boolean isMultiDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2i_activity_detect_setting);

        setCustomTitle("detect参数阈值设置");
        enableBackBtn();

        //可编辑项
        sharpness = findViewById(R.id.et_dist);//清晰度
        reflection = findViewById(R.id.et_sharpness);//反光值
        cameraId = findViewById(R.id.et_intensitive); //摄像头ID
        snr = findViewById(R.id.et_snr);//预留snr项
        minIntensitive = findViewById(R.id.et_loupe_max);//目前用作最小能量值
        mseSnr = findViewById(R.id.et_loupe_min);//目前用作最小信噪比


        // Inflating replaces the stub with its layout. The read-only views and the save and upload
        // buttons live there, so they must be looked up through uneditableDetect after this call.
        ConstraintLayout uneditableDetect = (ConstraintLayout) ((ViewStub) findViewById(R.id.vs_uneditable_detect)).inflate();

        //不可编辑项
        focusBoxWidthView = uneditableDetect.findViewById(R.id.tv_focus_num);//预览矩形框宽度
        deviceZoomView = uneditableDetect.findViewById(R.id.tv_zoom_num);//设备默认缩放
        previewWidthView = uneditableDetect.findViewById(R.id.tv_preview_width_num);//preWidth
        previewHeightView = uneditableDetect.findViewById(R.id.tv_preview_height_num);//preHeight
        cameraTypeView = uneditableDetect.findViewById(R.id.tv_camera_type);//摄像头类型
        focusModeView = uneditableDetect.findViewById(R.id.tv_focus_mode_type);//对焦模式
        scanTypeView = uneditableDetect.findViewById(R.id.tv_scan_type);//扫描方式(拍照/视频流)

        //按钮
        Button uploadBtn = uneditableDetect.findViewById(R.id.device_config_upload);
        Button saveBtn = uneditableDetect.findViewById(R.id.device_config_save);

        TextView resetBtn = findViewById(R.id.navigation_text_right);
        // parseColor throws IllegalArgumentException if the stored title color string is not a
        // valid color.
        resetBtn.setTextColor(Color.parseColor(GlobInfo.getTitleTextColor(S2iDetectSettingActivity.this)));
        resetBtn.setVisibility(View.VISIBLE);
        // Reads every view field, so it must stay after all the findViewById lookups above or it
        // would hit null views.
        populateViews();   //数据填充
        resetBtn.setText("重置");
        // Reset and upload are shown only when auto-login is on and the stored user name is
        // "sample_user". The VISIBLE set above is overridden here, and save is always visible.
        if (GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false)
                && "sample_user".equals(GlobInfo.getConfigValue(GlobInfo.USER_LOGIN_USER_NAME, ""))) {
            resetBtn.setVisibility(View.VISIBLE);
            uploadBtn.setVisibility(View.VISIBLE);
        } else {
            resetBtn.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.GONE);
        }

        uploadBtn.setOnClickListener(v -> uploadConfig());

        //点击保存
        saveBtn.setOnClickListener(v -> saveSettings());

        //点击重置
        resetBtn.setOnClickListener(v -> {
            // Reset applies at once, to the fields and to GlobInfo, without pressing save.
            resetToDefaults();
            ToastUtil.showToast("重置成功");
        });


        //处理沉浸式状态栏
        View content = findViewById(R.id.cl_root);
        // Only the top padding changes, to the status bar height. The other sides keep their
        // padding, and the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(content, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(view.getPaddingStart(), bars.top,
                        view.getPaddingEnd(), view.getPaddingBottom());
                return insets;
            }
        });
    }

    private void resetToDefaults() {
        sharpness.setText(String.valueOf(Constants.getOpenCvMinSharpness()));
        reflection.setText(String.valueOf(Constants.getOpenCvReflection()));
        cameraId.setText(String.valueOf(Constants.getCameraId()));
        // The int cast drops any fraction, so a min SNR of 12.8 shows as 12.
        snr.setText(String.valueOf((int) Constants.getMinSNR()));
        minIntensitive.setText(String.valueOf(Constants.getMinIntensitive()));
        mseSnr.setText(String.valueOf((int) Constants.getMinSNR()));

        // The globals reset here are not the same set the fields show: min distance and the LG
        // zoom range have no field, and sharpness comes from getMinSharpness rather than
        // getOpenCvMinSharpness.
        GlobInfo.setMinDistBW(Constants.getMinDistBW());
        GlobInfo.setMinSharpness(Constants.getMinSharpness());
        GlobInfo.setMinIntensitive(Constants.getMinIntensitive());
        GlobInfo.setMinSNR(Constants.getMinSNR());
        GlobInfo.setLGMaxZoom(Constants.getLGMaxZoom());
        GlobInfo.setLGMinZoom(Constants.getLGMinZoom());
    }

    /**
     * 校验并在本地保存可编辑项
     */
    private void saveSettings() {
        // Empty or non-numeric text is rejected with a toast. Of the numbers, only zero is
        // rejected, so negative numbers pass.
        int inputEtSharpness, inputEtReflection, inputEtCameraId, inputEtMinIntensitive, inputEtMseSnr;
        // The first field that fails to parse aborts the whole save. parseInt rejects blank text,
        // decimals such as "1.5" and values outside the int range.
        try {
            inputEtSharpness = Integer.parseInt(sharpness.getText().toString());
            inputEtReflection = Integer.parseInt(reflection.getText().toString());
            inputEtCameraId = Integer.parseInt(cameraId.getText().toString());
            inputEtMinIntensitive = Integer.parseInt(minIntensitive.getText().toString());
            inputEtMseSnr = Integer.parseInt(mseSnr.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入有效的数字");
            return;
        }
        if (inputEtSharpness == 0) {
            ToastUtil.showToast("清晰度不能为0");
            return;
        }
        if (inputEtReflection == 0) {
            ToastUtil.showToast("反光值不能为0");
            return;
        }
        if (inputEtMinIntensitive == 0) {
            ToastUtil.showToast("最小能量值不能为0");
            return;
        }
        if (inputEtMseSnr == 0) {
            ToastUtil.showToast("最小信噪比不能为0");
            return;
        }
        // Only the upper bound is checked, against the stored max_camera_number or 1 if it is
        // missing. With a max of 1, an input of 2 is rejected, while 0 and negative ids pass.
        if (inputEtCameraId > GlobInfo.getConfigValue("max_camera_number", 1)) {
            ToastUtil.showToast("无效的镜头");
            return;
        }

        // The four thresholds go straight into static GlobInfo fields. Only the camera id goes
        // through setConfigValue.
        GlobInfo.S2I_OPENCV_REFLECTION_MAX = inputEtReflection;
        GlobInfo.S2I_OPENCV_SHARPNESS = inputEtSharpness;
        GlobInfo.S2i_M1_RANGE = inputEtMinIntensitive;
        GlobInfo.S2I_MSEQSNR = inputEtMseSnr;
        GlobInfo.setConfigValue(GlobInfo.S2I_CAMERA_ID, inputEtCameraId);
        ToastUtil.showToast("保存成功");
    }

    /**
     * Nothing is sent unless every field parses and passes the checks and a DeviceConfig exists.
     * The config object is modified before the network calls, so those changes remain on it even
     * if the upload fails.
     */
    private void uploadConfig() {
        int inputEtSharpness, inputEtReflection, inputEtCameraId, inputEtMseSnr, inputEtminIntensitive;
        int frameWidth, defaultZoom, inputPreviewWidth, inputPreviewHeight;
        try {
            inputEtSharpness = Integer.parseInt(sharpness.getText().toString());
            inputEtReflection = Integer.parseInt(reflection.getText().toString());
            inputEtCameraId = Integer.parseInt(cameraId.getText().toString());
            inputEtMseSnr = Integer.parseInt(mseSnr.getText().toString());
            inputEtminIntensitive = Integer.parseInt(minIntensitive.getText().toString());

            // The read-only views are parsed too, so non-numeric text there stops the upload with
            // the same toast as bad user input.
            frameWidth = Integer.parseInt(focusBoxWidthView.getText().toString());
            defaultZoom = Integer.parseInt(deviceZoomView.getText().toString());

            inputPreviewWidth = Integer.parseInt(previewWidthView.getText().toString());
            inputPreviewHeight = Integer.parseInt(previewHeightView.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入有效的数字");
            return;
        }

        if (inputEtReflection == 0) {
            ToastUtil.showToast("反光值不能为0");
            return;
        }
        if (inputEtSharpness == 0) {
            ToastUtil.showToast("清晰度不能为0");
            return;
        }
        if (inputEtMseSnr == 0) {
            ToastUtil.showToast("最小信噪比不能为0");
            return;
        }
        if (inputEtminIntensitive == 0) {
            ToastUtil.showToast("最小能量值不能为0");
            return;
        }
        if (inputEtCameraId > GlobInfo.getConfigValue("max_camera_number", 2)) {
            ToastUtil.showToast("摄像头无效");
            return;
        }

        // If no config has been loaded, the upload stops here and nothing is queued.
        final DeviceConfig deviceConfigInfo = Constants.getDeviceConfigInfo();
        if (deviceConfigInfo == null) {
            ToastUtil.showToast("配置为空");
            return;
        }

        // The id is captured before it may be cleared, so the device query below asks about the
        // config as it was. With id 1, the object goes up with id 0 while the query still uses 1.
        final long originalConfigId = deviceConfigInfo.getId();
        // Config id 1 gets the same treatment as a config shared by several devices: id 0 and the
        // device type as its name.
        if (deviceConfigInfo.getId() == 1) {
            deviceConfigInfo.setId((long) 0);
            deviceConfigInfo.setName(Constants.getDeviceType());
        }

        deviceConfigInfo.setExposureValue(BigDecimal.valueOf(0.0));

        deviceConfigInfo.setOpencvFrameWidth(frameWidth);
        deviceConfigInfo.setOpencvMinSharpness(inputEtSharpness);
        deviceConfigInfo.setOpencvZoom(defaultZoom);
        deviceConfigInfo.setOpencvMaxReflection(inputEtReflection);
        // The value typed in minIntensitive goes to setMinIntensitive, and the one in mseSnr goes
        // to setMinSNR. onSuccess stores them locally with the same pairing, so change both places
        // together.
        deviceConfigInfo.setMinIntensitive(inputEtminIntensitive);
        deviceConfigInfo.setMinSNR(BigDecimal.valueOf(inputEtMseSnr));
        deviceConfigInfo.setCameraId(inputEtCameraId);

        // Fixed values, not taken from the screen, overwrite whatever the config held for these
        // OpenCV settings and the zoom range below.
        deviceConfigInfo.setOpencvAutoZoom(0.7f);
        deviceConfigInfo.setOpencvBorderSize(104);
        deviceConfigInfo.setOpencvMaxBrightness(250);
        deviceConfigInfo.setOpencvMaxSizeRatio(1.5f);
        deviceConfigInfo.setOpencvMinBrightness(50);
        deviceConfigInfo.setOpencvMinSizeRatio(0.75f);
        deviceConfigInfo.setOpencvRescaleFactor(0.015f);
        deviceConfigInfo.setOpencvResizeHeight(640);
        deviceConfigInfo.setOpencvResizeWidth(640);

        deviceConfigInfo.setMaxZoom(BigDecimal.valueOf(100));
        deviceConfigInfo.setMinZoom(BigDecimal.valueOf(0));
        // Preview size is written only when both Constants sizes are nonzero; otherwise the config
        // keeps its own values, even though the views were parsed above.
        if (Constants.getS2iPreviewWidth() != 0 && Constants.getS2iPreviewHeight() != 0) {
            deviceConfigInfo.setPreviewSizeHeight(inputPreviewHeight);
            deviceConfigInfo.setPreviewSizeWidth(inputPreviewWidth);
        }

        deviceConfigInfo.setTakePic(GlobInfo.getConfigValue("takePic", Constants.isTakePic()));
        deviceConfigInfo.setFocusMode(GlobInfo.getConfigValue("focusMode", Constants.getFocuseMode()));
        // The disable-decode flag receives the cameraVersion setting, the same flag populateViews
        // shows as Camera2 or Camera1.
        deviceConfigInfo.setDisableDecode(GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion()));

        DeviceConfigUploadRequest uploadRequest = new DeviceConfigUploadRequest(deviceConfigInfo);
        // The request is queued here but is sent only when the device query's callback calls
        // uploadDeviceConfig.
        S2iClientManager.runningRequestQueue.add(uploadRequest);
        HttpClientCallback uploadCallback = new HttpClientCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showToast("uploadDeviceConfig success");
                // Local values are written only after the server accepts the upload; on failure
                // GlobInfo stays unchanged. The values are captured from the parse above, not
                // reread from the fields.
                GlobInfo.setMinIntensitive(inputEtminIntensitive);
                GlobInfo.setMinSNR(inputEtMseSnr);
                GlobInfo.setLocalOpenCvSharpness(inputEtSharpness);
                GlobInfo.setLocalOpenCvReflectionMax(inputEtReflection);
                GlobInfo.setCameraId(inputEtCameraId);
                GlobInfo.setConfigValue("isUploadConfig", true);

                // isMultiDevice is set by the device-list query below before this upload starts;
                // if that query fails, it keeps the value set in populateViews.
                if (isMultiDevice) {
                    //多台设备共用配置时，将当前设备关联到新上传的配置
                    DeviceConfig newConfig = (DeviceConfig) data;
                    // The device object from Constants is changed in place, then sent so the
                    // server links it to the new config.
                    Device updateDevice = Constants.getDevice();
                    updateDevice.setDeviceConfig(newConfig);

                    DeviceUpdateRequest change2NewConfigRequest = new DeviceUpdateRequest(updateDevice);
                    S2iClientManager.runningRequestQueue.add(change2NewConfigRequest);
                    change2NewConfigRequest.updateDevice(new HttpClientCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            ToastUtil.showToast("关联设备失败：" + code + "。\n请手动在后台进行设备关联。");
                        }

                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("UpdateDeviceRequest success");
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast("uploadDeviceConfig fail");
            }
        };


        //查询使用该配置的设备，多于一台时作为新配置上传
        DeviceConfigRequest deviceConfigRequest = new DeviceConfigRequest();
        S2iClientManager.runningRequestQueue.add(deviceConfigRequest);
        // This query runs before the upload. Its callback recomputes isMultiDevice and then sends
        // the upload once, with the callback above.
        deviceConfigRequest.requestDevicesByConfig((int) originalConfigId, new HttpClientCallback() {
            public void onDeviceListLoaded(List deviceList) {
                // An empty list or a single device keeps the config's current id, so the upload
                // overwrites that config.
                if (deviceList.size() > 1) {
                    isMultiDevice = true;
                    // When more than one device shares this config, the id is cleared the same
                    // way, so the upload goes up as a separate config.
                    deviceConfigInfo.setId((long) 0);
                    deviceConfigInfo.setName(Constants.getDeviceType());
                } else {
                    isMultiDevice = false;
                }
                uploadRequest.uploadDeviceConfig(uploadCallback);

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast("读取设备列表失败，无法创建新设备");
                // A failed lookup does not block the upload: it still goes up with the id set
                // above and the current isMultiDevice.
                uploadRequest.uploadDeviceConfig(uploadCallback);
            }

            @Override
            public void onSuccess(Object data) {
                onDeviceListLoaded((List) data);
            }
        });
    }


    /**
     * Fills every view from GlobInfo, falling back to Constants for the read-only ones, then
     * starts an asynchronous check of how many devices share the config.
     */
    private void populateViews() {
        //可编辑项
        sharpness.setText(String.valueOf(GlobInfo.getLocalOpenCvSharpness()));//清晰度
        reflection.setText(String.valueOf(GlobInfo.getLocalOpenCvReflectionMax()));//反光值
        cameraId.setText(String.valueOf(GlobInfo.getLocalCameraId()));//摄像头
        snr.setText(String.valueOf((int) GlobInfo.getMinSNR()));//预留snr项
        minIntensitive.setText(String.valueOf(GlobInfo.getMinIntensitive()));//目前用作最小能量值
        mseSnr.setText(String.valueOf((int) GlobInfo.getMinSNR()));//目前用作最小信噪比
        focusBoxWidthView.setText(String.valueOf(Constants.getFocusBoxWidth()));//预览矩形框宽度
        deviceZoomView.setText(String.valueOf(Constants.getDeviceDefaultZoom()));//设备默认缩放
        // The stored size has the form "WxH", so "1280x720" shows 1280 and 720. A value without an
        // "x" would make the index 1 lookup throw.
        String currentPreviewSize = GlobInfo.getConfigValue("currentPreviewSize", Constants.getS2iPreviewWidth() + "x" + Constants.getS2iPreviewHeight());
        previewWidthView.setText(currentPreviewSize.split("x")[0]);
        previewHeightView.setText((currentPreviewSize.split("x")[1]));
        cameraTypeView.setText(GlobInfo.getConfigValue("cameraVersion", Constants.getCameraVersion()) ? "Camera2" : "Camera1");

        // Any focus mode other than the continuous constant is shown as timed focus.
        focusModeView.setText(GlobInfo.getConfigValue("focusMode", Constants.getFocuseMode()) == Constants.FOCUSEMODE_CONTINUOUS ?
                "AFC" : "定时对焦");

        scanTypeView.setText(GlobInfo.getConfigValue("takePic", Constants.isTakePic()) ? "拍照" : "视频流");

        // Without a loaded config there is nothing to query, so the device is treated as not
        // shared.
        if (Constants.getDeviceConfigInfo() == null) {
            isMultiDevice = false;
            return;
        }

        // Unlike the upload's query, this request is not added to runningRequestQueue. Its answer
        // arrives later, and a failure leaves isMultiDevice unchanged.
        new DeviceConfigRequest().requestDevicesByConfig((int) Constants.getDeviceConfigInfo().getId(), new HttpClientCallback() {
            public void onDeviceListLoaded(List deviceList) {
                isMultiDevice = deviceList.size() > 1;
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast("读取设备列表失败，无法创建新设备");
            }

            @Override
            public void onSuccess(Object data) {
                onDeviceListLoaded((List) data);
            }
        });

    }


}
