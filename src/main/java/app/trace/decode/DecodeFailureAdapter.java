/*
 * Binds one decode-failure row with four parts: a themed pair of recognition frames sized from the
 * current image, a comparison image loaded through Fresco, an animated help image chosen by scan
 * mode, and the captured image decoded from a Base64 string with rounded corners. The frame sizing
 * and the comparison image run inside a posted task because they read the measured width of the
 * current-image view. The help image and the captured image are set directly during the bind. The
 * QR scan mode gets square frames from one drawable, and every other mode gets rectangular frames
 * from another.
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.adapterData.trace.TraceItemFailureData;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;

import java.util.Objects;

/**
 * 解码页面-解码失败适配器
 */
public class DecodeFailureAdapter extends BaseQuickAdapter<TraceItemFailureData, QuickViewHolder> {

    /**
     * The scan mode is an int compared with enum ordinals, so reordering the ScanModel constants
     * changes which branch and which help image each item gets.
     */
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, TraceItemFailureData item) {

        // 解码失败时的Gif展示
        SimpleDraweeView helpGif = (SimpleDraweeView) holder.getView(R.id.gif_help);
        if (item.getScanMode() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_QRCODE.ordinal()) {
            // Posting defers the sizing to a later message on the UI thread, when the row has
            // usually been measured. If the icon still reports a measured width of 0, both frames
            // get a size of 0.
            holder.itemView.post(() -> {
                // wrap().mutate() gives this row its own drawable state, so tinting it does not
                // recolor other users of the same resource. requireNonNull throws if the resource
                // cannot be loaded.
                Drawable faildbackgroundDrawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.s2i_qrkuang_icon))).mutate();
                // Color.parseColor throws IllegalArgumentException if the theme color string is
                // not in a format it accepts.
                faildbackgroundDrawable.setTint(Color.parseColor(GlobInfo.getThemeColor(getContext())));
                ImageView lImage = (ImageView) holder.getView(R.id.iv_dec_frame_left);
                lImage.setImageDrawable(faildbackgroundDrawable);
                ConstraintLayout.LayoutParams lLayoutParam = (ConstraintLayout.LayoutParams) lImage.getLayoutParams();
                ImageView icon = (ImageView) holder.getView(R.id.iv_dec_current);
                // 按当前图片的测量宽度计算识别框尺寸
                int s2iSize = (int) ((icon.getMeasuredWidth() * 0.9087049f / 700.0f * 600.0f));
                // Worked example: a measured width of 700 gives 700 × 0.9087049 / 700 × 600 ≈
                // 545.2. That is truncated to 545 and used for both width and height, so the frame
                // is square.
                lLayoutParam.width = s2iSize;
                lLayoutParam.height = s2iSize;
                lImage.setLayoutParams(lLayoutParam);
                lImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageView rImage = (ImageView) holder.getView(R.id.iv_dec_frame_right);
                // The same mutated drawable instance is shown in both frames, so the two frames
                // always share one tint.
                rImage.setImageDrawable(faildbackgroundDrawable);
                ConstraintLayout.LayoutParams rLayoutParam = (ConstraintLayout.LayoutParams) rImage.getLayoutParams();
                rLayoutParam.width = s2iSize;
                rLayoutParam.height = s2iSize;
                rImage.setScaleType(ImageView.ScaleType.FIT_XY);
                rImage.setLayoutParams(rLayoutParam);
                // 显示对比图片
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_dec_right_icon);
                // Once the comparison image has loaded, it is resized to exactly the right frame's
                // size. rLayoutParam is read when the callback runs, after its size was set above.
                // A null imageInfo leaves the view's size unchanged.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                            layoutParams.width = rLayoutParam.width;
                            layoutParams.height = rLayoutParam.height;
                            simpleDraweeView.setLayoutParams(layoutParams);
                        }
                    }
                }).setUri(Uri.parse(item.getCompareImage())).build();
                simpleDraweeView.setController(controller);
            });
        } else {        // 非云码S2I
            // Follows the same sequence as the QR branch, but uses a rectangular frame drawable
            // and does not set a FIT_XY scale type.
            holder.itemView.post(() -> {
                Drawable faildbackgroundDrawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.s2i_shape_dec_failure_rect))).mutate();
                faildbackgroundDrawable.setTint(Color.parseColor(GlobInfo.getThemeColor(getContext())));
                ImageView lImage = (ImageView) holder.getView(R.id.iv_dec_frame_left);
                lImage.setImageDrawable(faildbackgroundDrawable);
                ConstraintLayout.LayoutParams lLayoutParam = (ConstraintLayout.LayoutParams) lImage.getLayoutParams();
                ImageView icon = (ImageView) holder.getView(R.id.iv_dec_current);
                // 按当前图片的测量宽度计算识别框尺寸
                int s2iWidth = (int) ((icon.getMeasuredWidth() * 0.9087049f / 640.0f * 432));
                // Worked example: a measured width of 640 gives 640 × 0.9087049 / 640 × 432 ≈
                // 392.6, truncated to 392 wide. The height is 392 / 1.2 ≈ 326.7, truncated to 326.
                int s2iHeight = (int) (s2iWidth / 1.2f);
                lLayoutParam.width = s2iWidth;
                lLayoutParam.height = s2iHeight;
                lImage.setLayoutParams(lLayoutParam);
                ImageView rImage = (ImageView) holder.getView(R.id.iv_dec_frame_right);
                rImage.setImageDrawable(faildbackgroundDrawable);
                ConstraintLayout.LayoutParams rLayoutParam = (ConstraintLayout.LayoutParams) rImage.getLayoutParams();
                rLayoutParam.width = s2iWidth;
                rLayoutParam.height = s2iHeight;
                rImage.setLayoutParams(rLayoutParam);
                // 显示对比图片
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_dec_right_icon);
                // Here the comparison image is scaled from the frame instead of matching it. With
                // a 392 × 326 frame it becomes 392 / 330 × 384 ≈ 456 wide and 326 / 270 × 329 ≈
                // 397 high.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo != null) {
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                            layoutParams.width = (int) (rLayoutParam.width / 330.0f * 384);
                            layoutParams.height = (int) (rLayoutParam.height / 270.0f * 329);
                            simpleDraweeView.setLayoutParams(layoutParams);
                        }
                    }
                }).setUri(Uri.parse(item.getCompareImage())).build();
                simpleDraweeView.setController(controller);
            });
        }
        // MACRO and any mode not listed below share the same failure image. Only LUPE, S2I_QRCODE
        // and S2I_SEAL_CODE get their own.
        int imageResource;
        if (item.getScanMode() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.ordinal()) {
            imageResource = R.drawable.s2i_fail;

        } else if (item.getScanMode() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE.ordinal()) {
            imageResource = R.drawable.s2i_help_lg_size_fail;
        } else if (item.getScanMode() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_QRCODE.ordinal()) {
            imageResource = R.drawable.s2i_s2iqr_fail;
        } else if (item.getScanMode() == BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE.ordinal()) {
            imageResource = R.drawable.s2i_help_seal_angle;
        } else {
            imageResource = R.drawable.s2i_fail;
        }

        // The help image is loaded from a drawable resource URI with animation autoplay, so an
        // animated resource starts playing as soon as it is set.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(UriUtil.getUriForResourceId(imageResource))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                        if (null != imageInfo) {
                            // The aspect ratio is width over height, so a 300 × 200 image gives
                            // 1.5. The 1.0f factor forces float division, so the result is not
                            // truncated to 1.
                            helpGif.setAspectRatio(1.0f * imageInfo.getWidth() / imageInfo.getHeight());
                        } else {
                            helpGif.setVisibility(View.GONE);
                        }
                    }
                }).build();
        helpGif.setController(controller);
        // 显示第一张图
        Bitmap image = ImageUtil.stringToBitmap(item.getBase64String());
        // The captured Bitmap comes from the item's Base64 string via ImageUtil. It is wrapped in
        // a RoundedBitmapDrawable so it draws with rounded corners while the bitmap itself is left
        // unchanged.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), image);
        // The corner radius is 18 passed through DensityUtil.dip2px with this context.
        drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 18));
        drawable.setAntiAlias(true);
        holder.setImageDrawable(R.id.iv_dec_current_icon, drawable);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_s2i_dec_failure, parent);
    }
}
