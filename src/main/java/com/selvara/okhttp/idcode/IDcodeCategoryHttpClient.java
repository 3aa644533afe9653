/*
 * Calls four industry-category endpoints through the inherited post helper, each with a fresh
 * parameter map or with none. Each method returns 0 once post returns. When post throws a
 * JsonProcessingException, the method prints its message and returns -1. No response object is
 * returned, and the only constructor takes a callback.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.CodeUseInfo;
import com.selvara.okhttp.idcode.model.IndustryCategoryInfo;

import java.util.HashMap;

/**
 * 行业类目管理
 *
 */
public class IDcodeCategoryHttpClient extends IDcodeBaseHttpClient {

    /**
     * 定义接口中的路径（子类独有的）
     */
    // 一码使用接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_CODEUSE                     = "/sp/idcode/codeuse";
    // 行业类目接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY             = "/sp/idcode/industrycategory";
    // 按照父Id获取行业类目
    private static final String     RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY_PARENT_ID   = "/sp/idcode/industrycategory/parent/id";
    // 根据产品名称智能匹配行业类目
    private static final String     RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY_PRODUCT     = "/sp/idcode/industrycategory/product";

    public IDcodeCategoryHttpClient(HttpClientCallback callback) {
        super(callback);
    }

    /**
     * 一码使用接口
     */
    public int codeuse() {
        try {
            // No parameters are sent, and CodeUseInfo is passed as the result type. Only
            // JsonProcessingException is caught, so unchecked exceptions from post reach the
            // caller.
            post(RESTFULAPI_PATH_SP_IDCODE_CODEUSE, null, CodeUseInfo.class);
            return 0;
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
    }

    /**
     * 行业类目接口
     */
    public int industryCategory() {
        try {
            // Same shape as codeuse, but with IndustryCategoryInfo as the result type, which the
            // two lookups below also use.
            post(RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY, null, IndustryCategoryInfo.class);
            return 0;
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
    }

    /**
     * 按照父Id获取行业类目
     */
    public int industryCategoryParentId(Integer industrycategoryIdParent) {
        try {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            // String.valueOf on the Integer yields its digits: 15 becomes "15", and a null id
            // becomes the text "null" rather than throwing.
            paramsMap.put("industrycategory_id_parent", String.valueOf(industrycategoryIdParent));

            post(RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY_PARENT_ID, paramsMap,
                    IndustryCategoryInfo.class);
            return 0;
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
    }

    /**
     * 根据产品名称智能匹配行业类目
     *
     */
    public int industryCategoryProduct(String productName) {
        try {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            // The product name is sent as given, and a null name is stored as a null map value.
            paramsMap.put("product_name", productName);
            post(RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY_PRODUCT, paramsMap,
                    IndustryCategoryInfo.class);
            return 0;
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return -1;
        }
    }
}
