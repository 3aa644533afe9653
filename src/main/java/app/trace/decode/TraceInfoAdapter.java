/*
 * Binds one key/value line of the result details. Items flagged for bottom padding get 15dp of
 * bottom padding and the rounded result background; the others get no bottom padding and a flat
 * colour. Both branches set padding and background because rows are recycled, and each binding
 * must overwrite what a previous item left behind. Top padding is always zero, and side paddings
 * are kept as they are.
 */
package app.trace.decode;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemInfoData;
import com.selvara.util.DensityUtil;

/**
 * <p>
 * 回溯相关Adapter - Adapter 结果详情
 * </p>
 */
public class TraceInfoAdapter extends BaseQuickAdapter<TraceItemInfoData, QuickViewHolder> {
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
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_info, parent);
    }

    /**
     * 绑定ViewHolder和数据bean
     *
     * @param holder    ViewHolder
     * @param position  位置，从0开始计数
     * @param data      数据实体
     */
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, TraceItemInfoData data) {
        holder.setText(R.id.tv_dec_trace_info_title, data.getKey())
                .setText(R.id.tv_dec_trace_info_detail, data.getValue());
        if (data.isAddBottomPadding()) {
            holder.itemView.setPadding(holder.itemView.getPaddingStart(), 0, holder.itemView.getPaddingRight(),
                    DensityUtil.dip2px(getContext(), 15.0f));
            holder.itemView.setBackgroundResource(R.drawable.s2i_shape_decode_result_background);
        } else {
            holder.itemView.setPadding(holder.itemView.getPaddingStart(), 0, holder.itemView.getPaddingRight(), 0);
            holder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.color_f8f8f8));
        }
    }
}
