/*
 * Base client for IDCODE web-service calls. Each get and post variant first passes its parameter
 * map through filterHttpGetUrl, which adds access_token and time, signs the parameters with an MD5
 * hash from getHashBy, and appends all of them, sorted by key, to the url as a query string. The
 * signed URL is printed to standard output and handed to the matching BaseHttpClient method.
 * Responses come back through handSuccess, which reads the status fields of BaseEntity and routes
 * to the shared callback, or through handFailure, which forwards the HTTP status. The caller's map
 * is changed in place and keeps the added entries after the call.
 */
package com.selvara.okhttp.idcode.base;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.BaseHttpClient;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcode.model.BaseEntity;
import com.selvara.okhttp.utils.Md5Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 中物码接口基类
 * 请求参数按键名由小到大排列后拼接到 url，并附加 access_token、time 和 hash 签名
 */
public abstract class IDcodeBaseHttpClient extends BaseHttpClient{

	private  String accessToken;
	private  String hash;
	private  String time;
	private  String serverUrl;
	//测试系统
	private static final String IDCODE_WEBSERVICE_TEST_SERVER_URL = "http://apitest.idcode.org.cn";
	// 正式系统
	private static final String IDCODE_WEBSERVICE_SERVER_URL = "http://api.idcode.org.cn";
	//测试系统
	private static final String IDCODE_WEBSERVICE_TEST_SERVER_ACCESS_TOKEN = "YOUR_IDCODE_TEST_ACCESS_TOKEN";
	//正式系统
	private static final String IDCODE_SYSTEM_AUTHORIZATION_KEY = "YOUR_IDCODE_AUTHORIZATION_KEY";
	//正式系统
	private static final String IDCODE_SYSTEM_AUTHORIZATION_CODE = "YOUR_IDCODE_AUTHORIZATION_CODE";

	public IDcodeBaseHttpClient(){
		baseUrl = IDCODE_WEBSERVICE_SERVER_URL;
	}
	/**
	 * Like the other constructors, this one sets baseUrl; it also sets serverUrl.
	 */
	public IDcodeBaseHttpClient(String accessToken,HttpClientCallback callback){
		super(callback);
		baseUrl = IDCODE_WEBSERVICE_SERVER_URL;
		serverUrl = IDCODE_WEBSERVICE_SERVER_URL;
		this.accessToken = accessToken;
	}
	public IDcodeBaseHttpClient(HttpClientCallback callback){
		super(callback);
		baseUrl = IDCODE_WEBSERVICE_SERVER_URL;
	}

