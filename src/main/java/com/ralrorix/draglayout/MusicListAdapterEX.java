/*
 * Backs a list of media entries, showing each row's 1-based position, the entry's FileName and its
 * Date field. addAll replaces the held entries and setSelected records one position whose row is
 * drawn in a highlight colour. Neither method notifies the list, so the caller must refresh it
 * after either call.
 */
package com.ralrorix.draglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hpplay.happycast.MyMediaInfo;
import com.hpplay.happycast.R;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapterEX extends BaseAdapter {
	private static final String TAG = "MusicListAdapter";
	private LayoutInflater infalter;
	/**
	 * getPaths hands out this same list, so edits made through it change what the rows show.
	 */
	private ArrayList<MyMediaInfo> paths=new ArrayList<MyMediaInfo>();
	/**
	 * -1 highlights no row, because positions start at 0.
	 */
	private int iselected=-1;
	private Context mContext;
	public MusicListAdapterEX(Context context){
		infalter = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	public int getCount() {
		return paths.size();
	}
	
	public ArrayList<MyMediaInfo> getPaths(){
		return paths;
	}

	@Override
	public MyMediaInfo getItem(int p) {
		return paths.get(p);
	}

	@Override
	public long getItemId(int pos) {
		// The id is the position itself, so an id changes when entries shift.
		return pos;
	}
	
	/**
	 * Replaces the current contents rather than appending to them.
	 */
	public void addAll(List<MyMediaInfo> lstaudioinfo){
		paths.clear();
		paths.addAll(lstaudioinfo);
	}
	
	public void setSelected(int _selected){
		iselected=_selected;
	}
	
	public int getSelected(){
		return iselected;
	}
	
	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows keep their ViewHolder in the view's tag, so the three lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.item_listview_music, null);
			holder = new ViewHolder();
			
			holder.tvidx = (TextView) convertView.findViewById(R.id.tvidx);
			holder.tvmusicname = (TextView) convertView
					.findViewById(R.id.tvmusicname);
			holder.tvsinger = (TextView) convertView.findViewById(R.id.tvsinger);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 is shown as "1".
		holder.tvidx.setText(Integer.toString(p+1));	
		holder.tvmusicname.setText(paths.get(p).FileName);
		holder.tvsinger.setText(paths.get(p).Date);
		// Colours are set in both branches because a recycled row may still carry the highlight
		// from the position it showed before.
		if(iselected==p){
			holder.tvidx.setTextColor(mContext.getResources().getColor(R.color.actmain_top_background));
			holder.tvmusicname.setTextColor(mContext.getResources().getColor(R.color.actmain_top_background));
			holder.tvsinger.setTextColor(mContext.getResources().getColor(R.color.actmain_top_background));
		}else{
			holder.tvidx.setTextColor(mContext.getResources().getColor(R.color.actmainfont));
			holder.tvmusicname.setTextColor(mContext.getResources().getColor(R.color.actmainfont));
			holder.tvsinger.setTextColor(mContext.getResources().getColor(R.color.music_seekbar_bg));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvidx;
		TextView tvmusicname;
		TextView tvsinger;
	}
}
