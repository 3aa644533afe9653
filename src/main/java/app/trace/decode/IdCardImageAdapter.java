/*
 * Binds the information-panel card, which has two parts. The first is a themed verified-card
 * background whose aspect ratio follows the drawable's intrinsic size. The second is an optional
 * avatar loaded through Fresco from the first image URL. The avatar is hidden first and shown only
 * when a URL exists, and its framed background is applied once Fresco reports the final image.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.main.S2iClientManager;
import com.selvara.util.GlobInfo;
import com.selvara.util.RLog;

/**
 * 解码页面-信息面板
 */
public class IdCardImageAdapter extends BaseQuickAdapter<TraceItemImageData, QuickViewHolder> {

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TraceItemImageData item) {
        SimpleDraweeView cardBackground = holder.getView(R.id.iv_card_background);
        // The theme color is read with S2iClientManager.ThisApplication as the context rather than
        // the adapter's context. Color.parseColor throws if the string is not in an accepted
        // format.
        String mainColor = GlobInfo.getThemeColor(S2iClientManager.ThisApplication);
        cardBackground.setBackgroundColor(Color.parseColor(mainColor));
        int imageResource = R.drawable.s2i_seg_card_verified;
        Drawable drawable = ContextCompat.getDrawable(getContext(), imageResource);
        if (drawable != null) {
            // The view's aspect ratio matches the drawable's intrinsic dimensions, so an intrinsic
            // 600 × 400 drawable gives 1.5. If the drawable cannot be loaded, neither the ratio
            // nor the image is set.
            cardBackground.setAspectRatio(1.0f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
            cardBackground.setActualImageResource(imageResource);
        }
        // A null or empty list, or an empty first URL, leaves the avatar view hidden, so a
        // recycled holder does not keep the avatar from an earlier bind.
        SimpleDraweeView cardAvatar = holder.getView(R.id.iv_card_avatar);
        cardAvatar.setVisibility(View.GONE);
        if (item.getImages() != null && item.getImages().size() > 0) {
            // Only the first URL is shown; any further images in the list are not used here.
            String url = item.getImages().get(0);
            if (!TextUtils.isEmpty(url)) {
                cardAvatar.setVisibility(View.VISIBLE);
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(url))
                        .setControllerListener(new ControllerListener<ImageInfo>() {
                            // ControllerListener is an interface, so every callback must be
                            // implemented. Only onFinalImageSet and onFailure do any work.
                            @Override
                            public void onSubmit(String id, Object callerContext) {
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                                // The framed background is added only when the final image is set,
                                // so a failed load leaves the avatar without it.
                                cardAvatar.setBackgroundResource(R.drawable.s2i_shape_card_background);
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {

                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                // Failures are only logged under the "photoLoadedFailure" tag, and
                                // the avatar view stays visible.
                                RLog.e("photoLoadedFailure", throwable.getMessage());
                            }

                            @Override
                            public void onRelease(String id) {

                            }
                        }).build();
                // Setting a new controller on a recycled view replaces any earlier image request
                // attached to it.
                cardAvatar.setController(controller);
            }
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_idcard_image, parent);
    }
}
