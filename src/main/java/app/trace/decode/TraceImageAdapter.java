/*
 * Shows the image part of a trace result, either as one bitmap or as a swipeable banner of image
 * URLs loaded through Fresco. With a URL list, every page gets its own drawee view, and the
 * banner's height is set so that the banner spans the screen width at the image's aspect ratio.
 * For remote pictures that ratio comes from each loaded image; for local ones it comes from a
 * drawable resource whose id is parsed from the last path segment of the first entry. The banner
 * is started only after its adapter, indicator and height are set.
 */
package app.trace.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.util.GlobInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * <p>
 * 回溯相关Adapter - Adapter 图片展示
 * </p>
 */
public class TraceImageAdapter extends BaseQuickAdapter<TraceItemImageData, QuickViewHolder> {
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
        return new QuickViewHolder(R.layout.item_s2i_dec_trace_image, parent);
    }

    /**
     * 绑定ViewHolder和数据bean
     *
     * @param holder    ViewHolder
     * @param position  位置，从0开始计数
     * @param data      数据实体
     */
    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, TraceItemImageData data) {
        List<String> images = data.getImages();
        // A null list means the item carries a single bitmap instead; an empty list still takes
        // the banner branch.
        if (images == null) {
            ImageView imageView = holder.getView(R.id.iv_dec_success_face_view);
            Bitmap image = data.getBitmap();
            imageView.setImageBitmap(image);
        } else {
            //多张Banner处理
            Banner banner = holder.getView(R.id.banner_dec_trace_picture);
            // A new page adapter is built on every bind, so a recycled row never keeps the
            // previous item's URLs.
            banner.setAdapter(new BannerAdapter<String, TraceImageHolder>(images) {
                @NonNull
                @Override
                public TraceImageHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(TraceImageAdapter.this.getContext());
                    // -1 is MATCH_PARENT in both directions, so each page fills the banner.
                    draweeView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(TraceImageAdapter.this.getContext().getResources())
                            .setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER) // 设置缩放类型为FIT_CENTER
                            .build();
                    draweeView.setHierarchy(hierarchy);
                    return new TraceImageHolder(draweeView);
                }

                @Override
                public void onBindView(TraceImageHolder holder, String data, int position, int size) {
                    bindImage(holder, data, position, size);
                }

                // Here holder is the page holder, but data is the row's item, not the page URL, so
                // one showGoodsPic flag decides the same way for every page.
                public void bindImage(TraceImageHolder holder, String imageUrl, int position, int size) {
                    Uri uri = Uri.parse(imageUrl);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            // Example: an 800x600 picture gives an aspect ratio of 1.33, and with
                            // a screen width of 1080 the banner becomes 600/800*1080 = 810 pixels
                            // high. Each page that finishes loading posts this again, so the last
                            // image to finish decides the height.
                            if (imageInfo != null && data.isShowGoodsPic()) {
                                //获取图片宽高
                                int imageWidth = imageInfo.getWidth();
                                int imageHeight = imageInfo.getHeight();
                                holder.image.setAspectRatio(imageWidth * 1.0f / imageHeight);
                                //设置图片显示缩放的位置
                                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                //重新设置Banner的高度
                                banner.post(() -> {
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
                                    layoutParams.height = (int) (imageHeight * 1.0f / imageWidth * GlobInfo.M_NSCREENWIDTH); // 根据图片的实际宽高计算高度
                                    banner.setLayoutParams(layoutParams);
                                });
                            } else {
                                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }
                    }).setUri(uri).build();
                    holder.image.setController(controller);
                }
            }).setIndicator(new CircleIndicator(getContext()))
                    .setIndicatorSelectedColor(Color.parseColor(GlobInfo.getThemeColor(getContext())));
            // For local pictures, the text after the last slash of the first entry must be a
            // decimal resource id; for example, a path ending in /123 gives id 123. A parse error,
            // or an empty list whose get(0) throws inside the try, falls back to the default
            // drawable.
            if (!data.isShowGoodsPic()) {//本地图片
                int drawableResId;
                try {
                    //取得文件的路径并分割 得到文件的名字
                    drawableResId = Integer.parseInt(images.get(0).substring(images.get(0).lastIndexOf("/") + 1));
                } catch (Exception e) {
                    //获取文件名字失败，默认显示
                    e.printStackTrace();
                    drawableResId = R.drawable.s2i_seg_verified;
                }
                //设置显示的尺寸
                Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
                // A null drawable leaves the height as it was, but the params are still set back
                // on the banner.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
                if (drawable != null) {
                    int intrinsicWidth = drawable.getIntrinsicWidth();//取得图片的宽
                    int intrinsicHeight = drawable.getIntrinsicHeight();//取得图片的高
                    layoutParams.height = (int) (intrinsicHeight * 1.0f / intrinsicWidth * GlobInfo.M_NSCREENWIDTH); // 根据图片的实际宽高计算高度
                }
                banner.setLayoutParams(layoutParams);
            }
            // Called on every bind, after the adapter, indicator and height are in place.
            banner.start();
        }
    }

    /**
     * Page holder; the view passed in must be the SimpleDraweeView made in onCreateHolder, since
     * the constructor casts it.
     */
    private static class TraceImageHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;

        public TraceImageHolder(@NonNull View view) {
            super(view);
            image = (SimpleDraweeView) view;
        }
    }
}
