/*
 * Binds the rows of a RecyclerView list of proof fields. The base adapter calls onCreateViewHolder
 * to inflate item_s2i_trace_blockchain for each new row, then calls onBindViewHolder to write the
 * item's title and content into that row's two text views.
 */
package traceadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.S2iBlockChainData;

/**
 * 区块链详情页面-字段列表适配器: one row per proof field, title above its value.
 */
public class BlockChainAdapter extends BaseQuickAdapter<S2iBlockChainData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, S2iBlockChainData item) {
        // A null item returns before either text view is set, so a recycled row keeps the text it
        // showed before.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_blockchain_title, item.getTitle());
        holder.setText(R.id.tv_blockchain_content, item.getContent());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_trace_blockchain, parent);
    }
}
