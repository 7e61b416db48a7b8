/*
 * Backs the album grid. Each folder gets one tile, and a tap opens either the video list or the
 * photo viewer. Scans add their folders through addList, and each call appends to a single list
 * that the adapter owns. getView fills a tile from that list and gives it a click listener for its
 * folder. A one-second check shared by all tiles sends each accepted tap to openAlbum. Picture
 * paths go through DataCacheUtil before the activity starts, so the receiver finds them already
 * there.
 */
package com.hpplay.happycast.adapter;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PhotoCastingActivity;
import com.hpplay.happycast.activitys.VideosActivity;
import com.hpplay.happycast.model.entity.AlbumFolderInfo;
import com.hpplay.happycast.model.entity.FileInfo;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.helper.Glide4Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The album grid of AlbumsActivity: one tile a folder (cover, name, count). The video album (sortNum 0)
 * opens VideosActivity by its name, under which AlbumsHelper caches it; a picture folder hands its paths
 * over under the Media class name and opens PhotoCastingActivity at its first picture.
 */
public class AlbumsFolderAdapter extends BaseAdapter {
    private static final String TAG = "AlbumsFolderAdapter";
    /**
     * Debounce window in milliseconds, applied to taps on the whole grid rather than to each tile.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Only addList changes it, and only by appending, so tiles appear in the order the scans
     * deliver them.
     */
    private final List<AlbumFolderInfo> arrayList = new ArrayList<>();
    /**
     * Holds the time of the last accepted tap on any tile; zero lets the first tap through.
     */
    private long lastClickTime = 0;

    public AlbumsFolderAdapter(Activity activity) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Appends a scan's albums; the image and video scans each add theirs when they finish.
     */
    public void addList(List<AlbumFolderInfo> list) {
        // A null list from a scan is ignored and does not refresh the grid.
        if (list == null) {
            return;
        }
        // Nothing is replaced or de-duplicated, so adding the same scan twice shows its folders
        // twice.
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new tile caches its three views in a Holder tag, and a recycled tile reads them back
        // from that tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.albums_folder_adapter_item, parent, false);
            holder = new Holder();
            holder.image = convertView.findViewById(R.id.image);
            holder.name = convertView.findViewById(R.id.name);
            holder.count = convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final AlbumFolderInfo info = arrayList.get(position);
        List<FileInfo> files = info.getFileInfoList();
        holder.name.setText(info.getFolderName());
        // A folder with no file list shows a count of 0.
        holder.count.setText(String.valueOf(files == null ? 0 : files.size()));
        try {
            // Album 0 is the video album: its cover is drawn as a video frame over the video icon,
            // while other albums load the cover file's path over the camera icon. A folder with no
            // cover skips both branches.
            if (info.sortNum == 0 && info.getFrontCover() != null) {
                Glide4Helper.getInstance().loadVideoImage(activity, 0,
                        ContextCompat.getDrawable(activity, R.mipmap.icon_video), holder.image, info.getFrontCover());
            } else if (info.getFrontCover() != null) {
                Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(activity, R.mipmap.icon_camera),
                        holder.image, info.getFrontCover().getAbsolutePath());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // A new listener is set on each bind, so a recycled tile opens the folder at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // The boundary counts as too soon. With a last tap at 10,000 ms, a tap at 10,800
                // or 11,000 is dropped, and one at 11,001 is accepted.
                if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = currentTime;
                openAlbum(info);
            }
        });
        return convertView;
    }

    private void openAlbum(AlbumFolderInfo info) {
        Bundle args = new Bundle();
        // The video album passes only its folder name; VideosActivity finds the list under that
        // name.
        if (info.sortNum == 0) {
            args.putString("albumFolder", info.getFolderName());
            ActivityUtils.startActivity(activity, VideosActivity.class, args, false);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // A picture folder with no file list hands over an empty path list.
        if (info.getFileInfoList() != null) {
            for (FileInfo fileInfo : info.getFileInfoList()) {
                paths.add(fileInfo.file.getAbsolutePath());
            }
        }
        // The paths are cached before the activity starts, under the key the receiving side reads.
        DataCacheUtil.getInstance().putCacheData(Media.class.getName(), paths);
        // Position 0 opens the viewer at the folder's first picture.
        args.putInt("position", 0);
        ActivityUtils.startActivity(activity, PhotoCastingActivity.class, args, false);
    }

    /**
     * Caches the tile's views so a recycled tile skips the lookups.
     */
    static class Holder {
        ImageView image;
        TextView name;
        TextView count;
    }
}
