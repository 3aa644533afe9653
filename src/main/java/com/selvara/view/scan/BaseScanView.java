/*
 * Base layout for a camera scan screen. A subclass inflates its own layout in setRootLayout, then
 * initViews looks up the shared child views by id, and most public setters act on a view only when
 * that lookup found it. onLayout centres the hint GIF above the focus box, using either the box's
 * computed top or a topLocation left by setScanTipViewLocation, so showing a scan tip moves the
 * GIF on the next layout pass. setGifDrawable plays a GIF for five seconds and reports start and
 * end through OnGifChangeListener. startBatteryHint runs a repeating pulse on the battery hint
 * until stopBatteryHint ends it.
 */
package com.selvara.view.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

public abstract class BaseScanView extends RelativeLayout {

    private final static String TAG = "BaseScanView";

    protected TextView hintTextView;
    protected CheckBox skipDetectCheckBox;

    private TextView detectStateTextView;
    private TextView detectResultTextView;
    private TextView scanTipView;

    protected TextView scanTipViewNoColor;
    protected SimpleDraweeView gifView;
    protected ScanSeekBar zoomSeekBar;
    protected Button detectThresholdButton;
    protected ImageView detectedImageView;
    private RelativeLayout batteryHintLayout;
    private OnGifChangeListener listener;
    /**
     * Top reference for placing the GIF in onLayout, in pixels. A value of 0 means unset, and
     * onLayout then falls back to the focus box top; setScanTipViewLocation writes it.
     */
    private int topLocation=0;

    public BaseScanView(Context context) {
        this(context, null);
    }

