// Stand-in for com.rodolfonavalon.shaperipplelibrary.ShapeRipple (a ripple-animation view
// library), which is not served here. A plain View: the camera screen only shows and hides it.
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike the library's view, which animates ripples.
 */
public class ShapeRipple extends View {

    public ShapeRipple(Context context) {
        super(context);
    }

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeRipple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
