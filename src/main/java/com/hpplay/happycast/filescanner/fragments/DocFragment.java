/*
 * Shows one document category as a vertical list: the fragment is built with a FileType in its
 * arguments, reads it back in onCreate and exposes it as fileType so a parent pager can match it
 * against a scan result map. The parent then pushes that category's documents in through
 * updateList, which switches between the list and the empty image and hands the data to the
 * adapter created in onCreateView.
 */
package com.hpplay.happycast.filescanner.fragments;

import com.hpplay.externalscreen.filescanner.fragments.BaseFragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.filescanner.adapters.DocAdapter;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.ArrayList;
import java.util.List;

public class DocFragment extends BaseFragment {

    private String TAG = DocFragment.class.getSimpleName();

    private RecyclerView mListView;
    private FrameLayout loadingFl;
    private ImageView emptyTv;
    public FileType fileType;

    private DocAdapter docAdapter;

    /**
     * Factory used by the pager fragments; the FileType travels as a Parcelable argument so it is
     * restored with the fragment rather than passed through a constructor.
     */
    public static DocFragment newInstance(FileType fileType) {
        final DocFragment myFragment = new DocFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_FILE_TYPE, fileType);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fileType stays null, and the parent pagers then skip this page when
        // distributing scan results.
        if (getArguments() != null) {
            fileType = getArguments().getParcelable(ARG_FILE_TYPE);
            LePlayLog.i(TAG, fileType.title);
        }
    }

    /**
     * Must only be called after onCreateView, since it touches the views and the adapter created
     * there; an empty list shows the empty image instead of the list, and the list is still handed
     * to the adapter.
     */
    public void updateList(List<Document> itemList) {
        LePlayLog.i(TAG, "updateList=====" + itemList.size());
        if (itemList.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.GONE);
            loadingFl.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        if (docAdapter != null) {
            docAdapter.putData(itemList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_doc, container, false);

        mListView = parent.findViewById(R.id.doc_list_view);
        emptyTv = parent.findViewById(R.id.empty_iv);
        loadingFl = parent.findViewById(R.id.wait_loading_layout);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        // Starts with an empty list so the page renders before any scan finishes; updateList later
        // fills it via putData.
        docAdapter = new DocAdapter(getActivity(), new ArrayList<Document>());
        mListView.setAdapter(docAdapter);
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
