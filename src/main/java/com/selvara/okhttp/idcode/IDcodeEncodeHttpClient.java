/*
 * Builds parameter maps for the IDcode code-image, login and category endpoints and passes each to
 * the base class's post or get, along with the model class the reply should map to. Each public
 * method fills a fresh HashMap from its arguments, so calls share no state in this class. The only
 * state is what the base class keeps, starting with the callback given to the constructor. Every
 * method returns 0 once the request call returns, and also when post throws
 * JsonProcessingException, so the int carries no reply or status.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.base.IDcodeBaseHttpClient;
import com.selvara.okhttp.idcode.model.AuthenPicResult;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.idcode.model.CodeAddress;
import com.selvara.okhttp.idcode.model.CodePicBase64;
import com.selvara.okhttp.idcode.model.EncodeAuthenIDCodeParams;
import com.selvara.okhttp.idcode.model.ExamineResult;
import com.selvara.okhttp.idcode.model.GotourlParams;
import com.selvara.okhttp.idcode.model.OrganUnit;

import java.util.HashMap;

/**
 * IDcode服务器 异步接口
 */
public class IDcodeEncodeHttpClient extends IDcodeBaseHttpClient {
    /**
     * 见码生成接口地址
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_ENCODE = "/sp/idcode/codepic";//见码生成
    /**
     * 见码生成接口地址(带边距)
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_ENCODE_WITHMARGIN = "/sp/idcode/codepic/withmargin";//见码生成-Margin
    /**
     * 码图正式制作接口地址(生成正式的图片)
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_ENCODE_AUTHEN = "/sp/idcode/codepic/authen";//见码生成-AUTHEN

    /**
     * Used only by loginverify, which sends login_name and login_pswd here and names OrganUnit as
     * the reply type.
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_LOGINVERIFY = "/sp/idcode/loginverify";//登录验证

    /**
     * 见码控制台登录
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_LOGIN = "/sp/idcode/idcodelogin";

    /**
     * 创建品类
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_CATEGORY_GOTOURL = "sp/idcode/category/gotourl";

    /**
     * 检查网址是否符合要求，以及是否加入白名单
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_CATEGORY_GOTOURL_WHITELIST = "/sp/idcode/category/gotourl/whitelist";

    /**
     * 审核记录
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_EXAMINERECORD = "/sp/idcode/examinerecord";

    /**
     * 生成授权图片
     */
    private static final String RESTFULAPI_PATH_SP_IDCODE_AUTHENPIC = "/sp/idcode/authenpic";

    /**
     * The callback goes straight to the base class; this class keeps no field of its own for it.
     */
    public IDcodeEncodeHttpClient(HttpClientCallback callback) {
        super(callback);
    }

