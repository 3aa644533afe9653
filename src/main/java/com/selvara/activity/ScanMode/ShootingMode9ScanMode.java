/*
 * Seal-code scan mode built on the macro mode. setupNavigation creates the seal scan view and
 * focus view, and initView adds them to the data layout at fixed positions. onResume then sizes
 * the focus box from the stored width, and the focus seek bar feeds width changes back through
 * onFocusWidthChanged. Detection settings for both detectors are overridden, with code type 25
 * shared between getSlaviDetectParam and the result sent to the host. The "seal_mode_flash" and
 * "seal_mode_zoom" config values steer torch and zoom in debug builds.
 */
package com.selvara.activity.ScanMode;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.S2i.s2i.R;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iHelpDetailActivity;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.camera.S2iSealModeView;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;
import com.selvara.view.scan.NavigationSettingView;
import com.selvara.view.scan.S2iSealScanModeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Seal-code scan mode built on the macro mode; it keeps the ripple hidden and turns the preview,
 * flash and focus change hooks into no-ops.
 */
public class ShootingMode9ScanMode extends ShootingMode1ScanMode {
    private static final String TAG = "m";

    public ShootingMode9ScanMode(ScanModeHost host, boolean showBack, CameraViewCallback activityCallback) {
        super(host, showBack, activityCallback);
        // Called before setupNavigation creates the views, so the overridden setRippleVisible and
        // the empty onPreviewChange run against a half-built mode.
        setRippleVisible(false);
        onPreviewChange(false);
    }

    @Override
    public void onResume() {
        // Does nothing until setupNavigation has created the seal scan view.
        if(scanView != null){
            int savedWidth = Constants.getSealFocusBoxWidth();
            // A stored width of zero or less falls back to 10, and the result is capped at the
            // screen width. For example, a stored 300 on a 1080-wide screen stays 300 and sets the
            // progress to 300/10 = 30; integer division turns 305 into 30 as well.
            int initialProgress = savedWidth > 0 ? savedWidth : 10;

            int initialWidth = GlobInfo.M_NSCREENWIDTH;
            initialWidth = Math.min(initialProgress, initialWidth);
            try {
                ((S2iSealScanModeView)scanView).setFocusProgress(initialWidth/10);
                GlobInfo.S2I_SEAL_FOCUS_WIDTH = initialWidth;
                ((S2iSealScanModeView)scanView).setFocusRightText(String.valueOf(initialWidth));
                focusView.postInvalidate();
            } catch (Exception e) {
                // Any exception from the cast or the view calls is only logged, and the remaining
                // steps in the try block are skipped.
                RLog.e(TAG, "setDebugFocusBoxSeekBar: boxseekbar is zero");
            }
        }
    }

