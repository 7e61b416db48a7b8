/*
 * Receives the files found under one queried directory, together with that directory's path.
 */
package com.zenbetro.filepicker.model;

import java.util.List;

/**
 * 文件列表查询回调：queryPath 是查询的目录，fileList 是其中的文件。
 */
public interface EssFileListCallBack {

    void onFindFileList(String queryPath, List<EssFile> fileList);
}
