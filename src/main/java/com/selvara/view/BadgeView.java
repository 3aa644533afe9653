/*
 * A white-text badge that is attached to a target view at run time. The constructor gives it
 * FrameLayout.LayoutParams, and setBadgeGravity and setBadgeMargin cast back to that type, so they
 * rely on the badge still holding FrameLayout params. setTargetView places the badge in the
 * target's FrameLayout parent, or wraps the target in a new FrameLayout when its parent is another
 * kind of group.
 */
package com.selvara.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

/**
 * 角标：叠在目标控件上的小圆角文字标记（如设置按钮上的红点、“NEW”）
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Padding is horizontal only, so the badge's height comes from its text.
        int padding = dip2Px(4);
        setPadding(padding, 0, padding, 0);
        setBackground(9, Color.RED);
    }

    /** Rounded background of the given corner radius (dp) and colour. */
    public void setBackground(int dipRadius, int badgeColor) {
        int radius = dip2Px(dipRadius);
        float[] radii = new float[8];
        // All eight values, an x and y radius for each corner, get the same radius, so every
        // corner is rounded alike; the null inset and inner radii give a solid fill.
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(badgeColor);
        setBackground(drawable);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins in dp. */
    public void setBadgeMargin(int leftDp, int topDp, int rightDp, int bottomDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2Px(leftDp), dip2Px(topDp), dip2Px(rightDp), dip2Px(bottomDp));
        setLayoutParams(params);
    }

    /**
     * Shows the badge over the target: the target is put into a FrameLayout in its place in the
     * parent, with the badge on top.
     */
    public void setTargetView(View target) {
        // Leaving any earlier parent first lets the same badge be moved to a new target, and a
        // null target simply removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A FrameLayout parent can already stack views, so the badge is added to it directly and
        // its own gravity places it within that frame.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and layout params are read before the target is removed, so the wrapping
            // FrameLayout takes over the target's exact slot and size in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            // Inside the wrapper the target fills the frame, so the badge's gravity and margins
            // are measured against the target's bounds.
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parent.addView(container, index);
        }
    }

    private int dip2Px(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
