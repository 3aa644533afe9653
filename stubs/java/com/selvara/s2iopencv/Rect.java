// Stand-in for com.selvara.s2iopencv.Rect of the maker's native OpenCV detection module, which is
// not served here. A plain integer rectangle (left/top inclusive, right/bottom exclusive).
package com.selvara.s2iopencv;

public class Rect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect() {
    }

    public Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    @Override
    public String toString() {
        return "Rect(" + left + ", " + top + " - " + right + ", " + bottom + ")";
    }
}
