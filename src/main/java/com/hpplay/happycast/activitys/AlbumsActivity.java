/*
 * Shows a grid of album folders for videos and images found on the device. Once
 * WRITE_EXTERNAL_STORAGE is granted, initData starts two scans through AlbumsHelper with the
 * support loader manager, videos with flag false and images with flag true. Each scan result is
 * grouped into AlbumFolderInfo entries and added to the one shared adapter, so where videos and
 * images land depends on which callback arrives first. The empty placeholder is hidden once any
 * non-empty list arrives, and onDestroy clears the image memory cache and the album cache.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.AlbumsFolderAdapter;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.helper.AlbumsHelper;
import com.hpplay.happycast.model.entity.AlbumFolderInfo;
import com.hpplay.happycast.model.entity.FileScanResult;
import com.hpplay.helper.Glide4Helper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumsActivity extends BaseActivity {

    private static final String TAG = "AlbumsActivity";

    private ImageView album_back_iv;
    private GridView album_gridv;
    /**
     * One adapter receives both the video and the image folder lists.
     */
    private AlbumsFolderAdapter albumsFolderAdapter;
    private LinearLayout albums_default_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.albums_activity;
    }

    @Override
    protected void initView() {
        albums_default_ll = (LinearLayout) $(R.id.albums_default_ll);
        album_gridv = (GridView) $(R.id.album_gridv);
        album_back_iv = (ImageView) $(R.id.album_back_iv);
    }

    @Override
    protected void setListener() {
        album_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        albumsFolderAdapter = new AlbumsFolderAdapter(this);
        album_gridv.setAdapter(albumsFolderAdapter);
        // On refusal onReject does nothing, so no scan runs and both views keep their layout
        // visibility.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new PermissionBaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllow() {
                    // 获取视频文件夹
                    AlbumsHelper.getInstance().loadFiles(AlbumsActivity.this, getSupportLoaderManager(),
                        false, new AlbumsHelper.OnScanFileFinish() {
                            @Override
                            public void onFinish(final FileScanResult result) {
                                // Video folders are grouped with the localized "video" string as
                                // the second argument, whereas the image scan passes null.
                                final List<AlbumFolderInfo> albumFolderInfoImg =
                                    AlbumsHelper.getInstance().archiveAlbumInfo(
                                        result, getResources().getString(R.string.video));
                                albumsFolderAdapter.addList(albumFolderInfoImg);
                                // Visibility only changes on a non-empty list; an empty result
                                // leaves the views as they are, and nothing switches them back.
                                if (!albumFolderInfoImg.isEmpty()) {
                                    album_gridv.setVisibility(View.VISIBLE);
                                    albums_default_ll.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    // 获取图片文件夹
                    AlbumsHelper.getInstance().loadFiles(AlbumsActivity.this, getSupportLoaderManager(),
                        true, new AlbumsHelper.OnScanFileFinish() {
                            @Override
                            public void onFinish(final FileScanResult result) {

                                final List<AlbumFolderInfo> albumFolderInfo =
                                    AlbumsHelper.getInstance().archiveAlbumInfo(result, null);
                                // Only image folders are sorted; video folders keep the order
                                // archiveAlbumInfo returned.
                                Collections.sort(albumFolderInfo, new Comparator<AlbumFolderInfo>() {
                                    @Override
                                    public int compare(AlbumFolderInfo o1, AlbumFolderInfo o2) {
                                        // Ascending by sortNum: for values 3 and 1 this returns 2,
                                        // so the folder with sortNum 1 comes first.
                                        return o1.sortNum - o2.sortNum;
                                    }
                                });
                                albumsFolderAdapter.addList(albumFolderInfo);
                                if (!albumFolderInfo.isEmpty()) {
                                    album_gridv.setVisibility(View.VISIBLE);
                                    albums_default_ll.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                }

                @Override
                public void onReject() {

                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases cached images once the grid is gone.
        Glide4Helper.getInstance().leakMemoryCache();
        AlbumsHelper.getInstance().clearCache();
    }

    /**
     * Nothing is routed here; the back arrow has its own listener set in setListener.
     */
    @Override
    public void widgetClick(View v) {

    }
}
