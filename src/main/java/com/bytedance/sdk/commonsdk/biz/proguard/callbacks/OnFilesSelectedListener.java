package com.bytedance.sdk.commonsdk.biz.proguard.callbacks;

import com.zenbetro.filepicker.model.EssFile;

import java.util.List;

/**
 * 文件选择监听器接口
 * 用于处理用户选择文件后的回调
 */
public interface OnFilesSelectedListener {
    /**
     * 文件选择完成回调方法
     * @param files 选中的文件列表
     */
    void onFilesSelected(List<EssFile> files);
}
