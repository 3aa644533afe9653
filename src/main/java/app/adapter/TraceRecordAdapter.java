/*
 * Binds one trace record per row of a vertical timeline: the status name, a creation time cut at
 * its last dot, the joined place, a dot tinted with the theme colour, connector lines chosen by
 * the row's position, and a blockchain hash row when the record carries one. The theme colour is
 * read and parsed again on every bind. Both drawables are mutated before tinting, so a row's tint
 * stays off the shared resource.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.okhttp.trace.model.TraceNumberRecord;
import com.selvara.okhttp.trace.model.TraceNumberRecordBlockchain;
import com.selvara.util.GlobInfo;

/**
 * Shows trace records (every status but the scan status 6) on a timeline: status, time, place,
 * and, when the record was put on a blockchain, a tappable blockchain row (v_chain_background).
 */
public class TraceRecordAdapter extends BaseQuickAdapter<TraceNumberRecord, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable TraceNumberRecord item) {
        if (item == null) {
            return;
        }
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        holder.setText(R.id.tv_trace_record_status, item.getTraceNumberStatusName());
        // "2020-01-01 10:00:00.0" is shown as "2020-01-01 10:00:00".
        String createTime = item.getCreateTime() == null ? null : item.getCreateTime().toString();
        // A dot at index 0, or no dot at all, leaves the text whole; a null time sets null text.
        if (createTime != null && createTime.lastIndexOf('.') > 0) {
            createTime = createTime.substring(0, createTime.lastIndexOf('.'));
        }
        holder.setText(R.id.tv_trace_record_time, createTime);
        // Province, city and detail are joined with no separator, like the scan history rows.
        StringBuilder location = new StringBuilder();
        if (!TextUtils.isEmpty(item.getProvince())) {
            location.append(item.getProvince());
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            location.append(item.getCity());
        }
        if (!TextUtils.isEmpty(item.getDetail())) {
            location.append(item.getDetail());
        }
        // The trimmed text is used both as the shown text and for the GONE test, so a place made
        // only of blanks hides the row.
        holder.setText(R.id.tv_trace_record_location, location.toString().trim());
        holder.setGone(R.id.tv_trace_record_location, TextUtils.isEmpty(location.toString().trim()));

        Drawable dot = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_round);
        if (dot != null) {
            // mutate gives this row its own drawable state, so the tint does not spread to other
            // users of the same resource.
            dot = DrawableCompat.wrap(dot).mutate();
            dot.setTint(themeColor);
            ImageView dotView = holder.getView(R.id.iv_trace_record_dot);
            dotView.setImageDrawable(dot);
        }
        // The upper line is hidden on the first row and the lower one on the last.
        holder.setVisible(R.id.v_record_line_top, holder.getBindingAdapterPosition() != 0);
        // The adapter position is read rather than the position argument. With three rows, row 0
        // loses its top line and row 2 its bottom line (2 < 2 is false); a single row loses both.
        holder.setVisible(R.id.v_record_line_bottom, holder.getBindingAdapterPosition() < getItemCount() - 1);

        TraceNumberRecordBlockchain blockchain = item.getTraceNumberRecordBlockchain();
        // A blockchain object with an empty hash counts as none, and the row is hidden.
        boolean hasBlockchain = blockchain != null && !TextUtils.isEmpty(blockchain.getDataHash());
        View chainView = holder.getView(R.id.v_chain_background);
        // Visibility is set on every bind because views are reused, and a recycled row may still
        // show an older record's chain.
        chainView.setVisibility(hasBlockchain ? View.VISIBLE : View.GONE);
        if (hasBlockchain) {
            holder.setText(R.id.tv_trace_record_blockchain, blockchain.getDataHash());
            holder.setTextColor(R.id.tv_trace_record_blockchain, themeColor);
            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_blockchain_corner_background);
            if (background != null) {
                // A faint wash of the theme colour, as on the result screen's blockchain rows.
                background = DrawableCompat.wrap(background).mutate();
                // 25 of 255 is about ten percent opacity.
                background.setAlpha(25);
                background.setTint(themeColor);
                chainView.setBackground(background);
            }
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever the viewType.
        return new QuickViewHolder(R.layout.item_s2i_trace_record, parent);
    }
}
