/*
 * Orders camera preview sizes by ascending pixel area, breaking ties by how far each size's sides
 * are from a preferred size. The constructor stores the preferred longer side for comparison
 * against width and the shorter side for comparison against height.
 */
package com.selvara.camera2;

import android.util.Size;

import com.selvara.util.RLog;

import java.util.Comparator;

/**
 * 按面积升序比较预览Size，面积相同时比较与要求的Size的差距
 */
public class PreviewSizeAreaComparator implements Comparator<Size> {
    private final int longerSide;
    private final int shorterSide;

    PreviewSizeAreaComparator(int preferredWidth, int preferredHeight) {
        if (preferredWidth < preferredHeight) {
            this.longerSide = preferredHeight;
            this.shorterSide = preferredWidth;
        } else {
            this.longerSide = preferredWidth;
            this.shorterSide = preferredHeight;
        }
    }

    public int compareSizes(Size lhs, Size rhs) {
        int lhsWidth = lhs.getWidth();
        int lhsHeight = lhs.getHeight();

        int rhsWidth = rhs.getWidth();
        int rhsHeight = rhs.getHeight();

        // A smaller area sorts first, so 640x480 (307200) comes before 1280x720 (921600).
        int compare = Long.compare(lhsWidth * lhsHeight, rhsWidth * rhsHeight);
        // Logs every comparison, so a single sort writes one line per pair compared.
        RLog.i("previewSizeList", "s2i_result=" + compare);

        if (compare != 0) {
            return compare;
        }
        // Equal areas fall back to the distance from the preferred sides. Against 1920x1080,
        // 1080x1920 scores 1680 and 1920x1080 scores 0.
        return Math.abs(this.longerSide - lhsWidth) + Math.abs(this.shorterSide - lhsHeight)
                - (Math.abs(this.longerSide - rhsWidth) + Math.abs(this.shorterSide - rhsHeight));
    }

    @Override
    public int compare(Size lhs, Size rhs) {
        return compareSizes(lhs, rhs);
    }
}
