/*
 * Styles the scan-count header. The row and a white mask take their colour from the theme, and the
 * item's two-line title is split at its first newline into a grey 15sp first line and a second
 * line whose look depends on the count. For a count of 1 the span offsets on the second line are
 * fixed per app language; for 0 the whole second line is large; for any other count, the printed
 * width of the number picks the large part. An optional hint line is shown only when it has text.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemScanData;
import com.selvara.util.GlobInfo;
import com.selvara.util.LanguageUtil;

/**
 * <p>
 * 回溯相关Adapter - Adapter 扫描结果
 * </p>
 */
public class TraceScanAdapter extends BaseQuickAdapter<TraceItemScanData, QuickViewHolder> {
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
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_scan, parent);
    }

    /**
     * 绑定ViewHolder和数据bean
     *
     * @param holder    ViewHolder
     * @param position  位置，从0开始计数
     * @param data      数据实体
     */
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, TraceItemScanData data) {
        // Theme colour string, parsed once here and reused for the row background, the label tint
        // and the coloured spans.
        int color = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        //查询信息背景色
        holder.itemView.setBackgroundColor(color);
        //查询背景白色蒙层
        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_trace_corner_background);
        if (background != null) {
            // mutate gives this row its own drawable state, so the tint and alpha do not spread to
            // other users of the same resource.
            background = DrawableCompat.wrap(background).mutate();
            background.setTint(Color.WHITE);
            // 230 of 255 makes the mask about 90% opaque, so a little of the theme colour shows
            // through.
            background.setAlpha(230);
            holder.getView(R.id.v_corner_background).setBackground(background);
        }
        Drawable label = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_label);
        if (label != null) {//标题颜色
            label = DrawableCompat.wrap(label).mutate(); // 包装Drawable并获取副本
            label.setTint(color);
            ((ImageView) holder.getView(R.id.iv_dec_trace_label)).setImageDrawable(label);
        }
        TextView tvTimes = holder.getView(R.id.tv_dec_trace_query_numbers);
        //获取定义好的字符串
        SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getIdentifyTitle());
        // Every branch relies on the title containing a newline: spans run from 0 to lineIndex and
        // start again at lineIndex+1, skipping the newline itself.
        int lineIndex = data.getIdentifyTitle().indexOf("\n");//获取字符串中“\n”的位置
        int length = data.getIdentifyTitle().length();//获取整个字符串的长度
        // For a count of 1 the offsets assume the localized wording, so each span covers a fixed
        // number of characters after the newline. If a translation changes length, these numbers
        // must change with it, and an end past the title length makes setSpan throw.
        if (data.getIdentifyNum() == 1) {
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), 0, lineIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, lineIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            switch (LanguageUtil.getCurrentLanguage()) {
                // Chinese: one 36sp theme-coloured character, then one 15sp theme-coloured
                // character, then grey for the rest.
                case S2I_LANGUAGE_ZH://中文显示
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 2, lineIndex + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 2, lineIndex + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // INCLUSIVE_INCLUSIVE on the tail means text inserted at either edge of the
                    // grey part keeps its colour and size.
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), lineIndex + 3, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 3, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                // French: 8 large theme-coloured characters, then 5 theme-coloured ones at 15sp,
                // then grey.
                case S2I_LANGUAGE_FR://法文显示
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 9, lineIndex + 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 9, lineIndex + 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), lineIndex + 14, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 14, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                // German: 10 large characters, then 4 theme-coloured at 15sp, then grey.
                case S2I_LANGUAGE_DE://德文显示
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 11, lineIndex + 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 11, lineIndex + 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), lineIndex + 15, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 15, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                // Japanese: 1 large character, then 2 theme-coloured at 15sp, then grey; the
                // Korean case uses the same offsets.
                case S2I_LANGUAGE_JP://日文显示
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 2, lineIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 2, lineIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), lineIndex + 4, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 4, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case S2I_LANGUAGE_KO://韩语
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 2, lineIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 2, lineIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), lineIndex + 4, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 4, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                // Any other language: 1 large character, then 3 theme-coloured at 15sp, then grey
                // to the end.
                default:
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 2, lineIndex + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 2, lineIndex + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), lineIndex + 5, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 5, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
            }
            tvTimes.setText(spannableString);
        } else if (data.getIdentifyNum() == 0) {
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), 0, lineIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, lineIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(30, true), lineIndex + 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTimes.setText(spannableString);
        } else {
            // Number of characters the count takes when printed. For example, a count of 123 gives
            // 3, so with the newline at index 5 the range 6..9 is 36sp and 9..end is
            // theme-coloured at 15sp. A negative count also lands here, and its minus sign counts
            // as one character. This assumes the number sits right after the newline.
            int cntLength = String.valueOf(data.getIdentifyNum()).length();
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.wenligray)), 0, lineIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, lineIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1, lineIndex + 1 + cntLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(36, true), lineIndex + 1, lineIndex + 1 + cntLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), lineIndex + 1 + cntLength, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineIndex + 1 + cntLength, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTimes.setText(spannableString);
        }
        TextView tvNotFirst = holder.getView(R.id.tv_dec_trace_not_first);
        // A null or empty hint hides the line; visibility is set both ways because rows are
        // recycled.
        if (TextUtils.isEmpty(data.getIdentifyHint())) {
            tvNotFirst.setVisibility(View.GONE);
        } else {
            tvNotFirst.setVisibility(View.VISIBLE);
            tvNotFirst.setText(data.getIdentifyHint());
        }
    }
}
