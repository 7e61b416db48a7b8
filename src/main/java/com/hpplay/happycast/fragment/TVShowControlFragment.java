/*
 * Runs a remote-control panel that casts a list of videos to a TV, with a grid of titles, previous
 * and next buttons, pause, a seek bar, and a button that swaps in a newly fetched list. The
 * playlist, selected index, progress and panel status live in the TVShowControlUtils singleton, so
 * initViewData can rebuild the views from it after the fragment is recreated or resumed. To play
 * an item, the code first asks a web API for a playable source for the item's page URL, then hands
 * that source to PhotoCast in a background NativeRunnable. Stop, pause and seek reach the same
 * PhotoCast the same way. Position updates come back as broadcasts and move the progress bar, and
 * setVisible switches the panel among hidden, collapsed and expanded states with fade animations.
 */
package com.hpplay.happycast.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.caldavel.happlylink.PhotoCast;
import com.hpplay.happycast.FindDeviceActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.TVShowAdapter;
import com.hpplay.happycast.bean.TVShowBean;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.instanceutils.TVShowControlUtils;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.util.HttpUtil;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.util.PhotoCastManager;
import com.hpplay.happycast.view.indicatorprogressbar.IndicatorProgressbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the listener for both grid item clicks and panel button clicks.
 */
public class TVShowControlFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener
{
    private View mTVView;
    private GridView mTVGridView;
    private TextView mTitleTxt;
    private TextView mExitView;
    private IndicatorProgressbar mProgressBar;
    private ImageButton mPreBtn;
    private ImageButton mNextBtn;
    private ImageButton mShowTVViewBtn;
    private TVShowAdapter mAdapter;
    private CheckBox mPauseBox;
    private Button mCastBtn;
    /**
     * Created lazily inside a background task the first time a cast command runs, then reused by
     * every later command.
     */
    private PhotoCast mPhotoCast;
    /**
     * Set when sendVideo opens the device finder because no TV is connected. onResume uses it to
     * replay the chosen show once a connection exists, then clears it.
     */
    private boolean isStartFindDevice = false;
    /**
     * Holds the list parsed by requestData until the cast button copies it into the shared
     * playlist. It stays null if no usable entry was ever found.
     */
    private List<TVShowBean> tempDataList;

    /**
     * Shared state that outlives this fragment. clearData sets this reference to null.
     */
    private TVShowControlUtils mControlInstance;

    /**
     * Parent of both the control panel and the small show button. Status 0 fades it out entirely.
     */
    private View mRootLayout;
    private ImageButton mHideBtn;

