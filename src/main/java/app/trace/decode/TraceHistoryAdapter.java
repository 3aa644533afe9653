/*
 * Binds one scan-history row: a theme-colored background, four text fields from the item, and a
 * history button whose visibility follows the item's isShowRecords flag.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemHistoryData;
import com.selvara.util.GlobInfo;

/**
 * 解码页面-扫码历史适配器
 */
public class TraceHistoryAdapter extends BaseQuickAdapter<TraceItemHistoryData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TraceItemHistoryData item) {
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        holder.itemView.setBackgroundColor(themeColor);
        // Both branches set visibility explicitly, so a recycled holder never keeps the button
        // state from a previous item.
        if (item.isShowRecords()) {
            holder.getView(R.id.btn_dec_scan_history).setVisibility(View.VISIBLE);
        } else {
                holder.getView(R.id.btn_dec_scan_history).setVisibility(View.GONE);
        }
        // setText returns the holder, so the four fields can be chained. Both the labels and the
        // values come from the item.
        holder.setText(R.id.tv_dec_trace_time, item.getTime())
                .setText(R.id.tv_dec_trace_location, item.getLocation())
                .setText(R.id.tv_dec_trace_time_title, item.getTimeTitle())
                .setText(R.id.tv_dec_trace_location_title, item.getLocationTitle());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_history, parent);
    }
}
