/*
 * Holds process-wide state and helpers for the SDK. Preference key names and tunable detection
 * thresholds live in static fields, and typed get and set wrappers work over one private
 * SharedPreferences file named by STR_CONFIGFILENAME. The frameworklocal readers re-read and parse
 * the whole raw JSON resource on every call and return a default when anything fails. A single tip
 * dialog is tracked through alertDialog and isTipShow so that only one shows at a time, and
 * network error codes are mapped to that dialog or to toasts. The preference helpers reach the
 * application through S2iClientManager.ThisApplication, so it must be set before they run.
 */
package com.selvara.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.selvara.bean.S2iCustomMarketUrlBean;
import com.selvara.main.S2iClientManager;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below are shared by all callers in the process and a write
 * from one caller is seen by every later read.
 */
public class GlobInfo {

    private static final String TAG = GlobInfo.class.getSimpleName();
    /**
     * Preference key in the STR_CONFIGFILENAME file where saveUUID stores the install identifier
     * and getUUID reads it back.
     */
    private static final String UUID_KEY = "applicationUniqueId";

    // 指定全局配置文件名称
    public static final String STR_CONFIGFILENAME = "S2iAppConfig";

    public static int M_NXIAOMI2SWIDTH = 720;

    public static boolean IS_CHANGE_DPI = false;

    public static int M_PREVIEWHEIGHT;

    /**
     * Set by initScreenMetrics from the default display, in pixels. It holds 0, the Java default
     * for a static int, until that method has run.
     */
    public static int M_NSCREENWIDTH;

    public static int M_NSCREENHEIGHT;

    public static int maskDpi;

    public static boolean improveUploadImage = false;

    public static boolean isValidateSizeRatio;

    public static int changedPlusZoom;

    public static int changedMicroZoom;

    public static int changedMicroSixZoom;

    public static int changedSmartZoom;

    public static int changedMiniZoom;

    public static final float MAX_RESCALE_FACTOR = 1.2f;

    public static final float MIN_RESCALE_FACTOR = 0.8f;
    public static long M_MIN_PREVIEW_PIX = 1228800;

    public static final int FOCUS_BOX_VALUE = 400;
    public static int FOCUS_BOX_WIDTH;
    public static int LUPE_FOCUS_BOX_VALUE = 400;

    public static int S2I_HIDDEN_FOCUS_WIDTH;
    public static int S2I_SEAL_FOCUS_WIDTH;
    public static int S2I_QR_FOCUS_WIDTH;
    public static String S2I_DOC_FOCUS_WIDTH = "S2I_DOC_FOCUS_WIDTH";
    public static String S2I_DOC_ZOOM = "S2I_DOC_ZOOM";
    /**
     * Default for getMinDistBW. This and the other detection thresholds beside it (S2I_MSEQSNR,
     * S2I_SHARPNESS, S2i_M1_RANGE and the two OpenCV values) are changed only through their
     * setters at the end of the class. Those setters overwrite the value for the whole process, do
     * not persist it, and accept any number.
     */
    public static int S2I_DIST_BW = 30;
    public static float S2I_MSEQSNR = 14F;
    public static int S2I_SHARPNESS = 15;

    /**
     * Read back as floats by getLGMaxZoom and getLGMinZoom. setLGMaxZoom and setLGMinZoom cast
     * their float argument to int, so a fraction is dropped; for example 2.9f is stored as 2.
     */
    public static int S2I_LOUPE_MAX_ZOOM = 100;
    public static int S2I_LOUPE_MIN_ZOOM = 1;

    public static int S2i_M1_RANGE = 10;

    public static int S2I_OPENCV_SHARPNESS = 200;
    public static int S2I_OPENCV_REFLECTION_MAX = 50;

    /**
     * Preference key for the camera id. getLocalCameraId reads it with a default of 0 and
     * setCameraId writes it; both go through the int overloads.
     */
    public static String S2I_CAMERA_ID = "S2I_CAMERA_ID";

    public static String S2I_OPTIMIZE_CONFIG_EXECUTED = "deviceConfig";

    public static String S2I_CUSTOM_ZOOM_RATIO = "deviceConfigZoom";

    public static int CUSTOM_HIDDEN_ZOOM_RATIO;

    public static int S2I_BRIGHTNESS_MIN = 70;

    public static int S2I_BRIGHTNESS_MAX = 250;

    /**
     * Matches only lowercase hex in 8-4-4-4-12 groups, which is the form UUID.toString produces.
     * Pattern.matches must match the whole string, so uppercase, surrounding spaces or any extra
     * characters fail, and getUUID then generates a new value.
     */
    private static final String UUID_MATCHER = "[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}";

    public static final String USE_LOCAL_FOCUS_BOX_WIDTH = "useLocalFocusBoxWidth";

    public static final String PRIVACY_AGREE_FIRST = "privacyAgreeFirst";

    /**
     * Works together with alertDialog to allow one tip dialog at a time. Both create methods do
     * nothing while this flag is true or alertDialog is non-null. The OK button handlers and
     * dismissDialog reset both values.
     */
    private static boolean isTipShow = false;

    /**
     * The tip dialog currently shown by createLoupeTipDialog or createLoupeTipDialog2. It keeps a
     * reference to the Context it was built from until one of the close paths sets it back to
     * null.
     */
    private static AlertDialog alertDialog;

    public static Size[] previewSizes;

