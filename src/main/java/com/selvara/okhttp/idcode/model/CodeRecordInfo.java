package com.selvara.okhttp.idcode.model;

/**
 * Reply to the coderecord / codeinfo uploads: the result code and message.
 */
public class CodeRecordInfo extends BaseEntity {
}
