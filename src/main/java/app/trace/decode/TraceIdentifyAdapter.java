/*
 * Binds one result row from the item's result text and success flag. The text is colored with the
 * theme color on success and a fixed color otherwise. It sits over a rounded top background tinted
 * with the theme color at low opacity.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemIdentifyData;
import com.selvara.util.GlobInfo;

/**
 * 解码页面-扫码历史窜货结果适配器
 */
public class TraceIdentifyAdapter extends BaseQuickAdapter<TraceItemIdentifyData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TraceItemIdentifyData item) {
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        // Success uses the theme color and anything else the fixed #fe8085, so non-success results
        // keep the same color whatever the theme.
        holder.setTextColor(R.id.tv_dec_trace_identify_flee, item.isSuccess() ? themeColor : Color.parseColor("#fe8085"));
        holder.setText(R.id.tv_dec_trace_identify_flee, item.getResult());
        Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_trace_corner_top_background);
        if (backgroundDrawable != null) {
            backgroundDrawable = DrawableCompat.wrap(backgroundDrawable).mutate();
            // An alpha of 25 out of 255 is about 10% opacity. The mutate() call above keeps this
            // alpha from affecting other users of the shape resource.
            backgroundDrawable.setAlpha(25);
            backgroundDrawable.setTint(themeColor);
            View view = holder.getView(R.id.v_trace_identify);
            view.setBackground(backgroundDrawable);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_identify_flee, parent);
    }
}
