/*
 * Adapts a list of photo buckets to album rows that show each bucket's name, item count and cover
 * thumbnail. The cover is loaded by Glide4Helper from the local path of the bucket's first image.
 * Buckets whose name contains the localized "video" string get a video icon and a rewritten label.
 * A click on a video bucket opens VideosActivity with its start index, and a click on any other
 * bucket opens AlbumItemActivity with the bucket attached. One lastClickTime shared by all rows
 * throttles these clicks.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.AlbumItemActivity;
import com.hpplay.happycast.activitys.VideosActivity;
import com.hpplay.happycast.model.entity.PhotoUpImageBucket;
import com.hpplay.happycast.model.entity.PhotoUpImageItem;
import com.hpplay.helper.Glide4Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlbumsAdapter extends BaseAdapter {
	private String TAG = AlbumsAdapter.class.getSimpleName();
	private final Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Starts empty; setArrayList stores the caller's list itself, and neither setter calls
	 * notifyDataSetChanged, so the caller must refresh the view.
	 */
	private List<PhotoUpImageBucket> arrayList;

	public AlbumsAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		arrayList = new ArrayList<>();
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

	/**
	 * A new row is inflated on every call and convertView is ignored, so the Holder only groups
	 * lookups for this call. Exceptions from inflating and binding are caught separately and
	 * logged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		try {
			convertView = layoutInflater.inflate(R.layout.ablums_adapter_item, parent, false);

			holder.album_ll = convertView.findViewById(R.id.album_ll);
			holder.image = convertView.findViewById(R.id.image);
			holder.name = convertView.findViewById(R.id.name);
			holder.count = convertView.findViewById(R.id.count);
		} catch (Exception e) {
			LeLog.w(TAG, e);
		}

		try {
			if (arrayList != null && arrayList.size() > position && arrayList.get(position) != null) {
				// Concatenating with an empty string makes the value a String, so setText shows it
				// as text instead of using the setText(int) resource overload.
				holder.count.setText(arrayList.get(position).getCount() + "");
				holder.name.setText(arrayList.get(position).getBucketName());
			}

			if (arrayList != null && arrayList.size() > position && arrayList.get(position).getImageList() != null && !arrayList.get(position).getImageList().isEmpty() && ((PhotoUpImageItem) arrayList.get(position).getImageList().get(0)).getImagePath() != null) {
				new Glide4Helper().loadImage(context, 0, ContextCompat.getDrawable(context, R.mipmap.icon_camera), holder.image, "file://" + ((PhotoUpImageItem) arrayList.get(position).getImageList().get(0)).getImagePath());
			} else {
				holder.image.setImageResource(R.mipmap.icon_video);
			}

			//bucketName
			if (arrayList != null && arrayList.size() > position && arrayList.get(position).getBucketName().contains(context.getResources().getString(R.string.video))) {
				holder.name.setText(arrayList.get(position).getBucketName().replace(context.getResources().getString(R.string.video), "视频"));
				holder.image.setImageResource(R.mipmap.icon_video);
			}
		} catch (Exception e) {
			LeLog.w(TAG, e);
		}


		// The lastClickTime check is shared across all rows. A click accepted at t=5000 ms blocks
		// any row until more than 1000 ms have passed: 5800 is ignored, and 6100 is accepted.
		holder.album_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (arrayList.get(position).getBucketName().contains(context.getResources().getString(R.string.video))) {
						long currentTime = Calendar.getInstance().getTimeInMillis();

						if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
							lastClickTime = currentTime;
							Intent intent = new Intent(context, VideosActivity.class);
							//find videos for local, bucketName = video
							intent.putExtra("startIndex", "" + arrayList.get(position).getStartIndex());
							context.startActivity(intent);
						}
					} else {

						long currentTime = Calendar.getInstance().getTimeInMillis();

						if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
							lastClickTime = currentTime;
							Intent intent = new Intent(context, AlbumItemActivity.class);
							// Casting the bucket to Serializable fails with an exception that the
							// surrounding catch logs, so nothing opens in that case.
							intent.putExtra("imagelist", (Serializable) arrayList.get(position));
							context.startActivity(intent);
						}
					}
				} catch (Exception e) {
					LeLog.w(TAG, e);
				}
			}
		});
		return convertView;
	}

	public void setArrayList(List<PhotoUpImageBucket> arrayList) {
		this.arrayList = arrayList;
	}

	/**
	 * Inserts each incoming bucket at the index held in its number field and skips those with
	 * number 0. Because inserts run in sequence, each one shifts later positions. For example,
	 * with a size of 2, numbers 1 and then 3 go to index 1 (size 3) and then index 3. An index
	 * past the current size throws, and the catch stops the remaining inserts.
	 */
	public void addArrayList(List<PhotoUpImageBucket> arrayList) {

		try {
			if (this.arrayList != null) {
				for (int i = 0; i < arrayList.size(); i++) {
					if (arrayList.get(i).number != 0) {
						this.arrayList.add(arrayList.get(i).number, arrayList.get(i));
					}
				}
			}

		} catch (Exception e) {
			LeLog.w(TAG, e);
		}

	}

	class Holder {
		LinearLayout album_ll;
		ImageView image;
		TextView name;
		TextView count;
	}

	/**
	 * Minimum gap in milliseconds between two accepted album clicks.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

}
