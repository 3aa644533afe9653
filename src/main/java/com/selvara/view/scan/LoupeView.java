/*
 * Magnifier scan view: it inflates view_s2i_loupe as its root, shows the zoom seek bar's indicator
 * and zoom icon, and places that seek bar by screen geometry instead of by the given margin.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

public class LoupeView extends BaseScanView {

    public LoupeView(Context context) {
        this(context, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Not null-checked, so the loupe layout must contain sb_camera_zoom.
        zoomSeekBar.setIndicatorVisibility(VISIBLE);
        zoomSeekBar.setZoomIconVisibility(VISIBLE);
    }

    public LoupeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoupeView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoupeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setRootLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_s2i_loupe, this);
    }

    @Override
    public void setZoomSeekBarMarginBottom(int margin) {
        // The bottom margin is half the space above the focus box minus 15 dp, and the argument is
        // not used. For example, a 2000 px screen with an 800 px box gives 600/2 = 300, minus 45
        // px at density 3, for 255 px.
        int focusBoxYLocation = (GlobInfo.M_NSCREENHEIGHT - Constants.getFocusBoxHeight()) / 2;
        //添加放大缩小的位置的距离屏幕底部的值
        LayoutParams layoutParams = (LayoutParams) zoomSeekBar.getLayoutParams();
        layoutParams.bottomMargin = (focusBoxYLocation / 2) - DensityUtil.dip2px(getContext(), 15.0f);
    }

}
