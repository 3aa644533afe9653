/*
 * Builds the scanning screen's overlay on top of BaseScanView. It inflates a layout, looks up the
 * child views in initViews and then offers setters that callers use to show, hide, label and wire
 * listeners on those views. Several views are placed by runnables posted after layout. These read
 * this view's measured height and the focus box size from Constants, so their positions depend on
 * the first layout pass. initAnim moves and scales a focus frame to a given rectangle, dims the
 * mask and pulses a top hint. setScanTipViewVisible hides and nulls the hint, mask, focus and
 * progress views for good, which is why most members check those fields for null.
 */
package com.selvara.view.scan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

/**
 * 扫码识别界面视图
 */
public class ScanningView extends BaseScanView implements S2iDebugNewPhoneZoomView.OnCaptureCallback, S2iDebugNewPhoneZoomView.OnBackCallback
{
    // region 变量
    protected ImageView hiddenImageView;  // 隐藏的图片
    private DisplayMetrics metrics = new DisplayMetrics();  // 获取大小
    private Rect rect = new Rect();
    /**
     * 视图中各子区域的view
     */
    protected ScanSeekBar focusBoxSeekBar;  // 焦框拖动条
    protected TextView scoreTextView; // 宏观打分显示view
    protected TextView recurCommonTextView; // 循环普通识别view
    protected TextView stepTextView;  // 一码多制第一步或者其他text
    protected Button cancelButton; //上一步或者取消
    protected Button confirmButton; //确定
    protected CheckBox lightCheckBox; //闪光灯开关
    @SuppressWarnings("deprecation")
    private OnBackCallback onBackCallback;

    /**
     * debug新手机优化界面view
     **/
    protected S2iBlockAreaView s2iBlockAreaView;
    private TextView settingHintTextView;
    protected TextView animHintTextView;
    private TextView phonesListTextView;
    @SuppressWarnings("deprecation")
    private OnCaptureCallback callback;
    private View backgroundView;
    private View holderView;
    private ImageButton captureImageButton;
    private S2iDebugNewPhoneZoomView s2iDebugNewPhoneZoomView;
    /**
     * 驱鬼提示动画view以及动画
     */
    protected ScanCodeMaskAnimView maskView;
    protected ScanCodeFocusAnimView focusView;
    AnimatorSet maskSet;
    float lastMaskX;
    float lastMaskY;
    float lastMaskScaleX = 1f;
    float lastMaskScaleY = 1f;
    /**
     * Last position the focus frame was animated to, in parent coordinates. initFocusAnim starts
     * the next move from here and then stores its new target.
     */
    float lastFocusX;
    float lastFocusY;
    /**
     * Last scale applied to the focus frame, starting at 1 (unscaled). It is used as the start
     * value of the next scale animation and as the base of the pulse.
     */
    float lastFocusScaleX = 1f;
    float lastFocusScaleY = 1f;
    /**
     * Layout position of the focus frame, captured once after the first layout. translationX and
     * translationY offset a view from its layout position, so every target is turned into a
     * translation by subtracting this origin.
     */
    float focusOriginX;
    float focusOriginY;
    /**
     * Built once, on the first animTopHint call that reaches the show branch, and reused
     * afterwards. It stays null until then, and initAnim will not start anything while it is null.
     */
    private AnimatorSet hintSet;
    /**
     * Replaced by a new set whenever the previous one is not running, so a finished set is never
     * restarted.
     */
    private AnimatorSet focusSet;
    protected S2iDpiSwitchView s2iDpiSwitchView;  // DPI切换按钮组
    protected ProgressFocusView progressFocusView; // 宏观进度动画对焦view
    protected ScanSeekBar symbolSize;
    // endregion

    // region 构造函数
    public ScanningView(Context context)
    {
        // The shorter constructors chain down to the four-argument one, filling in null attributes
        // and zero style values.
        this(context, null);
    }

    public ScanningView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ScanningView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScanningView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // endregion

    private void animateMask(Rect rect)
    {
    }

    // region 方法
    @Override
    public void setIsDebug(boolean isDebug)
    {
        // The view lookups in initViews must have run first, because focusBoxSeekBar and
        // symbolSize are used here without null checks. Outside debug the zoom bar becomes
        // INVISIBLE and keeps its layout space, while the focus-box bar becomes GONE. The symbol
        // size bar is hidden in both modes.
        super.setIsDebug(isDebug);
        zoomSeekBar.setVisibility(isDebug ? View.VISIBLE : View.INVISIBLE);
        focusBoxSeekBar.setVisibility(isDebug ? View.VISIBLE : View.GONE);
        symbolSize.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setRootLayout()
    {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls in initViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_s2i_scanning, this);
    }

