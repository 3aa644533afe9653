// Stand-in for com.selvara.s2iopencv.OpenCVDetectResult of the maker's native OpenCV detection
// module, which is not served here. Filled by OpenCVUtils from the frame it was given.
package com.selvara.s2iopencv;

public class OpenCVDetectResult {
    /** Code region in the output image. */
    public int x;
    public int y;
    public int width;
    public int height;
    /** Mean luma of the cropped image (0..255). */
    public int brightness;
    /** Edge sharpness of the code: mean gradient over its edge pixels (see OpenCVUtils). */
    public int sharpness;
    public int calculated_sharpness;
    /** Brightest spot on the code above its paper level, in luma. */
    public int reflection_diff;
    /** Factor the code must grow by to reach the expected width. */
    public float rescale_factor;
    /** Module size of the code in output pixels. */
    public int symbol_size;
    /** 1 when the code width lies within the allowed size ratios. */
    public int valid_size;
    public int is_90_upload;
    public int change_camera_zoom_state;
    /** One value per partition block (row by row): 1 where the block holds glare. */
    public int[] detect_block_values;
    /** 0..100: how close the frame is to an acceptable one. */
    public int score;
    public float rotate_degree;
    /** Aspect ratio (width / height) of the code region. */
    public float dar;
    public int major_version;
    public int minor_version;
    public int revision_number;
    /** Mean vertical and horizontal gradients over the code, and their ratio (1 = no motion blur). */
    public float motion_v;
    public float motion_h;
    public float motion_blur_rate;
}
