/*
 * Base class for fragments that adds three shared behaviours. On attach, it makes the activity's
 * root view clickable and opens TelecontrolActivity whenever Utils.isContinuouClick approves a
 * click checked against mHits. setUserVisibleHint mirrors visibility into isVisible and calls
 * onVisible or onInvisible, and onVisible in turn runs lazyLoad. onResume and onPause report page
 * start and end, plus session resume and pause, to MobclickAgent under mPageName. Subclasses
 * override the empty hooks.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.happycast.telecontrol.TelecontrolActivity;
import com.hpplay.common.util.Utils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds the last hint given to setUserVisibleHint; it stays false until the first call.
     */
    protected boolean isVisible;
    /**
     * Passed to Utils.isContinuouClick on each root-view click; it is null unless a subclass
     * assigns it.
     */
    protected long[] mHits = null;
    private String mPageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the name reported to MobclickAgent. Call it before onResume so the start and end events
     * carry the same page.
     */
    protected void onsetPageName(String pageName){
        mPageName = pageName;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is usable here because super.onAttach has already run.
        View view = getActivity().getWindow().getDecorView().getRootView();
        if (view!=null){
            view.setClickable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isContinuouClick(mHits)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TelecontrolActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // Runs on every visible hint, not only the first, so an override meant to load once needs
        // its own guard.
        lazyLoad();
    }

    protected void lazyLoad() {}

    protected void onInvisible() {}

    protected void load(Context context,int pos) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started, so the two calls pair up under mPageName.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(getActivity());
    }

    protected void onInitData() {
    }
}
