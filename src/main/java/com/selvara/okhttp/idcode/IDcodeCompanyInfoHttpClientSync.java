/*
 * Synchronous counterpart for company information. reg, verifycode, verify, modify and base return
 * the value of postSync or postSyncWithFile to the caller, while verifycodeSend, search, status
 * and gotourl still use post and return 0 or -1. reg and modify flatten a parameter object into a
 * snake_case map, converting numeric fields with toString. verify and modify may first decode a
 * base64 image to a fixed file name under the working directory's upload folder and, if that file
 * exists, send it with postSyncWithFile. Both hold the static UPLOAD_LOCK from writing through
 * sending, and every instance shares that lock. The postSync-based methods report failure as null,
 * except that verify lets exceptions other than JsonProcessingException through.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.idcode.model.GotoUrl;
import com.selvara.okhttp.idcode.model.OrganUnit;
import com.selvara.okhttp.idcode.model.OrganUnitParam;
import com.selvara.okhttp.idcode.model.OrganUnitPutParam;
import com.selvara.okhttp.idcode.model.OrganUnitStatusInfo;
import com.selvara.okhttp.idcode.model.OrganunitInfo;
import com.selvara.okhttp.idcode.model.RegistResult;
import com.selvara.okhttp.idcode.model.SmsVerifyCode;
import com.selvara.okhttp.idcode.model.UpdateGotoUrlResult;
import com.selvara.okhttp.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 企业信息管理 Http Client
 *
 */
public class IDcodeCompanyInfoHttpClientSync extends IDcodeBaseHttpClient {

    /**
     * 定义接口中的路径（子类独有的）
     */
    // 企业注册接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_REG             = "/sp/idcode/companyinfo/reg";
    // 企业信息状态接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_STATUS          = "/sp/idcode/companyinfo/status";
    // 企业信息修改接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_MODIFY          = "/sp/idcode/companyinfo/modify";
    // 企业信息基本信息接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_BASE            = "/sp/idcode/companyinfo/base";
    // 根据类型搜索已注册的企业接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_SEARCH          = "/sp/idcode/companyinfo/search";
    // 申请干码接口
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFY          = "/sp/idcode/companyinfo/verify";
    // 获取短信验证码
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFYCODE      = "/sp/idcode/verifycode";
    // 发送短信验证码
    private static final String     RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFYCODE_SEND = "/sp/idcode/verifycode/send";
    // 更新跳转接口的跳转链接
    private static final String RESTFULAPI_PATH_SP_IDCODE_COMPANYIDCODE_GOTOURL = "/sp/idcode/companyidcode/gotourl";
    // 上传文件名固定，写入与发送期间持有此锁
    private static final Object UPLOAD_LOCK = new Object();

    public IDcodeCompanyInfoHttpClientSync(HttpClientCallback callback) {
        super(callback);
    }

    /**
     * Calls the base no-argument constructor, so no callback is supplied here; the postSync-based
     * methods still return their results directly.
     */
    public IDcodeCompanyInfoHttpClientSync() { super(); }

