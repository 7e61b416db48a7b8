/*
 * Lists the media folders found on the device as a one-column list and opens a chosen folder's
 * contents in the same screen. Arguments set by newInstance are read in initView, so fileType and
 * isDefault are known before onResume runs the query. Each resume queries MediaStoreHelper again
 * and rebuilds the list in updateList, which puts a combined "all" entry at the top. A click, or
 * the default path when isDefault is set, replaces container_fl with a MediaItemFragment for that
 * folder and sends the folder name to the host MediaActivity.
 */
package com.hpplay.happycast.filescanner.fragments;

import com.hpplay.externalscreen.filescanner.fragments.BaseFragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.filescanner.MediaActivity;
import com.hpplay.happycast.filescanner.adapters.FolderGridAdapter;
import com.hpplay.externalscreen.filescanner.cursors.FileResultCallback;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;
import com.hpplay.externalscreen.util.MediaStoreHelper;
import com.hpplay.view.utils.ItemDecoration;

import java.util.List;

public class MediaFolderFragment extends BaseFragment implements FolderGridAdapter.FolderGridAdapterListener {
    private static final String TAG = "MediaFolderFragment";
    private RecyclerView mRecyclerView;
    private TextView emptyTextView;
    private int fileType;
    private FolderGridAdapter folderGridAdapter;
    private boolean isDefault;
    /**
     * Static, so one value is shared by every instance; only the default path in updateList writes
     * it, always setting 0, which is the index of the combined entry.
     */
    public static int currentFolderIndex;

    /**
     * Values go into the arguments Bundle rather than fields so that they come back when the
     * framework recreates the fragment.
     */
    public static MediaFolderFragment newInstance(int fileType, boolean isDefault) {
        MediaFolderFragment fragment = new MediaFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FILE_TYPE, fileType);
        bundle.putBoolean(IS_DEFAULT, isDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_folder, container, false);
        return view;
    }

    @Override
    public void onFolderClicked(PhotoDirectory photoDirectory) {
        if (getActivity() != null) {
            ((MediaActivity) getActivity()).setFolderName(photoDirectory.name);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MediaItemFragment mediaItemFragment = MediaItemFragment.newInstance(fileType, photoDirectory);
            fragmentTransaction.replace(R.id.container_fl, mediaItemFragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * A one-pixel horizontal divider in the gray colour is drawn between rows; the grid uses one
     * span.
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        emptyTextView = view.findViewById(R.id.empty_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ItemDecoration itemDecoration = ItemDecoration.newBuilder().spanCount(1)
                .horizontalDivider(new ColorDrawable(mContext.getResources().getColor(R.color.gray_DCDEE3)), 1, false)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (getArguments() != null) {
            isDefault = getArguments().getBoolean(IS_DEFAULT);
            fileType = getArguments().getInt(ARG_FILE_TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataFromMedia();
    }

    private void getDataFromMedia() {
        Bundle args = new Bundle();
        args.putInt("EXTRA_FILE_TYPE", fileType);
        MediaStoreHelper.getDirs(Utils.getContext().getContentResolver(), args, new FileResultCallback<PhotoDirectory>() {
            @Override
            public void onResultCallback(List<PhotoDirectory> data) {
                // A null result leaves the current list and visibility unchanged.
                if (data != null) {
                    updateList(data);
                }
            }
        });
    }

    /**
     * Builds the list shown to the user. For three folders the list grows to four entries, with
     * the combined one at index 0. The callback's list is changed in place, so it must be mutable.
     */
    private void updateList(List<PhotoDirectory> data) {
        LePlayLog.i(TAG, "updateList==" + data.size());
        if (data.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Synthetic entry collecting the media of every folder, shown first
            PhotoDirectory photoDirectory = new PhotoDirectory();
            photoDirectory.bucketId = "ALL_PHOTOS_BUCKET_ID";
            // Only 1 and 2 get a label; any other fileType leaves the combined entry's name unset.
            if (fileType == 2) {
                photoDirectory.name = Utils.getContext().getResources().getString(R.string.all_videos);
            } else if (fileType == 1) {
                photoDirectory.name = Utils.getContext().getResources().getString(R.string.all_photos);
            }
            // Date and cover come from the first folder's first item, and only when that folder
            // has items; otherwise they stay unset.
            if (data.size() > 0 && data.get(0).medias.size() > 0) {
                photoDirectory.dateAdded = data.get(0).dateAdded;
                photoDirectory.coverPath = data.get(0).medias.get(0).getPath();
            }

            for (PhotoDirectory directory : data) {
                photoDirectory.addPhotos(directory.medias);
            }
            data.add(0, photoDirectory);
            // The adapter can outlive the view, so on a later resume the same adapter gets the new
            // data and is attached again if the RecyclerView was recreated.
            if (folderGridAdapter == null) {
                folderGridAdapter = new FolderGridAdapter(getActivity(), data);
                mRecyclerView.setAdapter(folderGridAdapter);
                folderGridAdapter.setFolderGridAdapterListener(this);
            } else {
                folderGridAdapter.setData(data);
                folderGridAdapter.notifyDataSetChanged();
                if (mRecyclerView.getAdapter() != folderGridAdapter) {
                    mRecyclerView.setAdapter(folderGridAdapter);
                }
            }
            // With isDefault the combined entry opens at once. Because this runs on every resume,
            // each return to this screen replaces the container again.
            if (isDefault) {
                currentFolderIndex = 0;
                if (getActivity() != null) {
                    ((MediaActivity) getActivity()).setFolderName(photoDirectory.name);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    MediaItemFragment mediaItemFragment = MediaItemFragment.newInstance(fileType, photoDirectory);
                    fragmentTransaction.replace(R.id.container_fl, mediaItemFragment, null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's listener is cleared and the field dropped, so the adapter keeps no
        // reference back to this fragment after destruction.
        if (folderGridAdapter != null) {
            folderGridAdapter.removeListener();
            folderGridAdapter = null;
        }
    }

}