    public final static String CAMERA_VERSION = "cameraVersion";
    //设备配置关键字，拍照网址
    public static String CAMERA1_FEATURE_UPLOAD = "camera1_feature_upload";
    //设备配置关键字，拍照网址
    public static String CAMERA2_FEATURE_UPLOAD = "camera2_feature_upload";
    // 设备配置关键字，是否在预览时显示检测结果
    public static String STR_PREVIEW_DETECTION_PICTIRE = "preview_detection_picture";
    // 设备配置关键字，生物指纹
    public static String STR_CAMERA1_FEATURE = "camera1_feautre";
    // 设备配置关键字，生物指纹
    public static String STR_CAMERA2_FEATURE = "camera2_feautre";
    // 设备配置关键字，是否增加灰度图上传
    public static String STR_GRAIN_STAUTUS = "grain";
    // 设备配置关键字，是否开启定位信息
    public static String STR_GPS_STAUTUS = "gpsStatus";
    // 设备配置关键字，是否开启实物拍照对焦区域裁剪放大
    public static String STR_IMPROVE_HISTORGRAM = "improveHistogram";
    // 定义打印模块名称
    public static String STR_PRINT_MODULE = "printModule";

    // 指定设置注册表项

    public static final String STR_REG_ISFIRSTPAGE = "isFirstPage";
    //设备配置关键字，自动发送
    public static String STR_REG_ISAUTOSEND = "IsAutoSend";
    // 设备配置关键字，是否开启位置信息
    public static String STR_REG_ISGPSOPEN = "IsGpsOpen";
    public static final String STR_REG_ISNATIVESETTING = "NativeSetting";
    //设备配置关键字，是否开启相机1
    public static String STR_REG_ISCAMERA1 = "openCamera1";
    // 指定是否手持条码提示的注册表项
    public static final String STR_REG_ISHAND = "HandMode";
    //设备配置关键字，是否提示求助视频
    public static String STR_REG_IS_HELP_SOUND_OPEN = "isHelpSoundOpen";
    // 指定是不是调试模式注册表项
    public static final String STR_REG_ISDEBUG = "DebugMode";
    // 指定调整焦距提示的注册表项
    public static final String STR_REG_FOCUSLENGTH = "FocusLength";

    // 指定没有更新软件提示的注册表项
    public static String STR_REG_UPDATEVERSION = "updateVerson";

    public static final String SET_ZOOM = "set_zoom";

    /**
     * 客户端本地的语言
     */
    public static String SDK_LANGUAGE = "language1";
    public static String SDK_LANGUAGE_CH = "Chinese";
    public static String SDK_LANGUAGE_EN = "English";
    public static String SDK_LANGUAGE_FR = "French";
    public static String SDK_LANGUAGE_DE = "German";

    public static String SDK_LANGUAGE_JP = "Japanese";

    public static String SDK_LANGUAGE_KO = "Korean";

    public static String USER_ROlE = "user_role";

    /**
     * 用户登陆是否自动登录
     */
    public static String USER_AUTO_LOGIN = "autoLogin";

    /**
     * 用户登陆类型 1 手机号 2 用户名
     */
    public static final String LOGIN_TYPE = "login_type";

    /**
     * 最后登陆手机号
     */
    public static String USER_LOGIN_PHONE = "phone";

    /**
     * 最后登陆用户名
     */
    public static String USER_LOGIN_USER_NAME = "userName";

    /**
     * 最后登陆用户密码
     */
    public static String USER_LOGIN_USER_PWD = "userPwd";

    public static final String USER_ID = "userId";

    public static final String TAKE_PIC = "takePic";

    public static final String FOCUS_MODE = "focusMode";

    /**
     * 网络地址切换
     */
    public static String SERVER_URL = "ServerUrl";

    public static final String STR_SKIP_PREVIEW_DETECT = "skipPreviewDetect";


    public static final String QUESTIONNAIRE_SHOWN = "questionnaireShown";

    /**
     * 存储当前的版本号
     */
    public static final String CURRENT_VERSION_CODE = "currentVersionCode";

    /**
     * 存储当前的摄像头预览分辨率
     */
    public static final String CURRENT_PREVIEW_SIZE = "currentPreviewSize";

    public static final String CAMERA_CHANGE_BY_USER = "cameraChangeByUser";

    public static final String UVC_COUNT_DETECT_NUM = "uvcCountDetectNum";
    public static boolean QR_OPEN_LIGHT = false;
    public static boolean NANOGRID_QR_MODE = false;

    public static String SELVARA_SCALE = "s2icodeScale";
    public static boolean isInspection = false;

    public static int SYMBOL_SIZE;

    /**
     * 用户登陆 token
     */
    public static String USER_TOKEN = "token";
    public static String DPI = "dpi";

    //epic变量
    /**
     * 用户登陆 token
     */
    public static String EPIC_USER_TOKEN = "epic_token";
    /**
     * 用户登陆是否自动登录
     */
    public static String EPIC_USER_AUTO_LOGIN = "epic_autoLogin";

    public static float MAX_ZOOM;

    /**
     * Location values kept only in memory, not in preferences. The getters return these initial
     * values until the matching setter runs.
     */
    private static String m_strAddress = "";
    private static double m_fLatitude = 200;
    private static double m_fLongitude = 200;


    /**
     * Returns true when the installed version code is strictly below versionCode. If the package
     * lookup fails, getNativeVersionCode yields 0, so any positive versionCode then reports true.
     */
    public static boolean checkVersion(Context context, long versionCode) {
        return getNativeVersionCode(context) < versionCode;
    }

    /**
     * Deletes a directory tree depth first: files go through deleteFile, subdirectories recurse,
     * and the directory itself is removed last. The result is false, and nothing is removed, when
     * the path is missing or is not a directory.
     */
    public static boolean deleteDirectory(String strPath) {
        String ends = File.separator;
        // Adds the separator so that "a/b" becomes "a/b/" before logging. java.io.File drops
        // trailing separators, so both forms name the same directory.
        if (!strPath.endsWith(ends)) {
            strPath += ends;
        }

        RLog.i("mimi", "strPath=" + strPath);

        File file = new File(strPath);
        if (!file.exists() || !file.isDirectory()) {
            RLog.i("mimi", "exist~~~~~~");

            return false;
        }

        boolean bIsFlag = true;

        // listFiles returns null when the path cannot be listed. In that case the loop is skipped
        // and the method goes straight to deleting the directory, which File.delete refuses if
        // entries remain.
        File[] files = file.listFiles();

        if (files != null) {
            for (File value : files) {
                if (value.isFile()) {
                    bIsFlag = deleteFile(value.getAbsolutePath());
                } else {
                    bIsFlag = deleteDirectory(value.getAbsolutePath());

                }

                // Stops at the first child that cannot be removed. Later entries are left in
                // place, and the parent directory is kept because it is not empty.
                if (!bIsFlag) {
                    break;
                }
            }
        }

        if (!bIsFlag) {
            return false;
        }

        // File.delete removes only an empty directory, which is why every child is deleted before
        // this call.
        return file.delete();

    }

