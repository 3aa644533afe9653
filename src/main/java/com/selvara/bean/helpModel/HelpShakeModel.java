/*
 * Configures HelpModel with 300 prompts, a sound but text id 0, three sounds, two warnings and an
 * interval of 100.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示抖动的帮助模型
 */
public class HelpShakeModel extends HelpModel{
    public HelpShakeModel(){
        maxCount=300;
        helpTextId=0;
        helpSoundId= R.raw.s2i_shake;
        soundMaxCount=3;
        warningMaxCount=2;
        interval=100;
    }
}
