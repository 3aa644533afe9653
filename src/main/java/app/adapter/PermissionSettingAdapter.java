/*
 * Shows each S2iPermissionSettingData as a settings row with its permission name, its explanation
 * and an on/off status.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.S2iPermissionSettingData;

import permissions.dispatcher.PermissionUtils;

public class PermissionSettingAdapter extends BaseQuickAdapter<S2iPermissionSettingData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable S2iPermissionSettingData item) {
        if (item != null) {
            // The status is read from PermissionUtils.hasSelfPermissions at bind time, so after
            // the user grants or revokes a permission the row shows the new state only once it is
            // bound again, for example after a notify call on the adapter.
            holder.setText(R.id.tv_permission_name, item.getPermissionName())
                    .setText(R.id.tv_permission_explanation, item.getPermissionExplanation())
                    .setText(R.id.tv_permission_status, PermissionUtils.hasSelfPermissions(getContext(), item.getPermission()) ? R.string.s2i_permission_on : R.string.s2i_permission_off);
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_setting_permission, parent);
    }
}
