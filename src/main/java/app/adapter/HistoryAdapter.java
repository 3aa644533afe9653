/*
 * Renders scan history records as rows of item_s2i_history, each with an image built from the
 * record's path, a brand-owner or failure title, the date, and a pass/fail badge. Every choice on
 * the row depends on the same test, whether getResultCode() equals 2, so the title, badge colour
 * and badge text always agree.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvara.database.dao.S2iShowHistoryDto;
import com.selvara.util.GlobInfo;

import java.util.Locale;

public class HistoryAdapter extends BaseQuickAdapter<S2iShowHistoryDto, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable S2iShowHistoryDto item) {
        if (item != null) {
            SimpleDraweeView iv_one = holder.getView(R.id.iv_history_product_image);
            // The stored path string is placed after the base64 marker of a data URI, so Fresco's
            // view loads it as inline encoded image data.
            String url = String.format(Locale.getDefault(), "data:mime/type;base64,%s", item.getPath());
            iv_one.setImageURI(url);
            // Result code 2 shows the brand owner; any other code, for example 1 or 0, shows the
            // face-validation-failed title instead.
            holder.setText(R.id.tv_history_brand_owner, item.getResultCode() == 2 ? item.getBrandOwnerName() : getContext().getString(R.string.s2i_face_validation_failed_title));
            holder.setText(R.id.tv_history_decode_time, item.getDate());
            TextView tv_history_decode_result = holder.getView(R.id.tv_history_decode_result);
            // The pass colour comes from the theme colour string, which Color.parseColor must be
            // able to parse; failures use the fixed historyErrorBg colour.
            tv_history_decode_result.setBackgroundTintList(ColorStateList.valueOf(item.getResultCode() == 2 ? Color.parseColor(GlobInfo.getThemeColor(getContext())) : getContext().getColor(R.color.historyErrorBg)));
            tv_history_decode_result.setText(item.getResultCode() == 2 ? R.string.s2i_icon_history_pass : R.string.s2i_icon_history_fail);
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_history, parent);
    }
}
