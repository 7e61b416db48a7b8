/*
 * Shows the media of one folder as a four-column grid and opens a viewer when an item is tapped.
 * initView reads the folder and fileType from the arguments; the combined "all" folder is shown
 * straight from the media it already holds, while any other folder is queried again by its bucket
 * id. updateList flattens the result into one media list for the grid and one path list, which it
 * stores in DataCacheUtil under the Media class name. onItemSelected passes only fileType and the
 * tapped position to the chosen activity.
 */
package com.hpplay.happycast.filescanner.fragments;

import com.hpplay.externalscreen.filescanner.fragments.BaseFragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PhotoCastingActivity;
import com.hpplay.happycast.activitys.PreViewVideoActivity;
import com.hpplay.happycast.filescanner.adapters.PhotoGridAdapter;
import com.hpplay.externalscreen.filescanner.cursors.FileResultCallback;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.externalscreen.filescanner.models.PhotoDirectory;
import com.hpplay.externalscreen.util.MediaStoreHelper;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.view.utils.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MediaItemFragment extends BaseFragment implements PhotoGridAdapter.PhotoGridAdapterListener {
    private static final String TAG = "MediaItemFragment";
    private RecyclerView mRecyclerView;
    private PhotoGridAdapter photoGridAdapter;
    private PhotoDirectory photoDirectory;
    private int fileType;
    private TextView emptyTv;
    private List<String> mediaPathList;

    /**
     * The folder is stored as a Parcelable keyed by the class name, which is the key initView
     * reads back.
     */
    public static MediaItemFragment newInstance(int fileType, PhotoDirectory photoDirectory) {
        MediaItemFragment fragment = new MediaItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PhotoDirectory.class.getName(), photoDirectory);
        bundle.putInt(ARG_FILE_TYPE, fileType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_item, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Dividers are one pixel wide and drawn with colour 0, so they only space the cells. With no
     * arguments or no folder, nothing is loaded and the grid stays empty.
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        emptyTv = view.findViewById(R.id.empty_tv);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        ItemDecoration itemDecoration = ItemDecoration.newBuilder().spanCount(4)
                .horizontalDivider(new ColorDrawable(0), 1, true)
                .verticalDivider(new ColorDrawable(0), 1, true)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (getArguments() != null) {
            photoDirectory = getArguments().getParcelable(PhotoDirectory.class.getName());
            fileType = getArguments().getInt(ARG_FILE_TYPE);
            if (photoDirectory != null) {
                // The "all" directory already carries its media; others are queried by bucket
                if (photoDirectory.bucketId.equals("ALL_PHOTOS_BUCKET_ID")) {
                    List<PhotoDirectory> data = new ArrayList<>();
                    data.add(photoDirectory);
                    updateList(data);
                } else {
                    getDataFromMedia(photoDirectory.bucketId);
                }
            }
        }
    }

    /**
     * The query needs an attached activity for its ContentResolver; if the fragment is detached,
     * no request is made and the grid stays as it was.
     */
    private void getDataFromMedia(String bucketId) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_FILE_TYPE", fileType);
        args.putString("EXTRA_BUCKET_ID", bucketId);
        if (getActivity() != null) {
            MediaStoreHelper.getDirs(getActivity().getContentResolver(), args, new FileResultCallback<PhotoDirectory>() {
                @Override
                public void onResultCallback(List<PhotoDirectory> data) {
                    updateList(data);
                }
            });
        }
    }

    /**
     * Every returned folder is merged, so a query that returns two folders of 3 and 4 items shows
     * 7 cells. The empty message replaces the grid only when no media at all is found.
     */
    private void updateList(List<PhotoDirectory> data) {
        List<Media> datas = new ArrayList<>();
        mediaPathList = new ArrayList<>();
        for (PhotoDirectory directory : data) {
            datas.addAll(directory.medias);
            mediaPathList.addAll(directory.getPhotoPaths());
        }
        if (datas.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }

        // An existing adapter is reused with the new data; only the first call creates it,
        // attaches it and registers this fragment as its listener.
        if (photoGridAdapter != null) {
            photoGridAdapter.setData(datas);
            photoGridAdapter.notifyDataSetChanged();
        } else {
            photoGridAdapter = new PhotoGridAdapter(datas);
            mRecyclerView.setAdapter(photoGridAdapter);
            photoGridAdapter.setPhotoGridAdapterListener(this);
        }

        // The cached list is replaced on every update, so it always reflects the folder shown most
        // recently.
        DataCacheUtil.getInstance().putCacheData(Media.class.getName(), mediaPathList);
    }

    @Override
    public void onItemSelected(int position) {
        try {
            Bundle args = new Bundle();
            args.putInt("EXTRA_FILE_TYPE", fileType);
            args.putInt("position", position);
            if (fileType == 1) {
                SourceDataReport.getInstance().clickEventReport("709", "14");
                ActivityUtils.startActivity(getActivity(), PhotoCastingActivity.class, args, false);
            } else if (fileType == 2) {
                SourceDataReport.getInstance().clickEventReport("709", "15");
                ActivityUtils.startActivity(getActivity(), PreViewVideoActivity.class, args, false);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
