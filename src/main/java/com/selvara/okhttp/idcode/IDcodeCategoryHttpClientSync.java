/*
 * Offers the same four industry-category calls. codeuse and industryCategoryParentId go through
 * postSync and return its result to the caller. industryCategory and industryCategoryProduct still
 * use post and return 0 or -1. The postSync methods declare throws Exception and catch nothing, so
 * any failure reaches the caller. No constructor is declared, so the implicit default constructor
 * calls the base no-argument constructor.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.CodeUseInfo;
import com.selvara.okhttp.idcode.model.IndustryCategoryInfo;

import java.util.HashMap;

/**
 * 行业类目管理
 *
 */
public class IDcodeCategoryHttpClientSync extends IDcodeBaseHttpClient {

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

    /**
     * 一码使用接口
     */
    public Object codeuse() throws Exception {
        // Returns the postSync result typed as Object, with CodeUseInfo passed as the result type.
        return postSync(RESTFULAPI_PATH_SP_IDCODE_CODEUSE, null, CodeUseInfo.class);
    }

    /**
     * 行业类目接口
     */
    public int industryCategory() {
        try {
            // Only JsonProcessingException is caught; its message goes to standard output and the
            // method returns -1.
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
    public Object industryCategoryParentId(Integer industrycategoryIdParent) throws Exception {

            HashMap<String, String> paramsMap = new HashMap<String, String>();
            // A null id is sent as the text "null", and 15 is sent as "15", the same as in the
            // callback-based client.
            paramsMap.put("industrycategory_id_parent", String.valueOf(industrycategoryIdParent));

            return postSync(RESTFULAPI_PATH_SP_IDCODE_INDUSTYCATEGORY_PARENT_ID, paramsMap,
                    IndustryCategoryInfo.class);
    }

    /**
     * 根据产品名称智能匹配行业类目
     *
     */
    public int industryCategoryProduct(String productName) {
        try {
            // Sends the product name to match; 0 only means the request was issued.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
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
