/*
 * Keeps one selected size in currentSize, which starts at PLUS, and styles two pill-shaped buttons
 * to match it. A tap goes through switchTo: a tap on the size already selected is ignored, and any
 * other tap calls setDpi and then the listener. A call to setDpi from code only restyles the
 * buttons. Each restyle builds new backgrounds from GlobInfo's theme colour at that moment, so a
 * changed theme colour shows up at the next selection change.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

/**
 * DPI切换按钮组: two buttons, MINI (small codes, DPI 2000) and PLUS (DPI 1200). The selected one
 * is filled with the theme colour; a tap on the other one selects it and tells the listener.
 */
public class S2iDpiSwitchView extends LinearLayout {

    public enum S2iSize {
        MINI,
        PLUS
    }

    public interface OnSwitchDpiListener {
        void onSwitchDpi(S2iSize s2iSize);
    }

    private TextView miniTextView;
    private TextView plusTextView;
    private S2iSize currentSize = S2iSize.PLUS;
    private OnSwitchDpiListener listener;

    public S2iDpiSwitchView(Context context) {
        this(context, null);
    }

    public S2iDpiSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public S2iDpiSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        miniTextView = createButton(R.string.s2i_dpi_mini);
        plusTextView = createButton(R.string.s2i_dpi_plus);
        addView(miniTextView);
        addView(plusTextView);
        miniTextView.setOnClickListener(v -> switchTo(S2iSize.MINI));
        plusTextView.setOnClickListener(v -> switchTo(S2iSize.PLUS));
        refreshButtons();
    }

    private TextView createButton(int textId) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // Padding and margins are given in dp and converted to pixels, so the buttons keep the
        // same physical size across screen densities.
        int padH = DensityUtil.dip2px(getContext(), 14);
        int padV = DensityUtil.dip2px(getContext(), 6);
        button.setPadding(padH, padV, padH, padV);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dip2px(getContext(), 6);
        params.setMargins(margin, 0, margin, 0);
        button.setLayoutParams(params);
        return button;
    }

    private void switchTo(S2iSize size) {
        // Tapping the selected button again neither restyles the buttons nor calls the listener.
        if (size == currentSize) {
            return;
        }
        // The buttons are restyled before the listener runs, so a listener that calls getDpi
        // already sees the new size.
        setDpi(size);
        if (listener != null) {
            listener.onSwitchDpi(size);
        }
    }

    /**
     * Selects a size without telling the listener.
     */
    public void setDpi(S2iSize size) {
        currentSize = size;
        refreshButtons();
    }

    public S2iSize getDpi() {
        return currentSize;
    }

    public void setOnSwitchDpiListener(OnSwitchDpiListener listener) {
        this.listener = listener;
    }

    private void refreshButtons() {
        // The theme colour string is parsed on every restyle, and Color.parseColor throws
        // IllegalArgumentException for a string that isn't a colour.
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        styleButton(miniTextView, currentSize == S2iSize.MINI, themeColor);
        styleButton(plusTextView, currentSize == S2iSize.PLUS, themeColor);
    }

    private void styleButton(TextView button, boolean selected, int themeColor) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dip2px(getContext(), 14));
        background.setStroke(DensityUtil.dip2px(getContext(), 1), selected ? themeColor : Color.WHITE);
        // A selected button is filled and outlined in the theme colour. An unselected button has a
        // translucent black fill with a 1 dp white outline.
        background.setColor(selected ? themeColor : Color.argb(100, 0, 0, 0));
        button.setBackground(background);
        button.setSelected(selected);
    }
}
