package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 解码请求附带的二维码解码记录
 */
@Getter
@Setter
public class NanoGridQRRequestModel {
    //二维码解码记录id
    private String id;
}
