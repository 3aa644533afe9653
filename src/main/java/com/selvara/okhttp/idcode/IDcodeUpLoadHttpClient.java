/*
 * Callback-style client for the code upload endpoints: each method copies its string arguments
 * into a map under the server's snake_case field names. It passes that map, with the model class
 * for the reply, to the inherited post. Every method returns 0 whatever happens, and a
 * JsonProcessingException from post is caught with its stack trace printed, so the return value
 * does not tell callers whether the request went out. Arguments are stored as given, so a null
 * argument becomes a null map value.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.idcode.model.CodeRecordInfo;
import com.selvara.okhttp.idcode.model.UploadCodeResult;

import java.util.HashMap;

public class IDcodeUpLoadHttpClient extends IDcodeBaseHttpClient {

    /**
     * 构造函数
     *
     * @param httpClientCallback
     */
    public IDcodeUpLoadHttpClient(HttpClientCallback httpClientCallback) {
        super(httpClientCallback);
    }

    /**
     * 码上传数据信息
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD = "/sp/idcode/upload/coderecord";
    private static final String RESTFULAPI_PATH_SP_IDCODE_CODEINFO = "/sp/idcode/upload/codeinfo";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOADCODE = "/sp/idcode/uploadcode";
    private static final String RESTFULAPI_PATH_SP_IDCODE_CODEFILE = "/sp/idcode/upload/codefile";
    private static final String RESTFULAPI_PATH_SP_IDCODE_CODELIST = "/sp/idcode/upload/codelist";
    private static final String RESTFULAPI_PATH_SP_IDCODE_CODEPREFIX = "/sp/idcode/upload/codeprefix";
    private static final String RESTFULAPI_PATH_SP_IDCODE_CODEFIXEDLENGTH = "/sp/idcode/upload/fixedlength";

    public int getIDCodeByCategory(String companyIdcode, String idcodeOfCategory, String modelNumberCode) {
        // The map is raw-typed, so the compiler does not check the types of the values put into
        // it.
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("idcode_of_category", idcodeOfCategory);
        params.put("model_number_code", modelNumberCode);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_UPLOAD, params, CodeRecordInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Overload that looks up one upload batch by its id on the code info path, also reading the
     * reply as CodeRecordInfo. Though it shares a name with the three-argument method, it targets
     * a different path.
     */
    public int getIDCodeByCategory(String companyIdcode, String uploadcodeId) {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("uploadcode_id", uploadcodeId);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CODEINFO, params, CodeRecordInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the sync client's uploadCodeSync, this method always puts password into the map, even
     * when it is null or empty.
     */
    public int getIDCodeByUploadcode(String companyIdcode, String uploadcodeId, String password, String codeType) {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("uploadcode_id", uploadcodeId);
        params.put("password", password);
        params.put("code_type", codeType);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_UPLOADCODE, params, UploadCodeResult.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int postIDCodeByUploadFile(String companyIdcode, String categoryRegId, String codeFile, String generateType) {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("category_reg_id", categoryRegId);
        params.put("generate_type", generateType);
        HashMap fileParams = new HashMap<String, String>();
        fileParams.put("code_file", codeFile);
        return 0;
    }


    /**
     * Posts an explicit list of codes carried as one string, together with generate_type, and
     * reads the reply as the generic BaseEntity.
     */
    public int postIDCodeByUploadCode(String companyIdcode, String categoryRegId, String codeListStr, String generateType) {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("category_reg_id", categoryRegId);
        params.put("code_list_str", codeListStr);
        params.put("generate_type", generateType);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CODELIST, params, BaseEntity.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Start and end numbers stay strings with no range or format check here. For example, startNum
     * "1" and endNum "100" are sent as exactly those texts.
     */
    public int postIDCodeByUploadCodePrefix(String companyIdcode, String categoryRegId, String prefixStr, String startNum, String endNum, String generateType) {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("category_reg_id", categoryRegId);
        params.put("prefix_str", prefixStr);
        params.put("start_num", startNum);
        params.put("end_num", endNum);
        params.put("generate_type", generateType);

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CODEPREFIX, params, BaseEntity.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same fields as the prefix upload plus length, sent to the fixed-length path.
     */
    public int postIDCodeByUploadCodeFixLength(String companyIdcode, String categoryRegId, String prefixStr, String startNum, String endNum, String length, String generateType) {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", companyIdcode);
        params.put("category_reg_id", categoryRegId);
        params.put("prefix_str", prefixStr);
        params.put("start_num", startNum);
        params.put("end_num", endNum);
        params.put("length", length);
        params.put("generate_type", generateType);

        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CODEFIXEDLENGTH, params, BaseEntity.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