    public BaseScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here.
     */
    public BaseScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // setRootLayout must run before initViews so the child ids exist. Both run inside this
        // constructor, so subclass overrides execute before the subclass's own field initializers
        // and constructor body.
        setRootLayout();
        initViews();
    }

    /**
     * Falls back to a 0..100 range, with progress 0 below, when the layout has no zoom seek bar.
     */
    public int getZoomSeekBarMax() {
        return zoomSeekBar != null ? zoomSeekBar.getMax() : 100;
    }

    public int getZoomSeekBarProgress() {
        return zoomSeekBar != null ? zoomSeekBar.getProgress() : 0;
    }

    /**
     * Not null-checked, so the subclass layout must contain detectedImageView.
     */
    public void hideDetectedImageView() {
        detectedImageView.setVisibility(View.GONE);
    }

    /**
     * Any id missing from the subclass layout leaves its field null. The battery hint starts
     * hidden, and the GIF background is tinted with the theme warning color.
     */
    protected void initViews() {
        hintTextView = findViewById(R.id.tv_camera_hint);
        gifView = findViewById(R.id.iv_camera_hint_gif);
        zoomSeekBar = findViewById(R.id.sb_camera_zoom);
        detectStateTextView = findViewById(R.id.tv_camera_detect_state);
        detectResultTextView = findViewById(R.id.tv_camera_debug);
        scanTipView = findViewById(R.id.tv_camera_scan_tip);
        skipDetectCheckBox = findViewById(R.id.cb_skip_detect);
        detectThresholdButton = findViewById(R.id.btn_detect_threshold);
        detectedImageView = findViewById(R.id.detectedImageView);
        batteryHintLayout = findViewById(R.id.rl_battery_hint);
        if (batteryHintLayout != null) {
            batteryHintLayout.setVisibility(View.GONE);
        }
        if (gifView != null) {
            gifView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeWarningColor(getContext()))));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Hint width is capped at 1.5 times the focus box width but never above 90% of the screen
        // width. For example, a 600 px box gives 900, and a 1080 px screen gives 972, so the cap
        // is 900; a 700 px box would give 1050, which is cut to 972.
        int maxWidth = (int) (Constants.getFocusBoxWidth() * 1.5);
        int maxWidthS = (int) (GlobInfo.M_NSCREENWIDTH * 0.9);
        if (maxWidth > maxWidthS) {
            maxWidth = maxWidthS;
        }
        // Not null-checked, so the layout must contain tv_camera_hint.
        hintTextView.setMaxWidth(maxWidth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (gifView != null) {
            int gifViewHeight = gifView.getMeasuredHeight();
            int gifViewWidth = gifView.getMeasuredWidth();

            // Example with a 2000 px tall view, an 800 px focus box and a 150 px GIF: the box top
            // is (2000-800)/2 = 600, and the GIF top is (600-150)*2/3 = 300, with bottom 450. Left
            // is half the free horizontal space, which centres the GIF.
            int defaultTopLocation = (getMeasuredHeight() - Constants.getFocusBoxHeight()) / 2;
            defaultTopLocation = topLocation != 0 ?topLocation:defaultTopLocation;//gifView 位于扫描框上方区域的 2/3 处
            int top = (defaultTopLocation  - gifViewHeight) * 2 / 3;
            int bottom = top + gifViewHeight;
            int left = (getMeasuredWidth() - gifViewWidth) / 2;
            int right = left + gifViewWidth;
            gifView.layout(left, top, right, bottom);
        }
    }

    /**
     * Subclasses inflate their layout into this view here. It is called before initViews.
     */
    protected abstract void setRootLayout();

    public void setChangeDetectButtonVisibility(int visibility) {
        if (detectThresholdButton != null) {
            detectThresholdButton.setVisibility(visibility);
        }
    }

    public void setChangeDetectListener(OnClickListener listener) {
        if (detectThresholdButton != null) {
            detectThresholdButton.setOnClickListener(listener);
        }
    }

    public void setDetectResultTextView(Spanned spanned) {
        if (detectResultTextView != null) {
            detectResultTextView.setVisibility(View.VISIBLE);
            detectResultTextView.setText(spanned);
        }
    }

    public void setDetectState(String state) {
        if (detectStateTextView != null) {
            detectStateTextView.setText(state);
        }
    }

    public void setDetectedImage(Bitmap bitmap) {
        // Shows the image view on the first frame delivered after hideDetectedImageView.
        if (detectedImageView.getVisibility() != View.VISIBLE) {
            detectedImageView.setVisibility(View.VISIBLE);
        }
        detectedImageView.setImageBitmap(bitmap);
    }

    public void setFindSmallCode(boolean isFind) {
    }

    public void setGifDrawable(int drawableResId, boolean restoreRTC) {
        if (gifView != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true).setUri(Uri.parse("res://" + getContext().getPackageName() + "/" + drawableResId)).build();
            gifView.setController(controller);
            // Only after a controller is set does the GIF show. 5000 ms later the animation is
            // stopped and the view hidden, which sends onGifEnd to the listener.
            if (gifView.getController() != null) {
                setGifVisible(VISIBLE, restoreRTC);
                gifView.postDelayed(() -> {
                    stopGifAnim();
                    setGifVisible(GONE, restoreRTC);
                }, 5000);
            }
        }
    }

    /**
     * VISIBLE reports onGifStart to the listener, and any other value reports onGifEnd. Whatever
     * the visibility, the hint text is hidden on every call.
     */
    public void setGifVisible(int visibility, boolean restoreHintText) {
        if (gifView != null) {
            gifView.setVisibility(visibility);
            if (listener != null) {
                if (visibility == VISIBLE) {
                    listener.onGifStart();
                } else {
                    listener.onGifEnd();
                }
            }
        }

        if (hintTextView != null) {
            hintTextView.setVisibility(GONE);
        }
    }

    public void setHintText(String hintText) {
        if (hintTextView != null) {
            hintTextView.setText(hintText);
        }
    }

    public void setHintText(int resId) {
        if (hintTextView != null) {
            hintTextView.setText(resId);
        }
    }

    public void setHintVisible(int visibility) {
        if (hintTextView != null) {
            // The tint is reapplied on every call so it follows the current theme color, and
            // bringToFront draws the hint above its siblings.
            hintTextView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeWarningColor(getContext()))));
            hintTextView.bringToFront();
            hintTextView.setVisibility(visibility);
        }
    }

    public void setIsDebug(boolean isDebug) {
        if (detectStateTextView != null) {
            detectStateTextView.setVisibility(isDebug ? VISIBLE : GONE);
        }
        if (detectResultTextView != null) {
            detectResultTextView.setVisibility(isDebug ? VISIBLE : GONE);
        }
    }

    public void setOnGifChangeListener(OnGifChangeListener listener) {
        this.listener = listener;
    }

    public void setOnSkipDetectCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (skipDetectCheckBox != null) {
            skipDetectCheckBox.setOnCheckedChangeListener(listener);
        }
    }

    public void setOnZoomSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        if (zoomSeekBar != null) {
            zoomSeekBar.setOnSeekBarChangeListener(listener);
        }
    }

    /**
     * This class never assigns scanTipViewNoColor, so this does nothing unless a subclass sets it.
     * The 70 dp gap is smaller than the 90 dp used for the colored tip.
     */
    public void setScanTipNoColorViewVisible() {
        if (scanTipViewNoColor != null) {
            setScanTipViewLocation(scanTipViewNoColor,70);
            scanTipViewNoColor.setVisibility(VISIBLE);
        }
    }

    public void setScanTipAnimVisible() {

    }
    /**
     * Puts the view a given number of dp above the focus box top, and records a GIF reference in
     * topLocation. Example with a 2000 px screen, an 800 px box, 70 dp at density 3 (210 px) and a
     * 60 px view height: topMargin = 600-210 = 390, and topLocation = 390-30 = 360.
     */
    protected void setScanTipViewLocation(View view,int endMargin){
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        topLocation = (GlobInfo.M_NSCREENHEIGHT - Constants.getFocusBoxHeight()) / 2 - DensityUtil.dip2px(getContext(), endMargin);
        layoutParams.topMargin = topLocation;
        // Subtracting half the height gives a sensible value only when the layout height is a
        // fixed pixel size.
        topLocation = topLocation - layoutParams.height / 2;
        view.setLayoutParams(layoutParams);
    }

    public void setScanTipViewVisible() {
        if (scanTipView != null) {
            scanTipView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getScanTipColor(getContext()))));
            setScanTipViewLocation(scanTipView,90);
            scanTipView.setVisibility(VISIBLE);
        }
    }

    public void setSkipDetectCheckBoxVisibility(int visibility) {
        if (skipDetectCheckBox != null) {
            skipDetectCheckBox.setVisibility(visibility);
        }
    }

    public void setSkipDetectChecked(boolean checked) {
        if (skipDetectCheckBox != null) {
            skipDetectCheckBox.setChecked(checked);
        }
    }

    public void setZoomRightText(String text) {
        if (zoomSeekBar != null) {
            zoomSeekBar.setRightText(text);
        }
    }

    public void setZoomRightText(int resId) {
        if (zoomSeekBar != null) {
            zoomSeekBar.setRightText(resId);
        }
    }

    public void setZoomSeekBarMarginBottom(int margin) {
        LayoutParams layoutParams = (LayoutParams) zoomSeekBar.getLayoutParams();
        // A bottom margin that is already nonzero is kept. Only a zero margin takes the given
        // value, so repeated calls do not stack.
        layoutParams.bottomMargin = layoutParams.bottomMargin != 0 ? layoutParams.bottomMargin : (layoutParams.bottomMargin + margin);
    }

    public void setZoomSeekBarMax(int max) {
        if (zoomSeekBar != null) {
            zoomSeekBar.setMax(max);
        }
    }

    public void setZoomSeekBarProgress(int progress) {
        if (zoomSeekBar != null) {
            zoomSeekBar.setProgress(progress);
        }
    }

    public void setZoomSeekBarVisible(int visibility) {
        if (zoomSeekBar != null) {
            zoomSeekBar.setVisibility(visibility);
        }
    }

    public void setZoomText(String leftText, String rightText) {
        RLog.i(TAG,"setZoomText: "+leftText+" - "+rightText);
        if (zoomSeekBar != null) {
            zoomSeekBar.setText(leftText, rightText);
        }
    }

    public void startBatteryHint() {
        startBatteryHint(batteryHintLayout, 1.1f);
    }

    /**
     * The battery hint animation currently running, or null when none is.
     */
    private AnimatorSet set;

    /**
     * Does nothing while the GIF is showing, when a view is missing, or when a pulse is already
     * running, so repeated calls do not start overlapping animations.
     */
    protected void startBatteryHint(View view, float scale) {
        if (gifView != null && gifView.getVisibility() == VISIBLE) {
            return;
        }
        if (view == null || batteryHintLayout == null) {
            return;
        }
        if (set != null && set.isStarted()) {
            return;
        }
        batteryHintLayout.setVisibility(VISIBLE);
        set = new AnimatorSet();
        ObjectAnimator animatorXEnlarge = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
        animatorXEnlarge.setDuration(800);
        ObjectAnimator animatorYEnlarge = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        animatorYEnlarge.setDuration(800);
        ObjectAnimator animatorXNarrow = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
        animatorXNarrow.setDuration(800);
        ObjectAnimator animatorYNarrow = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);
        animatorYNarrow.setDuration(800);
        // scaleX and scaleY grow together for 800 ms, then both shrink back together for 800 ms,
        // so one pulse lasts 1600 ms.
        set.play(animatorXEnlarge).with(animatorYEnlarge).before(animatorXNarrow).before(animatorYNarrow);
        set.start();
        // Each time a pulse ends, the same set restarts after a 3 s delay, so it loops until
        // stopBatteryHint clears it.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (set != null) {
                    set.setStartDelay(3000);
                    set.start();
                }
            }
        });
    }

    public void stopBatteryHint() {
        if (set != null) {
            // Listeners are removed before cancel because cancelling fires onAnimationEnd, which
            // would otherwise restart the pulse.
            set.removeAllListeners();
            set.cancel();
            set = null;
        }
        if (batteryHintLayout != null) {
            batteryHintLayout.setVisibility(GONE);
        }
    }

    public void refreshLanguage() {

    }

    public void updateFocusBox() {

    }

    public void stopGifAnim() {
        // Stops playback only once Fresco has produced an animatable, so it is harmless before the
        // image has loaded.
        if (gifView != null && gifView.getController() != null) {
            if (gifView.getController().getAnimatable() != null) {
                gifView.getController().getAnimatable().stop();
            }
        }
    }

    /**
     * Lets a host react when the hint GIF is shown or hidden through setGifVisible.
     */
    public interface OnGifChangeListener {
        void onGifEnd();

        void onGifStart();
    }
}