    /**
     * 编码
     * @param code 内容
     * @param picSize 尺寸
     * @param codeType 方案
     * @return 结果
     */
    public int encodeIDCode(String code, String picSize, String codeType) {
        // The keys are the server's snake_case parameter names. For example, encodeIDCode("A1",
        // "300", "1") passes {code=A1, pic_size=300, code_type=1} to post.
        HashMap<String, String> map =new HashMap<>();
        map.put("code",code);
        map.put("pic_size",picSize);
        map.put("code_type",codeType);
        try {
            // The three-String overload is the only one that uses this path and CodeAddress; the
            // other two encode overloads both expect CodePicBase64.
            post(RESTFULAPI_PATH_SP_IDCODE_ENCODE,map,CodeAddress.class);
        } catch (JsonProcessingException e) {
            // A JsonProcessingException from post is printed to standard error and not rethrown,
            // so the caller gets the same 0 as on success.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 生成图片
     * @param code 内容
     * @param isMargin 是否带边距
     * @param unitIcon 图标
     * @param qrcodeSize 尺寸
     * @param color 颜色
     * @return 结果
     */
    public int encodeIDCode(String code,String isMargin,String unitIcon,String qrcodeSize,String color){
        // All five values go in unchanged, nulls included, since HashMap accepts null values.
        HashMap<String, String> map =new HashMap<>();
        map.put("code",code);
        map.put("is_margin",isMargin);
        map.put("unit_icon",unitIcon);
        map.put("qrcode_size",qrcodeSize);
        map.put("color",color);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_ENCODE_WITHMARGIN,map,CodePicBase64.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 生成码图授权图
     * @param params 数据参数
     * @return 结果
     */
    public int encodeIDCode(EncodeAuthenIDCodeParams params){
        HashMap map =new HashMap<>();
        // params must not be null: this first getter call would throw NullPointerException before
        // any request is made.
        map.put("company_idcode",params.getCompany_idcode());
        map.put("code",params.getCode());
        // Concatenating with "" turns each non-String getter result into text, so a value of 300
        // becomes "300". A null object becomes the text "null" rather than a null entry.
        map.put("use_logo",""+ params.getUse_logo());
        map.put("unit_logo",params.getUnit_logo());
        map.put("margin_type",""+ params.getMargin_type());
        map.put("category_id",""+ params.getCategory_id());
        map.put("margin_type_lv2",""+ params.getMargin_type_lv2());
        map.put("code_type",""+ params.getCode_type());
        map.put("code_size",""+ params.getCode_size());
        map.put("code_color",params.getCode_color());
        try {
            // Uses the authen path, separate from the two preview paths above, with CodePicBase64
            // as the reply type.
            post(RESTFULAPI_PATH_SP_IDCODE_ENCODE_AUTHEN,map,CodePicBase64.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 见码用户验证
     * @param loginName 用户名
     * @param loginPswd 密码
     * @return 结果
     */
    public int loginverify(String loginName ,String loginPswd){
        // The credentials go into the map as given; this method neither checks nor transforms
        // them.
        HashMap<String, String> map =new HashMap<>();
        map.put("login_name",loginName);
        map.put("login_pswd",loginPswd);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_LOGINVERIFY,map,OrganUnit.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 创建品类
     * @param params 数据参数
     * @return 结果
     */
    public int goToUrl(GotourlParams params){
        // The four GotourlParams fields are copied as Strings without conversion; params must be
        // non-null.
        HashMap<String, String> map =new HashMap<>();
        map.put("company_idcode",params.getCompany_idcode());
        map.put("gotourl",params.getGotourl());
        map.put("sample_url",params.getSample_url());
        map.put("reg_id",params.getReg_id());
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CATEGORY_GOTOURL,map, BaseEntity.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 申请统一码
     * @param gotourl 网站
     * @param sample_url 样本url
     * @return 结果
     */
    public int applyIDcode(String gotourl,String sample_url){
        // Uses the same gotourl and sample_url keys as goToUrl, without company_idcode and reg_id,
        // and sends them to the whitelist path.
        HashMap<String, String> map =new HashMap<>();
        map.put("gotourl",gotourl);
        map.put("sample_url",sample_url);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_CATEGORY_GOTOURL_WHITELIST,map,BaseEntity.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 登陆
     * @param callback_url 回调地址
     * @return 结果
     */
    public int loginForIDcode(String callback_url){
        HashMap<String, String> map =new HashMap<>();
        map.put("callback_url",callback_url);
        try {
            post(RESTFULAPI_PATH_SP_IDCODE_LOGIN,map,OrganUnit.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Calls get rather than post, outside any try block, so get declares no checked exception. Any
     * unchecked one reaches the caller instead of producing 0.
     */
    public int examinrecord(String company_idcode,String category_reg_id,String type){
        HashMap<String, String> map =new HashMap<>();
        map.put("company_idcode",company_idcode);
        map.put("category_reg_id",category_reg_id);
        map.put("type",type);
        get(RESTFULAPI_PATH_SP_IDCODE_EXAMINERECORD,map,ExamineResult.class);
        return 0;
    }

    /**
     * The argument count, not the name, picks the endpoint: two Strings go to authenpic with
     * AuthenPicResult, three go to examinerecord with ExamineResult.
     */
    public int examinrecord(String bgimage,String ismarkname){
        HashMap<String, String> map =new HashMap<>();
        map.put("bgimage",bgimage);
        map.put("ismarkname",ismarkname);
        get(RESTFULAPI_PATH_SP_IDCODE_AUTHENPIC,map,AuthenPicResult.class);
        return  0;
    }
}
