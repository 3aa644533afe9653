/*
 * Runs a WeChat OAuth login and hands the resulting profile to a LoginListener. login sends an
 * authorization request carrying a random state through the WeChat SDK. The Intent that WeChat
 * sends back goes to handleIntent, which checks the result code and the state. requestAccessToken
 * then trades the code for a token and openid, and requestUserInfo fetches the profile, maps it
 * into a UserBean and reports success. Every failure instead reports a numeric code and a message,
 * and finishes the Context if it is an Activity. The single instance holds the SDK handle, app id,
 * listener and state for every login, so setListener must be called before login.
 */
package com.selvara.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.selvara.bean.login.UserBean;
import com.selvara.bean.login.WechatUserBean;
import com.selvara.okhttp.base.OkHttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

    /**
     * Lazily created on first getInstance. Its fields are shared by every login in the process.
     */
    private static LoginUtil instance;

    /**
     * 微信的id
     */
    private String wechatId;
    private IWXAPI wxApi;
    private LoginListener listener;

    private LoginUtil() {
    }

    public static LoginUtil getInstance() {
        if (instance == null) {
            instance = new LoginUtil();
        }
        return instance;
    }

    /**
     * Only type 0 creates the SDK handle and registers the app id with it; any other type leaves
     * wxApi unset.
     */
    private void initWxApi(Context context, @LoginType int loginType) {
        switch (loginType) {
            // 0: 微信
            case 0:
                wechatId = GlobInfo.getWechatId(context);
                wxApi = WXAPIFactory.createWXAPI(context, wechatId, true);
                wxApi.registerApp(wechatId);
                break;
        }
    }

    /**
     * 登录
     */
    public void login(Context context, @LoginType int loginType) {
        // The handle is created once and then reused, so later logins skip registration.
        if (wxApi == null) {
            initWxApi(context, loginType);
        }

        if (!isWxAppInstalled(context, loginType)) {
            String app = "应用";
            switch (loginType) {
                case 0:
                    app = "微信";
                    break;
            }
            // Code 0 means the client app is not installed. The listener is called without a null
            // check, so it must already be set.
            listener.onFailure(0, "请先安装" + app);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the later userinfo request return the profile. The state
        // is echoed back by WeChat and compared in handleIntent.
        req.scope = "snsapi_userinfo";
        req.state = wechatState;
        wxApi.sendReq(req);
    }

    /**
     * 登录结果监听
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    private boolean isWxAppInstalled(Context context, @LoginType int loginType) {
        if (wxApi == null) {
            initWxApi(context, loginType);
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * 处理微信回调的授权结果
     */
    public void handleIntent(final Context context, Intent intent) {
        if (wxApi == null) {
            // If the callback arrives before login ran on this instance, a handle is built from
            // the current wechatId without registering, which is enough to parse the Intent.
            wxApi = WXAPIFactory.createWXAPI(context, wechatId, true);
        }

        wxApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        listener.onFailure(2, "您拒绝了登录");
                        finishActivity(context);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast relies on the request having been the SendAuth.Req sent by
                        // login. A state that differs from wechatState is rejected with code 2
                        // before the code is used.
                        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                        if (!wechatState.equals(authResp.state)) {
                            listener.onFailure(2, "暂时无法登录");
                            finishActivity(context);
                            break;
                        }
                        String code = authResp.code;
                        requestAccessToken(context, code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        listener.onFailure(1, "您取消了登录");
                        finishActivity(context);
                        break;
                    default:
                        listener.onFailure(2, "暂时无法登录");
                        finishActivity(context);
                        break;
                }
                // Runs after every branch, including success, so the Activity is finished while
                // the token and profile requests are still in flight.
                finishActivity(context);
            }
        });
    }

    private void requestAccessToken(final Context context, String code) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the token-exchange GET from the app id set in initWxApi, the secret from GlobInfo
        // and the one-time code from the callback.
        stringBuilder.append("https://api.weixin.qq.com/sns/oauth2/access_token?")
                .append("appid=").append(wechatId)
                .append("&secret=").append(GlobInfo.getWechatSecret(context))
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
        Request request = new Request.Builder().url(stringBuilder.toString()).get().build();
        // OkHttp runs these callbacks on its own worker thread, so the listener is called off the
        // main thread.
        OkHttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(3, "token获取失败");
                finishActivity(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Code 4 covers an empty body. Code 3 covers a network failure, and code 5 a reply
                // missing access_token or openid, because getString throws JSONException for an
                // absent key.
                if (response.body() == null) {
                    listener.onFailure(4, "数据读取失败，请重试");
                    finishActivity(context);
                    return;
                }
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String accessToken = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    requestUserInfo(context, accessToken, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(5, "数据读取失败，请重试");
                    finishActivity(context);
                }
            }
        });
    }

    /**
     * The second request fetches the profile for the openid. The openid is final because the
     * callback stores it as the user id.
     */
    private void requestUserInfo(final Context context, String accessToken, final String openid) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.weixin.qq.com/sns/userinfo?")
                .append("access_token=").append(accessToken)
                .append("&openid=").append(openid);
        Request request = new Request.Builder().url(stringBuilder.toString()).get().build();
        OkHttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(6, "数据读取失败，请重试");
                finishActivity(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    listener.onFailure(4, "数据读取失败，请重试");
                    finishActivity(context);
                    return;
                }
                String result = response.body().string();
                // Copies the fields one by one. A sex value of 1 stays 1, and any other value,
                // such as 2 or 0, becomes 0.
                WechatUserBean wechatUserBean = new Gson().fromJson(result, WechatUserBean.class);
                UserBean userBean = new UserBean();
                userBean.setCity(wechatUserBean.getCity());
                userBean.setCountry(wechatUserBean.getCountry());
                userBean.setHeadImageUrl(wechatUserBean.getHeadimgurl());
                userBean.setNickname(wechatUserBean.getNickname());
                userBean.setProvince(wechatUserBean.getProvince());
                userBean.setSex(wechatUserBean.getSex() == 1 ? 1 : 0);
                userBean.setId(openid);
                listener.onSuccess(userBean);
                finishActivity(context);
            }
        });
    }

    /**
     * Closes the screen only when the context is an Activity; for any other Context it does
     * nothing.
     */
    private void finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 微信授权请求中携带的 state
     */
    private final String wechatState = newWechatState();

    /**
     * wechatState is set by a field initializer, which runs at construction, so it exists before
     * any login. Because the instance is shared, one value serves every login in the process. The
     * result is 32 lowercase hex characters from 16 SecureRandom bytes; %02x pads each byte and
     * prints its unsigned form, so -1 gives ff and 10 gives 0a.
     */
    private static String newWechatState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Receives the final outcome of a login; the failure codes used in this class run from 0 to 6.
     */
    public interface LoginListener {
        void onSuccess(UserBean userBean);

        void onFailure(@LoginErrorCode int errorCode, String message);
    }

    /**
     * These markers have source retention only, so they are dropped at compile time. They list no
     * allowed values and enforce nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoginType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface LoginErrorCode {
    }
}
