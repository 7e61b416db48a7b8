package com.zenbetro.filepicker;

/**
 * 文件选择器的选项（单例）：PickerLauncher 写入，选择页和第三方应用弹窗读取。
 */
public final class FilePickerOptions {

    /** 微信、钉钉、QQ、飞书的包名 */
    public final String wechatPackage = "com.tencent.mm";
    public final String dingTalkPackage = "com.alibaba.android.rimet";
    public final String qqPackage = "com.tencent.mobileqq";
    public final String feishuPackage = "com.ss.android.lark";

    /** 文件后缀 */
    public String[] suffixes;
    /** 默认路径 */
    public String defaultPath;
    /** 单选 */
    public boolean singleChoice;
    /** 最大选择数 */
    public int maxCount;
    /** 页面大小 */
    public int pageSize;
    /** RequestCode */
    public int requestCode;
    /** x5 内核 */
    public boolean x5Enabled;
    /** 裁剪 */
    public boolean needCrop;
    /** 显示文件夹 */
    public boolean showFolder;
    /** 按钮文字 */
    public String titleText;
    /** 主题 */
    public int themeRes;
    /** 标题 */
    public String title;

    private static final FilePickerOptions INSTANCE = new FilePickerOptions();

    private FilePickerOptions() {
        reset();
    }

    /** The options, reset to their defaults for a new launch. */
    public static FilePickerOptions getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    /** The options as the last launch set them. */
    public static FilePickerOptions getInstance() {
        return INSTANCE;
    }

    private void reset() {
        suffixes = new String[0];
        defaultPath = null;
        singleChoice = true;
        maxCount = 1;
        pageSize = 50;
        requestCode = 0;
        x5Enabled = false;
        needCrop = false;
        showFolder = false;
        titleText = null;
        themeRes = 0;
        title = null;
    }
}
