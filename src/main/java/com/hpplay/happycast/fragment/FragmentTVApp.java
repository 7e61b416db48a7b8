/*
 * Shows the user apps installed on the linked TV in a four-column drag-and-drop grid, launches an
 * app on tap, and uninstalls an app that is dragged onto the delete button once the dialog is
 * confirmed. Slow work is wrapped in NativeRunnable objects tagged 2, 3 or 4, and
 * onRefresh(Object, int) handles results under those same numbers: 2 reports a launch, 3 merges a
 * fetched app list into the database cache and the grid, and 4 acts on a reconnect check. A
 * broadcast receiver lives from onCreateView to onDestroyView. It covers the grid with an overlay
 * when the link closes or Wi-Fi drops, and it asks for a refresh after Wi-Fi changes. The isAdd
 * flag keeps one list fetch in flight at a time: refreshTVAppList sets it and only the tag-3
 * result clears it.
 */
package com.hpplay.happycast.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.LeboTVAppInfo;
import com.caldavel.happlylink.utils.HpplayLinkUtil;
import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.TVAppMarketActivity;
import com.hpplay.happycast.adapter.TVAppGridViewAdapter;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.sqlite.TVAppDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DisplayUtils;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.happycast.util.TVAppUtils;
import com.hpplay.happycast.view.CustomDialog;
import com.hpplay.happycast.view.DragGridView;
import com.hpplay.happycast.view.loadmore.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentTVApp extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, RefreshUIInterface, PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout mPullToRefreshLayout;
    private DragGridView mGridView;
    private ImageButton mDeleteBtn;
    private ImageButton mFineAppBtn;
    private ScrollView mRootScrollView;
    private TextView mReconnectTxt;
    private TVAppGridViewAdapter mAdapter;
    private ViewGroup mOverLayout;
    /**
     * Holds the last two tap times for onItemClick. Each tap shifts the newer slot into the older
     * one and stores the current time.
     */
    private long[] mHits = new long[2];
    /**
     * Backs the adapter and is only ever cleared and refilled in place, so the adapter built in
     * initView keeps seeing the same list instance.
     */
    private List<LeboTVAppInfo> mAppList = new ArrayList<>();

    //用来记录当前删除的位置
    private int deleteItemPosition = -1;
    /**
     * Set when a launch starts and read by showOpenDialog when the launch result arrives, to name
     * the app in the message.
     */
    private int mOpenItemPosition = -1;
    // 用来记录当前的移动状态，当前移动动画完成前不进行第二次移动。
    private Boolean isMoving = false;
    /**
     * True while a drag is over the delete area and the delete button is enlarged. It makes the
     * enter and leave callbacks act once per crossing.
     */
    private Boolean isScaleBiged = false;

    /**
     * Guards the clear-and-refill of mAppList in addTVAppList.
     */
    private final Object mSyn = new Object();
    /**
     * True from the start of a list fetch until its tag-3 result is handled. While it is set,
     * further refresh requests are dropped.
     */
    private boolean isAdd = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView so the receiver does not outlive
        // the view.
        if (mTVAppUpdate != null)
            getActivity().unregisterReceiver(mTVAppUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listens for link close, app-update and Wi-Fi state broadcasts; onReceive acts only on
        // the first and third.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hpplay.link.close");
        intentFilter.addAction("com.hpplay.revers.link.app.update");
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(mTVAppUpdate, intentFilter);
        // Inflated with no parent, so no layout params come from the container.
        return View.inflate(getActivity(), R.layout.fragment_tv_app, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
    }

    private void initView(View view) {
        // The load-more footer is hidden because onLoadMore does nothing.
        view.findViewById(R.id.loadmore_view).setVisibility(View.GONE);
        mPullToRefreshLayout = view.findViewById(R.id.id_layout_fresh_tv_app_mgr);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mRootScrollView = view.findViewById(R.id.f_app_rootscroll);
        mFineAppBtn = view.findViewById(R.id.f_app_fine_btn);
        mFineAppBtn.setOnClickListener(this);
        mGridView = view.findViewById(R.id.tv_app_draggridview);
        mAdapter = new TVAppGridViewAdapter(getActivity(), mAppList);
        mGridView.setAdapter(mAdapter);
        mGridView.setFocusable(false);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setNumColumns(4);
        // Sets the drag regions. Dragging above this offset calls onDragToTop, and the bottom
        // offset is the window height less the bottom bar dimension and another 55dp.
        mGridView.setDragTopOffsetY(getResources().getDimension(R.dimen.DIMEN_184PX));
        mGridView.setDragBottomOffsetY(
                DisplayUtils.getWindowHeigh(getActivity()) - getResources().getDimension(R.dimen.DIMEN_127PX) - DisplayUtils.dip2px(getActivity(), 55));
        // The delete target spans a band 93dp wide centred horizontally. For example, with a
        // 1080px window and 93dp = 279px, start is 400 and end is 1080 - 400 = 680.
        mGridView.setDragBottomOffsetStartX((DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dip2px(getActivity(), 93)) / 2);
        mGridView.setDragBottomOffsetEndX(DisplayUtils.getWindowWidth(getActivity()) - mGridView.getDragBottomOffsetStartX());
        mGridView.setDragPositionListener(new DragGridView.DragPositionListener() {
            @Override
            public void onDragStart() {
                showDeleteBtn();
                // Pull-down is turned off for the whole drag so a vertical drag is not read as a
                // pull-to-refresh.
                mPullToRefreshLayout.disPullDownable();
            }

            @Override
            public void onDragToTop(DragGridView dragGridView, float currX, float currY) {
                scrollToTop();
            }

            @Override
            public void onDragToBottomEdge(DragGridView dragGridView, int position, float currX, float currY) {
                // Each callback scrolls down 100px more. Calls made while an earlier scroll
                // animation runs are dropped by scrollRootScrollView.
                scrollRootScrollView(mRootScrollView.getScrollY() + 100);
            }

            @Override
            public void onDragInBottomArea(DragGridView dragGridView, int position, float currX, float currY) {
                // The button is enlarged and the target position recorded only on the first
                // callback after entering the area.
                if (!isScaleBiged) {
                    isScaleBiged = true;
                    scaleDeleteBtn(1.2f);
                    deleteItemPosition = position;
                }
            }

            // Leaving the button area undoes the scale and clears the target so onDragEnd will not
            // ask to delete.
            @Override
            public void onDragMove(DragGridView dragGridView, int position, float currX, float currY) {
                if (isScaleBiged) {
                    isScaleBiged = false;
                    scaleDeleteBtn(1f);
                    deleteItemPosition = -1;
                }
            }

            @Override
            public void onDragEnd() {
                // The dialog is shown before the target is reset, so it gets the position over the
                // button when the finger lifted.
                if (deleteItemPosition >= 0) {
                    showDeleteDialog(deleteItemPosition);
                }
                if (isScaleBiged) {
                    isScaleBiged = false;
                    scaleDeleteBtn(1f);
                }
                deleteItemPosition = -1;
                hideDeleteBtn();
                // Saves the new order after every drag, including one that ends on the delete
                // button.
                TVAppDBHelperManager.getInstance().resetAllOrderid(mAppList);
                // Pull-down was disabled in onDragStart so pulling cannot fight the drag; it is
                // re-enabled here.
                mPullToRefreshLayout.pullDownable();
            }
        });
        mDeleteBtn = view.findViewById(R.id.tv_app_delete_btn);

        setEmptyView();
        mOverLayout = view.findViewById(R.id.f_tvapp_over);
        mReconnectTxt = view.findViewById(R.id.f_tvapp_reconnect);
        mReconnectTxt.setOnClickListener(this);
    }

    public void initData() {
    }

    /**
     * Wraps the empty-state layout in a full-size centred frame and adds it to the grid's parent.
     * The grid shows it in place of the grid while the adapter is empty, so the grid's parent must
     * be a ViewGroup.
     */
    private void setEmptyView() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(params);
        View emptyView = View.inflate(getActivity(), R.layout.empty_grid_tv_app, null);
        frameLayout.addView(emptyView);
        ((ViewGroup) mGridView.getParent()).addView(frameLayout);
        mGridView.setEmptyView(frameLayout);
    }

    /**
     * Sends the uninstall to the saved cast device and tags the callback 1, which onRefresh
     * ignores. With no saved device, nothing is sent.
     */
    private void deleteItem(int position) {
        LeboTVAppInfo appInfo = mAppList.get(position);
        CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
        if (appInfo != null && castDevice != null) {
            TVAppUtils.uninstallApp(getActivity(), castDevice.getDeviceIp(), castDevice.getRemotePort(), appInfo.getPackageName(), this, 1);
        }
    }

    /**
     * The dialog is as wide as the window minus 20dp on each side, with height 600. Only the
     * positive button acts.
     */
    private void showDeleteDialog(final int position) {
        final LeboTVAppInfo appInfo = mAppList.get(position);
        CustomDialog dialog = new CustomDialog.Builder(getActivity()).
                setDiglogMatrix(DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dip2px(getActivity(), 20) * 2, 600).
                setMessage(getString(R.string.delete_tv_app, appInfo.getUserServer())).
                setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).
                setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The database entry and grid cell are removed right away, without waiting
                        // for the uninstall result, and even when deleteItem sent nothing.
                        deleteItem(position);
                        TVAppDBHelperManager.getInstance().deleteApp(appInfo.getPackageName());
                        mAdapter.removeView(position);

                        // Assumes the host activity is a BaseActivity; any other host fails on
                        // this cast.
                        BaseActivity base = (BaseActivity) getActivity();
                        base.performTeleCtrlClick();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Type 1 reports success and any other value reports failure. The word is appended to the app
     * name before formatting.
     */
    private void showOpenDialog(int type) {
        LeboTVAppInfo appInfo = mAppList.get(mOpenItemPosition);
        String msg;
        if (type == 1) {
            msg = getString(R.string.open_tv_app, appInfo.getUserServer() + "成功");
        } else {
            msg = getString(R.string.open_tv_app, appInfo.getUserServer() + "失败");
        }
        CustomDialog dialog = new CustomDialog.Builder(getActivity()).
                setDiglogMatrix(DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dip2px(getActivity(), 20) * 2, 600).
                setMessage(msg).
                setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    /**
     * 滚动到顶部
     */
    private void scrollToTop() {
        scrollRootScrollView(0);
    }

    /**
     * Animates from the current scroll offset to y over 500ms, speeding up as it goes. isMoving is
     * set for the whole run, so a second request is ignored until the first ends or is cancelled.
     */
    private void scrollRootScrollView(float y) {
        if (!isMoving) {
            ValueAnimator valueanimator = ValueAnimator.ofFloat(mRootScrollView.getScrollY(), y);
            valueanimator.setDuration(500);
            valueanimator.setInterpolator(new AccelerateInterpolator());
            valueanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (Float) animation.getAnimatedValue();
                    mRootScrollView.scrollTo(0, (int) currentValue);
                }
            });
            valueanimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isMoving = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isMoving = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isMoving = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueanimator.start();
        }
    }

    private void scaleDeleteBtn(float scale) {
        // Animates both axes together. A scale of 1.2 marks the button as the drop target and 1
        // restores it.
        mDeleteBtn.animate().scaleX(scale).scaleY(scale).start();
    }


    private void showDeleteBtn() {
        mDeleteBtn.setVisibility(View.VISIBLE);
    }

    private void hideDeleteBtn() {
        mDeleteBtn.setVisibility(View.GONE);
    }

    /**
     * Sizes the overlay from its own top to the window bottom, less the bottom bar dimension. For
     * example, with a 1920px window, top at 300 and a 127px bar, the height is 1493.
     */
    private void showOverView() {
        ViewGroup.LayoutParams params = mOverLayout.getLayoutParams();
        params.height = (int) (DisplayUtils.getWindowHeigh(getActivity()) - mOverLayout.getY() - getActivity().getResources().getDimensionPixelOffset(R.dimen.DIMEN_127PX));
        mOverLayout.setLayoutParams(params);
        mOverLayout.setVisibility(View.VISIBLE);
    }

    private void hideOverView() {
        mOverLayout.setVisibility(View.GONE);
    }

    private final BroadcastReceiver mTVAppUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("getAction", intent.getAction());
            // The overlay is shown only when there is a list to cover; an empty grid already shows
            // its empty view.
            if (intent.getAction().equals("com.hpplay.link.close")) {
                if (mAppList != null && mAppList.size() > 0) {
                    showOverView();
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.getAction()) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    LogCat.d("~~~~~~~~~~~~", "~~~~~~~~~~~~"+isConnected);
                    // Any state other than CONNECTED closes the remote link. The overlay then
                    // stays until a refresh or reconnect hides it.
                    if (state != NetworkInfo.State.CONNECTED) {
                        LeBoRemoteUtil.getInstance().colseLeBoRemote();
                        if (mAppList != null && mAppList.size() > 0) {
                            showOverView();
                        }
                    }
                }
                // Runs after every Wi-Fi state broadcast, whether it brings a connect or a
                // disconnect.
                refreshTVAppList();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Passes only if the previous tap was more than two seconds ago. For example, taps at
        // 10000 and 11000 ms leave mHits[0] = 10000, which is not below 11000 - 2000, so the
        // second tap is ignored. Ignored taps still record their time, so repeated fast taps keep
        // blocking.
        if (mHits[0] < SystemClock.uptimeMillis() - 2000) {
            mOpenItemPosition = position;
            final LeboTVAppInfo appInfo = mAppList.get(mOpenItemPosition);
            final CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
            if (castDevice != null && appInfo != null) {
                // The tag-2 result is the launch reply. onRefresh treats any reply containing
                // "TRUE" as success.
                new NativeRunnable(this, 2) {
                    @Override
                    public Object doInBackground() {
                        return TVAppUtils.lunchTVApp(getActivity(), castDevice.getDeviceIp(), castDevice.getRemotePort(), appInfo.getPackageName());
                    }
                };
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press so no item click follows it. Deletion itself
        // happens only through a drag.
        showDeleteBtn();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_app_fine_btn:
                Intent intent = new Intent(getActivity(), TVAppMarketActivity.class);
                startActivity(intent);
                break;
            case R.id.f_tvapp_reconnect:
                connectTV();
                break;
        }
    }

    private void connectTV() {
        // Tag 4 carries the connection state. onRefresh either hides the overlay and refreshes, or
        // opens device discovery.
        new NativeRunnable(this, 4) {
            @Override
            public Object doInBackground() {
                boolean isConnect = LeBoRemoteUtil.getInstance().getLeLinConnectState(getActivity());
                return isConnect;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        LogCat.d("~~~~~~~~~~", "~~~~~~~~~onResume~~~~~~~~~");
        // Together with setUserVisibleHint, this can ask for a refresh twice in a row. The isAdd
        // check lets only the first through.
        refreshTVAppList();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogCat.d("~~~~~~~~~~~~~~~~", "~~~~~~~~~setUserVisibleHint~~~~~~~~~~");
        if (isVisibleToUser) {
            refreshTVAppList();
        }
    }

    /**
     * Synchronized on the fragment, so the check-and-set of isAdd cannot be split between callers.
     * Hiding the overlay here means any successful refresh attempt uncovers the grid.
     */
    private synchronized void refreshTVAppList() {
        if (!isAdd) {
            isAdd = true;
            hideOverView();
            new NativeRunnable(this, 3) {
                @Override
                public Object doInBackground() {
                    // Fetches the app list for whichever device is saved at the moment the work
                    // runs.
                    List<LeboTVAppInfo> listTvApp = HpplayLinkUtil.getInstance(MyApplication.getContext()).
                            setLeBoAppsList(LeBoRemoteUtil.getInstance().deSerialization(getActivity()));
                    return listTvApp;
                }
            };
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void load(Context context, int type) {

    }

    @Override
    public void onRefresh(Object object, int nofity) {
        // Tag 1 is the uninstall result and 0 is unused here; both are ignored.
        if (nofity == 0 || nofity == 1) {

        } else if (nofity == 2) {
            String date = (String) object;
            if (date != null && date.contains("TRUE")) {
                showOpenDialog(1);
            } else {
                showOpenDialog(2);
            }
        } else if (nofity == 3) {
            if (mPullToRefreshLayout != null) {
                if (object != null) {
                    // Finishes the pull indicator with code 0 when a list came back and 1 when the
                    // result was null. A pull that started during an earlier fetch is ended by
                    // that fetch's result.
                    mPullToRefreshLayout.refreshFinish(0);
                } else {
                    mPullToRefreshLayout.refreshFinish(1);
                }
            }
            if (object != null) {
                List<LeboTVAppInfo> listTvApp = (List<LeboTVAppInfo>) object;
                LogCat.d("~~~~~~~~~~~~", "~~~~~------~~~~~~~"+listTvApp.size());
                // An empty list clears the grid, while a null result leaves the current grid as it
                // was.
                if (listTvApp != null && listTvApp.size() > 0) {
                    addTVAppList(listTvApp);
                } else {
                    mAppList.clear();
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Cleared for every tag-3 result, so the next refresh request can start a new fetch.
            isAdd = false;
        } else if (nofity == 4) {
            boolean isConnect = (Boolean) object;
            if (isConnect) {
                hideOverView();
                refreshTVAppList();
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindDeviceActivity.class);
                // Type 1 is passed to the discovery screen when the link check reports no
                // connection.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Merges a fetched list into the database cache and then shows the cache, which keeps the
     * order saved after drags. A change of TV is detected by comparing the device MAC with the
     * stored TV id. On a mismatch the grid is cleared before the new TV's apps load.
     */
    private void addTVAppList(List<LeboTVAppInfo> listTvApp) {
        CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(getActivity());
        if (castDevice != null) {
            String strMacId = castDevice.getTvMac();
            if (!TextUtils.isEmpty(strMacId)) {
                String tvId = TVAppDBHelperManager.getInstance().getmTVId();
                if (!TextUtils.isEmpty(tvId) && !tvId.equals(strMacId)) {
                    mAppList.clear();
                }
                TVAppDBHelperManager.getInstance().setmTVId(strMacId);
            }
        }
        TVAppDBHelperManager.getInstance().getCachedAppList();
        List<LeboTVAppInfo> tvAppUserApps = new ArrayList<>();

        if (listTvApp != null && listTvApp.size() > 0) {
            for (LeboTVAppInfo tvApp : listTvApp) {
                // Apps flagged "system" are left out of both the grid and the cache.
                if (tvApp.getFlag().equals("system")) {

                } else {
                    tvAppUserApps.add(tvApp);
                    TVAppDBHelperManager.getInstance().insertOneApp(tvApp);
                }
            }
            List<LeboTVAppInfo> sqliteApplist = TVAppDBHelperManager.getInstance().getCachedAppList();
            if (null != sqliteApplist) {
                // Drops cached apps the TV no longer reports, matching by package name. For
                // example, cache {a, b, c} and fetched user apps {a, c, d} leave {a, c, d}: d is
                // inserted above and b is deleted here.
                for (LeboTVAppInfo sqliteApp : sqliteApplist) {
                    boolean isExitInTVAppList = false;
                    for (LeboTVAppInfo tvApp : tvAppUserApps) {
                        if (sqliteApp.getPackageName().equals(tvApp.getPackageName())) {
                            isExitInTVAppList = true;
                        }
                    }
                    if (!isExitInTVAppList) {
                        TVAppDBHelperManager.getInstance().deleteApp(sqliteApp.getPackageName());
                    }
                }
            }
            sqliteApplist = TVAppDBHelperManager.getInstance().getCachedAppList();

            synchronized (mSyn) {
                mAppList.clear();
                // Shows the cache when it can be read and otherwise falls back to the fetched user
                // apps, which are unordered.
                if (null != sqliteApplist) {
                    mAppList.addAll(sqliteApplist);
                } else {
                    mAppList.addAll(tvAppUserApps);
                }
            }

            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Dropped if a fetch is already in flight. The pull indicator is then finished by that
        // fetch's result.
        refreshTVAppList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
