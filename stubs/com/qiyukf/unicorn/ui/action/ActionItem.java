/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): an item of the chat's top action menu. */
package com.qiyukf.unicorn.ui.action;

public class ActionItem {
    /** The kinds of item, numbered from 1. */
    public static final class Type {
        public static final int SHOP = 1;
        public static final int REQUEST_STAFF = 2;
        public static final int EVALUATION = 3;
        public static final int CLOSE_SESSION = 4;
        public static final int KEYBOARD = 5;
        public static final int LINK = 6;
        public static final int CUSTOM_LINK = 7;

        private Type() {
        }

        public static int[] values() {
            return new int[]{SHOP, REQUEST_STAFF, EVALUATION, CLOSE_SESSION, KEYBOARD, LINK, CUSTOM_LINK};
        }
    }

    private final int type;
    private final String url;

    public ActionItem(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
