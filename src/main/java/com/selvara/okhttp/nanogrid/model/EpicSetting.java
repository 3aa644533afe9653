/*
 * Holds the switches and tolerance for dynamic-texture checking: an enable flag, a
 * force-validation flag, two display flags, a BigDecimal error threshold, a remark and a list of
 * NanoEpicRule entries. Each accessor reads or overwrites its field without checks. Booleans
 * default to false, and the threshold, remark and list default to null.
 */
package com.selvara.okhttp.nanogrid.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 动态纹理设置
 */
public class EpicSetting extends BaseEntity {
    /**
     * 是否启用动态纹理
     */
    private boolean epicValid;
    /**
     * 是否强制验证
     */
    private boolean forceValidate;
    /**
     * 是否显示对比图
     */
    private boolean showContrastInfo;
    /**
     * 验证误差
     */
    private BigDecimal threshold;

    /**
     * 备注
     */
    private String remark;
    /**
     * 显示动态纹理样品名称
     */
    private boolean showEpicSampleName;
    /**
     * 动态纹理规则
     */
    private List<NanoEpicRule> nanoEpicRules;

    /**
     * Compare this threshold with compareTo rather than equals, since BigDecimal.equals treats 0.5
     * and 0.50 as different.
     */
    public BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(BigDecimal threshold) {
        this.threshold = threshold;
    }

    public boolean isEpicValid() {
        return epicValid;
    }

    public void setEpicValid(boolean epicValid) {
        this.epicValid = epicValid;
    }

    public boolean isForceValidate() {
        return forceValidate;
    }

    public void setForceValidate(boolean forceValidate) {
        this.forceValidate = forceValidate;
    }

    public boolean isShowEpicSampleName() {
        return showEpicSampleName;
    }

    public void setShowEpicSampleName(boolean showEpicSampleName) {
        this.showEpicSampleName = showEpicSampleName;
    }

    public boolean isShowContrastInfo() {
        return showContrastInfo;
    }

    public void setShowContrastInfo(boolean showContrastInfo) {
        this.showContrastInfo = showContrastInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so edits through it change this setting's rules. It is null
     * until setNanoEpicRules is called.
     */
    public List<NanoEpicRule> getNanoEpicRules() {
        return nanoEpicRules;
    }

    public void setNanoEpicRules(List<NanoEpicRule> nanoEpicRules) {
        this.nanoEpicRules = nanoEpicRules;
    }
}
