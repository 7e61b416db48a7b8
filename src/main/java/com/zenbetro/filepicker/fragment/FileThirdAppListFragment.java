/*
 * Scans a folder tree, given as a query path, for the listed document extensions and shows the
 * results in a flat adapter, keeping track of the user's checked files. loadData, and later
 * setUserVisibleHint, start a recursive FileScanTask. Its onScanResult filters the files with
 * FilePickerConfig, shows them and stores them in allFiles. Row taps, and preview taps while
 * preview is off, go through toggleSelection, which checks rejection and size limits, updates
 * selectedFiles and posts a FileSelectedEvent for each change. Event bus subscribers change
 * maxCount, re-arm a rescan on a sort change and filter allFiles by name.
 */
package com.zenbetro.filepicker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.selectable.ScanCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.FileSelectedEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.MaxCountEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SearchEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SortEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.EventBus;
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.Subscribe;
import com.bytedance.sdk.commonsdk.biz.proguard.scan.FileScanTask;
import com.zenbetro.filepicker.BaseFileFragment;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.FilePickerConfig;
import com.zenbetro.filepicker.activity.DocPreviewActivity;
import com.zenbetro.filepicker.adapter.FileListAdapter;
import com.zenbetro.filepicker.model.EssFile;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方应用文件列表
 */

public class FileThirdAppListFragment extends BaseFileFragment implements FileListAdapter.OnFileClickListener, ScanCallback {

    private static final String LOG_TAG = "FileThirdApp";
    /**
     * Argument keys written by newInstance and read back in onCreate; both places must use the
     * same strings.
     */
    private static final String KEY_IS_SINGLE = "mIsSingle";
    private static final String KEY_MAX_COUNT = "mMaxCount";
    private static final String KEY_SORT_TYPE = "mSortType";
    private static final String KEY_QUERY_PATH = "ARG_QueryPath";

    private boolean isSingle;
    private int maxCount;
    private int sortType;

    private String queryPath;

    /**
     * While true, the next time the fragment becomes visible the list is cleared and scanned
     * again; onSortEvent sets it back to true.
     */
    private boolean firstLoad = true;

    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private FileScanTask scanTask;
    /**
     * Checked files, matched by absolute path, and passed to each FileScanTask.
     */
    private List<EssFile> selectedFiles = new ArrayList<>();

    private List<EssFile> allFiles = new ArrayList<>();

