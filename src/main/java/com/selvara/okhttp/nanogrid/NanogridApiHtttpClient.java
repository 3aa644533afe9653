/*
 * Maps login, device, device-config and re-registration endpoints onto S2iBaseHttpClient calls.
 * Each method builds its path from a constant, sometimes with an id appended, and names the class
 * the reply is decoded into. Only getLoginCode returns a value, through getSync. The void methods
 * return nothing themselves, and their results are left to the base class, which receives the
 * callback from the constructors. JSON serialization errors are printed and not rethrown.
 */
package com.selvara.okhttp.nanogrid;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.Device;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.okhttp.nanogrid.model.Login;
import com.selvara.okhttp.nanogrid.model.LoginRecord;
import com.selvara.okhttp.nanogrid.model.User;
import com.selvara.okhttp.nanogrid.s2ibase.S2iBaseHttpClient;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 新修照玺码restful接口实现
 */
public class NanogridApiHtttpClient extends S2iBaseHttpClient {

    /**
     * 设备登陆密码
     */
    private static final String RESTFULAPI_PATH_LOGIN_CODE = "/login/code";

    /**
     * 照玺码panel服务器restful接口 - 按配置ID查找设备
     */
    private static final String RESTFUL_API_PATH_DEVICES = "/devices/config/";

    /**
     * 修改照玺码属性
     */
    private static final String RESTFULAPI_PATH_DEVICES = "/devices";

    /**
     * 登录接口
     */
    private static final String RESTFULAPI_PATH_LOGIN = "/login";

    /**
     * 上报照玺码设备配置信息
     * 上传照玺码设备配置
     */
    private static final String RESTFULAPI_PATH_DEVICECONFIGS = "/deviceconfigs";

    /**
     * 重新注册
     */
    private static final String RESTFULAPI_PATH_RE_REGISTER = "/users/activate";

    //----------------------------------------------------------------------------------------

    public NanogridApiHtttpClient(String baseUrl) {
        // No callback is passed to the base class here.
        super(baseUrl);
    }


    /**
     * 按配置ID查找设备
     *
     * @param deviceConfigId
     */
    public void getDevicesByDeviceConfig(int deviceConfigId) {
        get(RESTFUL_API_PATH_DEVICES + deviceConfigId, ArrayList.class);
    }

    /**
     * 获取登陆验证码
     *
     * @return
     */
    public LoginRecord getLoginCode() throws Exception {
        // getSync returns Object, which is cast here. Unlike the other methods, any exception
        // reaches the caller.
        return (LoginRecord) getSync(RESTFULAPI_PATH_LOGIN_CODE, LoginRecord.class);
    }

    /**
     * 修改照玺码属性
     *
     * @param device
     */
    public void nanogridUpdateDeviceRequest(Device device) {
        try {
            // The path becomes "/devices/<id>". For example, id 5 gives "/devices/5".
            put(RESTFULAPI_PATH_DEVICES + "/" + device.getId(), device, Device.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新注册
     *
     * @param user
     */
    public void nanogridReRegisterRequest(User user) {
        try {
            // Void.class is passed as the reply type.
            put(RESTFULAPI_PATH_RE_REGISTER, user, Void.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报照玺码设备配置信息
     * 上传照玺码设备配置
     *
     * @param deviceConfig
     */
    public void nanogridUploadDeviceConfigRequest(DeviceConfig deviceConfig) {
        try {
            // An id of 0 is treated as a new config and POSTed to the collection. Any other id is
            // PUT to "/deviceconfigs/<id>", so id 7 gives "/deviceconfigs/7".
            if (deviceConfig.getId() != 0) {
                put(RESTFULAPI_PATH_DEVICECONFIGS + "/" + deviceConfig.getId(), deviceConfig, DeviceConfig.class);
            } else {
                post(RESTFULAPI_PATH_DEVICECONFIGS, deviceConfig, DeviceConfig.class);
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param login
     */
    public void login(Login login) {
        try {
            // The reply is decoded as LoginRecord. A serialization failure is only printed.
            post(RESTFULAPI_PATH_LOGIN, login, LoginRecord.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the constructors below pass their arguments unchanged to the matching
     * S2iBaseHttpClient constructor, which interprets appKey, secret, token, buildType, isk8s,
     * clientId and CA.
     */
    public NanogridApiHtttpClient(String baseUrl, HttpClientCallback callback) {
        super(baseUrl, callback);
    }

    public NanogridApiHtttpClient(String baseUrl, String appKey, HttpClientCallback callback) {
        super(baseUrl, appKey, callback);
    }

    public NanogridApiHtttpClient(String baseUrl, String appKey, String secret, HttpClientCallback callback) {
        super(baseUrl, appKey, secret, callback);
    }

    public NanogridApiHtttpClient(String baseUrl, String appKey, String secret, String token, HttpClientCallback callback) {
        super(baseUrl, appKey, secret, token, callback);
    }

    public NanogridApiHtttpClient(String baseUrl, String appKey, long buildType, HttpClientCallback callback, boolean isk8s) {
        super(baseUrl, appKey, buildType, callback, isk8s);
    }

    public NanogridApiHtttpClient(String baseUrl, String appKey, long buildType, HttpClientCallback callback, boolean isk8s, String clientId, InputStream CA) {
        super(baseUrl, appKey, buildType, callback, isk8s, clientId, CA);
    }
}
