/*
 * Lists selectable server URLs as title and text rows, showing a delete control on new entries and
 * a green marker on the entry that matches the current web service URL setting.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.bean.ServerUrlBean;
import com.selvara.util.GlobInfo;

public class ServerUrlAdapter extends BaseQuickAdapter<ServerUrlBean, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable ServerUrlBean item) {
        if (item != null) {
            // The delete control appears only when Title is exactly "New:"; every other entry
            // hides it.
            holder.setText(R.id.itemTitle, item.Title)
                    .setText(R.id.itemText, item.Text)
                    .setVisible(R.id.itemDelete, TextUtils.equals(item.Title, "New:"));
            View view = holder.getView(R.id.itemId);
            // Compares each entry's Text with what GlobInfo.getConfigValue returns for "WEB_URL",
            // given getWebServiceUrl as its second argument; only a matching row shows the marker.
            if (TextUtils.equals(GlobInfo.getConfigValue("WEB_URL", GlobInfo.getWebServiceUrl(getContext())), item.Text)) {
                view.setBackgroundColor(Color.parseColor(GlobInfo.getFrameLocalGreen(getContext())));
                view.setVisibility(View.VISIBLE);
            } else {
                // Hiding here is needed because holders are recycled; without it a reused row
                // could keep the marker of an earlier match.
                view.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.s2i_server_url_item, parent);
    }
}
