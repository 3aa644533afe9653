/*
 * Calls the IDcode info endpoints for category lookup, category search by company code, and
 * product or other category registration. Each method builds a parameter map, inline or through
 * getBaseParams and getSearchParams, and passes it with a reply type to the base class's get or
 * post. Those methods return 0 when the call returns and -1 when it throws any Exception. baseSync
 * and searchSync instead call getSync and return the reply cast to BaseIDcodeInfo, or null on any
 * Exception. The three constructors forward nothing, a callback, or a base URL plus callback to
 * the matching base constructor.
 */
package com.selvara.okhttp.idcode;

import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseIDcodeInfo;
import com.selvara.okhttp.idcode.model.CompanyIDcode;

import java.util.HashMap;

/**
 * IDcodeInfo服务器 异步接口
 */
public class IDcodeInfoHttpClient extends IDcodeBaseHttpClient {
    /**
     * Read by both base and baseSync, so changing it moves the asynchronous and direct-return
     * lookups together.
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE = "/sp/idcode/idcodeinfo/base";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH = "/sp/idcode/idcodeinfo/search";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_PRODUCT = "/sp/idcode/idcodeinfo/reg/product";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_OTHER = "/sp/idcode/idcodeinfo/reg/other";
    /**
     * base2 and search2 send the same maps as base and search; only these two paths differ.
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE2 = "/sp/idcode/idcodeinfo/base2";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH2 = "/sp/idcode/idcodeinfo/search2";

    /**
     * Implicitly calls the base class's no-argument constructor; no callback or base URL is
     * passed.
     */
    public IDcodeInfoHttpClient() {
    }

    public IDcodeInfoHttpClient(HttpClientCallback callback) {
        super(callback);
    }

    /**
     * Unlike the one-argument form, this also hands a server base URL to the base class.
     */
    public IDcodeInfoHttpClient(String baseUrl,HttpClientCallback callback) {
        super(baseUrl,callback);
    }

