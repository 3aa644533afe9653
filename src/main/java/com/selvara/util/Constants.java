/*
 * Static helpers that turn the client-initialization response held in S2iClientManager.mClientInit
 * into ready-to-use scan settings. Whenever any link of that response is null, they fall back to
 * values stored through GlobInfo or to fixed defaults. Most getters walk one of two chains, the
 * software section or the unique device's device config, so their results change as soon as
 * mClientInit is replaced and show only defaults before it is set. Builders combine those getters:
 * getSlaviDetectParam and getOpenCvDefaultParam fill native detector parameter objects, the zoom
 * and focus-box methods derive camera percentages and pixel sizes, and the shooting-mode checks
 * feed getFocusModuleCount, which gotoHelp uses to pick a help screen. The rest formats coloured
 * detector diagnostics, builds decode result objects, screens QR text against prefix lists and
 * hashes the app's signing certificate for logging.
 */
package com.selvara.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iHelpActivity;
import com.selvara.activity.S2iHelpDetailActivity;
import com.selvara.activity.S2iHelpVideoWebActivity;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.callback.SelvaRaResult;
import com.selvara.callback.SelvaRaResultBase;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.okhttp.nanogrid.model.Device;
import com.selvara.okhttp.nanogrid.model.DeviceConfig;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.Software;
import com.selvara.okhttp.nanogrid.model.SoftwareShootingMode;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectParam;
import com.selvara.s2iopencv.OpenCVDetectResult;
import com.selvara.s2iopencv.OpenCVUtils;
import com.selvara.s2iopencv.Rect;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every member is static and nothing is cached, so each getter re-reads mClientInit or GlobInfo on
 * every call. Two calls can therefore disagree if the response is replaced between them, which
 * matters for builders that call the same getter more than once.
 */
public class Constants {
    /**
     * Log tag used by the signature dump, the zoom getters and the QR list check.
     */
    private static final String TAG = "Constants";

    /**
     * Focus-mode codes compared against the device config's focus mode. getFocuseMode falls back
     * to FOCUSEMODE_TIMER (0) only when the value is missing; a configured value is returned
     * unchanged, so codes other than 0 and 1 can still reach callers.
     */
    public static final int FOCUSEMODE_CONTINUOUS = 1;
    public static final int FOCUSEMODE_TIMER = 0;
    /**
     * Header of a data URI for a base64 JPEG; by the data URI format, the base64 text follows
     * directly after the comma with no separator.
     */
    public static final String SUFFIX = "data:image/jpg;base64,";
    public static String ZOOM_MODE_KEY = "ZoomMode";
    public static final String ZOOM_SIZE = "ZoomSize";

    /**
     * Name of the GlobInfo setting that holds the current scan mode as a BaseScanMode.ScanModel
     * name. getCustomViewStates, getOpenCvDefaultParam and getOpenCvConfigZoom compare the stored
     * string with enum toString() values. This field and the mask key below are not final, so
     * reassigning one changes which setting those methods read.
     */
    public static String S2I_SCAN_CODE_KEY = "S2I_SCAN_CODE_KEY";
    public static String S2I_SCAN_CODE_MASK = "S2I_SCAN_CODE_MASK";

    public static int QR_ZOOM = 1;

    /**
     * Result of getOtgMode: no shooting mode named OTG, OTG as the single configured mode, or OTG
     * alongside other modes.
     */
    public enum otgMode {
        NO_OTG_MODE,
        ONLY_OTG_MODE,
        HAS_OTG_MODE
    }

    /**
     * Chooses the help screen from how many shooting modes are enabled. With more than one, the
     * general help list opens; with one or none, the detail screen opens with a 'help' extra code.
     * getFocusModuleCount shows a toast when the count is zero, so a config with no modes still
     * lands on the detail screen after that toast. The intent is started without
     * FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void gotoHelp(Context context) {
        int moduleCount = Constants.getFocusModuleCount();
        Intent intent = new Intent();
        if (moduleCount > 1) {
            intent.setClass(context, S2iHelpActivity.class);
        } else {
            intent.setClass(context, S2iHelpDetailActivity.class);
            // At most one mode can be enabled when the count is one or less, so at most one of
            // these three branches can match. With none of them enabled, the default code '1'
            // applies below.
            if (Constants.getLupeViewStates()) {
                intent.putExtra("help", "4");
            } else if (Constants.getSealViewStates()) {
                intent.putExtra("help", "3");
            } else if (Constants.getS2iQrViewStates()) {
                intent.putExtra("help", "2");
            } else {
                // For the default code the target is swapped to the web video help screen when a
                // help video URL is stored. The 'help' extra of '1' is still attached in both
                // cases.
                if (!TextUtils.isEmpty(GlobInfo.getHelpVideoUrl(context))) {
                    intent.setClass(context, S2iHelpVideoWebActivity.class);
                }
                intent.putExtra("help", "1");
            }
        }
        context.startActivity(intent);
    }

    /**
     * Despite the 'is' prefix it returns nothing: each non-null camera result sets the matching
     * upload flag to true in GlobInfo. A null argument leaves its flag as it was, so this method
     * can set the flags but never clears them.
     */
    public static void isCameraUploaded(String camera1Result, String camera2Result) {
        if (null != camera1Result) {
            GlobInfo.setConfigValue(GlobInfo.CAMERA1_FEATURE_UPLOAD, true);
        }
        if (null != camera2Result) {
            GlobInfo.setConfigValue(GlobInfo.CAMERA2_FEATURE_UPLOAD, true);
        }
    }

    /**
     * Decides whether to show the feedback questionnaire, and only when a non-empty http feedback
     * URL is stored. The stored 'currentVersionCode' defaults to the installed version minus one,
     * so a first run counts as a newer version. Example: installed 12, nothing stored (default 11)
     * and a decode counter of 6 gives true and stores 12. An installed version older than the
     * stored one returns false.
     */
    public static boolean showQuestionnaire(Context context) {
        String feedbackUrl = GlobInfo.getFeedbackUrl(context);
        if (!TextUtils.isEmpty(feedbackUrl) && StringUtils.isHttpUrl(feedbackUrl)) {
            long versionCode = GlobInfo.getNativeVersionCode(context);
            long currentVersionCode = GlobInfo.getConfigValue("currentVersionCode",
                    versionCode - 1);
            if (versionCode > currentVersionCode) {
                GlobInfo.setConfigValue("questionnaireShown", false);
                // The version is stored only on a hit. An installed version that misses here is
                // seen as newer again on the next call, which resets the shown flag each time
                // until a multiple of 3 comes up.
                if (S2iClientManager.recordDecodeNum() % 3 == 0) {
                    GlobInfo.setConfigValue("currentVersionCode", versionCode);
                    return true;
                }
            } else if (versionCode == currentVersionCode) {
                // Once the version matches, a stored true flag blocks the prompt, and so does a
                // missing one because the default is true. While the flag is false, every counter
                // value divisible by 3 returns true again, and this method never sets the flag
                // back to true.
                if (GlobInfo.getConfigValue("questionnaireShown", true)) {
                    return false;
                }
                if (S2iClientManager.recordDecodeNum() % 3 == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Pattern shared by most software getters below: when mClientInit and its software section
     * both exist, the software's value is returned; otherwise a fixed default applies, false here.
     * Defaults differ per getter, so check each fallback line before relying on behaviour before
     * the config has loaded.
     */
    public static boolean detectEpic() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isBeStrict();
        }
        return false;
    }

    /**
     * Returns the software's auto-zoom flag, false before the config is loaded. findSmallCode
     * returns this same value.
     */
    public static boolean autoZoom() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isAutoZoom();
        }
        return false;
    }

    /**
     * Alias of autoZoom with no logic of its own, so the two answers always match.
     */
    public static boolean findSmallCode() {
        return Constants.autoZoom();

    }

