/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the app's look settings for the chat. */
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Colour state list resource of buttons, 0 for the default. */
    public int buttonBackgroundColorList;
    /** Button text colour, 0 for the default. */
    public int buttonTextColor;
}
