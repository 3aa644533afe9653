/*
 * Binds each description row by turning the item's content string into text on one text view. In
 * HTML mode the markup is parsed twice: once at once without images, and once on a background
 * thread that fetches the images from their URLs. The row's tag, keyed by the text view id,
 * records which content the row currently shows, so a late background result lands only on a row
 * that has not been rebound to other content.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.selvara.adapterData.trace.TraceItemDescriptionData;

import java.net.URL;

/**
 * <p>
 * 回溯相关Adapter - Adapter 产品描述
 * </p>
 */
public class TraceDescriptionAdapter extends BaseQuickAdapter<TraceItemDescriptionData, QuickViewHolder> {

    /**
     * Fixed per adapter: true shows parsed HTML, later swapped for the image-loaded version, and
     * false shows the raw content string as plain text.
     */
    private final boolean useHtml;

    public TraceDescriptionAdapter(boolean useHtml) {
        this.useHtml = useHtml;
    }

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
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_description, parent);
    }

    /**
     * 绑定ViewHolder和数据bean
     *
     * @param holder    ViewHolder
     * @param position  位置，从0开始计数
     * @param data      数据实体
     */
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, TraceItemDescriptionData data) {
        String content = data.getContent();
        Spanned source = null;
        // Set before any thread starts, so the posted callback can compare against it; rebinding a
        // recycled row overwrites this tag, and the stale result is then dropped.
        holder.itemView.setTag(R.id.tv_dec_trace_description, content);
        if (!TextUtils.isEmpty(content)) {
            source = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, null, null);
        }
        if (useHtml && !TextUtils.isEmpty(content)) {
            // The image getter opens each <img> URL synchronously during parsing, on a worker
            // thread; the result is shown only if the row still holds the same content.
            new Thread(() -> {
                Spanned loaded = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, s -> {
                    try {
                        URL url = new URL(s);
                        Drawable drawable = Drawable.createFromStream(url.openStream(), "");
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        return drawable;
                    } catch (Exception e) {
                        // On any failure the getter returns null, so that tag gets no drawable
                        // while the rest of the text still parses.
                        e.printStackTrace();
                    }
                    return null;
                }, null);
                holder.itemView.post(() -> {
                    // Reference comparison, so only the very same String instance passes, not an
                    // equal string from another item.
                    if (holder.itemView.getTag(R.id.tv_dec_trace_description) == content) {
                        holder.setText(R.id.tv_dec_trace_description, loaded);
                    }
                });
            }).start();
        }
        // Shown straight away; in HTML mode this is the image-less parse, replaced later by the
        // loaded version if the row still matches.
        holder.setText(R.id.tv_dec_trace_description, useHtml ? source : content);
    }
}
