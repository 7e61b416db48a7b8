/*
 * Shows one ListView of web apps whose rows add an app to the current user's apps or take it out
 * again. The list arrives as the "datasource" parcelable list of the fragment's arguments; each
 * button tap writes the change through AppDataManager under AppState.uid, flips the bean's
 * installed flag and redraws the list so the button's label follows the new state.
 */
package com.hpplay.happycast.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.AppItemBean;
import com.hpplay.happycast.db.AppDataManager;
import com.hpplay.happycast.n.AppState;

import java.util.ArrayList;

/**
 * The web apps of one type on the add-apps page (NativeAppAddActivity), handed in as "datasource": each row
 * shows the app's name and a button that adds it to the user's apps, or takes an added one out again.
 */
public class AppListFragment extends Fragment {
    private ArrayList<AppItemBean> apps = new ArrayList<>();

    public static AppListFragment newInstance(String type, String title) {
        AppListFragment fragment = new AppListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments or without a "datasource" list, apps stays the empty list it starts
        // as, so the adapter shows no rows rather than failing on null.
        if (getArguments() != null && getArguments().getParcelableArrayList("datasource") != null) {
            apps = getArguments().getParcelableArrayList("datasource");
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new AppAdapter());
        return list;
    }

    private class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: an inflated row is reused as it is, and its name, label and click
            // listener are all set again below for the app now at this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
            }
            final AppItemBean app = apps.get(position);
            ((TextView) convertView.findViewById(R.id.app_list_item_name)).setText(app.getName());
            final TextView add = (TextView) convertView.findViewById(R.id.app_list_item_add);
            // The label comes from the bean's installed flag, so after a tap and
            // notifyDataSetChanged the same row shows the other text.
            add.setText(app.isInstalled() ? R.string.app_list_added : R.string.app_list_add);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database is changed first, for the flag's old value, and only then is
                    // the flag flipped; a tap on an added app deletes it, a tap on any other
                    // inserts it.
                    if (app.isInstalled()) {
                        AppDataManager.getInstance().delete(app, AppState.uid);
                    } else {
                        AppDataManager.getInstance().insert(app, AppState.uid);
                    }
                    app.setInstalled(!app.isInstalled());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