    /**
     * Deletes only a regular file. A directory or a missing path returns false and is left
     * untouched.
     */
    public static boolean deleteFile(String strPath) {
        File file = new File(strPath);

        if (file.isFile() && file.exists()) {

            return file.delete();

        }

        return false;

    }

    /**
     * Decodes a raw resource using RGB_565, which stores two bytes per pixel and has no alpha
     * channel, half the memory of the ARGB_8888 default. decodeStream returns null when the
     * resource is not a decodable image.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * 按指定宽高生成图片缩略图
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this first pass only outWidth and outHeight are filled in and no pixel memory is
        // allocated. The flag is then cleared so that the second decode produces a real bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        // Uses the smaller of the two integer ratios so the decoded image stays at least as large
        // as the target on both sides. For example, a 4000x3000 file with a 200x200 target gives
        // min(20, 15) = 15. BitmapFactory rounds this down to the power of two 8 and decodes a
        // 500x375 image. A width or height of 0 throws ArithmeticException from the integer
        // division.
        int be = Math.min(w / width, h / height);
        // A ratio is 0 when the source is smaller than the target on either side, so the value 1
        // decodes at full size. An unreadable file reports bounds of -1; integer division by any
        // target larger than 1 then also gives 0, and the later decodeFile returns null.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // extractThumbnail scales and center-crops to exactly width by height.
        // OPTIONS_RECYCLE_INPUT lets it recycle the intermediate decoded bitmap, so that bitmap
        // must not be used after this line.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Clears alertDialog and isTipShow, only if the dialog is currently showing.
     */
    public static void dismissDialog() {
        // When a dialog is tracked but not showing, both alertDialog and isTipShow stay set. The
        // create methods therefore keep returning early until something clears them.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
                setTipDialogShow(false);
            }
        }

    }

    /**
     * Turns a request failure into a tip dialog. The switch either stays silent, shows a
     * case-specific dialog, or breaks out; breaking out leads to a generic dialog titled
     * s2i_detect_permission_title, with the text that NetUtil gives for the code.
     */
    public static void recordErrorMessage(Context context, int code, String msg) {
        // The work is deferred into a runnable posted through MainHandler. Because of that, the
        // captured context is used later, when the runnable runs, not at the moment of the call.
        MainHandler.getInstance().post(() -> {
            switch (code) {
                // Code 472 produces no dialog at all.
                case 472:
                    return;
                // For code 0 with a message, the raw message is shown under the connect-error
                // title if it contains UnknownHostException, and under the request-error title
                // otherwise. Code 0 with a null message breaks out to the generic dialog instead.
                case 0: {
                    if (msg != null) {
                        if (msg.contains("java.net.UnknownHostException")) {
                            createLoupeTipDialog(
                                    context,
                                    context.getResources().getString(R.string.s2i_net_connect_error),
                                    msg
                            );
                        } else {
                            createLoupeTipDialog(
                                    context,
                                    context.getResources().getString(R.string.s2i_net_request_error),
                                    msg
                            );
                        }
                        return;
                    }
                    break;
                }
                case -1: {
                    // A -1 whose message mentions Canceled or Socket closed is ignored. Any other
                    // -1, including one with a null or empty message, reaches the generic dialog.
                    if (!TextUtils.isEmpty(msg) && (msg.contains("Canceled") || msg.contains("Socket closed"))) {
                        return;
                    }
                    break;
                }
            }
            String promptInfo = NetUtil.getHttpStatusCodePromptInfo(code);
            createLoupeTipDialog(
                    context,
                    context.getResources().getString(R.string.s2i_detect_permission_title),
                    promptInfo
            );
        });
    }

    /**
     * Toast counterpart of the method above, with no post through MainHandler. It ignores 472. For
     * code 0 with a message it shows the fixed connect-error string or the message itself. Every
     * other case, including code 0 with a null message, toasts the status prompt. Unlike the
     * dialog variant, it does not filter -1 cancellation messages.
     */
    public static void recordErrorMessage(int code, String msg) {
        if (code == 472) {

            return;

        }

        if (code == 0 && msg != null) {

            if (msg.contains("java.net.UnknownHostException")) {

                ToastUtil.showToast(R.string.s2i_net_connect_error);

            } else {

                ToastUtil.showToast(msg);

            }

        } else {

            msg = NetUtil.getHttpStatusCodePromptInfo(code);
            ToastUtil.showToast(msg);

        }

    }

    /**
     * 创建弹框提示
     */
    public static void createLoupeTipDialog(Context mContext, String tvTitle, String tvMsg) {
        // Checks this only for an Activity: nothing is shown when it is finishing, destroyed, or
        // its window is not active, because the dialog needs a live window. A non-Activity context
        // skips these checks.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            if (!activity.getWindow().isActive()) {
                return;
            }
        }
        // Allows only one tip dialog at a time. While another one is tracked this call is dropped,
        // not queued, so its title and message are lost.
        if (alertDialog == null && !isTipShow) {
            // Inflating against a throwaway RelativeLayout with attachToRoot set to false gives
            // the layout its LayoutParams without adding it to any parent. Only the rl_exit view
            // is used after that.
            View mDialog = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_s2i_exit_confirm, new RelativeLayout(mContext), false
            );
            View mDView = mDialog.findViewById(R.id.rl_exit);
            alertDialog = new AlertDialog.Builder(mContext).create();
            // show() comes before setContentView because AlertDialog installs its own content the
            // first time it is shown. Setting the custom view afterwards keeps it from being
            // replaced.
            alertDialog.show();
            alertDialog.setContentView(mDView);
            alertDialog.setCanceledOnTouchOutside(false);
            // Back and outside touches cannot close it, so the OK button is the user's only way
            // out, and that button is what clears the shared dialog state.
            alertDialog.setCancelable(false);
            setTipDialogShow(true);

            Button ok = mDView.findViewById(R.id.grain_tip_btn_ok);
            TextView title = mDView.findViewById(R.id.location_tip_tv_title);
            LinearLayout cancelLayout = mDView.findViewById(R.id.btn_cancel_layout);
            title.setText(tvTitle);
            // Hides the layout's cancel area so that a single confirm button remains.
            cancelLayout.setVisibility(View.GONE);
            TextView msg = mDView.findViewById(R.id.location_tip_tv_msg);
            msg.setText(tvMsg);
            ok.setText(R.string.s2i_btn_confirm);
            ok.setOnClickListener(v -> {
                // Resets alertDialog and isTipShow together so that the next create call can show
                // a dialog again.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                    setTipDialogShow(false);
                }
            });
        }

    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Follows the same single-dialog flow as createLoupeTipDialog, but uses the s2i_dialog_error
     * layout, runs a callback on confirm, and does not check whether an Activity is still alive.
     */
    public static void createLoupeTipDialog2(Context mContext, String tvTitle, String tvMsg, ConfirmCallback callback) {
        if (alertDialog == null && !isTipShow) {
            View mDialog = LayoutInflater.from(mContext).inflate(
                    R.layout.s2i_dialog_error, new RelativeLayout(mContext), false
            );
            View mDView = mDialog.findViewById(R.id.rl_exit);
            alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.show();
            alertDialog.setContentView(mDView);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            setTipDialogShow(true);

            Button ok = mDView.findViewById(R.id.grain_tip_btn_ok);
            TextView title = mDView.findViewById(R.id.location_tip_tv_title);
            LinearLayout cancelLayout = mDView.findViewById(R.id.btn_cancel_layout);
            title.setText(tvTitle);
            cancelLayout.setVisibility(View.GONE);
            TextView msg = mDView.findViewById(R.id.location_tip_tv_msg);
            msg.setText(tvMsg);
            ok.setText(R.string.s2i_btn_confirm);
            ok.setOnClickListener(v -> {
                RLog.i(TAG, "Alertdialog confirm button clicked");
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                    setTipDialogShow(false);
                    // Runs after the shared state is cleared, so the callback may open another tip
                    // dialog itself. A null callback throws here, after the dialog has already
                    // been dismissed.
                    callback.onConfirm();
                }
            });
        }

    }

    /**
     * 判断两指距离
     *
     * @param event
     * @return
     */
    public static float spacing(MotionEvent event) {
        // Returns the Euclidean distance in pixels between the first two pointers, or 0 for a
        // single touch. For example, pointers at (100,100) and (400,500) give sqrt(300² + 400²) =
        // 500.
        if (event.getPointerCount() <= 1) {
            return 0;
        }

        float x = event.getX(0) - event.getX(1);

        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);

    }

    /**
     * 求X轴两只手指的中间位置，Y轴两只手指的中间位置
     *
     * @param point
     * @param event
     */
    public static void midPoint(PointF point, MotionEvent event) {
        // Needs at least two pointers; with only one, getX(1) throws for an out-of-range index.
        // The result is written into the caller's point. For example, (100,100) and (400,500) give
        // (250,300).
        float x = event.getX(0) + event.getX(1);// 求出X轴两只手指的位置总位置

        float y = event.getY(0) + event.getY(1);// 求出Y轴两只手指的位置总位置

        point.set(x / 2, y / 2);// 求出X轴与Y轴的中点位置

    }

    /**
     * 生成一个SDCard上的目录 目录路径，为SDCard路径加上指定目录名
     *
     * @param dirName 在SDCard上建立的目录名
     * @return 生成出的目录路径
     */
    public static String createSDCardDir(String dirName) {
        // Builds the path under the app-specific external files directory. It returns an empty
        // string when ThisApplication is unset, when getExternalFilesDir returns null, or when
        // mkdirs fails. A directory that already exists is returned as it is.
        String path = "";
        if (S2iClientManager.ThisApplication != null) {
            File file = S2iClientManager.ThisApplication.getExternalFilesDir(null);
            if (file != null) {
                path = file.getPath() + "/" + dirName;
                RLog.i("NET1", "createSDCardDir=" + path);
                File dir = new File(path);
                if (!dir.exists()) {
                    boolean result = dir.mkdirs();
                    if (!result) {
                        path = "";
                    }
                }
            }
        }
        return path;
    }

    /**
     * Creates a random version 4 UUID and saves it under UUID_KEY. If the string ever fails
     * UUID_MATCHER, nothing is saved and an empty string is returned.
     */
    private static String generateUUID(Context context) {
        String str = UUID.randomUUID().toString();
        if (!Pattern.matches(UUID_MATCHER, str)) {
            return "";
        }
        saveUUID(context, str);
        return str;
    }

    /**
     * Returns the label from the manifest, or the fixed text "S2i" if the package cannot be found.
     * A null ThisApplication is not caught and throws.
     */
    public static String getApplicationName() {
        PackageManager packageManager;

        ApplicationInfo applicationInfo;

        try {

            packageManager = S2iClientManager.ThisApplication.getPackageManager();

            applicationInfo = packageManager.getApplicationInfo(S2iClientManager.ThisApplication.getPackageName(), 0);

        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "S2i";
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * available() sizes the buffer and one read fills it. The bytes are parsed as UTF-8 JSON and a
     * single key is returned. A missing key, bad JSON or an I/O error makes the method log and
     * return a fixed hex color. The resource is read again on every call; nothing is cached.
     */
    public static String getThemeColor(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("themeColor");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "#28AF63";
        }
    }

    /**
     * When theme_warning_color is absent, the method falls back to getThemeColor, which may itself
     * fall back. The resource can therefore be read twice in one call.
     */
    public static String getThemeWarningColor(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("theme_warning_color");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return getThemeColor(context);
        }
    }

    /**
     * Same read-and-parse pattern for the colorGreen key, with its own fixed fallback.
     */
    public static String getFrameLocalGreen(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("colorGreen");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "#28AF63";
        }
    }

    /**
     * Same pattern for the colorGray key, with a different fixed fallback.
     */
    public static String getJsonGray(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("colorGray");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "#494949";
        }
    }


    /**
     * All typed getters and setters share the STR_CONFIGFILENAME file. A key must be read with the
     * same type it was written with, because SharedPreferences throws ClassCastException on a
     * mismatch. This float getter and the int getter let that exception escape. The boolean,
     * String and long getters catch every exception and return false, an empty string or 0, not
     * defValue.
     */
    public static float getConfigValue(String key, float defValue) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        return sp.getFloat(key, defValue);
    }

    public static void setConfigValue(String key, float value) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        // apply updates memory at once and writes to disk in the background, so a get later in
        // this process sees the new value immediately.
        sp.edit().putFloat(key, value).apply();
    }

    /**
     * A call with an int literal picks the int overload, not this one. A value stored here must be
     * read back with a long default such as 0L, or the int getter throws.
     */
    public static void setConfigValue(String key, long value) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        sp.edit().putLong(key, value).apply();
    }

    public static boolean getConfigValue(String key, boolean defValue) {
        try {
            SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                    STR_CONFIGFILENAME,
                    Context.MODE_PRIVATE
            );
            return sp.getBoolean(key, defValue);
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return false;
        }

    }

    public static void setConfigValue(String key, boolean value) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Throws ClassCastException if the key holds another type, and NullPointerException if
     * ThisApplication is unset.
     */
    public static int getConfigValue(String key, int defValue) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        return sp.getInt(key, defValue);
    }

    public static void setConfigValue(String key, int value) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        sp.edit().putInt(key, value).apply();
    }

    public static String getConfigValue(String key, String defValue) {
        try {
            SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                    STR_CONFIGFILENAME,
                    Context.MODE_PRIVATE
            );
            return sp.getString(key, defValue);
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "";
        }
    }

    public static void setConfigValue(String key, String value) {
        SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                STR_CONFIGFILENAME,
                Context.MODE_PRIVATE
        );
        sp.edit().putString(key, value).apply();
    }

    public static long getConfigValue(String key, long defValue) {
        try {
            SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(
                    STR_CONFIGFILENAME,
                    Context.MODE_PRIVATE
            );
            return sp.getLong(key, defValue);
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Looks up the package through PackageManager and returns its packageName. Any failure gives
     * null, which setUserAgent then writes into the agent string as the text "null".
     */
    public static String getPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 获取当前版本的编译版本号
     */
    public static long getNativeVersionCode(Context context) {
        try {
            // getLongVersionCode combines versionCodeMajor with versionCode. If the package is not
            // found the result is 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            RLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * 获取当前版本的编译版本名
     */
    public static String getNativeVersionName(Context context) {
        try {
            // NullPointerException is caught as well, so any failure here gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 获取保存的UserAgent
     */
    public static String getUserAgent() {
        // Returns what setUserAgent last stored, or an empty string if it has never run.
        return getConfigValue("user_agent", "");
    }

    /**
     * 如果渠道号为external则为无第三方外部版本
     *
     * @return
     */
    public static boolean isExternalVersion(Context context) {
        // A null from getChannel, which covers a missing or unreadable channel.json, counts as
        // external here, as does any channel containing the substring "external".
        String channel = getChannel(context);
        return TextUtils.isEmpty(channel) || channel.contains("external");
    }

    public static String getChannel(Context context) {
        try {
            AssetManager assetManager = context.getAssets();
            // This value comes from the assets folder, not from the frameworklocal raw resource
            // used by the readers below.
            InputStream is = assetManager.open("channel.json");
            /*查看channel文件大小*/
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            //用UTF-8编码构建字符串
            String channelMaterial = new String(buf, StandardCharsets.UTF_8);
            JSONObject channelJson = new JSONObject(channelMaterial);
            return channelJson.getString("channel");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the string under its key in frameworklocal. Any failure gives an empty string and is
     * not logged.
     */
    public static String getWechatSecret(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("weChatAppSecret");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same pattern for its key; it returns an empty string without logging on failure.
     */
    public static String getWechatId(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("weChatAppID");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same pattern for its key; it logs and returns null on failure, so callers must check for
     * null.
     */
    public static String getBaiduFaceClientId(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("baiduFaceClientId");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Same as the method above but for its own key: null on failure, after logging.
     */
    public static String getBaiduFaceClientSecret(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("baiduFaceClientSecret");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the boolean under historyIsNotDisplayed. getBoolean also accepts the strings "true"
     * and "false". Any failure gives true.
     */
    public static boolean getHistoryStatus(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("historyIsNotDisplayed");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return true;
        }
    }

    /**
     * Each array element is converted with toString, so numbers or nested objects become text. A
     * missing array or bad JSON gives null, not an empty list.
     */
    public static List<String> getDeviceNames(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            List<String> deviceName = new ArrayList<>();
            JSONArray jsonArray = data.getJSONArray("deviceName");
            for (int i = 0; i < jsonArray.length(); i++) {
                deviceName.add(jsonArray.get(i).toString());
            }
            return deviceName;
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Declared as a boxed Integer but never null here: it returns either the parsed int or the
     * fallback 7.
     */
    public static Integer getCountDetect(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getInt("countDetectNum");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return 7;
        }
    }

    /**
     * Returns the intervalTime integer, or 5 on any failure.
     */
    public static int getIntervalTime(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getInt("intervalTime");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return 5;
        }
    }

    /**
     * Returns the feedbackList value as a raw string without parsing it further, or null on
     * failure.
     */
    public static String getFeedbackList(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("feedbackList");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    public static String getFeedbackUrl(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("feedbackUrl");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns false when the key is absent, with no logging.
     */
    public static boolean isShowScanBoxBanner(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("isShowScanBoxBanner");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getShowAboutAndProtocol(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("showAboutAndProtocol");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return false;
        }
    }

    public static boolean getUseLeftMenu(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("useLeftMenu");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the DebugMode flag through the boolean getter, so both an unset key and a failed read
     * give false.
     */
    public static boolean isDebug() {
        return GlobInfo.getConfigValue(GlobInfo.STR_REG_ISDEBUG, false);
    }

    /**
     * getDouble accepts an integer or a numeric string in the JSON. On failure the result is 1.
     */
    public static double getOriginalScanBoxAlpha(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getDouble("originalScanBoxAlpha");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return 1;
        }
    }

    /**
     * Returns true when the key is absent, unlike most flags here, which default to false.
     */
    public static boolean isShowS2iMask(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("isShowS2iMask");
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isConnectUrl(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("isConnectUrl");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isShowDeleteUser(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("isShowDeleteUser");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Also returns true by default when the key or the resource cannot be read.
     */
    public static boolean isAnimationBackground(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("isAnimationBackground");
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isAnimationScanBox(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("isAnimationScanBox");
        } catch (Exception e) {
            return true;
        }
    }

    public static String getTitleColor(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("titleColor");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "#28AF63";
        }
    }


    /**
     * Returns the titleTextSize integer, or 18 on failure. The unit of the number depends on the
     * caller.
     */
    public static int getTitleTextSize(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getInt("titleTextSize");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return 18;
        }
    }

    public static String getTitleTextColor(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("titleTextColor");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "#28AF63";
        }
    }

    /**
     * Returns 1 on any failure, without logging.
     */
    public static double getScanBoxScale(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getDouble("scanBoxScale");
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 获取服务器上最新的软件版本号
     *
     * @return
     */
    public static long getServiceVersionCode() {
        // Takes the version code of the first entry in the software version list of the client
        // init data. Any missing link in that chain gives 0, so checkVersion(context,
        // getServiceVersionCode()) then reports false.
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                && S2iClientManager.mClientInit.getSoftware().getSoftwareVersions() != null
                && S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().size() != 0) {
            return S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().get(0).getVersionCode();
        } else {
            return 0;
        }
    }

    /**
     * Falls back to the theme color, which in turn has its own fixed fallback.
     */
    public static String getFocusColor(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("focusColor");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return getThemeColor(context);
        }
    }

    public static String getFocusAlphaColor(Context context) {
        try {
            // Splits on '#', takes the part after it and prefixes "#80". For example, "#28AF63"
            // becomes "#8028AF63". A color without '#' leaves no index 1, and the resulting
            // exception gives the fixed fallback.
            return "#80" + getFocusColor(context).split("#")[1];
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "#8001ffa8";
        }
    }

    /**
     * On failure it falls back to getThemeColor without logging.
     */
    public static String getScanTipColor(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("scan_tip_color");
        } catch (Exception e) {
            return getThemeColor(context);
        }
    }

    public static double getPercentLabelOffset(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getDouble("percentLabelOffset");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads through the int getter, so S2I_CAMERA_ID must only ever be stored as an int, as
     * setCameraId does.
     */
    public static int getLocalCameraId() {
        int cameraId = 0;
        return GlobInfo.getConfigValue(S2I_CAMERA_ID, cameraId);
    }

    public static void setCameraId(int cameraId) {
        setConfigValue(S2I_CAMERA_ID, cameraId);
    }

    /**
     * Saves the default display size in pixels to the static fields and to preferences under
     * ScreenWidth and ScreenHeight. The values reflect the orientation current at the time of the
     * call.
     */
    public static void initScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        M_NSCREENWIDTH = dm.widthPixels;
        M_NSCREENHEIGHT = dm.heightPixels;
        setConfigValue("ScreenWidth", M_NSCREENWIDTH);
        setConfigValue("ScreenHeight", M_NSCREENHEIGHT);
        RLog.i("GLOBINFO", "屏幕分辨率：W=" + M_NSCREENWIDTH + "H=" + M_NSCREENHEIGHT);
    }

    /**
     * Returns false when the key is absent or the resource cannot be read.
     */
    public static boolean isSSLValidation(Context mContext) {
        try {
            InputStream inputStream = mContext.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getBoolean("enable_ssl_one_way_validation");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the string under locationApiKey. On failure it logs and returns a fixed string.
     */
    public static String getLocationApiKey(Context context) {
        try {
            InputStream is = context.getResources().openRawResource(R.raw.frameworklocal);
            /*查看文件大小*/
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            //用UTF-8编码构建字符串
            String infoMaterial = new String(buf, StandardCharsets.UTF_8);
            JSONObject channelJson = new JSONObject(infoMaterial);
            return channelJson.getString("locationApiKey");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "YOUR_LOCATION_API_KEY";
        }
    }

    public static String getHelpVideoUrl(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("helpVideoUrl");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds one bean per array element from its id and url strings. A single element missing
     * either field aborts the whole list and returns null.
     */
    public static ArrayList<S2iCustomMarketUrlBean> getCustomMarketUrl(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            ArrayList<S2iCustomMarketUrlBean> list = new ArrayList<>();
            JSONArray jsonArray = data.getJSONArray("customMarketUrl");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sub = jsonArray.getJSONObject(i);
                S2iCustomMarketUrlBean bean = new S2iCustomMarketUrlBean();
                bean.setId(sub.getString("id"));
                bean.setUrl(sub.getString("url"));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the string under webServiceToken, or an empty string on failure.
     */
    public static String getWebServiceToken(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("webServiceToken");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "";
        }
    }

    public static String getWebServiceUrl(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            return data.getString("webServiceUrl");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Picks the agreement key for the current SDK language, and the English key for any language
     * not listed.
     */
    public static String getUserAgreement(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            String url = null;
            switch (LanguageUtil.getCurrentLanguage()) {
                case S2I_LANGUAGE_ZH:
                    if (data.has("user_agreement_zh")) {
                        url = data.getString("user_agreement_zh");
                    }
                    break;
                case S2I_LANGUAGE_FR:
                    if (data.has("user_agreement_fr")) {
                        url = data.getString("user_agreement_fr");
                    }
                    break;
                case S2I_LANGUAGE_DE:
                    if (data.has("user_agreement_de")) {
                        url = data.getString("user_agreement_de");
                    }
                    break;
                case S2I_LANGUAGE_JP:
                    if (data.has("user_agreement_jp")) {
                        url = data.getString("user_agreement_jp");
                    }
                    break;
                case S2I_LANGUAGE_KO:
                    if (data.has("user_agreement_ko")) {
                        url = data.getString("user_agreement_ko");
                    }
                    break;
                default:
                    if (data.has("user_agreement_en")) {
                        url = data.getString("user_agreement_en");
                    }
                    break;
            }
            // When the chosen key was absent or empty, tries user_agreement_en and then
            // user_agreement_zh. If neither is present, the method returns null. For example, with
            // French selected and only the English key present, url stays null until this fallback
            // returns the English value.
            if (TextUtils.isEmpty(url)) {
                if (data.has("user_agreement_en")) {
                    url = data.getString("user_agreement_en");
                }
                if (TextUtils.isEmpty(url) && data.has("user_agreement_zh")) {
                    url = data.getString("user_agreement_zh");
                }
            }
            return url;
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Same language lookup as getUserAgreement, using the privacy_ keys, with the same fallback to
     * English and then Chinese. The result is null if both are absent.
     */
    public static String getPrivacyUrl(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frameworklocal);
            int size = inputStream.available();
            byte[] buf = new byte[size];
            inputStream.read(buf);
            String strInfo = new String(buf, StandardCharsets.UTF_8);
            JSONObject data = new JSONObject(strInfo);
            String url = null;
            switch (LanguageUtil.getCurrentLanguage()) {
                case S2I_LANGUAGE_ZH:
                    if (data.has("privacy_zh")) {
                        url = data.getString("privacy_zh");
                    }
                    break;
                case S2I_LANGUAGE_FR:
                    if (data.has("privacy_fr")) {
                        url = data.getString("privacy_fr");
                    }
                    break;
                case S2I_LANGUAGE_DE:
                    if (data.has("privacy_de")) {
                        url = data.getString("privacy_de");
                    }
                    break;
                case S2I_LANGUAGE_JP:
                    if (data.has("privacy_jp")) {
                        url = data.getString("privacy_jp");
                    }
                    break;
                case S2I_LANGUAGE_KO:
                    if (data.has("privacy_ko")) {
                        url = data.getString("privacy_ko");
                    }
                    break;
                default:
                    if (data.has("privacy_en")) {
                        url = data.getString("privacy_en");
                    }
                    break;
            }
            if (TextUtils.isEmpty(url)) {
                if (data.has("privacy_en")) {
                    url = data.getString("privacy_en");
                }
                if (TextUtils.isEmpty(url) && data.has("privacy_zh")) {
                    url = data.getString("privacy_zh");
                }
            }
            return url;
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "";
        }
    }


    /**
     * The cast truncates: 1.5f stores 1, and getLGMaxZoom then returns 1.0f.
     */
    public static void setLGMaxZoom(float maxZoom) {
        S2I_LOUPE_MAX_ZOOM = (int) maxZoom;
    }

    public static void setLGMinZoom(float minZoom) {
        S2I_LOUPE_MIN_ZOOM = (int) minZoom;
    }

    public static String getAddress() {
        return m_strAddress;
    }

    public static void setAddress(String strAddress) {
        m_strAddress = strAddress;
    }

    public static double getLatitude() {
        return m_fLatitude;
    }

    public static void setLatitude(double fLatitude) {
        m_fLatitude = fLatitude;
    }

    public static double getLongitude() {
        return m_fLongitude;
    }

    public static void setLongitude(double fLongitude) {
        m_fLongitude = fLongitude;
    }


    /**
     * Builds "package/versionCode (system agent)" and stores it for getUserAgent. For example,
     * com.example.app with version code 42 and an http.agent of Dalvik/2.1.0 gives
     * "com.example.app/42 (Dalvik/2.1.0)".
     */
    public static void setUserAgent(Context context) {
        String userAgent = getPackageName(context) + "/" + getNativeVersionCode(context) + " ("
                + getUserAgentBySystemProperty() + ")";
        setConfigValue("user_agent", userAgent);
    }

    /**
     * Writes into the shared STR_CONFIGFILENAME file through the String setter.
     */
    private static void saveUUID(Context context, String uuid) {
        setConfigValue(UUID_KEY, uuid);
    }

    /**
     * With create set, a fresh UUID always replaces the stored one. Otherwise a stored value that
     * matches UUID_MATCHER is reused and written back unchanged, and a missing or malformed one is
     * replaced by a newly generated UUID.
     */
    public static String getUUID(Context context, boolean create) {
        if(create){
            return generateUUID(context);
        }else {
            // When the key is absent the default is returned, which fails the pattern check and so
            // leads to generation.
            String uuid = getConfigValue(UUID_KEY,"");
            if(Pattern.matches(UUID_MATCHER, uuid)){
                saveUUID(context,uuid);
                return uuid;
            }else {
                return generateUUID(context);
            }
        }

    }

    public static String getUserAgentBySystemProperty() {
        String original = System.getProperty("http.agent");
        if (original == null || original.length() == 0) {
            return "";
        } else {
            int length = original.length();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = original.charAt(i);
                if (c > '\u001f' && c < '\u007f') {
                    result.append(c);
                } else {
                    result.append(String.format("\\u%04x", (int) c));
                }
            }
            return result.toString();
        }
    }

    /**
     * Writes to a separate preferences file named by SERVER_URL: a "size" entry plus one string
     * for each index key "0", "1" and so on. clear removes the previous entries, so a shorter list
     * leaves no stale indexes. commit writes to disk on the calling thread. A null element is
     * stored as the text "null", and a null list writes nothing.
     */
    public static void saveServerUrlList(List<String> list) {
        if (list != null) {
            try {
                SharedPreferences.Editor sp = S2iClientManager.ThisApplication
                        .getSharedPreferences(GlobInfo.SERVER_URL, Context.MODE_PRIVATE)
                        .edit();
                sp.clear();
                sp.apply();
                sp.putInt("size", list.size());
                for (int index = 0; index < list.size(); index++) {
                    sp.putString(index + "", list.get(index) + "");
                }
                sp.commit();
            } catch (Exception e) {
                RLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reads back the size and index keys written by saveServerUrlList. A missing index reads as an
     * empty string, and with nothing saved the result is an empty list. If ThisApplication is
     * unset, the exception arrives before the list is created, so null is returned.
     */
    public static List<String> getServerUrlList() {
        List<String> list = null;
        try {
            SharedPreferences sp = S2iClientManager.ThisApplication.getSharedPreferences(GlobInfo.SERVER_URL, Context.MODE_PRIVATE);
            int size = sp.getInt("size", 0);
            list = new ArrayList<>();
            for (int index = 0; index < size; index++) {
                list.add(sp.getString(index + "", ""));
            }
            return list;
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return list;
        }
    }

    /**
     * Returns the string under locationSDK. On failure it logs and returns a fixed default name.
     */
    public static String getLocationSDK(Context mContext) {
        try {
            InputStream is = mContext.getResources().openRawResource(R.raw.frameworklocal);
            /*查看文件大小*/
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            //用UTF-8编码构建字符串
            String infoMaterial = new String(buf, StandardCharsets.UTF_8);
            JSONObject channelJson = new JSONObject(infoMaterial);
            return channelJson.getString("locationSDK");
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            return "amap";
        }
    }

    /**
     * Reads the saved login name and writes nothing. Type 1 returns the saved phone. Type 2
     * returns the saved user name only when isRememberLoginName is true, and an empty string
     * otherwise. Any other type, including the unset default 0, returns the saved user name
     * whatever the flag.
     */
    public static String setLoginNameByLoginType(boolean isRememberLoginName) {
        String loginName = "";
        int type = getConfigValue(LOGIN_TYPE, 0);
        switch (type) {
            case 1:
                loginName = getConfigValue(USER_LOGIN_PHONE, "");
                break;
            case 2:
                String name = getConfigValue(USER_LOGIN_USER_NAME, "");
                if (isRememberLoginName) {
                    loginName = name;
                }
                break;
            default:
                loginName = getConfigValue(USER_LOGIN_USER_NAME, "");
        }
        return loginName;
    }

    public static boolean isTipDialogShow() {
        return isTipShow;
    }

    /**
     * Returns true only when the native GPS status is off, forced GPS is on, and S2iClientManager
     * has no location yet. Every other combination gives false.
     */
    public static boolean isNotValidGps() {
        if (Constants.getNativeGpsStatus()) {
            return false;
        } else if (Constants.getForceGPSStatus()) {
            return S2iClientManager.getInstance().getS2iLocation() == null;
        }
        return false;
    }

    /**
     * Changes only the flag and leaves alertDialog as it is. Setting false while a dialog is still
     * tracked therefore still blocks new dialogs, through the null check on alertDialog.
     */
    public static void setTipDialogShow(boolean isTipShow) {
        GlobInfo.isTipShow = isTipShow;
    }

    public static boolean isPro() {
        return false;
    }

    /**
     * Returns the current process-wide value, which is the field's default unless setMinSharpness
     * has been called.
     */
    public static int getMinSharpness() {
        return S2I_SHARPNESS;
    }

    public static void setMinSharpness(int sharpness) {
        S2I_SHARPNESS = sharpness;
    }

    public static int getMinIntensitive() {
        return S2i_M1_RANGE;
    }

    public static void setMinIntensitive(int intensitive) {
        S2i_M1_RANGE = intensitive;
    }

    public static float getMinSNR() {
        return S2I_MSEQSNR;
    }

    public static void setMinSNR(float snr) {
        S2I_MSEQSNR = snr;
    }

    public static int getMinDistBW() {
        return S2I_DIST_BW;
    }

    public static void setMinDistBW(int distBW) {
        S2I_DIST_BW = distBW;
    }

    public static int getLocalOpenCvSharpness() {
        return S2I_OPENCV_SHARPNESS;
    }

    public static void setLocalOpenCvSharpness(int sharpness) {
        S2I_OPENCV_SHARPNESS = sharpness;
    }

    public static int getLocalOpenCvReflectionMax() {
        return S2I_OPENCV_REFLECTION_MAX;
    }

    public static void setLocalOpenCvReflectionMax(int reflection) {
        S2I_OPENCV_REFLECTION_MAX = reflection;
    }

    /**
     * 获取LG最大变焦比例，默认为100
     */
    public static float getLGMaxZoom() {
        // Widens the stored int to float, so the result is always a whole number.
        return S2I_LOUPE_MAX_ZOOM;
    }

    /**
     * 获取LG最小变焦比例，默认为1
     */
    public static float getLGMinZoom() {
        return S2I_LOUPE_MIN_ZOOM;
    }
}
