/*
 * Lists one history table and returns the tapped entry to the caller as an activity result.
 * onCreate reads the table once, shows it through an inner adapter backed by the same list, and
 * shows the empty notice when the list has nothing in it. Tapping a row ends the activity straight
 * away with the chosen bean, and the opener tells this result apart by RESULT_HISTORY_ITEM.
 */
package com.hpplay.happycast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hpplay.happycast.bean.WebViewItemBean;
import com.hpplay.happycast.sqlite.LocalWebviewDBHelperManager;

import java.util.List;

/**
 * The visited pages of one history table (extra "tablename", e.g. localwebhistory_baidu, which the
 * home's search page fills), newest first. A tapped page is handed back as "click_item" with result
 * 100 for the opener to show.
 */
public class WebViewHistoryActivity extends BaseActivity {
    /**
     * The opener compares this result code with the one it receives to see that a history entry
     * was picked.
     */
    public static final int RESULT_HISTORY_ITEM = 100;
    private String tableName;
    /**
     * Loaded once in onCreate and never refreshed, so both the adapter and the click handler index
     * into this same snapshot.
     */
    private List<WebViewItemBean> webItems;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_history);
        initTitleBar();
        setTitleText(getString(R.string.web_history_title));
        tableName = getIntent().getStringExtra("tablename");
        // The list must not be null, because showEmptyNotice and the adapter call methods on it
        // without a check.
        webItems = LocalWebviewDBHelperManager.getInstance().queryWebViewHistory(tableName);

        ListView listView = (ListView) findViewById(R.id.id_listview_web_history);
        adapter = new WebHistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The whole bean goes into the result Intent, so WebViewItemBean has to be a type
                // putExtra accepts.
                data.putExtra("click_item", webItems.get(position));
                setResult(RESULT_HISTORY_ITEM, data);
                finish();
            }
        });
        showEmptyNotice();
    }

    private void showEmptyNotice() {
        // With an empty table, only the notice view is shown; the list itself stays in place with
        // no rows.
        findViewById(R.id.id_web_history_no_content).setVisibility(webItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class WebHistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return webItems.size();
        }

        @Override
        public WebViewItemBean getItem(int position) {
            return webItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id because the beans carry no id the adapter uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and both text views are looked up again on each
            // bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_webview_history, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.id_text_web_page_title)).setText(getItem(position).getTitle());
            ((TextView) convertView.findViewById(R.id.id_text_web_page_url)).setText(getItem(position).getUrl());
            return convertView;
        }
    }
}