    /**
     * Inflates with no parent, so the layout's root layout params are not resolved against the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = View.inflate(getActivity(), R.layout.fragment_tvshow_control, null);
        return view;
    }

    /**
     * The receiver is registered here and removed in onDestroy. mPositionRecevier acts only on the
     * scrub action of the four.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Must be fetched before initView, because the adapter and initViewData read the playlist
        // and status from it.
        mControlInstance = TVShowControlUtils.getInstance();
        initView(view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hpplaysdk.happycast.airplaysrub");
        intentFilter.addAction("com.hpplaysdk.happycast.airplaystopped");
        intentFilter.addAction("com.hpplaysdk.happycast.airplayended");
        intentFilter.addAction("com.hpplaysdk.happycast.airplayerror");
        getActivity().registerReceiver(mPositionRecevier, intentFilter);

    }

    private void initView(View view)
    {
        mRootLayout = view.findViewById(R.id.f_tvshow_root);
        // The root, panel, cast button and show button all start hidden. initViewData then calls
        // setVisible with the stored status to reveal whichever ones apply.
        mRootLayout.setVisibility(View.GONE);
        mTVView = view.findViewById(R.id.f_tvshow_control_view);
        mTVView.setVisibility(View.GONE);

        mTVGridView = (GridView) view.findViewById(R.id.f_tvshow_grid);
        // The adapter is built with the singleton's own list, which the cast button later clears
        // and refills in place before notifying the adapter.
        mAdapter = new TVShowAdapter(getActivity(), mControlInstance.getTVShowDataList());
        mTVGridView.setAdapter(mAdapter);
        mTVGridView.setOnItemClickListener(this);

        mTitleTxt = (TextView) view.findViewById(R.id.f_tvshow_title);
        mExitView = (TextView) view.findViewById(R.id.f_tvshow_exit);
        mProgressBar = (IndicatorProgressbar) view.findViewById(R.id.f_tvshow_progressbar);
        mProgressBar.setIndictorView(R.drawable.tvshow_indictor);
        mProgressBar.setProgressBg(R.drawable.progress_bg_white);

        mPreBtn = (ImageButton) view.findViewById(R.id.f_tvshow_pre_btn);
        mNextBtn = (ImageButton) view.findViewById(R.id.f_tvshow_next_btn);

        mPauseBox = (CheckBox) view.findViewById(R.id.f_tvshow_pause_btn);
        mHideBtn = (ImageButton) view.findViewById(R.id.f_tvshow_hide_btn);
        mCastBtn = (Button) view.findViewById(R.id.f_tvshow_cast_btn);
        mCastBtn.setVisibility(View.GONE);
        mShowTVViewBtn = (ImageButton) view.findViewById(R.id.f_tvshow_show_btn);
        mShowTVViewBtn.setVisibility(View.GONE);


        // A checked box means playing. The flag is inverted, so unchecking sends pause and
        // checking sends play.
        mPauseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                pauseVideo(!b);
            }
        });
        mProgressBar.setOnProgressIndictorListener(new IndicatorProgressbar.OnProgressIndictorListener()
        {
            @Override
            public void onDragStarted()
            {
            }

            @Override
            public void onDraging(int progress)
            {
            }

            // Seeking happens only when a drag ends, not on each intermediate value, so one
            // command goes out per drag.
            @Override
            public void onDragEnded()
            {
                int progress = mProgressBar.getProgress();
                setVideoProgress(progress);
            }
        });

        mExitView.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mHideBtn.setOnClickListener(this);
        mCastBtn.setOnClickListener(this);
        mShowTVViewBtn.setOnClickListener(this);

        initViewData();
    }

    /**
     * Copies the selection, title, progress and visibility from the singleton into the views.
     * Called on creation and on every resume.
     */
    private void initViewData()
    {
        //标题
        int selectIndex = mControlInstance.getSelectIndex();
        mAdapter.setSelectIndex(selectIndex);
        // A stored index can lie outside the list, for example -1 after pressing previous on the
        // first item, so the title is set only for a valid index.
        if (selectIndex >= 0 && selectIndex < mControlInstance.getTVShowDataList().size())
        {
            TVShowBean tvShowBean = mControlInstance.getTVShowDataList().get(selectIndex);
            mTitleTxt.setText(tvShowBean.getTitle());
        }

        //进度条
        mProgressBar.setMax(mControlInstance.getMaxProgress());
        mProgressBar.setProgress(mControlInstance.getProgress());

        // Replays the saved status so the panel reopens in the state it was left in.
        setVisible(mControlInstance.getStatus());
    }

    /**
     * Fetches an alternative video list for the current page URL in the background. If any entries
     * survive filtering, it stages them in tempDataList and shows the pulsing cast button. Runs
     * only when the singleton says a request is needed and the URL is non-empty.
     */
    public void requestData()
    {
        final String url = mControlInstance.getUrl();
        if (mControlInstance.isNeedRequestData() && !TextUtils.isEmpty(url))
        {
            final String netUrl = "http://api.castvideo.example/?c=vd&a=video_list&url=" + Uri.encode(url);
            RefreshUIInterface refreshUIInterface = new RefreshUIInterface()
            {
                @Override
                public void onRefresh(Object object, int port)
                {
                    if (object != null)
                    {
                        Log.e("objectStr", object.toString());
                        try
                        {

                            JSONObject jsonObject = new JSONObject(object.toString());
                            // Only a status field equal to the string "200" counts as success. Any
                            // other value, a missing or empty data array, or a parse exception
                            // leaves tempDataList unchanged and shows nothing.
                            if (jsonObject != null && jsonObject.optString("status").equals("200"))
                            {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0)
                                {
                                    tempDataList = new ArrayList<TVShowBean>();
                                    for (int i = 0; i < dataArray.length(); i++)
                                    {
                                        JSONObject tvObj = dataArray.optJSONObject(i);
                                        String url = tvObj.optString("url");
                                        String title = tvObj.optString("title");
                                        // An entry is kept only if its url contains "http" and its
                                        // title is not exactly "lebo". For example, an entry
                                        // titled "lebo" is dropped even with a valid url.
                                        if (url.contains("http") && !title.equals("lebo"))
                                        {
                                            TVShowBean tvShowBean = new TVShowBean();
                                            tvShowBean.setUrl(url);
                                            tvShowBean.setTitle(tvObj.optString("title"));
                                            String vip = tvObj.optString("vip");
                                            // Only the exact value "YES" marks an entry as VIP;
                                            // "yes" or an empty field gives false.
                                            if (!TextUtils.isEmpty(vip) && vip.equals("YES"))
                                            {
                                                tvShowBean.setVip(true);
                                            } else
                                            {
                                                tvShowBean.setVip(false);
                                            }
                                            tempDataList.add(tvShowBean);
                                        }
                                    }
                                    if (tempDataList.size() > 0)
                                    {
                                        showCastBtn();
                                    }
                                }
                            }
                        } catch (Exception e)
                        {
                        }
                    }
                }
            };
            // The GET runs in the background, and its response string arrives in onRefresh above
            // with port 0.
            new NativeRunnable(refreshUIInterface, 0)
            {
                @Override
                public Object doInBackground()
                {
                    return HttpUtil.sendGET(netUrl, "");
                }
            };
            // The flag is cleared as soon as the request is launched, not when it succeeds, so a
            // repeat call does nothing even if this one produced no list.
            mControlInstance.setNeedRequestData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        playTVShow(i);
    }


