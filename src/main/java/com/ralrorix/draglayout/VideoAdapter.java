/*
 * Backs a list of videos from MyMediaInfo entries. Each row's views are found once and kept in a
 * ViewHolder stored as the row's tag. getView fills in the name and date, then either starts a
 * thumbnail load from ImageFile or clears the image.
 */
package com.ralrorix.draglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.happycast.MyMediaInfo;
import com.hpplay.happycast.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list: each row shows the video's thumbnail (the file Util.getGalleryVideos cached),
 * its name and its date.
 */
public class VideoAdapter extends BaseAdapter {
	private LayoutInflater infalter;
	private ArrayList<MyMediaInfo> paths = new ArrayList<MyMediaInfo>();

	public VideoAdapter(Context context) {
		infalter = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	public ArrayList<MyMediaInfo> getPaths() {
		return paths;
	}

	@Override
	public MyMediaInfo getItem(int p) {
		return paths.get(p);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Replaces rather than appends, clearing the list first.
	 */
	public void addAll(List<MyMediaInfo> lstvideoinfo) {
		paths.clear();
		paths.addAll(lstvideoinfo);
	}

	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row is searched for its views; a recycled row gets its holder back
		// from the tag set here.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.item_listview_video, null);
			holder = new ViewHolder();
			holder.ivthumb = (ImageView) convertView.findViewById(R.id.ivthumb);
			holder.tvvideoname = (TextView) convertView.findViewById(R.id.tvvideoname);
			holder.tvvideodate = (TextView) convertView.findViewById(R.id.tvvideodate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyMediaInfo info = paths.get(p);
		holder.tvvideoname.setText(info.FileName);
		holder.tvvideodate.setText(info.Date);
		// A thumbnail is loaded only when ImageFile is set and the loader is initialised;
		// otherwise the other branch runs.
		if (info.ImageFile != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage("file://" + info.ImageFile, holder.ivthumb);
		} else {
			// Cancelling any load still pending on this reused ImageView stops an earlier row's
			// thumbnail from arriving after the image is cleared.
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().cancelDisplayTask(holder.ivthumb);
			}
			// Clears the image even when the loader is not initialised, so a recycled row does not
			// keep the previous video's picture.
			holder.ivthumb.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView ivthumb;
		TextView tvvideoname;
		TextView tvvideodate;
	}
}
