/*
 * Configures HelpModel with two prompts, a text resource only, five warnings, a decode limit of 11
 * and a 0.67 interval.
 */
package com.selvara.bean.helpModel;

import com.S2i.s2i.R;

/**
 * 用于提示图片旋转的帮助模型
 */
public class S2iHelpImageRotateModel extends HelpModel{
    public S2iHelpImageRotateModel(){
        maxCount=2;
        helpTextId= R.string.s2i_msg_help_image_rotate_tip;
        warningMaxCount=5;
        decodeMaxCount=11;
        interval=0.67;
    }
}
