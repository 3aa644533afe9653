/*
 * Configures HelpModel with the same limits as HelpDarkModel (ten prompts, two sounds, two
 * warnings, interval 3.3) but its own text and sound resources.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示亮光的帮助模型
 */
public class HelpLightModel extends HelpModel{
    public HelpLightModel(){
        maxCount=10;
        helpTextId= R.string.s2i_msg_help_light_tip;
        helpSoundId= R.raw.s2i_brighttip;
        soundMaxCount=2;
        warningMaxCount=2;
        interval=3.3;
    }
}
