/*
 * The market search's empty-result page: a centred text made in code, with no layout file, that
 * says the search found nothing.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.happycast.R;

/**
 * The market search's page for a search that found nothing.
 */
public class FragmentTVAppEmpty extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(getActivity());
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.market_search_empty);
        return empty;
    }
}
