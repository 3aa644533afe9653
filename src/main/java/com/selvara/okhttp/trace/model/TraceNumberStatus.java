package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 追溯码状态，id即状态类型
 */
@JsonIdentityInfo(generator = JSOGGenerator.class)
public class TraceNumberStatus extends BaseEntity {
}
