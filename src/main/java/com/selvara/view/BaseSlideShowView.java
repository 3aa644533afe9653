/*
 * Cycles a stack of full-size ImageViews by switching their visibility so that one is shown at a
 * time. The slide timer is a single Runnable that reposts itself. Attaching to a window starts it,
 * while detaching and each initData rebuild cancel it first, so at most one run is ever pending.
 */
package com.selvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图基类：子类在 initData 中给出 imageUrls（图片资源 id），再调用 super.initData() 生成图片；
 * 多于一张时每隔 SLIDE_INTERVAL_MS 切到下一张。单参构造函数会调用 initData，
 * 三参构造函数不调用（由子类自己调用）。
 */
public abstract class BaseSlideShowView extends FrameLayout {

    private static final long SLIDE_INTERVAL_MS = 3000;

    protected int[] imageUrls;

    private final List<ImageView> imageViews = new ArrayList<>();

    private int currentItem;

    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the chain stops here and restarts only on the next attach or
            // initData.
            if (imageViews.size() > 1) {
                // Wraps around: with three images, index 2 moves to (2 + 1) % 3 = 0.
                showItem((currentItem + 1) % imageViews.size());
                postDelayed(this, SLIDE_INTERVAL_MS);
            }
        }
    };

    public BaseSlideShowView(Context context) {
        this(context, null, 0);
        // initData is an overridable call made during construction, so a subclass override runs
        // before that subclass's own field initializers.
        initData();
    }

    public BaseSlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initData() {
        removeCallbacks(slideTask);
        removeAllViews();
        imageViews.clear();
        currentItem = 0;
        if (imageUrls == null) {
            return;
        }
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(imageUrls[i]);
            imageView.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        }
        // When the view is not yet attached, onAttachedToWindow starts the timer instead.
        if (isAttachedToWindow()) {
            postDelayed(slideTask, SLIDE_INTERVAL_MS);
        }
    }

    private void showItem(int index) {
        imageViews.get(currentItem).setVisibility(GONE);
        currentItem = index;
        imageViews.get(currentItem).setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(slideTask);
        postDelayed(slideTask, SLIDE_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }
}
