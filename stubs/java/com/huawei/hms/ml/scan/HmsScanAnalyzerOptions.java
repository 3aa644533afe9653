// Stand-in for com.huawei.hms.ml.scan.HmsScanAnalyzerOptions of the Huawei scan kit, which is not
// served here. Which code types to look for (HmsScan bits; 0 = all) and whether the picture is a
// still photo (searched more thoroughly).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int mode, boolean photoMode) {
        this.mode = mode;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int mode = HmsScan.ALL_SCAN_TYPE;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... otherTypes) {
            mode = type;
            for (int other : otherTypes) {
                mode |= other;
            }
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode, photoMode);
        }
    }
}
