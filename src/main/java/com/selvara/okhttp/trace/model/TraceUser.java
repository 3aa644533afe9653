package com.selvara.okhttp.trace.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.voodoodyne.jackson.jsog.JSOGGenerator;

/**
 * 追溯用户
 */
@JsonIdentityInfo(generator = JSOGGenerator.class)
public class TraceUser extends BaseEntity {
}
