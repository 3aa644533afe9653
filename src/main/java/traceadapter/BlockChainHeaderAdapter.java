package traceadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * 区块链详情页面-头部适配器: the single header row with the identify company. A null or empty
 * company hides the company line.
 */
public class BlockChainHeaderAdapter extends BaseQuickAdapter<String, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
        // The text is formatted even for a null or empty company; the next line hides it in that
        // case.
        holder.setText(R.id.tv_blockchain_company, getContext().getString(R.string.s2i_resule_block_identify_company, item));
        // A false value also makes the line visible again on a recycled row when the company is
        // present.
        holder.setGone(R.id.tv_blockchain_company, TextUtils.isEmpty(item));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_trace_blockchain_header, parent);
    }
}
