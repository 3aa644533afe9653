/*
 * Paints the blockchain security row in the theme colour: its text, a faint tinted background and
 * tinted icons on both sides. Each drawable is wrapped and mutated before tinting, so the change
 * stays with this view and does not reach other users of the same resource. The left icon must be
 * set before the right one, because the right-icon step reads the current left drawable back from
 * the view to keep it.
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
import com.selvara.adapterData.trace.TraceItemSecurityData;
import com.selvara.util.GlobInfo;

/**
 * <p>
 * 回溯相关Adapter - Adapter 区块链
 * </p>
 */
public class TraceSecurityAdapter extends BaseQuickAdapter<TraceItemSecurityData, QuickViewHolder> {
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
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_security, parent);
    }

    /**
     * 绑定ViewHolder和数据bean
     *
     * @param holder    ViewHolder
     * @param position  位置，从0开始计数
     * @param data      数据实体
     */
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, TraceItemSecurityData data) {
        // Parsed again on every bind, so a change of theme colour shows up the next time a row
        // binds.
        int color = Color.parseColor(GlobInfo.getThemeColor(getContext()));
        //更改文字颜色
        TextView tvSecurity = holder.getView(R.id.tv_dec_trace_security);
        tvSecurity.setTextColor(color);

        //防伪验证背景色
        Drawable alphaColorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_blockchain_corner_background);
        if (alphaColorDrawable != null) {
            alphaColorDrawable = DrawableCompat.wrap(alphaColorDrawable).mutate(); // 包装Drawable并获取副本
            // 25 of 255 leaves the background about 10% opaque, a faint wash of the theme colour
            // behind the text.
            alphaColorDrawable.setAlpha(25);
            alphaColorDrawable.setTint(color);
            tvSecurity.setBackground(alphaColorDrawable);
        }

        Drawable initial = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_security);
        if (initial != null) {//防伪验证左侧图标颜色
            initial = DrawableCompat.wrap(initial).mutate(); // 包装Drawable并获取副本
            initial.setTint(color);
            tvSecurity.setCompoundDrawablesWithIntrinsicBounds(initial, null, null, null);
        }
        Drawable newDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_into_trace);
        if (newDrawable != null) {//防伪验证右侧图标颜色
            newDrawable = DrawableCompat.wrap(newDrawable).mutate(); // 包装Drawable并获取副本
            newDrawable.setTint(color);
            // Index 0 is the left drawable. If the left icon could not be loaded above, this keeps
            // whatever the view already had there, from its layout or from an earlier binding.
            tvSecurity.setCompoundDrawablesWithIntrinsicBounds(tvSecurity.getCompoundDrawables()[0], null, newDrawable, null);
        }
    }
}
