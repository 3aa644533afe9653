/*
 * Configures HelpModel with ten prompts, a text and a sound resource, two sounds, two warnings and
 * a 3.3 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示暗光的帮助模型
 */
public class HelpDarkModel extends HelpModel{
    public HelpDarkModel(){
        maxCount=10;
        helpTextId= R.string.s2i_msg_help_dark_tip;
        helpSoundId= R.raw.s2i_dark_tip;
        soundMaxCount=2;
        warningMaxCount=2;
        interval=3.3;
    }
}
