package com.zenbetro.filepicker;

/**
 * 文件选择器的选项（单例）：PickerLauncher 写入，选择页和第三方应用弹窗读取。
 */
public final class FilePickerOptions {

    /** 微信、钉钉、QQ、飞书的包名 */
    public final String v = "com.tencent.mm";
    public final String w = "com.alibaba.android.rimet";
    public final String x = "com.tencent.mobileqq";
    public final String y = "com.ss.android.lark";

    /** 文件后缀 */
    public String[] a;
    /** 默认路径 */
    public String b;
    /** 单选 */
    public boolean c;
    /** 最大选择数 */
    public int d;
    /** 页面大小 */
    public int e;
    /** RequestCode */
    public int i;
    /** x5 内核 */
    public boolean j;
    /** 裁剪 */
    public boolean n;
    /** 显示文件夹 */
    public boolean o;
    /** 按钮文字 */
    public String t;
    /** 主题 */
    public int u;
    /** 标题 */
    public String B;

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
        a = new String[0];
        b = null;
        c = true;
        d = 1;
        e = 50;
        i = 0;
        j = false;
        n = false;
        o = false;
        t = null;
        u = 0;
        B = null;
    }
}