    /**
     * Exit stops playback and hides everything. Hide collapses the panel to the show button, and
     * show expands it again.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.f_tvshow_exit:
                stopVideo();
                setVisible(0);
                break;
            case R.id.f_tvshow_pre_btn:
                // Previous and next step from the stored index. playTVShow stores even an
                // out-of-range index but plays nothing for it, so the next press counts from that
                // stored value.
                playTVShow(mControlInstance.getSelectIndex() - 1);
                break;
            case R.id.f_tvshow_next_btn:
                playTVShow(mControlInstance.getSelectIndex() + 1);
                break;
            case R.id.f_tvshow_hide_btn:
                setVisible(1);
                break;
            case R.id.f_tvshow_cast_btn:
                if (tempDataList != null && tempDataList.size() > 0)
                {
                    // Clear and addAll keep the same list object the adapter was built with, so
                    // notifyDataSetChanged is enough to refresh the grid. Playback then restarts
                    // from the first item.
                    mControlInstance.getTVShowDataList().clear();
                    mControlInstance.getTVShowDataList().addAll(tempDataList);
                    if (mAdapter != null)
                    {
                        mAdapter.notifyDataSetChanged();
                    }
                    //切换列表后默认从第一个开始播放
                    playTVShow(0);
                    setVisible(2);
                    hideCastBtn();
                }

                break;
            case R.id.f_tvshow_show_btn:
                setVisible(2);
                break;
        }
    }


    public void setUrl(String url)
    {

    }

    /**
     * After returning from the device finder, replays the selected show only if a TV is now
     * connected. The flag is cleared in both cases, so a later resume does not replay again.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        boolean isConnect = LeBoRemoteUtil.getInstance().getLeLinConnectState();
        if (isStartFindDevice && isConnect)
        {
            playTVShow(mControlInstance.getSelectIndex());
        }
        isStartFindDevice = false;
        initViewData();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(mPositionRecevier);
    }


    /**
     * Status 0 hides everything, 1 shows only the small button that reopens the panel, and 2 shows
     * the full panel. The value is saved in the singleton first so initViewData can restore it.
     * Any other value is saved but changes no view.
     */
    public void setVisible(int status)
    {
        mControlInstance.setStatus(status);
        switch (status)
        {
            case 0:
                //隐藏所有视图,mRootLayout 设置gone
                animateGoneView(mRootLayout);
                break;
            case 1:
                //显示开启操作按钮
                mRootLayout.setVisibility(View.VISIBLE);
                animateGoneView(mTVView);
                //动画  显示
                animateShowView(mShowTVViewBtn);
                break;
            case 2:
                //显示操作面板
                mRootLayout.setVisibility(View.VISIBLE);
                animateShowView(mTVView);
                //动画 隐藏
                animateGoneView(mShowTVViewBtn);
                break;
        }
    }

    public int getStatus()
    {
        return mControlInstance.getStatus();
    }


