package com.selvara.s2idetect;

/**
 * Written by native code after slaviDetectWithImageProcess.
 */
public class SlaviDetectResult {
    public int x1;
    public int x2;
    public int y1;
    public int y2;

    public int detected_color_channel;
    public int reflection;

    // using for result of detection
    public int detected_dpi;
    public float rescale_factor;

    public int brightness;

    public int major_version;
    public int minor_version;
    public int revision_number;
    // maximum mean value, same as the absmax in slavi_detect_sub_1_t
    public int max_mean_index;
    /**
     * The first-pass value, kept next to max_mean_index for comparison.
     */
    public int max_mean_index_first;

    public int mseq_x1_intensitive;
    public int mseq_x1;
    public float mseq_x1_snr;
    public int mseq_x2_intensitive;
    public int mseq_x2;
    public float mseq_x2_snr;

    /**
     * The first-pass scale, beside the final rescale_factor.
     */
    public float rescale_factor_first;

    public int dist_bw;
    public int sharpness;

    public int symbol_size;
    // fill 0 for detect0~90~180~270, fill 1 for detect 0 only
    public int detect_rotate;

    /**
     * A raw int state; the header listing in SlaviDetectState gives values such as 129 for
     * success.
     */
    public int detectState;
}
