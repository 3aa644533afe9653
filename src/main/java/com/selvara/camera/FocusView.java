/*
 * Draws the camera scan overlay that the other views in this package extend. It loads four corner
 * frame bitmaps and a preview background, sizes a focus box from Constants and screen metrics, and
 * offers a darkening mask and an optional debug outline of the detection rectangle. The
 * constructor runs initResources, which reads dpi and screen width and then calls updateFocusBox,
 * so subclass constructors can use scale, aspectRatio and the constructor-time centerX/centerY.
 * onDraw then replaces the centres with the measured centre on every draw. Many setters only store
 * state or are hooks that subclasses override, and release recycles the bitmaps.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.S2i.s2i.R;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

public class FocusView extends View {
    /**
     * Static, so every instance shares it; updateFocusBox overwrites both values from Constants
     * whenever any instance initializes.
     */
    public static int focusBoxWidth = 400;
    public static int focusBoxHeight = 310;
    private Paint maskPaint;
    private Paint bgPaint;
    protected boolean touchDown = false;
    protected Rect capRect;
    public Context context;
    protected Paint borderPaint = new Paint();
    private Rect focusRect = new Rect(0, 0, 0, 0);
    protected Bitmap frameBitmap04 = null;
    protected Bitmap frameBitmap03 = null;
    protected Bitmap frameBitmap01 = null;
    protected Bitmap frameBitmap02 = null;
    private Bitmap spareBitmap = null;
    protected Bitmap previewBackground = null;
    protected boolean doubleChangeColor = false;
    /**
     * Screen width divided by a reference width constant in GlobInfo; subclasses multiply margins,
     * gaps and sizes by it.
     */
    protected float scale = 0;
    /**
     * 控制横坐标线、竖坐标线的偏移量
     */
    protected int offsetX = 0;
    protected int offsetY = 0;
    protected int rectRight = 0;
    protected int rectBottom = 0;
    /**
     * 扫描框的宽度与高度
     */
    protected int rectWidth = 0;
    protected int rectHeight = 0;
    protected float screenWidth = 0;
    protected float dpi = 0;
    public int referenceHeight = 1030;
    protected int centerX = 0;
    protected int centerY = 0;
    public int lupeMargin = 55;    //focusbox边缘和屏幕边距距离
    /**
     * Focus box width over height, set by updateFocusBox; subclasses divide a half-width by it to
     * get the matching half-height.
     */
    protected float aspectRatio = 0;
    private Paint textPaint = new Paint();
    protected Paint scanPaint = null;
    protected int cornerSize = 50;
    protected Paint lupePaint = null;
    protected float lupeMaxSize = 500;
    protected int cornerColor = Color.GRAY;
    protected int cornerAlpha = 50;
    private String buttonName;
    private BaseScanMode.ScanModel scanModel;
    public int lupeBoxWidth;
    private boolean showDetect = true;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initResources();
    }

    /**
     * Computes the focus box in pixels and publishes its size to GlobInfo as borderWidth and
     * borderHeight. With configured sizes 400x310, screenWidth 1080 and dpi 2340, both sides scale
     * by max(2340, 1080)/1280, giving 731x566 and an aspectRatio of about 1.29.
     */
    private void updateFocusBox() {
        focusBoxWidth = Constants.getFocusBoxWidth();
        focusBoxHeight = Constants.getFocusBoxHeight();
        int boxWidth, boxHeight;
        // A zero configured size falls back to screen-based sizes, for example screenWidth 1080
        // gives (int)378 * 2 = 756 wide and dpi 2340 gives 725 high.
        if (focusBoxWidth == 0 || focusBoxHeight == 0) {
            boxWidth = (int) (screenWidth * 0.35) * 2;
            boxHeight = (int) (dpi * 0.31);
        } else {
            boxWidth = (int) (Math.max(dpi, screenWidth) * focusBoxWidth / 1280.0F);
            boxHeight = (int) (Math.max(dpi, screenWidth) * focusBoxHeight / 1280.0F);
        }
        GlobInfo.setConfigValue("borderWidth", boxWidth);
        GlobInfo.setConfigValue("borderHeight", boxHeight);
        // When this runs from the constructor the view is not measured yet, so getMeasuredWidth
        // and getMeasuredHeight return 0 and the offsets are negative; rectWidth and rectHeight
        // still equal boxWidth and boxHeight because the offset cancels out.
        offsetX = (getMeasuredWidth() - boxWidth) / 2;
        offsetY = (getMeasuredHeight() - boxWidth) / 2;
        rectRight = offsetX + boxWidth;
        rectBottom = offsetY + boxHeight;
        // These constructor-time centres come from screenWidth and dpi, and they are what subclass
        // constructors see.
        centerX = (int) (screenWidth / 2f);
        centerY = (int) (dpi / 2f);
        rectWidth = rectRight - offsetX;
        rectHeight = rectBottom - offsetY;
        aspectRatio = (float) rectWidth / (float) rectHeight;
    }

    /**
     * Each bitmap is recycled and its field nulled, so a second call finds nothing left to
     * recycle; code that reads these fields afterwards gets null.
     */
    private void releaseBitmaps() {
        RLog.i("TEST", "FocusView release~");
        if (frameBitmap04 != null) {
            frameBitmap04.recycle();
            frameBitmap04 = null;
        }
        if (frameBitmap03 != null) {
            frameBitmap03.recycle();
            frameBitmap03 = null;
        }
        if (frameBitmap01 != null) {
            frameBitmap01.recycle();
            frameBitmap01 = null;
        }
        if (frameBitmap02 != null) {
            frameBitmap02.recycle();
            frameBitmap02 = null;
        }
        if (spareBitmap != null) {
            spareBitmap.recycle();
            spareBitmap = null;
        }
        if (previewBackground != null) {
            previewBackground.recycle();
            previewBackground = null;
        }
    }

    public void release() {
        releaseBitmaps();
    }

    /**
     * Only prepares bgPaint as translucent black (alpha 80 of 255) and then calls clearOverlay;
     * the canvas is not drawn on here.
     */
    private void drawBackground(Canvas canvas) {
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAlpha(80);
        clearOverlay();
    }

    /**
     * Runs from the constructor, so a subclass override executes before that subclass's own field
     * initializers; overrides should call super first, because scale, aspectRatio and the frame
     * bitmaps are set here.
     */
    protected void initResources() {
        capRect = new Rect(0, 0, 0, 0);
        bgPaint = new Paint();
        scanPaint = new Paint();
        maskPaint = new Paint();

        borderPaint.setStyle(Paint.Style.STROKE);

        frameBitmap04 = GlobInfo.readBitMap(context, R.drawable.s2i_frame_04);
        frameBitmap03 = GlobInfo.readBitMap(context, R.drawable.s2i_frame_03);
        frameBitmap01 = GlobInfo.readBitMap(context, R.drawable.s2i_frame_01);
        frameBitmap02 = GlobInfo.readBitMap(context, R.drawable.s2i_frame_02);
        previewBackground = GlobInfo.readBitMap(context, R.drawable.s2i_preview_frame_background);
        dpi = Constants.getDpi(context);
        screenWidth = GlobInfo.getConfigValue("ScreenWidth", 0);
        scale = screenWidth / GlobInfo.M_NXIAOMI2SWIDTH;
        updateFocusBox();
        float stringRect = (scale);
        textPaint.setColor(Color.WHITE);
        // With scale 1 the text is 150 px and the stroke 40 px; both grow and shrink linearly with
        // the screen width.
        textPaint.setTextSize((int) (150 * stringRect));
        textPaint.setStrokeWidth((int) (40 * stringRect));

        lupePaint = new Paint();
    }

    public void getLupeFocusBoxWidth() {
        //获取放大的焦距框宽度
    }

    public void onFocusChanged(boolean hasWindowFocus) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed from the measured size on each draw, so subclass drawing after super.onDraw
        // uses the real view centre rather than the screen-based one.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Publishes this overlay's measured height to the global GlobInfo.M_PREVIEWHEIGHT.
        GlobInfo.M_PREVIEWHEIGHT = getMeasuredHeight();
        // 绘制背景
        this.drawBackground(canvas);

        // The detection rectangle is outlined only in debug builds, and only while setShowDetect
        // has not turned it off.
        if (GlobInfo.isDebug() && showDetect) {
            drawDetectRect(canvas);
        }
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public BaseScanMode.ScanModel getScanModel() {
        return scanModel;
    }

    public void setScanModel(BaseScanMode.ScanModel scanModel) {
        this.scanModel = scanModel;
    }

    /**
     * 设置检测区域
     */
    public void setCapRectSrc(Rect srcRect) {
        // The caller's Rect is kept by reference, so later changes to it show on the next draw; a
        // null argument makes the log call throw NullPointerException.
        this.capRect = srcRect;
        RLog.i("s2idetect", srcRect.toString());
    }

    public enum ScanState {
        FAIL, CORRECT_SIZE, SUCCESS
    }


    public void onDetectResult(SlaviDetectResult result) {

    }

    public void setDetectParam(OpenCVDetectParam paramNewfocus) {

    }

    public void setDrawRect(boolean drawRect) {
    }


    /**
     * 设置边框颜色
     */
    public void setCornerState(ScanState statusWhich) {
        // A null state makes the switch throw NullPointerException, and for the three defined
        // states the default branch is never reached. CORRECT_SIZE uses alpha 0xCC (204) and
        // SUCCESS full 0xFF. The colours come from GlobInfo as strings, and Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        switch (statusWhich) {
            case CORRECT_SIZE:
                cornerColor = Color.parseColor(GlobInfo.getFocusAlphaColor(getContext()));
                cornerAlpha = 0xCC;
                break;
            case SUCCESS:
                cornerAlpha = 0xFF;
                cornerColor = Color.parseColor(GlobInfo.getFocusColor(getContext()));
                break;
            case FAIL:
                cornerColor = Color.WHITE;
                cornerAlpha = 80;
                break;
            default:
                cornerColor = Color.WHITE;
                break;
        }
        // postInvalidate can be called from any thread, while invalidate in setDoubleChangeColor
        // must run on the UI thread.
        postInvalidate();
    }

    public void setDoubleChangeColor(boolean bDoubleChangeColor) {
        this.doubleChangeColor = bDoubleChangeColor;
        this.invalidate();
    }

    public void setFocusRectSrc(int nFocusX, int nFocusY, int nFocusRight, int nFocusBottom) {
        focusRect.left = nFocusX;
        focusRect.top = nFocusY;
        focusRect.right = nFocusRight;
        focusRect.bottom = nFocusBottom;
    }

    /**
     * When doubleChangeColor is set the outline is green, otherwise red, drawn as a 10 px stroke
     * around capRect.
     */
    private void drawDetectRect(Canvas canvas) {
        if (doubleChangeColor) {//绿框
            borderPaint.setColor(Color.parseColor("#127b55"));
        } else {
            borderPaint.setColor(Color.rgb(184, 43, 59));
        }
        borderPaint.setStrokeWidth(10);
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(capRect.left, capRect.top, capRect.right, capRect.bottom, borderPaint);
    }

    protected void drawMask(Canvas canvas, float xf, float yf, float right, float bottom) {
        int width = getMeasuredWidth();     //获取画布的宽
        int height = getMeasuredHeight();   //获取画布的高
        drawMaskWithAlpha(canvas, xf, yf, right, bottom, 0x99);
    }

    /**
     * Darkens everything outside the window with four rectangles. The top and bottom bands span
     * the full width, while the left and right bands only span rectMiny to rectMaxy, so no area is
     * painted twice and the shade stays even. Alpha runs from 0 to 255, and drawMask passes 0x99
     * (153), about 60% black.
     */
    protected void drawMaskWithAlpha(Canvas canvas, float rectMinx, float rectMiny, float rectMaxx, float rectMaxy, int alpha) {

        int width = getMeasuredWidth();     //获取画布的宽
        int height = getMeasuredHeight();   //获取画布的高
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(alpha);
        //1. 涂上上半部分
        canvas.drawRect(0, 0, width, rectMiny, maskPaint);
        //2.涂下半部分
        canvas.drawRect(0, rectMaxy, width, height, maskPaint);
        //3.涂左半部分
        canvas.drawRect(0, rectMiny, rectMinx, rectMaxy, maskPaint);
        //4.涂右半部分
        canvas.drawRect(rectMaxx, rectMiny, width, rectMaxy, maskPaint);
    }

    // 获取框架左右上下的位置.
    public int getLinePosition(int width) {
        return 0;
    }

    // 设置坐标
    public void setPoints(Rect srcRect) {
    }

    // 设置框的颜色与透明度
    public void setRectColor(int color, float alpha, boolean b) {
    }

    public void setTouchDown(boolean mTouchDown) {
        this.touchDown = mTouchDown;
    }

    private void clearOverlay() {
    }


    public void setShowDetect(boolean show) {
        showDetect = show;
    }

    public void setPartitionTipIds( int[] tip_id) { //分区提示ID集合
    }

    public void setFocusBoxScale(float scale) { //框的大小占屏幕比例

    }

    public void setSnrRect(Rect snrRect) { //扫描框
    }
}
