/*
 * Drives a picture picker on the phone while mirroring the picked images to a cast receiver
 * through PictureExternalScreen, which keeps a default grid of all loaded media and a private grid
 * of only the selected items. Loaded pages go from onLoadData into the default grid, and selection
 * changes go from onChange into the private grid, the bottom strip and the cast button. Player
 * callbacks from SDKManager arrive on other threads and are posted to a main-looper Handler, which
 * starts the preview or resets the UI. Remote key and touch events from the receiver move a
 * selection cursor and scroll both the phone list and the external grids by one item height each.
 * A cast request made before a device is connected is stored in mNeedCastAfterConnected and
 * carried out in a later onResume once screening is active.
 */
package com.hpplay.happycast.externalscreen.photo;

import com.hpplay.externalscreen.photo.PictureSelectorActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.SendPassCallBack;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.repository.PicSelectedRepository;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.helper.NFCHelper;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.picturelib.adapter.PicturePreviewSelectedAdapter;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.tools.ScreenUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.DialogUtils;

import java.util.List;

public class PictureExternalScreenSelectorActivity extends PictureSelectorActivity {
    /**
     * Request code that onActivityResult checks for when returning from the image preview screen.
     */
    public static final int IMAGE_PREVIEW_REQUEST_CODE = 0x13;
    public PictureExternalScreen pictureExternalScreen;
    private LinearLayout mCastingControllerContainer;
    /**
     * Lazily cached measured height of one cell in the external grid, taken from whichever grid is
     * active on first use; it stays 0 until that grid has a laid-out child.
     */
    private int mExternalItemHeight;
    /**
     * Lazily cached measured height of one cell in the phone list; it stays 0 until the list has a
     * child.
     */
    private int mItemHeight;
    /**
     * True between onResume and onPause; onChange ignores selection changes while it is false, and
     * onActivityResult raises it early because that callback runs before onResume.
     */
    private boolean isFocus;
    private CheckBox mPrivateModelCheckBox;
    private CheckBox mAllowControlCheckBox;
    private View mBottomSelectedLl;
    private TextView mCastingCountTv;
    private TextView mCastingBtn;
    private RecyclerView mSelectedRv;
    private PicturePreviewSelectedAdapter mSelectedAdapter;

    private static final String TAG = "PictureExternalScreenSelectorActivity";
    private static final int MIRROR_START = 1;
    private static final int MIRROR_STOP = 2;
    private static final int MIRROR_ERROR = 3;
    /**
     * Set when the cast button is pressed without an active screening and with a non-empty
     * selection; onResume consumes it and starts the preview once screening is active.
     */
    private boolean mNeedCastAfterConnected = false;
    /**
     * Set after the preview screen returns RESULT_OK, which already triggered a cast, so the
     * following onResume skips the pending-cast branch; onResume clears it at its end.
     */
    private boolean mIsSinglePreviewBack = false;

    /**
     * Bound to the main looper so player callbacks, which may arrive on SDK threads, touch views
     * only on the UI thread; every message falls through to return false after its case runs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MIRROR_START:
                    if (null != pictureExternalScreen) {
                        pictureExternalScreen.startAnim();
                    }
                    changeCurrentCastState();
                    startPreview();
                    break;
                case MIRROR_STOP:
                    // A stop is followed by the auth dialog only when the stored "tasteTimerOver"
                    // flag is set; the cast UI is reset either way.
                    if (SpUtils.getBoolean("tasteTimerOver", false)) {
                        GlobalWindowUtil.showAuthTasteDialog(PictureExternalScreenSelectorActivity.this, 2, true);
                    }
                    stopCast();
                    break;
                case MIRROR_ERROR:
                    try {
                        // The error pair is packed by onError below as {what, extra}; a wrong obj
                        // type or a short array lands in the catch, and stopCast still runs
                        // afterwards.
                        int[] errors = (int[]) message.obj;
                        int errorWhat = errors[0];
                        int errorExtra = errors[1];
                        LePlayLog.i(TAG, "mirror error:" + errorWhat + "," + errorExtra);
                        // Only this one extra code leads to the limit tip; every other error just
                        // resets the cast UI below.
                        if (errorExtra == 211033) {//失败
                            LePlayLog.w(TAG, "投屏达到上限，镜像被限制");
                            showMirrorLimitTip();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    stopCast();
                    break;
            }
            return false;
        }
    });

    /**
     * Drops the global window callbacks and then redraws the cast-related views from the SDK's
     * current state; it does not itself stop playback.
     */
    private void stopCast() {
        GlobalWindowUtil.removeCallbacks();
        this.changeCurrentCastState();
    }

