/*
 * Holds one banner slide: a drawable resource id and its help text, which MiroCodeBannerAdapter
 * binds into each page.
 */
package com.selvara.mirocode.banner;

/**
 * banner数据
 *
 */
public class BannerData {
    private int drawableId;
    private String help;

    public BannerData(int drawableId, String help) {
        this.drawableId = drawableId;
        this.help = help;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

}
