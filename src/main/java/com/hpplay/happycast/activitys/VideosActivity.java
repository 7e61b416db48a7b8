/*
 * Shows the videos of one album folder in a grid. The folder name arrives in the albumFolder
 * intent extra and is looked up through the AlbumsHelper singleton. The adapter is created and
 * attached in initView, so it already exists when initData hands it the folder info. The back
 * image finishes the activity, and onDestroy calls into Glide4Helper after the base teardown.
 */
package com.hpplay.happycast.activitys;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.VideosAdapter;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.helper.AlbumsHelper;
import com.hpplay.happycast.model.entity.AlbumFolderInfo;
import com.hpplay.helper.Glide4Helper;

public class VideosActivity extends BaseActivity {
    private static final String TAG = "VideosActivity";
    private GridView gridView;
    private ImageView video_back_iv;
    private VideosAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videos;
    }

    @Override
    protected void initView() {
        gridView = $(R.id.video_item_gridv);
        video_back_iv = $(R.id.video_back_iv);
        adapter = new VideosAdapter(this);
        gridView.setAdapter(adapter);
    }
    @Override
    protected void initData() {
        String folderName = getIntent().getStringExtra("albumFolder");
        // A missing extra gives a null folderName, and whatever the helper returns for it goes
        // straight to the adapter.
        AlbumFolderInfo albumFolderInfo = AlbumsHelper.getInstance().getAlbumFolderInfo(folderName);
        adapter.setData(albumFolderInfo);
    }

    @Override
    protected void setListener() {
        video_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide4Helper.getInstance().leakMemoryCache();
    }
}
