/*
 * Backs a grid of photo thumbnails from a list of MyMediaInfo. addAll replaces the list, and
 * getView loads each photo through the shared ImageLoader.
 */
package com.ralrorix.draglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hpplay.happycast.MyMediaInfo;
import com.hpplay.happycast.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid: one thumbnail a photo, loaded from its file by the image loader that
 * {@link Util#initImageLoader} set up.
 */
public class ImageAdapter extends BaseAdapter {
	private LayoutInflater infalter;
	private ArrayList<MyMediaInfo> paths = new ArrayList<MyMediaInfo>();

	public ImageAdapter(Context context) {
		infalter = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	/**
	 * Returns the live list, so changes made by the caller affect what the grid shows.
	 */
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
	 * Clears the list before adding, so the call replaces the content rather than appending.
	 */
	public void addAll(List<MyMediaInfo> lstphotoinfo) {
		paths.clear();
		paths.addAll(lstphotoinfo);
	}

	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.item_gridview_photo, null);
		}
		image = (ImageView) convertView.findViewById(R.id.ivphoto);
		MyMediaInfo info = paths.get(p);
		String file = info.ImageFile != null ? info.ImageFile : info.FilePath;
		// When both paths are null or the loader is not initialised, the view is returned without
		// a new image request.
		if (file != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage("file://" + file, image);
		}
		return convertView;
	}
}
