package com.selvara.view.scan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

import java.util.Locale;

/**
 * Four progress bars trace the edges of the focus box. A percentage label sits above its top-left
 * corner.
 */
public class ProgressFocusView extends ConstraintLayout {


    private ProgressBar progressBar;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private TextView textView;
    private AnimatorSet set = new AnimatorSet();

    public ProgressFocusView(Context context) {
        this(context, null);
    }

    public ProgressFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_s2i_progress_focus, this);
        String color = GlobInfo.getThemeColor(context);
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(color));
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar2 = findViewById(R.id.progressBar2);
        this.progressBar1 = findViewById(R.id.progressBar1);
        // A pivot at the top-left corner makes any rotation of bar 1 turn about its start point.
        // Its length is laid out as sqHeight in onLayout.
        this.progressBar1.setPivotX(0);
        this.progressBar1.setPivotY(0);
        this.progressBar3 = findViewById(R.id.progressBar3);
        this.progressBar3.setPivotX(0);
        this.progressBar3.setPivotY(0);
        this.textView = findViewById(R.id.text);
        textView.setBackgroundTintList(colorStateList);
        this.progressBar.setProgressTintList(colorStateList);
        this.progressBar1.setProgressTintList(colorStateList);
        this.progressBar2.setProgressTintList(colorStateList);
        this.progressBar3.setProgressTintList(colorStateList);
    }

    /**
     * Returns true while a previous setProgress animation is still running.
     */
    public boolean isAnimating() {
        return this.set != null && set.isRunning();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        float center_x = viewWidth / 2f;
        float center_y = viewHeight / 2f;
        // Box size in pixels is the focus box size times the scan box scale, rounded. Each bar's
        // thickness is 1/30 of the box height. For example, a height of 600 gives bars 20 thick.
        int sqWidth = (int) (Constants.getFocusBoxWidth() * GlobInfo.getScanBoxScale(getContext()) + 0.5);
        int sqHeight = (int) (Constants.getFocusBoxHeight() * GlobInfo.getScanBoxScale(getContext()) + 0.5);
        int lineHeight = (int) (sqHeight / 30f + 0.5f);
        if (this.progressBar != null) {
            int startX = (int) (center_x - sqWidth / 2.0f);
            int startY = (int) (center_y - sqHeight / 2.0f);
            this.progressBar.layout(startX, startY, startX + sqWidth, startY + lineHeight);
        }
        if (this.progressBar2 != null) {
            int startX = (int) (center_x - sqWidth / 2.0f);
            int startY = (int) (center_y + sqHeight / 2.0f);
            this.progressBar2.layout(startX, startY - lineHeight, startX + sqWidth, startY);
        }
        if (this.progressBar1 != null) {
            int startX = (int) (center_x - sqWidth / 2.0f);
            int startY = (int) (center_y + sqHeight / 2.0f);
            // Bars 1 and 3 are laid out horizontally with length sqHeight, anchored at the
            // bottom-left and top-right corners respectively.
            this.progressBar1.layout(startX, startY, startX + sqHeight, startY + lineHeight);
        }
        if (this.progressBar3 != null) {
            int startX = (int) (center_x + sqWidth / 2.0f);
            int startY = (int) (center_y - sqHeight / 2.0f);
            this.progressBar3.layout(startX, startY, startX + sqHeight, startY + lineHeight);
        }
        if (this.textView != null) {
            LayoutParams layoutParams = (LayoutParams) this.textView.getLayoutParams();
            int width = layoutParams.width;
            // The label is centered horizontally on the box's left edge. Its bottom sits
            // bottomMargin above the box top.
            int left1 = (int) (center_x - sqWidth / 2.0f - width / 2.0f);
            int bottom1 = (int) (center_y - sqHeight / 2.0f) - layoutParams.bottomMargin;
            int top1 = bottom1 - layoutParams.height;
            this.textView.layout(left1, top1, left1 + width, bottom1);
        }
    }

    public void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            throw new IllegalArgumentException("progress must between 0 to 100!");
        }

        // Calls made while an animation runs are dropped, not queued, so a final value can be
        // lost.
        if (isAnimating()) {
            return;
        }

        // Progress is scaled by 10000. The bar maximum must be at least 1,000,000 for 100 to fill
        // it. The label divides by the same factor.
        ObjectAnimator animator = ObjectAnimator.ofInt(this.progressBar, "progress", this.progressBar.getProgress(), progress * 10000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (textView != null) {
                    int value = Integer.parseInt(animation.getAnimatedValue("progress").toString()) / 10000;
                    textView.setText(String.format(Locale.getDefault(), "%d%%", value));
                }
            }
        });
        ObjectAnimator animator1 = ObjectAnimator.ofInt(this.progressBar1, "progress", this.progressBar1.getProgress(), progress * 10000);
        ObjectAnimator animator2 = ObjectAnimator.ofInt(this.progressBar2, "progress", this.progressBar2.getProgress(), progress * 10000);
        ObjectAnimator animator3 = ObjectAnimator.ofInt(this.progressBar3, "progress", this.progressBar3.getProgress(), progress * 10000);
        // The label slides by (progress * 10000 / max) of the bar width. For example, with a max
        // of 1,000,000, a progress of 50 moves it half the width.
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(this.textView, "translationX", this.textView.getTranslationX(), progress * 10000.0f / this.progressBar.getMax() * this.progressBar.getWidth());
        this.set = new AnimatorSet();
        this.set.setInterpolator(new LinearInterpolator());
        this.set.setDuration(300);
        // A new AnimatorSet is created for every call, with the new animators played together.
        this.set.playTogether(animator, animator1, animator2, animator3, animator4);
        this.set.start();
    }
}