    @Override
    public void refreshLanguage()
    {
        super.refreshLanguage();
        // The hint view may already have been cleared by setScanTipViewVisible, and then there is
        // nothing to relabel.
        if (animHintTextView != null)
        {
            animHintTextView.setText(R.string.s2i_scan_focus_forever_tip);
        }
    }

    @Override
    protected void initViews()
    {
        // Every lookup below assumes setRootLayout has already inflated the layout into this view.
        super.initViews();
        focusBoxSeekBar = findViewById(R.id.sb_camera_focus);
        symbolSize = findViewById(R.id.symbol_size);
        recurCommonTextView = findViewById(R.id.tv_recur_common_code);
        stepTextView = findViewById(R.id.tv_first_optimize_step);
        cancelButton = findViewById(R.id.btn_scanning_cancel);
        confirmButton = findViewById(R.id.btn_scanning_confirm);
        hiddenImageView = findViewById(R.id.hidden_image);
        scoreTextView = findViewById(R.id.tv_macro_score);
        lightCheckBox = findViewById(R.id.cb_scanning_light);
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed, so initViews would fail here.
        scoreTextView.setTextColor(Color.parseColor(GlobInfo.getThemeColor(this.getContext())));
        // Posting defers the placement until after layout, when this view and the score label have
        // non-zero measured heights.
        scoreTextView.post(new Runnable()
        {
            @Override
            public void run()
            {
                setScorePosition();
            }
        });
        backgroundView = findViewById(R.id.v_scanning_setting_background);
        settingHintTextView = findViewById(R.id.tv_scanning_setting_hint);
        phonesListTextView = findViewById(R.id.btn_scanning_phones);
        holderView = findViewById(R.id.v_scanning_holder);
        // The optimize views are placed after layout, because the formula needs this view's and
        // the background's measured heights.
        backgroundView.post(new Runnable()
        {
            @Override
            public void run()
            {
                setOptimizeViewsPosition();
            }
        });
        maskView = findViewById(R.id.v_anim_mask);
        focusView = findViewById(R.id.v_anim_focus);
        // The origin has to be read after layout; before that getX and getY do not yet reflect
        // where the frame is laid out. bringToFront draws the frame above its siblings. The null
        // check covers setScanTipViewVisible running before this posted runnable.
        focusView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (focusView != null)
                {
                    focusView.bringToFront();
                    lastFocusX = focusView.getX();
                    lastFocusY = focusView.getY();
                    focusOriginX = focusView.getX();
                    focusOriginY = focusView.getY();
                }
            }
        });
        // In small-code mode the mask and the focus frame start hidden; setFindSmallCode can
        // change this later.
        maskView.setVisibility(Constants.findSmallCode() ? View.GONE : View.VISIBLE);
        focusView.setVisibility(Constants.findSmallCode() ? View.GONE : View.VISIBLE);

        animHintTextView = findViewById(R.id.tv_camera_scan_anim);
        progressFocusView = findViewById(R.id.v_anim_progress_focus);
        // The score label shows only when the banner setting is on and small-code mode is off.
        scoreTextView.setVisibility(GlobInfo.isShowScanBoxBanner(this.getContext()) && !Constants.findSmallCode() ? View.VISIBLE : View.GONE);
        // The progress view shows when either the mask setting is on or block detection returns 1,
        // and in both cases only outside small-code mode.
        progressFocusView.setVisibility((GlobInfo.isShowS2iMask(getContext()) || Constants.isDetectBlock() == 1) && !Constants.findSmallCode() ? View.VISIBLE : View.GONE);
        s2iDpiSwitchView = findViewById(R.id.v_dpi_switch);
        s2iDpiSwitchView.post(new Runnable()
        {
            @Override
            public void run()
            {
                setDpiSwitchPosition();
            }
        });
        s2iBlockAreaView = findViewById(R.id.v_s2i_block_area);
        captureImageButton = findViewById(R.id.ib_camera_new_phone_capture);
        captureImageButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this.getContext()))));
        s2iDebugNewPhoneZoomView = findViewById(R.id.v_debug_zoom_view);
        // The zoom view's height is set to the space between the focus box and the bottom edge,
        // assuming the box is centred vertically. For example, a measured height of 2000 and a box
        // height of 800 give (2000 - 800) / 2 = 600.
        s2iDebugNewPhoneZoomView.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) s2iDebugNewPhoneZoomView.getLayoutParams();
            layoutParams.height = (getMeasuredHeight() - Constants.getFocusBoxHeight()) / 2;
            s2iDebugNewPhoneZoomView.setLayoutParams(layoutParams);
        });
        // This view registers itself for both events, so they reach callers through onCapture and
        // onBack below.
        s2iDebugNewPhoneZoomView.setOnCaptureCallback(this);
        s2iDebugNewPhoneZoomView.setOnBackCallback(this);
    }

    /***
     * 拍照后自动对焦
     *
     * @param rect 对焦区域
     */
    private void initFocusAnim(Rect rect)
    {
        if (focusView != null)
        {
            // The previous target is copied before the fields are overwritten, so the move
            // animators start from where the last run ended.
            float currentLastFocusX = lastFocusX;
            float currentLastFocusY = lastFocusY;
            // 计算焦框相对原始大小的缩放比例
            float scaleX = rect.width() * 1F / Constants.getFocusBoxWidth();
            float scaleY = rect.height() * 1F / Constants.getFocusBoxHeight();
            // Scaling happens about the view's centre when the pivot is left at its default, so
            // the unscaled frame (assumed to be focus-box sized) is shifted to make the scaled
            // frame cover the rectangle. With a box width of 400 and a rect of width 200 at left
            // 100: scaleX = 0.5 and currentFocusX = 100 - 0.5 * 400 / 2 = 0. The frame then spans
            // 0 to 400, and scaled by half about its centre at 200, it covers 100 to 300.
            float currentFocusX = (rect.left - ((1 - scaleX) * Constants.getFocusBoxWidth() / 2));
            float currentFocusY = (rect.top - ((1 - scaleY) * Constants.getFocusBoxHeight() / 2));
            // The start and end values are translations, so the origin is subtracted from both the
            // old target and the new one.
            ObjectAnimator xRotationAnimator = ObjectAnimator.ofFloat(focusView, "translationX", currentLastFocusX - focusOriginX, currentFocusX - focusOriginX);
            xRotationAnimator.setDuration(300);
            // The new target is stored at once, so the next call chains from it even if this run
            // never finishes.
            lastFocusX = currentFocusX;
            ObjectAnimator yRotationAnimator = ObjectAnimator.ofFloat(focusView, "translationY", currentLastFocusY - focusOriginY, currentFocusY - focusOriginY);
            yRotationAnimator.setDuration(300);
            lastFocusY = currentFocusY;
            float currentLastFocusScaleX = lastFocusScaleX;
            float currentLastFocusScaleY = lastFocusScaleY;
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(focusView, "scaleX", currentLastFocusScaleX, scaleX);
            scaleXAnimator.setDuration(300);
            lastFocusScaleX = scaleX;
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(focusView, "scaleY", currentLastFocusScaleY, scaleY);
            scaleYAnimator.setDuration(300);
            lastFocusScaleY = scaleY;
            // After the 300 ms move, the frame bounces twice by +0.2 around its new scale over
            // 1200 ms. For example, a scale of 0.5 runs 0.5, 0.7, 0.5, 0.7, 0.5, so a full run
            // lasts 1500 ms.
            ObjectAnimator scaleXAnimatorPulse = ObjectAnimator.ofFloat(focusView, "scaleX",
                    lastFocusScaleX,
                    lastFocusScaleX + 0.2f,
                    lastFocusScaleX,
                    lastFocusScaleX + 0.2f,
                    lastFocusScaleX);
            scaleXAnimatorPulse.setDuration(1200);
            scaleXAnimatorPulse.setStartDelay(300);
            ObjectAnimator scaleYAnimatorPulse = ObjectAnimator.ofFloat(focusView, "scaleY",
                    lastFocusScaleY,
                    lastFocusScaleY + 0.2f,
                    lastFocusScaleY,
                    lastFocusScaleY + 0.2f,
                    lastFocusScaleY);
            scaleYAnimatorPulse.setDuration(1200);
            scaleYAnimatorPulse.setStartDelay(300);
            // A new set and end listener are created for each run; a call while a run is going
            // adds its animators to that running set through play().
            if (focusSet == null || !focusSet.isRunning())
            {
                focusSet = new AnimatorSet();
                // The interpolator set on the AnimatorSet is applied to its child animators, so
                // all of them run linearly.
                focusSet.setInterpolator(new LinearInterpolator());
                focusSet.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // When the run ends the frame is hidden and the mask is restored from the
                        // 0.5 dim set in startFocusAnim to full opacity. setScanTipViewVisible may
                        // have cleared focusView while the run was going.
                        if (focusView != null)
                        {
                            focusView.setVisibility(View.GONE);
                        }
                        setMaskAlpha(1f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
            }
            // All six animators begin together; the pulse waits only through its own start delay.
            // The set is started by initAnim, not here.
            focusSet.play(xRotationAnimator).with(yRotationAnimator).with(scaleXAnimator).with(scaleYAnimator).with(scaleXAnimatorPulse).with(scaleYAnimatorPulse);
        }
    }

    /**
     * The focus animation is prepared first, then the hint animation. Both sets are started only
     * when neither is running, so calls made during a run do not restart it. If hintSet has never
     * been built, for example when every call so far came with isRecurCommon in user-debug mode,
     * nothing is started, even though the frame has been made visible and the mask dimmed.
     */
    public void initAnim(Rect rect, boolean isRecurCommon)
    {
        Rect currentRect = new Rect(rect);
        animateMask(currentRect);
        startFocusAnim(currentRect);
        animTopHint(isRecurCommon);
        if (focusSet != null && hintSet != null && !focusSet.isRunning() && !hintSet.isRunning())
        {
            focusSet.start();
            hintSet.start();
        }
    }

    private void animTopHint(boolean isRecurCommon)
    {
        // In recurring-common mode with user debug allowed, the hint is hidden and no hint set is
        // built.
        if (isRecurCommon && Constants.canUserDebug())
        {
            if (animHintTextView != null && animHintTextView.getVisibility() == VISIBLE)
            {
                // clearAnimation stops only a legacy view Animation; the property animators in
                // hintSet are not affected.
                animHintTextView.clearAnimation();
                animHintTextView.setVisibility(GONE);
            }
            return;
        }
        // The hint is shown only when gifView is absent or not visible. Otherwise the method
        // returns without changes.
        if (animHintTextView != null && (gifView == null || gifView.getVisibility() != VISIBLE))
        {
            animHintTextView.setVisibility(VISIBLE);
            if (hintSet == null)
            {
                // Scales the hint up to 110% and back over one second in both axes.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(animHintTextView, "scaleX", 1f, 1.1f, 1f);
                scaleXAnimator.setDuration(1000);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(animHintTextView, "scaleY", 1f, 1.1f, 1f);
                scaleYAnimator.setDuration(1000);
                hintSet = new AnimatorSet();
                hintSet.setInterpolator(new LinearInterpolator());
                hintSet.playTogether(scaleXAnimator, scaleYAnimator);
            }
        }
    }

    /**
     * The block area and the mask are inverse: true draws the block area and hides the mask, false
     * does the opposite.
     */
    public void setVisible(boolean visible)
    {
        s2iBlockAreaView.setDraw(visible);
        if (maskView != null)
        {
            maskView.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    public void setRowAndCol(int row, int col)
    {
        s2iBlockAreaView.setRowAndCol(row, col);
    }

    public void hideMask()
    {
    }

    public void reverseMask()
    {

    }

    public void setS2iBlockAreaViewInfo(int[] partitionTipIds)
    {
        s2iBlockAreaView.setPartitionTipIds(partitionTipIds);
    }

    /**
     * A null listener is ignored and the current one is kept. setOptimizeListener follows the same
     * rule.
     */
    public void setPhonesListListener(OnClickListener phonesListListener)
    {
        if (phonesListListener != null)
        {
            phonesListTextView.setOnClickListener(phonesListListener);
        }
    }

    public void setOptimizeListener(OnClickListener listener)
    {
        if (listener != null)
        {
            settingHintTextView.setOnClickListener(listener);
        }
    }

    /**
     * The phones list shows only when the views are visible and the support-device URL is
     * non-empty. Otherwise it is GONE rather than INVISIBLE.
     */
    public void setFirstOptimizeViewsVisibility(boolean visible)
    {
        backgroundView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        settingHintTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        captureImageButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(Constants.getSupportDeviceUrl()) && visible)
        {
            phonesListTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            phonesListTextView.setVisibility(View.GONE);
        }
    }

    private void startFocusAnim(Rect rect)
    {
        if (focusView != null)
        {
            // The frame is made visible again before each run, because the end listener in
            // initFocusAnim sets it to GONE.
            focusView.setVisibility(VISIBLE);
        }
        // The mask stays at half opacity for the length of the focus run.
        setMaskAlpha(0.5f);
        initFocusAnim(rect);
    }

    public void setMaskAlpha(float alpha)
    {
        // The mask becomes null after setScanTipViewVisible, and then alpha changes are dropped.
        if (maskView == null)
        {
            return;
        }
        maskView.setAlpha(alpha);
    }

    public void hideTopHint()
    {
        if (hintSet != null)
        {
            // The set is cancelled but kept, so a later initAnim can start it again once it is no
            // longer running.
            hintSet.cancel();
        }
        if (animHintTextView != null)
        {
            animHintTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turning small-code mode off shows all four views. The banner and mask settings that
     * initViews checks are not consulted here.
     */
    @Override
    public void setFindSmallCode(boolean isFindSmallCode)
    {
        if (scoreTextView != null)
        {
            scoreTextView.setVisibility(isFindSmallCode ? View.GONE : View.VISIBLE);
        }
        if (progressFocusView != null)
        {
            progressFocusView.setVisibility(isFindSmallCode ? View.GONE : View.VISIBLE);
        }
        if (maskView != null)
        {
            maskView.setVisibility(isFindSmallCode ? View.GONE : View.VISIBLE);
        }
        if (focusView != null)
        {
            focusView.setVisibility(isFindSmallCode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Three cases are handled. In debug mode, isNext switches from the first-optimize views to the
     * step views; otherwise the setting hint is shown and placed. Outside debug the step views are
     * always hidden. With canSetting, isNext hides the optimize views and !isNext shows the reset
     * hint. Without canSetting, the not-optimize hint is shown with no trailing icon.
     */
    public void setFirstOptimize(boolean isDebug, boolean canSetting, boolean isNext)
    {
        if (isDebug)
        {
            if (isNext)
            {
                setFirstOptimizeViewsVisibility(false);
                setStepViewsVisibility(true);
                // With user debug allowed, the main zoom bar is hidden, because
                // setStepViewsVisibility then shows the debug zoom view instead.
                setZoomSeekBarVisible(Constants.canUserDebug() ? View.GONE : View.VISIBLE);
                s2iDebugNewPhoneZoomView.setButtonState(false);
            }
            else
            {
                setFirstOptimizeViewsVisibility(true);
                // The position is recomputed from the current measured heights, in addition to the
                // pass posted from initViews.
                setOptimizeViewsPosition();
                setStepViewsVisibility(false);
                settingHintTextView.setText(R.string.s2i_first_help_setting_android);
                if (!GlobInfo.isDebug())
                {
                    setZoomSeekBarVisible(View.GONE);
                }
                s2iDebugNewPhoneZoomView.setButtonState(true);
            }
            settingHintTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.s2i_ic_into_trace, 0);
        }
        else
        {
            setStepViewsVisibility(false);
            if (canSetting)
            {
                if (isNext)
                {
                    setFirstOptimizeViewsVisibility(false);
                }
                else
                {
                    setFirstOptimizeViewsVisibility(true);
                    settingHintTextView.setText(R.string.s2i_first_help_reset_next_setting_android_android);
                    settingHintTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.s2i_ic_into_trace, 0);
                }
            }
            else
            {
                setFirstOptimizeViewsVisibility(true);
                settingHintTextView.setText(R.string.s2i_first_help_not_optimize_android);
                settingHintTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                setOptimizeViewsPosition();
                setZoomSeekBarVisible(Constants.canUserDebug() ? View.GONE : View.VISIBLE);
            }
            // This comes last so that it overrides the zoom bar visibility set just above whenever
            // GlobInfo reports no debug.
            if (!GlobInfo.isDebug())
            {
                setZoomSeekBarVisible(View.GONE);
            }
        }
    }

    /**
     * In user-debug mode the debug zoom view takes the place of the step text and buttons, which
     * stay GONE. Otherwise the step views follow visible and the zoom view stays INVISIBLE.
     */
    private void setStepViewsVisibility(boolean visible)
    {
        if (Constants.canUserDebug())
        {
            stepTextView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            s2iDebugNewPhoneZoomView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        else
        {
            stepTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            s2iDebugNewPhoneZoomView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideFocusView()
    {
        if (focusView != null)
        {
            focusView.setVisibility(View.GONE);
        }
    }

    public boolean isFocusProgressAnimating()
    {
        // Returns false when the progress view is null, so callers waiting for the animation to
        // finish never wait on a view that was removed.
        return progressFocusView != null && progressFocusView.isAnimating();
    }

    @Override
    public void setZoomSeekBarProgress(int progress)
    {
        // The debug zoom view is kept at the same progress as the main zoom bar.
        super.setZoomSeekBarProgress(progress);
        if (s2iDebugNewPhoneZoomView != null)
        {
            s2iDebugNewPhoneZoomView.setZoomProgress(progress);
        }
    }

    @Override
    public void setScanTipViewVisible()
    {
        // Each view is hidden and its field nulled. initViews is the only place that assigns these
        // fields, so from here on every member that touches them does nothing. That includes the
        // focus animation, the mask alpha and the hint animation.
        if (animHintTextView != null)
        {
            animHintTextView.setVisibility(View.GONE);
            animHintTextView = null;
        }
        if (maskView != null)
        {
            maskView.setVisibility(View.GONE);
            maskView = null;
        }
        if (focusView != null)
        {
            focusView.setVisibility(View.GONE);
            focusView = null;
        }
        if (progressFocusView != null)
        {
            progressFocusView.setVisibility(View.GONE);
            progressFocusView = null;
        }
        super.setScanTipViewVisible();
    }

    @Override
    public void updateFocusBox()
    {
        // After the parent updates the box, the progress view is re-laid out and the mask is
        // redrawn. postInvalidate may be called from a non-UI thread.
        super.updateFocusBox();
        if (progressFocusView != null)
        {
            progressFocusView.requestLayout();
        }
        if (maskView != null)
        {
            maskView.postInvalidate();
        }
    }

    @Override
    public void setScanTipAnimVisible()
    {
        // The work is posted so that the colour and position are applied on the UI thread after
        // layout.
        if (animHintTextView != null)
        {
            animHintTextView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked again because setScanTipViewVisible may clear animHintTextView
                    // before this posted runnable runs.
                    if (animHintTextView != null)
                    {
                        // Color.parseColor throws IllegalArgumentException if the scan tip colour
                        // string cannot be parsed.
                        animHintTextView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getScanTipColor(ScanningView.this.getContext()))));
                        setAnimHintViewLocation(animHintTextView);
                        animHintTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /*** 设置提示动画视图的位置 **/
    protected void setAnimHintViewLocation(View textView)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The hint is placed 100 dp above the focus box top, measured against the screen height in
        // GlobInfo rather than this view. With a screen height of 2000, a box of 800 and density
        // 3: 600 - 300 = 300 px. A tall box or a short screen gives a negative margin.
        layoutParams.topMargin = ((GlobInfo.M_NSCREENHEIGHT - Constants.getFocusBoxHeight()) / 2) - DensityUtil.dip2px(getContext(), 100);
        textView.setLayoutParams(layoutParams);
    }

    /*** 设置优化界面的位置 **/
    protected void setOptimizeViewsPosition()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
        // With H the measured height and B the box height, the box bottom is (H + B) / 2 in
        // integer maths, and the formula reduces to 0.8 times the gap below the box, minus half
        // the background height. For H = 2000, B = 800 and a background of 100: 2000 - 600 * 0.2 -
        // 1400 - 50 = 430. The holder's bottom edge therefore sits 20% down the gap plus half the
        // background height.
        int bottom = (int) (getMeasuredHeight() - (getMeasuredHeight() - ((getMeasuredHeight() + Constants.getFocusBoxHeight()) / 2)) * 0.2f - ((getMeasuredHeight() + Constants.getFocusBoxHeight()) / 2) - backgroundView.getMeasuredHeight() / 2.0f);
        layoutParams.bottomMargin = bottom;
        holderView.setLayoutParams(layoutParams);
        // The capture button is stacked below the holder using the same bottom offset.
        setCaptureButtonPosition(bottom);
    }

    /**
     * This and setFocusSeekBarChangeListener set the same listener slot, so the last call wins.
     */
    public void setOnFocusWidthChangeListener(SeekBar.OnSeekBarChangeListener listener)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setOnSeekBarChangeListener(listener);
        }
    }

    @Override
    public void setOnZoomSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener)
    {
        // The same listener is given to both zoom bars, so either one reports through it.
        super.setOnZoomSeekBarChangeListener(listener);
        if (s2iDebugNewPhoneZoomView != null)
        {
            s2iDebugNewPhoneZoomView.setOnSeekBarChangeListener(listener);
        }
    }

    /**
     * Unlike the other click setters, a null here is passed through and clears the capture
     * listener.
     */
    public void setOnCaptureListener(OnClickListener onCaptureListener)
    {
        if (captureImageButton != null)
        {
            captureImageButton.setOnClickListener(onCaptureListener);
        }
    }

    public void setSwitchDpiVisibility(int visibility)
    {
        if (s2iDpiSwitchView != null)
        {
            s2iDpiSwitchView.setVisibility(visibility);
        }
    }

    /**
     * 显示恢复默认DPI的文字提示
     **/
    public void showChangeDpiTextVisibility(int visibility)
    {
        // The shared bottom text view also holds the recurring-macro text and any text from
        // setBottomText. Each of these setters overwrites the others, and the text is replaced
        // even when the view is being hidden.
        if (recurCommonTextView != null)
        {
            recurCommonTextView.setText(R.string.s2i_dpi_back_to_default);
            recurCommonTextView.setVisibility(visibility);
        }
    }

    public void setRecurCommonModeListener(OnClickListener onClickListener)
    {
        if (recurCommonTextView != null)
        {
            recurCommonTextView.setOnClickListener(onClickListener);
        }
    }

    public void setDpi(int dpi)
    {
        if (s2iDpiSwitchView != null)
        {
            // Only 1200 and 2000 are mapped; any other value leaves the switch as it was.
            if (dpi == 1200)
            {
                s2iDpiSwitchView.setDpi(S2iDpiSwitchView.S2iSize.PLUS);
            }
            else if (dpi == 2000)
            {
                s2iDpiSwitchView.setDpi(S2iDpiSwitchView.S2iSize.MINI);
            }
        }
    }

    public void setOnSwitchDpiListener(S2iDpiSwitchView.OnSwitchDpiListener listener)
    {
        if (s2iDpiSwitchView != null)
        {
            s2iDpiSwitchView.setOnSwitchDpiListener(listener);
        }
    }

    public void setBottomText(String bottomText)
    {
        if (recurCommonTextView != null)
        {
            recurCommonTextView.setText(bottomText);
        }
    }

    /**
     * The int is passed to setText as a string resource id, so an id that does not resolve throws
     * Resources.NotFoundException. The int overloads below behave the same way.
     */
    public void setBottomText(int bottomText)
    {
        if (recurCommonTextView != null)
        {
            recurCommonTextView.setText(bottomText);
        }
    }

    public void setBottomTextVisibility(int visibility)
    {
        if (recurCommonTextView != null)
        {
            recurCommonTextView.setVisibility(visibility);
        }
    }

    /**
     * 显示循环宏观识别的文字提示
     **/
    public void showSpecialQRLayoutVisibility(int visibility)
    {
        if (recurCommonTextView != null)
        {
            recurCommonTextView.setText(R.string.s2i_recur_macro_scan);
            recurCommonTextView.setVisibility(visibility);
        }
    }

    /**
     * The focus-box text and progress setters pass their values straight to the seek bar, and
     * become no-ops if initViews has not found it.
     */
    public void setFocusText(String leftText, String rightText)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setText(leftText, rightText);
        }
    }

    public void setFocusText(int leftText, int rightText)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setText(leftText, rightText);
        }
    }

    public void setFocusProgress(int focusValue)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setProgress(focusValue);
        }
    }

    public void setFocusLeftText(String lefText)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setLeftText(lefText);
        }
    }

    public void setFocusLeftText(int leftTextId)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setLeftText(leftTextId);
        }
    }

    public void setFocusRightText(String RightText)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setRightText(RightText);
        }
    }

    public void setFocusRightText(int rightTextId)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setRightText(rightTextId);
        }
    }

    public void setFocusSeekBarChangeListener(SeekBar.OnSeekBarChangeListener changeListener)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setOnSeekBarChangeListener(changeListener);
        }
    }

    public void setFocusViewProgress(int progress)
    {
        if (progressFocusView != null)
        {
            progressFocusView.setProgress(progress);
        }
    }

    public void setFocusBoxSeekBarVisible(int visible)
    {
        if (focusBoxSeekBar != null)
        {
            focusBoxSeekBar.setVisibility(visible);
        }
    }

    public void showMask()
    {
        if (maskView != null)
        {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE, unlike setVisible, which ties the mask to the block area.
     */
    public void setMaskViewVisibility(boolean visible)
    {
        if (maskView != null)
        {
            maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The colour is an ARGB int used as is, unlike the theme colour strings parsed elsewhere in
     * this view.
     */
    public void setScore(String score, int color)
    {
        if (scoreTextView != null)
        {
            scoreTextView.setTextColor(color);
            scoreTextView.setText(score);
        }
    }

    /*** 第一步优化引导 结束的取消和确定按钮 ***/
    public void setConfirmButtonText(String confirmStr)
    {
        if (confirmButton != null)
        {
            confirmButton.setText(confirmStr);
        }
    }

    /**
     * The int named step is used as a string resource id for the button text, as in
     * setCancelButtonText(int).
     */
    public void setConfirmButtonText(int step)
    {
        if (confirmButton != null)
        {
            confirmButton.setText(step);
        }
    }

    public void setCancelButtonText(String cancelStr)
    {
        if (cancelButton != null)
        {
            cancelButton.setText(cancelStr);
        }
    }

    public void setCancelButtonText(int step)
    {
        if (cancelButton != null)
        {
            cancelButton.setText(step);
        }
    }

    public void setCancelButtonListener(OnClickListener onCancelClickListener)
    {
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(onCancelClickListener);
        }
    }

    public void setConfirmButtonListener(OnClickListener onConfirmClickListener)
    {
        if (confirmButton != null)
        {
            confirmButton.setOnClickListener(onConfirmClickListener);
        }
    }

    public void setCancelButtonVisibility(int visibility)
    {
        if (cancelButton != null)
        {
            cancelButton.setVisibility(visibility);
        }
    }

    public void setConfirmButtonVisibility(int visibility)
    {
        if (confirmButton != null)
        {
            confirmButton.setVisibility(visibility);
        }
    }

    public void setStepTextVisibility(int visibility)
    {
        if (stepTextView != null)
        {
            stepTextView.setVisibility(visibility);
        }
    }

    public void setLightVisibility(int visibility)
    {
        if (lightCheckBox != null)
        {
            lightCheckBox.setVisibility(visibility);
        }
    }

    public void setLightChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        if (lightCheckBox != null)
        {
            lightCheckBox.setOnCheckedChangeListener(listener);
        }
    }

    public void setLightState(boolean isOpen)
    {
        if (lightCheckBox != null)
        {
            lightCheckBox.setChecked(isOpen);
        }
    }

    /**
     * The stored callback receives the capture events forwarded from the debug zoom view through
     * onCapture.
     */
    public void setOnCaptureCallback(OnCaptureCallback callback)
    {
        this.callback = callback;
    }

    public void setOnBackCallback(OnBackCallback onBackCallback)
    {
        this.onBackCallback = onBackCallback;
    }

    private void setCaptureButtonPosition(int offsetY)
    {
        if (captureImageButton != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captureImageButton.getLayoutParams();
            // The button's bottom sits its own height plus 20 dp below the holder's bottom offset.
            // For an offset of 430, a button of 150 and density 3: 430 - 150 - 60 = 220.
            layoutParams.bottomMargin = offsetY - captureImageButton.getMeasuredHeight() - DensityUtil.dip2px(getContext(), 20);
            captureImageButton.setLayoutParams(layoutParams);
        }
    }

    protected void setScorePosition()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scoreTextView.getLayoutParams();
        int heightMacroScore = scoreTextView.getMeasuredHeight();
        // The label is centred on the box's bottom edge, then pushed down by half of the box
        // height times the label offset percentage. For H = 2000, B = 800, a label height of 60
        // and an offset of 0.1: (2740) / 2 = 1370, plus 40, gives 1410. The first term uses
        // integer division before the double addition.
        int top = (int) ((getMeasuredHeight() + Constants.getFocusBoxHeight() - heightMacroScore) / 2 + Constants.getFocusBoxHeight() * GlobInfo.getPercentLabelOffset(getContext()) / 2.0);
        layoutParams.topMargin = top;
        scoreTextView.setLayoutParams(layoutParams);
    }

    protected void setDpiSwitchPosition()
    {
        if (s2iDpiSwitchView != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) s2iDpiSwitchView.getLayoutParams();
            // The switch is placed 50 dp below the bottom edge of the vertically centred focus
            // box.
            layoutParams.topMargin = (getMeasuredHeight() + Constants.getFocusBoxHeight()) / 2 + DensityUtil.dip2px(getContext(), 50);
            s2iDpiSwitchView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCapture()
    {
        // Without a registered callback the capture event is dropped.
        if (callback != null)
        {
            callback.onCapture();
        }
    }

    @Override
    public void onBack()
    {
        // The back event from the debug zoom view is forwarded to the callback stored by
        // setOnBackCallback.
        onBackCallback.onBack();
    }

    /**
     * Callers register this through setOnCaptureCallback and OnBackCallback through
     * setOnBackCallback. These are this view's own types, separate from the zoom view interfaces
     * it implements.
     */
    public interface OnCaptureCallback
    {
        void onCapture();
    }

    public interface OnBackCallback
    {
        void onBack();
    }
    // endregion
}
