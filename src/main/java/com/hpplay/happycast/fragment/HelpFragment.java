/*
 * The help page, inflated from help_layout; in onCreate it hands its page name to BaseFragment
 * through onsetPageName before any view exists.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.happycast.R;

/**
 * The help page beside the feedback form: how the remote is used.
 */
public class HelpFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onsetPageName("HelpFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.help_layout, container, false);
    }
}
