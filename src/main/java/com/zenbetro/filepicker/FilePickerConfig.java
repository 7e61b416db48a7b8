package com.zenbetro.filepicker;

import android.content.Context;
import android.os.Environment;

import com.zenbetro.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择页的配置：由 PickerLauncher 写入的选项（{@link FilePickerOptions}）得出，供选择页的各个页面读取。
 */
public final class FilePickerConfig {

    private static final FilePickerConfig INSTANCE = new FilePickerConfig();

    /** 第三方应用的名称，顺序与 tabAll、tab1..tab3 一致 */
    private static final String[] THIRD_APP_LABELS = {"微信", "钉钉", "QQ", "飞书"};

    /** 页签：文件类型（如 PDF），每种一页 */
    public List<String> fileTypes = new ArrayList<>();
    /** 可选后缀（小写，无点） */
    public List<String> suffixes = new ArrayList<>();
    /** 可以选多个 */
    public boolean multiSelect;
    public int maxCount = 1;
    /** 0：按修改时间，新的在前 */
    public int sortType;
    /** 单个文件大小上限（MB） */
    public int maxFileSizeMb = 50;
    public boolean previewEnabled;

    /** 各第三方应用的页签：名称和它存放文件的目录 */
    public List<String> thirdAppNames = new ArrayList<>();
    public List<String> thirdAppsStorage = new ArrayList<>();
    /** 打开时选中的应用（包名） */
    public String currentTab;
    public String tabAll;
    public String tab1;
    public String tab2;
    public String tab3;

    private FilePickerConfig() {
    }

    public static FilePickerConfig getInstance() {
        return INSTANCE;
    }

    /** Takes the options the launcher set: suffixes, count, size limit and the chosen app tab. */
    public void load(FilePickerOptions options) {
        suffixes.clear();
        fileTypes.clear();
        for (String suffix : options.suffixes) {
            String type = suffix.startsWith(".") ? suffix.substring(1) : suffix;
            type = type.toLowerCase(Locale.ROOT);
            if (!type.isEmpty() && !suffixes.contains(type)) {
                suffixes.add(type);
                fileTypes.add(type.toUpperCase(Locale.ROOT));
            }
        }
        multiSelect = !options.singleChoice;
        maxCount = options.maxCount;
        maxFileSizeMb = options.pageSize;
        previewEnabled = options.x5Enabled;
        tabAll = options.wechatPackage;
        tab1 = options.dingTalkPackage;
        tab2 = options.qqPackage;
        tab3 = options.feishuPackage;
        currentTab = options.title;
    }

    /** Fills the app tabs: each app's name and its folder under the shared storage. */
    public void loadThirdApps(Context context) {
        thirdAppNames.clear();
        thirdAppsStorage.clear();
        String[] packages = {tabAll, tab1, tab2, tab3};
        File root = Environment.getExternalStorageDirectory();
        for (int i = 0; i < packages.length; i++) {
            thirdAppNames.add(THIRD_APP_LABELS[i]);
            thirdAppsStorage.add(new File(root, "Android/data/" + packages[i]).getAbsolutePath());
        }
    }

    /** The files whose type is one of the suffixes (all files when none is set). */
    public List<EssFile> filterFiles(List<EssFile> files) {
        List<EssFile> result = new ArrayList<>();
        for (EssFile file : files) {
            if (suffixes.isEmpty() || typeOf(file.getName()) != null) {
                result.add(file);
            }
        }
        return result;
    }

    /** The files of one type tab, e.g. "DOC" lists .doc and .docx. */
    public List<EssFile> filesOfType(List<EssFile> files, String fileType) {
        List<EssFile> result = new ArrayList<>();
        String type = fileType.toLowerCase(Locale.ROOT);
        for (EssFile file : files) {
            if (type.equals(typeOf(file.getName()))) {
                result.add(file);
            }
        }
        return result;
    }

    /** A file is refused when it is gone, empty or not one of the suffixes. */
    public boolean isFileRejected(Context context, String path) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return true;
        }
        return !suffixes.isEmpty() && typeOf(file.getName()) == null;
    }

    /** The suffix a name belongs to: "x.pptx" belongs to "ppt"; null when none. */
    private String typeOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (ext.equals(suffix) || ext.equals(suffix + "x")) {
                return suffix;
            }
        }
        return null;
    }
}
