/*
 * Draws a square focus frame as four progress bars that fill together, with a percentage label
 * riding along the top edge. The constructor inflates the layout and tints every bar and the label
 * with the theme colour. onLayout places the bars by hand around the view centre, sized from the
 * focus box and scan box scale. setProgress animates all bars and the label from their current
 * state to the new value in a single 300 ms set, and refuses to start while a previous set is
 * still running.
 */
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

public class ProgressFocusView extends ConstraintLayout {


    private ProgressBar topBar;
    private ProgressBar leftBar;
    private ProgressBar bottomBar;
    private ProgressBar rightBar;
    private TextView textView;
    /**
     * Starts as an empty set that is not running, so isAnimating reports false before the first
     * setProgress.
     */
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
        this.topBar = findViewById(R.id.progressBar);
        this.bottomBar = findViewById(R.id.progressBar2);
        this.leftBar = findViewById(R.id.progressBar1);
        // A pivot at the top-left corner makes any rotation of the left bar turn about its start
        // point. Its length is laid out as sqHeight in onLayout.
        this.leftBar.setPivotX(0);
        this.leftBar.setPivotY(0);
        this.rightBar = findViewById(R.id.progressBar3);
        this.rightBar.setPivotX(0);
        this.rightBar.setPivotY(0);
        this.textView = findViewById(R.id.text);
        textView.setBackgroundTintList(colorStateList);
        this.topBar.setProgressTintList(colorStateList);
        this.leftBar.setProgressTintList(colorStateList);
        this.bottomBar.setProgressTintList(colorStateList);
        this.rightBar.setProgressTintList(colorStateList);
    }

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
        // Box sizes are rounded to the nearest pixel, and each bar's thickness is a thirtieth of
        // the box height; for example, a 600 px high box gives 20 px bars.
        int sqWidth = (int) (Constants.getFocusBoxWidth() * GlobInfo.getScanBoxScale(getContext()) + 0.5);
        int sqHeight = (int) (Constants.getFocusBoxHeight() * GlobInfo.getScanBoxScale(getContext()) + 0.5);
        int lineHeight = (int) (sqHeight / 30f + 0.5f);
        if (this.topBar != null) {
            int startX = (int) (center_x - sqWidth / 2.0f);
            int startY = (int) (center_y - sqHeight / 2.0f);
            // The top bar runs along the top edge inside the box, and the bottom bar is placed so
            // it ends exactly on the bottom edge.
            this.topBar.layout(startX, startY, startX + sqWidth, startY + lineHeight);
        }
        if (this.bottomBar != null) {
            int startX = (int) (center_x - sqWidth / 2.0f);
            int startY = (int) (center_y + sqHeight / 2.0f);
            this.bottomBar.layout(startX, startY - lineHeight, startX + sqWidth, startY);
        }
        if (this.leftBar != null) {
            int startX = (int) (center_x - sqWidth / 2.0f);
            int startY = (int) (center_y + sqHeight / 2.0f);
            // The left and right bars are laid out horizontally with length sqHeight, anchored at
            // the bottom-left and top-right corners respectively.
            this.leftBar.layout(startX, startY, startX + sqHeight, startY + lineHeight);
        }
        if (this.rightBar != null) {
            int startX = (int) (center_x + sqWidth / 2.0f);
            int startY = (int) (center_y - sqHeight / 2.0f);
            this.rightBar.layout(startX, startY, startX + sqHeight, startY + lineHeight);
        }
        // The label is centred horizontally on the box's left edge, its bottom sitting
        // bottomMargin above the top edge, with size taken from its layout params rather than from
        // measurement.
        if (this.textView != null) {
            LayoutParams layoutParams = (LayoutParams) this.textView.getLayoutParams();
            int width = layoutParams.width;
            int labelLeft = (int) (center_x - sqWidth / 2.0f - width / 2.0f);
            int labelBottom = (int) (center_y - sqHeight / 2.0f) - layoutParams.bottomMargin;
            int labelTop = labelBottom - layoutParams.height;
            this.textView.layout(labelLeft, labelTop, labelLeft + width, labelBottom);
        }
    }

    public void setProgress(int progress) {
        // Values outside 0..100 throw; a call made while the previous animation runs is dropped,
        // not queued, so the last requested value may never be shown.
        if (progress < 0 || progress > 100) {
            throw new IllegalArgumentException("progress must between 0 to 100!");
        }

        if (isAnimating()) {
            return;
        }

        // Bar progress is stored as the percentage times 10000, and each animator starts from the
        // bar's present progress. The label text divides the animated value back down, so it shows
        // whole percentages only.
        ObjectAnimator topAnimator = ObjectAnimator.ofInt(this.topBar, "progress", this.topBar.getProgress(), progress * 10000);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (textView != null) {
                    int value = Integer.parseInt(animation.getAnimatedValue("progress").toString()) / 10000;
                    textView.setText(String.format(Locale.getDefault(), "%d%%", value));
                }
            }
        });
        ObjectAnimator leftAnimator = ObjectAnimator.ofInt(this.leftBar, "progress", this.leftBar.getProgress(), progress * 10000);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofInt(this.bottomBar, "progress", this.bottomBar.getProgress(), progress * 10000);
        ObjectAnimator rightAnimator = ObjectAnimator.ofInt(this.rightBar, "progress", this.rightBar.getProgress(), progress * 10000);
        // The label slides to the fraction progress*10000/max of the top bar's width; for example,
        // progress 25, max 1000000 and width 800 give 250000 / 1000000 * 800 = 200 px.
        ObjectAnimator labelAnimator = ObjectAnimator.ofFloat(this.textView, "translationX", this.textView.getTranslationX(), progress * 10000.0f / this.topBar.getMax() * this.topBar.getWidth());
        this.set = new AnimatorSet();
        // A linear interpolator with a 300 ms duration applies to every child animator in the set.
        this.set.setInterpolator(new LinearInterpolator());
        this.set.setDuration(300);
        // A new AnimatorSet is created for every call, with the new animators played together.
        this.set.playTogether(topAnimator, leftAnimator, bottomAnimator, rightAnimator, labelAnimator);
        this.set.start();
    }
}
