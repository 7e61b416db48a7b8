/*
 * Lists every file delivered by the MIME-type loader, grouped by FileGrouper, and keeps track of
 * the files the user has checked. loadData starts the loader, which answers through onScanResult.
 * That method filters the files with FilePickerConfig, re-marks any whose path is already in
 * selectedFiles, stores them in allFiles and hands the groups to the adapter. Clicks arrive
 * through onItemClicked, which checks rejection and size limits, updates selectedFiles and posts a
 * FileSelectedEvent for each change. Event bus subscribers clear the selection, change maxCount
 * and filter allFiles by name, and the checked flag on each EssFile is kept in step with
 * selectedFiles.
 */
package com.zenbetro.filepicker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.selectable.ClearSelectionEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.FileSelectedEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.MaxCountEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SearchEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.ir.FileSizeUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.EventBus;
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.Subscribe;
import com.bytedance.sdk.commonsdk.biz.proguard.filepicker2.FileGroup;
import com.bytedance.sdk.commonsdk.biz.proguard.grouping.FileGrouper;
import com.zenbetro.filepicker.BaseFileFragment;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.FilePickerConfig;
import com.zenbetro.filepicker.activity.DocPreviewActivity;
import com.zenbetro.filepicker.adapter.AllFileAdapter;
import com.zenbetro.filepicker.loader.EssMimeTypeCollection;
import com.zenbetro.filepicker.model.EssFile;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有类型文件列表
 */

