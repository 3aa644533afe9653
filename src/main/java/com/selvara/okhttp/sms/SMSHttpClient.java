/*
 * Sends SMS text through an HTTP service. A comma-separated phone string is expanded into one
 * message per number with shared content, and the list is wrapped in a request that carries the
 * account, a millisecond timestamp and an MD5 signature, then posted to one fixed path. The
 * signature is the MD5 of the account, the timestamp and the MD5 of the password, so the password
 * must be non-blank or md5 throws before anything is posted.
 */
package com.selvara.okhttp.sms;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.sms.base.BaseSMSHttpClient;
import com.selvara.okhttp.sms.model.SMSSendMessage;
import com.selvara.okhttp.sms.model.SMSSendRequestModel;
import com.selvara.okhttp.sms.model.SMSSendResponseModel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 功能描述：API调用
 */
public class SMSHttpClient extends BaseSMSHttpClient {

    /**
     * This is the path handed to post for every send.
     */
    private static final String SENDMESSAGEONE = "/sms";

    /**
     * 手机号码匹配
     */
    private Pattern PHONENUMBER_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * 初始化
     *
     * @param account  用户账号
     * @param password 用户密码
     * @param baseUrl  远程地址
     */
    public SMSHttpClient(String account, String password, String baseUrl, HttpClientCallback callback) {
        // The arguments are reordered because the parent takes the base URL first;
        // postAsyncSendMessage later reads this.account and this.password for the request body and
        // the signature.
        super(baseUrl, account, password, callback);
    }

    /**
     * 异步发送消息
     *
     * @param phonev  接收短信方的手机
     * @param content 发送消息的内容
     * @throws JsonProcessingException
     */
    public void postAsyncSendOne(String phonev, String content) throws JsonProcessingException {
        List<SMSSendMessage> messages = new ArrayList<>();
        // When there is no comma the split yields one element, so the else branch sends the whole
        // string as a single number.
        String phones[] = phonev.split(",");
        if (phones.length > 1) {
            for (int i = 0; i < phones.length; i++) {
                // split never produces null elements, so the length test does the filtering:
                // "13800000000,,13900000000" splits into 3 parts and yields 2 messages.
                if (phones[i] == null || phones[i].length() <= 1) {
                    continue;
                }
                SMSSendMessage message = new SMSSendMessage();
                message.setPhone(phones[i]);
                message.setContent(content);
                messages.add(message);
            }
        } else {
            SMSSendMessage message = new SMSSendMessage();
            message.setPhone(phonev);
            message.setContent(content);
            messages.add(message);
        }
        // Every message carries the same content, and they all go out in one request.
        this.postAsyncSendMessage(messages);
    }

    /**
     * 异步发送多条消息
     *
     * @param messages 发送消息
     * @throws JsonProcessingException
     */
    public void postAsyncSendMessage(List<SMSSendMessage> messages) throws JsonProcessingException {

        // A null list returns without sending, but an empty list still builds and posts a request.
        if (messages == null)
            return;

        //校验手机号码
        for (int i = 0; i < messages.size(); i++) {
            if (this.isMobileNo(messages.get(i).getPhone()))
                continue;
            else
                break;
        }

        //构造发送数据
        SMSSendRequestModel requestModel = new SMSSendRequestModel();
        requestModel.setUserName(this.account);
        requestModel.setMessageList(messages);
        // The sign below hashes the account, this timestamp's text and the password's MD5 hex; for
        // account "u" and timestamp 1000 it is md5("u1000" + md5(password)).
        requestModel.setTimestamp(System.currentTimeMillis());
        //生成签名
        requestModel.setSign(md5(requestModel.getUserName() + requestModel.getTimestamp() + md5(this.password)));

        //发送消息
        this.post(SENDMESSAGEONE, requestModel, SMSSendResponseModel.class);
    }

    /**
     * 判断对象是否为有效手机号码
     *
     * @return
     */
    private boolean isMobileNo(String phone) {
        // A number matches only if it is 11 digits with a leading 1, so "13800000000" passes but
        // "+8613800000000" fails; a null phone makes matcher throw NullPointerException.
        return PHONENUMBER_PATTERN.matcher(phone).matches();
    }

    /**
     * md5加密
     *
     * @param str
     * @return
     */
    private String md5(String str) {
        // A null or whitespace-only input is rejected, so a blank password stops the send here.
        if (str == null || "".equals(str.trim())) {
            throw new IllegalArgumentException("请输入要加密的内容");
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = digest.digest();

            // bytes.length --> 16

            StringBuffer sb = new StringBuffer(32);
            for (int i = 0; i < bytes.length; i++) {
                // Bytes are signed in Java, so the mask maps them to 0..255: byte -1 becomes 255
                // and "ff", where without it toHexString would give "ffffffff".
                int r = bytes[i] & 0xff;//保留低8位,高位归零
                String s = Integer.toHexString(r);
                // Values below 16 give a single hex digit, so 0x0a becomes "0a", which keeps the
                // output at 32 characters for the 16 digest bytes.
                if (s.length() < 2) {
                    sb.append('0');

                }
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only after an exception in the try block, and the caller then gets
        // null instead of a hash.
        return null;
    }

}
