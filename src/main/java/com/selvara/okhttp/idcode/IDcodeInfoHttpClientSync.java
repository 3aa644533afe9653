/*
 * Calls the same IDcode info endpoints as the asynchronous info client and, where it uses getSync
 * or postSync, returns the reply directly. It declares no constructor, so it is created through
 * the base class's no-argument constructor. baseSync, search, regProduct and regOther return that
 * reply, or null when any Exception is thrown inside their try blocks. base, base2 and search2
 * still call get and report 0 or -1. The two registration methods take one IdcodeProductParams
 * object and build the same map from it.
 */
package com.selvara.okhttp.idcode;

import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseIDcodeInfo;
import com.selvara.okhttp.idcode.model.CompanyIDcode;
import com.selvara.okhttp.idcode.model.IdcodeProductParams;

import java.util.HashMap;

/**
 * IDcodeInfo服务器 同步接口
 */
public class IDcodeInfoHttpClientSync extends IDcodeBaseHttpClient {
    /**
     * Shared by base and baseSync, which send the same parameter map from getBaseParams.
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE = "/sp/idcode/idcodeinfo/base";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH = "/sp/idcode/idcodeinfo/search";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_PRODUCT = "/sp/idcode/idcodeinfo/reg/product";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_OTHER = "/sp/idcode/idcodeinfo/reg/other";
    /**
     * base2 and search2 send the same maps as base and search to these paths.
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE2 = "/sp/idcode/idcodeinfo/base2";
    private static final String RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH2 = "/sp/idcode/idcodeinfo/search2";

    /**
     * 品类的信息查看接口
     *
     * @param companyIdcode 公司机读码
     * @param idcodeOfCategory 品类编码
     * @param modelNumberCode 型号机读码
     * @param categoryRegId 品类注册ID
     */
    public int base(String companyIdcode, String idcodeOfCategory, String modelNumberCode, String categoryRegId) {
        // Uses get, not getSync, so the reply is not returned; only a thrown Exception shows up,
        // as -1.
        HashMap<String, String> map = getBaseParams(companyIdcode, idcodeOfCategory, modelNumberCode, categoryRegId);
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_BASE, map, BaseIDcodeInfo.class);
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
    public BaseIDcodeInfo baseSync(String companyIdcode, String idcodeOfCategory, String modelNumberCode, String categoryRegId) {
        HashMap<String, String> map = getBaseParams(companyIdcode, idcodeOfCategory, modelNumberCode, categoryRegId);
        try {
            // The call and the cast share one try, so a ClassCastException also becomes null.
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
    public Object search(String companyIdcode, Integer searchType) {
        // Unlike searchSync in the asynchronous class, this returns getSync's Object without a
        // cast. null stands for any thrown Exception.
        HashMap<String, String> map = getSearchParams(companyIdcode, searchType);
        try {
            return getSync(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注册产品品类
     *
     * @param params 参数集
     */
    public Object regProduct(IdcodeProductParams params) {
        // params and both Integer getters must be non-null: the toString calls run before the try,
        // so a NullPointerException propagates instead of becoming null.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", params.getCompanyIDcode());
        map.put("codeuse_id", params.getCodeuseId());
        map.put("industrycategory_id", params.getIndustrycategoryId().toString());
        map.put("category_code", params.getCategoryCode());
        map.put("model_number", params.getModelNumber());
        map.put("model_number_code", params.getModelNumberEn());
        map.put("code_pay_type", params.getCodePayType().toString());
        map.put("gotourl", params.getGotourl());
        map.put("sample_url", params.getSampleUrl());
        try {
            // postSync's result is returned as Object; null means postSync threw.
            return postSync(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_PRODUCT, map, CompanyIDcode.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注册其他品类
     *
     * @param params 参数集
     */
    public Object regOther(IdcodeProductParams params) {
        // Builds exactly the same map as regProduct; only the path passed to postSync differs.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", params.getCompanyIDcode());
        map.put("codeuse_id", params.getCodeuseId());
        map.put("industrycategory_id", params.getIndustrycategoryId().toString());
        map.put("category_code", params.getCategoryCode());
        map.put("model_number", params.getModelNumber());
        map.put("model_number_code", params.getModelNumberEn());
        map.put("code_pay_type", params.getCodePayType().toString());
        map.put("gotourl", params.getGotourl());
        map.put("sample_url", params.getSampleUrl());
        try {
            return postSync(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_REG_OTHER, map, CompanyIDcode.class);
        } catch (Exception e) {
            return null;
        }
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
        // Returns a status, not data: 0 once get returns, -1 if it throws.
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
        // Sends the same map as search through get to the search2 path, with 0 or -1 as in base2.
        HashMap<String, String> map = getSearchParams(companyIdcode, searchType);
        try {
            get(RESTFULAPI_PATH_SP_IDCODE_IDCODEINFO_SEARCH2, map, BaseIDcodeInfo.class);
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }


    /**
     * This is a separate private copy of the asynchronous class's helper, so changing the keys in
     * one does not change the other.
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
     * For example, ("C1", 7) gives {company_idcode=C1, search_type=7}. A null searchType throws
     * NullPointerException at toString, before any try.
     */
    private HashMap<String, String> getSearchParams(String companyIdcode, Integer searchType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_idcode", companyIdcode);
        map.put("search_type", searchType.toString());
        return map;
    }
}