    /**
     * Shows the root with only the cast button on it and plays a one-off pulse on the button using
     * a Rebound spring.
     */
    public void showCastBtn()
    {
        mRootLayout.setVisibility(View.VISIBLE);
        mCastBtn.setVisibility(View.VISIBLE);
        // Hides the panel at once, without animation, so the cast button appears alone.
        mTVView.setVisibility(View.GONE);

        SpringSystem springSystem = SpringSystem.create();
        Spring mSpring = springSystem.createSpring();
        // Low friction makes the spring overshoot and oscillate before it settles.
        SpringConfig defaultConfig = SpringConfig.fromOrigamiTensionAndFriction(100, 1);
        mSpring.setSpringConfig(defaultConfig);
        mSpring.addListener(new SimpleSpringListener()
        {
            @Override
            public void onSpringUpdate(Spring spring)
            {
                super.onSpringUpdate(spring);
                float value = (float) spring.getCurrentValue();
                // A value of 0 gives scale 1 and a value of 0.4 gives scale 0.8. Once the value
                // passes 0.4 the target is reset to 0, so the button shrinks to about 80% and
                // springs back, wobbling around full size as it settles.
                float scale = 1f - (value * 0.5f);
                mCastBtn.setScaleX(scale);
                mCastBtn.setScaleY(scale);

                if (value > 0.4)
                {
                    spring.setEndValue(0);
                }
            }
        });
        mSpring.setEndValue(1);
        Log.e("showCastbtn", "显示投屏按钮  0000");
    }

    public void hideCastBtn()
    {
        mCastBtn.setVisibility(View.GONE);
    }


    public void clearData()
    {
        mControlInstance = null;
    }


    /**
     * Saves the index in the singleton before checking it. For a valid index it then casts the
     * item's page URL and updates the title and the grid highlight. An index of -1 or equal to the
     * list size is stored, but nothing is played.
     */
    public void playTVShow(int i)
    {
        TVShowControlUtils.getInstance().setSelectIndex(i);
        if (i >= 0 && i < mControlInstance.getTVShowDataList().size())
        {
            TVShowBean tvShowBean = mControlInstance.getTVShowDataList().get(i);
            sendVideo(tvShowBean.getUrl());
            mTitleTxt.setText(tvShowBean.getTitle());
            mAdapter.setSelectIndex(i);
        }
    }


    /**
     * With no TV connected, opens FindDeviceActivity with type 1 and sets isStartFindDevice so
     * onResume can retry. With a connection, shows a request dialog and runs two background stages
     * through one handler. Port 0 resolves the page URL to a playable source, and port 1 follows
     * the cast.
     */
    public void sendVideo(final String htmlurl)
    {
        boolean isConnectTV = LeBoRemoteUtil.getInstance().getLeLinConnectState();
        if (!isConnectTV)
        {
            Intent intent = new Intent();
            intent.setClass(getActivity(), FindDeviceActivity.class);
            intent.putExtra("type", 1);
            getActivity().startActivity(intent);
            isStartFindDevice = true;
        } else
        {
            final Dialog dialog = DialogFactory.createRequestDialog(getActivity());
            dialog.show();
            RefreshUIInterface refreshUIInterface = new RefreshUIInterface()
            {
                @Override
                public void onRefresh(Object object, int port)
                {
                    // Port 0 carries the result of the source lookup. Port 1 marks the end of the
                    // cast stage started below, which only needs to close the dialog.
                    if (port == 0)
                    {
                        if (object != null)
                        {
                            try
                            {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                final String videoUrl = jsonObject.optString("source");
                                if (!TextUtils.isEmpty(videoUrl))
                                {
                                    // Reuses this same handler with port 1, so when the cast
                                    // finishes, onRefresh takes the dismiss branch.
                                    new NativeRunnable(this, 1)
                                    {
                                        @Override
                                        public Object doInBackground()
                                        {
                                            if (mPhotoCast == null)
                                            {
                                                mPhotoCast = PhotoCastManager.getInstance().getPhotoCast(getActivity());
                                            }
                                            mPhotoCast.sendVideo(videoUrl);
                                            return null;
                                        }
                                    };
                                    // Returning here keeps the dialog open until port 1 arrives.
                                    // Falling through means the source was empty or parsing threw,
                                    // so the dialog closes and a failure toast is shown.
                                    return;
                                }
                            } catch (Exception e)
                            {
                            }
                            dialog.dismiss();
                            Toast.makeText(getActivity().getApplicationContext(), "解析地址失败", Toast.LENGTH_SHORT).show();
                        }
                    } else if (port == 1)
                    {
                        dialog.dismiss();
                    }
                }
            };

            new NativeRunnable(refreshUIInterface, 0)
            {
                @Override
                public Object doInBackground()
                {
                    // The page URL is percent-encoded before going into the query string, so its
                    // own query characters don't split the request.
                    String netUrl = "http://api.castvideo.example/?c=vd&a=video_source&url=" + Uri.encode(htmlurl);
                    Log.e("netConnUrl", netUrl);
                    return HttpUtil.sendGET(netUrl, "");
                }
            };
        }
    }


