/*
 * Feeds a RecyclerView with CastDevice entries, showing each one's mAirPlayName. setData copies
 * the given list into the adapter's own list, and setSelected marks one position for the highlight
 * colour. onCreateViewHolder sizes each item from the parent's width, and onBindViewHolder sets
 * the colour and click handler per row.
 */
package com.ralrorix.draglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.hpplay.happycast.CastDevice;
import com.hpplay.happycast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The found TVs in a row: each shows the TV's name, the selected one in the highlight colour; a
 * tap tells the listener the TV's position.
 */
public class DeviceRecycleAdapter extends RecyclerView.Adapter<DeviceRecycleAdapter.ViewHolder> {
	private final Context mContext;
	/**
	 * setData copies the caller's elements into this list, so later changes to the caller's list
	 * do not show here.
	 */
	private final List<CastDevice> devices = new ArrayList<CastDevice>();
	/** How many TVs the row shows at once; the item width is the row's width divided by it. */
	private final int columns;
	/**
	 * -1 matches no position, so no row is highlighted until setSelected is called.
	 */
	private int iselected = -1;
	private CustomOnItemClickListener listener;

	public interface CustomOnItemClickListener {
		void onItemClick(View view, int position);
	}

	public DeviceRecycleAdapter(Context context, List<CastDevice> lstcastdevice, int columns) {
		mContext = context;
		// Raising columns to at least 1 keeps the width division from dividing by zero; for
		// example, 0 becomes 1.
		this.columns = Math.max(1, columns);
		setData(lstcastdevice);
	}

	/**
	 * Changes only the backing list; the RecyclerView redraws once a notify method is called.
	 */
	public void setData(List<CastDevice> lstcastdevice) {
		devices.clear();
		if (lstcastdevice != null) {
			devices.addAll(lstcastdevice);
		}
	}

	public void setSelected(int position) {
		iselected = position;
	}

	public void setOnItemClickListener(CustomOnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_device, parent, false);
		// Before the parent is measured its width is 0, and the layout's own width is kept. For
		// example, a 1080 px row with 4 columns gives 270 px items.
		if (parent.getWidth() > 0) {
			view.getLayoutParams().width = parent.getWidth() / columns;
		}
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		holder.tvdevicename.setText(devices.get(position).mAirPlayName);
		holder.tvdevicename.setTextColor(mContext.getResources().getColor(
				position == iselected ? R.color.actmain_top_background : R.color.actmainfont));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the holder's current position at click time rather than the bound
				// position, which may be stale after moves; NO_POSITION during removal skips the
				// callback.
				int index = holder.getAdapterPosition();
				if (listener != null && index != RecyclerView.NO_POSITION) {
					listener.onItemClick(v, index);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return devices.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final TextView tvdevicename;

		ViewHolder(View itemView) {
			super(itemView);
			tvdevicename = (TextView) itemView.findViewById(R.id.tvdevicename);
		}
	}
}