    /**
     * 企业注册接口
     */
    public Object reg(OrganUnitParam organ_param) {

        try {
            // Any null Integer among area_id, city_id, code or province_id makes toString throw,
            // and the catch turns that into a null return. A null return therefore means either a
            // bad parameter or a failed request, while null String fields are simply stored as
            // null values.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("login_name", organ_param.getLoginName());
            paramsMap.put("login_password", organ_param.getLoginPassword());
            paramsMap.put("email", organ_param.getEmail());
            paramsMap.put("organunit_name", organ_param.getOrganunitName());
            paramsMap.put("organunit_name_en", organ_param.getOrganunitNameEn());
            paramsMap.put("area_id", organ_param.getAreaId().toString());
            paramsMap.put("city_id", organ_param.getCityId().toString());
            paramsMap.put("code", organ_param.getCode().toString());
            paramsMap.put("linkman", organ_param.getLinkman());
            paramsMap.put("linkman_en", organ_param.getLinkmanEn());
            paramsMap.put("linkphone", organ_param.getLinkphone());
            paramsMap.put("sms_verify_code", organ_param.getSmsVerifyCode());
            paramsMap.put("province_id", organ_param.getProvinceId().toString());
            // The null third argument selects the four-argument postSync. The result comes back as
            // Object, with RegistResult as the result type.
            return postSync(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_REG, paramsMap, null, RegistResult.class);

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取短信验证码
     */
    public Object verifycode(String phone_code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone_code", phone_code);

        try {
            // Returns the postSync result, or null when it throws.
            return postSync(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFYCODE, paramsMap, SmsVerifyCode.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 发送短信验证码
     */
    public int verifycodeSend(String phone_code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone_code", phone_code);

        try {
            // Unlike verifycode, this method still uses post and reports only 0 or -1.
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFYCODE_SEND, paramsMap, BaseEntity.class);
            return 0;
        } catch (Exception e) {
             return -1;
        }
    }

    /**
     * 申请干码接口，file_content 为 base64 编码的文件内容，为空时不上传文件
     */
    public Object verify(String companyIdcode, String organization_code,
                          String code_pay_type, String file_content) throws Exception {
        // The uploaded file is always named file1.jpg here, so no file name parameter is taken.
        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put("company_idcode", companyIdcode);
        paramsMap.put("organization_code", organization_code);
        paramsMap.put("code_pay_type", code_pay_type);
        Object response = null;
        // Only JsonProcessingException is caught and turned into a null response. Any other
        // exception passes out through throws Exception, and the lock is released either way as
        // the synchronized block exits.
        try {
            synchronized (UPLOAD_LOCK) {
            File file1 = null;
            HashMap<String, File> files = new HashMap<String, File>();
            // A null or empty file_content skips decoding, leaving file1 null and files empty.
            if (file_content!= null && !file_content.equals("")) {
                String path = System.getProperty("user.dir") +  "/upload/";
                // Writes to the fixed name upload/file1.jpg; the lock keeps calls running at once
                // from overwriting each other's file.
                ImageUtils.base64ToFile(path, file_content, "file1.jpg", 1024 * 1024 * 5);
                file1 = new File(path + "file1.jpg");
                // "file1" is the key under which postSyncWithFile receives this file.
                files.put("file1", file1);
            }

            // Falls back to a plain postSync when no content was given or no file exists on disk
            // after the decode. For example, a file_content of "" sends only the three text
            // parameters.
            if ((file1==null) || (!file1.exists())){
                response = postSync(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFY, paramsMap, BaseEntity.class);
            } else {
                response = postSyncWithFile(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFY, paramsMap, files, BaseEntity.class);
            }
            }
        } catch (JsonProcessingException e) {
            response = null;
        }
            return response;
    }

    /**
     * 企业信息修改接口
     */
    public Object modify(OrganUnitPutParam organ_unit) {

        try {
            // toString on getTradeId, getUnitSizeType or getUnittypeId throws when the value is
            // null, and the catch turns that into a null return. The String getters may put null
            // values into the map.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("company_idcode", organ_unit.getCompanyIdcode());
            paramsMap.put("trade_id", organ_unit.getTradeId().toString());
            paramsMap.put("organunit_address", organ_unit.getOrganunitAddress());
            paramsMap.put("organunit_name", organ_unit.getOrganunitName());
            paramsMap.put("organunit_name_en", organ_unit.getOrganunitNameEn());
            paramsMap.put("organunit_address_en", organ_unit.getOrganunitAddressEn());
            paramsMap.put("email", organ_unit.getEmail());
            paramsMap.put("linkman", organ_unit.getLinkman());
            paramsMap.put("linkman_en", organ_unit.getLinkmanEn());
            paramsMap.put("linkphone", organ_unit.getLinkphone());
            paramsMap.put("fax", organ_unit.getFax());
            paramsMap.put("unit_workaddress", organ_unit.getUnitWorkaddress());
            paramsMap.put("unit_workaddress_en", organ_unit.getUnitWorkaddressEn());
            paramsMap.put("unit_size_type", organ_unit.getUnitSizeType().toString());
            // registered_capital is the only numeric field treated as optional: when it is null
            // the key is left out entirely rather than sent.
            if (organ_unit.getRegisteredCapital()!=null) {
                paramsMap.put("registered_capital", organ_unit.getRegisteredCapital().toString());
            }
            paramsMap.put("unittype_id", organ_unit.getUnittypeId().toString());
            paramsMap.put("gotourl", organ_unit.getGotourl());

            // The return happens inside the synchronized block, so the lock is held until the
            // request finishes and is released on return or on an exception.
            synchronized (UPLOAD_LOCK) {
            File file = null;
            HashMap<String,File> files = new HashMap<String, File>();
            // A logo is written only when present, to a fixed upload/Unit_logo.jpg; the lock keeps
            // concurrent calls from sharing it.
            if (organ_unit.getUnit_logo()!=null) {
                String path = System.getProperty("user.dir") +  "/upload/";
                ImageUtils.base64ToFile(path, organ_unit.getUnit_logo(), "Unit_logo.jpg",
                        1024 * 1024 * 5);
                file = new File(path + "Unit_logo.jpg");
                files.put("unit_logo",file);
            }

            // With a logo whose file exists after decoding, the request goes out with files; with
            // no logo, a plain postSync sends the parameters alone.
            if ((file!=null) && (file.exists())) {
                return postSyncWithFile(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_MODIFY, paramsMap, files, BaseEntity.class);
            } else {
                return postSync(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_MODIFY, paramsMap, BaseEntity.class);
            }
            }
        } catch (Exception e) {
            // Any exception, whether from a null field, the decode or the request, returns null.
            return null;
        }



    }

    /**
     * 企业信息基本信息接口
     */
    public Object base(String companyIdcode) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_idcode", companyIdcode);

        try {
            // The cast to OrganUnit happens inside the try, so a result of another type raises
            // ClassCastException and the method returns null.
            return (OrganUnit) postSync(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_BASE, paramsMap, OrganUnit.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据类型搜索已注册的企业，并没有实现分页
     */
    public int search(String company_name, Integer search_type) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_name", company_name);
        // A null search_type throws before the try and is not turned into -1, the same as in the
        // callback-based client.
        paramsMap.put("search_type", search_type.toString());

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_SEARCH, paramsMap, OrganunitInfo.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 企业信息状态接口
     */
    public int status(String companyIdcode) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_idcode", companyIdcode);

        try {
            // Status and search still go through post, so only 0 or -1 comes back;
            // OrganUnitStatusInfo is passed as the result type.
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_STATUS, paramsMap, OrganUnitStatusInfo.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 更新跳转接口的跳转链接
     */
    public int gotourl(GotoUrl gotoUrl) {
        try {
            // gotoUrl is the extra argument with no params map, the same as in the callback-based
            // client.
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYIDCODE_GOTOURL, null, gotoUrl, UpdateGotoUrlResult.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

}
