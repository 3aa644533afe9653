/*
 * Wraps four category endpoints of the idcode service as calls on the inherited request helpers.
 * Each one returns 0 when the helper call completes without throwing and -1 when anything in its
 * try block throws, and none of them returns the response itself. apply and record send the same
 * four query keys, built by getParams, through get. applyProduct builds a six-key map and goes
 * through post. batchregist first turns a JSON string into a CategoryRegInfo and sends that object
 * through the four-argument post, with no params map.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.idcode.model.BatchRegistResult;
import com.selvara.okhttp.idcode.model.CategoryRegInfo;

import java.util.HashMap;

/**
 * 行业类目管理
 *
 */
public class CategoryHttpClient extends IDcodeBaseHttpClient {

    /**
     * 定义接口中的路径（子类独有的）
     */

    // 一码使用申请上传接口
    private static final String RESTFULAPI_PATH_SP_IDCODE_CATEGORY_APPLY                = "/sp/idcode/category/apply";

    // 一码使用记录上传接口
    private static final String RESTFULAPI_PATH_SP_IDCODE_CATEGORY_RECORD                = "/sp/idcode/category/record";

    // 批量注册接口
    private static final String RESTFULAPI_PATH_SP_IDCODE_CATEGORY_BARCHREGIST                = "/sp/idcode/category/batchregist";

    // 产品一码使用申请上传接口
    private static final String RESTFULAPI_PATH_SP_IDCODE_CATEGORY_APPLY_PRODUCT                = "/sp/idcode/category/apply/product";

    public CategoryHttpClient(HttpClientCallback callback) {
        super(callback);
    }

    public CategoryHttpClient(String callbackHost, HttpClientCallback callback) {
        super(callbackHost, callback);
    }

    /**
     * 一码使用申请上传接口
     */
    public int apply(String companyIdcode,
                           String gotourl,
                           String sampleUrl,
                           String callbackUrl
    ) {
        // The same four keys go to both apply and record, so a change in getParams changes both
        // requests.
        HashMap<String, String> paramsMap = getParams(companyIdcode, gotourl, sampleUrl, callbackUrl);

        // Any exception from get, checked or unchecked, becomes -1 and no detail is kept.
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_CATEGORY_APPLY, paramsMap, BaseEntity.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 一码使用记录上传接口
     */
    public int record(String companyIdcode,
                           String gotourl,
                           String sampleUrl,
                           String callbackUrl
    ) {
        HashMap<String, String> paramsMap = getParams(companyIdcode, gotourl, sampleUrl, callbackUrl);

        try {
            get(RESTFULAPI_PATH_SP_IDCODE_CATEGORY_RECORD, paramsMap, BaseEntity.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 批量注册接口，data 为 CategoryRegInfo 的 JSON
     */
    public int batchregist(String data
    ) {

        try {
            // A new ObjectMapper is made on each call. If data is not valid CategoryRegInfo JSON,
            // readValue throws and the method returns -1 before any request is made.
            ObjectMapper mapper = new ObjectMapper();
            CategoryRegInfo reg = mapper.readValue(data, CategoryRegInfo.class);
            // The params map is null here. The parsed object goes as the extra argument of the
            // four-argument post, with BatchRegistResult passed as the result type.
            post(RESTFULAPI_PATH_SP_IDCODE_CATEGORY_BARCHREGIST,null,reg, BatchRegistResult.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 产品一码使用申请上传接口
     */
    public int applyProduct(String companyIdcode,
                            String industrycategoryId,
                            String codePayType,
                            String gotourl,
                            String sampleUrl,
                            String callbackUrl
    ) {

        // Unlike apply, this method builds its own map, adding industrycategory_id and
        // code_pay_type to the four shared keys. A null argument is still stored as a null map
        // value.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_idcode", companyIdcode);
        paramsMap.put("industrycategory_id", industrycategoryId);
        paramsMap.put("code_pay_type", codePayType);
        paramsMap.put("gotourl", gotourl);
        paramsMap.put("sample_url", sampleUrl);
        paramsMap.put("callback_url", callbackUrl);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CATEGORY_APPLY_PRODUCT, paramsMap, BaseEntity.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Builds a fresh map on each call, so callers never share or mutate one another's parameters.
     */
    private HashMap<String, String> getParams(String companyIdcode,
                                              String gotourl,
                                              String sampleUrl,
                                              String callbackUrl){

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_idcode", companyIdcode);
        paramsMap.put("gotourl", gotourl);
        paramsMap.put("sample_url", sampleUrl);
        paramsMap.put("callback_url", callbackUrl);

        return paramsMap;
    }
}