	private HashMap<String, String> filterPostBody(String url, HashMap<String,String> body) {
		if (body == null)
			body = new HashMap<>();
		body.put("access_token", IDCODE_SYSTEM_AUTHORIZATION_KEY);
		body.put("time", System.currentTimeMillis()+"");
		body.put("hash", getHashBy(url, body));
		return  body;
	}
	/**
	 * Builds the signed URL. The order of steps matters: the hash is computed after access_token
	 * and time are in the map but before hash itself is added, so it covers the caller's
	 * parameters plus those two, and not itself. Caller entries named access_token, time or hash
	 * are overwritten. Example: url /x with {b=2, a="x y"} gives
	 * /x?a=x+y&access_token=K&b=2&hash=H&time=T, where H is the MD5 of /x?a=x
	 * y&access_token=K&b=2&time=T followed by the authorization code.
	 */
	protected  String filterHttpGetUrl(String url ,HashMap<String,String> postBody) {
		// A null map is replaced only inside this method, so the URL then holds just access_token,
		// hash and time, and the caller's reference stays null.
		if (postBody == null)
			postBody = new HashMap<>();
		postBody.put("access_token", IDCODE_SYSTEM_AUTHORIZATION_KEY);
		// Milliseconds since the epoch, as decimal text. It is read once and the same value goes
		// into both the hash and the URL, so the two match.
		postBody.put("time", System.currentTimeMillis()+"");
		postBody.put("hash", getHashBy(url, postBody));
		List<Map.Entry<String, String>> list = new ArrayList<>(postBody.entrySet());
		// String.compareTo orders keys by UTF-16 code unit, so uppercase keys sort before
		// lowercase ones and "a" precedes "access_token". getHashBy uses the same comparator,
		// which keeps the URL order equal to the signed order.
		Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
				return obj1.getKey().compareTo(obj2.getKey());
			}
		});
		// Values are URL-encoded as UTF-8 before being appended.
		for (int i =0; i < list.size(); i++) {
			// The first pair is always joined with "?", so url must not already carry a query
			// string.
			if (i==0){
				url = url+"?"+ list.get(i).getKey()+"="+encodeValue(list.get(i).getValue());
			}else{
				url = url + "&"+ list.get(i).getKey()+"="+encodeValue(list.get(i).getValue());
			}
		}

		return  url;
	}

	/**
	 * URLEncoder applies form encoding: a space becomes "+", and letters, digits and . - * _ stay
	 * unchanged. String.valueOf turns a null value into the text "null" before encoding. Every
	 * Java platform must support UTF-8, so the catch only satisfies the checked exception.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Signs the raw, unencoded values. The sorted pairs are joined as urlpre?k1=v1&k2=v2, the
	 * authorization code is added at the end, and the MD5 of that string from Md5Util is returned.
	 */
	private String getHashBy(String urlpre, Map<String,String> postBodyParam) {

		List<Map.Entry<String, String>> list = new ArrayList<>(postBodyParam.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
				return obj1.getKey().compareTo(obj2.getKey());
			}
		});
		for (int i =0; i < list.size(); i++) {
			if (i==0){
				urlpre = urlpre+"?"+ list.get(i).getKey()+"="+list.get(i).getValue();
			}else{
				urlpre = urlpre + "&"+ list.get(i).getKey()+"="+list.get(i).getValue();
				if (list.get(i).getKey().equals("time")&&i!=0){
					urlpre = urlpre + IDCODE_SYSTEM_AUTHORIZATION_CODE;
				}
			}
		}
		// This replace removes the code that was inserted after the time pair, together with any
		// copy of the code inside parameter values. The next line then adds it back, so the signed
		// text ends with it exactly once.
		urlpre = urlpre.replace(IDCODE_SYSTEM_AUTHORIZATION_CODE,"");
		urlpre = urlpre + IDCODE_SYSTEM_AUTHORIZATION_CODE;
		urlpre = Md5Util.getMD5ByString(urlpre);

		return  urlpre;
	}


	/**
	 * Sends a null body because every parameter travels in the signed query string.
	 */
	protected void post(String url, HashMap<String,String> postBody, Class<?> reClass) throws JsonProcessingException {
			String baseUrl = filterHttpGetUrl(url, postBody);
			System.out.println(baseUrl);
			super.handPost(baseUrl , null, reClass);
	}
	/**
	 * Sends o as the body. Only the query parameters are signed, so the contents of o are not
	 * covered by the hash.
	 */
	protected void post(String url, HashMap<String,String> postBody, Object o, Class<?> reClass) throws JsonProcessingException {
			String filterHttpGetUrl = filterHttpGetUrl(url, postBody);
			System.out.println(filterHttpGetUrl);
			super.handPost(filterHttpGetUrl,o,reClass);
	}

	/**
	 * Blocking form: it returns whatever BaseHttpClient.postSync yields for reClass, and
	 * exceptions from that call propagate.
	 */
	protected Object postSync(String url, HashMap<String,String> postBody, Class<?> reClass) throws Exception {
			String filterHttpGetUrl = filterHttpGetUrl(url, postBody);
			System.out.println(filterHttpGetUrl);
			return super.postSync(filterHttpGetUrl , null, reClass);
	}
	protected Object postSync(String url, HashMap<String,String> postBody, Object o, Class<?> reClass) throws Exception {
			String filterHttpGetUrl = filterHttpGetUrl(url, postBody);
			System.out.println(filterHttpGetUrl);
			return super.postSync(filterHttpGetUrl,o,reClass);
	}


	/**
	 * post 请求
	 * @param postBody get 参数。post 需要上传的body
	 * @param trueUrlParam 需要上传的文件
	 */
	protected Object postSyncWithFile(String url, HashMap<String,String> postBody,HashMap<String, File> trueUrlParam, Class<?> reClass) throws Exception {
			String filterHttpGetUrl = filterHttpGetUrl(url, postBody);
			System.out.println(filterHttpGetUrl);
			// postBody now also holds access_token, time and hash, so the file request receives
			// those entries both in the URL and in the map. If the caller passed null, null is
			// passed on here.
			return super.postMapContainFile(filterHttpGetUrl, postBody,trueUrlParam, reClass);
	}
	protected void get(String url, HashMap<String,String> postBody, Class<?> reClass) {
		String filterHttpGetUrl = filterHttpGetUrl(url, postBody);
		System.out.println(filterHttpGetUrl);
		super.handGet(filterHttpGetUrl, reClass);
	}
	protected Object getSync(String url, HashMap<String,String> postBody, Class<?> reClass) throws Exception {
		String filterHttpGetUrl = filterHttpGetUrl(url, postBody);
		System.out.println(filterHttpGetUrl);
		return super.getSync(filterHttpGetUrl, reClass);
	}

	/**
	 * callback is the parsed response and must be a BaseEntity subtype, or the cast throws
	 * ClassCastException. Any non-null ResultCode goes to onFailure, whatever its value. Only
	 * result_code == 1 counts as success, and result_code is unboxed there, so it must be non-null
	 * when ResultCode is null. Example: result_code 10001 with its result_msg leads to
	 * onFailure(10001, msg).
	 */
	@Override
	protected void handSuccess(Object callback) {
		BaseEntity baseEntity = (BaseEntity) callback;
		if (baseEntity.ResultCode!=null){
			httpClientCallback.onFailure(baseEntity.ResultCode, baseEntity.ResultMsg);
		}else if (baseEntity.result_code == 1){
			httpClientCallback.onSuccess(callback);
		}else {
			httpClientCallback.onFailure(baseEntity.result_code, baseEntity.result_msg);
		}
	}

	/**
	 * Forwards OkHttp's HTTP status code and reason phrase, for example 404 with its message. The
	 * response body is not read here.
	 */
	@Override
	protected void handFailure(Response response) {
		httpClientCallback.onFailure(response.code(), response.message());
	}

	private String getMessage(int i) {
		switch (i) {
			case 1:
				return "成功";
			case 0:
				return "失败";
			case -1:
				return "系统繁忙，请稍后再试";
			case 10001:
				return "授权失败，授权 Key 不存在";
			case 10002:
				return "授权失败，授权 Key 已被禁用";
			case 10003:
				return "单位信息不存在";
			case 10004:
				return "单位信息不完整，请先完善资料";
			case 40001:
				return "上传图片大小不能超过 5M";
			case 40002:
				return "上传文件格式错误";
			case 40003:
				return "文件损坏";
			case 10006:
				return "未查到相匹配的数据";
			case 10007:
				return "已存在该组织单位名称，不可再添加!";
			case 10008:
				return "已存在该用户名，不可再添加!";
			case 20001:
				return "验证码过期";
			case 20002:
				return "验证码错误";
			case 20003:
				return "短时间内不允许再次获取验证码";
			case 10009:
				return "单位名称已存在";
		}
		return "";
	}
}
