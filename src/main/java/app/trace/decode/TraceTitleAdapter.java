/*
 * Binds a section title row: a faint theme-tinted top-corner background, the title text and a left
 * icon taken from the item's drawable id. An id that cannot be loaded leaves the title without an
 * icon, and the bind does not fail.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

/**
 * <p>
 * 回溯相关Adapter - Adapter 标题部分
 * </p>
 */
public class TraceTitleAdapter extends BaseQuickAdapter<TraceItemTitleData, QuickViewHolder> {
    /**
     * 创建ViewHolder
     *
     * @param context  上下文对象
     * @param parent   父布局
     * @param viewType view类型
     * @return QuickViewHolder
     */
    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_title, parent);
    }

    /**
     * 绑定ViewHolder和数据bean
     *
     * @param holder    ViewHolder
     * @param position  位置，从0开始计数
     * @param data      数据实体
     */
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, TraceItemTitleData data) {
        int color = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        TextView textView = holder.getView(R.id.tv_trace_info_title);
        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_trace_corner_top_background);
        if (background != null) {
            background = DrawableCompat.wrap(background).mutate(); // 包装Drawable并获取副本
            // Alpha 25 of 255 keeps the tinted background about 10% opaque; the mutate before it
            // stops the change reaching other users of the same resource.
            background.setAlpha(25);
            background.setTint(color);
            textView.setBackground(background);
        }
        holder.setText(R.id.tv_trace_info_title, data.getTitle());
        // ContextCompat.getDrawable throws for an id with no matching resource; the catch clears
        // any icon left from an earlier binding of this recycled row, then logs the failure.
        try {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), data.getDrawableId()), null, null, null);
        } catch (Exception e) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            RLog.i(getClass().getName(), "unavailable drawable id");
        }
    }
}
