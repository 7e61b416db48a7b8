/*
 * Shows an about screen with a version label, a two-row list and a protocol link. The layout is
 * inflated in onCreateView, and initView, run from onViewCreated, fills it in. initView sets the
 * version text, binds MyAdapter over mStrArr and registers this fragment as the item listener, so
 * row positions in onItemClick match indexes in mStrArr. Row 0 opens GuideActivity flagged as
 * launched from here, row 1 sends a plain-text share through the system chooser, and tapping the
 * protocol text opens ProtocolActivity.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happycast.GuideActivity;
import com.hpplay.happycast.ProtocolActivity;
import com.hpplay.happycast.R;
import com.hpplay.common.util.Utils;

public class AboutFragment extends BaseFragment implements AdapterView.OnItemClickListener{



    private ListView mListView;
    private TextView mVersionTxt;
    /**
     * Row labels; their order matters because onItemClick switches on positions 0 and 1, so
     * reordering or adding entries needs a matching case there.
     */
    private String[] mStrArr = {"欢迎页", "分享乐播投屏"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        return View.inflate(getActivity(), R.layout.fragment_about,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only once the view exists, so every findViewById in initView can find its target.
        initView(view);
    }

    private void initView(View view) {
        mVersionTxt = (TextView) view.findViewById(R.id.f_about_version);
        // The version name from Utils is appended after the fixed label.
        mVersionTxt.setText("版本号： " + Utils.getVersionName(getActivity()));
        mListView = (ListView) view.findViewById(R.id.f_about_listView);
        // The adapter keeps a reference to mStrArr itself, so the list shows exactly these entries
        // in this order.
        MyAdapter myAdapter = new MyAdapter(getActivity(), mStrArr);
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(this);

        TextView protocolTxt = (TextView) view.findViewById(R.id.protocl_txt);
        protocolTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inetent = new Intent(getActivity(),ProtocolActivity.class);
                startActivity(inetent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://欢迎页
                Intent intent1 = new Intent(getActivity(), GuideActivity.class);
                // Sets isFromAbout to true so GuideActivity can distinguish this launch from
                // others.
                intent1.putExtra("isFromAbout", true);
                startActivity(intent1);
                break;
            case 1://分享给好友
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "分享乐播投屏 \n http://www.castapp.example/rjxz_new.php");
                shareIntent.setType("text/plain");
                // createChooser wraps the ACTION_SEND intent, so the user picks the target app
                // under the given title instead of a default app being used.
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
        }

    }

    /**
     * Builds every row in code from the given context and string array. Being static, it holds no
     * reference to the fragment.
     */
    static class MyAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mAdapterStrArr;
        public MyAdapter(Context context, String[] strArr) {
            this.mContext = context;
            this.mAdapterStrArr = strArr;
        }

        @Override
        public int getCount() {
            return mAdapterStrArr.length;
        }

        @Override
        public Object getItem(int position) {
            return mAdapterStrArr[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, matching the index into mAdapterStrArr.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh RelativeLayout on every call without reusing convertView. Each row
            // has a fixed height of DIMEN_120PX.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_120PX));
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_30PX);

            TextView textView = new TextView(mContext);
            textView.setText(mAdapterStrArr[position]);
            // Uses COMPLEX_UNIT_PX because getDimensionPixelOffset already returns pixels; an sp
            // or dp unit would scale the value a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_36PX));
            textView.setTextColor(Color.BLACK);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            // The label is pinned left and centered vertically, inset by DIMEN_30PX.
            relativeLayout.addView(textView, params1);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.arrow_right);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_30PX);
            // The arrow sits at the right edge, centered vertically, with the same DIMEN_30PX
            // inset as the label.
            relativeLayout.addView(imageView, params2);

            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#dddddd"));
            // A 1-pixel divider along the row bottom, indented by the same left margin so it
            // starts under the label text.
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params3.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_30PX);
            relativeLayout.addView(line, params3);
            return relativeLayout;
        }
    }
}
