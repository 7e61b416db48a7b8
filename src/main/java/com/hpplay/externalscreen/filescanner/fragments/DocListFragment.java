/*
 * Hosts a scrollable tab strip and a view pager with one DocFragment per registered file type, and
 * fills them from a single document scan. onViewCreated binds the tab and pager views. initView
 * then registers the types, builds the pager and starts the scan. The scan callback delivers a map
 * from file type to documents. Each page is found by a tag built from the pager id and its index,
 * and receives the list for its own type. When the fragment becomes visible again, the child
 * fragments are removed, then the pager is rebuilt and rescanned.
 */
package com.hpplay.externalscreen.filescanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.commonsdk.biz.proguard.filescanner.FileTypeManager;
import com.bytedance.sdk.commonsdk.biz.proguard.filescan2.FileScanHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.filescan.DocumentResultListener;
import com.google.android.material.tabs.TabLayout;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.adapters.DocFragmentPagerAdapter;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class DocListFragment extends BaseFragment {
    private static final String TAG = "DocListFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays null until setupPager runs, and setDataOnFragments does nothing while it is null.
     */
    private DocFragmentPagerAdapter pagerAdapter;
    public DocListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_doc_list, container, false);
        return rootView;
    }
    private void loadData() {
        LePlayLog.i(TAG, "setData=====");
        // The whole registered type list is scanned in one call. The isAdded check below stops
        // results from reaching the child fragment manager after this fragment is detached.
        FileScanHelper.loadDocuments(Utils.getContext().getContentResolver(),
                FileTypeManager.getInstance().getFileTypes(),null,
                new DocumentResultListener() {
                    @Override
                    public void onDocumentsLoaded(Map<FileType, List<Document>> data) {
                        if (isAdded()) {
                            setDataOnFragments(data);
                        }
                    }
                });
    }
    private void setDataOnFragments(Map<FileType, List<Document>> data) {
        if (pagerAdapter != null) {
            // One pass per page index, from 0 to one less than the page count.
            int fragmentCount = pagerAdapter.getCount();
            LePlayLog.i(TAG, "setDataOnFragments=====" + fragmentCount);
            for (int i = 0; i < fragmentCount; i++) {
                // For pager id X and index 2 the tag is "android:switcher:X:2". A page with no
                // fragment under that tag yet is skipped and gets no list from this scan.
                final DocFragment docFragment = ( DocFragment) getChildFragmentManager(). findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
                FileType type = docFragment != null ? docFragment.fileType : null;
                if (type != null) {
                    List<Document> list = data.get(type);
                    // A type missing from the result map leaves its page untouched, still showing
                    // its loading layout.
                    if (list != null) {
                        docFragment. updateList(list);
                    }
                }
            }

        }
    }
    private void setupPager() {
        pagerAdapter = new DocFragmentPagerAdapter(getChildFragmentManager());
        List<FileType> fileTypes = FileTypeManager.getInstance().getFileTypes();
        for (FileType type : fileTypes) {
            pagerAdapter. addFragment(DocFragment.newInstance(type),  type.title);
        }
        // An offscreen limit equal to the number of types keeps every page's fragment retained, so
        // each can be found by tag when the results arrive.
        viewPager.setOffscreenPageLimit(fileTypes.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initView();
    }

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        // GRAVITY_FILL together with MODE_SCROLLABLE lets the tabs scroll when the types do not
        // fit the width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initView() {
        // The tabs are built from the registered types, so they are registered first.
        FileTypeManager.getInstance().init();
        // setupPager must run before loadData, so that pagerAdapter exists when the scan callback
        // looks pages up.
        setupPager();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LePlayLog.i(TAG, "isVisibleToUser=" + isVisibleToUser);
        // Each time the page becomes visible with its view created, all child fragments are
        // removed and the pager is rebuilt. The documents are then scanned again from scratch.
        if (isVisibleToUser && getView() != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments. size(); i++) {
                        if (fragments. get(i) != null) {
                            fragmentTransaction. remove(fragments.get(i));
                        }
                    }
                    // The removal is applied at once, before initView adds new pages. Allowing
                    // state loss means it does not throw if the state was already saved.
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            }
            // This re-registers the types, replaces the pager adapter and starts a new scan.
            initView();
        }
    }
}
