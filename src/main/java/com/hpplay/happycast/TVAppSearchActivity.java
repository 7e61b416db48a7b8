/*
 * Runs a TV-app search screen whose one fragment container switches between a start fragment, a
 * result list, an empty-result fragment and an app detail. Pressing the keyboard's search action
 * saves the keyword to history and tags the result fragment with it. It then runs the page-1 query
 * in a BackgroundTask that has this activity as its DataCallback. onResult shows or refreshes the
 * list when beans arrive and falls back to the empty fragment otherwise. The start, list and empty
 * fragments are created once per activity and reused, so reference checks against the current
 * fragment decide which transition runs.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.happycast.api.SearchApi;
import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.callback.DataCallback;
import com.hpplay.happycast.fragment.FragmentTVAppDetail;
import com.hpplay.happycast.fragment.FragmentTVAppEmpty;
import com.hpplay.happycast.fragment.FragmentTVAppSearch;
import com.hpplay.happycast.fragment.FragmentTVAppSearchResult;
import com.hpplay.happycast.preference.AppMarketPreferences;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.n.FragmentUtil;

import java.util.List;

public class TVAppSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, DataCallback {
    private EditText searchEditText;
    /**
     * Built with the activity and reused for its whole life; onResult and switchToSearchFragment
     * compare the current fragment to these exact instances.
     */
    private FragmentTVAppSearch homeFragment = new FragmentTVAppSearch();
    private FragmentTVAppSearchResult listFragment = new FragmentTVAppSearchResult();
    /**
     * Shown through switchToSearchFragment whenever a search yields nothing to list.
     */
    private FragmentTVAppEmpty searchFragment = new FragmentTVAppEmpty();
    private RelativeLayout searchLayout;

    private void initSearchViews() {
        searchEditText = (EditText) findViewById(R.id.id_edit_title_search);
        searchEditText.setOnEditorActionListener(this);

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        searchLayout = (RelativeLayout) findViewById(R.id.ac_tv_search_rl);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    public void switchToSearchFragment() {
        // The reference check skips the replace when the empty fragment is already showing, so
        // repeated empty results don't redo the transaction.
        if (FragmentUtil.getCurrentFragment(getSupportFragmentManager()) != searchFragment) {
            FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.ac_tv_app_search_container, searchFragment, false);
        }
    }


    public void showAppDetail(MarketAppBean item) {
        // A fresh detail fragment is built on each call and given the chosen bean before the
        // switch away from whatever fragment is current.
        FragmentTVAppDetail appDetail = new FragmentTVAppDetail();
        appDetail.setAppBean(item);
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.ac_tv_app_search_container, FragmentUtil.getCurrentFragment(getSupportFragmentManager()), appDetail);
    }

    @Override
    public void onResult(Object json, int code) {
        // The code argument is not read. A null result or an empty list falls through to the empty
        // fragment. For example, three beans arriving while the list is on screen only swap its
        // data, while from the start fragment they trigger a replace.
        if (json != null) {
            List<MarketAppBean> searchResults = (List<MarketAppBean>) json;
            if (searchResults != null) {
                if (searchResults.size() > 0) {
                    if (FragmentUtil.getCurrentFragment(getSupportFragmentManager()) == listFragment) {
                        updateResults(searchResults);
                    } else {
                        showResults(searchResults);
                    }
                    return;
                }
            }
        }
        switchToSearchFragment();
    }

    public void showResults(List<MarketAppBean> beans) {
        // The list is set before the replace, so the data is already in place when the fragment
        // goes in.
        listFragment.setAppList(beans);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.ac_tv_app_search_container, listFragment, false);
    }

    public void updateResults(List<MarketAppBean> beans) {
        // Only hands the new list to the fragment already on screen; no fragment transaction is
        // made.
        listFragment.setAppList(beans);
    }

    public void search(final String keyword) {
        AppMarketPreferences.getInstance().addHistory(keyword);
        listFragment.setSearchTag(keyword); // its "load more" asks the next pages of this keyword

        // Page 1 is fetched off the main thread; request code 0 is passed, and the list comes back
        // through this activity's onResult.
        new BackgroundTask(this, 0) {
            @Override
            public Object doInBackground() {
                return SearchApi.search(keyword, 1);
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_app_search);
        findViewById(R.id.activity_title_center_tx).setVisibility(View.GONE);
        findViewById(R.id.id_layout_search_bar).setVisibility(View.VISIBLE);
        initSearchViews();

        // Only the start fragment is added at creation; later screens replace it in the same
        // container.
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.ac_tv_app_search_container, homeFragment, Boolean.valueOf(false));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored, and an empty keyword only shows a hint toast, so no
        // search runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWord = searchEditText.getText().toString();
            if (TextUtils.isEmpty(keyWord)) {
                Toast.makeText(getApplicationContext(), getString(R.string.sinputkeyword), Toast.LENGTH_SHORT)
                        .show();
            } else {
                search(keyWord);

                // Focus is cleared before hiding the keyboard, so no view may hold focus then: the
                // keyboard is hidden from the search field's window.
                searchEditText.clearFocus();

                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(searchEditText.getWindowToken(), 2);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void goBack() {
        // Back pops one fragment back stack entry while any exist and hands over to the base
        // activity's goBack only once the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.goBack();
        }

    }
}
