/*
 * Explains permissions to the user: each item is an Android permission name, and the row shows a
 * matching title and usage explanation from string resources. Only camera, fine location and phone
 * state have their own texts.
 */
package app.adapter;

import android.Manifest;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class PermissionAccessAdapter extends BaseQuickAdapter<String, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable String item) {
        // A null item is mapped to an empty string because a switch on a null String throws; the
        // empty string then takes the default branch.
        switch (item == null ? "" : item) {
            case Manifest.permission.CAMERA -> holder.setText(R.id.tv_permission_access_name, R.string.s2i_permission_camera_title)
                    .setText(R.id.tv_permission_access_use, R.string.s2i_permission_camera_explanation_dialog);
            case Manifest.permission.ACCESS_FINE_LOCATION -> holder.setText(R.id.tv_permission_access_name, R.string.s2i_permission_location_title)
                    .setText(R.id.tv_permission_access_use, R.string.s2i_permission_location_explanation_dialog);
            case Manifest.permission.READ_PHONE_STATE -> holder.setText(R.id.tv_permission_access_name, R.string.s2i_permission_phone_title)
                    .setText(R.id.tv_permission_access_use, R.string.s2i_permission_phone_explanation_dialog);
            // Any permission not listed above, and a null item, shows the camera title and camera
            // explanation.
            default -> holder.setText(R.id.tv_permission_access_name, R.string.s2i_permission_camera_title)
                    .setText(R.id.tv_permission_access_use, R.string.s2i_permission_camera_explanation_dialog);
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_permission_access, parent);
    }
}