public class FileAllListFragment extends BaseFileFragment
        implements AllFileAdapter.FileActionListener, EssMimeTypeCollection.Callback {

    /**
     * Argument keys shared by newInstance and onCreate; a key changed in only one of them leaves
     * the field at its default.
     */
    private static final String KEY_IS_SINGLE = "mIsSingle";
    private static final String KEY_MAX_COUNT = "mMaxCount";
    private static final String KEY_SORT_TYPE = "mSortType";
    private static final String KEY_LOADER_ID = "ARG_Loader_Id";

    /**
     * Read from the arguments in onCreate; maxCount is later overwritten by any MaxCountEvent.
     */
    private boolean isSingle;
    private int maxCount;
    private int sortType;

    private int loaderId;

    private RecyclerView recyclerView;
    private AllFileAdapter adapter;
    /**
     * Files the user has checked, matched by absolute path rather than object identity, so equal
     * files from a later scan still count as selected.
     */
    private List<EssFile> selectedFiles = new ArrayList<>();
    private EssMimeTypeCollection mimeTypeCollection = new EssMimeTypeCollection();

    /**
     * Last filtered scan result, used as the source for search filtering and for unchecking every
     * shown file.
     */
    private List<EssFile> allFiles = new ArrayList<>();

    /**
     * Packs the options into the fragment arguments so onCreate can read them, also when the
     * system recreates the fragment.
     */
    public static FileAllListFragment newInstance(boolean isSingle, int maxCount, int sortBy, int loaderId) {
        FileAllListFragment fragment = new FileAllListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_SINGLE, isSingle);
        args.putInt(KEY_MAX_COUNT, maxCount);
        args.putInt(KEY_SORT_TYPE, sortBy);
        args.putInt(KEY_LOADER_ID, loaderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_type_list;
    }

    @Override
    protected void initViews(View view) {
        // Without an attached activity nothing is attached, registered or created, so the adapter
        // stays null.
        if (getActivity() == null) {
            return;
        }
        // The loader is attached before loadData calls load, since results come back through this
        // fragment's Callback methods.
        mimeTypeCollection.attach(this, this);

        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.rcv_file_list_scan);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllFileAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        super.initViews(view);
    }

    @Override
    protected void loadData() {
        // Uses the sortType and loaderId read in onCreate, which runs before the view is built.
        mimeTypeCollection.load(null, true, sortType, loaderId);
    }

    @Subscribe
    public void onClearSelectionEvent(ClearSelectionEvent event) {
        // The fragment that posts this event while making a single selection ignores its own copy,
        // so only the other lists are cleared.
        if (event.source == this) {
            return;
        }
        // Each previous selection is announced as deselected. allFiles is unchecked separately
        // because a shown file may be a different object with the same path.
        for (EssFile file : selectedFiles) {
            file.setChecked(false);
            EventBus.getDefault().post(new FileSelectedEvent(file, false));
        }
        for (EssFile shown : allFiles) {
            shown.setChecked(false);
        }
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onMaxCountEvent(MaxCountEvent event) {
        // A negative value makes the next selection in onItemClicked roll back.
        maxCount = event.getMaxCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        // String.contains is case-sensitive, so the keyword "rep" keeps "report.pdf" but drops
        // "Report.pdf"; an empty or null keyword restores the full allFiles list.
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

    /**
     * Linear search by absolute path that returns the position in selectedFiles or -1; with a.pdf
     * and b.pdf selected, a fresh EssFile for b.pdf gives 1.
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
    public void onScanStart() {
    }

    @Override
    public void onScanResult(List<EssFile> files) {
        List<EssFile> list = FilePickerConfig.getInstance().filterFiles(files);
        Log.i("TAG", "size --> " + list.size());
        // Restores checks after each reload so that files selected before a re-scan stay checked.
        for (EssFile file : list) {
            file.setChecked(indexOfFile(file) != -1);
        }

        ArrayList<FileGroup> fileGroups = FileGrouper.groupFiles(list);

        // Stored before the grouping check so search works on the filtered list in both branches.
        allFiles = list;
        // When FileGrouper returns null, sections 0 and 1 are cleared, and the empty view is shown
        // only if the filtered list has no files.
        if (fileGroups == null) { //不需要分组
            adapter.clearSection(0);
            adapter.clearSection(1);
            if (list.isEmpty()) {
                adapter.showEmptyView(true);
            }
            return;
        }

        adapter.setGroups(fileGroups);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the fields keep their defaults: multi-select, maxCount 0, sort
            // type 0 and loader id 0.
            isSingle = getArguments().getBoolean(KEY_IS_SINGLE);
            maxCount = getArguments().getInt(KEY_MAX_COUNT);
            sortType = getArguments().getInt(KEY_SORT_TYPE);
            loaderId = getArguments().getInt(KEY_LOADER_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event bus delivery and detaches the loader attached in initViews.
        EventBus.getDefault().unregister(this);
        mimeTypeCollection.detach();
    }

    @Override
    public void onFileSelected(EssFile file) {
        // With preview off this action does nothing; otherwise the file's modification time is set
        // to now before the preview opens.
        if (FilePickerConfig.getInstance().previewEnabled) {
            file.getFile().setLastModified(System.currentTimeMillis());
            Intent intent = new Intent(getActivity(), DocPreviewActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
        }
    }

    @Override
    public void onItemClicked(int groupPosition, int fileIndex) {
        // The file is looked up through the adapter's current groups, so positions must come from
        // the grouped data now shown.
        EssFile file = adapter.getGroups().get(groupPosition).getFiles().get(fileIndex);
        // Rejected or oversized files are forced unchecked and their row is redrawn, while
        // selectedFiles is left unchanged.
        if (FilePickerConfig.getInstance().isFileRejected(getContext(), file.getAbsolutePath())) {
            file.setChecked(false);
            adapter.notifyChildChanged(groupPosition, fileIndex);
        } else if (FileSizeUtils.getFileSize(file.getAbsolutePath(), FileSizeUtils.SIZE_TYPE_MB) > FilePickerConfig.getInstance().maxFileSizeMb) {
            file.setChecked(false);
            adapter.notifyChildChanged(groupPosition, fileIndex);
            Snackbar.make(recyclerView, "单个文档最大不超过" + FilePickerConfig.getInstance().maxFileSizeMb + "M", Snackbar.LENGTH_SHORT).show();
        } else {
            // In single mode every earlier selection is announced as deselected and all shown
            // files are unchecked, then only this file is selected. Posting ClearSelectionEvent
            // with this fragment as source lets other lists drop their selections, while
            // onClearSelectionEvent here ignores it.
            if (isSingle) {
                for (EssFile essFile : selectedFiles) {
                    essFile.setChecked(false);
                    EventBus.getDefault().post(new FileSelectedEvent(essFile, false));
                }

                for (EssFile shown : allFiles) {
                    shown.setChecked(false);
                }

                selectedFiles.clear();
                selectedFiles.add(file);
                EventBus.getDefault().post(new FileSelectedEvent(file, true));
                file.setChecked(true);
                adapter.notifyAllChanged();
                EventBus.getDefault().post(new ClearSelectionEvent(this));
                return;
            }

            // Multi mode toggles the file. A checked file is removed by path and announced as
            // deselected, an unchecked one is added and announced as selected, and each flips its
            // flag and redraws its row.
            if (file.isChecked()) {
                int index = indexOfFile(file);
                if (index != -1) {
                    selectedFiles.remove(index);
                    EventBus.getDefault().post(new FileSelectedEvent(file, false));
                    file.setChecked(!file.isChecked());
                    adapter.notifyChildChanged(groupPosition, fileIndex);
                }
            } else {
                selectedFiles.add(file);
                EventBus.getDefault().post(new FileSelectedEvent(file, true));
                file.setChecked(!file.isChecked());
                adapter.notifyChildChanged(groupPosition, fileIndex);
            }

            // A negative maxCount undoes the step just made if the file is now in selectedFiles:
            // it is removed, a deselect is posted and its flag is flipped back. The snackbar shows
            // the limit from FilePickerConfig, not this field.
            if (maxCount < 0) {
                int index = indexOfFile(file);
                if (index != -1) {
                    selectedFiles.remove(index);
                    EventBus.getDefault().post(new FileSelectedEvent(file, false));
                    file.setChecked(!file.isChecked());
                    adapter.notifyChildChanged(groupPosition, fileIndex);
                }
                Snackbar.make(recyclerView, "您最多只能选择" + FilePickerConfig.getInstance().maxCount + "个。", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
