// Stand-in for com.selvara.s2iopencv.OpenCVDetectParam of the maker's native OpenCV detection
// module, which is not served here. The thresholds and switches OpenCVUtils reads; the fields are
// the ones the app sets.
package com.selvara.s2iopencv;

public class OpenCVDetectParam {
    /** Least edge sharpness (see OpenCVUtils) a code must reach. */
    public int min_sharpness;
    /** Greatest glare (brightest spot above the paper level, in luma) allowed on the code. */
    public int max_reflection;
    /** Allowed range of the code width over the expected width (resize width less two borders). */
    public float min_size_ratio;
    public float max_size_ratio;
    /** Expected code width on screen, in pixels (the focus box). */
    public int frame_width;
    /** Focus distance the frame was taken at; -1 when focus is not used. */
    public float focus_length;
    public float rescale_factor;
    public int min_brightness;
    public int max_brightness;
    public float auto_zoom;
    /** Margin, in output pixels, kept around the focus box in the cropped image. */
    public int border_size;
    public int resize_width;
    public int resize_height;
    /** 0 while the zoom has not yet been adjusted to the code: a misfit size then asks to resize. */
    public int is_auto_zoomed;
    public int no_opencv;
    public int detect_mseq;
    public int qrcode_with_selvara;
    public int current_dpi;
    /** Factor on min_sharpness (e.g. 0.8 for codes printed at other than 2000 dpi). */
    public float reduce_sharpness_ratio;
    public int partition_width_num;
    public int partition_height_num;
    /** 1: the output image is twice the resize size in each direction. */
    public int double_pixel;
    public int validate_size_ratio;
    public float min_square_ratio;
    public float max_square_ratio;
    /** 1: a frame that misses the sharpness floor by less than 10% is still uploaded. */
    public int is_allow_90_upload;
    public int detect_rotate;
    /** 1: report the blocks of the code that hold glare (detect_block_values). */
    public int detect_block;
    /** 1: the output image is RGB (3 bytes a pixel) instead of grey. */
    public int image_color;
    public int is_calculate_sharpness;
    public int camera_zoom_state;
    public int is_find_small_selvara;
    public int scan_type;
    public int is_add_border;
}
