/*
 * Configures HelpModel with one prompt, a text and a sound resource, four sounds, six warnings and
 * a 0.33 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示模糊的帮助模型
 */
public class HelpBlurModel extends HelpModel{
    public HelpBlurModel(){
        maxCount=1;
        helpTextId= R.string.s2i_msg_help_blur_tip;
        helpSoundId= R.raw.s2i_blur_tip;
        soundMaxCount=4;
        warningMaxCount=6;
        interval=0.33;
    }
}
