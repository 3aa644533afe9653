/*
 * Synchronous client for the code upload endpoints that takes one parameter model per call and
 * copies its getters into a string map under the server's field names. It returns what postSync,
 * getSync or postSyncWithFile produce for the named model class. Only codeRecord, codeInfo and
 * fixedLength catch JsonProcessingException, turning it into null, while the rest let every
 * exception reach the caller. codeList and codePrefix use getSync while the other endpoints post,
 * and codeFile is the only call that attaches a file.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.idcode.model.CodeFileParamModel;
import com.selvara.okhttp.idcode.model.CodeInfoParamModel;
import com.selvara.okhttp.idcode.model.CodeListParamModel;
import com.selvara.okhttp.idcode.model.CodePrefixParamModel;
import com.selvara.okhttp.idcode.model.CodeRecordInfo;
import com.selvara.okhttp.idcode.model.CodeRecordParamModel;
import com.selvara.okhttp.idcode.model.FixedLengthParamModel;
import com.selvara.okhttp.idcode.model.UploadCodeParamModel;
import com.selvara.okhttp.idcode.model.UploadCodeResult;

import java.io.File;
import java.util.HashMap;

public class IDcodeUpLoadHttpClientSync extends IDcodeBaseHttpClient {
    /**
     * 码上传数据信息
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODERECORD = "/sp/idcode/upload/coderecord";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODEINFO = "/sp/idcode/upload/codeinfo";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOADCODE = "/sp/idcode/uploadcode";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODEFILE = "/sp/idcode/upload/codefile";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODELIST = "/sp/idcode/upload/codelist";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODEPREFIX = "/sp/idcode/upload/codeprefix";
    private static final String RESTFULAPI_PATH_SP_IDCODE_UPLOAD_FIXEDLENGTH = "/sp/idcode/upload/fixedlength";


    /**
     * A null paramModel throws NullPointerException from the first getter, which this catch does
     * not handle.
     */
    public Object codeRecord(CodeRecordParamModel paramModel) throws Exception {
        try {
            HashMap params = new HashMap<String, String>();
            params.put("company_idcode", paramModel.getCompanyIdcode());
            params.put("idcode_of_category", paramModel.getIdcodeOfCategory());
            params.put("model_number_code", paramModel.getModelNumberCode());
            return postSync(RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODERECORD, params, CodeRecordInfo.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    public Object codeInfo(CodeInfoParamModel paramModel) throws Exception {
        try {
            HashMap params = new HashMap<String, String>();
            params.put("company_idcode", paramModel.getCompanyIdcode());
            params.put("uploadcode_id", paramModel.getUploadcodeId());
            return postSync(RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODEINFO, params, CodeRecordInfo.class);
        } catch (JsonProcessingException e) {
            // Unlike codeRecord, this prints the full stack trace before returning null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always sends password, even when the model holds null or an empty string.
     */
    public Object uploadCode(UploadCodeParamModel paramModel) throws Exception {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", paramModel.getCompanyIdcode());
        params.put("uploadcode_id", paramModel.getUploadcodeId());
        params.put("password", paramModel.getPassword());
        params.put("code_type", paramModel.getCodeType());
        return postSync(RESTFULAPI_PATH_SP_IDCODE_UPLOADCODE, params, UploadCodeResult.class);
    }

    public Object uploadCodeSync(UploadCodeParamModel paramModel) throws Exception {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", paramModel.getCompanyIdcode());
        params.put("uploadcode_id", paramModel.getUploadcodeId());
        // The password entry is left out of the map when it is null or empty; uploadCode puts it
        // unconditionally.
        if (paramModel.getPassword() != null && paramModel.getPassword().length() > 0) {
            params.put("password", paramModel.getPassword());
        }
        params.put("code_type", paramModel.getCodeType());
        return postSync(RESTFULAPI_PATH_SP_IDCODE_UPLOADCODE, params, UploadCodeResult.class);
    }


    public BaseEntity codeFile(CodeFileParamModel paramModel) throws Exception {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", paramModel.getCompanyIdcode());
        params.put("category_reg_id", paramModel.getCategoryRegId());        params.put("generate_type", paramModel.getGenerateType());
        HashMap fileParams = new HashMap<String, File>();

        // With a null or empty path no request is made and null is returned. Otherwise the path is
        // wrapped in a File, with no check here that it exists, and the result of postSyncWithFile
        // is cast to BaseEntity.
        if (paramModel.getCodeFile() != null && !paramModel.getCodeFile().equals("")) {
            fileParams.put("code_file", new File(paramModel.getCodeFile()));
            return (BaseEntity) postSyncWithFile(RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODEFILE, params, fileParams, BaseEntity.class);
        }
        return null;
    }


    public Object codeList(CodeListParamModel paramModel) throws Exception {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", paramModel.getCompanyIdcode());
        params.put("category_reg_id", paramModel.getCategoryRegId());
        // Unlike the callback client, this sends no generate_type, and the list goes out through
        // getSync.
        params.put("code_list_str", paramModel.getCodeListstr());
        return getSync(RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODELIST, params, BaseEntity.class);
    }

    public Object codePrefix(CodePrefixParamModel paramModel) throws Exception {
        HashMap params = new HashMap<String, String>();
        params.put("company_idcode", paramModel.getCompanyIdcode());
        params.put("category_reg_id", paramModel.getCategoryRegId());
        params.put("prefix_str", paramModel.getPrefixStr());
        // String.valueOf converts the numbers to text. For example, startNum 1 and endNum 100
        // become start_num=1 and end_num=100.
        params.put("start_num", String.valueOf(paramModel.getStartNum()));
        params.put("end_num", String.valueOf(paramModel.getEndNum()));
        params.put("generate_type", paramModel.getGenerateType());

        // Sent with getSync, whereas the fixed-length upload posts.
        return getSync(RESTFULAPI_PATH_SP_IDCODE_UPLOAD_CODEPREFIX, params, BaseEntity.class);

    }

    public Object fixedLength(FixedLengthParamModel paramModel) throws Exception {
        try {
            HashMap params = new HashMap<String, String>();
            params.put("company_idcode", paramModel.getCompanyIdcode());
            params.put("category_reg_id", paramModel.getCategoryRegId());
            params.put("prefix_str", paramModel.getPrefixStr());
            // Start, end and length are put as the getters return them, without the String.valueOf
            // conversion that codePrefix applies.
            params.put("start_num", paramModel.getStartNum());
            params.put("end_num", paramModel.getEndNum());
            params.put("length", paramModel.getLength());
            params.put("generate_type", paramModel.getGenerateType());
            // The explicit cast to Object fixes which postSync overload the compiler selects for
            // the map.
            return postSync(RESTFULAPI_PATH_SP_IDCODE_UPLOAD_FIXEDLENGTH, (Object) params, BaseEntity.class);
        } catch (JsonProcessingException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

}
