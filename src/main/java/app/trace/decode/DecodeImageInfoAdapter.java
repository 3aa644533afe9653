/*
 * Binds the image-result row's two buttons, decode and chart. Each gets a background tinted with
 * the current theme color and a white-tinted icon. Both buttons are set up the same way and made
 * visible on every bind, so a recycled row always shows them.
 */
package app.trace.decode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemImageButtonData;
import com.selvara.util.GlobInfo;

/**
 * 解码页面-图像结果及按钮
 */
public class DecodeImageInfoAdapter extends BaseQuickAdapter<TraceItemImageButtonData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TraceItemImageButtonData item) {
        // The theme color is parsed once and reused for both button backgrounds. parseColor throws
        // if the string is not a color format it accepts.
        String imageColor = GlobInfo.getThemeColor(getContext());
        int tintColor = Color.parseColor(imageColor);
        View decBtnBackground = holder.getView(R.id.s2i_view_decode_button_background);
        // setBackgroundTintList tints the existing background in place, so the layout's background
        // shape keeps its form and only its color changes.
        decBtnBackground.setBackgroundTintList(ColorStateList.valueOf(tintColor));
        Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_decode_ckgd);
        if (backgroundDrawable != null) {
            // mutate() keeps the white tint on this row's own copy of the icon state instead of
            // the shared resource state.
            backgroundDrawable = DrawableCompat.wrap(backgroundDrawable).mutate();
            DrawableCompat.setTint(backgroundDrawable, Color.WHITE);
            ImageView backgroundIv = (ImageView) holder.getView(R.id.s2i_view_decode_button_imageView);
            backgroundIv.setImageDrawable(backgroundDrawable);
        }
        // Visibility is set after the icon step, so the button is shown even when the icon
        // drawable could not be loaded.
        decBtnBackground.setVisibility(View.VISIBLE);
        View chartBtnBackground = holder.getView(R.id.s2i_view_chart_button_background);
        chartBtnBackground.setBackgroundTintList(ColorStateList.valueOf(tintColor));
        Drawable chartDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_decode_sstb);
        if (chartDrawable != null) {
            chartDrawable = DrawableCompat.wrap(chartDrawable).mutate();
            DrawableCompat.setTint(chartDrawable, Color.WHITE);
            ImageView backgroundIv = (ImageView) holder.getView(R.id.s2i_view_chart_button_imageView);
            backgroundIv.setImageDrawable(chartDrawable);
        }
        chartBtnBackground.setVisibility(View.VISIBLE);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_decode_image_info, parent);
    }
}
