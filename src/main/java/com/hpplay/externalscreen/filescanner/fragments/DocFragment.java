/*
 * One tab page that lists the documents of a single file type. The type travels in the argument
 * bundle set by newInstance and is read back in onCreate. onCreateView builds the list around an
 * empty DocAdapter. updateList hides the loading layout, switches between the empty image and the
 * list, and appends the batch to the adapter, which keeps it sorted newest-modified first. Because
 * updateList touches these views, it must only be called after onCreateView has run.
 */
package com.hpplay.externalscreen.filescanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.adapters.DocAdapter;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DocFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DocFragment extends BaseFragment {
    private String TAG = "DocFragment";
    private RecyclerView recyclerView;
    private DocAdapter adapter;
    /**
     * Public so the parent can match scan results to this page. It stays null if the fragment was
     * created without arguments.
     */
    public FileType fileType;
    private ImageView emptyView;
    private FrameLayout loadingLayout;
    public DocFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the type in the arguments, not a field, lets it survive the framework recreating the
     * fragment through the empty constructor.
     */
    public static DocFragment newInstance(FileType type) {
        DocFragment fragment = new DocFragment();
        Bundle args = new Bundle();
        args.putParcelable(BaseFragment.ARG_FILE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The list must be non-null, and the views must already exist. Visibility follows this batch
     * only, not the adapter's accumulated contents.
     */
    public void updateList(List<Document> list) {
        LePlayLog.i(TAG, "updateList=====" + list. size());
        // The loading layout is hidden once results arrive. An empty result shows the
        // empty image instead of the list.
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Before onCreateView the adapter is null, so the batch is not stored anywhere.
        if(adapter!=null) {
            adapter. appendData(list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The type must be non-null here, because the next line reads its title.
            fileType =  ( getArguments().getParcelable(BaseFragment.ARG_FILE_TYPE));
            LePlayLog.i(TAG,  fileType.title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_doc, container, false);
        recyclerView = rootView.findViewById(R.id.doc_list_view);
        emptyView = (ImageView) rootView.findViewById(R.id.empty_iv);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.wait_loading_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView. setLayoutManager(linearLayoutManager);
        // A fresh empty list on each view creation means a recreated view starts with no rows
        // until updateList is called again.
        adapter = new DocAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
