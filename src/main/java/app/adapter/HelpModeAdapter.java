/*
 * Binds each S2iHelpListData entry to a row inflated from item_s2i_help_mode, showing only its
 * scan-mode help name; the BaseQuickAdapter base class calls the two methods to create and fill
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.S2iHelpListData;

public class HelpModeAdapter extends BaseQuickAdapter<S2iHelpListData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable S2iHelpListData item) {
        // A null item writes nothing, so a recycled row keeps whatever text it showed before.
        if (item != null) {
            holder.setText(R.id.tv_help_mode_name, item.getScanModeHelpName());
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_help_mode, parent);
    }
}
