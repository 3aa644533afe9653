/*
 * Draws a vertical timeline of trace-number scans, one row per TraceNumberRecord with time,
 * location, a theme-tinted dot and a scan count. The count and connector lines read totalCount,
 * shared by all rows and set through setTotalCount, so it should equal the list size before rows
 * are bound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.okhttp.trace.model.TraceNumberRecord;
import com.selvara.util.GlobInfo;

import java.util.Locale;

public class TraceScanHistoryAdapter extends BaseQuickAdapter<TraceNumberRecord, QuickViewHolder> {

    private int totalCount;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable TraceNumberRecord item) {
        if (item != null) {
            String createTime = item.getCreateTime().toString();
            // Keeps the time text up to its last '.', so "12:30:45.0" becomes "12:30:45"; the
            // string must contain a '.' for substring to succeed.
            holder.setText(R.id.tv_trace_scan_time, createTime.substring(0, createTime.lastIndexOf('.')));
            StringBuilder sb = null;
            // Province and city are joined with no separator, and either one may be missing.
            if (!TextUtils.isEmpty(item.getProvince())) {
                sb = new StringBuilder(item.getProvince());
            }
            if (!TextUtils.isEmpty(item.getCity())) {
                if (sb == null) {
                    sb = new StringBuilder(item.getCity());
                } else {
                    sb.append(item.getCity());
                }
            }
            // An empty or whitespace-only location clears the text so a recycled row does not keep
            // an old one.
            if (sb == null || sb.length() == 0 || TextUtils.isEmpty(sb.toString().trim())) {
                holder.setText(R.id.tv_trace_scan_location, null);
            } else {
                holder.setText(R.id.tv_trace_scan_location, sb);
            }
            Space space = holder.getView(R.id.space_trace_scan);
            space.setVisibility(holder.getBindingAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            Drawable baseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_round);
            if (baseDrawable != null) {
                // mutate() gives this row its own drawable state, so the tint does not spread to
                // other drawables loaded from s2i_ic_round.
                Drawable wrappedDrawable = DrawableCompat.wrap(baseDrawable).mutate();
                wrappedDrawable.setTint(Color.parseColor(GlobInfo.getThemeColor(getContext())));
                ImageView iv_trace_scan_dot = holder.getView(R.id.iv_trace_scan_dot);
                iv_trace_scan_dot.setImageDrawable(wrappedDrawable);
            }
            if (item.getTraceNumberStatus() != null) {
                // Counts down from the top: with totalCount 5, position 0 shows 5 and position 4
                // shows 1.
                holder.setText(R.id.tv_trace_scan_num, String.format(Locale.CHINA, getContext().getString(R.string.s2i_times), totalCount - holder.getAdapterPosition()));
            }
        }
        // Runs even for a null item: the lower connector is hidden on the last row and the upper
        // one on the first, so with totalCount 5 row 4 hides v_scan_line.
        holder.setVisible(R.id.v_scan_line, holder.getBindingAdapterPosition() < totalCount - 1);
        holder.setVisible(R.id.v_scan_line2, holder.getBindingAdapterPosition() != 0);
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_trace_scan_history, parent);
    }
}