    /**
     * The host toggles the torch; the stored flag and the icon follow the new state it returns.
     */
    final View.OnClickListener flashClickListener2 = view -> {
        RLog.i(TAG, "mFlash clicked");
        // The stored flag is what initNavigationButtons and resetCamera read in debug builds to
        // pick the torch state on the next setup.
        if (host.toggleTorch()) {
            GlobInfo.setConfigValue("seal_mode_flash", true);
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
        } else {
            GlobInfo.setConfigValue("seal_mode_flash", false);
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_close);
        }
        refreshButtonColor();
    };

    @Override
    public int getScanModeIndex() {
        return 9;
    }

    @Override
    public boolean[] prepareNavigation(){
        boolean[] need = super.prepareNavigation();

        // The torch is turned on at every navigation prepare, before the button flags are returned.
        activityCallback.turnTorchOn();

        // A null or empty array is returned unchanged; otherwise the first flag is forced on,
        // whatever the parent returned.
        if(need != null && need.length > 0){
            need[0] = true;
        }
        return need;
    }

    @Override
    public void onHelpClick() {
        Intent intent = new Intent(context, S2iHelpDetailActivity.class);
        // The help screen is chosen by the string extra "help"; this mode passes "3".
        intent.putExtra("help", "3");
        context.startActivity(intent);
    }

    @Override
    protected void initNavigationButtons(){
        // With a back button, BACK takes the left slot and SETTING, HELP, SOUND and FLASH fill
        // right slots 1 to 4. Without one, SETTING moves to the left and the rest shift down to
        // right slots 1 to 3.
        if (navigationSettingView != null){
            navigationSettingView.reset();
            if(showBack){
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP, NavigationSettingView.ButtonLocation.RIGHT2);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT3);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT4);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SETTING, R.drawable.s2i_home_settings);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.BACK, R.drawable.s2i_back);
                navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.BACK, view -> {
                    RLog.i(TAG, "backImageButton clicked");
                    // The back button hands closing over to the host.
                    host.closeScreen();
                });
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, View.VISIBLE);
            } else {
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.HELP, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SOUND, NavigationSettingView.ButtonLocation.RIGHT2);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT3);
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.SETTING, R.drawable.s2i_home_settings);
            }

            // In debug builds with the stored flash flag off, the torch is turned off; in every
            // other case the flash icon shows as open.
            if(GlobInfo.isDebug() && !GlobInfo.getConfigValue("seal_mode_flash", false)){
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_close);
                activityCallback.turnTorchOff();
            }else{
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
            }

            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener2);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.SETTING, settingClickListener);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);

            initHelpButtons();

            navigationSettingView.hideUseLessButton();
        }

        // Runs even when there is no navigation view, so the button colours are refreshed in both
        // cases.
        refreshButtonColor();
    }



    @Override
    protected void setupFocusSeekBar(){
        ((S2iSealScanModeView)scanView).setOnFocusWidthChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only changes made by the user are forwarded. onFocusWidthChanged runs onResume,
                // which sets the progress itself, so this check keeps that update from feeding
                // back in.
                if(b){
                    onFocusWidthChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Frame delivery is re-armed both when a drag starts and when it ends.
                activityCallback.startPreviewCallback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activityCallback.startPreviewCallback();
            }
        });
    }

    @Override
    public OpenCVDetectParam createDetectParam() {
        OpenCVDetectParam openCVDetectParam = super.createDetectParam();

        // The macro mode's parameters are reused, and only the fields below are replaced. The 320
        // resize and border of 52 match the values set in getSlaviDetectParam.
        openCVDetectParam.no_opencv = 1;
        openCVDetectParam.detect_mseq = 1;

        openCVDetectParam.border_size = 52;
        openCVDetectParam.resize_width = 320;
        openCVDetectParam.resize_height = 320;


        openCVDetectParam.partition_width_num = 6;
        openCVDetectParam.partition_height_num = 5;

        int opencvMicroTypeSharpness = Constants.getOpencvMicroTypeSharpness();
        // A configured sharpness of zero or less keeps the parent's min_sharpness.
        if(opencvMicroTypeSharpness > 0) {
            openCVDetectParam.min_sharpness = opencvMicroTypeSharpness;
        }

        openCVDetectParam.detect_block = 0;
        openCVDetectParam.scan_type = 2;

        // Maps the boolean setting to the 1 or 0 flag the detector expects.
        openCVDetectParam.is_add_border = Constants.isAddBorder() ? 1 : 0;
        return openCVDetectParam;
    }

    @Override
    public String getModeName() {
        // The parent's name is discarded; the label is the smart-mode string that setupNavigation
        // also gives the focus view.
        super.getModeName();
        return context.getString(R.string.s2i_scan_mode_smart);
    }

    @Override
    public BaseScanMode.ScanModel getScanModel(){
        return BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE;
    }

    @Override
    public void setZoomSeekBarListener(){
        super.setZoomSeekBarListener();
        // setupFocusSeekBar casts scanView, so it relies on setupNavigation having already created
        // the seal scan view.
        setupFocusSeekBar();
    }

    @Override
    protected void setupNavigation() {
        // The parent runs first, then the seal views replace whatever it set. The ripple and
        // preview hooks and the button setup are repeated here because the views now exist, unlike
        // during the constructor's calls.
        super.setupNavigation();

        scanView = new S2iSealScanModeView(context);
        focusView = new S2iSealModeView(context);
        focusView.setButtonName(context.getString(R.string.s2i_scan_mode_smart));
        // The focus view shares the mode's detectParam, the same object getCropRect reads.
        focusView.setDetectParam(detectParam);
        setRippleVisible(false);
        onPreviewChange(false);
        initNavigationButtons();
    }

    @Override
    public boolean resetCamera(int zoom){
        // The zoom argument is ignored: the parent reset always uses getZoomMax(). Torch and zoom
        // are then set on top of that.
        super.resetCamera(getZoomMax());
        if(GlobInfo.isDebug() && !GlobInfo.getConfigValue("seal_mode_flash", false)){
          activityCallback.turnTorchOff();
        }else{
            activityCallback.turnTorchOn();
        }
        int lastZoom = GlobInfo.getConfigValue("seal_mode_zoom", 0);
        // The saved zoom is used only in debug builds and only when it is nonzero. For example, a
        // release build with a saved 5 still applies getOpenCvZoom. The method returns false
        // whatever the parent reported.
        if(!GlobInfo.isDebug() || lastZoom == 0) {
            lastZoom = getOpenCvZoom(activityCallback);
            activityCallback.applyZoom(lastZoom);
        }else{
            activityCallback.applyZoom(lastZoom);
        }

        return false;
    }

    @Override
    void onFocusWidthChanged(int width){
        // Seek bar progress is in tens, so progress 25 becomes width 250. The local-width flag is
        // then set, and onResume recomputes the box from Constants.getSealFocusBoxWidth() and
        // redraws it.
        GlobInfo.S2I_SEAL_FOCUS_WIDTH = width*10;
        GlobInfo.setConfigValue("useLocalFocusBoxWidth", true);
        onResume();
        // Clears the hint and hides the detect overlay, so results from the old box size stop
        // showing.
        showHintText(null, false);
        focusView.setShowDetect(false);
    }

    @Override
    public SlaviDetectParam getSlaviDetectParam(Rect region) {
        // Starts from the parent's parameters for the region and replaces only the fields below.
        SlaviDetectParam detectParam = super.getSlaviDetectParam(region);

        detectParam.resize_width = 320;
        detectParam.resize_height = 320;
        // The value 25 is the same code type that sendDetectResult passes to the host.
        detectParam.code_type = 25;

        detectParam.border_size = 52;
        detectParam.no_mseq = 0;
        detectParam.no_detect = 0;
        detectParam.rescale_factor = 0.02f;
        // Both m-sequence thresholds are scaled to 80% of the parent's values; for example, 10
        // becomes 8.
        detectParam.min_mseq_intensitive *= 0.8;
        detectParam.min_mseq_snr *= 0.8;
        // Rescaling is searched between 0.7 and 1.5 in steps of 0.02.
        detectParam.min_rescale_factor = 0.7f;
        detectParam.max_rescale_factor = 1.5f;
        detectParam.improve_histogram = 0;
        detectParam.detect_rotate = 1;
        detectParam.color_channel = 0;

        return detectParam;
    }

    @Override
    public void setRippleVisible(boolean visible){
        // The argument is ignored and the parent is always told false, so no caller can show the
        // ripple in this mode.
        super.setRippleVisible(false);
    }

    @Override
    public void initView(RelativeLayout dataView){
        if(focusView != null) {
            // A view already in this layout is removed first, because re-adding a child that still
            // has a parent makes addView throw. This lets initView run more than once.
            if(focusView.getParent() == dataView){
                dataView.removeView(focusView);
            }

            focusView.setVisibility(View.VISIBLE);
            // Inserting at index 2 needs at least two children already in dataView, or addView
            // throws; scanView then goes at index 3.
            dataView.addView(focusView, 2);
        }

        if(scanView != null) {
            if(scanView.getParent() == dataView){
                dataView.removeView(scanView);
            }

            scanView.setVisibility(View.VISIBLE);
            dataView.addView(scanView, 3);
            updateGifVisible();
        }
        setRippleVisible(false);
        onPreviewChange(false);
        initNavigationButtons();
    }

    @Override
    protected boolean checkUpload(int type){
        // Every upload type is accepted.
        return true;
    }

    @Override
    protected String encodeUploadImage(byte[] data,int w, int h){
        // Returns the Base64-encoded frame from OpenCVUtils at the configured JPEG compression.
        return openCVUtils.convertImagePixelBase64(data, h, w, Constants.getJpegCompress(), 1);
    }

    @Override
    public Rect getCropRect(int width, int height, OpenCVUtils openCVUtils){
        // The canvas is the screen height and the box is the stored seal focus width. Border and
        // resize width come from detectParam, so the crop follows those detection settings.
        int canvasSize = GlobInfo.M_NSCREENHEIGHT;
        int screenSize = Constants.getSealFocusBoxWidth();
        return openCVUtils.getCropArea(width, height, canvasSize, screenSize, detectParam.border_size, detectParam.resize_width, new Rect());
    }

    @Override
    protected void sendDetectResult(String message, SlaviDetectResult slaviDetectResult, List codes, OpenCVDetectResult unifyResult, boolean bDepScanOnce, String version, boolean success, String imgName) {
        // On failure, only frame delivery is re-armed, so the next preview frame is scanned.
        if(!success){
            activityCallback.startPreviewCallback();
        }else {
            // On success, the second comma-separated field is sent, so "a,b,c" sends "b". The
            // message must therefore contain at least one comma.
            host.handleDetectResult(message.split(",")[1], slaviDetectResult, codes, unifyResult, bDepScanOnce, version, 25, true, imgName);
        }
    }

    @Override
    public BaseScanMode createMode(int direction, ArrayList<BaseScanMode> list){
        // The parent's result is discarded; the next mode is picked from the list.
        super.createMode(direction, list);

        if(list.size() > 0){
            int index = 0;
            for(int i = 0; i < list.size(); i ++){
                // The list entry with this mode's scan model is found. Direction 0 takes the next
                // entry and direction 1 the previous one, and any other direction leaves index 0.
                if(list.get(i).getScanModel() == getScanModel()){
                    // direction 0 moves to the next mode, 1 to the previous one
                    if(direction == 0){
                        index = i + 1;
                    }else if(direction == 1){
                        index = i - 1;
                    }
                    break;
                }
            }

            // The index is clamped to the list. For example, in a list of three with this mode
            // last, direction 0 gives 3, which clamps back to 2. If this mode is not in the list,
            // the first entry is returned.
            if(index >= list.size()){
                index = list.size()-1;
            }else if(index < 0){
                index = 0;
            }

            return list.get(index);
        }else{
            // An empty list falls back to a new macro mode built with the same host, back flag and
            // callback.
            return new ShootingMode1ScanMode(host, showBack, activityCallback);
        }
    }

    @Override
    public int getZoomForDpi(int dpi){
        // Takes 60% of dpi and truncates; for example, dpi 500 gives 300 and dpi 333 gives 199.
        return (int) (dpi*0.6f);
    }


    @Override
    public void onPreviewChange(boolean start){

    }

    @Override
    public void onFlashChange(int ms){

    }

    @Override
    public void onFocusChange(int bottom, float currentScale, boolean init){

    }

    @Override
    protected void onHelpShown(HelpModel helpModel){}

    @Override
    protected void onHelpStart(HelpModel helpModel){}

    @Override
    public int getScanType(){
        return 3;
    }

    @Override
    protected void updateScanState(int state, int value){
        // Scan progress reaches the screen only when the focus view is a seal-mode view; any other
        // focus view ignores the update.
        if(focusView instanceof S2iSealModeView) {
            ((S2iSealModeView) focusView).setProgress(value);
        }
    }
}
