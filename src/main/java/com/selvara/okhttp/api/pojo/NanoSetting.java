/*
 * Holds minimum and maximum image-quality decimals, minimum and maximum counts, a remark and a
 * list of NanoEpicRule objects, all through accessors that only store or return a field. Nothing
 * checks that a minimum stays below its maximum, and setting the rule list does not set
 * nanoSetting on those rules.
 */
package com.selvara.okhttp.api.pojo;

import java.math.BigDecimal;
import java.util.List;

public class NanoSetting extends BasePojo{
    /**
     * A max of 0.3 with a min of 0.7 would be stored and returned as given; compare values with
     * compareTo, not equals.
     */
    private BigDecimal maxImageQuality;

    private BigDecimal minImageQuality;

    private Integer maxNanoCount;

    private Integer minNanoCount;

    private String remark;

    /**
     * Null until set; the list object passed in is kept as is, so later changes to it are visible
     * here.
     */
    private List<NanoEpicRule> nanoEpicRules;

    public BigDecimal getMaxImageQuality() {
        return maxImageQuality;
    }

    public void setMaxImageQuality(BigDecimal maxImageQuality) {
        this.maxImageQuality = maxImageQuality;
    }

    public BigDecimal getMinImageQuality() {
        return minImageQuality;
    }

    public void setMinImageQuality(BigDecimal minImageQuality) {
        this.minImageQuality = minImageQuality;
    }

    public Integer getMaxNanoCount() {
        return maxNanoCount;
    }

    public void setMaxNanoCount(Integer maxNanoCount) {
        this.maxNanoCount = maxNanoCount;
    }

    public Integer getMinNanoCount() {
        return minNanoCount;
    }

    public void setMinNanoCount(Integer minNanoCount) {
        this.minNanoCount = minNanoCount;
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
