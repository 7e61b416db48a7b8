/*
 * Hosts the TV app market: a list fragment, a detail fragment and a search result fragment share
 * one container and are switched through FragmentUtil. A top-bar button opens the separate search
 * activity, and the back action pops the fragment back stack before closing the screen.
 */
package com.hpplay.happycast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.fragment.FragmentTVAppDetail;
import com.hpplay.happycast.fragment.FragmentTVAppMarket;
import com.hpplay.happycast.fragment.FragmentTVAppSearchResult;
import com.hpplay.happycast.n.FragmentUtil;

public class TVAppMarketActivity extends BaseActivity {
    private ImageView searchButton;
    /**
     * Each of the three fragments is created once per activity and reused across showAppDetail and
     * showSearchResult calls.
     */
    private FragmentTVAppMarket listFragment = new FragmentTVAppMarket();
    private FragmentTVAppDetail detailFragment = new FragmentTVAppDetail();
    private FragmentTVAppSearchResult searchFragment=new FragmentTVAppSearchResult();

    public void hideSearchButton() {
        searchButton.setVisibility(View.GONE);
    }

    public void showSearchButton() {
        searchButton.setVisibility(View.VISIBLE);
    }

    public void showAppDetail(MarketAppBean appBean) {
        // From the list, the shared detail fragment is reused with the new bean; from any other
        // top fragment, such as a detail page, a fresh detail fragment is shown so the earlier one
        // keeps its own bean.
        if (FragmentUtil.getTopFragment(getSupportFragmentManager()) == listFragment) {
            detailFragment.setAppBean(appBean);
            FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.ac_market_f_contanier, listFragment, detailFragment);
        } else {
            FragmentTVAppDetail fragmentTVAppDetail = new FragmentTVAppDetail();
            fragmentTVAppDetail.setAppBean(appBean);
            FragmentUtil.showFragment(getSupportFragmentManager(), R.id.ac_market_f_contanier, fragmentTVAppDetail);
        }
    }

    /**
     * The switch always names listFragment as the fragment to leave, regardless of which fragment
     * is on top.
     */
    public void showSearchResult(String keyword){
        searchFragment.setSearchTag(keyword);
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.ac_market_f_contanier, listFragment, searchFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_ap_market);
        setTitleText(getString(R.string.sgoodtvapps));
        searchButton = addTopBarImageButton(R.drawable.topbar_smallsearch_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TVAppMarketActivity.this, TVAppSearchActivity.class);
                startActivity(intent);
            }
        });
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.ac_market_f_contanier, listFragment, false);
    }

    @Override
    public void onBackClicked() {
        // With entries on the back stack, back returns to the previous fragment; only an empty
        // stack passes back to BaseActivity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackClicked();
        }
    }
}
