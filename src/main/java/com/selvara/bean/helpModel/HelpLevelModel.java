/*
 * Configures HelpModel with five prompts, a text and a sound resource, three sounds, two warnings
 * and a 1.67 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示水平的帮助模型
 */
public class HelpLevelModel extends HelpModel{
    public HelpLevelModel(){
        maxCount=5;
        helpTextId= R.string.s2i_msg_help_level_tip;
        helpSoundId= R.raw.s2i_leveltip;
        soundMaxCount=3;
        warningMaxCount=2;
        interval=1.67;
    }
}
