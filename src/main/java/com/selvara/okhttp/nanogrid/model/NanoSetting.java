/*
 * Stores one set of bounds on image quality and nano count, a remark, and the NanoEpicRules that
 * refer to it, with plain accessors on top of BaseEntity.
 */
package com.selvara.okhttp.nanogrid.model;

import java.math.BigDecimal;
import java.util.List;

public class NanoSetting extends BaseEntity {

  /**
   * Quality bounds are BigDecimal and count bounds are Integer, so any of them may be null, and
   * nothing here checks that a minimum does not exceed its maximum.
   */
  private BigDecimal maxImageQuality;
  private BigDecimal minImageQuality;
  private Integer maxNanoCount;
  private Integer minNanoCount;
  private String remark;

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

  /**
   * The list is stored as given, so later changes the caller makes to it show through
   * getNanoEpicRules.
   */
  public void setNanoEpicRules(List<NanoEpicRule> nanoEpicRules) {
    this.nanoEpicRules = nanoEpicRules;
  }
}