    /**
     * Forwards the three player events to mHandler as messages; it is registered in onStart and
     * removed in onStop, so events are received only while the activity is visible.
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
            Message msg = new Message();
            // what and extra travel together in one int array through msg.obj, since a Message
            // carries only one object.
            int[] what_extra = new int[]{what, extra};
            msg.what = MIRROR_ERROR;
            msg.obj = what_extra;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public int getResourceId() {
        return R.layout.activity_picture_private_model;
    }

    @Override
    protected void initWidgets() {
        // The base class must create its widgets first, since mRecyclerView, mSelectAllLl and
        // config are used below.
        super.initWidgets();
        NFCHelper.getInstance().setForeground(this);
        RelativeLayout rlAlbum = (RelativeLayout) findViewById(R.id.rlAlbum);
        mCastingControllerContainer = (LinearLayout) findViewById(R.id.picture_controller_container);
        rlAlbum.setBackgroundResource(R.drawable.picture_album_bg);
        mPrivateModelCheckBox = findViewById(R.id.casting_controller_private_model_cb);
        mBottomSelectedLl = findViewById(R.id.picture_selected_ll);
        mCastingBtn = findViewById(R.id.picture_casting_btn);
        mCastingCountTv = findViewById(R.id.picture_casting_count_tv);
        mSelectedRv = findViewById(R.id.picture_casting_choose_rv);
        // Toggling private mode switches the external screen between the full grid and the
        // selected-only grid, and shows the selection strip and select-all row only in image mode
        // with private mode on.
        mPrivateModelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SourceDataReport.getInstance().connectEventReport("122");
                }
                if (pictureExternalScreen != null) {
                    pictureExternalScreen.setPrivateModel(isChecked);
                }
                setSelector(isChecked);
                if (config.chooseMode == PictureMimeType.ofImage()) {
                    mBottomSelectedLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    mSelectAllLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });
        mAllowControlCheckBox = findViewById(R.id.casting_controller_allow_cb);
        // Turning remote control on needs TV control auth: with auth it stores the preference and
        // registers touch and sink key events; without it the box is reset and a login callback
        // retries one second after login.
        mAllowControlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SourceDataReport.getInstance().connectEventReport("123");
                    boolean hasTvControlAuth = UserAuthHelper.getInstance().hasTvControlAuth();
                    if (hasTvControlAuth) {
                        SpUtils.putBoolean("all_control_pic", true);
                        SDKManager.getInstance().registerTouchEvent();
                        SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {
                            @Override
                            public void onSuccess() {
                                LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                            }

                            @Override
                            public void onFail() {
                                ToastUtils.toastMessage(PictureExternalScreenSelectorActivity.this, "注册反控事件透传消息发送失败!", -1);
                                // Unchecking here re-enters this listener with false, which
                                // unregisters both event types and stores false for
                                // "all_control_pic".
                                mAllowControlCheckBox.setChecked(false);
                            }
                        });
                    } else {
                        // Reset first, because the box must not show as checked while the user is
                        // still logging in.
                        mAllowControlCheckBox.setChecked(false);
                        VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                            @Override
                            public void onLogin() {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean hasTvControlAuth = UserAuthHelper.getInstance().hasTvControlAuth();
                                        if (hasTvControlAuth) {
                                            SpUtils.putBoolean("all_control_pic", true);
                                            SDKManager.getInstance().registerTouchEvent();
                                            SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {
                                                @Override
                                                public void onSuccess() {
                                                    LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                                                    // Checking the box here re-enters this listener with
                                                    // true; auth is held by now, so that pass registers
                                                    // the events again and stores the preference.
                                                    mAllowControlCheckBox.setChecked(true);
                                                }

                                                @Override
                                                public void onFail() {
                                                    ToastUtils.toastMessage(PictureExternalScreenSelectorActivity.this, "注册反控事件透传消息发送失败!", -1);
                                                }
                                            });
                                        } else {
                                            // Still no control auth after logging in, so the
                                            // permission prompt from GlobalWindowUtil is shown
                                            // instead.
                                            GlobalWindowUtil.controlPermission();
                                        }
                                    }
                                }, 1000);
                            }
                        }, PictureExternalScreenSelectorActivity.this);
                    }
                } else {
                    SDKManager.getInstance().unRegisterTouchEvent();
                    SDKManager.getInstance().unRegisterSinkKeyEvent();
                    SpUtils.putBoolean("all_control_pic", false);
                }
            }
        });
        // Stopping the mirror ends playback, resets the cast views, and re-enables selection in
        // the picker.
        findViewById(R.id.casting_controller_stop_mirror_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDKManager.getInstance().stopPlay();
                stopCast();
                updateBottomView();
                setSelector(true);
                SourceDataReport.getInstance().connectEventReport("21002", "128", "", "");
            }
        });
        findViewById(R.id.private_model_tip_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showAlertDialog(PictureExternalScreenSelectorActivity.this,
                        "隐私模式",
                        "已自动为您开启隐私模式，隐私模式开启后，在投屏设备上只显示您选择的文档、照片和视频",
                        "我知道了", null);
            }
        });
        mCastingBtn.setOnClickListener(this);
        // Keeps the two external grids scrolled in step with the phone list, scaled by the ratio
        // of their cell heights.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only user-driven scrolls are mirrored; programmatic scrollBy calls from the key
                // handlers leave the state idle, which is why those handlers scroll each list
                // themselves.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (pictureExternalScreen != null) {
                        // Example: phone cells 200 px and external cells 300 px give a multiple of
                        // 1.5, so a dy of 10 becomes 15 on the receiver grids.
                        int multipleY = (int) (dy * calculationMultiple());
                        pictureExternalScreen.mDefaultRecyclerView.scrollBy(dx, multipleY);
                        pictureExternalScreen.mPrivateRecyclerView.scrollBy(dx, multipleY);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At either end of the phone list, both external grids snap to the matching end,
                // which removes drift that builds up from the rounded, scaled scrolls.
                if (!recyclerView.canScrollVertically(1)) {
                    pictureExternalScreen.mDefaultRecyclerView.scrollToPosition(
                            pictureExternalScreen.defaultPictureImageGridAdapter.getItemCount() - 1);
                    pictureExternalScreen.mPrivateRecyclerView.scrollToPosition(
                            pictureExternalScreen.privatePictureImageGridAdapter.getItemCount() - 1);
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    pictureExternalScreen.mDefaultRecyclerView.scrollToPosition(0);
                    pictureExternalScreen.mPrivateRecyclerView.scrollToPosition(0);
                }
            }
        });
        // Horizontal strip under the grid that shows the current selection; the very large span
        // count in the decoration keeps every item in one row.
        mSelectedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectedRv.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE,
                ScreenUtils.dip2px(this, 8.0F), false));
        mSelectedAdapter = new PicturePreviewSelectedAdapter(config);
        mSelectedAdapter.setItemClickListener(new PicturePreviewSelectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocalMedia media, View v) {

            }

            @Override
            public void onItemClickClose(int position, LocalMedia deleteMedia) {
                if (deleteMedia != null) {
                    deleteMedia.setSelected(false);//取消选择
                    mAdapter.getSelectedData().remove(deleteMedia);//从选择集合中移除item
                    // The view at deleteMedia.position may be null when it is not laid out, hence
                    // the check. notifyItemChanged below still rebinds it.
                    View rootView = mRecyclerView.getLayoutManager().findViewByPosition(deleteMedia.position);
                    if (rootView != null) {
                        View view = rootView.findViewById(R.id.tvCheck);
                        if (null != view) {
                            view.setSelected(false);
                        }
                    }
                    onChange(mAdapter.getSelectedData());
                    mAdapter.notifyItemChanged(deleteMedia.position);
                }
            }
        });
        mSelectedRv.setAdapter(mSelectedAdapter);


        //默认私密模式
        pictureExternalScreen = new PictureExternalScreen(this);
        pictureExternalScreen.setRecyclerView(mRecyclerView);
        pictureExternalScreen.setPrivateModel(true);
        pictureExternalScreen.switchView(0);
        // If screening is already running, the external screen starts right away; otherwise
        // screening is checked again one second later, and the external screen starts only if it
        // is active by then.
        boolean casting = SDKManager.getInstance().isCastScreening(TAG);

        if (casting) {
            mCastingControllerContainer.setVisibility(View.VISIBLE);
            pictureExternalScreen.start();
            pictureExternalScreen.startAnim();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean castScreening = SDKManager.getInstance().isCastScreening(TAG);
                    if (castScreening && pictureExternalScreen != null) {
                        pictureExternalScreen.start();
                        pictureExternalScreen.startAnim();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onChange(List<LocalMedia> selectedImages) {
        // The base class updates its own selection state first; everything after applies only
        // while this activity has focus.
        super.onChange(selectedImages);
        if (!isFocus) {
            return;
        }
        if (pictureExternalScreen != null) {
            // The private grid's cursor goes back to 0 because its contents are replaced by the
            // new selection.
            pictureExternalScreen.privatePictureImageGridAdapter.setSelect(0);
            pictureExternalScreen.notifyPrivateModelData(selectedImages);
        }
        changeCurrentCastState();
        if (null != mSelectedAdapter) {
            mSelectedAdapter.setNewData(selectedImages);
        }
    }

    @Override
    protected void onLoadData(List<LocalMedia> data, boolean isFirstPage) {
        super.onLoadData(data, isFirstPage);
        if (pictureExternalScreen != null) {
            // Only the first page resets the default grid's cursor; later pages append, so the
            // current position is kept.
            if (isFirstPage) {
                pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(0);
            }
            pictureExternalScreen.defaultNotifyData(data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFocus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFocus = true;
        // Screening state is read once here for the pending-cast decision below;
        // changeCurrentCastState reads it again for the views.
        boolean casting = SDKManager.getInstance().isCastScreening(TAG);
        positionToSelect();
        changeCurrentCastState();
        setControlKeyEvent();
        setControlTouchEvent();
        // The stored remote-control preference defaults to true when absent, and it is applied
        // only when the user holds control auth; setting it fires the checkbox listener, which
        // registers or unregisters the events.
        if (UserAuthHelper.getInstance().hasTvControlAuth()) {
            boolean allowControl = SpUtils.getBoolean("all_control_pic", true);
            mAllowControlCheckBox.setChecked(allowControl);
        }
        // Finishes a cast that was requested before a device was connected, usually when returning
        // from the device chooser; if screening is not yet active it tries once more after one
        // second and then gives up.
        if (mNeedCastAfterConnected && !mIsSinglePreviewBack) {
            mNeedCastAfterConnected = false;
            if (casting) {
                startPreview();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean castScreening = SDKManager.getInstance().isCastScreening(TAG);
                        if (castScreening) {
                            startPreview();
                        }
                    }
                }, 1000);
            }
        }
        mIsSinglePreviewBack = false;
    }

    /**
     * Scrolls the active external grid so its cursor item is in view, using the private grid when
     * private mode is on.
     */
    private void positionToSelect() {
        if (pictureExternalScreen != null) {
            if (pictureExternalScreen.isPrivateModel) {
                int select = pictureExternalScreen.privatePictureImageGridAdapter.getSelect();
                pictureExternalScreen.mPrivateRecyclerView.scrollToPosition(select);
            } else {
                int select = pictureExternalScreen.defaultPictureImageGridAdapter.getSelect();
                pictureExternalScreen.mDefaultRecyclerView.scrollToPosition(select);
            }
        }
    }