    /**
     * 品类的信息查看接口
     *
     * @param companyIdcode 公司机读码
     * @param idcodeOfCategory 品类编码
     * @param modelNumberCode 型号机读码
     * @param categoryRegId 品类注册ID
     */
    public int base(String companyIdcode, String idcodeOfCategory, String modelNumberCode, String categoryRegId) {
        // base, baseSync and base2 all build their map through getBaseParams, so all three send
        // the same four keys.
        HashMap<String, String> map = getBaseParams(companyIdcode, idcodeOfCategory, modelNumberCode, categoryRegId);
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            // Any Exception from get, checked or unchecked, becomes -1. The exception itself is
            // dropped, so the caller learns only that the call failed.
            return -1;
        }
        return 0;
    }

    /**
     * 品类的信息查看接口
     *
     * @param companyIdcode 公司机读码
     * @param idcodeOfCategory 品类编码
     * @param modelNumberCode 型号机读码
     * @param categoryRegId 品类注册ID
     */
    public BaseIDcodeInfo baseSync(String companyIdcode, String idcodeOfCategory, String modelNumberCode, String categoryRegId) {
        HashMap<String, String> map = getBaseParams(companyIdcode, idcodeOfCategory, modelNumberCode, categoryRegId);
        try {
            // The cast sits inside the try, so a reply that is not a BaseIDcodeInfo raises
            // ClassCastException and also yields null, like any exception from getSync.
            return  (BaseIDcodeInfo) getSync(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通过企业码获取所拥有的品类
     *
     * @param companyIdcode 公司机读码
     * @param searchType 查询类型
     */
    public int search(String companyIdcode, Integer searchType) {
        // searchType must not be null: getSearchParams calls toString on it before the try, so the
        // NullPointerException reaches the caller instead of becoming -1.
        HashMap<String, String> map = getSearchParams(companyIdcode, searchType);
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }
    /**
     * 通过企业码获取所拥有的品类
     *
     * @param companyIdcode 公司机读码
     * @param searchType 查询类型
     */
    public BaseIDcodeInfo searchSync(String companyIdcode, Integer searchType) {
        HashMap<String, String> map = getSearchParams(companyIdcode, searchType);
        try {
            // Uses the same reply type as search. null means that getSync or the cast threw.
            return (BaseIDcodeInfo) getSync(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return  null;
        }
    }



    /**
     * 注册产品品类
     *
     * @param companyIdcode 公司机读码
     * @param codeuseId 码用途ID
     * @param industrycategoryId 行业分类ID
     * @param categoryCode 品类编码
     * @param modelNumber 型号
     * @param modelNumberEn 型号英文
     * @param codePayType 付费方式
     * @param gotourl 域名网址
     * @param sampleUrl 样本网址
     */
    public int regProduct(String companyIdcode, String codeuseId, Integer industrycategoryId,
                           String categoryCode, String modelNumber, String modelNumberEn,
                           Integer codePayType, String gotourl, String sampleUrl) {

        // industrycategoryId and codePayType are turned into text, so 12 becomes "12". A null in
        // either one throws NullPointerException here, outside the try, and escapes instead of
        // returning -1.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", companyIdcode);
        map.put("codeuse_id", codeuseId);
        map.put("industrycategory_id", industrycategoryId.toString());
        map.put("category_code", categoryCode);
        map.put("model_number", modelNumber);
        map.put("model_number_en", modelNumberEn);
        map.put("code_pay_type", codePayType.toString());
        map.put("gotourl", gotourl);
        map.put("sample_url", sampleUrl);
        try {
            // CompanyIDcode is the reply type for both registration methods.
            post(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_PRODUCT, map, CompanyIDcode.class);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * 注册其他品类
     *
     * @param companyIdcode 公司机读码
     * @param codeuseId 码用途ID
     * @param industrycategoryId 行业分类ID
     * @param categoryCode 品类编码
     * @param modelNumber 型号
     * @param modelNumberEn 型号英文
     * @param introduction 品类介绍
     * @param codePayType 付费方式
     * @param gotourl 域名网址
     * @param sampleUrl 样本网址
     */
    public int regOther(String companyIdcode, String codeuseId, Integer industrycategoryId,
                         String categoryCode, String modelNumber, String modelNumberEn, String introduction,
                         Integer codePayType, String gotourl, String sampleUrl) {
        // Uses the same nine keys as regProduct plus introduction, and is sent to the reg/other
        // path.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", companyIdcode);
        map.put("codeuse_id", codeuseId);
        map.put("industrycategory_id", industrycategoryId.toString());
        map.put("category_code", categoryCode);
        map.put("model_number", modelNumber);
        map.put("model_number_en", modelNumberEn);
        map.put("introduction", introduction);
        map.put("code_pay_type", codePayType.toString());
        map.put("gotourl", gotourl);
        map.put("sample_url", sampleUrl);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_OTHER, map, CompanyIDcode.class);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * 品类的信息查看接口
     *
     * @param companyIdcode 公司机读码
     * @param idcodeOfCategory 品类编码
     * @param modelNumberCode 型号机读码
     * @param categoryRegId 品类注册ID
     */
    public int base2(String companyIdcode, String idcodeOfCategory, String modelNumberCode, String categoryRegId) {
        // The parameters are identical to base; only the endpoint differs.
        HashMap<String, String> map = getBaseParams(companyIdcode, idcodeOfCategory, modelNumberCode, categoryRegId);
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE2, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * 通过企业码获取所拥有的品类
     *
     * @param companyIdcode 公司机读码
     * @param searchType 查询类型
     */
    public int search2(String companyIdcode, Integer searchType) {
        HashMap<String, String> map = getSearchParams(companyIdcode, searchType);
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH2, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }




    /**
     * Values are stored as given, nulls included. For example, ("C1", "X", "M", "R") gives
     * {company_idcode=C1, idcode_of_category=X, model_number_code=M, category_reg_id=R}.
     */
    private HashMap<String, String> getBaseParams(String companyIdcode, String idcodeOfCategory, String modelNumberCode, String categoryRegId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", companyIdcode);
        map.put("idcode_of_category", idcodeOfCategory);
        map.put("model_number_code", modelNumberCode);
        map.put("category_reg_id", categoryRegId);
        return map;
    }

    /**
     * getSearchParams("C1", 2) returns {company_idcode=C1, search_type=2}. A null searchType
     * throws NullPointerException at toString.
     */
    private HashMap<String, String> getSearchParams(String companyIdcode, Integer searchType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", companyIdcode);
        map.put("search_type", searchType.toString());
        return map;
    }
}
