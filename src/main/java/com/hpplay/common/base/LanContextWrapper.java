/*
 * Builds a context whose resources use the language stored in the sp_lan preferences, detecting a
 * language from the device locale and storing it the first time. wrap maps the stored code to a
 * Locale. getLanContext turns that Locale into a configuration context, which wrap returns inside
 * a plain ContextWrapper.
 */
package com.hpplay.common.base;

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
    public final static String SP_NAME = "sp_lan";
    public final static String LANGUAGE = "language";
    public final static String LAN_DEF = "def";
    public final static String LANG_EN = "en";
    public final static String LANG_CN = "cn";
    public final static String LANG_HK = "hk";

    public LanContextWrapper(final Context ctx) {
        super(ctx);
    }

    /**
     * Changes the configuration read from the application resources and creates a new context from
     * it; on API 24 and up it also sets the process-wide default LocaleList.
     */
    private static Context getLanContext(Context context, Locale pNewLocale) {
        Resources res = context.getApplicationContext().getResources();
        Configuration configuration = res.getConfiguration();
        Context newContext;
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(pNewLocale);
            LocaleList localeList = new LocaleList(pNewLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            newContext = context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(pNewLocale);
            newContext = context.createConfigurationContext(configuration);
        }
        return newContext;
    }

    public static ContextWrapper wrap(final Context context) {
        Locale newLocale = null;
        final SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Only the def value triggers detection; once a code is stored, later changes to the
        // device language are ignored.
        final String languageSetting = sharedPreferences.getString(LANGUAGE, LAN_DEF);
        switch (languageSetting) {
            case LANG_CN:
                newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case LANG_EN:
                newLocale = Locale.ENGLISH;
                break;
            case LANG_HK:
                newLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case LAN_DEF:
                final String language = Locale.getDefault().getLanguage();
                if (TextUtils.isEmpty(language)) {
                    newLocale = Locale.CHINESE;
                    sharedPreferences.edit().putString(LANGUAGE, LANG_CN).apply();
                } else {
                    // Any language code that contains "en" counts as English.
                    if (language.contains("en")) {
                        newLocale = Locale.ENGLISH;
                        sharedPreferences.edit().putString(LANGUAGE, LANG_EN).apply();
                    } else if (language.startsWith("zh")) {
                        String countryCode = Locale.getDefault().getDisplayCountry();
                        // Compares the localized display name of the device country with two fixed
                        // names to decide on traditional Chinese.
                        if (countryCode.equals("香港特別行政區") || countryCode.equals("台灣")) {
                            newLocale = Locale.TRADITIONAL_CHINESE;
                            sharedPreferences.edit().putString(LANGUAGE, LANG_HK).apply();
                        } else {
                            newLocale = Locale.SIMPLIFIED_CHINESE;
                            sharedPreferences.edit().putString(LANGUAGE, LANG_CN).apply();
                        }
                    } else {
                        newLocale = Locale.CHINESE;
                        // Other device languages get Locale.CHINESE now but store an empty string,
                        // which matches no case on the next call. For example, a French device
                        // first gets Locale.CHINESE and afterwards SIMPLIFIED_CHINESE through the
                        // default branch.
                        sharedPreferences.edit().putString(LANGUAGE, "").apply();
                    }
                }
                break;
            default:
                // Unknown stored codes fall back to simplified Chinese.
                newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        return new ContextWrapper(getLanContext(context, newLocale));
    }
}
