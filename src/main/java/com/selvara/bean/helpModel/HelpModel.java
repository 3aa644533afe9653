/*
 * Abstract holder for one kind of prompt: its resource ids, running counters and their limits.
 * Subclass constructors fill in the ids and limits. Callers read and update the counters through
 * the accessors or the public fields. The counters start at zero, and nothing here increments,
 * compares or resets them, so keeping to any limit is left to the caller.
 */
package com.selvara.bean.helpModel;

/**
 * @des:帮助提示信息模型
 */
public abstract class HelpModel {

    public int count=0;//包括语音，图片，文字的提示次数
    public int maxCount=5;//包括语音，图片，文字的最大提示次数

    /**
     * Resource ids default to 0 when a subclass sets none; helpTextId and decodeMaxCount have
     * getters but no setters here.
     */
    protected int helpImageId=0;
    protected int helpSoundId=0;
    protected int helpTextId=0;
    protected int soundCount=0;//语音播放次数
    protected int soundMaxCount=0;//语音播放最大次数
    protected int warningCount=0;//警告次数
    protected int warningMaxCount=0;//警告的最大次数
    protected  int decodeCount=0;//连续解码成功数量
    protected  int decodeMaxCount=0;//连续解码最大成功数量
    protected double interval=1;//刷新间隔
    public int getHelpImageId() {
        return helpImageId;
    }
    public void setHelpImageId(int helpImageId) {
        this.helpImageId = helpImageId;
    }
    public int getHelpSoundId() {
        return helpSoundId;
    }
    public void setHelpSoundId(int helpSoundId) {
        this.helpSoundId = helpSoundId;
    }
    public int getHelpTextId() {
        return helpTextId;
    }

    public int getSoundCount() {
        return soundCount;
    }

    public void setSoundCount(int soundCount) {
        this.soundCount = soundCount;
    }

    public int getSoundMaxCount() {
        return soundMaxCount;
    }

    public void setSoundMaxCount(int soundMaxCount) {
        this.soundMaxCount = soundMaxCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(int warningCount) {
        this.warningCount = warningCount;
    }

    public int getWarningMaxCount() {
        return warningMaxCount;
    }

    public void setWarningMaxCount(int warningMaxCount) {
        this.warningMaxCount = warningMaxCount;
    }

    /**
     * Rounds ratio times interval half up, e.g. ratio 3 with interval 0.33 gives (int)1.49 = 1;
     * for a negative product the cast truncates toward zero instead.
     */
    public void resetMaxCount(double ratio) {
        this.maxCount=(int)(ratio*interval+0.5);
    }

    public int getDecodeCount() {
        return decodeCount;
    }

    public void setDecodeCount(int decodeCount) {
        this.decodeCount = decodeCount;
    }

    public int getDecodeMaxCount() {
        return decodeMaxCount;
    }
}
