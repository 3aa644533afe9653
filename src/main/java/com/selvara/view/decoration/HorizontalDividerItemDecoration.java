/*
 * Reserves space under each item in getItemOffsets and paints the divider into that space in
 * onDraw. Both methods go through the same hasDivider, paintFor and sizeFor helpers, so the
 * reserved gap and the drawn bar always have the same height. Without a paint provider, the
 * decoration uses its own anti-aliased paint in the builder colour. With a provider, that provider
 * is asked again on every layout and draw pass, so it should return a consistent paint for each
 * position.
 */
package com.selvara.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal divider below every item of a vertical list except the last one. The divider
 * height is the fixed size, or the stroke width of the paint the paint provider returns for that
 * adapter position; the margin provider insets it on the left and right.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final int size;
    private final Paint paint;
    private final PaintProvider paintProvider;
    private final MarginProvider marginProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        size = builder.size;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(builder.color);
        paintProvider = builder.paintProvider;
        marginProvider = builder.marginProvider;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Skips positions being removed (NO_POSITION), the case of no adapter, and the last
        // position, so an empty or one-item list gets no dividers. Example: with 5 items,
        // positions 0–3 get a divider and position 4 does not.
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    private Paint paintFor(int position, RecyclerView parent) {
        return paintProvider == null ? paint : paintProvider.dividerPaint(position, parent);
    }

    private int sizeFor(Paint positionPaint) {
        // The stroke width is truncated to an int. A provider paint with a stroke width of 1.5
        // gives a 1 px divider, and one with 0 reserves no space.
        return paintProvider == null ? size : (int) positionPaint.getStrokeWidth();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position, parent)) {
            // Items without a divider get no extra bottom space.
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, sizeFor(paintFor(position, parent)));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Paint positionPaint = paintFor(position, parent);
            int height = sizeFor(positionPaint);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            if (marginProvider != null) {
                left += marginProvider.dividerLeftMargin(position, parent);
                right -= marginProvider.dividerRightMargin(position, parent);
            }
            // The top edge follows the child's bottom margin and its current translation, so
            // dividers move with items during item animations.
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            Paint.Style style = positionPaint.getStyle();
            // The style is forced to FILL for the bar and then restored. A provider paint set to
            // STROKE still draws a solid bar and goes back to the provider unchanged.
            positionPaint.setStyle(Paint.Style.FILL);
            c.drawRect(left, top, right, top + height, positionPaint);
            positionPaint.setStyle(style);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * The size is in pixels, not dp. Without calls to size or colorResId, the divider is a 2
         * px light grey bar.
         */
        private int size = 2;
        private int color = 0xffe5e5e5;
        private PaintProvider paintProvider;
        private MarginProvider marginProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // The colour resource is resolved right away with the builder's context, not when the
            // decoration is built.
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder paintProvider(PaintProvider paintProvider) {
            this.paintProvider = paintProvider;
            return this;
        }

        public Builder marginProvider(MarginProvider marginProvider) {
            this.marginProvider = marginProvider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
