/*
 * Holds a response's status under two spellings, result_code/result_msg and ResultCode/ResultMsg.
 */
package com.selvara.okhttp.idcode.model;

public class BaseEntity {
    public Integer result_code;
    public Integer ResultCode;

    public String result_msg;
    public String ResultMsg;


    /**
     * Copies each non-null field into its null twin so that both spellings agree. For example,
     * ResultCode 10001 with result_code null leaves both at 10001. Returns this.
     */
    public BaseEntity updateBaseEntity(){
        if (result_msg==null){
            result_msg = ResultMsg;
        }
        if (result_code == null){
            result_code = ResultCode;
        }
        if (ResultCode == null) {
            ResultCode = result_code;
        }
        if (ResultMsg == null) {
            ResultMsg = result_msg;
        }
        return this;
    }
}
