/*
 * Clipboard payload kinds with int codes. getType scans every constant in turn and returns
 * CLIPBOARD_NONE, not null, for an unknown code, so 5 and 0 give the same result.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public enum ClipboardDataType {
    CLIPBOARD_NONE(0),
    CLIPBOARD_UTF8_TEXT(1),
    CLIPBOARD_IMAGE_PNG(2);

    private int mType;
    ClipboardDataType(int type) {
        mType = type;
    }
    public int getValue() {
        return mType;
    }
    public static ClipboardDataType getType(int identifier) {
        for (ClipboardDataType myEnum : values()) {
            if (myEnum.getValue() == identifier) {
                return myEnum;
            }
        }
        return CLIPBOARD_NONE;
    }
}
