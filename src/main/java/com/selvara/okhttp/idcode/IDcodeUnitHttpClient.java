/*
 * Wraps five server lookups (addresses, child addresses, trades, child trades and unit types) as
 * calls on the inherited request helpers, each naming the model class the reply maps to. The
 * constructor hands the callback to the base class. The methods return only a status code: 0 once
 * the request call returns, and -1 when it throws, with the exception message printed to standard
 * output. Nothing from the reply is returned here.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.AreaInfo;
import com.selvara.okhttp.idcode.model.TradeInfo;
import com.selvara.okhttp.idcode.model.UnitTypeInfo;

import java.util.HashMap;

public class IDcodeUnitHttpClient extends IDcodeBaseHttpClient {
    /**
     * 构造函数
     *
     * @param httpClientCallback
     */
    public IDcodeUnitHttpClient(HttpClientCallback httpClientCallback) {
        super(httpClientCallback);
    }

    /**
     * 参数项地址
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_ADDRESSES = "/sp/idcode/addresses";
    private static final String RESTFULAPI_PATH_SP_IDCODE_ADDRESSES_PARENT_ID = "/sp/idcode/addresses/parent/id";
    private static final String RESTFULAPI_PATH_SP_IDCODE_TRADES = "/sp/idcode/trades";
    private static final String RESTFULAPI_PATH_SP_IDCODE_TRADES_PARENT_ID = "/sp/idcode/trades/parent/id";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UNITTYPES = "/sp/idcode/unittypes";

    public int addresses() {
        try {
            // Passes null instead of a parameter map, as the other parameterless lookups here do.
            post(RESTFULAPI_PATH_SP_IDCODE_ADDRESSES, null, AreaInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
        return 0;
    }

    public int addressesParentId(Integer addressIdParent, Integer level) {
        try {
            // Both values go through String.valueOf, so a null Integer becomes the text "null".
            // For example, addressIdParent 5 and level 2 give address_id_parent=5 and level=2.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("address_id_parent", String.valueOf(addressIdParent));
            params.put("level", String.valueOf(level));
            post(RESTFULAPI_PATH_SP_IDCODE_ADDRESSES_PARENT_ID, params, AreaInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
        return 0;
    }

    public int trades() {
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_TRADES, null, TradeInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
        return 0;
    }

    public int tradesParentId(Integer tradeIdParent) {
        // Unlike the other lookups this one calls get rather than post and catches every
        // Exception, so any failure during the call, not only JSON processing, returns -1.
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("trade_id_parent", String.valueOf(tradeIdParent));
            get(RESTFULAPI_PATH_SP_IDCODE_TRADES_PARENT_ID, params, TradeInfo.class);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return -1;
        }
        return 0;
    }

    public int unittypes() {
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_UNITTYPES, null, UnitTypeInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
        return 0;
    }
}
