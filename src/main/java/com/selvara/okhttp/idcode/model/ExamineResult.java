/*
 * Carries the outcome of a category registration review read from JSON: the submitted content, a
 * numeric status and remarks. Each field is bound to a snake_case key and sits on top of
 * BaseEntity's fields.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 品类信息登记和监管
 */
public class ExamineResult extends BaseEntity {

    /**
     *申请品类信息登记
     */
    @JsonProperty("examine_content")
    private String examineContent;

    /**
     *申请审核结果
     */
    @JsonProperty("examine_status")
    private Integer examineStatus;

    /**
     *申请结果备注说明信息
     */
    @JsonProperty("examine_remarks")
    private String  examineRemarks;

    public String getExamineContent() {
        return examineContent;
    }

    public void setExamineContent(String examineContent) {
        this.examineContent = examineContent;
    }

    /**
     * The status is a boxed Integer, so it is null when the response lacks examine_status. Its
     * code values are not interpreted anywhere in this class.
     */
    public Integer getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(Integer examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getExamineRemarks() {
        return examineRemarks;
    }

    public void setExamineRemarks(String examineRemarks) {
        this.examineRemarks = examineRemarks;
    }

    @Override
    public String toString() {
        return "ExamineResult{" +
                "examineContent=" + examineContent +
                "examineStatus=" + examineStatus +
                "examineRemarks=" + examineRemarks +
                '}';
    }
}
