/*
 * Wraps four ID-card endpoints: the card list, one card's photo as a string, face validation and
 * card verification. Each method builds a path and passes it, with a body where needed, to the
 * inherited get, getList or post. The class or TypeReference it passes says what type the call
 * works with. Every method returns void and declares Exception, so failures reach the caller,
 * unlike the decoder clients that catch them.
 */
package com.selvara.okhttp.idcards;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.idcards.base.IdCardBaseHttpClient;
import com.selvara.okhttp.idcards.model.IdCard;
import com.selvara.okhttp.idcards.model.IdCardDecoder;
import com.selvara.okhttp.idcards.model.IdCardValidate;

import java.util.List;

/**
 * 身份证http接口
 * @ClassName: IdCardHttpClient 
 * @Description: 身份证http接口
 *
 */
public class IdCardHttpClient extends IdCardBaseHttpClient {

	/**
	 * "%d" in the templates below is filled with a long card id through String.format.
	 */
	private static final String IDCARD_IDCARD = "/idcards/idcards";
	private static final String IDCARD_IDCARD_PHOTO = "/idcards/%d/photo";
	private static final String IDCARD_IDCARD_VALIDATEFACE = "/idcards/%d/validateface";
	private static final String IDCARD_IDCARD_VERIFY = "/idcards/idcardverify";
	public IdCardHttpClient(String host) {
		super(host);
	}
	public IdCardHttpClient(String host,int timeOut) {
		super(host,timeOut);
	}
	public IdCardHttpClient(String host, HttpClientCallback callback) {
		super(host, callback);
	}
	public IdCardHttpClient(String host, String token, HttpClientCallback callback) {
		super(host, token, callback);
	}
	/**
	 * The third argument is handed to the base constructor whose parameter is named clientId.
	 */
	public IdCardHttpClient(String host, String token, String secret) {
		super(host, token, secret);
	}
	/**
	 * 身份证信息列表
	 * @throws Exception
	 */
	public void getIdCards() throws Exception{
		// The anonymous TypeReference subclass keeps the generic List<IdCard> type at runtime,
		// which a plain List.class would lose for Jackson.
		getList(IDCARD_IDCARD, new TypeReference<List<IdCard>>(){});
	}
	/**
	 * 按身份证信息照片base64字符串
	 * @param idCardId
	 * @throws Exception
	 */
	public void getPhotoBase64StringByIdCardId(long idCardId) throws Exception {
		get(String.format(IDCARD_IDCARD_PHOTO, idCardId), String.class);
	}
	/**
	 * 人脸验证
	 * @param idCardId
	 * @param idCardValidate
	 * @throws Exception
	 */
	public void validateFace(long idCardId, IdCardValidate idCardValidate) throws Exception {
		// For idCardId 7 the path is "/idcards/7/photo" for the photo call and
		// "/idcards/7/validateface" here. IdCardValidate is both the body type and the class
		// argument.
		post(String.format(IDCARD_IDCARD_VALIDATEFACE, idCardId), idCardValidate, IdCardValidate.class);
	}
	/**
	 * 身份证核验
	 * @param idCardDecoder
	 * @throws Exception
	 */
	public void idcardVerify(IdCardDecoder idCardDecoder) throws Exception {
		// The same IdCardDecoder type serves as body and class argument, and no card id goes into
		// the path.
		post(IDCARD_IDCARD_VERIFY, idCardDecoder, IdCardDecoder.class);
	}

}
