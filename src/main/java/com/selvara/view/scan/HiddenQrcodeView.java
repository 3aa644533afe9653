/*
 * Adapts ScanningView for hidden codes. Its DPI and small-code hooks are empty, and initViews
 * shows hiddenImageView as a half-transparent square sized to the hidden-code focus box. The same
 * step hides the mask, focus and progress views and sets them to null, along with the DPI switch.
 * The symbol-size seek bar, capped at 25, is shown only in debug mode and is driven by its own
 * setters.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.selvara.util.Constants;

public class HiddenQrcodeView extends ScanningView{

    public HiddenQrcodeView(Context context) {
        super(context);
    }

    public HiddenQrcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiddenQrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HiddenQrcodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Left empty so the DPI logic does not apply to this view.
     */
    @Override
    public void setDpi(int dpi) {

    }

    @Override
    public void setSwitchDpiVisibility(int visibility) {
    }

    @Override
    public void setFindSmallCode(boolean isFind) {

    }

    @Override
    protected void setDpiSwitchPosition(){

    }
    /**
     * Runs from the BaseScanView constructor after the layout is inflated, so the fields used here
     * come from super.initViews.
     */
    @Override
    protected void initViews() {
        super.initViews();
        hiddenImageView.setVisibility(VISIBLE);
        // The width is used for both sides, which keeps the overlay square.
        hiddenImageView.getLayoutParams().width = Constants.getHiddenCodeFocusBoxWidth();
        hiddenImageView.getLayoutParams().height = Constants.getHiddenCodeFocusBoxWidth();
        hiddenImageView.setAlpha(0.5f);
        scoreTextView.setVisibility(GONE);
        // Symbol size runs from 0 to 25 and starts hidden until setIsDebug turns it on.
        symbolSize.setMax(25);
        symbolSize.setVisibility(GONE);
        maskView.setVisibility(GONE);
        focusView.setVisibility(GONE);
        // After they are hidden these references are dropped, so they stay null from here on and
        // any later use needs a null check.
        maskView = null;
        focusView = null;
        animHintTextView = null;
        progressFocusView.setVisibility(GONE);
        progressFocusView = null;
        if(s2iDpiSwitchView!=null){
            s2iDpiSwitchView.setVisibility(GONE);
            s2iDpiSwitchView = null;
        }
    }

    /**
     * Resets the square size on every call. CENTER_CROP fills that square with the bitmap at its
     * aspect ratio, trimming any overflow.
     */
    public void setHiddenImageViewShow(Bitmap bitmap){
        ViewGroup.LayoutParams mImageParam = hiddenImageView.getLayoutParams();
        mImageParam.width= Constants.getHiddenCodeFocusBoxWidth();
        mImageParam.height= Constants.getHiddenCodeFocusBoxWidth();
        hiddenImageView.setLayoutParams(mImageParam);
        hiddenImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        hiddenImageView.setImageBitmap(bitmap);
        postInvalidate();
    }

    @Override
    public void setIsDebug(boolean isDebug){
        super.setIsDebug(isDebug);
        zoomSeekBar.setVisibility(VISIBLE);
        focusBoxSeekBar.setVisibility(VISIBLE);
        symbolSize.setVisibility(isDebug?VISIBLE:GONE);
    }

    @Override
    protected void setRootLayout(){
        super.setRootLayout();
    }

    public void setSymbolSizeLeftText(String text) {
        if (symbolSize != null) {
            symbolSize.setLeftText(text);
        }
    }

    public void setSymbolSizeLeftText(int resId) {
        if (symbolSize != null) {
            symbolSize.setLeftText(resId);
        }
    }

    public void setSymbolSizeProgress(int progress) {
        if (symbolSize != null) {
            symbolSize.setProgress(progress);
        }
    }

    public void setSymbolSizeRightText(String text) {
        if (symbolSize != null) {
            symbolSize.setRightText(text);
        }
    }

    public void setSymbolSizeRightText(int resId) {
        if (symbolSize != null) {
            symbolSize.setRightText(resId);
        }
    }

    public void setSymbolSizeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        if (symbolSize != null) {
            symbolSize.setOnSeekBarChangeListener(listener);
        }
    }

    public void setSymbolSizeSeekBarVisible(int visibility) {
        if (symbolSize != null) {
            symbolSize.setVisibility(visibility);
        }
    }

    public void setSymbolSizeText(String leftText, String rightText) {
        if (symbolSize != null) {
            symbolSize.setText(leftText, rightText);
        }
    }

    public void setSymbolSizeText(int leftResId, int rightResId) {
        if (symbolSize != null) {
            symbolSize.setText(leftResId, rightResId);
        }
    }

}
