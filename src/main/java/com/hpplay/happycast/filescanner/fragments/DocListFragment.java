/*
 * Builds a tabbed pager with one DocFragment per file type, then runs an asynchronous document
 * scan and delivers each type's documents to the matching page. Views are bound in onViewCreated,
 * then initView sets up the pager and starts the scan, in that order, because setUpViewPager needs
 * the pager and tabs from setView. Pages live in the child fragment manager, and results are
 * routed to them by looking each one up by tag and reading its fileType. Becoming visible again
 * clears every child fragment and repeats the whole setup.
 */
package com.hpplay.happycast.filescanner.fragments;

import com.hpplay.externalscreen.filescanner.fragments.BaseFragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.common.logcollector.LePlayLog;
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

public class DocListFragment extends BaseFragment {

    private static final String TAG = "DocListFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the current pager adapter; null until setUpViewPager runs, and setDataOnFragments uses
     * that to ignore results that arrive first.
     */
    private DocFragmentPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        setUpViewPager();
        setData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView(view);
        initView();
    }

    /**
     * supportAllDoc runs before the type list is read, so the scan uses the list as it stands
     * after that call.
     */
    private void setData() {
        LePlayLog.i(TAG, "setData=====");
        FileScannerManager.getInstance().supportAllDoc();
        MediaStoreHelper.getDocs(
                Utils.getContext().getContentResolver(),
                FileScannerManager.getInstance().getFileTypes(),
                null,
                new FileMapResultCallback() {
                    @Override
                    public void onMapResultCallback(Map<FileType, List<Document>> dataMap) {
                        // The scan callback can arrive after this fragment has been detached, so
                        // results are only applied while it is still added.
                        if (isAdded()) {
                            setDataOnFragments(dataMap);
                        }
                    }
                }
        );
    }

    /**
     * When the fragment becomes visible, all existing child pages are removed and committed
     * synchronously, so that old pages carrying the same position tags are gone before initView
     * creates a fresh adapter, pages and scan.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LePlayLog.i(TAG, "isVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (ft != null) {
                final List<Fragment> cFragments = getChildFragmentManager().getFragments();
                if (!cFragments.isEmpty()) {
                    for (int i = 0; i < cFragments.size(); i++) {
                        if (cFragments.get(i) != null)
                            ft.remove(cFragments.get(i));
                    }
                    ft.commitNowAllowingStateLoss();
                }
            }
            initView();
        }
    }

    /**
     * For each pager position, finds the page by the "android:switcher:<pager id>:<position>" tag;
     * a page not created yet returns null and is skipped, and a type with no entry in the map
     * leaves its page unchanged.
     */
    private void setDataOnFragments(Map<FileType, List<Document>> dataMap) {
        if (adapter == null) return;
        LePlayLog.i(TAG, "setDataOnFragments=====" + adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            final DocFragment docFragment = (DocFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            if (docFragment == null) {
                continue;
            }
            final FileType fileType = docFragment.fileType;
            if (fileType != null) {
                final List<Document> filesFilteredByType = dataMap.get(fileType);
                if (filesFilteredByType != null) {
                    docFragment.updateList(filesFilteredByType);
                }
            }
        }

    }

    private void setView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * This method is used to perform view pager initialization related operations
     */
    private void setUpViewPager() {
        adapter = new DocFragmentPagerAdapter(getChildFragmentManager());
        final List<FileType> fileTypes = FileScannerManager.getInstance().getFileTypes();
        for (FileType fileType : fileTypes) {
            adapter.addFragment(DocFragment.newInstance(fileType), fileType.title);
        }
        // Keeps every page alive (for example 4 types gives a limit of 4), so the tag lookups in
        // setDataOnFragments can find each page rather than only the visible neighbours.
        viewPager.setOffscreenPageLimit(fileTypes.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doc_list, container, false);
        return view;
    }
}
