/*
 * Configures HelpModel with one prompt, text, image and sound resources, five sounds, seven
 * warnings and a 0.33 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示近的帮助模型
 */
public class HelpSmallSizeModel extends HelpModel{
    public HelpSmallSizeModel(){
        maxCount=1;
        helpTextId= R.string.s2i_assis_info_close;
        helpImageId= R.drawable.s2i_img_tip_near;
        helpSoundId= R.raw.s2i_neartip;
        soundMaxCount=5;
        warningMaxCount=7;
        interval=0.33;
    }
}
