/*
 * Wraps the trade_list array of a response as a public list of Trade entries.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TradeInfo extends BaseEntity {

    @JsonProperty("trade_list")
    public List<Trade> tradeList;


}
