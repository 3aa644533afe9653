/*
 * Builds a vertical timeline of steps. Each setmDatas call stores the list, clears the layout and
 * inflates one s2i_stepview_item row per StepModel, filling its description and left-side time
 * text. A list with one entry gets the theme-coloured dot and no connecting line whatever its
 * state. Longer lists style each row by its getCurrentState string: COMPLETED rows take the theme
 * colour, the other known states are gray, and ONLYONE and DEFAULT also hide the line. The theme
 * colour comes from GlobInfo as a colour string.
 */
package com.selvara.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;

import java.util.ArrayList;
import java.util.List;

public class VerticalStepView extends LinearLayout {

    private Context mContext;

    /**
     * Starts as an empty list so getmDatas returns a list, not null, before any setmDatas call.
     */
    private List<StepModel> mDatas = new ArrayList<>();

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VerticalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Earlier rows are removed first, so each setmDatas call shows only its own list.
     */
    private void init() {
        removeAllViews();
        setOrientation(VERTICAL);
        mDatas = getmDatas();
        // An empty list adds no rows; a null list set through setmDatas throws
        // NullPointerException here at size().
        for (int i = 0; i < mDatas.size(); i++) {
            // attachToRoot is false so the row takes LinearLayout params from this view, and
            // addView at the end of the loop attaches it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.s2i_stepview_item, this, false);
            TextView description = view.findViewById(R.id.description_tv);
            TextView times = view.findViewById(R.id.tv_times);
            View line = view.findViewById(R.id.line_v);
            ImageView icon = view.findViewById(R.id.stepicon_iv);

            description.setText(mDatas.get(i).getDescription());
            times.setText(mDatas.get(i).getLeftDescription());

            // With one entry the state is not read: the row is drawn as completed with its line
            // hidden, as no row follows it. A list holding a single PROCESSING step still shows a
            // theme-coloured dot.
            if(mDatas.size()==1){
                    int themeColor = Color.parseColor(GlobInfo.getThemeColor(this.getContext()));
                    //第i个点
                    Drawable green_circle = ContextCompat.getDrawable(this.getContext(),R.drawable.s2i_icon_round_green);
                    // Multiplying by 0 and adding the theme colour gives every pixel of the round
                    // icon the theme's RGB while keeping its alpha, so the dot takes the theme
                    // colour.
                    green_circle.setColorFilter(new LightingColorFilter(0x000000,themeColor));
                    icon.setImageDrawable(green_circle);
                    description.setTextColor(themeColor);
                    times.setTextColor(themeColor);
                    line.setVisibility(GONE);
            }else {
            // A switch on a String throws NullPointerException when the state is null; an unknown
            // state falls to default and keeps the colours and icon from the layout file.
            switch (mDatas.get(i).getCurrentState()){
                // COMPLETED leaves the line visible so the dot links to the next row.
                case "COMPLETED":
                    int themeColor = Color.parseColor(GlobInfo.getThemeColor(this.getContext()));
                    //第i个点
                    Drawable green_circle = ContextCompat.getDrawable(this.getContext(),R.drawable.s2i_icon_round_green);
                    green_circle.setColorFilter(new LightingColorFilter(0x000000,themeColor));
                    icon.setImageDrawable(green_circle);
                    description.setTextColor(themeColor);
                    times.setTextColor(themeColor);
                    break;
                // ONLYONE and DEFAULT are styled the same way: gray text, gray dot and the line
                // hidden.
                case "ONLYONE":
                    times.setTextColor(ContextCompat.getColor(this.getContext(),R.color.word_gray));
                    description.setTextColor(ContextCompat.getColor(this.getContext(),R.color.word_gray));

                    icon.setImageResource(R.drawable.s2i_icon_round_gray);
                    line.setVisibility(GONE);
                    break;
                case "DEFAULT":
                    line.setVisibility(GONE);
                    times.setTextColor(ContextCompat.getColor(this.getContext(),R.color.word_gray));
                    description.setTextColor(ContextCompat.getColor(this.getContext(),R.color.word_gray));
                    icon.setImageResource(R.drawable.s2i_icon_round_gray);
                    break;
                // PROCESSING is gray like DEFAULT but keeps the connecting line visible.
                case "PROCESSING":
                    times.setTextColor(ContextCompat.getColor(this.getContext(),R.color.word_gray));
                    description.setTextColor(ContextCompat.getColor(this.getContext(),R.color.word_gray));
                    icon.setImageResource(R.drawable.s2i_icon_round_gray);
                    break;
                default:
                    break;
            }
            }

            addView(view);
        }

        // Asks for a remeasure and redraw once all rows are in place.
        requestLayout();
        invalidate();

    }


    public List<StepModel> getmDatas() {
        return mDatas;
    }

    /**
     * The caller's list is kept by reference and read once in init, so later changes to it show
     * only after another setmDatas call.
     */
    public void setmDatas(List<StepModel> mDatas) {
        this.mDatas = mDatas;
        init();
    }


}
