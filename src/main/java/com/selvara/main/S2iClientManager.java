/*
 * Holds SDK-wide static state: the Application, a request queue, the registered activities and the
 * cached client-init response. It also holds a singleton that runs location updates while a camera
 * activity exists. setApplicationContext stores the Application and then runs init, which restores
 * the cached init response from stored JSON, sets up toast, user agent, screen metrics and the
 * database, and registers activity lifecycle callbacks. Those callbacks start location when a
 * camera activity is created and no service runs, and they stop and drop it when one is destroyed.
 * startS2iCamera picks the initialize, login or camera screen from the cached response and config
 * flags.
 */
package com.selvara.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvara.activity.S2iCameraActivity;
import com.selvara.activity.S2iInitializeActivity;
import com.selvara.activity.S2iLoginActivity;
import com.selvara.activity.ScanMode.S2iCloudScanMode;
import com.selvara.camera2.S2iCamera2Activity;
import com.selvara.location.model.S2iLocation;
import com.selvara.net.AbsVolleyNewPostRequest;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.LanguageUtil;
import com.selvara.util.RLog;
import com.selvara.util.StringUtils;
import com.selvara.util.ToastUtil;

import location.BaseLocationPresenter;
import location.GoogleLocationService;
import location.LocationService;

import app.location.LocationAddressResolver;
import s2i.database.DatabaseHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class S2iClientManager {

    /**
     * Null until setApplicationContext runs; init does nothing while it is null, and
     * startS2iCamera and startLocation use it.
     */
    public static Application ThisApplication;
    // 全局Context，需要在Application中赋值

    public static ArrayDeque<AbsVolleyNewPostRequest> runningRequestQueue;
    // 当前执行request队列
    private final static List<Activity> openActivities = new LinkedList<Activity>();
    // 所有的Activity，注册的时候进行维护，退出程序时逐个结束。

    public static ClientinitResponseModel mClientInit;
    // 初始化返回结构对象，登陆前和登陆后赋值。

    public static final boolean IS_LOG_ON = false;
    public static final boolean IS_LOG_TOFILE = false;

    /**
     * Set by startS2iCamera, which also stores the same flag under config key "S2iSDK".
     */
    public static boolean SDK = false;
    /**
     * Null means no location updates are running. startLocation creates it, and it is set back to
     * null when a camera activity is destroyed.
     */
    private LocationService s2iBaseLocationService;

    private DatabaseHelper databaseHelper = null;

    /**
     * Interval handed to the location service. startLocation and restartLocation both raise any
     * value below 60 to 60.
     */
    private int gpsIntervalTime = 60;

    /**
     * Entries are removed only by the onActivityDestroyed callback that init registers; exit and
     * exitModule finish every activity still listed.
     */
    public static void addActivity(Activity activity) {
        // 把activity加入到List里面，为了最后的退出
        openActivities.add(activity);
    }
    /**
     * Only recordDecodeNum changes it; the first call returns 1, the next 2, and so on.
     */
    private static int decodeNum = 0;
    public static int recordDecodeNum(){
        decodeNum += 1;
        return decodeNum;
    }
    //已创建的Activity名称集合
    private ArrayList<String> locationActivities = new ArrayList<>();

    /**
     * 退出程序
     */
    public static void exit() {
        for (Activity activity : openActivities) {
            activity.finish();
        }
        String fileString = GlobInfo.createSDCardDir("/DCIM/S2iTakePic");
        // A blank directory path ends the method here, so ErrCode is left as is and System.exit is
        // not reached.
        if (StringUtils.isBlank(fileString)) {
            return;
        }
        // 清除临时目录内容,清除临时裁图
        GlobInfo.deleteDirectory(fileString);
        // ErrCode is written before System.exit ends the process.
        GlobInfo.setConfigValue("ErrCode",-1);
        System.exit(0);
    }

    /**
     * 退出Uvc模组
     */
    public static void exitModule() {
        // Repeats exit's steps without System.exit; any exception is printed and swallowed, so the
        // caller continues.
        try {
            for (Activity activity : openActivities) {
                activity.finish();
            }
            String fileString = GlobInfo.createSDCardDir("/DCIM/S2iTakePic");
            if (StringUtils.isBlank(fileString)) {
                return;
            }
            // 清除临时目录内容,清除临时裁图
            GlobInfo.deleteDirectory(fileString);
            GlobInfo.setConfigValue("ErrCode",-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so the holder below is the only place an instance is made.
     */
    private S2iClientManager() {

    }

    /**
     * The JVM initializes this holder on first access and does so under its class-initialization
     * lock, so one instance is built on the first getInstance call.
     */
    private static abstract class InstanceHolder {
        static final S2iClientManager instance = new S2iClientManager();
    }

    /**
     * 静态内部类实现的懒加载单例
     */
    public static S2iClientManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化全局配置并注册Activity生命周期回调
     */
    private void init() {
        // Each call with a non-null Application replaces the request queue and registers one more
        // set of lifecycle callbacks.
        if (ThisApplication != null) {
            // 维护网络请求队列
            runningRequestQueue = new ArrayDeque<AbsVolleyNewPostRequest>();
            // 应用启动的时候第一次要从SharedPreferences中把mClientInit的值获取出来
            try {
                String fromJson;
                // With auto-login set, the response saved under "secondJson" is restored;
                // otherwise the one under "firstJson".
                if (GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false)) {
                    fromJson = GlobInfo.getConfigValue("secondJson", "");
                } else {
                    fromJson = GlobInfo.getConfigValue("firstJson", "");
                }
                RLog.i(TAG, "FROMJSON" + fromJson);
                // An empty string leaves mClientInit unchanged; malformed JSON throws inside the
                // try and sets it to null.
                if (!"".equals(fromJson)) {
                    Gson gson = new Gson();
                    mClientInit = gson.fromJson(fromJson, ClientinitResponseModel.class);
                }
            } catch (Exception e) {
                mClientInit = null;
            }
            ToastUtil.initWithApplication(ThisApplication);

            // 初始化userAgent的值
            GlobInfo.setUserAgent(ThisApplication);
            // 初始化屏幕密度,在DensityUtil中用到
            GlobInfo.initScreenMetrics(ThisApplication);
            // getDatabaseHelper returns null until this line has run.
            databaseHelper = new DatabaseHelper(ThisApplication);
            ThisApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Matches by simple class name, so either camera screen name starts location.
                    String activityName = activity.getClass().getSimpleName();
                    // One name is added per creation; on destroy, ArrayList.remove removes one
                    // matching entry.
                    locationActivities.add(activityName);
                    if(TextUtils.equals(activityName,"S2iCamera2Activity") || TextUtils.equals(activityName,"S2iCameraActivity")){
                        // A second camera activity does not start a second service while one
                        // exists.
                        if (null == s2iBaseLocationService){
                            startLocation();
                        }
                    }
                }
                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    openActivities.remove(activity);
                    String activityName = activity.getClass().getSimpleName();
                    locationActivities.remove(activityName);
                    // Destroying either camera activity stops the service and clears the field;
                    // the next camera creation builds a fresh one.
                    if(TextUtils.equals(activityName,"S2iCamera2Activity") || TextUtils.equals(activityName,"S2iCameraActivity")){
                        stopListener();
                        s2iBaseLocationService = null;
                    }
                }
            });
        }
    }

    private void startLocation() {
        try {
            SelvaRaModule.Language sdkLanguage = LanguageUtil.getCurrentLanguage();
            // Takes the interval from the software settings when present and raises it to at least
            // 60: a value of 30 becomes 60, and 120 stays 120. Without settings, the field keeps
            // its current value.
            if (mClientInit != null) {
                if(mClientInit.getSoftware() != null)
                {
                    gpsIntervalTime = mClientInit.getSoftware().getGpsIntervalTime();
                    if(gpsIntervalTime < 60){
                        gpsIntervalTime = 60;
                    }
                }
            }
            // "google" selects GoogleLocationService and "mix" selects LocationAddressResolver.
            // Any other value, null included, selects BaseLocationPresenter.
            String locationSdk = GlobInfo.getLocationSDK(ThisApplication);
            if ("google".equals(locationSdk)) {
                s2iBaseLocationService = new GoogleLocationService(ThisApplication, gpsIntervalTime, sdkLanguage);
            } else if("mix".equals(locationSdk)){
                s2iBaseLocationService = new LocationAddressResolver(ThisApplication, gpsIntervalTime, sdkLanguage);
            } else {
                s2iBaseLocationService = new BaseLocationPresenter(ThisApplication, gpsIntervalTime, sdkLanguage);
            }
            // 按间隔启动定位
            s2iBaseLocationService.start(gpsIntervalTime);
        } catch (Exception e) {
            // Any failure while building or starting the service is only logged.
            RLog.e(TAG, "startLocation exception: " + e.getMessage());
        }
    }

    private static final String TAG = S2iClientManager.class.getSimpleName();

    /**
     * 开始S2i扫描
     */
    public static void startS2iCamera(boolean sdk) {
        // Starting an activity from the Application context rather than an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent();
        // 广播和服务调用的话需要添加
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // 是从模组进入还是从sdk进入
        SDK = sdk;
        GlobInfo.setConfigValue("S2iSDK", sdk);
        // Without a cached init response, or with config "isInit" false, the initialize screen
        // opens. With both present, forced login without auto-login opens login with "firstLogin"
        // true. Otherwise Constants.getCameraVersion chooses the Camera2 or Camera1 screen.
        if (mClientInit != null && GlobInfo.getConfigValue("isInit", false)) {
            if (Constants.isForceLogin() && !GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false)) {
                bundle.putBoolean("firstLogin", true);
                intent.putExtras(bundle);
                intent.setClass(ThisApplication, S2iLoginActivity.class);
            } else {
                RLog.i("CameraVersion", "Login:cameraVersion:" + Constants.getCameraVersion() + "  sp=" + GlobInfo.getConfigValue(GlobInfo.STR_REG_ISCAMERA1, true) + "  dbSP=" + GlobInfo.isDebug());
                if (Constants.getCameraVersion()) {
                    Constants.setCamereName("Camera2");
                    intent.setClass(ThisApplication, S2iCamera2Activity.class);
                } else {
                    RLog.i("CameraVersion", "Camera1");
                    Constants.setCamereName("Camera1");
                    intent.setClass(ThisApplication, S2iCameraActivity.class);
                }
            }
        } else {
            intent.setClass(ThisApplication, S2iInitializeActivity.class);
        }
        ThisApplication.startActivity(intent);
    }

    /**
     * Package-private; SelvaRaModule.startS2iClient is the public route.
     */
    static void startS2iClient(){
        S2iCloudScanMode.getInstance().initClient();
    }

    /**
     * Returns the detector's int result unchanged.
     */
    static int startS2iDecode(byte[] imageData, int imageWidth, int imageHeight, int orientation, boolean verticalFlip) {
        return S2iCloudScanMode.getInstance().detect(imageData,imageWidth,imageHeight,orientation,verticalFlip);
    }

    /**
     * The Application is stored before init because init checks it. Exceptions from init are
     * printed and swallowed, so setup may stop partway through.
     */
    public void setApplicationContext(Application application) {
        ThisApplication = application;
        try {
            init();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Leaves the field set; callers decide whether to null it or restart it.
     */
    private void stopListener() {
        if (s2iBaseLocationService != null) {
            s2iBaseLocationService.stop();
        }
    }

    public DatabaseHelper getDatabaseHelper(){
        return databaseHelper;
    }

    /**
     * Null whenever no location service exists.
     */
    public S2iLocation getS2iLocation() {
        return s2iBaseLocationService == null ? null : s2iBaseLocationService.getLocation();
    }

    public void restartLocation(int gpsIntervalTime) {
        restartLocation(gpsIntervalTime,false);
    }

    /**
     * Example: with the current value 60, a call with 30 becomes 60, matches, and does nothing
     * unless forced; a call with 120 stops the service and restarts it with 120. When the field is
     * null, startLocation runs, and it replaces the requested interval with the one from the
     * software settings if those exist.
     */
    public void restartLocation(int gpsIntervalTime, boolean forceRestart) {

        if (gpsIntervalTime < 60) {
            gpsIntervalTime = 60;
        }
        if (this.gpsIntervalTime != gpsIntervalTime || forceRestart) {
            this.gpsIntervalTime = gpsIntervalTime;
            stopListener();
            if (s2iBaseLocationService == null) {
                startLocation();
            } else {
                s2iBaseLocationService.start(gpsIntervalTime);
            }
        }
    }
}
