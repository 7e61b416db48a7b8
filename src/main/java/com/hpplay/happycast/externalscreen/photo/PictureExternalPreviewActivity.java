/*
 * Shows a swipeable full-screen preview of local photos and videos, with a thumbnail strip, and
 * mirrors the current item to a connected cast device through the PictureExternalScreen singleton.
 * Page changes in the ViewPager drive the chain: title, thumbnail highlight, local or external
 * video playback and, in paged mode, loading the next page of media. Player callbacks from
 * SDKManager are moved onto the main thread by mHandler and end in changeCurrentCastState and
 * updateExternalView. Remote-control keys and touches from the sink are turned into scrolls, zooms
 * and page turns on both the local pager and the external screen.
 */
package com.hpplay.happycast.externalscreen.photo;

import com.hpplay.externalscreen.photo.PreviewViewPager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.SendPassCallBack;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.VideoPlayControllerActivity;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.picturelib.adapter.PicturePreviewGalleryAdapter;
import com.hpplay.picturelib.adapter.PictureSimpleFragmentAdapter;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.decoration.WrapContentLinearLayoutManager;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.largeview.LargeImageView;
import com.hpplay.picturelib.model.LocalMediaPageLoader;
import com.hpplay.picturelib.observable.ImagesObservable;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.view.widget.transformers.BasePageTransformer;
import com.hpplay.view.widget.transformers.Transformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class PictureExternalPreviewActivity extends PictureBaseActivity implements View.OnClickListener,
        PictureSimpleFragmentAdapter.OnCallBackActivity {

    /**
     * Used as the log tag and passed to SDKManager.isCastScreening and the player listener.
     */
    private static final String TAG = "PictureExternalPreviewActivity";
    private TextView tvTitle;
    /**
     * Main pager; its position is mirrored into currentPosition by onPageSelected, and key
     * handlers page it via setCurrentItem.
     */
    private PreviewViewPager viewPager;
    private RecyclerView mRvGallery;
    /**
     * Casting controls (allow-control checkbox and stop button), visible only while a cast is
     * running.
     */
    private LinearLayout mCastingControllerContainer;
    private CheckBox mAllowControlCheckBox;
    private ImageButton mCastBtn;
    private PicturePreviewGalleryAdapter mGalleryAdapter;
    /**
     * Shared singleton taken in initWidgets; every use is null-checked.
     */
    private PictureExternalScreen pictureExternalScreen;

    /**
     * Created fresh on each initViewPageAdapterData call; loadMoreData appends straight into its
     * data list.
     */
    private PictureSimpleFragmentAdapter adapter;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentPosition is the one index the title, gallery, key handlers and external
            // screen all read, so it is stored first.
            currentPosition = position;
            setTitle();
            mRvGallery.scrollToPosition(currentPosition);
            mGalleryAdapter.setNewItemBorder(currentPosition);
            // Starts or stops video for the newly selected item, both locally and on the cast
            // device.
            updateExternalView();
            if (pictureExternalScreen != null) {
                // In private mode with a non-empty preview list, paging is skipped because that
                // list already holds all items to show.
                if (pictureExternalScreen.isPrivateModel) {
                    //private model
                    List<LocalMedia> list = ImagesObservable.getInstance().readPreviewMediaData();
                    if (list != null && !list.isEmpty()) {
                        return;
                    }
                }
            }
            // Paged loading fires when the selection reaches the eleventh-from-last or the last
            // item; for 60 loaded items that is position 49 or 59.
            if (config.isPageStrategy && isHasMore) {
                //请求更多下一页数据
                if (currentPosition == adapter.getSize() - 1 - 10
                        || currentPosition == adapter.getSize() - 1) {
                    loadMoreData();
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * True only when the connected device is on the local Wi-Fi, the TV is connected and the
     * picker is in video mode; decides whether the cast button pushes a local video instead of
     * mirroring.
     */
    boolean canPushVideo = false;
    /**
     * 投屏相关
     */
    private static final int MIRROR_START = 1;
    /**
     * Message codes for mHandler, sent from lelinkPlayerListenerImpl.
     */
    private static final int MIRROR_STOP = 2;
    private static final int MIRROR_ERROR = 3;

    /**
     * Bound to the main looper so player callbacks, whatever thread they arrive on, touch views
     * only on the main thread. Returning false lets no other handler step in after this callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MIRROR_START:
                    // The half-second delay lets the cast session settle before the current page
                    // is replayed through onPageSelected, which pushes its video to the device,
                    // and the buttons are refreshed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onPageChangeListener.onPageSelected(currentPosition);
                            changeCurrentCastState();
                        }
                    }, 500);
                    break;
                case MIRROR_ERROR:
                    try {
                        // obj is the {what, extra} pair packed by onError; a cast or index failure
                        // here is caught and logged.
                        int[] errors = (int[]) message.obj;
                        int what = errors[0];
                        int extra = errors[1];
                        LePlayLog.i(TAG, "mirror error:" + what + " ," + extra);
                        // Only this extra code brings up the limit tip; any other error just ends
                        // the cast locally.
                        if (extra == 211033) {
                            LePlayLog.w(TAG, "投屏达到上限，镜像被限制");
                            showMirrorLimitTip();
                        }
                        stopCast();
                    } catch (Exception e2) {
                        LePlayLog.w(TAG, e2);
                    }
                    stopCast();

                    break;
                case MIRROR_STOP:
                    // If the stored trial flag says the trial timer has run out, the auth dialog
                    // is shown before the local cast state is reset.
                    if (SpUtils.getBoolean("tasteTimerOver", false)) {
                        //试用期结束
                        GlobalWindowUtil.showAuthTasteDialog(PictureExternalPreviewActivity.this,
                                2, true);
                    }
                    stopCast();
                    break;
            }
            return false;
        }
    });

    /**
     * Shows the limit dialog only to users who are neither VIP (stored is_vip equals 1) nor
     * enterprise-authorised; either flag returns early.
     */
    private void showMirrorLimitTip() {
        boolean isVip = SpUtils.getInt("is_vip", 0) == 1 ? true : false;
        LePlayLog.i(TAG, "当前用户是否vip=" + isVip);
        if (isVip) {
            return;
        }
        boolean isEnterPrise = SpUtils.getBoolean("enterprise_auth", false);
        if (isEnterPrise) {
            return;
        }
        GlobalWindowUtil.showAuthTasteDialog(PictureExternalPreviewActivity.this,
                1, false);
    }

    /**
     * Registered with SDKManager in onStart and removed in onStop, so player events reach this
     * screen only while it is started.
     */
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart() {
            super.onStart();
            LePlayLog.i(TAG, "onStart.....");
            mHandler.sendEmptyMessage(MIRROR_START);
        }

        @Override
        public void onStop() {
            super.onStop();
            mHandler.sendEmptyMessage(MIRROR_STOP);
        }

        @Override
        public void onError(int what, int extra) {
            super.onError(what, extra);
            // Both codes travel in one int array because a Message carries a single object.
            Message message = new Message();
            int[] errors = new int[]{what, extra};
            message.what = MIRROR_ERROR;
            message.obj = errors;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Left empty: the fragment adapter's back callback does nothing here; back handling lives in
     * onBackPressed.
     */
    @Override
    public void onActivityBackPressed() {

    }

    @Override
    public int getResourceId() {
        return R.layout.activity_picture_external_preview;
    }

    /**
     * Wires every view, then picks the data source: private image mode or paged mode. The whole
     * setup runs in one try block, so any exception is logged and the remaining steps are skipped.
     */
    @Override
    protected void initWidgets() {
        super.initWidgets();
        try {
            // Keeps the screen awake while previewing or casting.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            tvTitle = findViewById(R.id.picture_title);
            mCastingControllerContainer = findViewById(R.id.picture_controller_container);
            findViewById(R.id.pictureLeftBack).setOnClickListener(this);
            mCastBtn = findViewById(R.id.picture_cast_ib);
            mCastBtn.setOnClickListener(this);
            mRvGallery = findViewById(R.id.rv_gallery);
            viewPager = findViewById(R.id.preview_pager);
            viewPager.addOnPageChangeListener(onPageChangeListener);
            // Cube transformer, drawn in reverse order (first argument true).
            viewPager.setPageTransformer(true,
                    BasePageTransformer.getPageTransformer(Transformer.Cube));
            pictureExternalScreen = PictureExternalScreen.getInstance();

            mAllowControlCheckBox = (CheckBox) findViewById(R.id.casting_controller_allow_cb);
            // Checking the box turns on reverse control from the TV; unchecking unregisters touch
            // and key forwarding and stores false under all_control_pic.
            mAllowControlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (UserAuthHelper.getInstance().hasTvControlAuth()) {
                            // The stored flag is read back in onResume to re-check the box
                            // automatically.
                            SpUtils.putBoolean("all_control_pic", true);
                            SDKManager.getInstance().registerTouchEvent();
                            SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {
                                @Override
                                public void onSuccess() {
                                    LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                                }

                                @Override
                                public void onFail() {
                                    ToastUtils.toastMessage(PictureExternalPreviewActivity.this, "注册反控事件透传消息发送失败!", -1);
                                    // A failed registration unticks the box, which runs the
                                    // unchecked branch and unregisters again.
                                    mAllowControlCheckBox.setChecked(false);
                                }
                            });
                        } else {
                            // Without control rights the box is unticked at once, which runs the
                            // unchecked branch, and a login callback is left to retry.
                            mAllowControlCheckBox.setChecked(false);
                            VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                                @Override
                                public void onLogin() {
                                    // After login the rights are checked again one second later;
                                    // if still missing, controlPermission is called instead of
                                    // registering.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (UserAuthHelper.getInstance().hasTvControlAuth()) {
                                                SpUtils.putBoolean("all_control_pic", true);
                                                SDKManager.getInstance().registerTouchEvent();
                                                SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                                                        // The box is ticked only after the sink confirms;
                                                        // that re-enters this listener and registers once
                                                        // more.
                                                        mAllowControlCheckBox.setChecked(true);
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        ToastUtils.toastMessage(PictureExternalPreviewActivity.this, "注册反控事件透传消息发送失败!", -1);
                                                    }
                                                });
                                            } else {
                                                GlobalWindowUtil.controlPermission();
                                            }
                                        }
                                    }, 1000L);
                                }
                            }, PictureExternalPreviewActivity.this);
                        }
                    } else {
                        SDKManager.getInstance().unRegisterTouchEvent();
                        SDKManager.getInstance().unRegisterSinkKeyEvent();
                        SpUtils.putBoolean("all_control_pic", false);
                    }
                }
            });
            findViewById(R.id.casting_controller_stop_mirror_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops remote playback first, then resets this screen's buttons and local
                    // video.
                    SDKManager.getInstance().stopPlay();
                    stopCast();
                }
            });

            mGalleryAdapter = new PicturePreviewGalleryAdapter(config);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvGallery.setLayoutManager(linearLayoutManager);
            // Integer.MAX_VALUE as the span count keeps every thumbnail in one row with 8dp gaps.
            mRvGallery.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE,
                    DesityUtils.dip2px(this, 8), false));
            mRvGallery.setAdapter(mGalleryAdapter);
            // Tapping a thumbnail moves the pager; onPageSelected then does the rest of the
            // syncing.
            mGalleryAdapter.setItemClickListener((position, media, v) -> {
                if (viewPager != null && media != null) {
                    viewPager.setCurrentItem(position);
                }
            });

            // Private mode applies only when picking images: the current item is found by matching
            // id against the preview list and its index becomes the start position.
            if (pictureExternalScreen != null && pictureExternalScreen.isPrivateModel
                    && config.chooseMode == PictureMimeType.ofImage()) {
                List<LocalMedia> list = ImagesObservable.getInstance().readPreviewMediaData();
                LocalMedia currentItem = getIntent().getParcelableExtra("previewSelectCurrent");
                if (list != null && currentItem != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // The first id match wins; with no match the position keeps its earlier
                        // value.
                        if (list.get(i).getId() == currentItem.getId()) {
                            currentPosition = i;
                            if (pictureExternalScreen != null) {
                                pictureExternalScreen.setCurrentPosition(currentPosition);
                            }
                            break;
                        }
                    }
                }
                mGalleryAdapter.setNewData(list);
                initViewPageAdapterData(list);
                setTitle();
            } else if (config.isPageStrategy) {
                // Copied so later appends in loadMoreData do not change the shared preview list.
                List<LocalMedia> mediaList = new ArrayList<>(ImagesObservable.getInstance().readPreviewMediaData());
                mGalleryAdapter.setNewData(mediaList);
                // The starting page number comes from the intent, default 0; loadMoreData
                // increments it before each request.
                mPage = getIntent().getIntExtra("page", 0);
                if (mediaList.isEmpty()) {
                    // An empty first page resets page, position and title to zero.
                    setNewTitle();
                }
                initViewPageAdapterData(mediaList);
                setTitle();
            }

            SDKManager.getInstance().enableExternalAudio();
            // Posted so that, once the pager is laid out, the first page gets the same setup as a
            // swipe even if no page-change event fires for it.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    onPageChangeListener.onPageSelected(currentPosition);
                }
            });

            // Remote touch events are hooked after layout via post, inside setControlTouchEvent.
            setControlTouchEvent(viewPager);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 更新本地视频或者停止本地视频
     */
    private void updateExternalView() {
        // Reads the item at currentPosition; an index or cache miss throws and is only logged.
        try {
            List<LocalMedia> list = adapter.getData();
            LocalMedia media = list.get(currentPosition);
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                // The video goes to the external screen only while a cast is running; the local
                // player starts either way, inside the page view cached for this position.
                if (pictureExternalScreen != null && SDKManager.getInstance().isCastScreening(TAG)) {
                    pictureExternalScreen.playVideo(media, currentPosition);
                }
                View cacheView = (View) adapter.getCacheView().get(currentPosition);
                LocalVideoPayer.getInstance().start(cacheView, media);
            } else {
                // A picture page releases both players, so no video keeps playing behind a still
                // image.
                LocalVideoPayer.getInstance().stop();
                LocalVideoPayer.getInstance().release();
                if (pictureExternalScreen != null) {
                    pictureExternalScreen.stopVideo();
                    pictureExternalScreen.release();
                }
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * While casting, local video keeps running in the background; otherwise it is paused.
     */
    protected void onPause() {
        super.onPause();
        boolean isWhatCastMode = SDKManager.getInstance().isCastScreening(TAG);
        if (!isWhatCastMode) {
            LocalVideoPayer.getInstance().pause();
        }
    }

    protected void onResume() {

        super.onResume();
        // Defaults to true, so on first use a user with control rights has reverse control turned
        // on automatically.
        boolean b = SpUtils.getBoolean("all_control_pic", true);
        if (UserAuthHelper.getInstance().hasTvControlAuth() && b) {
            // setChecked fires the checkbox listener only when the state actually changes, which
            // then registers the events.
            mAllowControlCheckBox.setChecked(true);
        }
        changeCurrentCastState();
        setControlKeyEvent();
        // Local playback is resumed half a second after resume; the delay mirrors the one used for
        // MIRROR_START.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalVideoPayer.getInstance().start();
            }
        }, 500);
    }

    /**
     * Refreshes the visibility of the cast button, casting controls and control checkbox from the
     * live SDK state.
     */
    private void changeCurrentCastState() {
        LelinkServiceInfo currentServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        // With no connected device only the cast button is shown; the controls and checkbox keep
        // their old visibility.
        if (currentServiceInfo == null) {
            mCastBtn.setVisibility(View.VISIBLE);
            return;
        }
        mAllowControlCheckBox.setVisibility(SDKManager.getInstance().isSupportSink() ? View.VISIBLE : View.GONE);
        if (currentServiceInfo.isLocalWifi() && SDKManager.getInstance().isConnectTv()) {
            canPushVideo = true && config.chooseMode == PictureMimeType.ofVideo();
        } else {
            canPushVideo = false;
        }
        boolean casting = SDKManager.getInstance().isCastScreening(TAG);
        mCastingControllerContainer.setVisibility(casting ? View.VISIBLE : View.GONE);
        // While casting, the cast button is hidden unless a local video can be pushed, in which
        // case it stays as the push action.
        mCastBtn.setVisibility(casting && !canPushVideo ? View.GONE : View.VISIBLE);
    }

    /**
     * Posted so the view is laid out before the SDK binds to it; touches from the sink are fed
     * into dispatchTouchEvent, the same path as local touches.
     */
    private void setControlTouchEvent(View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SDKManager.getInstance().setControlTouchEventListener(view, motionEvent -> {
                        if (motionEvent != null) {
                            dispatchTouchEvent(motionEvent);
                        }
                    });
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * Maps remote keys: up/down scroll the picture, left/right scroll or turn pages, OK
     * plays/pauses video or zooms, and back leaves. Scroll types used here are 1 up, 0 down, 2
     * left and 3 right, applied to both the external and the local image.
     */
    private void setControlKeyEvent() {
        SDKManager.getInstance().setControlKeyEventListener(new ControllerKeyEventListener() {
            @Override
            public void menuEvent() {}

            @Override
            public void upEvent() {
                if (pictureExternalScreen != null) {
                    pictureExternalScreen.scroll(1);
                    LePlayLog.i(TAG, "pic up event");
                    View view = pictureExternalScreen.getLargeView();
                    if (view != null) {
                        // The local image is scrolled by the external view's measured size so both
                        // sides move by the same amount.
                        scroll(1, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                }
            }

            @Override
            public void downEvent() {
                if (pictureExternalScreen != null) {
                    pictureExternalScreen.scroll(0);
                    LePlayLog.i(TAG, "pic donw event");
                    View view = pictureExternalScreen.getLargeView();
                    if (view != null) {
                        scroll(0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    }
                }
            }

            @Override
            public void leftEvent() {
                if (pictureExternalScreen != null) {
                    // A non-null external player means a video page, so left/right turn pages at
                    // once instead of scrolling.
                    if (pictureExternalScreen.player != null) {
                        viewPager.setCurrentItem(currentPosition - 1);
                        LePlayLog.i(TAG, "pic left event, prev page");
                    } else {
                        View view = pictureExternalScreen.getLargeView();
                        if (view != null) {
                            scroll(2, view.getMeasuredWidth(), view.getMeasuredHeight());
                        }
                        LePlayLog.i(TAG, "pic left event, scroll to left");
                        // When the external scroll returns true and the image is not being zoomed,
                        // the key also turns the page; at position 4 a left press then moves to 3.
                        boolean scrolla = pictureExternalScreen.scroll(2);
                        if (scrolla && pictureExternalScreen.isNotScaling()) {
                            viewPager.setCurrentItem(currentPosition - 1);
                        }
                    }

                }
            }

            @Override
            public void rightEvent() {
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.player != null) {
                        viewPager.setCurrentItem(currentPosition + 1);
                        LePlayLog.i(TAG, "pic right event, next page");
                    } else {
                        View view = pictureExternalScreen.getLargeView();
                        if (view != null) {
                            scroll(3, view.getMeasuredWidth(), view.getMeasuredHeight());
                        }
                        LePlayLog.i(TAG, "pic right event, scroll to right");
                        // Same rule to the right: at position 4, a true scroll result while not
                        // zooming moves to page 5.
                        boolean scrolla = pictureExternalScreen.scroll(3);
                        if (scrolla && pictureExternalScreen.isNotScaling()) {
                            viewPager.setCurrentItem(currentPosition + 1);
                        }
                    }
                }
            }

            @Override
            public void okEvent() {
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.player != null) {
                        // After playback ends, OK restarts the same media from the beginning;
                        // otherwise it toggles pause and resume.
                        if (pictureExternalScreen.playCompleted) {
                            //播放结束后点击确认从头播放
                            pictureExternalScreen.playVideo(pictureExternalScreen.currentLocalMedia, currentPosition);
                        } else {
                            if (pictureExternalScreen.player.isPlaying()) {
                                pictureExternalScreen.pauseVideo();
                            } else {
                                pictureExternalScreen.resumeVideo();
                            }
                        }

                    } else {
                        // On a picture, OK acts as a double tap on both the external and the local
                        // image, toggling zoom together.
                        LePlayLog.i(TAG, "pic ok event, mock double and zoom");
                        pictureExternalScreen.onDoubleClicked();
                        onDoubleClicked();
                    }
                }
            }

            @Override
            public void backEvent() {
                // Leaves via onBackPressed, which ends the cast view if one is running.
                LePlayLog.i(TAG, "onBackPressed=2");
                onBackPressed();
            }
        });
    }

    /**
     * Finds the current page by a tag equal to currentPosition; if no such view is attached,
     * nothing scrolls.
     */
    private void scroll(int type, int width, int height) {
        if (viewPager != null) {
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null) {
                LargeImageView largeImageView = view.findViewById(R.id.preview_image);
                largeImageView.scroll(type, width, height);
            }
        }
    }

    /**
     * Zooms the local LargeImageView of the current page, found the same way as in scroll.
     */
    private void onDoubleClicked() {
        if (viewPager != null) {
            View view = viewPager.findViewWithTag(currentPosition);
            if (view != null) {
                LargeImageView largeImageView = view.findViewById(R.id.preview_image);
                largeImageView.onDoubleTap();
            }
        }
    }

    /**
     * notify title
     */
    private void setNewTitle() {
        // Resets paging to the start so an empty first page shows as position one.
        mPage = 0;
        currentPosition = 0;
        if (pictureExternalScreen != null) {
            pictureExternalScreen.setCurrentPosition(0);
        }
        setTitle();
    }

    /**
     * In private mode the title is built from the adapter size, capped so a position past the end
     * shows the size; with 5 items, position 2 reads 3 of 5 and position 7 reads 5 of 5. Otherwise
     * it uses totalNumber.
     */
    private void setTitle() {

        if (pictureExternalScreen != null) {
            if (pictureExternalScreen.isPrivateModel) {
                tvTitle.setText(getString(R.string.picture_preview_image_num,
                        currentPosition > adapter.getSize() ? adapter.getSize() : currentPosition + 1, adapter.getSize()));
                return;
            }
        }
        tvTitle.setText(getString(R.string.picture_preview_image_num,
                currentPosition + 1, totalNumber));

    }

    /**
     * 请求更多
     */
    private void loadMoreData() {
        // Loads the next page of the bucket named in the intent (-1 if none) with config.pageSize
        // items.
        long bucketId = getIntent().getLongExtra("bucket_id", -1);
        mPage++;
        LocalMediaPageLoader.getInstance(getContext()).loadPageMediaData(bucketId, mPage, config.pageSize,
                (list, currentPage, isHasMore) -> {
                    // A result arriving after finish is dropped.
                    if (isFinishing()) {
                        return;
                    }
                    PictureExternalPreviewActivity.this.isHasMore = isHasMore;
                    // When more pages exist but this one came back empty or there is no adapter,
                    // the next page is requested at once; when no more exist, nothing changes.
                    if (isHasMore) {
                        if (list.size() > 0) {
                            if (adapter != null) {
                                adapter.getData().addAll(list);
                                try {
                                    // Sets ViewPager's private mFirstLayout flag by reflection
                                    // before notifyDataSetChanged, so the refresh is handled as a
                                    // first layout; a failure is only logged.
                                    Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                                    mFirstLayout.setAccessible(true);
                                    mFirstLayout.set(viewPager, true);
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                                adapter.notifyDataSetChanged();
                                if (pictureExternalScreen != null) {
                                    // The external screen gets the same grown list so its indices
                                    // stay in step with the pager.
                                    pictureExternalScreen.previewNotifyData(adapter.getData());
                                }
                                return;
                            }
                        }
                        loadMoreData();
                    }
                });
    }

    /**
     * Binds data to a new adapter and hands the same list, pager and position to the external
     * screen, then switches it to view mode 1.
     */
    private void initViewPageAdapterData(List<LocalMedia> data) {
        adapter = new PictureSimpleFragmentAdapter(config, this);
        viewPager.setAdapter(adapter);
        adapter.bindData(data);
        if (pictureExternalScreen != null) {
            pictureExternalScreen.previewNotifyData(data);
            pictureExternalScreen.setParentViewPager(viewPager);
            pictureExternalScreen.setCurrentItem(currentPosition);
            pictureExternalScreen.switchView(1);
        }
        // Clears every checked flag so that only the current item ends up marked.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                data.get(i).setChecked(false);
            }
        }
        // The current item is marked only when currentPosition lies inside the list, so an empty
        // list is skipped.
        if (currentPosition >= 0 && currentPosition < data.size() && data.get(currentPosition) != null) {
            data.get(currentPosition).setChecked(true);
        }
        // Moves to the start position last, after the data and external screen are set.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pictureLeftBack:
                onBackPressed();
                LePlayLog.i(TAG, "onBackPressed=1");
                break;
            case R.id.picture_cast_ib:
                // With no connected device the button opens the device chooser; otherwise it
                // starts casting.
                LelinkServiceInfo currentServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
                if (currentServiceInfo == null) {
                    chooseDevice();
                } else {
                    doCast();
                }
                break;

        }
    }

    /**
     * 开始投屏
     */
    private void doCast() {
        // A pushable video is sent as its real path to the player screen and to the SDK;
        // out-of-range positions return without acting.
        if (canPushVideo) {
            Intent intent = new Intent();
            List<LocalMedia> list = ImagesObservable.getInstance().readPreviewMediaData();
            List<LocalMedia> selectImages = new ArrayList<>(list);
            if (selectImages.size() <= currentPosition) {
                return;
            }
            Bundle bundle = new Bundle();
            String url = selectImages.get(currentPosition).getRealPath();
            bundle.putString("url", url);
            intent.setClass(PictureExternalPreviewActivity.this, VideoPlayControllerActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            SDKManager.getInstance().startPlayLocalVideo(selectImages.get(currentPosition).getRealPath());
            if (selectImages.get(currentPosition).getDuration() > 0) {
                // Duration is reported in whole seconds; 90500 ms is sent as "90". Items with zero
                // duration are not reported.
                SourceDataReport.getInstance().connectEventReport("21010",
                        "103",
                        "" + selectImages.get(currentPosition).getDuration() / 1000, "");
            }
        } else {
            // Otherwise the current picture is mirrored through the external screen, animation
            // first.
            if (pictureExternalScreen != null) {
                pictureExternalScreen.startAnim();
                pictureExternalScreen.start();
            }
        }
    }

    /**
     * 选择设备
     */
    private void chooseDevice() {
        // The chooser opens only when isFastTimeClick(1500) returns true; it receives the current
        // position to start from.
        if (!Utils.isFastTimeClick(1500)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("mirror", true);
        bundle.putInt("startPosition", currentPosition);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    @Override
    public void onBackPressed() {
        LePlayLog.w(TAG, "onBackPressed=");
        // While casting, the external view is switched back to mode 0 and its video released, and
        // the key listener is cleared before finishing, bypassing the default back handling.
        boolean casting = SDKManager.getInstance().isCastScreening(TAG);
        if (casting) {
            if (pictureExternalScreen != null) {
                pictureExternalScreen.switchView(0);
                pictureExternalScreen.stopVideo();
                pictureExternalScreen.release();
            }
            SDKManager.getInstance().setControlKeyEventListener(null);
            finish();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LePlayLog.i(TAG, "onstop===================");
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    /**
     * Shared reset after any cast end: clears global window callbacks, refreshes buttons and syncs
     * video playback.
     */
    private void stopCast() {
        GlobalWindowUtil.removeCallbacks();
        changeCurrentCastState();
        updateExternalView();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Touches on the controls bar (the container's parent) or the thumbnail strip are handled
        // only locally; all others are also forwarded to the external screen so it can follow
        // gestures.
        boolean castVew = ScreenUtils.isTouchPointInView((View) mCastingControllerContainer.getParent(), x, y);
        boolean rvGallery = ScreenUtils.isTouchPointInView(mRvGallery, x, y);
        if (castVew || rvGallery) {
            LePlayLog.i(TAG, "touch area is not picture!");
            return super.dispatchTouchEvent(ev);
        }
        if (pictureExternalScreen != null) {
            pictureExternalScreen.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes enableExternalAudio from initWidgets and frees both players.
        SDKManager.getInstance().disableExternalAudio();
        LocalVideoPayer.getInstance().release();
        if (pictureExternalScreen != null) {
            pictureExternalScreen.release();
        }
    }

}
