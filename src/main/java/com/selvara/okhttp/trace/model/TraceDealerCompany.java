package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 经销商公司
 */
@JsonIdentityInfo(generator = JSOGGenerator.class)
public class TraceDealerCompany extends BaseEntity {
}
