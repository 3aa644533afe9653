/*
 * Configures HelpModel with two prompts, a text resource only, five warnings and a 0.67 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示无效二维码的帮助模型
 */
public class HelpInvalidCodeModel extends HelpModel{
    public HelpInvalidCodeModel(){
        maxCount=2;
        helpTextId= R.string.s2i_msg_help_invalid_code_tip;
        warningMaxCount=5;
        interval=0.67;
    }
}
