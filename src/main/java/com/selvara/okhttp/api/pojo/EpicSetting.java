/*
 * Stores three boolean flags, a decimal threshold, a remark and a list of NanoEpicRule objects,
 * each read or written by a getter/setter pair and nothing else. A NanoEpicRule can point back to
 * an EpicSetting, but setNanoEpicRules never updates those rules, so the two directions match only
 * if the caller fills both.
 */
package com.selvara.okhttp.api.pojo;

import java.math.BigDecimal;
import java.util.List;

public class EpicSetting extends BasePojo{
    private boolean epicValid;

    private boolean forceValidate;

    private boolean showEpicSampleName;

    private boolean showContrastInfo;

    private String remark;

    /**
     * Null until set, and held by reference, so later changes to the caller's list show up here.
     */
    private List<NanoEpicRule> nanoEpicRules;

    /**
     * Compare with compareTo: equals on BigDecimal also checks scale, so 1.0 and 1.00 are unequal.
     */
    private BigDecimal threshold;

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

    public List<NanoEpicRule> getNanoEpicRules() {
        return nanoEpicRules;
    }

    public void setNanoEpicRules(List<NanoEpicRule> nanoEpicRules) {
        this.nanoEpicRules = nanoEpicRules;
    }
}
