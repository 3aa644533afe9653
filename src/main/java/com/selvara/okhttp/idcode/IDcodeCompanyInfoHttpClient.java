/*
 * Wraps company-information endpoints: registration, status, modification, base info, search, SMS
 * code request and send, jump-link update, and a file-backed verification request. reg, modify and
 * gotourl pass their object through the four-argument post with no params map. The others build a
 * small snake_case map. verify first writes the decoded upload under the working directory's
 * upload folder, refusing names that resolve outside it, and then posts the File. Each request
 * method returns 0 once its post call returns, and -1 on a caught exception or, in verify, a
 * rejected name; none returns the response.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.idcode.model.GotoUrl;
import com.selvara.okhttp.idcode.model.OrganUnit;
import com.selvara.okhttp.idcode.model.OrganUnitStatusInfo;
import com.selvara.okhttp.idcode.model.OrganunitInfo;
import com.selvara.okhttp.idcode.model.SmsVerifyCode;
import com.selvara.okhttp.idcode.model.UpdateGotoUrlResult;
import com.selvara.okhttp.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 企业信息管理 Http Client
 *
 */
public class IDcodeCompanyInfoHttpClient extends IDcodeBaseHttpClient {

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

    public IDcodeCompanyInfoHttpClient(HttpClientCallback callback) {
        super(callback);
    }

    /**
     * 企业注册接口
     */
    public int reg(OrganUnit organ_unit) {

        try {
            // organ_unit goes as the extra argument with a null params map, and OrganUnit is also
            // the result type.
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_REG, null, organ_unit, OrganUnit.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取短信验证码
     */
    public int verifycode(String phone_code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // verifycode and verifycodeSend use the same single phone_code key; only the path and the
        // result type differ.
        paramsMap.put("phone_code", phone_code);

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFYCODE, paramsMap, SmsVerifyCode.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 发送短信验证码
     */
    public int verifycodeSend(String phone_code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone_code", phone_code);

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFYCODE_SEND, paramsMap, BaseEntity.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 申请干码接口，file_content 为 base64 编码的文件内容
     */
    public int verify(String companyIdcode, String organization_code,
            String file_name, String file_content) {
        // file_name goes into the params and also names the file written on disk, so the two
        // always match.
        HashMap<String, String> paramsMap = new HashMap();
        paramsMap.put("company_idcode", companyIdcode);
        paramsMap.put("organization_code", organization_code);
        paramsMap.put("file_name", file_name);

        try {
            // The upload folder is resolved on each call from the user.dir system property, the
            // JVM's working directory.
            String path = System.getProperty("user.dir") + "/" + "upload" + "/";
            // A rejected name returns -1 before anything is written or posted.
            if (!isInsideDirectory(path, path + file_name)) {
                return -1;
            }
            // Decodes file_content into upload/file_name; the last argument evaluates to
            // 5,242,880. Only JsonProcessingException is caught, so any other exception from here
            // on reaches the caller.
            ImageUtils.base64ToFile(path, file_content, file_name, 1024 * 1024 * 5);
            File file = new File(path + file_name);
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_VERIFY, paramsMap, file, OrganUnit.class);
            return 0;
        } catch (JsonProcessingException e) {
            return -1;
        }
    }

    /**
     * Resolves both paths to absolute, normalized form and compares whole name elements. With
     * directory /app/upload/, "a.jpg" gives /app/upload/a.jpg and passes, while "../a.jpg" gives
     * /app/a.jpg and fails. "../upload2/x" fails because startsWith matches elements, not
     * characters. An empty name resolves to the folder itself and fails the equals test.
     */
    private static boolean isInsideDirectory(String directory, String filePath) {
        java.nio.file.Path base = new File(directory).toPath().toAbsolutePath().normalize();
        java.nio.file.Path target = new File(filePath).toPath().toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * 企业信息修改接口
     */
    public int modify(OrganUnit organ_unit) {

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_MODIFY, null, organ_unit, OrganUnit.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 企业信息基本信息接口
     */
    public int base(String companyIdcode) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_idcode", companyIdcode);

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYINFO_BASE, paramsMap, OrganUnit.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 根据类型搜索已注册的企业，并没有实现分页
     */
    public int search(String company_name, Integer search_type) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_name", company_name);
        // search_type.toString() runs before the try, so a null search_type throws
        // NullPointerException to the caller instead of returning -1.
        paramsMap.put("search_type", search_type.toString());

        try {
            // The result type is OrganunitInfo, which is distinct from the OrganUnit used by base.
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
            // gotoUrl is sent as the extra argument with no params map, and UpdateGotoUrlResult is
            // the result type.
            post(RESTFULAPI_PATH_SP_IDCODE_COMPANYIDCODE_GOTOURL, null, gotoUrl, UpdateGotoUrlResult.class);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
