/*
 * Adapts the shared BaseScanView to QR scanning by adding a light toggle checkbox and turning off
 * the skip-detect and detect-threshold controls. Several base-class hooks are overridden to do
 * nothing or to force the related view GONE whatever is passed. The checkbox's position can be set
 * either from a fixed offset or from a FocusView's line position.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.S2i.s2i.R;
import com.selvara.camera.FocusView;

public class QrView extends BaseScanView {
    private CheckBox lightCheckBox;

    public QrView(Context context) {
        this(context, null);
    }

    public QrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public QrView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    protected void initViews() {
        super.initViews();
        lightCheckBox = findViewById(R.id.cb_qr_light);
        if (skipDetectCheckBox != null) {
            // Hidden once at setup, and kept hidden later by the visibility overrides below.
            skipDetectCheckBox.setVisibility(GONE);
        }
    }

    @Override
    public void setChangeDetectButtonVisibility(int visibility) {
        // The argument is ignored; the button is always set GONE.
        if (detectThresholdButton != null) {
            detectThresholdButton.setVisibility(GONE);
        }
    }

    public void setLayout(int offset) {
        // New params keep only the width and height, with a top margin of offset and the other
        // margins zeroed. Any RelativeLayout rules the checkbox had are not carried over. Needs
        // initViews to have run, as there is no null check.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(lightCheckBox.getLayoutParams());
        Log.d("xy", layoutParams.width + " " + layoutParams.height);
        layoutParams.setMargins(0, offset, 0, 0);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        lightCheckBox.setLayoutParams(relativeLayoutParams);
    }

    public void setLightChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (lightCheckBox != null) {
            lightCheckBox.setOnCheckedChangeListener(listener);
        }
    }

    public void setLightPosition(FocusView focusView) {
        // Needs the checkbox to be measured and its params to be RelativeLayout.LayoutParams; the
        // top margin is what getLinePosition returns for the checkbox's measured height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lightCheckBox.getLayoutParams();
        layoutParams.topMargin = focusView.getLinePosition(lightCheckBox.getMeasuredHeight());
        lightCheckBox.setLayoutParams(layoutParams);
    }

    public void setLightVisibility(int visibility) {
        if (lightCheckBox != null) {
            lightCheckBox.setVisibility(visibility);
        }
    }

    @Override
    protected void setRootLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.s2i_view_qr_scan, this);
    }


    @Override
    public void setChangeDetectListener(OnClickListener listener) {
        //do not support
    }

    @Override
    public void setDetectedImage(Bitmap bitmap) {
        //do not support
    }


    @Override
    public void setOnSkipDetectCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        //do not support
    }

    @Override
    public void setSkipDetectCheckBoxVisibility(int visibility) {
        // The requested visibility is ignored and the checkbox stays GONE.
        if (skipDetectCheckBox != null) {
            skipDetectCheckBox.setVisibility(GONE);
        }
    }
}
