/*
 * Offers the same encode, login and category calls as the asynchronous encode client, with
 * identical paths, parameter keys and reply types. It declares no constructor, so it is created
 * through the base class's no-argument constructor and passes no callback. The encode, login and
 * category methods still call post and return 0 whether post returns or throws
 * JsonProcessingException. Each method builds its own HashMap, so concurrent calls share nothing
 * in this class.
 */
package com.selvara.okhttp.idcode;

import com.fasterxml.jackson.core.JsonProcessingException;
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
 * IDcode服务器 同步接口
 */
public class IDcodeEncodeHttpClientSync extends IDcodeBaseHttpClient {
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
     * Read only by loginverify below, together with OrganUnit as the reply type.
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
     * 编码
     * @param code 内容
     * @param picSize 尺寸
     * @param codeType 方案
     * @return 结果
     */
    public int encodeIDCode(String code, String picSize, String codeType) {
        // For example, encodeIDCode("A1", "300", "1") hands post the map {code=A1, pic_size=300,
        // code_type=1}. A null argument is stored as a null value.
        HashMap<String, String> map =new HashMap<>();
        map.put("code",code);
        map.put("pic_size",picSize);
        map.put("code_type",codeType);
        try {
            // Only this three-String overload maps the reply to CodeAddress; the five-String and
            // params overloads use CodePicBase64.
            post(RESTFULAPI_PATH_SP_IDCODE_ENCODE,map,CodeAddress.class);
        } catch (JsonProcessingException e) {
            // The exception is printed and not rethrown; the 0 returned below looks the same as a
            // successful call.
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
        // The five arguments are stored unchanged under is_margin, unit_icon, qrcode_size and the
        // other keys.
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
        // params must be non-null, or the first getter call throws NullPointerException before
        // post runs.
        HashMap map =new HashMap<>();
        map.put("company_idcode",params.getCompany_idcode());
        map.put("code",params.getCode());
        // The "" + value form turns numbers or other objects into text, so a use_logo of 1 becomes
        // "1". A null object becomes the four-letter text "null", not a null map value.
        map.put("use_logo",""+ params.getUse_logo());
        map.put("unit_logo",params.getUnit_logo());
        map.put("margin_type",""+ params.getMargin_type());
        map.put("category_id",""+ params.getCategory_id());
        map.put("margin_type_lv2",""+ params.getMargin_type_lv2());
        map.put("code_type",""+ params.getCode_type());
        map.put("code_size",""+ params.getCode_size());
        map.put("code_color",params.getCode_color());
        try {
            // Sends to the authen path rather than either preview path, with CodePicBase64 as the
            // reply type.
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
        // Login name and password are copied into the map exactly as passed, with no checking or
        // encoding here.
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
        // The four GotourlParams values are taken as Strings with no conversion, so params itself
        // must not be null.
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
        // Shares the gotourl and sample_url keys with goToUrl but omits company_idcode and reg_id,
        // and targets the whitelist path.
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
        // callback_url is the only key; the reply type is OrganUnit, the same as loginverify.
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
     * This and the next overload are the only methods here that return a reply: whatever getSync
     * yields for ExamineResult (AuthenPicResult), as an Object. Their exceptions are not caught
     * but declared.
     */
    public Object examinrecord(String company_idcode, String category_reg_id, String type) throws Exception {
        // For example, examinrecord("C1", "R9", "1") passes {company_idcode=C1,
        // category_reg_id=R9, type=1} to getSync.
        HashMap<String, String> map =new HashMap<>();
        map.put("company_idcode",company_idcode);
        map.put("category_reg_id",category_reg_id);
        map.put("type",type);
        // getSync's result is returned without a cast, so a caller that needs ExamineResult fields
        // has to cast it.
        return getSync(RESTFULAPI_PATH_SP_IDCODE_EXAMINERECORD,map,ExamineResult.class);
    }

    /**
     * Two String arguments select the authenpic path instead of examinerecord; only the argument
     * count tells the overloads apart.
     */
    public Object examinrecord(String bgimage,String ismarkname) throws Exception {
        HashMap<String, String> map =new HashMap<>();
        map.put("bgimage",bgimage);
        map.put("ismarkname",ismarkname);
        return getSync(RESTFULAPI_PATH_SP_IDCODE_AUTHENPIC,map,AuthenPicResult.class);
    }
}
