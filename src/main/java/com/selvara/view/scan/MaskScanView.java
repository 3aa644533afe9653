/*
 * Builds a scanning screen whose code box is drawn by a selectable mask drawable, on top of the
 * inherited ScanningView. initViews hides and drops several inherited views, then wires a radio
 * group so that each checked button is reported to an OnMaskSelectedListener as a MaskType.
 * setMaskType drives the same radio group from code. The tip view's vertical place is worked out
 * from the height of whichever mask drawable the stored config value selects, so the config value
 * and the radio choice are read separately.
 */
package com.selvara.view.scan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.res.ResourcesCompat;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;

public class MaskScanView extends ScanningView {
    private RadioGroup radioGroup;
    private OnMaskSelectedListener listener;
    private ImageView batteryImageView;

    public MaskScanView(Context context) {
        this(context, null);
    }

    public MaskScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskScanView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public MaskScanView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Maps the MaskType name stored under S2I_SCAN_CODE_MASK to its drawable, with "STAR" used
     * when nothing is stored; valueOf throws IllegalArgumentException for a stored string that is
     * not a constant name, and STAR and UNDEFINED both fall to the default box.
     */
    private @DrawableRes
    int getMask() {
        MaskType type = MaskType.valueOf(GlobInfo.getConfigValue(
                Constants.S2I_SCAN_CODE_MASK,
                MaskType.STAR.toString()));
        switch (type) {
            case HEXAGON:
                return R.drawable.s2i_scan_box_1002;
            case FLOWER:
                return R.drawable.s2i_scan_box_1003;
            case CIRCLE:
                return R.drawable.s2i_scan_box_1004;
            case BARCODE:
                return R.drawable.s2i_scan_box_1005;
            default:
                return R.drawable.s2i_scan_box_1001;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Each inherited view below is set GONE so it takes no layout space, and its field is
        // cleared so this class holds no further reference to it.
        if (animHintTextView != null) {
            animHintTextView.setVisibility(GONE);
            animHintTextView = null;
        }

        if (maskView != null) {
            maskView.setVisibility(GONE);
            maskView = null;
        }

        if (focusView != null) {
            focusView.setVisibility(GONE);
            focusView = null;
        }
        if (progressFocusView != null) {
            progressFocusView.setVisibility(GONE);
            progressFocusView = null;
        }


        // Unlike the views around it, scoreTextView is not null-checked, so the inflated layout
        // must provide it.
        scoreTextView.setVisibility(VISIBLE);

        if (s2iDpiSwitchView != null) {
            s2iDpiSwitchView.setVisibility(GONE);
            s2iDpiSwitchView = null;
        }


        radioGroup = findViewById(R.id.rg_choose_mask);
        // Ids not in this chain are ignored, and with no listener set a change is dropped rather
        // than remembered for later.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (listener != null) {
                if (checkedId == R.id.rb_mask_star) {
                    listener.onMaskSelected(MaskType.STAR);
                } else if (checkedId == R.id.rb_mask_hexagon) {
                    listener.onMaskSelected(MaskType.HEXAGON);
                } else if (checkedId == R.id.rb_mask_flower) {
                    listener.onMaskSelected(MaskType.FLOWER);
                } else if (checkedId == R.id.rb_mask_circle) {
                    listener.onMaskSelected(MaskType.CIRCLE);
                } else if (checkedId == R.id.rb_mask_barcode) {
                    listener.onMaskSelected(MaskType.BARCODE);
                }
            }
        });

        // INVISIBLE keeps the text's layout space while hiding it; only the battery image is kept
        // in a field, for startBatteryHint.
        final View batteryHintTextView = findViewById(R.id.tv_battery_hint);
        batteryHintTextView.setVisibility(INVISIBLE);
        batteryImageView = findViewById(R.id.iv_battery_hint);
    }

    @Override
    public void setFindSmallCode(boolean findSmallCode) {
        // not supported
    }

    /**
     * The bottom padding is 23 dp converted to pixels by DensityUtil plus the given pixels,
     * replacing any earlier value; for example, if 23 dp becomes 46 px, passing 40 gives 86.
     * Before initViews has run, the call does nothing.
     */
    public void setMaskBottomPadding(int bottomPadding) {
        if (radioGroup != null) {
            radioGroup.setPadding(
                    radioGroup.getPaddingLeft(),
                    radioGroup.getPaddingTop(),
                    radioGroup.getPaddingRight(),
                    DensityUtil.dip2px(getContext(), 23) + bottomPadding);
        }
    }

    /**
     * UNDEFINED and STAR both check the star button. This needs initViews to have run, as
     * radioGroup is used without a null check.
     */
    public void setMaskType(MaskType maskType) {
        final @IdRes
        int checkedId;
        switch (maskType) {
            case HEXAGON:
                checkedId = R.id.rb_mask_hexagon;
                break;
            case FLOWER:
                checkedId = R.id.rb_mask_flower;
                break;
            case CIRCLE:
                checkedId = R.id.rb_mask_circle;
                break;
            case BARCODE:
                checkedId = R.id.rb_mask_barcode;
                break;
            default:
                checkedId = R.id.rb_mask_star;
        }

        // RadioGroup.check fires the checked-change listener when the id differs from the current
        // one, so this also notifies any OnMaskSelectedListener; re-checking the same button does
        // not.
        radioGroup.check(checkedId);
    }


    public void setOnMaskSelectedListener(OnMaskSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setRootLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_s2i_mask, this);
    }

    @Override
    protected void setScanTipViewLocation(final View tipView, final int offsetY) {
        // Posting defers the work until the tip view has been laid out, so getMeasuredHeight
        // returns its real height.
        tipView.post(() -> {
            int placeHolderHeight;
            Drawable maskView = ResourcesCompat.getDrawable(getResources(), getMask(), null);
            if (maskView != null) {
                // The mask drawable is scaled against a 432-unit base width. The top margin is a
                // quarter of the space left on screen by the mask, less half the tip height; for
                // example, screen 2000, scaled mask 432 and tip 60 give (2000 - 432) / 4 - 30 =
                // 362. If the drawable cannot be loaded, the margin is left unchanged.
                float ratio = Constants.getFocusBoxWidth() / 432.0f;
                float maskHeight = maskView.getIntrinsicHeight() * ratio;
                placeHolderHeight = (int) ((GlobInfo.M_NSCREENHEIGHT - maskHeight) / 2.0f / 2.0f - tipView.getMeasuredHeight() / 2.0f);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                params.topMargin = placeHolderHeight;
                tipView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void startBatteryHint() {
        startBatteryHint(batteryImageView, 1.3f);
    }

    public enum MaskType {
        STAR,
        HEXAGON,
        FLOWER,
        CIRCLE,
        BARCODE,
        UNDEFINED
    }

    public interface OnMaskSelectedListener {
        void onMaskSelected(MaskType maskType);
    }
}
