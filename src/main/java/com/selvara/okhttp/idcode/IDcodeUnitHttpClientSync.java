/*
 * Synchronous counterpart of the unit lookups: each method sends its path and parameters through
 * postSync and hands back whatever object that returns for the given model class. A
 * JsonProcessingException is printed and turned into a null result. Any other exception reaches
 * the caller through the throws clause. A null result can therefore mean that JSON processing
 * failed, and callers must still handle thrown exceptions.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.AreaInfo;
import com.selvara.okhttp.idcode.model.TradeInfo;
import com.selvara.okhttp.idcode.model.UnitTypeInfo;

import java.util.HashMap;

public class IDcodeUnitHttpClientSync extends IDcodeBaseHttpClient {
    /**
     * 参数项地址
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_ADDRESSES = "/sp/idcode/addresses";
    private static final String RESTFULAPI_PATH_SP_IDCODE_ADDRESSES_PARENT_ID = "/sp/idcode/addresses/parent/id";
    private static final String RESTFULAPI_PATH_SP_IDCODE_TRADES = "/sp/idcode/trades";
    private static final String RESTFULAPI_PATH_SP_IDCODE_TRADES_PARENT_ID = "/sp/idcode/trades/parent/id";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UNITTYPES = "/sp/idcode/unittypes";

    public Object addresses() throws Exception {
        try {
            return postSync(RESTFULAPI_PATH_SP_IDCODE_ADDRESSES, null, AreaInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public Object addressesParentId(Integer addressIdParent, Integer level) throws Exception {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // String.valueOf turns each Integer into text and gives "null" for a null argument.
            // For example, addressIdParent 3 with level 1 sends address_id_parent=3 and level=1.
            params.put("address_id_parent", String.valueOf(addressIdParent));
            params.put("level", String.valueOf(level));
            return postSync(RESTFULAPI_PATH_SP_IDCODE_ADDRESSES_PARENT_ID, params, AreaInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public Object trades() throws Exception {
        try {
            return postSync(RESTFULAPI_PATH_SP_IDCODE_TRADES, null, TradeInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public Object tradesParentId(Integer tradeIdParent) throws Exception {
        try {
            // This method uses postSync here, whereas the callback client sends the same path with
            // get.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("trade_id_parent", String.valueOf(tradeIdParent));
            return postSync(RESTFULAPI_PATH_SP_IDCODE_TRADES_PARENT_ID, params, TradeInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public Object unittypes() throws Exception {
        try {
            return postSync(RESTFULAPI_PATH_SP_IDCODE_UNITTYPES, null, UnitTypeInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }
}
