/*
 * Builds its layout in code: a full-width zoom seek bar with a range of 0–100, above a centred row
 * that holds a back button and a capture button. Only one of the two buttons is visible at a time,
 * and the panel starts in capture mode. The seek bar's listener and progress are handed straight
 * to the SeekBar. Button taps reach the caller only through the callbacks set on this view, which
 * are read at tap time, so a tap with no callback set does nothing.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.S2i.s2i.R;

/**
 * debug新手机优化: the zoom panel shown while a new phone is tuned. It holds a zoom seek bar (fed
 * and listened to like the scan view's own zoom bar), a capture button and a back button.
 * setButtonState(true) shows the capture button, false shows the back button instead.
 */
public class S2iDebugNewPhoneZoomView extends LinearLayout {

    public interface OnCaptureCallback {
        void onCapture();
    }

    public interface OnBackCallback {
        void onBack();
    }

    private final SeekBar zoomSeekBar;
    private final Button captureButton;
    private final Button backButton;
    private OnCaptureCallback onCaptureCallback;
    private OnBackCallback onBackCallback;

    public S2iDebugNewPhoneZoomView(Context context) {
        this(context, null);
    }

    public S2iDebugNewPhoneZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public S2iDebugNewPhoneZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        zoomSeekBar = new SeekBar(context);
        // The zoom is on a 0–100 scale, and SeekBar clamps setZoomProgress values outside that
        // range.
        zoomSeekBar.setMax(100);
        addView(zoomSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        backButton = new Button(context);
        backButton.setText(R.string.s2i_debug_zoom_back);
        backButton.setOnClickListener(v -> {
            if (onBackCallback != null) {
                onBackCallback.onBack();
            }
        });
        captureButton = new Button(context);
        captureButton.setText(R.string.s2i_debug_zoom_capture);
        captureButton.setOnClickListener(v -> {
            if (onCaptureCallback != null) {
                onCaptureCallback.onCapture();
            }
        });
        buttonRow.addView(backButton);
        buttonRow.addView(captureButton);
        addView(buttonRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This call has to come after both buttons are created, because setButtonState changes the
        // visibility of both.
        setButtonState(true);
    }

    public void setButtonState(boolean capture) {
        // GONE, not INVISIBLE, lets the row shrink, so the one visible button stays centred.
        captureButton.setVisibility(capture ? VISIBLE : GONE);
        backButton.setVisibility(capture ? GONE : VISIBLE);
    }

    public void setZoomProgress(int progress) {
        zoomSeekBar.setProgress(progress);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        zoomSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        this.onBackCallback = callback;
    }
}
