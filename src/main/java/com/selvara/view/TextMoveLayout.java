/*
 * ViewGroup with an empty onLayout, so this class assigns no positions to its children; the three
 * constructors only pass their arguments to ViewGroup.
 */
package com.selvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TextMoveLayout extends ViewGroup {


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public TextMoveLayout(Context context) {
        super(context);
    }

    public TextMoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
