package com.selvara.util;

import android.content.Context;

import java.util.List;

/**
 * Screen density conversions and the zoom step worked out from a detection's rescale factor.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel. For example, 10
        // dp at density 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The current zoom (a percentage of GlobInfo.MAX_ZOOM) is scaled by the rescale factor the
     * detection reported, so the code appears at the size detection expects. With a zoom-ratio
     * list (hundredths, one per zoom step) the scaled ratio is snapped to the closest step;
     * without one the percentage itself is scaled. The result stays within 1..100.
     */
    public static int calculateZoomByOpenCv(int defaultZoom, List zoomRatios, float rescaleFactor) {
        // A zero or negative factor returns the current zoom as it is, without the 1..100 clamp
        // below.
        if (rescaleFactor <= 0) {
            return defaultZoom;
        }
        int result;
        if (zoomRatios != null && zoomRatios.size() > 0 && GlobInfo.MAX_ZOOM > 0) {
            Integer[] ratios = (Integer[]) zoomRatios.toArray(new Integer[0]);
            // For example, MAX_ZOOM 30 and defaultZoom 50 give step round(15.0) = 15.
            int index = Math.round(GlobInfo.MAX_ZOOM * defaultZoom / 100.0f);
            // The clamp keeps a percentage that maps past the last step from indexing outside the
            // list.
            index = Math.max(0, Math.min(index, ratios.length - 1));
            int target = Math.round(ratios[index] * rescaleFactor);
            int closestIndex = NumberUtil.closestNumber(ratios, target);
            result = Math.round(closestIndex * 100 / GlobInfo.MAX_ZOOM);
        } else {
            result = Math.round(defaultZoom * rescaleFactor);
        }
        if (result < 1) {
            result = 1;
        } else if (result > 100) {
            result = 100;
        }
        return result;
    }
}
