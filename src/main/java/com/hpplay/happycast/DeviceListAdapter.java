/*
 * Backs the device ListView. It shows each device's name and marks one selected row with a
 * different image. Taps on a row's image or name are sent to a single listener with the row
 * position. The owner changes the highlight with setSelected and then must notify the adapter for
 * it to appear.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	protected static final String TAG = "DeviceListAdapter";
	Context context;
	List<CastDevice> lstcastdevices = new ArrayList<CastDevice>();
	LayoutInflater inflater;
	/**
	 * -1 means no row is highlighted; any position not in the list has the same effect.
	 */
	private int iselected = -1;
	private OnClickListener listener;

	public DeviceListAdapter(Context context, List<CastDevice> apps) {
		this.context = context;
		// Keeps the caller's list itself, replacing the empty list from the field initializer, so
		// the caller's later additions are seen after a notify.
		this.lstcastdevices = apps;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return lstcastdevices.size();
	}

	@Override
	public Object getItem(int position) {
		return lstcastdevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelected(int selected) {
		this.iselected = selected;
	}

	public int getSelected() {
		return iselected;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.devicelist_item2, parent,
					false);
			holder.tvdevicename = (TextView) convertView
					.findViewById(R.id.tvdevicename);
			holder.imgdevice = (ImageView) convertView
					.findViewById(R.id.imgdevice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvdevicename.setText(lstcastdevices.get(position).mAirPlayName);
		if (iselected == position) {
			holder.imgdevice.setImageResource(R.drawable.tv_item_selected);
		} else {
			holder.imgdevice.setImageResource(R.drawable.tv_item_normal);
		}
		// Handlers are set on every bind, so a recycled row reports its current position. The
		// listener is called without a null check, so setOnItemClick must be called before any row
		// can be tapped.
		holder.imgdevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClickListener(position, v);
			}
		});
		holder.tvdevicename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClickListener(position, v);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		TextView tvdevicename;
		ImageView imgdevice;
	}


	public void setOnItemClick(OnClickListener clickListener) {
		this.listener = clickListener;
	}

	public interface OnClickListener {
		void onItemClickListener(int position, View view);
	}
}
