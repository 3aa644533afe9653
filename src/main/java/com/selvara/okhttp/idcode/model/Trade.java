/*
 * Describes one trade entry from TradeInfo's list: its id, name, level and parent id, plus a
 * toString for logging.
 */
package com.selvara.okhttp.idcode.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields are public as well as wrapped by accessors, so code can change them without going through
 * the setters.
 */
public class Trade {
    /**
     * 行业类型id
     */
    @JsonProperty("trade_id")
    public  Integer tradeId;

    /**
     * 行业类型名称
     */
    @JsonProperty("trade_name")
    public  String tradeName;

    /**
     * 行业类型级别
     */
    @JsonProperty("trade_level")
    public  Integer tradeLevel;


    /**
     * 行业类型上级id
     */
    @JsonProperty("trade_id_parent")
    public  Integer tradeIdParent;

    public Integer getTradeId() {
        return tradeId;
    }

    public void setTradeId(Integer tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public Integer getTradeLevel() {
        return tradeLevel;
    }

    public void setTradeLevel(Integer tradeLevel) {
        this.tradeLevel = tradeLevel;
    }

    /**
     * tradeIdParent points at another entry's tradeId; nothing here resolves or checks that link.
     */
    public Integer getTradeIdParent() {
        return tradeIdParent;
    }

    public void setTradeIdParent(Integer tradeIdParent) {
        this.tradeIdParent = tradeIdParent;
    }

    @Override
    public String toString() {
        // For tradeId=3, tradeName "A", tradeLevel=2 and tradeIdParent=1, this yields
        // Trade{tradeId=3, tradeName='A', tradeLevel=2, tradeIdParent=1}. A null name prints as
        // 'null'.
        return "Trade{" +
                "tradeId=" + tradeId +
                ", tradeName='" + tradeName + '\'' +
                ", tradeLevel=" + tradeLevel +
                ", tradeIdParent=" + tradeIdParent +
                '}';
    }
}
