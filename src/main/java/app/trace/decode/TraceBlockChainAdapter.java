/*
 * Binds one blockchain line. The item supplies every color, the alpha and the text. The adapter
 * applies them to the row background, a rounded background shape, a title with a tinted left icon,
 * and the hash text with a tinted right arrow icon. Each drawable is wrapped and mutated before
 * tinting, so rows with different item colors do not recolor each other.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemBlockChainData;

/**
 * 解码页面-区块链详情线适配器
 */
public class TraceBlockChainAdapter extends BaseQuickAdapter<TraceItemBlockChainData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TraceItemBlockChainData item) {
        holder.itemView.setBackgroundColor(item.getBackgroundColor());
        // The hash is set here through the holder. The same TextView is fetched again below to
        // color it and add its icon.
        holder.setText(R.id.tv_dec_trace_blockchain_number, item.getDataHash());
        Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_blockchain_corner_background);
        if (backgroundDrawable != null) {
            backgroundDrawable = DrawableCompat.wrap(backgroundDrawable).mutate();
            // Drawable.setAlpha takes values from 0 to 255. It is applied only to this mutated
            // copy.
            backgroundDrawable.setAlpha(item.getAlpha());
            backgroundDrawable.setTint(item.getBackgroundDrawableColor());
            View view = holder.getView(R.id.v_chain_background);
            view.setBackground(backgroundDrawable);
        }
        TextView titleTv = (TextView) holder.getView(R.id.tv_dec_trace_blockchain_title);
        titleTv.setTextColor(item.getTextColor());
        titleTv.setText(item.getTitle());
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_blockchain);
        if (leftDrawable != null) {
            leftDrawable = DrawableCompat.wrap(leftDrawable).mutate();
            leftDrawable.setTint(item.getDrawableColor());
            // The title's icon slots are replaced outright, leaving only the tinted drawable on
            // the left.
            titleTv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
        TextView blockNumber = (TextView) holder.getView(R.id.tv_dec_trace_blockchain_number);
        blockNumber.setTextColor(item.getTextColor());
        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.s2i_ic_into_trace);
        if (rightDrawable != null) {
            rightDrawable = DrawableCompat.wrap(rightDrawable).mutate();
            rightDrawable.setTint(item.getDrawableColor());
            // Index 0 is the left slot. The layout's existing left drawable is kept, the top and
            // bottom slots are cleared, and the right slot gets the tinted arrow.
            Drawable[] compoundDrawables = blockNumber.getCompoundDrawables();
            blockNumber.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, rightDrawable, null);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_blockchain, parent);
    }
}
