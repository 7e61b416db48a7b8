/*
 * An AsyncTask that lists the direct children of queryPath in the background without recursing,
 * using EssFileSearchFilter with the given types and filterKey. It marks each listed file whose
 * absolute path matches a selected file as checked. It then hands the path and the list to the
 * callback on the main thread. setFilterKey must be called before execute, because the filter is
 * built inside doInBackground.
 */
package com.zenbetro.filepicker.task;

import android.os.AsyncTask;

import com.zenbetro.filepicker.model.EssFile;
import com.zenbetro.filepicker.model.EssFileListCallBack;
import com.zenbetro.filepicker.model.EssFileSearchFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件列表的搜索任务
 * */
public class EssFileSearchTask extends AsyncTask<Void, Void, List<EssFile>> {

    private List<EssFile> mSelectedFileList;
    private String queryPath;
    private String[] types;
    private EssFileListCallBack callBack;
    private String filterKey;

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public EssFileSearchTask(List<EssFile> selectedFileList, String queryPath,String[] types ,EssFileListCallBack callBack) {
        mSelectedFileList = selectedFileList;
        this.queryPath = queryPath;
        this.types = types;
        this.callBack = callBack;
    }

    @Override
    protected List<EssFile> doInBackground(Void... params) {
        File root = new File(queryPath);

        // listFiles returns null when the path is not a directory or cannot be read. The empty
        // list returned in that case still reaches onFindFileList.
        File[] files = root.listFiles(new EssFileSearchFilter(types, filterKey));
        if (files == null) {
            return new ArrayList<>();
        }
        List<EssFile> fileList = EssFile.getEssFileList(Arrays.asList(files));
        //与选中文件全路径比较
        for (EssFile selectedFile : mSelectedFileList) {
            for (int i = 0; i < fileList.size(); i++) {
                if (selectedFile.getAbsolutePath().equals(fileList.get(i).getAbsolutePath())) {
                    fileList.get(i).setChecked(true);
                    break;
                }
            }
        }
        return fileList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<EssFile> essFileList) {
        // With no callback set, the result is dropped.
        if (callBack != null) {
            callBack.onFindFileList(queryPath, essFileList);
        }
    }
}
