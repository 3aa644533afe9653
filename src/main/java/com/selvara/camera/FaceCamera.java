/*
 * A CameraBase subclass whose three constructors only pass through to the base. It chooses the
 * preview size as the listed size nearest the screen resolution, and replaces stopPreview with an
 * empty body.
 */
package com.selvara.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

/**
 * 预览视图类
 */
public class FaceCamera extends CameraBase {


    public FaceCamera(Context context) {
        super(context);
    }

    public FaceCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceCamera(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Point findBestPreviewSize(CharSequence resolution, Point screenResolution) {
        // Entries come from splitting resolution with the inherited commaPattern; each must look
        // like WIDTHxHEIGHT with integers, or it is skipped.
        String[] sizes = commaPattern.split(resolution);
        //选择与屏幕分辨率最接近的尺寸
        int distance = Integer.MAX_VALUE;
        int width = 0, height = 0;
        for (String size : sizes) {
            size = size.trim();
            int dimPosition = size.indexOf('x');
            if (dimPosition < 0)
                continue;
            try {
                int curWidth = Integer.parseInt(size.substring(0, dimPosition));
                int curHeight = Integer.parseInt(size.substring(dimPosition + 1));
                // Compares the candidate height with screen x and the width with screen y; e.g.
                // screen (720,1280) and entry 1280x720 give 0, which is chosen at once.
                int curDistance = Math.abs(curHeight - screenResolution.x) + Math.abs(curWidth - screenResolution.y);
                if (curDistance == 0) {
                    width = curWidth;
                    height = curHeight;
                    break;
                }
                // Strict less-than keeps the first of equally near sizes.
                if (curDistance < distance) {
                    distance = curDistance;
                    width = curWidth;
                    height = curHeight;
                }
            } catch (NumberFormatException e) {
                //跳过格式不正确的尺寸
            }
        }
        // With no parsable entry with positive sides, the result is null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new Point(width, height);
    }

    @Override
    public void stopPreview() {

    }


}
