/*
 * Orders camera preview sizes by how closely each size's height-to-width ratio matches the ratio
 * of a preferred size, with ties broken by how far each size's sides are from the preferred sides.
 * The constructor fixes the preferred longer and shorter sides once, and every comparison reuses
 * them.
 */
package com.selvara.camera2;

import android.util.Size;

import java.util.Comparator;

/**
 * 按长宽比与设置的长宽比的差异升序比较预览Size，若差异相同，则比较与要求的Size的差异
 */
public class PreviewAspectComparator implements Comparator<Size> {
    private final int longerSide;
    private final int shorterSide;
    private final float aspectRatio;

    PreviewAspectComparator(int preferredWidth, int preferredHeight) {
        if (preferredWidth < preferredHeight) {
            this.longerSide = preferredHeight;
            this.shorterSide = preferredWidth;
        } else {
            this.longerSide = preferredWidth;
            this.shorterSide = preferredHeight;
        }
        // The ratio is always shorter over longer, so 1920x1080 and 1080x1920 both give 0.5625.
        this.aspectRatio = (float) shorterSide / longerSide;
    }

    public int compareSizes(Size lhs, Size rhs) {

        int lhsWidth = lhs.getWidth();
        int lhsHeight = lhs.getHeight();

        int rhsWidth = rhs.getWidth();
        int rhsHeight = rhs.getHeight();

        // With ratio 0.5625, 1280x720 scores 0 and 640x480 scores 0.1875, so 1280x720 sorts first.
        int compare = Float.compare(Math.abs((float) lhsHeight / lhsWidth - aspectRatio), Math.abs((float) rhsHeight / rhsWidth - aspectRatio));
        if (compare != 0) {
            return compare;
        }
        // The tie-break sums the side differences, so a negative result means lhs is closer to the
        // preferred size.
        return Math.abs(this.longerSide - lhsWidth) + Math.abs(this.shorterSide - lhsHeight)
                - (Math.abs(this.longerSide - rhsWidth) + Math.abs(this.shorterSide - rhsHeight));
    }

    @Override
    public int compare(Size lhs, Size rhs) {
        return compareSizes(lhs, rhs);
    }
}
