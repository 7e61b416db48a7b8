/*
 * Builds a Permission display record from string resource ids and an optional drawable id. The
 * constructor resolves the three strings once through the application context, so the stored text
 * reflects the locale at build time.
 */
package com.hpplay.view.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hpplay.common.util.Utils;

public class Permission {
    public int icon;
    public String name;
    public String title;
    public String content;

    public Permission(Builder builder) {
        icon = builder.resIcon;
        name = Utils.getContext().getResources().getString(builder.resName);
        title = Utils.getContext().getResources().getString(builder.resTitle);
        content = Utils.getContext().getResources().getString(builder.resContent);
    }


    public static class Builder {
        private int resName;
        private int resIcon;
        private int resTitle;
        private int resContent;

        /**
         * All three ids are looked up in the Permission constructor, so each must name an existing
         * string.
         */
        public Builder(@StringRes int resName, @StringRes int resTitle, @StringRes int resContent) {
            this.resName = resName;
            this.resTitle = resTitle;
            this.resContent = resContent;
        }

        /**
         * Optional; if it is never called the icon stays 0.
         */
        public Builder icon(@DrawableRes int resIcon) {
            this.resIcon = resIcon;
            return this;
        }

        public Permission build() {
            return new Permission(this);
        }
    }
}
