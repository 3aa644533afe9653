/*
 * Resolves which UI language the SDK uses: a language fixed in the SDK config under SDK_LANGUAGE
 * wins, and otherwise the device locale decides. getLanguageStr turns either source into a bare
 * language code. getCurrentLanguage maps that code onto the SelvaRaModule.Language enum, and
 * isCurrentChinese tests it. setLanguage applies the same precedence to build a Context whose
 * resources load in the chosen locale. Each call reads the config again, so a changed setting
 * takes effect on the next call.
 */
package com.selvara.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.TextUtils;

import com.selvara.main.SelvaRaModule;

import java.util.Locale;

public class LanguageUtil {
    public static boolean isDefaultLanguageListChanged;

    /**
     * @return 获取当前的语言
     */
    public static SelvaRaModule.Language getCurrentLanguage() {
        String language = getLanguageStr();
        // Only the language part is compared, so a zh-TW locale also yields ZH. Example: a device
        // list that starts with es-ES gives "es", which matches no branch and falls through to EN.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(language)) {
            return SelvaRaModule.Language.S2I_LANGUAGE_ZH;
        } else if (Locale.ENGLISH.getLanguage().equalsIgnoreCase(language)) {
            return SelvaRaModule.Language.S2I_LANGUAGE_EN;
        } else if (Locale.FRENCH.getLanguage().equalsIgnoreCase(language)) {
            return SelvaRaModule.Language.S2I_LANGUAGE_FR;
        } else if (Locale.GERMAN.getLanguage().equalsIgnoreCase(language)) {
            return SelvaRaModule.Language.S2I_LANGUAGE_DE;
        } else if (Locale.JAPAN.getLanguage().equalsIgnoreCase(language)) {
            return SelvaRaModule.Language.S2I_LANGUAGE_JP;
        } else if (Locale.KOREA.getLanguage().equalsIgnoreCase(language)) {
            return SelvaRaModule.Language.S2I_LANGUAGE_KO;
        } else {
            return SelvaRaModule.Language.S2I_LANGUAGE_EN;
        }
    }

    /**
     * Returns a bare language code. The config value is compared with TextUtils.equals, which
     * accepts null. Any value outside the six SDK constants, including the empty default, falls
     * back to the first entry of the device's default LocaleList.
     */
    private static String getLanguageStr() {
        //用户设置的static语言
        String sdkLanguage = GlobInfo.getConfigValue(GlobInfo.SDK_LANGUAGE, "");
        if (TextUtils.equals(sdkLanguage, GlobInfo.SDK_LANGUAGE_CH)) {
            return Locale.SIMPLIFIED_CHINESE.getLanguage();
        } else if (TextUtils.equals(sdkLanguage, GlobInfo.SDK_LANGUAGE_EN)) {
            return Locale.ENGLISH.getLanguage();
        } else if (TextUtils.equals(sdkLanguage, GlobInfo.SDK_LANGUAGE_FR)) {
            return Locale.FRANCE.getLanguage();
        } else if (TextUtils.equals(sdkLanguage, GlobInfo.SDK_LANGUAGE_DE)) {
            return Locale.GERMANY.getLanguage();
        } else if (TextUtils.equals(sdkLanguage, GlobInfo.SDK_LANGUAGE_JP)) {
            return Locale.JAPAN.getLanguage();
        } else if (TextUtils.equals(sdkLanguage, GlobInfo.SDK_LANGUAGE_KO)) {
            return Locale.KOREA.getLanguage();
        }
        return LocaleList.getDefault().get(0).getLanguage();
    }

    /**
     * @return 当前语言是否是中文
     */
    public static boolean isCurrentChinese() {
        String language = getLanguageStr();
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(language);
    }

    /**
     * 设置api的全局语言
     */

    public static Context setLanguage(Context context) {

        // 默认为英语
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // The configuration above is a copy, so the caller's context keeps its own locale.
        // setLocales below replaces the whole list with a single entry.
        LocaleList localeList;
        //用户设置的static语言
        String sdkLanguage = GlobInfo.getConfigValue(GlobInfo.SDK_LANGUAGE, "");

        // Unlike getLanguageStr, an unrecognized non-empty value gives English here rather than
        // the device language.
        if (!TextUtils.isEmpty(sdkLanguage)) {
            if (sdkLanguage.equals(GlobInfo.SDK_LANGUAGE_CH)) {
                localeList = new LocaleList(Locale.SIMPLIFIED_CHINESE);
            } else if (sdkLanguage.equals(GlobInfo.SDK_LANGUAGE_DE)) {
                localeList = new LocaleList(Locale.GERMANY);
            } else if (sdkLanguage.equals(GlobInfo.SDK_LANGUAGE_FR)) {
                localeList = new LocaleList(Locale.FRANCE);
            } else if (sdkLanguage.equals(GlobInfo.SDK_LANGUAGE_JP)) {
                localeList = new LocaleList(Locale.JAPAN);
            } else if (sdkLanguage.equals(GlobInfo.SDK_LANGUAGE_KO)) {
                localeList = new LocaleList(Locale.KOREA);
            } else {
                localeList = new LocaleList(Locale.ENGLISH);
            }
        } else {
            // Without a config value, the first locale of the given context decides, by language
            // only: zh-TW becomes zh-CN, fr-CA becomes fr-FR, and es becomes English.
            Locale locale = configuration.getLocales().get(0);
            if (TextUtils.equals(locale.getLanguage(), Locale.CHINESE.getLanguage()) || TextUtils.equals(locale.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage())
                    || TextUtils.equals(locale.getLanguage(), Locale.TRADITIONAL_CHINESE.getLanguage())) {
                localeList = new LocaleList(Locale.SIMPLIFIED_CHINESE);
            } else if (TextUtils.equals(locale.getLanguage(), Locale.FRENCH.getLanguage()) || TextUtils.equals(locale.getLanguage(), Locale.FRANCE.getLanguage())) {
                localeList = new LocaleList(Locale.FRANCE);
            } else if (TextUtils.equals(locale.getLanguage(), Locale.GERMAN.getLanguage()) || TextUtils.equals(locale.getLanguage(), Locale.GERMANY.getLanguage())) {
                localeList = new LocaleList(Locale.GERMANY);
            } else if (TextUtils.equals(locale.getLanguage(), Locale.JAPAN.getLanguage()) || TextUtils.equals(locale.getLanguage(), Locale.JAPANESE.getLanguage())) {
                localeList = new LocaleList(Locale.JAPAN);
            } else if (TextUtils.equals(locale.getLanguage(), Locale.KOREA.getLanguage()) || TextUtils.equals(locale.getLanguage(), Locale.KOREAN.getLanguage())) {
                localeList = new LocaleList(Locale.KOREA);
            } else {
                localeList = new LocaleList(Locale.ENGLISH);
            }
        }
        configuration.setLocales(localeList);
        // Only resources loaded through the returned Context use the chosen locale, so callers
        // must keep and use this return value.
        return context.createConfigurationContext(configuration);
    }
}
