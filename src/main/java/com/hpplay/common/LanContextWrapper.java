/*
 * Builds a Context whose resources use the language the user picked. The choice is kept in a
 * private preferences file under the key language. wrap reads the stored code and maps it to a
 * Locale; on the first run (stored value def) it derives one from the system locale and writes the
 * result back, so later calls skip detection. getLanContext then applies the Locale to a
 * configuration and creates a context from it, which wrap returns inside a plain ContextWrapper.
 */
package com.hpplay.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LanContextWrapper extends ContextWrapper {

    /**
     * Codes stored under LANGUAGE; LAN_DEF is also the fallback getString returns when nothing is
     * stored, which sends wrap into system-locale detection.
     */
    public static final String LAN_DEF = "def";
    public static final String LANG_CN = "cn";
    public static final String LANG_EN = "en";
    public static final String LANG_HK = "hk";
    /**
     * SP_NAME and LANGUAGE hold the same strings as SPConstant.LANGUAGE, so both sets must change
     * together or they will read different entries.
     */
    public static final String SP_NAME = "LanguageActivity";
    public static final String LANGUAGE = "language";

    public LanContextWrapper(Context base) {
        super(base);
    }

    /**
     * Sets the locale on the configuration taken from the application resources and builds a
     * context from it. On API 24 and later, the single-entry LocaleList is also made the process
     * default through LocaleList.setDefault, so Locale-dependent code outside this context sees
     * the same choice; older levels only set the locale.
     */
    private static Context getLanContext(Context context, Locale locale) {
        Resources res = context.getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        Context conf;
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            conf = context.createConfigurationContext(config);
        } else {
            config.setLocale(locale);
            conf = context.createConfigurationContext(config);
        }
        return conf;
    }

    /**
     * Returns a plain ContextWrapper, not a LanContextWrapper. Unknown stored codes fall to the
     * default case and get Simplified Chinese.
     */
    public static ContextWrapper wrap(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String lan = sp.getString(LANGUAGE, LAN_DEF);

        Locale locale;
        //判断当前选择的语言
        switch (lan) {
            case LANG_CN:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case LANG_EN:
                locale = Locale.ENGLISH;
                break;
            case LANG_HK:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case LAN_DEF:
                // Example: a system language of en stores en, so the next call takes the LANG_EN
                // case directly.
                String language = Locale.getDefault().getLanguage();
                if (TextUtils.isEmpty(language)) {
                    locale = Locale.CHINESE;
                    sp.edit().putString(LANGUAGE, LANG_CN).apply();
                } else if (language.contains(LANG_EN)) {
                    locale = Locale.ENGLISH;
                    sp.edit().putString(LANGUAGE, LANG_EN).apply();
                } else if (language.startsWith("zh")) {
                    String displayCountry = Locale.getDefault().getDisplayCountry();
                    // getDisplayCountry renders the country name in the default display locale, so
                    // these names match only when that locale produces them; every other zh region
                    // gets Simplified Chinese.
                    if (displayCountry.equals("香港特別行政區") || displayCountry.equals("台灣")) {
                        locale = Locale.TRADITIONAL_CHINESE;
                        sp.edit().putString(LANGUAGE, LANG_HK).apply();
                    } else {
                        locale = Locale.SIMPLIFIED_CHINESE;
                        sp.edit().putString(LANGUAGE, LANG_CN).apply();
                    }
                } else {
                    locale = Locale.CHINESE;
                    // Stores an empty string, which matches no case label, so later calls take the
                    // default branch and use Simplified Chinese instead of the Locale.CHINESE
                    // chosen here.
                    sp.edit().putString(LANGUAGE, "").apply();
                }
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        Context conf = getLanContext(context, locale);
        return new ContextWrapper(conf);
    }
}
