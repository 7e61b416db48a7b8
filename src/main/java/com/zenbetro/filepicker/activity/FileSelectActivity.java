/*
 * Shows a file picking screen: it loads the shared config from the launcher's options, sets the
 * screen title, and puts either the chat-app page or the scanning page in the container. Pages
 * post the current selection over the event bus, which replaces the activity's list and updates
 * the confirm button; search text typed here is posted back to them. Confirming returns the list
 * as the result, and the bus subscription lasts from onCreate to onDestroy.
 */
package com.zenbetro.filepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.EventBus;
import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.Subscribe;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SearchEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.SelectedFilesEvent;
import com.zenbetro.filepicker.FilePickerConfig;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.FilePickerOptions;
import com.zenbetro.filepicker.databinding.ActivitySelectFileBinding;
import com.zenbetro.filepicker.fragment.SelectFileByScanFragment;
import com.zenbetro.filepicker.fragment.SelectFileByThirdAppFragment;
import com.zenbetro.filepicker.model.EssFile;
import com.zenbetro.filepicker.widget.MySearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择页：PickerLauncher 打开，按 "defaultOptions" 显示手机里的文件（按类型分页，0/2）或第三方应用的文件（1）；
 * 点“确定”把选中的文件以 "extra_result_selection"（EssFile 列表）返回。
 */
public class FileSelectActivity extends FragmentActivity implements View.OnClickListener, MySearchView.SearchViewListener {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /** Option 1 of PickerLauncher ("choose_type_scan"): the documents of a chat app. */
    private static final int OPTION_THIRD_APP = 1;

    private ActivitySelectFileBinding mBind;
    /**
     * The whole current selection, as last posted by a page; it is returned on confirm.
     */
    private final ArrayList<EssFile> selectedFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilePickerConfig config = FilePickerConfig.getInstance();
        // Must run before titleOf and updateCommitText, which read the config it fills.
        config.load(FilePickerOptions.getInstance());
        mBind = ActivitySelectFileBinding.inflate(getLayoutInflater());
        setContentView(mBind.getRoot());

        // Any option other than 1, including a missing extra, shows the scanning page.
        int option = getIntent().getIntExtra("defaultOptions", 0);
        mBind.titleText.setText(titleOf(option, config));
        mBind.backIcon.setOnClickListener(this);
        mBind.commitText.setOnClickListener(this);
        mBind.searchButton.setOnClickListener(this);
        mBind.searchView.setSearchViewListener(this);
        mBind.searchView.setVisibility(View.GONE);
        updateCommitText();

        EventBus.getDefault().register(this);
        // After recreation the fragment manager brings back the existing page, so a page is
        // created only on a first launch.
        if (savedInstanceState == null) {
            Fragment page = option == OPTION_THIRD_APP
                    ? new SelectFileByThirdAppFragment() : new SelectFileByScanFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, page).commit();
        }
    }

    private String titleOf(int option, FilePickerConfig config) {
        if (option == OPTION_THIRD_APP) {
            config.loadThirdApps(this);
            String[] packages = {config.tabAll, config.tab1, config.tab2, config.tab3};
            for (int i = 0; i < packages.length; i++) {
                // The chosen app's package picks its label: a currentTab of "com.tencent.mobileqq"
                // is index 2, giving "QQ".
                if (packages[i].equals(config.currentTab)) {
                    return config.thirdAppNames.get(i);
                }
            }
        }
        // Other options, or no matching package, show currentTab itself, or "选择文件" when it is
        // empty.
        return TextUtils.isEmpty(config.currentTab) ? "选择文件" : config.currentTab;
    }

    @Subscribe
    public void onSelectedFilesEvent(SelectedFilesEvent event) {
        List<EssFile> files = event.getFiles();
        // Each event carries the full selection, so the list is replaced, not added to.
        selectedFiles.clear();
        selectedFiles.addAll(files);
        updateCommitText();
    }

    private void updateCommitText() {
        int max = FilePickerConfig.getInstance().maxCount;
        // With 2 files chosen and maxCount 5 the button reads "确定(2/5)"; it stays disabled until
        // something is selected.
        mBind.commitText.setText("确定(" + selectedFiles.size() + "/" + max + ")");
        mBind.commitText.setEnabled(!selectedFiles.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v == mBind.backIcon) {
            finish();
        } else if (v == mBind.commitText) {
            Intent result = new Intent();
            // A copy is sent, so the result does not share the activity's list.
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(selectedFiles));
            setResult(RESULT_OK, result);
            finish();
        } else if (v == mBind.searchButton) {
            boolean show = mBind.searchView.getVisibility() != View.VISIBLE;
            mBind.searchView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Hiding the box posts an empty query, the same event that typing no text would send.
            if (!show) {
                EventBus.getDefault().post(new SearchEvent(""));
            }
        }
    }

    @Override
    public void onSearchChanged(String text) {
        EventBus.getDefault().post(new SearchEvent(text));
    }

    @Override
    public void onSearchSubmitted(String text) {
        EventBus.getDefault().post(new SearchEvent(text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
