/*
 * Shows a list of help topics from the frequently_table_name string array, and tapping a row opens
 * QuestionActivity with that row's position as "image_res_index".
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hpplay.happycast.QuestionActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.HlepAdapter;

public class QuestionFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the base class the name "QuestionFragment" for this page.
        onsetPageName("QuestionFragment");
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.hlep_left_layout, null);
		ListView listview = (ListView) view.findViewById(R.id.hlep_listview);
		listview.setAdapter(new HlepAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.frequently_table_name)));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), QuestionActivity.class);
				intent.putExtra("image_res_index", position);
				startActivity(intent);
			}
		});
		return view;
	}
    
    /**
     * Empty overrides of the base-class hooks; the list is built entirely in onCreateView.
     */
    @Override
    protected void load(Context context, int screenWidth) {
        
    }

    @Override
    protected void lazyLoad() {
    }
}
