/*
 * Mutable settings object with public fields only. It is passed as the params argument of the
 * native detectBitmap and detect methods in S2iDetector. Every field reads zero until it is
 * assigned.
 */
package com.selvara.s2idetect;

public class S2iDetectParam {
    public int checkCorner;
    public int checkBorder;
    public int reflection;
    public int border;
    public int borderColor;
    public float borderIntensity;

    public int resultImageWidth;
    public int resultImageHeight;

    public int codeType;

    public int MinEdgeEnergy;
    public int MaxQuotAmplitudeBW;
    public int MinDistToThreshold;
    public int MinDiffBW;
    public float EMetricThreshold;
    public int distance_bw_threshold;
    public int whiteBorder;
    public int drawRect;
    public int improve_histogram;
    public int rotate;
    public int resizeWidth;
    public int widthCrop;
    public int heightCrop;
};
