package com.selvara.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.selvara.util.RLog;

/**
 * TextureView used to display the camera preview stream {@link android.graphics.SurfaceTexture}.
 * <p>
 * A TextureView can only be used in a hardware accelerated window.
 * <p>
 * When rendered in software, TextureView will draw nothing
 * </p>
 */
public class AutoFitTextureView extends TextureView {
    /**
     * Tag used for every log line from this view.
     */
    public static final String logTag = AutoFitTextureView.class.getSimpleName();

    /**
     * Creates a new TextureView
     *
     * @param context The Context the View is running in, through which it can access the current theme, resources, etc
     */
    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    /**
     * Measures the view with fixed sizes for a few specific screen sizes and a 3:4 width to height ratio otherwise.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first so that a measured size is set even in the branch that
        // does not call setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        RLog.i(logTag, "onMeasure " + width + "-" + height);

        // For short screens the width is scaled by height/1300. For example, 1080x1280 is measured
        // as (int)(1080 * 1280 / 1300.0) = 1063x1280.
        if (height <= 1280) { // 调整屏幕的比例符合相机预览的比例
            double temp = height * 1.0;
            setMeasuredDimension((int) (width * (temp / 1300)), height);
        } else if (height == 2220 && width == 1080) {
            // Fixed 1.1 width factor for this screen size: 1080 becomes (int)(1080 * 1.1) = 1188,
            // which is wider than the given width.
            setMeasuredDimension((int) (width * 1.1), height);
        } else if (height == 2160 && width == 1080) {
            setMeasuredDimension((int) (width * 1.1), height);
        } else if (height == 2160 && width == 1296) {
            // This screen size keeps exactly the size given by the measure spec.
            setMeasuredDimension(width, height);
        } else if (height == 2611 && width == 1439) {
            // keep the size measured by super.onMeasure
        } else {
            // Other tall screens get a 3:4 width to height ratio. For example, a height of 2400
            // gives a width of 1800, whatever the given width is.
            setMeasuredDimension((int) ((double) height / 4.0 * 3), height);
        }
    }

    /**
     * Validates the given size and requests a new layout. The measured size does not depend on the parameters.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted. Only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        // The new layout runs onMeasure again, which picks the size from the screen size alone.
        requestLayout();
    }

    /**
     * Creates a new TextureView
     * <p>
     * 根据设定属性，创建一个TextureView
     * </p>
     *
     * @param context The Context the View is running in, through which it can access the current theme, resources, etc
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new TextureView
     * <p>
     * 根据设定属性和默认样式，创建一个TextureView
     * </p>
     *
     * @param context      The Context the View is running in, through which it can access the current theme, resources, etc
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
     *                     Can be 0 to not look for defaults.
     */
    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