    /**
     * Sends a stop to the cast target in the background. No handler is passed, so no result comes
     * back to the UI.
     */
    public void stopVideo()
    {
        new NativeRunnable(null, 0)
        {
            @Override
            public Object doInBackground()
            {
                // If PhotoCastManager returns null, the command is skipped.
                if (mPhotoCast == null)
                {
                    mPhotoCast = PhotoCastManager.getInstance().getPhotoCast(getActivity());
                }
                if (mPhotoCast != null)
                {
                    mPhotoCast.airplayStop();
                }
                return null;
            }
        };
    }

    /**
     * A pause value of true sends airplayPause and false sends airplayPlay, in a background task
     * with no result handler.
     */
    public void pauseVideo(final boolean pause)
    {
        new NativeRunnable(null, 0)
        {
            @Override
            public Object doInBackground()
            {
                if (mPhotoCast == null)
                {
                    mPhotoCast = PhotoCastManager.getInstance().getPhotoCast(getActivity());
                }
                if (mPhotoCast != null)
                {
                    if (pause)
                    {
                        mPhotoCast.airplayPause();
                    } else
                    {
                        mPhotoCast.airplayPlay();
                    }
                }
                return null;
            }
        };
    }

    /**
     * Converts the progress bar value by dividing it by 1000 and truncating before seeking; for
     * example, 65400 becomes 65.
     */
    public void setVideoProgress(final int position)
    {
        new NativeRunnable(null, 0)
        {
            @Override
            public Object doInBackground()
            {
                if (mPhotoCast == null)
                {
                    mPhotoCast = PhotoCastManager.getInstance().getPhotoCast(getActivity());
                }
                if (mPhotoCast != null)
                {
                    mPhotoCast.setPlayPostion((int) (position / 1000f));
                }
                return null;
            }
        };
    }


    /**
     * Updates the seek bar from scrub broadcasts; the stopped, ended and error actions are
     * received but change nothing. Missing extras read as -1, which goes straight to setMax and
     * setProgress.
     */
    private BroadcastReceiver mPositionRecevier = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception thrown while handling a broadcast is printed and swallowed, so it does
            // not propagate out of onReceive.
            try
            {
                if (intent.getAction().equals("com.hpplaysdk.happycast.airplaysrub"))
                {
                    int totalTime = intent.getIntExtra("com.hpplaysdk.happycast.duration", -1);
                    int playTime = intent.getIntExtra("com.hpplaysdk.happycast.option", -1);

                    mProgressBar.setMax(totalTime);
                    mProgressBar.setProgress(playTime);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };


    /**
     * Fades the view out, then makes it INVISIBLE so it keeps its layout space. Alpha is reset to
     * 1 at the end so a later plain show needs no alpha change.
     */
    private void animateInvisibleView(final View view)
    {
        view.animate().alpha(0.0f)
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        view.setVisibility(View.INVISIBLE);
                        view.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator)
                    {

                    }
                }).start();
    }


    /**
     * Same fade as animateInvisibleView, but it ends in GONE, so the view gives up its layout
     * space. Alpha is again reset to 1 so the view is opaque the next time it is shown.
     */
    private void animateGoneView(final View view)
    {
        view.animate().alpha(0.0f)
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator)
                    {

                    }
                }).start();
    }


    /**
     * Starts from alpha 0 and VISIBLE so the fade-in can be seen, then animates to full opacity.
     * The end listener sets VISIBLE and alpha 1 again, so the view finishes fully shown.
     */
    private void animateShowView(View view)
    {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f)
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator)
                    {

                    }
                }).start();
    }
}
