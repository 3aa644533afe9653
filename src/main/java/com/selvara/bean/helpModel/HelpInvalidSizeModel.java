/*
 * Configures HelpModel with three prompts, a text resource only, three warnings, a decode limit of
 * seven and an interval of 1.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示尺寸比例有问题的帮助模型
 */
public class HelpInvalidSizeModel extends HelpModel{
    public HelpInvalidSizeModel(){
        maxCount=3;
        helpTextId= R.string.s2i_msg_help_ratio_tip;
        warningMaxCount=3;
        decodeMaxCount=7;
        interval=1;
    }
}
