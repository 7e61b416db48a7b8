/*
 * Hosts two child fragments, a local-content panel and a third-party content panel, in fixed
 * containers. It forwards resume, pause and visibility changes to the third-party panel. Children
 * are first looked up, so restored instances are reused, then added only when absent. Both are
 * removed synchronously when the view is destroyed.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.view.View;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

public class LeAppFragment extends BaseFragment {
    private static final String TAG = "LeAppFragment";
    private LocalContentFragment localContentFragment;
    private ThirdContentFragment thirdContentFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_le_app;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        localContentFragment = (LocalContentFragment) getChildFragmentManager().findFragmentById(R.id.container_local_app);
        thirdContentFragment = (ThirdContentFragment) getChildFragmentManager().findFragmentById(R.id.container_third_app);
        // Children restored from saved state are reused; missing ones are added in separate
        // transactions. commitAllowingStateLoss keeps them from throwing if state was already saved.
        if (localContentFragment == null) {
            localContentFragment = new LocalContentFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container_local_app, localContentFragment).commitAllowingStateLoss();
        }
        if (thirdContentFragment == null) {
            thirdContentFragment = new ThirdContentFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container_third_app, thirdContentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LePlayLog.w(TAG, "onResume");
        // Forwards resume only once the child exists, which is after initView.
        if (thirdContentFragment != null) {
            thirdContentFragment.onFragmentOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (thirdContentFragment != null) {
            thirdContentFragment.onFragmentOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal runs after super.onDestroyView. The next initView then finds no child and
        // creates new ones.
        removeChildFragment();
    }

    private void removeChildFragment() {
        if (localContentFragment != null) {
            // Each child is removed in its own transaction and executed immediately. State loss is
            // allowed, so this does not throw after the state has been saved.
            getChildFragmentManager().beginTransaction().remove(localContentFragment).commitNowAllowingStateLoss();
        }
        if (thirdContentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(thirdContentFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LePlayLog.w(TAG, "isVisibleToUser=" + isVisibleToUser);
        if (thirdContentFragment != null) {
            if (isVisibleToUser) {
                SourceDataReport.getInstance().clickEventReport("709", "1");
                thirdContentFragment.onFragmentVisible();
            } else {
                thirdContentFragment.onFragmentUnVisible();
            }
        }
    }
}
