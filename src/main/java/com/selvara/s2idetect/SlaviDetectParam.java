package com.selvara.s2idetect;

/**
 * Input settings for slaviDetectWithImageProcess; the native side reads them by field name.
 */
public class SlaviDetectParam {
    public int crop_width;
    public int crop_height;

    public int resize_width;
    public int resize_height;

    public int offset_y;
    // the resolution of the input digital image in dots per inch (dpi).
    // Detection for S2I code with different dpi might require different parameters for detection
    // if unknown, pass 0: it will use auto detect to get dpi
    public int dpi;

    /**
     * Read together with min_rescale_factor and max_rescale_factor.
     */
    public float rescale_factor;
    /**
     * 0 for to disable brightness improvement
     * 1 for basic brightness improvement (global)
     * 3 for medium brightness improvement ( local blue )
     * 4 for advanced brightness improvement ( local gaussian )
     */
    public int improve_histogram;

    /**
     * detect rotate, auto detect rotate value.
     * 1 for detect_0_90_180_270
     * 2 for detect_only_0
     * 3 for detect_upside_down
     * 4 for detect_allange
     * detect allangle : maybe slower than 1/2/3
     */
    public int detect_rotate;
    /**
     * Whether the code types listed in S2iDetectResult apply here is not defined in this class.
     */
    public int code_type;

    /**
     * slavi detect initial parameters
     */
    public float min_rescale_factor;
    /**
     * Together with min_rescale_factor, this bounds the rescale search.
     */
    public float max_rescale_factor;

    public int min_brightness;
    public int max_brightness;

    public int min_sharpness;
    public int detect_symbol_size;

    public int detect_center;

    public int max_reflection;
    public float min_mseq_snr;
    public int min_mseq_intensitive;
    public int min_dist_bw;
    /**
     * The crop center works together with crop_width and crop_height.
     */
    public int crop_center_x;
    public int crop_center_y;

    public int no_mseq;  // using for check /give up mseq
    /**
     * An int flag, like the other switches here, because the native structure uses ints.
     */
    public int invert_image;

    public int no_detect;  // using for do not cutoff image with size > original image width or height

    // using for color
    public int color_channel;

    // using for devide DPI
    public int thumbnail;

    /**
     * A plain int value with no range checked here.
     */
    public int border_size;

    public int image_rotate;
}
