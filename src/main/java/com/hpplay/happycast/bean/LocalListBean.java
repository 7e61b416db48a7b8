package com.hpplay.happycast.bean;

/**
 * One entry of the local media overview: a title, its item count and the cover path; beanType tells all pictures (1000), videos (1001), an album (1002) and the hidden lists (1003, 1004) apart.
 */
public class LocalListBean {
    private String title;
    private int size;
    private String iconPath;
    private int beanType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }
}
