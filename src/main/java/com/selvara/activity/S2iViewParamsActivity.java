/*
 * Shows the two sets of detection parameters in effect as read-only text dumps, one per TextView.
 * buildOpenCvParamsText formats the default OpenCV parameters from Constants. buildSlaviParamsText
 * first builds a crop rectangle from the stored preview size, then formats the parameters
 * Constants derives from that rectangle. Both texts are built once, in onCreate.
 */
package com.selvara.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

import java.util.Locale;

public class S2iViewParamsActivity extends AbsBaseActivity {

    /**
     * Reads currentPreviewSize as "<width>x<height>": "1920x1080" gives width 1920 and height
     * 1080, which go to getCropArea together with focusRect. With no stored size, or no 'x',
     * focusRect stays as new Rect() left it, and that rect feeds getSlaviDetectParam either way.
     */
    private String buildSlaviParamsText() {
        Rect focusRect = new Rect();
        OpenCVUtils openCVUtils = new OpenCVUtils();
        String previewSize = GlobInfo.getConfigValue("currentPreviewSize", null);
        if(!TextUtils.isEmpty(previewSize) && previewSize.contains("x")) {
            String[] wh = previewSize.split("x");
            int width = Integer.parseInt(wh[0]);
            int heigth = Integer.parseInt(wh[1]);
            openCVUtils.getCropArea(width, heigth, GlobInfo.M_PREVIEWHEIGHT, Constants.getFocusBoxWidth(), Constants.getS2iPicBorder(), Constants.getS2iPicWidth(), focusRect);
        }

        SlaviDetectParam slaviParam = Constants.getSlaviDetectParam(focusRect);
        // Each %d needs an integer field and each %f a floating one, in the same order as the
        // labels. A mismatch throws IllegalFormatConversionException at runtime, and too few
        // arguments throws MissingFormatArgumentException. The default locale sets the %f decimal
        // separator, and %f prints six decimals: 1.5 shows as 1.500000, or 1,500000 in a comma
        // locale.
        return String.format(Locale.getDefault(), " image_rotate:%d\n crop_center_x:%d\n crop_center_y:%d\n crop_width:%d\n crop_height:%d\n " +
                "resize_width:%d\n resize_height:%d\n border_size:%d\n min_dist_bw:%d\n min_sharpness:%d\n min_mseq_intensitive:%d\n " +
                "min_mseq_snr:%f\n min_brightness:%d\n max_brightness:%d\n min_rescale_factor:%f\n max_rescale_factor:%f\n offset_y:%d\n " +
                "improve_histogram:%d\n thumbnail:%d\n detect_rotate:%d\n invert_image:%d\n color_channel:%d\n no_detect:%d\n no_mseq:%d\n detect_center:%d\n" +
                " rescale_factor:%f\n code_type:%d\n", slaviParam.image_rotate, slaviParam.crop_center_x, slaviParam.crop_center_y,
                slaviParam.crop_width, slaviParam.crop_height, slaviParam.resize_width, slaviParam.resize_height, slaviParam.border_size,
                slaviParam.min_dist_bw, slaviParam.min_sharpness, slaviParam.min_mseq_intensitive, slaviParam.min_mseq_snr, slaviParam.min_brightness,
                slaviParam.max_brightness, slaviParam.min_rescale_factor, slaviParam.max_rescale_factor, slaviParam.offset_y, slaviParam.improve_histogram,
                slaviParam.thumbnail, slaviParam.detect_rotate, slaviParam.invert_image, slaviParam.color_channel, slaviParam.no_detect, slaviParam.no_mseq,
                slaviParam.detect_center, slaviParam.rescale_factor, slaviParam.code_type);

    }

    private String buildOpenCvParamsText() {
        OpenCVDetectParam openCVDetectParam = Constants.getOpenCvDefaultParam();
        // Null when Constants has no default OpenCV parameters; setText(null) in onCreate then
        // shows an empty view.
        if (openCVDetectParam == null) {
            return null;
        }
        // Follows the same placeholder-to-field order rule as the Slavi dump. Unlike that dump,
        // this text has no trailing newline.
        return String.format(Locale.getDefault(), "min_sharpness:%d\n max_reflection:%d\n min_size_ratio:%f\n max_size_ratio:%f\n frame_width:%d\n focus_length:%f\n rescale_factor:%f\n" +
                        " min_brightness:%d\n max_brightness:%d\n auto_zoom:%f\n border_size:%d\n resize_width:%d\n resize_height:%d\n is_auto_zoomed:%d\n" +
                        " no_opencv:%d\n detect_mseq:%d\n qrcode_with_selvara:%d\n current_dpi:%d\n reduce_sharpness_ratio:%f",
                openCVDetectParam.min_sharpness, openCVDetectParam.max_reflection, openCVDetectParam.min_size_ratio, openCVDetectParam.max_size_ratio,
                openCVDetectParam.frame_width, openCVDetectParam.focus_length, openCVDetectParam.rescale_factor, openCVDetectParam.min_brightness,
                openCVDetectParam.max_brightness, openCVDetectParam.auto_zoom, openCVDetectParam.border_size, openCVDetectParam.resize_width,
                openCVDetectParam.resize_height, openCVDetectParam.is_auto_zoomed, openCVDetectParam.no_opencv, openCVDetectParam.detect_mseq,
                openCVDetectParam.qrcode_with_selvara, openCVDetectParam.current_dpi, openCVDetectParam.reduce_sharpness_ratio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_view_params);
        setCustomTitle("查看参数");
        enableBackBtn();
        TextView tvOpenCVParams = findViewById(R.id.tv_view_opencv_params_detail);
        TextView tvSlaviParams = findViewById(R.id.tv_view_slavi_params_detail);


        String paramOpencvValue = buildOpenCvParamsText();
        String paramSlaviValue = buildSlaviParamsText();

        tvOpenCVParams.setText(paramOpencvValue);
        tvSlaviParams.setText(paramSlaviValue);

        // Sets, rather than adds, the root's top padding to the status bar height, and passes the
        // insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        // The scroll view gets bottom padding equal to the navigation bar height so the end of the
        // text can scroll clear of that bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sv_view_params), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), statusBars.bottom);
                return insets;
            }
        });
    }
}
