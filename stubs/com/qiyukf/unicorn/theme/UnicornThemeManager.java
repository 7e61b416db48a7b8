/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the chat's theme: no custom theme is set here, so the views keep their own colours. */
package com.qiyukf.unicorn.theme;

import android.view.View;

public class UnicornThemeManager {
    public static class ThemeConfig {
        private String themeColor = "#337EFF";

        public String getThemeColor() {
            return themeColor;
        }
    }

    private static final UnicornThemeManager INSTANCE = new UnicornThemeManager();
    private final ThemeConfig themeConfig = new ThemeConfig();

    public static UnicornThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean isCustomThemeEnabled() {
        return false;
    }

    public boolean isActionListShared() {
        return false;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /** With no custom theme the button keeps its own look. */
    public void applyButtonTheme(View button) {
    }
}
