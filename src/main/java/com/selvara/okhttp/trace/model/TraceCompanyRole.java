package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 公司角色
 */
@JsonIdentityInfo(generator = JSOGGenerator.class)
public class TraceCompanyRole extends BaseEntity {
}
