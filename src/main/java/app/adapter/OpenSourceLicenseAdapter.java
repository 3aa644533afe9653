/*
 * Lists open-source components, one row per OpenSourcesLicense from s2i_item_open_source_license,
 * with the component name and its license text. The license text is coloured with the theme colour
 * that GlobInfo returns as a string; Color.parseColor converts it and throws if the string is not
 * a recognised colour.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.bean.OpenSourcesLicense;
import com.selvara.util.GlobInfo;

public class OpenSourceLicenseAdapter extends BaseQuickAdapter<OpenSourcesLicense, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable OpenSourcesLicense item) {
        if (item != null) {
            holder.setText(R.id.tv_open_source_license_jar, item.getName())
                    .setText(R.id.tv_open_source_license_protocol, item.getLicense())
                    .setTextColor(R.id.tv_open_source_license_protocol, Color.parseColor(GlobInfo.getThemeColor(getContext())));
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.s2i_item_open_source_license, parent);
    }
}
