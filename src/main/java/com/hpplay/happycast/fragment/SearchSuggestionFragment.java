/*
 * Builds a white list of suggestions from two sources: the saved search history, newest first, and
 * the sites of two JSON answers passed as arguments (TV sites, then collected sites). Two parallel
 * lists keep each row's label and url at the same index; a null url marks a history row. A tap on
 * a history row asks the listener to search that text again, a tap on a site row hands it the
 * site.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hpplay.happycast.util.ApkInstallUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the older web page offers under its search bar: the user's past searches (a tap searches
 * again), then the TV home's sites and the user's collected sites (a tap opens the site).
 */
public class SearchSuggestionFragment extends Fragment {

    public interface SearchListener {
        void onSearchItemClick(String title, String url);

        void onSearchCallBack(String title);
    }

    /**
     * labels and urls always grow together, so one position indexes both; the ArrayAdapter shows
     * labels only.
     */
    private SearchListener searchListener;
    private final List<String> labels = new ArrayList<String>();
    private final List<String> urls = new ArrayList<String>();

    public static SearchSuggestionFragment newInstance(String tvSites, String collectedSites) {
        SearchSuggestionFragment fragment = new SearchSuggestionFragment();
        Bundle args = new Bundle();
        args.putString("tv_sites", tvSites);
        args.putString("collected_sites", collectedSites);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    /**
     * A host activity that implements SearchListener becomes the listener on attach, replacing one
     * set earlier through setSearchListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchListener) {
            searchListener = (SearchListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again when the fragment's view is rebuilt; clearing first keeps the
        // rows from being added twice.
        labels.clear();
        urls.clear();
        List<String> history = ApkInstallUtil.getSearchHistory(getActivity());
        if (history != null) {
            // Walks the history from its end, so the last saved search comes first: a history of
            // ["a", "b", "c"] gives rows "c", "b", "a", each with a null url.
            for (int i = history.size() - 1; i >= 0; i--) {
                labels.add(history.get(i));
                urls.add(null);
            }
        }
        addSites(getArguments().getString("tv_sites"));
        addSites(getArguments().getString("collected_sites"));
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing.
                if (searchListener == null) {
                    return;
                }
                if (urls.get(position) == null) {
                    searchListener.onSearchCallBack(labels.get(position));
                } else {
                    searchListener.onSearchItemClick(urls.get(position), labels.get(position));
                }
            }
        });
        return list;
    }

    /** Reads the sites of an answer such as {"data":[{"title":..,"url":..}]} (name for title too). */
    private void addSites(String json) {
        // Any text that does not parse as a JSON object is caught below and adds no rows. Entries
        // without a url (or that are not objects) are skipped; a label falls back from "title" to
        // "name" to the url itself, so {"name":"News","url":"u"} adds the row "News" for "u".
        try {
            JSONArray data = new JSONObject(json).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject site = data.optJSONObject(i);
                String url = site == null ? "" : site.optString("url");
                if (!url.isEmpty()) {
                    labels.add(site.optString("title", site.optString("name", url)));
                    urls.add(url);
                }
            }
        } catch (Exception e) {
            // not a site list: nothing to offer from it
        }
    }
}
