package com.bytedance.sdk.commonsdk.biz.proguard.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import com.zenbetro.filepicker.FilePickerOptions;
import com.zenbetro.filepicker.activity.FileSelectActivity;
import com.tencent.smtt.sdk.QbSdk;

public final class PickerLauncher {

    private String chooseType;
    /**
     * Every setter writes straight into the object returned by FilePickerOptions.getCleanInstance()
     * and returns this for chaining; for a shared field the last call wins.
     */
    private final FilePickerOptions options = FilePickerOptions.getCleanInstance();
    private final FilePicker host;

    public PickerLauncher(FilePicker host, String chooseType) {
        this.chooseType = chooseType;
        this.host = host;
    }

    /** 设置单选模式 */
    public PickerLauncher singleChoice() {
        FilePickerOptions o = this.options;
        // Single choice also forces the max count to 1, the same state that setMaxCount(1)
        // produces.
        o.singleChoice = true;
        o.maxCount = 1;
        return this;
    }


    /**
     * 设置RequestCode
     */
    public PickerLauncher requestCode(int requestCode) {
        options.requestCode = requestCode;
        return this;
    }

    /**
     * 设置裁剪
     *
     * @param needCrop 是否需要
     */
    public PickerLauncher setNeedCrop(boolean needCrop) {
        options.needCrop = needCrop;
        return this;
    }

    /**
     * 设置文件后缀,如 .txt
     *
     *    ".doc",".ppt",".pdf",".xls",".txt"
     *    ".png",".jpg",".jpeg",".webp",".gif"
     */
    public PickerLauncher setSuffixes(String... suffixes) {
        options.suffixes = suffixes;
        return this;
    }

    /**
     * 设置显示文件夹
     *
     * @param showFolder 是否显示文件夹
     */
    public  PickerLauncher setShowFolder(boolean showFolder) {
        options.showFolder = showFolder;
        return this;
    }

    /**
     * 设置最大选择的文件数
     *
     * @param maxCount 最大值
     */
    public  PickerLauncher setMaxCount(int maxCount) {
        // Counts of 1 or less, zero and negatives included, are clamped to 1 and switch to single
        // choice. For example 0 gives maxCount=1 and singleChoice=true, and 5 gives maxCount=5
        // and singleChoice=false.
        options.maxCount = maxCount;
        if (maxCount <= 1) {
            options.maxCount = 1;
            options.singleChoice = true;
        }else{
            options.singleChoice = false;
        }
        return this;
    }

    /**
     * 设置页面大小
     *
     * @param pageSize 页面大小
     */
    public  PickerLauncher setPageSize(int pageSize) {
        options.pageSize = pageSize;
        // Zero or negative sizes fall back to 50; for example -3 becomes 50.
        if (pageSize <= 0) options.pageSize = 50;
        return this;
    }

    /**
     * 设置标题
     * @param title 标题名称
     */
    public PickerLauncher setTitle(String title) {
        options.title = title;
        return this;
    }

    public PickerLauncher setDefaultPath(String defaultPath){
        options.defaultPath = defaultPath;
        return this;
    }

    /**
     * 设置按钮文字
     *
     * @param titleText 按钮文字
     */
    public PickerLauncher setTitleText(String titleText) {
        options.titleText = titleText;
        return this;
    }

    /**
     * 设置主题
     *
     * @param themeRes 如 R.style.CustomTheme
     */
    public PickerLauncher setThemeRes(@StyleRes int themeRes) {
        options.themeRes = themeRes;
        return this;
    }
    /**
     * 启动服务
     */
    public void start() {
        // If the activity has been collected, the call returns silently and no result is ever
        // delivered.
        Activity activity = host.getActivity();
        //activity销毁
        if (activity == null) return;
        Intent intent = new Intent();
        int defaultOptions = 0;
        // chooseType must not be null, because switching on a null String throws
        // NullPointerException. Unmatched values keep 0, the same as the all option.
        switch (chooseType) {
            case "choose_type_all":
                defaultOptions = 0;
                break;
            case "choose_type_scan":
                defaultOptions = 1;
                break;
            case "choose_type_browser":
                defaultOptions = 2;
                break;
        }

        intent.setClass(activity, FileSelectActivity.class);
        // Only defaultOptions goes into the intent; no other setting in this builder is put there
        // as an extra.
        intent.putExtra("defaultOptions", defaultOptions);

        Fragment fragment = host.getFragment();
        // The fragment is tried first so the result reaches the fragment's onActivityResult. The
        // request code is options.requestCode, whatever it holds if requestCode() was never called.
        if (fragment != null) {
            fragment.startActivityForResult(intent, options.requestCode);
            return;
        }
        activity.startActivityForResult(intent, options.requestCode);
    }

    public PickerLauncher enableX5(Context context,boolean isEnable){
        // The flag is stored, but the init below runs whatever isEnable is. The callbacks are
        // empty, so nothing waits for init to finish.
        options.x5Enabled = isEnable;
        //x5內核初始化接口
        QbSdk.initX5Environment(context,   new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            @Override
            public void onViewInitFinished(boolean b) {
            }
        });

        return this;
    }
}
