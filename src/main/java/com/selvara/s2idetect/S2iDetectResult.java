/*
 * Result record passed as the result argument to the native detectBitmap and detect methods in
 * S2iDetector, which return only a boolean. Its public fields hold a bounding box, the code type,
 * detection flags, version numbers, a histogram with its indices, four corner flags, threshold
 * values and border measurements. Getters and setters cover only the reflection, the box, the code
 * type, the detected flag and the source data; all other fields are read and written directly.
 * toString builds a one-string summary for logging.
 */
package com.selvara.s2idetect;

public class S2iDetectResult {
    public int reflection;
    /**
     * The box corners are shorts, so each coordinate is limited to -32768..32767.
     */
    public short x1;
    public short x2;
    public short y1;
    public short y2;
    /**
     code type
     * 0, 1 - Datamatrix
     * 2: Aztec
     * 3: Qr Code
     * 4: mask code 200 to 300 dpi
     * 5: mask code 400 to 500 dpi
     * 6: barcode Aztec code

     		0: decode datamatrix, white background on top
     		1: decodedatamatrix, black background on top (s2i logo)
     		2: decode aztecCode
     		3: decode qrcode
	     	4: decode Mask 200-300 dpi
	    	5: decode Mask 400-500 dpi
     */
    public short codeType;
    /**
     * toString prints both flags, but only detected has accessors.
     */
    public boolean detected;
    public boolean detectArea;

    public byte[] srcData;

    public int major_version;
    public int minor_version;
    public int revision_number;

    public int index;
    public int indexHigh;
    public int indexLow;
    /**
     * The histogram is allocated with 256 entries when the object is built, so it stays non-null
     * unless it is replaced.
     */
    public int[] histogram = new int[256];
    public int histogram_idx;
    public int histogram_idx_hi;
    public int histogram_idx_lo;

    public boolean corner1Unsharp;
    public boolean corner2Unsharp;
    public boolean corner3Unsharp;
    public boolean corner4Unsharp;

    public int MinEdgeEnergy;
    public int MaxQuotAmplitudeBW;
    public int MinDistToThreshold;
    public int MinDiffBW;
    /**
     * This field is a double here, while the field with the same name in S2iDetectParam is a
     * float.
     */
    public double EMetricThreshold;
    /**
     * Each of the four border arrays is allocated with four entries when the object is built.
     */
    public float[] border_fmax_l = new float[4];
    public float[] border_fmax_r = new float[4];
    public float[] border_ratio_l = new float[4];
    public float[] border_ratio_r = new float[4];
    public int border_dist_x;
    public int border_dist_y;
    public float border_detection_threshold;
    public int border_detection_zoom;
    public int detectBorder;

    public int symbolsize;
    public float sizeRatio;
    public int detectedImageWidth;
    public int detectedImageHeight;

    /*
    aspect ratio = width / height
     */
    public float dar;

    public int getReflection() {
        return reflection;
    }

    public void setReflection(int reflection) {
        this.reflection = reflection;
    }

    public short getX1() {
        return x1;
    }

    public void setX1(short x1) {
        this.x1 = x1;
    }

    public short getX2() {
        return x2;
    }

    public void setX2(short x2) {
        this.x2 = x2;
    }

    public short getY1() {
        return y1;
    }

    public void setY1(short y1) {
        this.y1 = y1;
    }

    public short getY2() {
        return y2;
    }

    public void setY2(short y2) {
        this.y2 = y2;
    }

    public short getCodeType() {
        return codeType;
    }

    public void setCodeType(short codeType) {
        this.codeType = codeType;
    }

    public boolean getDetected() {
        return detected;
    }

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public byte[] getSrcData() {
        return srcData;
    }

    /**
     * The setter stores the caller's array reference without copying it, so later writes to that
     * array show through getSrcData.
     */
    public void setSrcData(byte[] srcData) {
        this.srcData = srcData;
    }

    @Override
    public String toString() {
        // The shorts are promoted to int before subtracting, so width and height cannot wrap. For
        // example, x1 10, x2 110, y1 20 and y2 70 print "width 100 height 50".
        return "S2iDetectResult x1: " + x1 + " x2: " + x2 + " y1: " + y1 + " y2: " + y2 +
                " width " + (x2 - x1) + " height " + (y2 - y1) +
                "\n codeType: " + codeType + " detected: " + detected + " detectArea: " + detectArea + " index: " + index + " indexHigh: " + indexHigh + " indexLow: " + indexLow + " histogram_idx: " + histogram_idx + " histogram_idx_hi: " + histogram_idx_hi + " histogram_idx_lo: " + histogram_idx_lo +
                " reflection: " + reflection +
                " corner1 " + corner1Unsharp + " corner2 " + corner2Unsharp + " corner3 " + corner3Unsharp + " corner4 " + corner4Unsharp +
                "\nMinEdgeEnergy " + MinEdgeEnergy + "MaxQuotAmplitudeBW " + MaxQuotAmplitudeBW + "MinDistToThreshold " + MinDistToThreshold + "MinDiffBW " + MinDiffBW + "EMetricThreshold " + EMetricThreshold + "symbolsize " + symbolsize + "sizeRatio " + sizeRatio;
    }
}
