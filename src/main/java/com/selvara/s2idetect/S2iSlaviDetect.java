/*
 * Plain holder of brightness, sharpness, scaling and sequence measurements as public fields, each
 * zero until it is assigned. It has no methods of its own.
 */
package com.selvara.s2idetect;

public class S2iSlaviDetect {
    public int brightness;
    public int absmax;
    public int absmax_index;
    public int sharpness;
    public float ncoeff;
    public float rescale_factor;
    public int zoom_signal;

    public float mseq_snr1;
    public int mseq_x1;
    public int mseq_x1_intensitive;
    public float mseq_snr2;
    public int mseq_x2;
    public int mseq_x2_intensitive;
    public int dist_bw;
    public int index;
}
