/*
 * Holds the display text and icon for one permission entry, built from Android resource ids
 * through the nested Builder. The Builder collects the name, title and content string ids up front
 * and an optional icon id, and build() hands itself to the constructor. The constructor resolves
 * the three string ids through the shared application context at that moment, while the icon stays
 * a raw drawable id.
 */
package com.hpplay.happycast.view.popWindows.bean;

import com.hpplay.common.util.Utils;

public class Permission {

    public String content;
    public int icon;
    public String title;
    public String name;

    public Permission(Builder builder) {
        // Stays 0 when icon() was never called on the Builder.
        this.icon = builder.resIcon;
        // getString throws Resources.NotFoundException for an id that does not exist, so each of
        // the three ids must name a real string.
        this.name = Utils.getContext().getResources().getString(builder.resName);
        this.title = Utils.getContext().getResources().getString(builder.resTitle);
        this.content = Utils.getContext().getResources().getString(builder.resContent);
    }

    public static class Builder {

        private int resName;
        private int resIcon;
        private int resTitle;
        private int resContent;

        /**
         * The three string ids are required; only the icon has a chained setter.
         */
        public Builder(int resName, int resTitle, int resContent) {
            this.resName = resName;
            this.resTitle = resTitle;
            this.resContent = resContent;
        }

        public Builder icon(int resIcon) {
            this.resIcon = resIcon;
            return this;
        }

        public Permission build() {
            return new Permission(this);
        }

    }

}
