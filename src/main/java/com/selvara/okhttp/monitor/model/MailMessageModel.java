/*
 * Lombok generates the accessors, and all three fields stay null until set.
 */
package com.selvara.okhttp.monitor.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 邮件内容：收件人、主题、正文
 */
@Getter
@Setter
public class MailMessageModel {
    private String to;

    private String subject;

    private String content;
}
