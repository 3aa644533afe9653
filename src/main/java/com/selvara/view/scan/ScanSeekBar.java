/*
 * Compound seek-bar control that inflates its own layout into itself. The SeekBar sits between a
 * left and a right text label, with two indicator labels and a zoom icon plus placeholder. The
 * progress track and the indicator text take the theme colour, which is parsed once in init.
 * Callers set the range, progress, labels and listener through pass-through methods. The two
 * visibility setters fold any requested value into one on/off state for a pair of child views.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;

public class ScanSeekBar extends RelativeLayout {

    private SeekBar seekBar;
    /**
     * Left label beside the seek bar; the setLeftText and setText methods write to it.
     */
    private TextView minusTextView;
    /**
     * Right label beside the seek bar; the setRightText and setText methods write to it.
     */
    private TextView plusTextView;
    private TextView miniTextView;
    private TextView microTextView;
    private ImageView zoomImageView;
    private View placeholderView;

    public ScanSeekBar(Context context) {
        this(context, null);
    }

    public ScanSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScanSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly, so findViewById
        // below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_s2i_camera_seek, this);
        seekBar = findViewById(R.id.sb_focus_zoom);
        minusTextView = findViewById(R.id.tv_focus_minus);
        plusTextView = findViewById(R.id.tv_focus_plus);
        miniTextView = findViewById(R.id.tv_loupe_mini_indicator);
        microTextView = findViewById(R.id.tv_loupe_micro_indicator);
        zoomImageView = findViewById(R.id.iv_loupe_zoom_icon);
        placeholderView = findViewById(R.id.v_loupe_zoom_placeholder);

        // Color.parseColor throws IllegalArgumentException if the theme string is not a recognised
        // colour format.
        int color = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(colorStateList);

        miniTextView.setTextColor(color);
        microTextView.setTextColor(color);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setMax(int max) {
        if (null != seekBar) {
            seekBar.setMax(max);
        }
    }

    /**
     * Falls back to 100, the SeekBar default maximum, when no seek bar is present.
     */
    public int getMax() {
        return null != seekBar ? seekBar.getMax() : 100;
    }

    public void setProgress(int progress) {
        if (null != seekBar) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Falls back to 0 when no seek bar is present.
     */
    public int getProgress() {
        return null != seekBar ? seekBar.getProgress() : 0;
    }

    /**
     * Both labels are written directly here, with no null checks.
     */
    public void setText(String leftText, String rightText) {
        minusTextView.setText(leftText);
        plusTextView.setText(rightText);
    }

    public void setText(int leftResId, int rightResId) {
        minusTextView.setText(leftResId);
        plusTextView.setText(rightResId);
    }

    public void setLeftText(int leftResId) {
        if (null != minusTextView) {
            minusTextView.setText(leftResId);
        }
    }

    public void setRightText(int rightResId) {
        if (null != plusTextView) {
            plusTextView.setText(rightResId);
        }
    }

    public void setLeftText(String leftText) {
        if (null != minusTextView) {
            minusTextView.setText(leftText);
        }
    }

    public void setRightText(String rightText) {
        if (null != plusTextView) {
            plusTextView.setText(rightText);
        }
    }

    /**
     * Any value other than VISIBLE, including GONE, becomes INVISIBLE, so the indicators keep
     * their layout space.
     */
    public void setIndicatorVisibility(int indicatorVisibility) {
        if (indicatorVisibility == View.VISIBLE) {
            miniTextView.setVisibility(View.VISIBLE);
            microTextView.setVisibility(View.VISIBLE);
        } else {
            miniTextView.setVisibility(View.INVISIBLE);
            microTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, becomes GONE, so the icon and placeholder
     * give up their space.
     */
    public void setZoomIconVisibility(int zoomIconVisibility) {
        if (zoomIconVisibility == View.VISIBLE) {
            placeholderView.setVisibility(View.VISIBLE);
            zoomImageView.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.GONE);
            zoomImageView.setVisibility(View.GONE);
        }
    }
}
