/*
 * dpi is a boxed Integer, so an unset value stays null instead of 0.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 照玺码DPI
 */
@Getter
@Setter
public class NanogridDpi extends BaseEntity {
    private Integer dpi;
}
