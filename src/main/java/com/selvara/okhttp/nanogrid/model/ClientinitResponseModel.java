/*
 * Bundles a unique device, software and login record into one mutable object through Lombok
 * accessors.
 */
package com.selvara.okhttp.nanogrid.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientinitResponseModel {
    private UniqueDevice uniqueDevice;
    private Software software;
    private LoginRecord loginRecord;
}
