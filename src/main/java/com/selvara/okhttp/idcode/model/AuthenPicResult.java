/*
 * Response entity with one authen_pic_url string, bound through its getter and setter, beside the
 * inherited result code and message.
 */
package com.selvara.okhttp.idcode.model;

public class AuthenPicResult extends BaseEntity {
    private String authen_pic_url;

    public String getAuthen_pic_url() {
        return authen_pic_url;
    }

    public void setAuthen_pic_url(String authen_pic_url) {
        this.authen_pic_url = authen_pic_url;
    }
}
