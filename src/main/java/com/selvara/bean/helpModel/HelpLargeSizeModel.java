/*
 * Configures HelpModel with one prompt, an image and a sound but text id 0, five sounds, seven
 * warnings and a 0.33 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示远的帮助模型
 */
public class HelpLargeSizeModel extends HelpModel{
    public HelpLargeSizeModel(){
        maxCount=1;
        helpTextId=0;
        helpImageId= R.drawable.s2i_img_tip_far;
        helpSoundId= R.raw.s2i_fartip;
        soundMaxCount=5;
        warningMaxCount=7;
        interval=0.33;
    }
}
