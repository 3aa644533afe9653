/*
 * Custom scan mode built on ShootingMode1ScanMode: it lays out the navigation buttons its own way,
 * sets several detection parameters, and replaces the scan and focus views with mask views whose
 * shape is kept in configuration. Choosing a new mask saves it, updates both views, sets
 * GlobInfo.maskDpi and tells the activity callback that the dpi changed. A global-layout listener
 * keeps the mask's bottom padding equal to the height taken by the system bar below the visible
 * window. The help, flash-change and sensor callbacks are left empty.
 */
package com.selvara.activity.ScanMode;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.S2i.s2i.R;
import com.selvara.activity.CameraViewCallback;
import com.selvara.bean.helpModel.HelpModel;
import com.selvara.camera.MaskView;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.view.scan.MaskScanView;
import com.selvara.view.scan.NavigationSettingView;

public class CustomScanMode extends ShootingMode1ScanMode {

    /**
     * Holds the listener that setupNavigation adds to the scan view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public CustomScanMode(ScanModeHost context, boolean showBack, CameraViewCallback callback) {
        super(context, showBack, callback);
    }

    @Override
    protected void initNavigationButtons(){
        // The base setup runs first; if it leaves no navigation view, nothing below is done.
        super.initNavigationButtons();

        if (navigationSettingView == null) return;

        navigationSettingView.reset();
        // 返回按钮
        if (showBack){
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.BACK, NavigationSettingView.ButtonLocation.LEFT);
            // With settings shown, the right-hand slots go SETTING, FLASH, REFRESH; without them
            // FLASH and REFRESH move up to RIGHT1 and RIGHT2.
            if (Constants.isShowSettings()){
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT2);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT3);
            }else{
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT1);
                navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT2);
            }
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.SETTING, View.VISIBLE);
            // The back button is GONE whenever isShowingBackButton() returns true, and visible
            // otherwise.
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.BACK, isShowingBackButton() ? View.GONE : View.VISIBLE);
        }
        else{
            // Without a back button, settings takes the left slot.
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.SETTING, NavigationSettingView.ButtonLocation.LEFT);
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.FLASH, NavigationSettingView.ButtonLocation.RIGHT1);
            navigationSettingView.initImageButton(NavigationSettingView.ButtonType.REFRESH, NavigationSettingView.ButtonLocation.RIGHT2);

        }
        // Refresh is placed in every layout but is visible only in debug builds.
        navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.REFRESH, GlobInfo.isDebug() ? View.VISIBLE : View.GONE);
        navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.REFRESH, R.drawable.s2i_ic_refresh);
        navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.REFRESH, refreshClickListener);

        navigationSettingView.hideUseLessButton();
        initHelpButtons();

        // When Constants.isOpenFlash() is false, the button shows the open or closed icon
        // according to the default and toggles on tap; otherwise it is shown, with the open icon,
        // only in debug builds.
        if (!Constants.isOpenFlash()) {
            navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH,
                    Constants.isFlashDefaultOpen() ? R.drawable.s2i_flash_open : R.drawable.s2i_flash_close);
            navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
            navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
        }else{
            if (GlobInfo.isDebug()) {
                navigationSettingView.setButtonImage(NavigationSettingView.ButtonType.FLASH, R.drawable.s2i_flash_open);
                navigationSettingView.setButtonListener(NavigationSettingView.ButtonType.FLASH, flashClickListener);
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.VISIBLE);
            }else {
                // INVISIBLE, unlike GONE, keeps the button's slot so the other buttons do not
                // shift.
                navigationSettingView.setButtonVisibility(NavigationSettingView.ButtonType.FLASH, View.INVISIBLE);
            }
        }
        refreshButtonColor();
    }


    @Override
    public OpenCVDetectParam createDetectParam(){
        // Only the fields set below differ from the shooting-mode parameters; all the others come
        // from the base class.
        OpenCVDetectParam param = super.createDetectParam();
        param.double_pixel = 0;
        param.image_color = 0;
        param.validate_size_ratio = 0;
        param.detect_rotate = 0;
        param.detect_block = 0;
        param.camera_zoom_state = 1;
        param.is_find_small_selvara = 0;
        return param;
    }

    @Override
    public ScanModel getScanModel(){
        return ScanModel.ENUM_SCAN_STATE_CUSTOM;
    }

    @Override
    protected void onHelpStart(HelpModel helpModel) {

    }

    @Override
    protected void onHelpShown(HelpModel helpModel) {

    }

    @Override
    protected void setupNavigation(){
        super.setupNavigation();

        // The saved mask name is turned back into a MaskType constant by its name.
        MaskScanView.MaskType maskType = MaskScanView.MaskType.valueOf(GlobInfo.getConfigValue(Constants.S2I_SCAN_CODE_MASK, ""));
        // These replace the scan and focus views set up by the base class, which is why super runs
        // first.
        scanView = new MaskScanView(context);
        focusView = new MaskView(context, maskType);
        ((MaskScanView) scanView).setMaskType(maskType);
        // The focus view gets the same detection parameters the mode uses.
        focusView.setDetectParam(detectParam);

        // FLOWER and STAR masks use 1200 and every other mask uses 2000; the listener below
        // applies the same rule on each change, so both paths agree.
        GlobInfo.maskDpi = (maskType == MaskScanView.MaskType.FLOWER || maskType == MaskScanView.MaskType.STAR) ? 1200 : 2000;
        ((MaskScanView) scanView).setOnMaskSelectedListener(maskType1 -> {
            // Saved first, so the next setup starts with the chosen mask.
            GlobInfo.setConfigValue(Constants.S2I_SCAN_CODE_MASK, maskType1.toString());
            ((MaskScanView)scanView).setMaskType(maskType1);
            ((MaskView)focusView).setMaskType(maskType1);
            GlobInfo.maskDpi = (maskType1 == MaskScanView.MaskType.FLOWER || maskType1 == MaskScanView.MaskType.STAR) ? 1200 : 2000;
            // Called after maskDpi has been updated, so the callback sees the new value.
            activityCallback.onDpiChanged();
        });
        scanView.setScanTipViewVisible();

        // 底部边距根据虚拟按键底部栏自适应
        layoutListener = () -> {
            if (context instanceof Activity) {
                DisplayMetrics screenMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(screenMetrics);
                Rect rect = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // With a real screen height of 2400 px and a visible frame ending at 2274 px, the
                // bar takes 126 px and that becomes the padding; with no bar below the window it
                // is 0.
                int bottomHeight = screenMetrics.heightPixels - rect.bottom;
                ((MaskScanView) scanView).setMaskBottomPadding(bottomHeight);
            }
        };
        // The listener runs on every layout pass of the scan view's tree, so the padding follows
        // the bar as it appears or hides.
        scanView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onFlashChange(int zoom){

    }

    @Override
    protected void updateSensorY(){

    }

}
