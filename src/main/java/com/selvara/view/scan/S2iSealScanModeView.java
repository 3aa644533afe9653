/*
 * Scanning view for the seal scan mode, built on ScanningView, that strips out the score text,
 * mask, focus frame, animated hint, progress focus frame and resolution switch. It keeps only the
 * zoom and focus-box seek bars, which show only in debug mode. Resolution, small-code and switch
 * calls are accepted but do nothing.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class S2iSealScanModeView extends ScanningView {


    public S2iSealScanModeView(Context context) {
        super(context);

    }

    public S2iSealScanModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public S2iSealScanModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each view is hidden before its reference is cleared, because calling setVisibility after
        // setting it to null would throw.
        scoreTextView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        focusView.setVisibility(View.GONE);
        maskView = null;
        focusView = null;
        // Only the reference is cleared here, and this view is not hidden first.
        animHintTextView = null;
        progressFocusView.setVisibility(View.GONE);
        progressFocusView = null;
        // The resolution switch may be absent, so it is null-checked, unlike the views above.
        if (null != s2iDpiSwitchView) {
            s2iDpiSwitchView.setVisibility(View.GONE);
            s2iDpiSwitchView = null;
        }
    }

    @Override
    public void setFocusProgress(int progress) {
        if (null != focusBoxSeekBar) {
            focusBoxSeekBar.setProgress(progress);
        }
    }

    /**
     * The empty body means the base behaviour does not run in this mode.
     */
    @Override
    public void setFindSmallCode(boolean findSmallCode) {

    }

    @Override
    public void setFocusRightText(String text) {
        if (null != focusBoxSeekBar) {
            focusBoxSeekBar.setRightText(text);
        }
    }

    /**
     * Debug on shows both seek bars and debug off removes them from layout (GONE). These two bars
     * are used without a null check.
     */
    @Override
    public void setIsDebug(boolean isDebug) {
        super.setIsDebug(isDebug);
        int visibility = isDebug ? View.VISIBLE : View.GONE;
        zoomSeekBar.setVisibility(visibility);
        focusBoxSeekBar.setVisibility(visibility);
    }

    /**
     * Left empty so a resolution change has no effect on this view.
     */
    @Override
    public void setDpi(int dpi) {


    }



    @Override
    public void setOnFocusWidthChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        if (null != focusBoxSeekBar) {
            focusBoxSeekBar.setOnSeekBarChangeListener(listener);
        }
    }

    /**
     * The resolution switch was cleared in initViews, so this does nothing.
     */
    @Override
    public void setSwitchDpiVisibility(int visibility) {

    }

    @Override
    protected void setRootLayout() {
        super.setRootLayout();
    }

    /**
     * Left empty because no resolution switch exists to position.
     */
    @Override
    protected void setDpiSwitchPosition() {

    }

    @Override
    public void setZoomRightText(String text) {
        if (null != zoomSeekBar) {
            zoomSeekBar.setRightText(text);
        }
    }
}
