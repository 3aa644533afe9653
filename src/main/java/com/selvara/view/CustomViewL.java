/*
 * Titles are plain TextViews, and currentItem is the only state. Every change to it goes through
 * addIndicator or setCurrentItem, which recolour the titles and request a new layout. onMeasure
 * gives each title its natural width and makes the strip as tall as its tallest title. onLayout
 * then places the titles edge to edge, shifted so the current one is centred.
 */
package com.selvara.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

/**
 * The scan-mode tab strip under the preview: one title per mode in a row, laid out so that the
 * current title is centred. scrollLeft(n) moves the strip left by n titles (the n-th next mode
 * becomes current), scrollRight(n) moves it right. Children keep their on-screen positions in
 * getLeft()/getRight(), which the scan mode uses to find the tapped title.
 */
public class CustomViewL extends ViewGroup {

    private int currentItem = 0;

    public CustomViewL(Context context) {
        this(context, null);
    }

    public CustomViewL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomViewL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the titles; the first one becomes current.
     */
    public void addIndicator(String[] titles) {
        // Titles are replaced, never merged; an empty array leaves no children, and onLayout then
        // places nothing.
        removeAllViews();
        int padH = DensityUtil.dip2px(getContext(), 12);
        int padV = DensityUtil.dip2px(getContext(), 8);
        for (String title : titles) {
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setSingleLine(true);
            textView.setPadding(padH, padV, padH, padV);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        currentItem = 0;
        refreshTitles();
        requestLayout();
    }

    public void setCurrentItem(int index) {
        if (getChildCount() == 0) {
            currentItem = 0;
            return;
        }
        // Out-of-range indexes are clamped, not rejected: with 4 titles, scrollLeft(3) from item 2
        // asks for 5 and lands on 3, and scrollRight past the start stops at 0.
        currentItem = Math.max(0, Math.min(index, getChildCount() - 1));
        refreshTitles();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void scrollLeft(int count) {
        setCurrentItem(currentItem + count);
    }

    public void scrollRight(int count) {
        setCurrentItem(currentItem - count);
    }

    private void refreshTitles() {
        // The current title takes the theme colour and every other title white; the selected state
        // is set as well.
        int selectedColor = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == currentItem);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentItem ? selectedColor : Color.WHITE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is unspecified, so each title measures at its full single-line width even
            // when the row is wider than the strip; titles past either edge are laid out outside
            // the bounds.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The strip takes the width it is offered, whatever its titles add up to.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        // The row starts where the current title's centre lands on the strip's centre.
        int offset = 0;
        for (int i = 0; i < currentItem; i++) {
            offset += getChildAt(i).getMeasuredWidth();
        }
        offset += getChildAt(currentItem).getMeasuredWidth() / 2;
        // Example: strip 1000 wide, titles 200, 300 and 250 wide, current item 1: offset = 200 +
        // 150 = 350, so x starts at 500 - 350 = 150 and title 1 spans 350..650, centred on 500.
        int x = (r - l) / 2 - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each title is centred vertically in the height left after padding.
            int top = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - childHeight) / 2;
            child.layout(x, top, x + childWidth, top + childHeight);
            x += childWidth;
        }
    }
}
