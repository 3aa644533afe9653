/*
 * Vertical LinearLayout that shows one trace-step row: setmDatas stores the step list and calls
 * init, which clears every child, inflates item_s2i_trace_step and adds it, then asks for a new
 * layout and redraw.
 */
package com.selvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.S2i.s2i.R;

import java.util.ArrayList;
import java.util.List;

public class S2iTraceStepView extends LinearLayout {


    private Context mContext;

    /**
     * Starts as an empty list so getmDatas returns a list, not null, before any setmDatas call.
     */
    private List<StepModel> mDatas = new ArrayList<>();


    public S2iTraceStepView(Context context) {
        this(context, null);
    }


    public S2iTraceStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public S2iTraceStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Each call replaces the earlier row with one newly inflated row.
     */
    private void init() {
        removeAllViews();
        setOrientation(VERTICAL);
        mDatas = getmDatas();

        // attachToRoot is false so the row gets layout params from this LinearLayout, while
        // addView on the next line does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_s2i_trace_step, this, false);
        addView(view);

        requestLayout();
        invalidate();

    }


    public List<StepModel> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<StepModel> mDatas) {
        this.mDatas = mDatas;
        init();
    }



}
