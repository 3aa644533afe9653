/*
 * Gives a toggle button a two-state background built in code. The checked state shows the open
 * drawable recoloured to the theme colour read from GlobInfo as a colour string, and every other
 * state shows the close drawable unchanged. Each constructor builds this once; an unparseable
 * colour string makes Color.parseColor throw IllegalArgumentException.
 */
package com.selvara.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.core.content.ContextCompat;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;

public class SettingToggleButton extends AppCompatToggleButton {

    public SettingToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateBackgroundColor();
    }

    public SettingToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackgroundColor();
    }

    public SettingToggleButton(Context context) {
        super(context);
        updateBackgroundColor();
    }

    private void updateBackgroundColor(){
        int color = Color.parseColor(GlobInfo.getThemeColor(this.getContext()));
        // Multiplying by 0 and adding the theme colour sets each pixel's RGB to the theme's and
        // keeps its alpha; with "#3366CC" every pixel becomes (0x33, 0x66, 0xCC).
        LightingColorFilter lightingColorFilter = new LightingColorFilter(0x000000,color);
        Drawable open = ContextCompat.getDrawable(this.getContext(),R.drawable.s2i_button_open);
        open.setColorFilter(lightingColorFilter);
        Drawable close = ContextCompat.getDrawable(this.getContext(),R.drawable.s2i_button_close);
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_checked},open);
        // StateListDrawable picks the first state set that matches, and the empty set matches any
        // state, so it must come after the checked entry or open would never show.
        stateListDrawable.addState(new int[]{},close);
        this.setBackground(stateListDrawable);

    }

}
