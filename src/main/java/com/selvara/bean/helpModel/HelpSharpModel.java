/*
 * Configures HelpModel with three prompts, a text and a sound resource, four sounds, two warnings
 * and an interval of 1.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示清晰度低的帮助模型
 */
public class HelpSharpModel extends HelpModel{
    public HelpSharpModel(){
        maxCount=3;
        helpTextId= R.string.s2i_msg_help_sharp_tip;
        helpSoundId= R.raw.s2i_scan_code_tip;
        soundMaxCount=4;
        warningMaxCount=2;
        interval=1;
    }
}
