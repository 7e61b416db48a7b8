/*
 * Builds a tabbed document browser whose first page is the combined all-types category and whose
 * following pages cover each file type, then scans documents once the storage permission is
 * granted. The pages are hosted in the activity's fragment manager, and the scan callback looks
 * them up there by position tag and reads each page's fileType to pick its list from the result
 * map. If the permission is refused, the host activity is closed and the user is sent to the
 * permission settings.
 */
package com.hpplay.happycast.filescanner.fragments;

import com.hpplay.externalscreen.filescanner.fragments.BaseFragment;

import android.Manifest;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.filescanner.FileScannerManager;
import com.hpplay.externalscreen.filescanner.adapters.DocFragmentPagerAdapter;
import com.hpplay.externalscreen.filescanner.cursors.FileMapResultCallback;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;
import com.hpplay.externalscreen.util.MediaStoreHelper;

import java.util.List;
import java.util.Map;

public class DocumentsFragment extends BaseFragment {

    private static final String TAG = "DocumentsFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DocFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documents, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The pager uses the activity's fragment manager, so the callback below must look pages up
        // through the same manager for the tags to match.
        adapter = new DocFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        // These setup calls run before the type list is read, so both the list and the all-types
        // page built below reflect them.
        FileScannerManager.getInstance().supportAllDoc();

        FileScannerManager.getInstance().addAllFileType();
        final List<FileType> fileTypes = FileScannerManager.getInstance().getFileTypes();

        // The all-types page goes at position 0, so the page tags run one position past the
        // per-type list.
        adapter.addFragment(DocFragment.newInstance(FileScannerManager.getInstance().getAllFileType()), FileScannerManager.getInstance().getAllFileType().title);
        for (FileType fileType : fileTypes) {
            adapter.addFragment(DocFragment.newInstance(fileType), fileType.title);
        }
        // There are fileTypes.size() + 1 pages; a limit of size + 2 (for example 5 with 3 types
        // and 4 pages) keeps them all attached, so every tag lookup can succeed.
        viewPager.setOffscreenPageLimit(fileTypes.size() + 2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        initData();
        return view;
    }

    private void initData() {
        // Posting defers the permission check and scan until after onCreateView returns and the
        // pager has had a chance to create its pages.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ((PermissionBaseActivity) getActivity()).checkDangerPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        LePlayLog.i(TAG, "start scan...");
                        MediaStoreHelper.getDocs(Utils.getContext().getContentResolver(),
                                FileScannerManager.getInstance().getFileTypes(), null, new FileMapResultCallback() {
                                    @Override
                                    public void onMapResultCallback(Map<FileType, List<Document>> dataMap) {
                                        // The callback may arrive after the fragment has lost its
                                        // activity, so a missing adapter or activity ends it
                                        // without touching any page.
                                        if (adapter == null) return;
                                        LePlayLog.i(TAG, "initData=====" + adapter.getCount());
                                        FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        for (int i = 0; i < adapter.getCount(); i++) {
                                            final DocFragment docFragment = (DocFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
                                            LePlayLog.i(TAG, "docFragment===" + docFragment);
                                            if (docFragment != null) {
                                                final FileType fileType = docFragment.fileType;
                                                LePlayLog.i(TAG, "fileType==" + fileType);
                                                if (fileType != null) {
                                                    final List<Document> filesFilteredByType = dataMap.get(fileType);
                                                    LePlayLog.i(TAG, "filesFilteredByType==" + filesFilteredByType);
                                                    // Unlike DocListFragment, an empty list is not
                                                    // delivered, so a type with no documents leaves its
                                                    // page in its initial state rather than showing the
                                                    // empty image.
                                                    if (filesFilteredByType != null && filesFilteredByType.size() > 0) {
                                                        docFragment.updateList(filesFilteredByType);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void onReject() {
                        // Refusal closes the activity, shows a toast asking for storage
                        // permission, and opens the app's permission settings.
                        getActivity().finish();
                        ToastUtils.toastMessage(getActivity(), "需要打文件存储权限", 4);
                        Utils.goToSetPermissons(Utils.getContext());
                    }
                });
            }
        });


    }

}