    /**
     * Redraws the cast controls from the external screen's mode and the SDK's state; setting the
     * checkbox to the screen's private mode fires its listener when the value differs.
     */
    private void changeCurrentCastState() {
        updateBottomView();
        if (null != pictureExternalScreen) {
            mPrivateModelCheckBox.setChecked(pictureExternalScreen.isPrivateModel);
        }
        findViewById(R.id.casting_controller_private_model_ll).setVisibility(View.VISIBLE);
        if (config.chooseMode == PictureMimeType.ofImage()) {
            mBottomSelectedLl.setVisibility(View.VISIBLE);
            // Select-all is offered only in private mode, matching the checkbox listener above.
            mSelectAllLl.setVisibility(mPrivateModelCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            mBottomSelectedLl.setVisibility(View.GONE);
        }
        boolean supportSink = SDKManager.getInstance().isSupportSink();
        mAllowControlCheckBox.setVisibility(supportSink ? View.VISIBLE : View.GONE);
        boolean casting = SDKManager.getInstance().isCastScreening(TAG);
        mCastingControllerContainer.setVisibility(casting ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the cast button, the count label and the selection strip; it does nothing outside
     * image mode.
     */
    private void updateBottomView() {
        if (config.chooseMode != PictureMimeType.ofImage()) {
            return;
        }
        List<LocalMedia> selectedData = mAdapter.getSelectedData();
        //更新投屏按钮状态
        LelinkServiceInfo connect = SDKManager.getInstance().getOnConnectServiceInfo();
        boolean isCast = connect != null;
        // The button stays enabled while no device is connected so that pressing it can open the
        // device chooser; once connected it needs at least one selected item.
        mCastingBtn.setEnabled(!isCast || !selectedData.isEmpty());
        if (!selectedData.isEmpty()) {
            String count = String.valueOf(selectedData.size());
            String format = getString(R.string.picture_cast_selected_count, count);
            SpannableString spannableString = new SpannableString(format);
            // The count is highlighted by character offsets starting at 4; for 12 selected items
            // the colour and bold spans cover characters 4 to 6 of the formatted string.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0080ff")), 4, 4 + count.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCastingCountTv.setText(spannableString);
            mCastingCountTv.setVisibility(View.VISIBLE);
            mSelectedRv.setVisibility(View.VISIBLE);
        } else {
            mCastingCountTv.setText(R.string.picture_selected_first);
            // With nothing selected, the prompt text is shown only while a device is connected and
            // stays invisible otherwise, so the layout keeps its space.
            mCastingCountTv.setVisibility(isCast ? View.VISIBLE : View.INVISIBLE);
            mSelectedRv.setVisibility(View.GONE);
        }
    }

    /**
     * Posting to the root view defers registration until that view has been laid out; remote touch
     * events are then dispatched to the external screen's root view, re-checking for null on each
     * event.
     */
    private void setControlTouchEvent() {
        if (pictureExternalScreen != null && pictureExternalScreen.getRootView() != null) {
            pictureExternalScreen.getRootView().post(new Runnable() {
                @Override
                public void run() {
                    SDKManager.getInstance().setControlTouchEventListener(pictureExternalScreen.getRootView(), event -> {
                        if (pictureExternalScreen != null && pictureExternalScreen.getRootView() != null) {
                            pictureExternalScreen.getRootView().dispatchTouchEvent(event);
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps the receiver's remote keys onto a cursor held in the active external grid adapter; the
     * phone list scrolls alongside the external grid.
     */
    private void setControlKeyEvent() {
        SDKManager.getInstance().setControlKeyEventListener(new ControllerKeyEventListener() {
            @Override
            public void menuEvent() {

            }

            @Override
            public void upEvent() {
                // The phone list follows up/down only when private mode is off, because in private
                // mode the external grid shows the selection rather than the phone grid.
                if (mRecyclerView != null && !mPrivateModelCheckBox.isChecked()) {
                    mRecyclerView.scrollBy(0, -getItemHeight());
                }
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.isPrivateModel) {
                        pictureExternalScreen.mPrivateRecyclerView.scrollBy(0, -getExternalItemHeight());
                    } else {
                        pictureExternalScreen.mDefaultRecyclerView.scrollBy(0, -getExternalItemHeight());
                    }
                }
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.isPrivateModel) {
                        int position = pictureExternalScreen.privatePictureImageGridAdapter.getSelect();
                        // Up moves the cursor back four positions and clamps at 0; for example a
                        // cursor at 2 becomes -2 and is set to 0.
                        position -= 4;
                        if (position < 0) {
                            pictureExternalScreen.privatePictureImageGridAdapter.setSelect(0);
                            return;
                        }
                        pictureExternalScreen.privatePictureImageGridAdapter.setSelect(position);
                    } else {
                        int position = pictureExternalScreen.defaultPictureImageGridAdapter.getSelect();
                        position -= 4;
                        if (position < 0) {
                            pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(0);
                            return;
                        }
                        pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(position);
                    }
                }
            }

            @Override
            public void leftEvent() {
                // Left scrolls up one row only when the cursor is at or before the first fully
                // visible item, decided before the cursor moves; a cursor at 0 or below leaves
                // everything unchanged.
                boolean scrollY = false;
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.isPrivateModel) {
                        int select = pictureExternalScreen.privatePictureImageGridAdapter.getSelect();
                        if (select <= 0) {
                            return;
                        }
                        scrollY = select <= ((GridLayoutManager) pictureExternalScreen
                                .mPrivateRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        pictureExternalScreen.privatePictureImageGridAdapter.setSelect(select - 1);
                    } else {
                        int select = pictureExternalScreen.defaultPictureImageGridAdapter.getSelect();
                        if (select <= 0) {
                            return;
                        }
                        scrollY = select <= ((GridLayoutManager) pictureExternalScreen
                                .mDefaultRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(select - 1);
                    }
                }
                if (scrollY) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollBy(0, -getItemHeight());
                    }
                    if (pictureExternalScreen != null) {
                        if (pictureExternalScreen.isPrivateModel) {
                            pictureExternalScreen.mPrivateRecyclerView.scrollBy(0, -getExternalItemHeight());
                        } else {
                            pictureExternalScreen.mDefaultRecyclerView.scrollBy(0, -getExternalItemHeight());
                        }
                    }
                }
            }

            @Override
            public void rightEvent() {
                // Right scrolls down one row when the cursor is at or past the last fully visible
                // item; at the last item the method returns before either the cursor or the scroll
                // changes.
                boolean scrollY = false;
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.isPrivateModel) {
                        int select = pictureExternalScreen.privatePictureImageGridAdapter.getSelect();
                        scrollY = select >= ((GridLayoutManager) pictureExternalScreen
                                .mPrivateRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if (select + 1 >= pictureExternalScreen.privatePictureImageGridAdapter.getItemCount()) {
                            return;
                        }
                        pictureExternalScreen.privatePictureImageGridAdapter.setSelect(select + 1);
                    } else {
                        int select = pictureExternalScreen.defaultPictureImageGridAdapter.getSelect();
                        scrollY = select >= ((GridLayoutManager) pictureExternalScreen
                                .mDefaultRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if (select + 1 >= pictureExternalScreen.defaultPictureImageGridAdapter.getItemCount()) {
                            return;
                        }
                        pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(select + 1);
                    }
                }
                if (scrollY) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollBy(0, getItemHeight());
                    }
                    if (pictureExternalScreen != null) {
                        if (pictureExternalScreen.isPrivateModel) {
                            pictureExternalScreen.mPrivateRecyclerView.scrollBy(0, getExternalItemHeight());
                        } else {
                            pictureExternalScreen.mDefaultRecyclerView.scrollBy(0, getExternalItemHeight());
                        }
                    }
                }
            }

            @Override
            public void downEvent() {
                if (mRecyclerView != null && !mPrivateModelCheckBox.isChecked()) {
                    mRecyclerView.scrollBy(0, getItemHeight());
                }
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.isPrivateModel) {
                        pictureExternalScreen.mPrivateRecyclerView.scrollBy(0, getExternalItemHeight());
                    } else {
                        pictureExternalScreen.mDefaultRecyclerView.scrollBy(0, getExternalItemHeight());
                    }
                }
                if (pictureExternalScreen != null) {
                    if (pictureExternalScreen.isPrivateModel) {
                        int position = pictureExternalScreen.privatePictureImageGridAdapter.getSelect();
                        // Down moves the cursor forward four positions and clamps to the last
                        // item; with 12 items a cursor at 10 becomes 14, so it is set to 11.
                        position += 4;
                        if (position >= pictureExternalScreen.privatePictureImageGridAdapter.getItemCount()) {
                            pictureExternalScreen.privatePictureImageGridAdapter.setSelect(pictureExternalScreen.privatePictureImageGridAdapter.getItemCount() - 1);
                            return;
                        }
                        pictureExternalScreen.privatePictureImageGridAdapter.setSelect(position);
                    } else {
                        int position = pictureExternalScreen.defaultPictureImageGridAdapter.getSelect();
                        position += 4;
                        if (position >= pictureExternalScreen.defaultPictureImageGridAdapter.getItemCount()) {
                            pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(pictureExternalScreen.defaultPictureImageGridAdapter.getItemCount() - 1);
                            return;
                        }
                        pictureExternalScreen.defaultPictureImageGridAdapter.setSelect(position);
                    }
                }
            }

            @Override
            public void okEvent() {
                // OK clicks the cursor's cell when it is fully visible, otherwise it scrolls the
                // cell into view, so a second press selects it; exceptions from a missing view or
                // layout manager are logged and ignored.
                try {
                    if (pictureExternalScreen != null) {
                        if (pictureExternalScreen.isPrivateModel) {
                            int position = pictureExternalScreen.privatePictureImageGridAdapter.getSelect();
                            int firstVisiblePosition = ((GridLayoutManager) pictureExternalScreen
                                    .mPrivateRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            int lastVisiblePosition = ((GridLayoutManager) pictureExternalScreen
                                    .mPrivateRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                                pictureExternalScreen.mPrivateRecyclerView.getLayoutManager().findViewByPosition(position).performClick();
                            } else {
                                LePlayLog.i(TAG, "not at visiable area scroll to" + position);
                                pictureExternalScreen.mPrivateRecyclerView.scrollToPosition(position);
                            }
                        } else {
                            int position = pictureExternalScreen.defaultPictureImageGridAdapter.getSelect();
                            int firstVisiblePosition = ((GridLayoutManager) pictureExternalScreen
                                    .mDefaultRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            int lastVisiblePosition = ((GridLayoutManager) pictureExternalScreen
                                    .mDefaultRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            LePlayLog.i(TAG, "position=" + position + ",firstVisiblePosition=" + firstVisiblePosition
                                    + ",lastVisiblePosition=" + lastVisiblePosition);
                            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                                pictureExternalScreen.mDefaultRecyclerView.getLayoutManager().findViewByPosition(position).performClick();
                            } else {
                                LePlayLog.i(TAG, "not at visiable area scroll to" + position);
                                pictureExternalScreen.mDefaultRecyclerView.scrollToPosition(position);
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void backEvent() {
                // Runs the activity's own back handling, which hides the window and schedules the
                // external screen to stop, and then finishes.
                PictureExternalScreenSelectorActivity.this.onBackPressed();
                PictureExternalScreenSelectorActivity.this.finish();
            }
        });
    }

    /**
     * Measures the first child the first time a height is needed and caches it; while the list has
     * no children it returns 0 and tries again on the next call.
     */
    private int getItemHeight() {
        if (mItemHeight == 0 && mRecyclerView != null) {
            if (mRecyclerView.getChildAt(0) == null) {
                return mItemHeight;
            }
            mItemHeight = mRecyclerView.getChildAt(0).getMeasuredHeight();
        }
        return mItemHeight;
    }

    /**
     * Same lazy caching as getItemHeight but for the external grid; the first grid measured,
     * private or default, sets the cached value for both modes.
     */
    private int getExternalItemHeight() {
        if (mExternalItemHeight == 0) {
            if (pictureExternalScreen != null) {
                if (pictureExternalScreen.isPrivateModel) {
                    if (pictureExternalScreen.mPrivateRecyclerView.getChildAt(0) != null) {
                        mExternalItemHeight = pictureExternalScreen.mPrivateRecyclerView.getChildAt(0).getMeasuredHeight();
                    }
                } else {
                    if (pictureExternalScreen.mDefaultRecyclerView.getChildAt(0) != null) {
                        mExternalItemHeight = pictureExternalScreen.mDefaultRecyclerView.getChildAt(0).getMeasuredHeight();
                    }
                }
            }
        }
        return mExternalItemHeight;
    }

    /**
     * Ratio of external to phone cell height used to scale mirrored scrolls; a zero phone height
     * is replaced by 1 so the division cannot produce infinity.
     */
    private float calculationMultiple() {
        float v = getItemHeight();
        if (v == 0) {
            v = 1;
        }
        float multi = getExternalItemHeight() / v;
        return multi;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.picture_casting_btn) {
            tryStartPreview();
        }
    }

    /**
     * Sends the analytics event for the current cast type, then starts the external screen if a
     * device is connected, or else opens the device chooser.
     */
    private void connectCast() {
        if (CastModel.currentCast.type == 4) {
            SourceDataReport.getInstance().connectEventReport("121");
        } else {
            SourceDataReport.getInstance().connectEventReport("21010", "101", "01", "");
        }
        LelinkServiceInfo connect = SDKManager.getInstance().getOnConnectServiceInfo();
        if (connect != null) {
            if (pictureExternalScreen != null) {
                pictureExternalScreen.start();
            }
        } else {
            chooseDevice();
        }
    }

    /**
     * Opens the preview for the whole selection, starting at the first selected item's position;
     * it goes on only when Utils.isFastClick() returns true and the selection is not empty.
     */
    private void startPreview() {
        if (!Utils.isFastClick()) {
            return;
        }
        List<LocalMedia> selectedMedias = mAdapter.getSelectedData();
        if (selectedMedias.isEmpty()) {
            return;
        }
        LocalMedia media = selectedMedias.get(0);
        startPreview(selectedMedias, media.getPosition(), media);
    }

    /**
     * Opens the device chooser in mirror mode, ignoring repeated requests that arrive within 1500
     * ms.
     */
    private void chooseDevice() {
        if (!Utils.isFastTimeClick(1500)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("mirror", true);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    @Override
    protected void onDestroy() {
        // The shared selection repository is cleared before the base class tears down; the SDK
        // listeners and the NFC foreground are released afterwards so remote events no longer
        // reach this finished activity.
        PicSelectedRepository.getInstance().clearAll();
        super.onDestroy();
        SDKManager.getInstance().unRegisterSinkKeyEvent();
        SDKManager.getInstance().unRegisterTouchEvent();
        SDKManager.getInstance().setControlKeyEventListener(null);
        NFCHelper.getInstance().setForeground(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The window is hidden at once, and the external screen stops 200 ms later on the main
        // handler, after the base back handling has run.
        getWindow().getDecorView().setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != pictureExternalScreen) {
                    pictureExternalScreen.stop();
                }
            }
        }, 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player listener is tied to onStart/onStop, so mirror start, stop and error messages
        // reach mHandler only while the activity is visible.
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    /**
     * The limit dialog is skipped for users whose stored "is_vip" value is 1 or whose
     * "enterprise_auth" flag is set.
     */
    private void showMirrorLimitTip() {
        boolean limit = SpUtils.getInt("is_vip", 0) == 1;
        LePlayLog.i(TAG, "当前用户是否vip=" + limit);
        if (limit) {
            return;
        }
        boolean enterpriseOrder = SpUtils.getBoolean("enterprise_auth", false);
        if (enterpriseOrder) {
            return;
        }
        GlobalWindowUtil.showAuthTasteDialog(PictureExternalScreenSelectorActivity.this, 1, false);
    }

    /**
     * Estimates the phone list's scroll offset from the first visible child; for example position
     * 8 with 200 px cells and a top of -50 gives 8 * 200 + 50 = 1650. It returns 0 when that child
     * is not laid out.
     */
    private int getScrollYDistance() {
        int position = ((GridLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View firstVisiableChildView = mRecyclerView.getLayoutManager().findViewByPosition(position);
        if (null == firstVisiableChildView) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the preview, the picker takes its selection from PicSelectedRepository,
        // so changes made in the preview screen carry over; onUnCheck runs when fewer items are
        // selected than the adapter holds.
        if (requestCode == IMAGE_PREVIEW_REQUEST_CODE) {
            isFocus = true;
            List<LocalMedia> selectData = PicSelectedRepository.getInstance().getNewSelectedList();
            mAdapter.bindSelectData(selectData);
            if (selectData.size() < mAdapter.getData().size()) {
                onUnCheck();
            }
            if (resultCode == RESULT_OK) {
                // RESULT_OK means the preview asked to cast; the flag set next stops the following
                // onResume from starting the preview a second time.
                tryStartPreview();
                mIsSinglePreviewBack = true;
            }
        }
    }

    /**
     * With screening active, it starts the preview and clears any pending request; otherwise it
     * records a pending cast only if something is selected and then connects or opens the device
     * chooser.
     */
    private void tryStartPreview() {
        boolean connected = SDKManager.getInstance().isCastScreening(TAG);
        if (connected) {
            startPreview();
            mNeedCastAfterConnected = false;
        } else {
            mNeedCastAfterConnected = !mAdapter.getSelectedData().isEmpty();
            connectCast();
        }
    }
}
