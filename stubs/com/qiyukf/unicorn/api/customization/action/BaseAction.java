/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): an action of the chat's "more" panel. */
package com.qiyukf.unicorn.api.customization.action;

public abstract class BaseAction {
    private final int iconResId;
    private final String imageUrl;
    private final int titleId;
    private final String title;
    private int actionFontColor = 0xFF222222;

    protected BaseAction(int iconResId, int titleId) {
        this(iconResId, null, titleId, null);
    }

    protected BaseAction(String imageUrl, String title) {
        this(0, imageUrl, 0, title);
    }

    private BaseAction(int iconResId, String imageUrl, int titleId, String title) {
        this.iconResId = iconResId;
        this.imageUrl = imageUrl;
        this.titleId = titleId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getTitle() {
        return title;
    }

    public int getActionFontColor() {
        return actionFontColor;
    }

    public void setActionFontColor(int color) {
        this.actionFontColor = color;
    }

    public abstract void onClick();
}