    public static FileThirdAppListFragment newInstance(boolean isSingle, int maxCount, int sortBy, String queryPath) {
        FileThirdAppListFragment fragment = new FileThirdAppListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_SINGLE, isSingle);
        args.putInt(KEY_MAX_COUNT, maxCount);
        args.putInt(KEY_SORT_TYPE, sortBy);
        args.putString(KEY_QUERY_PATH, queryPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the file from the adapter's current data, so during a search the position refers to
     * the filtered list.
     */
    private void toggleSelection(int position) {
        EssFile file = adapter.getData().get(position);
        // Rejected or oversized files are forced unchecked and their row is redrawn with a
        // payload, without touching selectedFiles.
        if (FilePickerConfig.getInstance().isFileRejected(getContext(), file.getAbsolutePath())) {
            adapter.getData().get(position).setChecked(false);
            adapter.notifyItemChanged(position, "");
        } else if (FileSizeUtils.getFileSize(file.getAbsolutePath(), FileSizeUtils.SIZE_TYPE_MB) > FilePickerConfig.getInstance().maxFileSizeMb) {
            adapter.getData().get(position).setChecked(false);
            adapter.notifyItemChanged(position, "");
            Snackbar.make(recyclerView, "单个文档最大不超过" + FilePickerConfig.getInstance().maxFileSizeMb + "M", Snackbar.LENGTH_SHORT).show();
        } else {
            // In single mode the file is appended and announced as selected, without unchecking
            // earlier files, changing its flag or redrawing the row.
            if (isSingle) {
                selectedFiles.add(file);
                EventBus.getDefault().post(new FileSelectedEvent(file, true));
            } else {
                // Multi mode toggles by the row's checked flag. A checked row is removed by path
                // with a deselect posted, an unchecked row is added with a select posted, and both
                // flip the flag and redraw the row.
                if (adapter.getData().get(position).isChecked()) {
                    int index = indexOfFile(file);
                    if (index != -1) {
                        selectedFiles.remove(index);
                        EventBus.getDefault().post(new FileSelectedEvent(file, false));
                        adapter.getData().get(position).setChecked(!adapter.getData().get(position).isChecked());
                        adapter.notifyItemChanged(position, "");
                    }
                } else {
                    selectedFiles.add(file);
                    EventBus.getDefault().post(new FileSelectedEvent(file, true));
                    adapter.getData().get(position).setChecked(!adapter.getData().get(position).isChecked());
                    adapter.notifyItemChanged(position, "");
                }

                // A negative maxCount rolls the file back if it is now in selectedFiles, then
                // shows the limit configured in FilePickerConfig.
                if (maxCount < 0) {
                    int index = indexOfFile(file);
                    if (index != -1) {
                        selectedFiles.remove(index);
                        EventBus.getDefault().post(new FileSelectedEvent(file, false));
                        adapter.getData().get(position).setChecked(!adapter.getData().get(position).isChecked());
                        adapter.notifyItemChanged(position, "");
                    }

                    Snackbar.make(recyclerView, "您最多只能选择" + FilePickerConfig.getInstance().maxCount + "个。", Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_third_app_list;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.rcv_file_list_scan);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FileListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Starts with the loading layout as its empty view; onScanResult swaps in the empty-list
        // layout when nothing is found.
        adapter.setEmptyView(R.layout.loading_layout);
        adapter.setOnFileClickListener(this);
        super.initViews(view);
    }

    @Override
    protected void loadData() {
        startScan();
    }

    @Subscribe
    public void onMaxCountEvent(MaxCountEvent event) {
        maxCount = event.getMaxCount();
    }

    @Subscribe
    public void onSortEvent(SortEvent event) {
        sortType = event.getSortType();
        firstLoad = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        Log.i(LOG_TAG, "onSearchFile-->" + event.getKeyword());
        // Matching is case-sensitive, so "doc" keeps "mydoc.txt" but drops "MyDoc.txt"; an empty
        // or null keyword reloads the full allFiles list.
        adapter.setSearchKeyword(event.getKeyword());
        if (TextUtils.isEmpty(event.getKeyword())) {
            adapter.loadFiles(allFiles);
        } else {
            List<EssFile> searchResult = new ArrayList<>();
            for (EssFile file : allFiles) {
                if (file.getName().contains(event.getKeyword())) {
                    searchResult.add(file);
                }
            }

            adapter.replaceFiles(searchResult);
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        toggleSelection(pos);
    }

    /**
     * Builds a new task for every scan from the current selection, query path, extension list and
     * sortType, with recursion turned on.
     */
    private void startScan() {
        String[] types = {
                ".pdf",
                ".ppt",
                ".pptx",
                ".xls",
                ".xlsx",
                ".doc",
                ".docx",
                ".dot",
                ".dotx",
                ".txt"
        };
        scanTask = new FileScanTask(selectedFiles, queryPath, types, sortType, this);
        scanTask.setRecursive(true);
        scanTask.start();
    }

    /**
     * Returns the index in selectedFiles of the entry with the same absolute path, or -1; with
     * x.pdf and y.doc selected, a new EssFile for y.doc gives 1.
     */
    private int indexOfFile(EssFile file) {
        for (int i = 0; i < selectedFiles.size(); i++) {
            EssFile existing = selectedFiles.get(i);
            if (existing.getAbsolutePath().equals(file.getAbsolutePath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSingle = getArguments().getBoolean(KEY_IS_SINGLE);
            // Missing arguments leave the defaults: multi-select, maxCount 0, sort type 0 and a
            // null queryPath.
            maxCount = getArguments().getInt(KEY_MAX_COUNT);
            sortType = getArguments().getInt(KEY_SORT_TYPE);
            queryPath = getArguments().getString(KEY_QUERY_PATH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScanResult(String path, List<EssFile> files) {
        List<EssFile> list = FilePickerConfig.getInstance().filterFiles(files);

        Log.i("TAG", "size --> " + list.size());
        // Adapter data and allFiles are replaced together, so a later search filters the same list
        // shown here.
        adapter.setNewData(list);
        allFiles = list;
        recyclerView.scrollToPosition(0);
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.empty_file_list);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rescans only when the fragment is visible, the base class has no lazy load pending and
        // firstLoad is set. firstLoad is cleared first, so later visibility changes start no
        // further scans until a SortEvent arrives.
        if (this.getUserVisibleHint() && !lazyLoadPending &&  firstLoad) {
            firstLoad = false;
            adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(R.layout.loading_layout);
            startScan();
        }
    }

    @Override
    public void onItemPreviewClick(View v, int pos) {
        // With preview disabled, the preview tap acts like a row tap and toggles the selection.
        if (FilePickerConfig.getInstance().previewEnabled) {
            EssFile file = adapter.getData().get(pos);
            Intent intent = new Intent(getActivity(), DocPreviewActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
        } else {
            toggleSelection(pos);
        }
    }
}
