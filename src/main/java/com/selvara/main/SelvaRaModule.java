/*
 * Static entry point of the module, with no instances. It forwards init, camera start, client
 * start and decode calls to S2iClientManager, and it keeps the two caller callbacks in public
 * static fields for other code to read. It also maps the Language enum to the language value
 * stored in config. init must run before startS2iCamera, because that call starts activities from
 * the stored Application.
 */
package com.selvara.main;

import android.app.Application;

import com.S2i.s2i.R;
import com.selvara.util.GlobInfo;
import com.selvara.util.ToastUtil;

/**
 * 解码模组入口
 */
public class SelvaRaModule {
    //无参构造函数
    private SelvaRaModule() {
    }

    /**
     * 获取模组版本信息
     *
     * @return String
     */
    public static String getSDKVersion() {
        // Fixed version string, independent of any build setting.
        return "5.13.0";
    }

    /**
     * 初始化
     *
     * @param application Application
     */
    public static void init(Application application) {
        // Stores the Application and runs the manager's setup; call this before startS2iCamera or
        // startS2iClient.
        S2iClientManager.getInstance().setApplicationContext(application);
    }

    /**
     * 设置初始化接口回调
     *
     * @param initInterface S2iClientInitInterface
     */
    public static void setS2iClientInitInterface(S2iClientInitInterface initInterface) {
        try {
            // Kept in a public static field; a later call replaces it, and passing null clears it.
            s2iClientInitInterface = initInterface;
        } catch (Exception e) {
            ToastUtil.showToast(S2iClientManager.ThisApplication.getString(R.string.s2i_client_callback_not_set_exception_android));
        }
    }

    /**
     * 设置解码结果回调
     *
     * @param resultCallback SelvaRaResultInterface
     */
    public static void setSelvaRaResultInterface(SelvaRaResultInterface resultCallback) {
        try {
            // Same storage rule as the init callback: the last call wins.
            selvaRaResultInterface = resultCallback;
        } catch (Exception e) {
            ToastUtil.showToast(S2iClientManager.ThisApplication.getString(R.string.s2i_uvc_callback_not_set_exception_android));
        }
    }

    /**
     * 开始解码
     *
     * @param sdk 标记从什么地方调用
     */
    public static void startS2iCamera(boolean sdk) {
        // The manager picks the initialize, login or camera screen from cached init state.
        S2iClientManager.startS2iCamera(sdk);
        initUM();
    }

    /**
     * 初始化解码模块
     */
    public static void startS2iClient(){
        S2iClientManager.startS2iClient();
        initUM();
    }

    /**
     * 尝试解码
     *
     * @param imageData
     * @param imageWidth
     * @param imageHeight
     * @param orientation
     * @param verticalFlip
     */
    public static int startS2iDecode(byte[] imageData, int imageWidth, int imageHeight, int orientation, boolean verticalFlip) {
      // Passes the image buffer and its size, orientation and flip flag straight to the detector
      // and returns its int result.
      return S2iClientManager.startS2iDecode(imageData,imageWidth,imageHeight,orientation,verticalFlip);
    }

    //============================内部方法========================================

    private static void initUM(){
    }

    //初始化接口回调
    public static S2iClientInitInterface s2iClientInitInterface = null;
    //解码结果回调
    public static SelvaRaResultInterface selvaRaResultInterface = null;

    //支持的语言;
    public static enum Language {
        /**
         * Falls to the default branch of setSDKLanguage, which stores null.
         */
        S2I_LANGUAGE_NO_SET,
        S2I_LANGUAGE_ZH,
        S2I_LANGUAGE_EN,
        S2I_LANGUAGE_FR,
        S2I_LANGUAGE_DE,
        S2I_LANGUAGE_JP,
        S2I_LANGUAGE_KO
    }
    //设置SDK的语言
    public static void setSDKLanguage(Language language){
        // The argument must not be null, because a switch on a null enum throws
        // NullPointerException. Each named language stores its matching GlobInfo constant under
        // SDK_LANGUAGE.
        switch (language){
            case S2I_LANGUAGE_ZH:
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, GlobInfo.SDK_LANGUAGE_CH);
                break;
            case S2I_LANGUAGE_EN:
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, GlobInfo.SDK_LANGUAGE_EN);
                break;
            case S2I_LANGUAGE_FR:
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, GlobInfo.SDK_LANGUAGE_FR);
                break;
            case S2I_LANGUAGE_DE:
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, GlobInfo.SDK_LANGUAGE_DE);
                break;
            case S2I_LANGUAGE_JP:
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, GlobInfo.SDK_LANGUAGE_JP);
                break;
            case S2I_LANGUAGE_KO:
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, GlobInfo.SDK_LANGUAGE_KO);
                break;
            default:
                // Reached only by S2I_LANGUAGE_NO_SET.
                GlobInfo.setConfigValue(GlobInfo.SDK_LANGUAGE, null);
                break;
        }
    }
}
