/*
 * Configures HelpModel with two prompts, text, image and sound resources, two sounds, six
 * warnings, a decode limit of 13 and a 0.67 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示反光的帮助模型
 */
public class HelpReflectionModel extends HelpModel{
    public HelpReflectionModel(){
        maxCount=2;
        helpTextId= R.string.s2i_msg_help_reflection;
        helpImageId= R.drawable.s2i_img_tip_reflective;
        helpSoundId= R.raw.s2i_reflectiontip;
        soundMaxCount=2;
        warningMaxCount=6;
        decodeMaxCount=13;
        interval=0.67;
    }
}
