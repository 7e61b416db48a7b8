/*
 * Shows the videos of one album folder, each with a thumbnail and a duration label. setData
 * supplies the folder and its files. getView binds each row, loads the thumbnail through
 * Glide4Helper and starts an AsyncTimeLoader job whose result comes back through a callback. A tap
 * caches all of the folder's paths under Media's class name and opens VideoCastingActivity at the
 * tapped position. Taps that follow the last accepted tap within MIN_CLICK_DELAY_TIME are ignored.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.filescanner.FileScannerConst;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.VideoCastingActivity;
import com.hpplay.happycast.model.entity.AlbumFolderInfo;
import com.hpplay.happycast.model.entity.FileInfo;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.helper.Glide4Helper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideosAdapter extends BaseAdapter {

    private static final String TAG = "VideosAdapter";

    private Context context;
    /**
     * Time of the last accepted tap, shared by every row, so the debounce is adapter-wide. It
     * starts at 0, so the first tap always passes.
     */
    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private List<FileInfo> arrayList;
    /**
     * Read by the tap handler for the folder name, so setData must have been called before any row
     * can be tapped.
     */
    private AlbumFolderInfo albumFolderInfo;
    private LayoutInflater layoutInflater;
    /**
     * One loader serves all rows, but each loadTime call starts its own thread.
     */
    private AsyncTimeLoader asyncTimeLoader;

    public VideosAdapter(Context context) {
        this.context = context;
        asyncTimeLoader = new AsyncTimeLoader();
        layoutInflater = LayoutInflater.from(context);
        arrayList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, since setData takes the folder's list as given.
        return arrayList == null ? 0 : arrayList.size();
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
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.videos_adapter_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.video_time_tv = (TextView) convertView.findViewById(R.id.video_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // This holder belongs to a recycled view. A slow duration load can finish after the view
        // has been rebound, so its time is shown only if the row is still bound to that path.
        final Holder finalHolder = holder;
        final String timePath = arrayList.get(position).file.getAbsolutePath();
        finalHolder.video_time_tv.setTag(timePath);
        asyncTimeLoader.loadTime(timePath, new AsyncTimeLoader.LoadTimeCallback() {
            @Override
            public void timeLoaded(String time) {
                if (timePath.equals(finalHolder.video_time_tv.getTag())) {
                    finalHolder.video_time_tv.setText(time);
                }
            }
        });

        try {
            WeakReference<ImageView> imageViewRef = new WeakReference<>(holder.image);
            // The thumbnail is requested at 90 dp converted to pixels, with icon_video as the
            // placeholder while it loads.
            Glide4Helper.getInstance().loadVideoImage(context, DesityUtils.dip2px(context, 90), ContextCompat.getDrawable(context, R.mipmap.icon_video), imageViewRef.get(), arrayList.get(position).file);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long timeTill = Calendar.getInstance().getTimeInMillis();
                    // For example, after an accepted tap at 5000 ms, a tap at 5800 is dropped (800
                    // is not above 1000), while one at 6001 is accepted and becomes the new
                    // reference.
                    if (timeTill - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = timeTill;
                        Intent intent = new Intent(context, VideoCastingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("albumFolder", albumFolderInfo.getFolderName());
                        // The page plays the list cached under Media's name, in this album's order (the
                        // bucket, all videos, is what it reads when none is cached).
                        ArrayList<String> paths = new ArrayList<>();
                        for (FileInfo info : arrayList) {
                            paths.add(info.file.getAbsolutePath());
                        }
                        DataCacheUtil.getInstance().putCacheData(Media.class.getName(), paths);
                        bundle.putString(Media.class.getName(), FileScannerConst.ALL_PHOTOS_BUCKET_ID);
                        // The position indexes the same order as the cached paths, because both
                        // come from arrayList.
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return convertView;
    }

    /**
     * Only stores the folder and its list. Nothing here calls notifyDataSetChanged, so the caller
     * must trigger the redraw.
     */
    public void setData(AlbumFolderInfo albumFolderInfo) {
        this.albumFolderInfo = albumFolderInfo;
        arrayList = albumFolderInfo.getFileInfoList();
    }

    class Holder {
        ImageView image;
        TextView video_time_tv;
    }

    public static class AsyncTimeLoader {
        /**
         * The no-argument Handler binds to the Looper of the calling thread, here the UI thread
         * that runs getView. The worker thread's result is therefore delivered, and the callback
         * run, back on that thread, where touching the TextView is allowed.
         */
        private void loadTime(final String path, final LoadTimeCallback loadTimeCallback) {
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String time = (String) msg.obj;
                    loadTimeCallback.timeLoaded(time);
                }
            };
            new Thread() {
                @Override
                public void run() {
                    String result = getTimeFromPath(path);
                    // The message's what value is not read; handleMessage takes only obj as the
                    // formatted time.
                    handler.sendMessage(handler.obtainMessage(0, result));
                }
            }.start();
        }

        /**
         * The millisecond duration is truncated to whole seconds before formatting. For example,
         * 90500 ms becomes 90 s, which is passed to Utils.secToTime.
         */
        private String getTimeFromPath(String path) {
            long duration = Utils.getLocalVideoDuration(path);
            int duration_s = (int) (duration / 1000);
            String time = Utils.secToTime(duration_s);
            return time;
        }

        public interface LoadTimeCallback {
            void timeLoaded(String time);
        }

    }

}