    /**
     * Registration flag from the software section; false until the response is loaded.
     */
    public static boolean isRegistered() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isRegistered();
        }
        return false;
    }

    /**
     * Reads the software's login flag; the phone-login getter below has the opposite default.
     */
    public static boolean getAllowLogin() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isLogin();
        }
        return false;
    }

    /**
     * Unlike the other login getters, this defaults to true, so phone login counts as allowed
     * before the config arrives.
     */
    public static boolean isMobilePhoneLogin() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isMobilephoneLogin();
        }
        return true;
    }

    /**
     * This login route is allowed only when the software carries a non-empty union id. A null or
     * empty id, or no config, gives false.
     */
    public static boolean getAllowWechatLogin() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return !TextUtils.isEmpty(S2iClientManager.mClientInit.getSoftware().getWechatUnionid());
        }
        return false;
    }

    /**
     * Builds a device label from Build fields and widens it only when the model is the generic
     * string 'android'. MODEL 'android', PRODUCT 'p1' and DEVICE 'd1' give 'android_p1_d1'. MODEL
     * 'android' with PRODUCT 'p1' gives 'android_p1' whatever DEVICE holds. All three 'android'
     * give 'unknown', and any other model is returned alone.
     */
    public static String getDeviceType() {
        String mdevice = Build.MODEL;
        if (TextUtils.equals("android", mdevice)) {
            String mProduct = Build.PRODUCT;
            if (TextUtils.equals("android", mProduct)) {
                String mdType = Build.DEVICE;
                if (TextUtils.equals("android", mdType)) {
                    return "unknown";
                } else {
                    return mdevice + "_" + mProduct + "_" + mdType;
                }

            } else {
                return mdevice + "_" + mProduct;
            }
        }
        return mdevice;
    }

    /**
     * Returns the user-visible release string from Build.VERSION.RELEASE, not the numeric API
     * level.
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Mutable camera label, 'Camera1' until setCamereName changes it; one value is shared by every
     * caller in the process.
     */
    private static String CAMERA_VERSION = "Camera1";
    public static String MUSIC_DIR_PATCH = "loadVoice";

    /**
     * Camera id from the device config. Without one, it is the id last stored under S2I_CAMERA_ID
     * in GlobInfo, or 0 if none was stored.
     */
    public static int getCameraId() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getCameraId();
        }
        return GlobInfo.getConfigValue(GlobInfo.S2I_CAMERA_ID, 0);
    }

    /**
     * Despite its name, this returns the device config's disable-decode flag, not a camera
     * version; getDeviceDefaultZoom uses it to force zoom 100. Any exception while walking the
     * config chain is swallowed and reads as false.
     */
    public static boolean getCameraVersion() {
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                    S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                    S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
                return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().isDisableDecode();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reads the static CAMERA_VERSION that setCamereName writes; callers must use the setter's
     * spelling as it stands.
     */
    public static String getCameraName() {
        return CAMERA_VERSION;
    }

    public static void setCamereName(String cameraName) {
        CAMERA_VERSION = cameraName;
    }

    /**
     * Version string of the first entry in the software's version list. It is '1.0.0' when the
     * list is missing or empty, or when its first entry is null; later entries are never
     * consulted.
     */
    public static String getVersionName() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                && S2iClientManager.mClientInit.getSoftware().getSoftwareVersions() != null &&
                S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().size() != 0 &&
                S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().get(0) != null) {
            return S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().get(0)
                    .getVersion();
        }
        return "1.0.0";
    }

    /**
     * Resolves the update link. The first version entry's URL wins and the software-level URL is
     * the fallback. The channel from GlobInfo is appended with no separator, and only when both a
     * URL and a channel exist. Example: an empty version URL, a software URL ending in 'app-' and
     * channel 'store' give a link ending in 'app-store'. With no URL at all the result is an empty
     * string, not null.
     */
    public static String getUpdateSite() {
        String urlPrefix = "";
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                && S2iClientManager.mClientInit.getSoftware().getSoftwareVersions() != null &&
                S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().size() != 0 &&
                S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().get(0) != null &&
                !TextUtils.isEmpty(S2iClientManager.mClientInit.getSoftware()
                        .getSoftwareVersions().get(0).getUrl())) {
            urlPrefix = S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().get(0)
                    .getUrl();
        }
        if (TextUtils.isEmpty(urlPrefix)) {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null &&
                    !TextUtils.isEmpty(S2iClientManager.mClientInit.getSoftware().getUrl())) {
                urlPrefix = S2iClientManager.mClientInit.getSoftware().getUrl();
            }
        }
        // getChannel receives ThisApplication, so S2iClientManager must already hold its
        // application before this runs.
        String channel = GlobInfo.getChannel(S2iClientManager.ThisApplication);
        if (!TextUtils.isEmpty(urlPrefix) && !TextUtils.isEmpty(channel))
            urlPrefix += channel;
        return urlPrefix;
    }

    /**
     * Once the config is loaded, returns the software's dashboard URL as stored, even if null or
     * empty. The chart server from NetUtil is used only when mClientInit or its software section
     * is missing.
     */
    public static String getDashboardUrl() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().getDashboardUrl();
        }
        return NetUtil.getChartServer();
    }

    /**
     * Returns null, not an empty string, before the config is loaded; showQuestionnaire reads the
     * feedback URL through GlobInfo instead of through this getter.
     */
    public static String getFeedbackUrl() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().getFeedbackUrl();
        }
        return null;
    }

    /**
     * Defaults to true, so settings stay visible while no config has been loaded.
     */
    public static boolean isShowSettings() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isScanSettings();
        }
        return true;
    }

    /**
     * Defaults to true, like the settings switch above.
     */
    public static boolean isShowUpdateBadge() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isUpdateBadge();
        }
        return true;
    }

    /**
     * Reads the software's compress flag; false without config.
     */
    public static boolean isGzipOpen() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isCompress();
        }
        return false;
    }

    /**
     * Pro flag from the software section, false without config; GlobInfo.isPro, used by the
     * detector builders, is a separate switch.
     */
    public static boolean isProfessional() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isPro();
        }
        return false;
    }

    /**
     * isFlashDefaultOpen and isOpenFlash read two separate software flags, flash state and flash,
     * and both default to true.
     */
    public static boolean isFlashDefaultOpen() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isFlashState();
        }
        return true;
    }

    public static boolean isOpenFlash() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isFlash();
        }
        return true;
    }

    /**
     * Defaults to true, as does isMultiLanguage below.
     */
    public static boolean isShowDeleteUser() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isShowDeleteUser();
        }
        return true;
    }

    public static boolean isMultiLanguage() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isMultiLanguage();
        }
        return true;
    }


    /**
     * Text-to-speech flag from the software section; false without config.
     */
    public static boolean isTts() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isTts();
        }
        return false;
    }

    /**
     * Forced upload defaults to false, and so does isUploadThumbNail.
     */
    public static boolean isForceUpload() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isForceUpload();
        }
        return false;
    }

    public static boolean isUploadThumbNail() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isUploadThumbNail();
        }
        return false;
    }

    /**
     * One of the few upload getters that defaults to true, unlike isForceUpload and
     * isUploadThumbNail.
     */
    public static boolean isForceUploadOfValidGps() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isForceUploadOfValidGps();
        }
        return true;
    }

    /**
     * Skip-camera flag; false until the response is loaded.
     */
    public static boolean isSkipCamera() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isSkipCamera();
        }
        return false;
    }

    /**
     * Forced login is off by default, so no login is demanded before the config arrives.
     */
    public static boolean isForceLogin() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isForceLogin();
        }
        return false;
    }

    /**
     * Any of three locally stored callback flags forces false before the software setting is
     * consulted. Only when none of 'trace_callback', 'epic_callback' and 'integral_callback' is
     * set does the software's handle-result flag decide, and true is the default with no config.
     */
    public static boolean isShowHandleResult() {
        if (GlobInfo.getConfigValue("trace_callback", false)) {
            return false;
        }
        if (GlobInfo.getConfigValue("epic_callback", false)) {
            return false;
        }
        if (GlobInfo.getConfigValue("integral_callback", false)) {
            return false;
        }
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isHandleResult();
        }
        return true;
    }

    /**
     * Builds coloured diagnostic text from a detector result and the thresholds it was run with.
     * Each metric becomes a segment 'name threshold:value' plus a tab, red when it fails its check
     * and green otherwise, spread over three lines. Example: min_dist_bw 30 and dist_bw 25 produce
     * 'dist_bw 30:25' in red. Any exception, such as a null argument, is printed and null is
     * returned, so callers must handle null text.
     */
    public static SpannableStringBuilder getDetectInfo(SlaviDetectResult detectResult,
                                                       SlaviDetectParam param) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int start;

            // start records where the segment begins, so setSpan colours only the text appended
            // after it. With SPAN_INCLUSIVE_EXCLUSIVE the end is exclusive, so the next segment,
            // appended at the end, does not take on this colour.
            start = ssb.length();
            ssb.append("dist_bw ")
                    .append(String.valueOf(param.min_dist_bw))
                    .append(":")
                    .append(String.valueOf(detectResult.dist_bw))
                    .append("\t");

            if (detectResult.dist_bw < param.min_dist_bw) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Brightness passes only inside the closed range from min to max, and both bounds are
            // printed. For example '40-220:230' is red because 230 exceeds 220.
            start = ssb.length();
            ssb.append("brightness ")
                    .append(String.valueOf(param.min_brightness))
                    .append("-")
                    .append(String.valueOf(param.max_brightness))
                    .append(":")
                    .append(String.valueOf(detectResult.brightness))
                    .append("\t");
            if (detectResult.brightness < param.min_brightness || detectResult.brightness > param
                    .max_brightness) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            start = ssb.length();
            ssb.append("sharpness ")
                    .append(String.valueOf(param.min_sharpness))
                    .append(":")
                    .append(String.valueOf(detectResult.sharpness))
                    .append("\t");
            if (detectResult.sharpness < param.min_sharpness) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Line break that starts the second line, which holds the two m-sequence intensities
            // and SNRs.
            ssb.append("\n");
            start = ssb.length();
            ssb.append("m1 ")
                    .append(String.valueOf(param.min_mseq_intensitive))
                    .append(":")
                    .append(String.valueOf(detectResult.mseq_x1_intensitive))
                    .append("\t");
            if (detectResult.mseq_x1_intensitive < param.min_mseq_intensitive) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The m2 segment prints no threshold of its own but is judged against the same
            // min_mseq_intensitive as m1.
            start = ssb.length();
            ssb.append("m2")
                    .append(":")
                    .append(String.valueOf(detectResult.mseq_x2_intensitive))
                    .append("\t");
            if (detectResult.mseq_x2_intensitive < param.min_mseq_intensitive) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // SNR values are printed with two decimals through NumberUtil.keepDecimalPlaces, while
            // the comparison uses the full values. Two printed numbers that look equal can
            // therefore still show red.
            start = ssb.length();
            ssb.append("snr1 ")
                    .append(NumberUtil.keepDecimalPlaces(param.min_mseq_snr, 2))
                    .append(":")
                    .append(NumberUtil.keepDecimalPlaces(detectResult.mseq_x1_snr, 2))
                    .append("\t");
            if (detectResult.mseq_x1_snr < param.min_mseq_snr) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start = ssb.length();
            ssb.append("snr2")
                    .append(":")
                    .append(NumberUtil.keepDecimalPlaces(detectResult.mseq_x2_snr, 2))
                    .append("\t");

            if (detectResult.mseq_x2_snr < param.min_mseq_snr) {
                ssb.setSpan(new ForegroundColorSpan(Color
                                .RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Third line: the rescale factor checked against its closed range, followed by an
            // uncoloured x2-x1 distance computed from the raw m-sequence positions.
            ssb.append("\n");
            start = ssb.length();

            ssb.append("re_factor ")
                    .append(NumberUtil.keepDecimalPlaces(param.min_rescale_factor, 2))
                    .append("-")
                    .append(NumberUtil.keepDecimalPlaces(param.max_rescale_factor, 2))
                    .append(":")
                    .append(NumberUtil.keepDecimalPlaces(detectResult.rescale_factor, 2))
                    .append("\t");
            if (detectResult.rescale_factor < param.min_rescale_factor || detectResult
                    .rescale_factor > param.max_rescale_factor) {
                ssb.setSpan(new ForegroundColorSpan(Color.RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ssb.append(" ");
            ssb.append("x2-x1: ")
                    .append(String.valueOf(detectResult.mseq_x2 - detectResult.mseq_x1));
            return ssb;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Diagnostic text for the OpenCV pass. It mixes the OpenCV result with the Slavi result's
     * colour channel and, unless valid_size is 1, with the Slavi sharpness. Unlike the other
     * overload it writes back into its argument: a zero calculated_sharpness in detectResult is
     * replaced with param.min_sharpness. Failures print the stack trace and return null.
     */
    public static SpannableStringBuilder getDetectInfo(OpenCVDetectParam param, OpenCVDetectResult detectResult,
                                                       SlaviDetectResult slaviResult) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int start;

            start = ssb.length();
            ssb.append("color :").append(String.valueOf(slaviResult.detected_color_channel)).append("\t");
            int colorChannel = slaviResult.detected_color_channel;
            // Channel codes 1, 2 and 3 map to red, green and blue backgrounds. Any other code gets
            // no span, because the guard below skips the placeholder 0.
            int channelColor = colorChannel == 1 ? Color.RED
                    : colorChannel == 2 ? Color.GREEN : colorChannel == 3 ? Color.BLUE : 0;
            if (colorChannel >= 1 && colorChannel <= 3) {
                ssb.setSpan(new BackgroundColorSpan(channelColor),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            start = ssb.length();
            ssb.append("symbol_size: ")
                    .append(String.valueOf(detectResult.symbol_size))
                    .append("\t");
            // symbol_size is green only strictly between 7 and 20: values 8 to 19 pass, while 7
            // and 20 show red.
            if (detectResult.symbol_size > 7 && detectResult.symbol_size < 20) {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            start = ssb.length();
            ssb.append("valid_size: ")
                    .append(String.valueOf(detectResult.valid_size))
                    .append("\t");
            // valid_size of zero is the only red case; any other value, negatives included, is
            // green.
            if (detectResult.valid_size == 0) {
                ssb.setSpan(new ForegroundColorSpan(Color.RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            start = ssb.length();
            // This assignment changes the caller's detectResult, so the replaced value is still
            // there after the method returns.
            if (detectResult.calculated_sharpness == 0) {
                detectResult.calculated_sharpness = param.min_sharpness;
            }
            ssb.append("sharpness(").append(String.valueOf(detectResult.calculated_sharpness)).append(") :");
            // The printed value and its colour can come from different results. The text uses the
            // Slavi sharpness unless valid_size is 1, but the colour always compares
            // detectResult.sharpness with the minimum. Example: valid_size 0, OpenCV sharpness 10,
            // Slavi sharpness 80 and minimum 40 print 80 in red.
            ssb.append(String.valueOf(detectResult.valid_size == 1 ? detectResult.sharpness : slaviResult.sharpness));
            ssb.append("\t");
            if (detectResult.sharpness < param.min_sharpness) {
                ssb.setSpan(new ForegroundColorSpan(Color.RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The rescale line is appended without resetting start and without a span, so it stays
            // uncoloured; start is reset right after it.
            ssb.append("\n");
            ssb.append("rescale_factor ")
                    .append(String.valueOf(param.rescale_factor))
                    .append(":")
                    .append(String.valueOf(detectResult.rescale_factor))
                    .append("\t");

            start = ssb.length();
            ssb.append("reflection_diff ")
                    .append(String.valueOf(param.max_reflection))
                    .append(":")
                    .append(String.valueOf(detectResult.reflection_diff))
                    .append("\t");
            // Reflection fails when it exceeds the maximum. Both branches return the same builder
            // and differ only in the colour of this last segment.
            if (detectResult.reflection_diff > param.max_reflection) {
                ssb.setSpan(new ForegroundColorSpan(Color.RED),
                        start,
                        ssb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return ssb;
            }
            ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
                    start,
                    ssb.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ssb;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Second getter pattern: all four links from mClientInit down to getDeviceConfig must be
     * non-null, otherwise a GlobInfo constant or literal default is returned. Here a configured 0
     * passes through unchanged; only some later getters treat 0 or negatives as unset.
     */
    private static int getMinBrightness() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinBrightness();
        }
        return GlobInfo.S2I_BRIGHTNESS_MIN;
    }

    private static int getMaxBrightness() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMaxBrightness();
        }
        return GlobInfo.S2I_BRIGHTNESS_MAX;
    }

    /**
     * Slavi sharpness minimum. getSlaviDetectParam uses it except when GlobInfo reports debug and
     * pro together.
     */
    public static int getMinSharpness() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinSharpness();
        }
        return GlobInfo.S2I_SHARPNESS;
    }

    /**
     * The boxed config value adds a fifth null check, and a null or absent value gives 0.8;
     * getMaxRescaleFactor falls back to 1.2. getSlaviDetectParam reads both but then overwrites
     * them with fixed values.
     */
    public static float getMinRescaleFactor() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                .getDeviceConfig().getMinRescaleFactor() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinRescaleFactor().floatValue();
        }
        return 0.8f;
    }

    public static float getMaxRescaleFactor() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                .getDeviceConfig().getMaxRescaleFactor() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMaxRescaleFactor().floatValue();
        }

        return 1.2f;
    }

    /**
     * A null minimum SNR, like a missing config, falls back to GlobInfo.S2I_MSEQSNR.
     */
    public static float getMinSNR() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig()
                        .getMinSNR() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinSNR().floatValue();
        }
        return GlobInfo.S2I_MSEQSNR;
    }

    /**
     * Two different fallbacks apply: a loaded config with a zero or negative interval gives 640,
     * while no config at all gives 600.
     */
    public static int getMinTimeInterval() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            int min = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getAutoPhotoMinTimeInterval();
            return min > 0 ? min : 640;
        }
        return 600;
    }

    /**
     * Boxed and nullable: returns null both when the config is missing and when the software
     * carries no limit, so callers must null-check before unboxing.
     */
    public static Integer getDecodeCountLimit() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getDecodeCountLimit();
        }
        return null;
    }

    /**
     * Resolves JPEG quality in two layers: the device config value replaces the default 50, then a
     * positive software value replaces that. Example: device 70 with software 85 gives 85; device
     * 70 with software null or 0 gives 70; no config gives 50. The device layer has no range
     * check, so a configured 0 can be returned.
     */
    public static int getJpegCompress() {
        int defaultJpegCompress = 50;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            defaultJpegCompress = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getJpegCompress();
        }
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                && S2iClientManager.mClientInit.getSoftware().getJpegCompress() != null
                && S2iClientManager.mClientInit.getSoftware().getJpegCompress() > 0) {
            defaultJpegCompress = S2iClientManager.mClientInit.getSoftware().getJpegCompress();
        }
        return defaultJpegCompress;
    }

    /**
     * A zero or negative configured width falls back to 640, the same as no config;
     * getS2iPicHeight mirrors this.
     */
    public static int getS2iPicWidth() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            int width = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getS2iPicWidth();
            return width > 0 ? width : 640;
        }

        return 640;
    }

    public static int getS2iPicHeight() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            int height = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getS2iPicHeight();
            return height > 0 ? height : 640;
        }

        return 640;
    }

    /**
     * The preview size is held in an Integer so a null config value can be mapped to 0. Without
     * config the result is also 0, so 0 means unset in both cases.
     */
    public static int getS2iPreviewWidth() {
        Integer width = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            width = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getPreviewSizeWidth();
        }
        return width == null ? 0 : width;
    }

    public static int getS2iPreviewHeight() {
        Integer height = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            height = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getPreviewSizeHeight();
        }
        return height == null ? 0 : height;
    }

    /**
     * Border in pixels, taken as configured even if 0 or negative; 40 only when there is no
     * config. getSlaviDetectParam may still replace it with the OpenCV border.
     */
    public static int getS2iPicBorder() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            int border = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getS2iPicBorder();
            return border;
        }
        return 40;
    }

    /**
     * Minimum black-white distance; the debug-and-pro path in getSlaviDetectParam reads a local
     * value instead.
     */
    public static int getMinDistBW() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinDistanceBlackWhite();
        }
        return GlobInfo.S2I_DIST_BW;
    }

    public static int getMinIntensitive() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinIntensitive();

        }
        return GlobInfo.S2i_M1_RANGE;
    }

    /**
     * A positive skip count from the config wins. Zero, a negative value or a missing config
     * returns the caller's defaultInterval unchanged.
     */
    public static int getInspectionInterval(int defaultInterval) {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            int skipCount = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getInspectionSkipPreviewCount();
            return skipCount > 0 ? skipCount : defaultInterval;
        }
        return defaultInterval;
    }

    /**
     * Reads only the device config's JPEG value and leaves out the software override that
     * getJpegCompress applies; 50 without config.
     */
    public static int getInspectionJpegCompress() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            int compress = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getJpegCompress();
            return compress;
        }
        return 50;
    }


    /**
     * Software detect flag; false before the config is loaded.
     */
    public static boolean getSlaviDetect() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() !=
                null) {
            return S2iClientManager.mClientInit.getSoftware().isDetect();
        }
        return false;
    }

    /**
     * Builds the native detector parameters for a crop rectangle, which must be non-null. Crop
     * size comes from rect and thresholds from the device config, or from locally tuned GlobInfo
     * values when GlobInfo reports both debug and pro. Several fields are fixed.
     */
    public static SlaviDetectParam getSlaviDetectParam(Rect rect) {
        SlaviDetectParam param = new SlaviDetectParam();
        param.crop_width = rect.width();
        param.crop_height = rect.height();
        param.image_rotate = getDetectRotation();
        // Border comes from getS2iPicBorder, replaced by the OpenCV border when an OpenCV
        // parameter set exists with a non-zero border. getOpenCvDefaultParam builds a fresh object
        // on each call, so this condition builds it twice.
        param.border_size = getS2iPicBorder();
        if (getOpenCvDefaultParam() != null && getOpenCvDefaultParam().border_size != 0) {
            param.border_size = getOpenCvDefaultParam().border_size;
        }
        // Both crop-centre coordinates are set to -1 rather than derived from rect.
        param.crop_center_x = -1;
        param.crop_center_y = -1;
        if (GlobInfo.isDebug() && GlobInfo.isPro()) {
            param.min_dist_bw = GlobInfo.getMinDistBW();
            param.min_sharpness = GlobInfo.getMinSharpness();
            param.min_mseq_intensitive = GlobInfo.getMinIntensitive();
            param.min_mseq_snr = GlobInfo.getMinSNR();
        } else {
            param.min_dist_bw = getMinDistBW();
            param.min_sharpness = getMinSharpness();
            param.min_mseq_intensitive = getMinIntensitive();
            param.min_mseq_snr = getMinSNR();
        }
        param.max_brightness = getMaxBrightness();
        param.min_brightness = getMinBrightness();
        param.max_rescale_factor = getMaxRescaleFactor();
        param.min_rescale_factor = getMinRescaleFactor();
        // The resize target is square: both sides take the picture width, and the configured
        // picture height is not used.
        param.resize_width = param.resize_height = getS2iPicWidth();
        // Histogram improvement is fixed at 0 here; isImproveHistogram is not consulted.
        param.improve_histogram = 0;
        param.detect_rotate = getDetectRotation();
        param.invert_image = isInvertImage();
        param.color_channel = getColorChannel();
        // With shape detection on, both no_detect and no_mseq become 1; otherwise they keep
        // whatever SlaviDetectParam starts them at.
        if (isDetectShape()) {
            param.no_detect = 1;
            param.no_mseq = 1;
        }
        // These four assignments run last, so the rescale range read from the config above is
        // always replaced by 0.98 to 1.32, and rescale_factor is set to 0.015.
        param.code_type = 24;
        param.max_rescale_factor = 1.32f;
        param.min_rescale_factor = 0.98f;
        param.rescale_factor = 0.015f;
        return param;
    }

    /**
     * The rotation code is accepted only in 0..3. A value outside that range, or no config, gives
     * 1.
     */
    private static int getDetectRotation() {
        int rotation = 1;
        if (S2iClientManager.mClientInit != null
                && S2iClientManager.mClientInit.getSoftware() != null) {
            rotation = S2iClientManager.mClientInit.getSoftware().getDetectRotation();
            if (rotation < 0 || rotation >= 4)
                rotation = 1;
        }
        return rotation;
    }

    /**
     * Returns an int because the native parameter field is an int flag: 1 when the software asks
     * for inversion, otherwise 0.
     */
    private static int isInvertImage() {
        if (S2iClientManager.mClientInit != null
                && S2iClientManager.mClientInit.getSoftware() != null) {
            if (S2iClientManager.mClientInit.getSoftware().isInvertImage())
                return 1;
        }
        return 0;
    }

    /**
     * Channel code from the software, 0 without config; getSlaviDetectParam copies it into
     * color_channel.
     */
    public static int getColorChannel() {
        if (S2iClientManager.mClientInit != null
                && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getColorChannel();
        }
        return 0;
    }

    /**
     * Software histogram flag; false without config.
     */
    public static boolean isImproveHistogram() {
        if (S2iClientManager.mClientInit != null
                && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isImproveHistogram();
        }
        return false;
    }

    /**
     * Read from the Device object itself, not its DeviceConfig, so only three links need to be
     * present.
     */
    public static boolean isInvertImageFormat() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice().isInvertImageFormat();
        }
        return false;
    }

    /**
     * True when any of three sources says so: the unique device, the software, or the
     * GlobInfo.isInspection switch. The static switch alone enables inspection, even without
     * config.
     */
    public static boolean isInspection() {
        return isInspectionDevice() || isInspectionSoftware() || GlobInfo.isInspection;
    }

    /**
     * Checks that getDevice() is non-null, yet reads the flag from the unique-device wrapper
     * rather than from the device.
     */
    private static boolean isInspectionDevice() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().isInspection();
        }
        return false;
    }

    private static boolean isInspectionSoftware() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isInspection();
        }
        return false;
    }

    /**
     * Device config's take-picture flag; false without config.
     */
    public static boolean isTakePic() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().isTakePic();
        }
        return false;
    }

    /**
     * Returns ten times the configured focus length. Values outside 0..10 and a missing config
     * fall back to 1, so the result lies between 0 and 100. Example: 2.5 gives 25.0, 12 gives 10.0
     * and no config gives 10.0.
     */
    public static float getMaxFocusLength() {
        float result = 1.0f;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getFocusLength() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().getFocusLength().floatValue() >= 0) {
            float focusLength = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getFocusLength().floatValue();
            result = focusLength < 0 || focusLength > 10 ? 1.0f : focusLength;
        }
        return result * 10.0f;
    }

    /**
     * Maximum reflection for the OpenCV pass. getOpenCvDefaultParam reads the same config field
     * directly and adds getReflectionAdjustment.
     */
    public static int getOpenCvReflection() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getOpencvMaxReflection();
        }
        return GlobInfo.S2I_OPENCV_REFLECTION_MAX;
    }

    /**
     * getReflectionDiff and getReflectDiff read the same config field but fall back to 50 here and
     * 10 there. Which one a caller uses matters only before the config is loaded.
     */
    public static int getReflectionDiff() {
        int diff = 50;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getReflectDiff();
        }
        return diff;
    }

    /**
     * Signed offset added to the configured maximum reflection in getOpenCvDefaultParam; 0 without
     * config.
     */
    public static int getReflectionAdjustment() {
        int reflectAdjust = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getReflectionAdjustment();
        }
        return reflectAdjust;
    }


    /**
     * OpenCV sharpness minimum from the device config, or the GlobInfo constant without one.
     */
    public static int getOpenCvMinSharpness() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getOpencvMinSharpness();
        }
        return GlobInfo.S2I_OPENCV_SHARPNESS;
    }

    /**
     * Only a positive configured value is returned. Null, zero, negative or a missing config all
     * give 0, which stands for unset.
     */
    public static int getOpencvMicroTypeSharpness() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().getOpencvMicrotypeSharpness() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().getOpencvMicrotypeSharpness().intValue() > 0) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getOpencvMicrotypeSharpness().intValue();
        }
        return 0;
    }

    /**
     * Unlike the other getters, this reads the response saved as 'firstJson' in GlobInfo and
     * parses it with Gson on every call, instead of using mClientInit. An empty stored string
     * makes Gson return null, so the default 50 applies; a configured margin replaces it even when
     * it is 0. A stored string that is not valid JSON makes Gson throw, and the exception reaches
     * the caller.
     */
    public static int getPositionErrorMargin() {

        int positionErrorMargin = 50;
        String result = GlobInfo.getConfigValue("firstJson", "");

        ClientinitResponseModel clientinitResponseModel = new Gson().fromJson(result,
                ClientinitResponseModel.class);

        if (clientinitResponseModel != null && clientinitResponseModel
                .getUniqueDevice() != null &&
                clientinitResponseModel.getUniqueDevice().getDevice() != null &&
                clientinitResponseModel.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            positionErrorMargin = clientinitResponseModel.getUniqueDevice().getDevice()
                    .getDeviceConfig().getPositionErrorMargin();
        }
        return positionErrorMargin;
    }

    /**
     * Same field as getReflectionDiff, but with 10 as the fallback.
     */
    public static int getReflectDiff() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getReflectDiff();
        }
        return 10;
    }

    /**
     * Parallel-decoding flag from the software; false without config.
     */
    public static boolean isParallelDecoding() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isParallelDecoding();
        }
        return false;
    }

    /**
     * Square-ratio bounds copied into the OpenCV parameters, 0.85 here and 1.25 for the maximum
     * when there is no config.
     */
    public static float getMinSquareRatio() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getMinSquareRatio();
        }
        return .85f;
    }

    public static float getMaxSquareRatio() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getMaxSquareRatio();
        }
        return 1.25f;
    }

    /**
     * Defaults to true; getOpenCvDefaultParam stores it as 1 or 0 in is_allow_90_upload.
     */
    public static boolean isLowPercentUploadEnable() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isLowPercentUploadEnable();
        }
        return true;
    }

    /**
     * Rotation flag copied into the OpenCV parameters as 1 or 0.
     */
    public static boolean isDetectRotate() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isDetectRotate();
        }
        return false;
    }

    /**
     * Shape detection switches between detectors. getOpenCvDefaultParam sets no_opencv to 0 when
     * it is on, getSlaviDetectParam turns Slavi detection off, and getFocusBoxWidth uses the
     * OpenCV frame width.
     */
    public static boolean isDetectShape() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isDetectShape();
        }
        return false;
    }

    /**
     * Image format code from the software; 0 without config.
     */
    public static int getImageFormat() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getImageFormat();
        }
        return 0;
    }

    /**
     * Image colour code, copied into image_color of the OpenCV parameters; 0 without config.
     */
    public static int getImageColor() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getImageColor();
        }
        return 0;
    }

    /**
     * Vertical offset from the software; 0 without config.
     */
    public static int getOffsetY() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getOffsetY();
        }
        return 0;
    }

    /**
     * getOpenCvDefaultParam turns this into detect_mseq as 1 or 0.
     */
    public static boolean getOpencvDetectMseq() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isOpencvDetectMseq();
        }
        return false;
    }

    /**
     * Classifies the configured shooting modes by searching for one named exactly 'OTG'; the
     * comparison is case-sensitive. A single OTG entry gives ONLY_OTG_MODE, OTG among three
     * entries gives HAS_OTG_MODE, and no OTG entry gives NO_OTG_MODE. A null or empty list, or a
     * missing config, also gives NO_OTG_MODE.
     */
    public static otgMode getOtgMode() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null
                && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() != 0) {
            boolean isHasOtgMode = false;
            List<SoftwareShootingMode> softwareShootingMode= S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode();
            for (SoftwareShootingMode s: softwareShootingMode){
                // Any exception while reading an entry, such as a null entry or a null shooting
                // mode, ends the scan with NO_OTG_MODE, even if an OTG entry comes later in the
                // list.
                try {
                    if(s.getShootingMode().getName().equals("OTG")){
                        isHasOtgMode=true;
                        break;
                    }
                }catch (Exception e){
                    return otgMode.NO_OTG_MODE;
                }
            }
            // ONLY requires exactly one entry, and that entry must be OTG; two OTG entries give
            // HAS_OTG_MODE.
            if (softwareShootingMode.size()==1&&isHasOtgMode){
                return otgMode.ONLY_OTG_MODE;
            }else if(isHasOtgMode){
                return otgMode.HAS_OTG_MODE;
            }
            return otgMode.NO_OTG_MODE;
        }
        return otgMode.NO_OTG_MODE;
    }

    /**
     * Defaults to true, so GPS counts as required until the config says otherwise.
     */
    public static boolean getForceGPSStatus() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isGps();
        }
        return true;
    }

    /**
     * Inverts the stored STR_GPS_STAUTUS flag: with nothing stored it reads false, so the result
     * is true.
     */
    public static boolean getNativeGpsStatus() {
        return !GlobInfo.getConfigValue(GlobInfo.STR_GPS_STAUTUS, false);
    }

    /**
     * Returns 1 or 0 rather than a boolean because getOpenCvDefaultParam assigns it straight into
     * the int detect_block field.
     */
    public static int isDetectBlock() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isDetectBlock() ? 1 : 0;
        }
        return 0;
    }

    /**
     * Double-pixel flag, turned into 1 or 0 for double_pixel in the OpenCV parameters.
     */
    public static boolean isDoublePixel() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isDoublePixel();
        }
        return false;
    }


    /**
     * Computes a lowercase hex SHA-1 of the first certificate in the app's signing history, two
     * digits per byte, with no separators. A digest starting with bytes 0x0A, 0xFF gives
     * '0aff...'. signingInfo and GET_SIGNING_CERTIFICATES exist from API level 28. The finally
     * block returns sha1 on every path, so any failure or an empty history yields 'unknown'
     * instead of an exception.
     */
    public static String getSHA1(Context context) {
        String sha1 = "unknown";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            byte[] cert = null;
            if (packageInfo.signingInfo.getSigningCertificateHistory() != null &&
                    packageInfo.signingInfo.getSigningCertificateHistory().length > 0) {
                cert = packageInfo.signingInfo.getSigningCertificateHistory()[0].toByteArray();
                // A fresh MessageDigest is created per call, so no digest state carries over
                // between calls.
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(cert);
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < publicKey.length; i++) {
                    // Masking with 0xFF turns negative bytes into 0..255 before hex conversion,
                    // and the zero pad keeps single-digit values two characters wide.
                    String appendString = Integer.toHexString(0xFF & publicKey[i]);
                    if (appendString.length() == 1) hexString.append("0");
                    hexString.append(appendString);
                }
                sha1 = hexString.toString();
            }
            RLog.e("sha1", sha1);
            return sha1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            RLog.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            RLog.e("exception", e.toString());
        } finally {
            return sha1;
        }
    }

    /**
     * Prefixes the hash with 'debug:' or 'release:' according to the application's FLAG_DEBUGGABLE
     * bit, e.g. 'release:0aff...'. ThisApplication must already be set.
     */
    public static String getSHA1WithState() {
        boolean isDebuggable = (S2iClientManager.ThisApplication.getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return (isDebuggable ? "debug:" : "release:") + getSHA1(S2iClientManager.ThisApplication);
    }

    /**
     * Logs one digest per certificate in the signing history, using the caller's algorithm name,
     * and returns nothing. Each digest is written as colon-separated two-digit hex pairs such as
     * '0a:ff:...'. Failures, including an unknown algorithm name or a null history, are caught and
     * only logged.
     */
    public static void get(Context context, String alg) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = null;
            signatures = packageInfo.signingInfo.getSigningCertificateHistory();
            for (Signature s : signatures) {
                MessageDigest md = MessageDigest.getInstance(alg);
                md.update(s.toByteArray());
                byte[] digest = md.digest();
                StringBuilder toRet = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    if (i != 0) toRet.append(":");
                    int b = digest[i] & 0xff;
                    String hex = Integer.toHexString(b);
                    if (hex.length() == 1) toRet.append("0");
                    toRet.append(hex);
                }
                RLog.e(TAG, alg + " " + toRet.toString());
            }
        } catch (NoSuchAlgorithmException e) {
            RLog.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            RLog.e("exception", e.toString());
        }
    }

    /**
     * Logs each certificate's digest as Base64 with Base64.DEFAULT, which ends the text with a
     * line break. A missing package leaves packageInfo null and skips the loop; other failures are
     * caught and logged.
     */
    public static void getKeyHash(Context context, String alg) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            try {
                for (Signature s : packageInfo.signingInfo.getSigningCertificateHistory()) {
                    MessageDigest md = MessageDigest.getInstance(alg);
                    md.update(s.toByteArray());
                    RLog.e("KeyHash  -->>>>>>>>>>>>", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
                }
            } catch (NoSuchAlgorithmException e) {
                RLog.e("no such an algorithm", e.toString());
            } catch (Exception e) {
                RLog.e("exception", e.toString());
            }
        }
    }

    /**
     * Reads the device config's thumbnail image width field as the exposure value; zero, null or a
     * missing config leave it at 0. The value is then clamped to the caller's bounds. Example with
     * min -12 and max 12: config 20 gives 12, config 5 gives 5 and no config gives 0; with min 2
     * and no config the result is 2.
     */
    public static int getExposureCompensationValue(int maxExposure, int minExposure) {
        int value = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            Integer thumbNailIng = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getThumbnailImageWidth();
            if (thumbNailIng != null && thumbNailIng != 0) {
                value = thumbNailIng;
            }
        }
        // The lower bound is checked first. With min 5 and max 3, value 0 returns 5 while value 4
        // returns 3.
        if (value < minExposure) {
            value = minExposure;
        } else {
            value = Math.min(value, maxExposure);
        }
        return value;
    }

    /**
     * Device state code, read from the Device rather than its config; 0 without config.
     */
    public static int getDeviceState() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceState();
        }
        return 0;
    }

    /**
     * Returns a new empty Device when the response or the unique device is missing. It returns
     * null when the unique device holds a null device, so callers can still receive null.
     */
    public static Device getDevice() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice();
        }
        return new Device();
    }

    /**
     * Splits the software's device-names string on ';' into a new mutable list. 'A;B' gives [A, B]
     * and 'A;;B' gives [A, '', B]. A trailing ';' adds no entry because String.split drops
     * trailing empty pieces. No config or an empty string gives an empty list.
     */
    public static List<String> getDeviceNames() {
        List<String> deviceNames = new ArrayList<>();
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                && !TextUtils.isEmpty(S2iClientManager.mClientInit.getSoftware().getDeviceNames())) {
            Collections.addAll(deviceNames, S2iClientManager.mClientInit.getSoftware().getDeviceNames().split(";"));
        }
        return deviceNames;
    }

    /**
     * Logs every supported size, then sets the picture size on the passed parameters. A configured
     * non-zero photo width is applied together with the configured height, even if that height is
     * 0. The change takes effect on the camera only after the caller passes these parameters back
     * to it.
     */
    public static void getDevicePicSize(Camera.Parameters parameters) {
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        for (Camera.Size size : supportedPictureSizes) {
            RLog.i("NET1", "getSupportedPictureSizes =" + size.width + " - " + size.height);
        }
        int width = 0;
        int height = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            width = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getPhotoSizeWidth();
            height = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getPhotoSizeHeight();
        }
        if (width != 0) {
            parameters.setPictureSize(width, height);
        } else {
            // 未配置时取列表首尾中宽度较大的尺寸
            Camera.Size first = supportedPictureSizes.get(0);
            // Only the two ends of the list are compared, and a one-entry list compares that entry
            // with itself. The supported list must be non-empty for get(0) to succeed.
            Camera.Size last = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
            if (last.width > first.width) {
                parameters.setPictureSize(last.width, last.height);
            } else {
                parameters.setPictureSize(first.width, first.height);
            }
        }
        // Logs the size the parameters now hold, read back after the setPictureSize call above.
        RLog.i("NET1", "Param.getPictureSize()=" + parameters.getPictureSize().width + " - "
                + parameters.getPictureSize().height);
    }

    private static boolean isNeedScanTip() {
        return false;
    }

    public static boolean isShowLevelBar() {
        isNeedScanTip();
        return false;
    }

    /**
     * Formats every detector result field into one log string, all on a single line after the
     * header; result must be non-null.
     */
    public static String showSlaviDetectResult(SlaviDetectResult result) {
        return "Slavi detect result" +
                "\nmseq_x1: " + result.mseq_x1 +
                " mseq_x2: " + result.mseq_x2 +
                " mseq_x1_intensitive: " + result.mseq_x1_intensitive +
                " mseq_x2_intensitive: " + result.mseq_x2_intensitive +
                " mseq_x1_snr: " + result.mseq_x1_snr +
                " mseq_x2_snr: " + result.mseq_x2_snr +
                " dist_bw: " + result.dist_bw +
                " sharpness: " + result.sharpness +
                " brightness: " + result.brightness +
                " detect_rotate: " + result.detect_rotate +
                " rescale_factor: " + result.rescale_factor +
                " rescale_factor_first: " + result.rescale_factor_first +
                " detectState: " + result.detectState +
                " max_mean_index: " + result.max_mean_index +
                " max_mean_index_first: " + result.max_mean_index_first +
                " major_version: " + result.major_version +
                " minor_version: " + result.minor_version +
                " revision_number: " + result.revision_number +
                " detected_color_channel: " + result.detected_color_channel +
                " x1: " + result.x1 +
                " x2: " + result.x2 +
                " y1: " + result.y1 +
                " y2: " + result.y2 +
                " detected_dpi: " + result.detected_dpi +
                " symbol_size: " + result.symbol_size +
                " reflection: " + result.reflection;
    }

    /**
     * Role codes 0, 8 and 9 are refused and every other stored code is allowed. With no role
     * stored, the default 0 refuses.
     */
    public static boolean canUserDebug() {
        int configValue = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
        if (configValue == 0 || configValue == 9 || configValue == 8) {
            return false;
        }
        return true;
    }

    /**
     * Shooting-mode check for id 6, with rules shared by getQrViewStates and getS2iQrViewStates. A
     * configured non-empty list returns whether any entry has that id, and an empty list returns
     * true. A null list, software section or response skips the block and also returns true. An
     * exception while reading entries, e.g. an entry with a null shooting mode, returns false.
     */
    public static boolean getHiddenQrViewStates() {
        boolean hasFound = false;

        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        // The loop continues after a match, and hasFound only ever changes from
                        // false to true, so duplicate entries change nothing.
                        if (s != null && s.getShootingMode().getId() == 6) {
                            hasFound = true;
                        }
                    }
                }

                // 当后台配置文件为空时。默认全支持
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() == 0) {
                    return true;
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same rules as getHiddenQrViewStates with id 3; with no config it is true, which counts
     * toward getFocusModuleCount.
     */
    public static boolean getQrViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 3) {
                            hasFound = true;
                        }
                    }
                }

                // 当后台配置文件为空时。默认全支持
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() == 0) {
                    return true;
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Same rules with id 7; gotoHelp tests this third when choosing help code '2'.
     */
    public static boolean getS2iQrViewStates() {
        boolean hasFound = false;

        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 7) {
                            hasFound = true;
                        }
                    }
                }
                // 当后台配置文件为空时。默认全支持
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() == 0) {
                    return true;
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Add-border flag from the software; false without config.
     */
    public static boolean isAddBorder() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isAddBorder();
        }
        return false;
    }

    /**
     * Compares the stored scan mode with the custom mode name; an unset key reads as '' and
     * returns false.
     */
    private static boolean getCustomViewStates() {
        return TextUtils.equals(GlobInfo.getConfigValue(S2I_SCAN_CODE_KEY, ""),
                BaseScanMode.ScanModel.ENUM_SCAN_STATE_CUSTOM.toString());
    }

    /**
     * Check for id 5. hasFound starts true for the no-config path but is reset to false as soon as
     * a non-empty list is scanned, so only a listed id 5 enables it. An empty list, a null list or
     * no config gives true; an exception gives false.
     */
    private static boolean getDocViewStates() {
        /**
         * 默认支持
         */
        boolean hasFound = true;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    hasFound = false;
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 5) {
                            hasFound = true;
                        }
                    }
                }
                // 当后台配置文件为空时。默认全支持
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() == 0) {
                    return true;
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Check for id 1, with the opposite defaults to the QR checks: an empty list, a null list and
     * no config all give false, since hasFound is still false at the final return.
     */
    public static boolean getMacroViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 1) {
                            hasFound = true;
                        }
                    }
                }

                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() == 0) {
                    return false;
                }
                return hasFound;

            }
        } catch (Exception e) {
            return false;
        }
        return hasFound;
    }

    /**
     * Check for id 2, with the same false defaults as getMacroViewStates. gotoHelp tests this
     * first, mapping it to help code '4'.
     */
    public static boolean getLupeViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 2) {
                            hasFound = true;
                        }
                    }
                }

                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() == 0) {
                    return false;
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }



    /**
     * Check for id 9 with no special empty-list case: an empty list leaves hasFound false, so an
     * empty list, a null list or a missing config all give false. gotoHelp maps it to code '3'.
     */
    public static boolean getSealViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 9) {
                            hasFound = true;
                        }
                    }
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Check for id 21. The five checks from here on, for ids 21, 22, 23, 24 and 20, follow
     * getSealViewStates: false unless the id is listed, and false on an exception.
     */
    public static boolean getLupeMiniViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 21) {
                            hasFound = true;
                        }
                    }
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean getLupeSmartViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 22) {
                            hasFound = true;
                        }
                    }
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean getLupeMicroViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 23) {
                            hasFound = true;
                        }
                    }
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean getLupeMicroSixViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 24) {
                            hasFound = true;
                        }
                    }
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    public static boolean getLupePlusViewStates() {
        boolean hasFound = false;
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null
                    && S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode() != null) {
                if (S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode().size() > 0) {
                    for (SoftwareShootingMode s : S2iClientManager.mClientInit.getSoftware().getSoftwareShootingMode()) {
                        if (s != null && s.getShootingMode().getId() == 20) {
                            hasFound = true;
                        }
                    }
                }
                return hasFound;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Zoom for the id 20 mode, clamped to 1..100; a missing or null value reads as 0 and so
     * becomes 1. Examples: 0 gives 1, 37 stays 37 and 250 gives 100. The five zoom getters that
     * follow apply the same clamp to their own config fields.
     */
    public static int getLupePlusZoom() {
        int zoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getLupePlusZoom() != null) {
            zoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getLupePlusZoom();
        }
        if (zoom < 1) {
            return 1;
        }
        return Math.min(zoom, 100);
    }

    public static int getLupeMiniZoom() {
        int zoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getLupeMiniZoom() != null) {
            zoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getLupeMiniZoom();
        }
        if (zoom < 1) {
            return 1;
        }
        return Math.min(zoom, 100);
    }

    public static int getLupeMicroZoom() {
        int zoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getLupeMicroZoom() != null) {
            zoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getLupeMicroZoom();
        }
        if (zoom < 1) {
            return 1;
        }
        return Math.min(zoom, 100);
    }

    public static int getLupeMicroSixZoom() {
        int zoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getLupeMicroSixZoom() != null) {
            zoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getLupeMicroSixZoom();
        }
        if (zoom < 1) {
            return 1;
        }
        return Math.min(zoom, 100);
    }

    public static int getLupeSmartMaxZoom() {
        int zoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getLupeSmartMaxZoom() != null) {
            zoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getLupeSmartMaxZoom();
        }
        if (zoom < 1) {
            return 1;
        }
        return Math.min(zoom, 100);
    }

    public static int getLupeSmartMinZoom() {
        int zoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getLupeSmartMinZoom() != null) {
            zoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getLupeSmartMinZoom();
        }
        if (zoom < 1) {
            return 1;
        }
        return Math.min(zoom, 100);
    }

    /**
     * True only for stored role codes 2, 4 and 6, so the default 0 gives false. Codes 4 and 6 also
     * skip the exposure check in isCheckExposureValue.
     */
    public static boolean isValidUser() {
        int configValue = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
        if (configValue == 4 || configValue == 6 || configValue == 2) {
            return true;
        }
        return false;
    }

    public static boolean isCheckQRCode() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isCheckQrcode();
        }
        return false;
    }

    // 视图模块总和
    public static int getFocusModuleCount() {
        // Counts enabled shooting modes by calling each of the twelve mode checks once, and every
        // check re-reads the config. With no config or an empty mode list, the checks for ids 3,
        // 5, 6 and 7 default to true, giving a count of 4, so gotoHelp opens the help list. The
        // count reaches zero only with a non-empty list that holds none of the twelve ids, or when
        // those four checks hit an exception.
        int moduleCount = 0;
        if (getMacroViewStates())
            moduleCount += 1;
        if (getLupeViewStates())
            moduleCount += 1;
        if (getQrViewStates())
            moduleCount += 1;
        if (getHiddenQrViewStates())
            moduleCount += 1;
        if (getS2iQrViewStates())
            moduleCount += 1;
        if (getDocViewStates())
            moduleCount += 1;
        if (getSealViewStates())
            moduleCount += 1;
        if (getLupePlusViewStates())
            moduleCount += 1;
        if (getLupeMiniViewStates())
            moduleCount += 1;
        if (getLupeSmartViewStates())
            moduleCount += 1;
        if (getLupeMicroViewStates())
            moduleCount += 1;
        if (getLupeMicroSixViewStates())
            moduleCount += 1;


        if (moduleCount == 0) {
            // The toast is a side effect of counting, so every caller, gotoHelp included, shows it
            // when the count is zero.
            ToastUtil.showToast("至少选择一种模式");
        }

        RLog.i("LJLROOTVIEW", "getFocusModuleCount" + moduleCount);
        return moduleCount;
    }

    /**
     * Forced-tip flag from the software; false without config.
     */
    public static boolean isForceTip() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isForceTip();
        }
        return false;
    }

    /**
     * When the stored DPI setting equals '1200' and the software URL is non-empty, '/a' is
     * appended; the stored setting defaults to getDpi() as text. Otherwise the URL is returned as
     * stored, possibly null. Example: DPI '1200' and a URL ending in '/support' give one ending in
     * '/support/a'. The result is null when the config is missing.
     */
    public static String getSupportDeviceUrl() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            if ("1200".equals(GlobInfo.getConfigValue(GlobInfo.DPI,String.valueOf(getDpi())))){
                if (!TextUtils.isEmpty(S2iClientManager.mClientInit.getSoftware().getSupportDeviceUrl())){
                    return S2iClientManager.mClientInit.getSoftware().getSupportDeviceUrl()+"/a";
                }
            }
            return S2iClientManager.mClientInit.getSoftware().getSupportDeviceUrl();
        } else {
            return null;
        }
    }

    /**
     * Reads the software's continue-decoding flag; false without config.
     */
    public static boolean isUVCModeAutoDecode() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isContinueDecoding();
        }
        return false;
    }

    /**
     * Ignore-error flag from the software; false without config.
     */
    public static boolean isIgnoreErrorResult() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isIgnoreErrorResult();
        }
        return false;
    }

    /**
     * Resolves the dpi in two steps. A configured dpi that is neither null nor zero replaces 2000.
     * Then either GlobInfo switch, NANOGRID_QR_MODE or IS_CHANGE_DPI, forces 1200 regardless of
     * the config. Example: config 800 with no switch gives 800, and config 800 with IS_CHANGE_DPI
     * gives 1200.
     */
    public static int getDpi() {
        int dpi = 2000;

        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware()
                != null && S2iClientManager.mClientInit.getSoftware().getNanogridDpi() != null) {
            if (S2iClientManager.mClientInit.getSoftware().getNanogridDpi().getDpi() != null &&
                    S2iClientManager.mClientInit.getSoftware().getNanogridDpi().getDpi() != 0) {
                dpi = S2iClientManager.mClientInit.getSoftware().getNanogridDpi().getDpi();
            }
        }
        if (GlobInfo.NANOGRID_QR_MODE) {
            dpi = 1200;
        }
        if (GlobInfo.IS_CHANGE_DPI)
            dpi = 1200;
        return dpi;
    }

    /**
     * Builds a fresh OpenCV parameter set from the device config on every call, or returns null
     * when any link to the device config is missing. getSlaviDetectParam and getFocusBoxWidth
     * null-check the result; getOpenCvConfigZoom relies on its own guard. When GlobInfo.isDebug()
     * and isPro() are both true, sharpness and reflection come from local settings and the
     * reflection adjustment is not added.
     */
    public static OpenCVDetectParam getOpenCvDefaultParam() {
        if (S2iClientManager.mClientInit == null || S2iClientManager.mClientInit.getUniqueDevice() == null ||
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() == null ||
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() == null) {
            return null;
        }

        DeviceConfig mDeviceConfig = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig();
        OpenCVDetectParam param = new OpenCVDetectParam();
        if (GlobInfo.isDebug() && GlobInfo.isPro()) {
            param.min_sharpness = GlobInfo.getLocalOpenCvSharpness();
            param.max_reflection = GlobInfo.getLocalOpenCvReflectionMax();
        } else {
            param.min_sharpness = mDeviceConfig.getOpencvMinSharpness();
            param.max_reflection = mDeviceConfig.getOpencvMaxReflection() + Constants.getReflectionAdjustment();
        }

        param.min_size_ratio = mDeviceConfig.getOpencvMinSizeRatio();
        param.max_size_ratio = mDeviceConfig.getOpencvMaxSizeRatio();
        param.auto_zoom = mDeviceConfig.getOpencvAutoZoom();
        param.border_size = mDeviceConfig.getOpencvBorderSize();
        param.resize_width = getS2iPicWidth();
        param.resize_height = getS2iPicWidth();
        param.min_brightness = mDeviceConfig.getOpencvMinBrightness();
        param.max_brightness = mDeviceConfig.getOpencvMaxBrightness();
        // A positive width in dp is converted to pixels with the display density: 200 dp at
        // density 2.75 gives 550. Otherwise the pixel width is used as configured, or 500 when it
        // is 0.
        if (mDeviceConfig.getOpencvFrameWidthInDp() != null && mDeviceConfig.getOpencvFrameWidthInDp() > 0) {
            float density = S2iClientManager.ThisApplication.getResources().getDisplayMetrics().density;
            param.frame_width = Math.round(mDeviceConfig.getOpencvFrameWidthInDp() * density);
        } else
            param.frame_width = mDeviceConfig.getOpencvFrameWidth() == 0 ? 500 : mDeviceConfig.getOpencvFrameWidth();
        param.is_auto_zoomed = 0;
        param.rescale_factor = mDeviceConfig.getOpencvRescaleFactor();
        // no_opencv is the inverse of the shape-detection switch: 0 when shape detection is on, 1
        // when it is off.
        param.no_opencv = isDetectShape() ? 0 : 1;
        param.detect_mseq = getOpencvDetectMseq() ? 1 : 0;
        param.qrcode_with_selvara = 0;
        // current_dpi depends on the stored scan mode. The custom mode uses GlobInfo.maskDpi, and
        // the seal and S2I QR modes use 1200. Any other mode parses the stored DPI text, or
        // getDpi() when that text is empty; stored '800' gives 800. Text that is not a number
        // makes Integer.parseInt throw NumberFormatException to the caller.
        if (TextUtils.equals(GlobInfo.getConfigValue(S2I_SCAN_CODE_KEY, ""),
                BaseScanMode.ScanModel.ENUM_SCAN_STATE_CUSTOM.toString())) {
            param.current_dpi = GlobInfo.maskDpi;
        } else if (TextUtils.equals(GlobInfo.getConfigValue(S2I_SCAN_CODE_KEY, ""),
                BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE.toString())
            || TextUtils.equals(GlobInfo.getConfigValue(S2I_SCAN_CODE_KEY, ""),
                BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_QRCODE.toString())) {
            param.current_dpi = 1200;
        } else {
            String dpiConfig = GlobInfo.getConfigValue(GlobInfo.DPI, String.valueOf(Constants.getDpi()));
            param.current_dpi = Integer.parseInt(TextUtils.isEmpty(dpiConfig) ? String.valueOf(Constants.getDpi()) : dpiConfig);
        }
        // Only exactly 2000 dpi keeps the full sharpness ratio of 1.0; every other dpi, higher
        // ones included, gets 0.8.
        param.reduce_sharpness_ratio = param.current_dpi == 2000 ? 1.0f : 0.8f;
        // The grid counts and the remaining flags below are fixed values, not read from the
        // config.
        param.partition_width_num = 12;
        param.partition_height_num = 10;
        param.double_pixel = Constants.isDoublePixel() ? 1 : 0;

        param.validate_size_ratio = GlobInfo.isValidateSizeRatio ? 1 : 0;
        param.min_square_ratio = Constants.getMinSquareRatio();
        param.max_square_ratio = Constants.getMaxSquareRatio();
        param.is_allow_90_upload = Constants.isLowPercentUploadEnable() ? 1 : 0;
        param.detect_rotate = Constants.isDetectRotate() ? 1 : 0;
        param.detect_block = Constants.isDetectBlock();
        param.image_color = Constants.getImageColor();
        param.is_calculate_sharpness = 0;
        param.camera_zoom_state = 1;
        param.is_find_small_selvara = 0;
        return param;
    }

    /**
     * Camera zoom factor for the OpenCV pass, 0 without a device config. In seal mode a positive
     * microtype zoom is returned directly, without the dpi step. Otherwise a configured zoom of 1
     * or less becomes 4.5, and for any current dpi other than 2000, OpenCVUtils.getZoomByDpi
     * recomputes it from that dpi. Config 3.0 at 2000 dpi gives 3.0, and config 0 gives 4.5 before
     * any dpi step.
     */
    public static float getOpenCvConfigZoom() {
        if (S2iClientManager.mClientInit == null || S2iClientManager.mClientInit.getUniqueDevice() == null ||
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() == null ||
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() == null) {

            return 0f;
        }
        DeviceConfig mDeviceConfig = S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig();
        if (TextUtils.equals(GlobInfo.getConfigValue(S2I_SCAN_CODE_KEY, ""),
                BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE.toString())
            &&mDeviceConfig.getOpencvMicrotypeZoom() != null
            && mDeviceConfig.getOpencvMicrotypeZoom().floatValue() > 0.0f) {
            return mDeviceConfig.getOpencvMicrotypeZoom().floatValue();
        }

        float zoom = mDeviceConfig.getOpencvZoom() <= 1 ? 4.5f : mDeviceConfig.getOpencvZoom();

        // The guard at the top has already confirmed the device config, so getOpenCvDefaultParam
        // returns an object here unless mClientInit is replaced in between; it is rebuilt for each
        // of the two calls.
        if (getOpenCvDefaultParam().current_dpi != 2000) {
            zoom = new OpenCVUtils().getZoomByDpi(getOpenCvDefaultParam().current_dpi, zoom);

        }
        return zoom;
    }

    /**
     * Computes the start-up zoom as a percentage of the camera's maximum. While GlobInfo.MAX_ZOOM
     * is still 0, it returns the dpi scaled against 2000, so 2000 gives 100 and 1200 gives 60, and
     * skips every later step. Otherwise the OpenCV config zoom times 100 is divided by MAX_ZOOM,
     * with 450 used when there is no OpenCV parameter set; 4.5 with MAX_ZOOM 90 gives 450 / 90 =
     * 5. cameraViewCallback must be non-null on this path.
     */
    public static int getOpenCvDefaultZoom(CameraViewCallback cameraViewCallback) {
        if (GlobInfo.MAX_ZOOM == 0)
            return getDpi() * 100 / 2000;

        int zoom = 450;
        if (getOpenCvDefaultParam() != null) {
            zoom = (int) (getOpenCvConfigZoom() * 100);
        }
        int result = Math.round(zoom * 1.0f / GlobInfo.MAX_ZOOM);
        // With a non-empty zoom-ratio list, the estimate is replaced by the list-based value
        // computed below. A null list keeps the simple ratio, while an empty list returns it at
        // once, skipping the custom override and the final clamp.
        if (cameraViewCallback.getZoomRatios() != null) {
            if (cameraViewCallback.getZoomRatios().size() == 0){
                return result;
            }
            // A config zoom of 0 or 100 is replaced by the device default zoom. That zoom is
            // looked up in the zoom-ratio list and scaled by the ratio of the OpenCV frame width to
            // the Slavi frame width. A Slavi width of 0 counts as 400.
            if (zoom == 0 || zoom == 100) {
                // The device default zoom percentage is scaled to an index below MAX_ZOOM, capped
                // at MAX_ZOOM, rounded, and used to pick an entry from the ratio list.
                float deviceZoom = getDeviceDefaultZoom() * GlobInfo.MAX_ZOOM / 100;
                deviceZoom = deviceZoom > GlobInfo.MAX_ZOOM ? GlobInfo.MAX_ZOOM : deviceZoom;
                int deviceZoomRatio = (Integer) cameraViewCallback.getZoomRatios().get(Math.round(deviceZoom));

                int frameWidth = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().getSlaviFrameWidth() == 0 ? 400 : S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().getSlaviFrameWidth();
                zoom = Math.round(deviceZoomRatio * (getOpenCvDefaultParam().frame_width * 1.0f / frameWidth));
            }
            // NumberUtil.closestNumber matches the zoom against the ratio list, one is added to
            // its result, and that value is expressed as a percentage of MAX_ZOOM.
            zoom = NumberUtil.closestNumber((Integer[]) cameraViewCallback.getZoomRatios().toArray(new Integer[0]), zoom) + 1;
            result = Math.round(zoom * 100 / GlobInfo.MAX_ZOOM);
        }

        // A stored non-zero custom zoom ratio overrides the computed value. If the device config
        // id is not 1, this happens only after GlobInfo records that the optimize step ran; with
        // no device config or id 1 it always happens. getDeviceDefaultZoom uses the same rule but
        // also accepts GlobInfo.isDebug().
        if (getDeviceConfigInfo() != null && getDeviceConfigInfo().getId() != 1){
            if (GlobInfo.getConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false)) {
                int zoomRatio = GlobInfo.getConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                if (zoomRatio != 0)
                    result = zoomRatio;
            }
        }else{
            int zoomRatio = GlobInfo.getConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
            if (zoomRatio != 0)
                result = zoomRatio;
        }

        // Final guard: zero, negative or above-100 results become 100, so a stored custom ratio of
        // 150 yields 100.
        if (result <= 0 || result > 100)
            result = 100;
        return result;
    }

    /**
     * Maps a zoom percentage to a camera zoom index: MAX_ZOOM 60 and zoom 50 give 30.0. When a
     * ratio list exists, the entry at that rounded index is returned instead.
     */
    private static float getZoomRatio(float zoom, CameraViewCallback cameraViewCallback) {
        float ratio = GlobInfo.MAX_ZOOM * 1.0f * zoom / 100.0f;
        if (cameraViewCallback.getZoomRatios() != null && cameraViewCallback.getZoomRatios().size() > 0) {
            return ((Integer) cameraViewCallback.getZoomRatios().get(Math.round(ratio))).intValue();
        }
        return ratio;
    }

    /**
     * Default zoom from the device config's Slavi zoom field, 0 without config, with the
     * custom-ratio override described in getOpenCvDefaultZoom. When the result is still 0 and the
     * disable-decode flag from getCameraVersion is set, 100 is used. There is no clamp here;
     * getOpenCvDefaultZoom scales the value by MAX_ZOOM and caps it itself.
     */
    public static int getDeviceDefaultZoom() {
        RLog.i(TAG, "getDeviceDefaultZoom");
        int slaviZoom = 0;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            slaviZoom = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getSlaviZoom();
        }

        if (getDeviceConfigInfo() != null && getDeviceConfigInfo().getId() != 1){
            if (GlobInfo.isDebug() || GlobInfo.getConfigValue(GlobInfo.S2I_OPTIMIZE_CONFIG_EXECUTED, false)) {
                int zoomRatio = GlobInfo.getConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
                if (zoomRatio != 0)
                    slaviZoom = zoomRatio;
            }
        }else{
            int zoomRatio = GlobInfo.getConfigValue(GlobInfo.S2I_CUSTOM_ZOOM_RATIO, 0);
            if (zoomRatio != 0)
                slaviZoom = zoomRatio;
        }

        if (slaviZoom == 0 && Constants.getCameraVersion())
            slaviZoom = 100;
        RLog.i(TAG, "getDeviceDefaultZoom " + slaviZoom);
        return slaviZoom;
    }

    /**
     * Minimum zoom from the config, clamped to 1..100, and 1 when missing: 0.5 gives 1 and 120
     * gives 100. getLGMaxZoom applies the same clamp and default.
     */
    public static float getLGMinZoom() {
        RLog.i(TAG, "getLGMinZoom");
        float minZoomConfig = 1f;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getMinZoom() != null) {
            minZoomConfig = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMinZoom().floatValue();
        }

        if (minZoomConfig > 100) {
            minZoomConfig = 100;
        }

        minZoomConfig = minZoomConfig < 1 ? 1 : minZoomConfig;

        RLog.i(TAG, "getLGMinZoom= return" + minZoomConfig);
        return minZoomConfig;
    }

    /**
     * Language id 1 for an unset language or any code ending in 'zh', otherwise 2: 'en' gives 2
     * and 'zh' gives 1. A code such as 'zh-CN' ends with 'CN' and so gives 2.
     */
    public static int getLangId() {
        String language = GlobInfo.getConfigValue("language", "");
        return ("".equals(language) || language.endsWith("zh")) ? 1 : 2;
    }

    /**
     * Int form of the device config's check-border flag; 0 without config.
     */
    public static int getCheckBorder() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            boolean checkBorder = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().isCheckBorder();
            return checkBorder ? 1 : 0;
        }
        return 0;
    }

    /**
     * A configured 0 counts as unset and becomes 2, the same as no config;
     * getMaxDatagridDecodeErrorNum does the same with 1.
     */
    public static int getMaxDecodeErrorNum() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            int error = S2iClientManager.mClientInit.getSoftware().getMaxDecodeErrorNum();
            if (error == 0)
                error = 2;
            return error;
        }
        return 2;
    }

    public static int getMaxDatagridDecodeErrorNum() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            int error = S2iClientManager.mClientInit.getSoftware().getMaxDatagridDecodeErrorNum();
            if (error == 0)
                error = 1;
            return error;
        }
        return 1;
    }

    /**
     * Software flag for nanogrid inside a QR code; false without config.
     */
    public static boolean isNanogridWithinQrcode() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isNanogridWithinQrcode();
        }
        return false;
    }

    /**
     * Stored role codes 4 and 6 always skip the exposure check. For other roles the software flag
     * decides, and it is false without config.
     */
    public static boolean isCheckExposureValue() {
        int configValue = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
        if (configValue == 4 || configValue == 6) {
            return false;
        } else {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
                return S2iClientManager.mClientInit.getSoftware().isCheckExposureValue();
            }
            return false;
        }
    }

    /**
     * Joins three zero-padded parts with no separator: client id and product id go through
     * NumberUtil.addZero, the serial through addSerialNumberZero. Each Integer becomes text
     * through + "", so a null part becomes the text 'null' before padding.
     */
    public static String getGlobalSerialNumber(Integer clientId, Integer serialNumber, Integer production) {
        StringBuilder ret = new StringBuilder("");

        ret.append(NumberUtil.addZero(clientId + ""));
        ret.append(NumberUtil.addSerialNumberZero(serialNumber + ""));
        ret.append(NumberUtil.addZero(production + ""));

        return ret.toString();
    }


    /**
     * Stable-image count taken from the software as is; 0 without config.
     */
    public static int getStableImageCount() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            int count = S2iClientManager.mClientInit.getSoftware().getKeepStableImage();
            return count;
        }
        return 0;
    }

    /**
     * Failure result that carries only the current location from the S2iClientManager singleton.
     */
    public static SelvaRaResultBase getFailS2iResult() {
        SelvaRaResultBase selvaRaResult = new SelvaRaResultBase();
        selvaRaResult.setS2iLocation(S2iClientManager.getInstance().getS2iLocation());
        return selvaRaResult;
    }

    /**
     * Success result for a decoded code: codeType 2 and the model id, which requires a non-null
     * model. When the model has a nanogrid part, it adds the data, the timestamp in milliseconds,
     * the brand owner, and the product name and marketing URL. The serial number is built only
     * when the nanogrid serial is non-null, through getGlobalSerialNumber with the client and
     * product ids.
     */
    public static SelvaRaResult getSuccessS2iResult(NanogridDecodersResponseModel model) {
        SelvaRaResult selvaRaResult = new SelvaRaResult();
        selvaRaResult.setS2iLocation(S2iClientManager.getInstance().getS2iLocation());
        selvaRaResult.codeType = 2;

        selvaRaResult.nId = model.getId();

        if (model.getNanogrid() != null) {
            selvaRaResult.data = model.getNanogrid().getData();
            Timestamp timestamp = model.getNanogrid().getTimestamp();
            if (timestamp != null) selvaRaResult.timestamp = timestamp.getTime();

            Integer serialNumber = model.getNanogrid().getSerialNumber();
            if (serialNumber != null)
                selvaRaResult.serialNumber = Constants.getGlobalSerialNumber(model.getNanogrid().getClientId(), serialNumber, model.getNanogrid().getProductId());
            if (model.getNanogrid() != null) {
                selvaRaResult.productCompanyName = model.getNanogrid().getBrandOwnerName();
            }
            if (model.getNanogrid().getNanogridProduct() != null) {
                selvaRaResult.productName = model.getNanogrid().getNanogridProduct().getName();
                selvaRaResult.marketingUrl = model.getNanogrid().getNanogridProduct().getMarketingUrl();
            }

        }

        return selvaRaResult;
    }

    /**
     * QR success result holding the caller's code type and raw text; no other fields are filled.
     */
    public static SelvaRaResult getSuccessQrResult(String qr, int codeType) {
        SelvaRaResult qrCodeResult = new SelvaRaResult();
        qrCodeResult.setS2iLocation(S2iClientManager.getInstance().getS2iLocation());
        qrCodeResult.codeType = codeType;
        qrCodeResult.data = qr;
        return qrCodeResult;
    }

    /**
     * Unlike the other getters there is no null check, so mClientInit must be loaded before this
     * is called.
     */
    public static Software getSoftware() {
        return S2iClientManager.mClientInit.getSoftware();
    }

    /**
     * 1：命中白名单；-1：未命中白名单
     * -2：命中黑名单；2：未命中黑名单
     * 3：未配置黑白名单；0：内容为空
     */
    public static int checkQrCodeWhiteBlackList(Software software, String result) {
        // The whitelist takes precedence: a non-empty whitelist is the only list checked, and the
        // blacklist applies only when the whitelist is null or empty. Both lists hold
        // '|'-separated prefixes matched with startsWith. Whitelist 'ab|cd' returns 1 for 'cdx'
        // and -1 for 'x'. With no whitelist, blacklist 'ab' returns -2 for 'abz'. A null software
        // or two empty lists give 3, and a null text gives 0.
        RLog.i(TAG, "checkQrCodeWhiteBlackList: " + result);
        if (result != null) {
            if (software != null) {
                if (software.getQrcodeWhitelist() != null && software.getQrcodeWhitelist().length() > 0) {
                    // The pipe is escaped because split takes a regex. An empty piece between two
                    // pipes, as in 'ab||cd', is a prefix of every text and matches anything;
                    // trailing empty pieces are dropped by split.
                    String[] qrcodeWhiteList = software.getQrcodeWhitelist().split("\\|");
                    if (qrcodeWhiteList != null && qrcodeWhiteList.length > 0) {
                        for (String qrcodeWhite : qrcodeWhiteList) {
                            if (result.startsWith(qrcodeWhite)) {
                                RLog.i(TAG, "qrcodeWhiteList found; continue");
                                return 1;
                            }
                        }
                        return -1;
                    }
                } else if (software.getQrcodeBlacklist() != null && software.getQrcodeBlacklist().length() > 0) {
                    String[] qrcodeBlackList = software.getQrcodeBlacklist().split("\\|");
                    if (qrcodeBlackList != null && qrcodeBlackList.length > 0) {
                        for (String qrcodeBlack : qrcodeBlackList) {
                            if (result.startsWith(qrcodeBlack)) {
                                RLog.i(TAG, "qrcodeBlackList found, show error message");
                                return -2;
                            }
                        }
                        RLog.i(TAG, "qrcodeBlackList not found; continue");
                        return 2;
                    }
                }
            }
            return 3;
        }
        return 0;
    }

    /**
     * Returns a new mutable list of three fixed QR host names on each call, so a caller can change
     * its copy without affecting others.
     */
    public static List<String> getQRWhiteUrls() {
        List<String> mWhiteUrls = new ArrayList<String>();
        mWhiteUrls.add("www.qr-host.example");
        mWhiteUrls.add("s.qr-host.example");
        mWhiteUrls.add("qr-short.example");
        return mWhiteUrls;
    }

    /**
     * Matches the 0 default used when reading USER_ROlE, which both canUserDebug and isValidUser
     * reject.
     */
    public static final int DEFAULT_USER_ROLE_ID = 0;

    /**
     * Returns the device config itself, or null when any link is missing; any exception while
     * walking the chain is printed and also gives null. The zoom methods use its id to decide when
     * a stored custom zoom ratio applies.
     */
    public static DeviceConfig getDeviceConfigInfo() {
        try {
            if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                    S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                    S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
                return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Returns the configured focus mode unboxed, whatever integer it holds, or FOCUSEMODE_TIMER
     * when it is missing.
     */
    public static int getFocuseMode() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                .getDeviceConfig().getFocusMode() != null) {
            Integer focusModel = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getFocusMode();
            if (focusModel != null) {
                return focusModel;
            }
        }
        return FOCUSEMODE_TIMER;
    }

    /**
     * A positive configured interval is returned; zero, negative or a missing config gives 4 *
     * 1000 = 4000.
     */
    public static long getFocusTime() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            Integer focusTime = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getAutoFocuTimeInterval();
            if (focusTime != null && focusTime > 0) {
                return focusTime;
            }
        }
        return 4 * 1000;
    }


    /**
     * The doc-mode zoom is kept only in local settings under S2I_DOC_ZOOM, default 1, and is never
     * read from the server response.
     */
    public static int getS2iDocModeZoom() {
        return GlobInfo.getConfigValue(GlobInfo.S2I_DOC_ZOOM, 1);
    }


    /**
     * Crop width scale for detection: a positive configured value, otherwise 0.65. The height
     * getter below works the same way with 0.85.
     */
    public static float getCutWidthScale() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                .getDeviceConfig().getDetectCropImageWidthScale() != null) {
            Float widthScale = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getDetectCropImageWidthScale().floatValue();

            return widthScale > 0 ? widthScale : 0.65f;
        }
        return 0.65f;
    }

    public static float getCutHeightScale() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig() != null && S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                .getDeviceConfig().getDetectCropImageHeightScale() != null) {
            Float heightScale = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getDetectCropImageHeightScale().floatValue();

            return heightScale > 0 ? heightScale : 0.85f;
        }
        return 0.85f;
    }


    /**
     * The default 500 x 400 applies only without a device config; once one exists, both configured
     * sides are used as they are, even 0.
     */
    public static Point getNew800FocusSize() {
        int width = 500;
        int height = 400;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig() != null) {

            width = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getDpiNew800FocusBoxWidth();

            height = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getDpiNew800FocusBoxHeight();


        }
        return new Point(width, height);
    }


    /**
     * Returns a range packed into a Point: x holds the configured minimum unchanged, and y holds
     * the maximum, which falls back to 100 when it is not positive. Without config the range is
     * 0..100.
     */
    public static Point getDeviceOutsideFrame() {
        Point deviceRange = new Point(0, 100);
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig() != null) {

            int max = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getDpi800RangeMax();

            deviceRange.x = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getDpi800RangeMin();
            deviceRange.y = max > 0 ? max : 100;

        }
        return deviceRange;
    }

    /**
     * Record-number text from the software section; null without config.
     */
    public static String getFilings() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getRecordNumber();
        } else {
            return null;
        }
    }

    /**
     * Failed-page link as stored, null without config; isSoftEnableFailedPageLink below is a
     * separate switch for it.
     */
    public static String getSoftFailedPageLink() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().getFailedPageLink();
        } else {
            return null;
        }
    }

    public static boolean isSoftEnableFailedPageLink() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getSoftware() != null) {
            return S2iClientManager.mClientInit.getSoftware().isEnableFailedPageLink();
        } else {
            return false;
        }
    }

    /**
     * 通过反射获取屏幕真实高度像素
     */
    public static int getDpi(Context context) {
        // Despite the method's name, returns the display's real height in pixels:
        // DisplayMetrics.heightPixels after getRealMetrics, which counts system bars too. The call
        // is made through reflection. If it fails, including when there is no window manager and
        // display is null, the exception is printed and 0 is returned.
        int densityDpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, displayMetrics);
            densityDpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return densityDpi;
    }

    /**
     * Same clamp to 1..100 and default of 1 as getLGMinZoom, read from the max-zoom field.
     */
    public static float getLGMaxZoom() {
        float maxZoomConfig = 1f;
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getMaxZoom() != null) {
            maxZoomConfig = S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getMaxZoom().floatValue();
        }

        if (maxZoomConfig > 100) {
            maxZoomConfig = 100;
        }

        maxZoomConfig = maxZoomConfig < 1 ? 1 : maxZoomConfig;

        RLog.i(TAG, "getLGMaxZoom=" + maxZoomConfig);
        return maxZoomConfig;
    }

    /**
     * Width of the doc focus box. A stored width wins; otherwise it is 1150 when the small-size
     * setting is on, which is its default, and 1160 when it is off. The result is capped by
     * GlobInfo.M_PREVIEWHEIGHT, so 1150 with a preview height of 1080 gives 1080.
     */
    public static int getS2iDocFocusBocWidth() {
        int result = GlobInfo.getConfigValue(GlobInfo.S2I_DOC_FOCUS_WIDTH, 0);
        if (GlobInfo.getConfigValue("s2i_doc_small_size", true)) {
            result = result == 0 ? 1150 : result;
        } else {
            result = result == 0 ? 1160 : result;
        }
        result = Math.min(GlobInfo.M_PREVIEWHEIGHT, result);
        return result;
    }

    /**
     * The height follows the width at a fixed aspect, 5/8 for the small size and 15/47 otherwise,
     * truncated to an int: width 1080 gives 675 and width 1160 gives 370.
     */
    public static int getS2iDocFocusBocHeight() {
        if (GlobInfo.getConfigValue("s2i_doc_small_size", true)) {
            return (int) (getS2iDocFocusBocWidth() * 5 / 8f);
        } else {
            return (int) (getS2iDocFocusBocWidth() * 15 / 47f);
        }
    }

    /**
     * Focus box width, checked in priority order. First, a local override uses
     * GlobInfo.FOCUS_BOX_WIDTH, or 400 when that is 0, capped to the screen width. Next comes the
     * OpenCV frame width when shape detection is on and OpenCV parameters exist. Then a positive
     * configured frame width, and otherwise 400.
     */
    public static int getFocusBoxWidth() {
        if (GlobInfo.getConfigValue("useLocalFocusBoxWidth", false)) {
            int width = GlobInfo.FOCUS_BOX_WIDTH;
            if (width == 0) {
                width = 400;
            }
            return Math.min(GlobInfo.M_NSCREENWIDTH, width);
        }
        if (isDetectShape() && getOpenCvDefaultParam() != null) {
            return getOpenCvDefaultParam().frame_width;
        }
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                        .getDeviceConfig().getSlaviFrameWidth().intValue() > 0) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getSlaviFrameWidth();
        }
        return 400;
    }

    /**
     * The height is the width divided by 1.2, rounded: 400 gives 333 and 500 gives 417.
     */
    public static int getFocusBoxHeight() {
        return Math.round(getFocusBoxWidth() * 1.0f / 1.2f);
    }

    /**
     * Divides the OpenCV default zoom by the factor 1.3888888 and truncates: 100 gives 72 and 60
     * gives 43.
     */
    public static int getS2iQrCodeZoom(CameraViewCallback cameraViewCallback) {
        return (int) (getOpenCvDefaultZoom(cameraViewCallback) / 1.3888888f);
    }

    /**
     * With the local override, an unset width becomes half the screen width, or 650 when the
     * screen width is 0. The cap to the screen width then applies, so a 0 screen width still ends
     * at 0. Without the override this returns getFocusBoxWidth.
     */
    public static int getS2iQrFocusBocWidth() {
        if (GlobInfo.getConfigValue("useLocalFocusBoxWidth", false)) {
            int width = GlobInfo.S2I_QR_FOCUS_WIDTH;
            if (width == 0) {
                width = GlobInfo.M_NSCREENWIDTH == 0 ? 650 : Math.round(GlobInfo.M_NSCREENWIDTH * 0.5f);
            }
            width = Math.min(GlobInfo.M_NSCREENWIDTH, width);
            return width;
        }
        return getFocusBoxWidth();
    }

    /**
     * Seal focus box width. With the local override it is the GlobInfo value, or 200 when that is
     * 0, capped by the screen width. Otherwise it is a positive microtype frame width from the
     * device config, or else half the general focus box width, so 400 gives 200.
     */
    public static int getSealFocusBoxWidth() {
        if (GlobInfo.getConfigValue("useLocalFocusBoxWidth", false)) {
            int width = GlobInfo.S2I_SEAL_FOCUS_WIDTH;
            if (width == 0) {
                width = 200;
            }
            width = Math.min(GlobInfo.M_NSCREENWIDTH, width);
            return width;
        }
        if (getDeviceConfigInfo() != null && getDeviceConfigInfo().getMicrotypeFrameWidth() != null &&
                getDeviceConfigInfo().getMicrotypeFrameWidth() > 0) {
            return getDeviceConfigInfo().getMicrotypeFrameWidth();
        } else {
            return getFocusBoxWidth() / 2;
        }

    }

    /**
     * Only the GlobInfo value is used, or 600 when it is 0; neither the config nor the screen
     * width caps it.
     */
    public static int getHiddenCodeFocusBoxWidth() {
        int width = GlobInfo.S2I_HIDDEN_FOCUS_WIDTH;
        if (width == 0) {
            width = 600;
        }
        return width;
    }

    /**
     * 30% of the OpenCV default zoom, rounded: 100 gives 30 and 45 gives 14.
     */
    public static int getHiddenCodeZoom(CameraViewCallback cameraViewCallback) {
        return Math.round(getOpenCvDefaultZoom(cameraViewCallback) * 0.3f);
    }

    /**
     * Only an exact 0 counts as unset, so negative configured ratios are returned. The fallbacks
     * are 1.2 here and 0.8 in the min getter below.
     */
    public static float getS2iQrMaxRescaleFactor() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getS2iQrMaxRatio() != 0) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getS2iQrMaxRatio();
        }
        return 1.2f;
    }

    public static float getS2iQrMinRescaleFactor() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null
                && S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig().getS2iQrMinRatio() != 0) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getS2iQrMinRatio();
        }
        return 0.8f;
    }

    /**
     * Configured S2I QR minimum sharpness, taken as is; 0 without config.
     */
    public static int getS2iQrMinSharpness() {
        if (S2iClientManager.mClientInit != null && S2iClientManager.mClientInit.getUniqueDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice() != null &&
                S2iClientManager.mClientInit.getUniqueDevice().getDevice().getDeviceConfig() != null) {
            return S2iClientManager.mClientInit.getUniqueDevice().getDevice()
                    .getDeviceConfig().getS2iQrMinSharpness();
        }
        return 0;
    }
}
