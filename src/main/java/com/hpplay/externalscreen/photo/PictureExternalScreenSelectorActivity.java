/*
 * A media picker screen, built on the base selector, that drives a cast controller showing two
 * lists on the receiving screen: a default list of all loaded media and a private list of only the
 * chosen items. Player start, stop and error callbacks are posted to a main-looper handler, which
 * refreshes the controller panel and opens the preview. Remote key and touch events from the
 * receiver move a highlight through whichever controller list is active, and the local grid's
 * scroll deltas are scaled by an item-height ratio so both lists move together. Lifecycle
 * callbacks add and remove the player, key and touch listeners. A pending-preview flag carries a
 * cast request across the device chooser and preview screens.
 */
package com.hpplay.externalscreen.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.util.CardConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.selection.MediaSelectionCache;
import com.bytedance.sdk.commonsdk.biz.proguard.config.PictureMimeType;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.ControllerKeyEventListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.listeners.SendPassCallBack;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
import com.hpplay.helper.NFCHelper;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.picturelib.adapter.PicturePreviewSelectedAdapter;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.utils.MyLinearLayoutManager;

import java.util.List;

public class PictureExternalScreenSelectorActivity extends PictureSelectorActivity {
    private static final String TAG = "PictureExternalScreenSelectorActivity";
    /**
     * Created in initWidgets and read by nearly every handler below; most paths null-check it
     * because callbacks and posted runnables can run before setup or after release.
     */
    public PictureExternalScreenController castController;
    /**
     * Request code that onActivityResult treats as the preview screen's result.
     */
    public static final int REQUEST_CODE_PREVIEW = 19;
    /**
     * True between onResume and onPause, and also set by a preview result; onSelectionChanged
     * skips its controller and panel work while this is false.
     */
    boolean resumed;
    private TextView castButton;
    private CheckBox privateModeCheckBox;
    private LinearLayout controllerContainer;
    private View selectedLayout;
    private TextView castCountText;
    private RecyclerView selectedRecyclerView;
    private PicturePreviewSelectedAdapter selectedAdapter;
    /**
     * Item heights measured once from the first laid-out child and then reused; zero means not yet
     * measured.
     */
    private int cachedSelectedItemHeight;
    private int cachedControllerItemHeight;
    private CheckBox allowControlCheckBox;
    /**
     * Runs player events on the main looper so view updates happen on the UI thread whatever
     * thread posts them. Message codes: 1 is start, 2 is stop, 3 is an error carrying an int array
     * of {what, extra}.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    if (castController != null) {
                        // On start: zoom animation, panel refresh, then a preview of the current
                        // selection; startPreview returns early when nothing is selected or the
                        // click gate fails.
                        castController.playZoomAnimation();
                    }
                    updateControllerVisibility();
                    startPreview();
                    break;
                case 2:
                    refreshControllerUi();
                    break;
                case 3:
                    try {
                        // msg.obj is the two-element array built in the listener's onError; a bad
                        // cast or index is caught below, so the panel still refreshes.
                        int[] array = (int[]) msg.obj;
                        int what = array[0];
                        int extra = array[1];
                        LePlayLog.i(TAG, "mirror error:" + what + "," + extra);
                        // Only this one extra code leads to the membership check; every other
                        // error is just logged before the refresh.
                        if (extra == 211033) {
                            LePlayLog.w(TAG, "投屏达到上限，镜像被限制");
                            checkVipState();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    refreshControllerUi();
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which is empty by
            // default, so nothing else runs.
            return false;
        }
    });

    /**
     * Converts a grid scroll delta into a controller-list delta. Example: grid items 300 px tall
     * and controller items 150 px give 150 / 300 = 0.5. A zero grid height is replaced by 1 to
     * avoid dividing by zero; a zero controller height gives a factor of 0, so the controller
     * lists stay still until they have been measured.
     */
    private float computeScrollFactor() {
        float selItemHeight = measureSelectedItemHeight();
        if (selItemHeight == 0) selItemHeight = 1;
        float itemHeight = measureControllerItemHeight();
        return itemHeight / selItemHeight;
    }

    /**
     * Brings the panel in line with current state: selection count and cast button, the
     * private-mode checkbox copied from the controller, the preview layout only in private mode,
     * the allow-control box only when the SDK reports sink support, and the controller container
     * only while casting.
     */
    private void updateControllerVisibility() {
        updateSelectionState();
        if (castController != null) {
            // setChecked fires the checkbox listener from initWidgets only when the value actually
            // changes, and that listener calls setListHidden and updatePrivateMode.
            privateModeCheckBox.setChecked(castController.listHidden);
        }
        findViewById(R.id.casting_controller_private_model_ll).setVisibility(View.VISIBLE);
        selectedLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(privateModeCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        boolean supportSink = SDKManager.getInstance().isSupportSink();
        allowControlCheckBox.setVisibility(supportSink ? View.VISIBLE : View.GONE);
        boolean castscreen = SDKManager.getInstance().isCastScreening(TAG);
        controllerContainer.setVisibility((castscreen) ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes player callbacks to the handler instead of touching views; registered in onStart and
     * removed in onStop.
     */
    private LelinkPlayerListenerImpl listener = new LelinkPlayerListenerImpl("PictureExternalScreenSelectorActivity") {
        @Override
        public void onError(CastBean castBean, int i, int i1) {
            // Packs both error ints into the array that handler case 3 unpacks.
            Message msg = new Message();
            int[] array = new int[2];
            array[0] = i;
            array[1] = i1;
            msg.what = 3;
            msg.obj = array;
            handler.sendMessage(msg);
        }

        @Override
        public void onStart(CastBean castBean) {
            LePlayLog.i(TAG, "onStart.....");
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onStop(CastBean castBean) {
            handler.sendEmptyMessage(2);
        }
    };
    /**
     * Set when the cast button is pressed with items selected but nothing casting yet; onResume
     * consumes it to open the preview once the device chooser returns and a cast is running.
     */
    boolean pendingPreview = false;

    private void openCastDeviceChooser() {
        // Continues only when Utils.isFastClick() returns true, the same gate startPreview uses.
        if (!Utils.isFastClick()) {
            return;
        }
        Bundle b = new Bundle();
        b.putBoolean("mirror", true);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", b);
    }

    /**
     * With a connected device, the controller starts casting directly. With none, the chooser
     * opens, and the preview follows later through pendingPreview in onResume.
     */
    private void startCastingOrChoose() {
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            if (castController != null) {
                castController.startCasting();
            }
        } else {
            openCastDeviceChooser();
        }
    }

    /**
     * Measures the first child of whichever controller list is active and caches it. The value
     * stays 0 while that list has no laid-out child, so the next call tries again. The cache is
     * not cleared when listHidden changes, so the first list measured sets the height used for
     * both.
     */
    private int measureControllerItemHeight() {
        if (cachedControllerItemHeight == 0 && castController != null) {
            if (castController.listHidden) {
                if (castController.privateRecycler.getChildAt(0) != null) {
                    cachedControllerItemHeight = castController.privateRecycler.getChildAt(0).getMeasuredHeight();
                }
            } else {
                if (castController.defaultRecycler.getChildAt(0) != null) {
                    cachedControllerItemHeight = castController.defaultRecycler.getChildAt(0).getMeasuredHeight();
                }
            }
        }
        return cachedControllerItemHeight;
    }

    /**
     * Same lazy, cached measurement for the first child of the local grid.
     */
    private int measureSelectedItemHeight() {
        if (cachedSelectedItemHeight == 0 && recyclerView != null && recyclerView.getChildAt(0) != null) {
            cachedSelectedItemHeight = recyclerView.getChildAt(0).getMeasuredHeight();
        }
        return cachedSelectedItemHeight;
    }

    /**
     * Estimates the grid's vertical offset as first visible position × that item's height − its
     * top. Example: position 8, height 200 and top −50 give 1600 + 50 = 1650. Returns 0 when no
     * view is found for that position.
     */
    private int computeSelectedScrollOffset() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int currentScrollY = 0;
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItemView = recyclerView.getLayoutManager().findViewByPosition(firstPos);
        if (firstVisibleItemView == null) return 0;
        currentScrollY = firstPos * firstVisibleItemView.getHeight() - firstVisibleItemView.getTop();
        return currentScrollY;
    }

    /**
     * Called from onResume so the highlighted item in the active controller list is scrolled into
     * view after returning to this screen.
     */
    private void scrollControllersToSelection() {
        if (castController == null) return;
        if (castController.listHidden) {
            int selectedPosition = castController.privateAdapter.getSelectedPosition();
            castController.privateRecycler.scrollToPosition(selectedPosition);
        } else {
            int selectedPosition = castController.defaultAdapter.getSelectedPosition();
            castController.defaultRecycler.scrollToPosition(selectedPosition);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_picture_private_model;
    }

    @Override
    protected void initWidgets() {
        // super.initWidgets runs first; the code below uses recyclerView, previewLayout, config
        // and gridAdapter from the base class.
        super.initWidgets();
        // Makes this activity the NFC foreground target; onDestroy clears it.
        NFCHelper.getInstance().setForeground(this);
        RelativeLayout rlAlbum = findViewById(R.id.rlAlbum);
        controllerContainer = findViewById(R.id.picture_controller_container);
        rlAlbum.setBackgroundResource(R.drawable.picture_album_bg);
        privateModeCheckBox = findViewById(R.id.casting_controller_private_model_cb);
        selectedLayout = findViewById(R.id.picture_selected_ll);
        castButton = findViewById(R.id.picture_casting_btn);
        castCountText = findViewById(R.id.picture_casting_count_tv);
        selectedRecyclerView = findViewById(R.id.picture_casting_choose_rv);
        // The private-mode box picks which controller list is shown, updates the base class's
        // private-mode state, and shows the preview layout only when checked.
        privateModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (castController != null) {
                    castController.setListHidden(isChecked);
                }
                updatePrivateMode(isChecked);
                selectedLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        allowControlCheckBox = findViewById(R.id.casting_controller_allow_cb);
        allowControlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning remote control on requires TV-control authorization. With it, the
                // preference is stored and touch and key pass-through are registered. If key
                // registration fails, unchecking the box runs the else branch below, which
                // unregisters both and stores false.
                if (isChecked) {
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
                                ToastUtils.toastMessage(PictureExternalScreenSelectorActivity.this, "注册反控事件透传消息发送失败!",
                                        -1);
                                allowControlCheckBox.setChecked(false);
                            }
                        });
                        return;
                    } else {
                        // Without authorization the box is unchecked at once and a login flow
                        // starts. One second after login, authorization is checked again; on
                        // success the same registration runs, and the box is checked only when the
                        // key registration reports success.
                        allowControlCheckBox.setChecked(false);
                        VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                            @Override
                            public void onLogin() {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean hasAuth = UserAuthHelper.getInstance().hasTvControlAuth();
                                        if (hasAuth) {
                                            SpUtils.putBoolean("all_control_pic", true);
                                            SDKManager.getInstance().registerTouchEvent();
                                            SDKManager.getInstance().registerSinkKeyEvent(new SendPassCallBack.ISendPassListener() {
                                                @Override
                                                public void onSuccess() {
                                                    LePlayLog.i(TAG, "注册反控事件透传消息发送成功！");
                                                    allowControlCheckBox.setChecked(true);
                                                }

                                                @Override
                                                public void onFail() {
                                                    ToastUtils.toastMessage(PictureExternalScreenSelectorActivity.this, "注册反控事件透传消息发送失败!", -1);
                                                }
                                            });
                                        }
                                    }
                                }, 1000);
                            }
                        }, PictureExternalScreenSelectorActivity.this);
                    }
                } else {
                    // Unchecking undoes both registrations and stores false, which onResume reads
                    // back when authorized.
                    SDKManager.getInstance().unRegisterTouchEvent();
                    SDKManager.getInstance().unRegisterSinkKeyEvent();
                    SpUtils.putBoolean("all_control_pic", false);
                }
            }
        });
        // Stop ends playback, refreshes the panel and selection state, then forces private mode on
        // in the base class's state.
        findViewById(R.id.casting_controller_stop_mirror_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKManager.getInstance().stopPlay();
                refreshControllerUi();
                updateSelectionState();
                updatePrivateMode(true);
            }
        });
        findViewById(R.id.private_model_tip_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showAlertDialog(PictureExternalScreenSelectorActivity.this, "隐私模式",
                        "已自动为您开启隐私模式，隐私模式开启后，在投屏设备上只显示您选择的文档、照片和视频", "我知道了", null);
            }
        });
        castButton.setOnClickListener(this);
        // Keeps both controller lists moving with the local grid.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the grid can no longer scroll down, both controller lists jump to their
                // last item; when it can no longer scroll up, they jump to their first item.
                if (!recyclerView.canScrollVertically(1)) {
                    castController.defaultRecycler.scrollToPosition(castController.defaultAdapter.getItemCount() - 1);
                    castController.privateRecycler.scrollToPosition(castController.privateAdapter.getItemCount() - 1);
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    castController.defaultRecycler.scrollToPosition(0);
                    castController.privateRecycler.scrollToPosition(0);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Deltas are mirrored only while the grid's scroll state is not idle; the key
                // handlers below scroll the grid and the controller list separately.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && castController != null) {
                    float v1 = computeScrollFactor();
                    // Example: dy 60 at factor 0.5 gives 30; the int cast truncates toward zero,
                    // so small deltas such as dy 1 at 0.5 give 0.
                    int y = (int) (dy * v1);
                    castController.defaultRecycler.scrollBy(dx, y);
                    castController.privateRecycler.scrollBy(dx, y);
                }
            }
        });
        // Horizontal strip of selected thumbnails with 8 dp spacing between items.
        selectedRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE,
                CardConfig.dip2px(this, 8.0F), false));
        selectedAdapter = new PicturePreviewSelectedAdapter(config);
        selectedAdapter.setOnItemListener(new PicturePreviewSelectedAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position, LocalMedia media, View v) {
            }

            @Override
            public void onItemDelete(int position, LocalMedia media) {
                // Deleting from the strip unchecks the media, removes it from the grid adapter's
                // selection, clears the visible check mark, reruns onSelectionChanged so the strip
                // and controller update, then redraws the grid cell at media.position.
                if (media != null) {
                    media.setChecked(false);
                    gridAdapter.getSelectedData().remove(media);
                    View mediaView = recyclerView.getLayoutManager().findViewByPosition(media.position);
                    // findViewByPosition returns null when the cell is off screen; then only
                    // notifyItemChanged updates it.
                    if (mediaView != null) {
                        View checkView = mediaView.findViewById(R.id.tvCheck);
                        if (checkView != null) {
                            checkView.setSelected(false);
                        }
                    }
                    onSelectionChanged(gridAdapter.getSelectedData());
                    gridAdapter.notifyItemChanged(media.position);
                }
            }
        });
        selectedRecyclerView.setAdapter(selectedAdapter);

        // The controller is bound to the local grid and starts with the private list shown
        // (listHidden true) in mode 0.
        castController = new PictureExternalScreenController(this);
        castController.setRecyclerView(recyclerView);
        castController.setListHidden(true);
        castController.switchMode(0);

        // If a cast is already running, the panel shows and casting starts at once. Otherwise the
        // check is repeated once after 1 s and casting starts only if a cast began in the
        // meantime.
        boolean castscreen = SDKManager.getInstance().isCastScreening(TAG);
        if (castscreen) {
            controllerContainer.setVisibility(View.VISIBLE);
            castController.startCasting();
            castController.playZoomAnimation();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean castscreen = SDKManager.getInstance().isCastScreening(TAG);
                    if (castscreen) {
                        if (castController != null) {
                            castController.startCasting();
                            castController.playZoomAnimation();
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onSelectionChanged(List<LocalMedia> selection) {
        // The base class handles the selection first. The rest runs only while resumed: it resets
        // the private highlight to 0, hands the new selection to the controller's private list,
        // refreshes the panel and fills the thumbnail strip.
        super.onSelectionChanged(selection);
        if (!resumed) return;

        if (castController != null) {
            castController.privateAdapter.setSelectedPosition(0);
            castController.showPrivateList(selection);
        }
        updateControllerVisibility();
        if (selectedAdapter != null) {
            selectedAdapter.setSelectedList(selection);
        }
    }

    private void refreshControllerUi() {
        updateControllerVisibility();
    }

    /**
     * Cast button: while casting, it opens the preview and clears the pending flag. Otherwise it
     * remembers to preview only if something is selected, then starts casting or opens the
     * chooser.
     */
    private void toggleCasting() {
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            startPreview();
            pendingPreview = false;
        } else {
            pendingPreview = !gridAdapter.getSelectedData().isEmpty();
            startCastingOrChoose();
        }
    }

    private void updateSelectionState() {
        // Applies only in picture mode; other choose modes leave the button and count text
        // untouched.
        if (config.chooseMode != PictureMimeType.pictureMode()) {
            return;
        }
        List<LocalMedia> data = gridAdapter.getSelectedData();
        LelinkServiceInfo serviceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        boolean connected = serviceInfo != null;
        // Enabled when no device is connected, so the chooser can open, or when at least one item
        // is selected.
        castButton.setEnabled(!connected || !data.isEmpty());
        if (!data.isEmpty()) {
            String text = String.valueOf(data.size());
            String format = getString(R.string.picture_cast_selected_count, text);
            SpannableString spanStr = new SpannableString(format);
            // Colour and bold start at character 4 of the formatted string and cover the count's
            // digits. For example, a count of 12 styles characters 4 and 5, so the resource must
            // place the number at that index.
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0080ff")), 4, 4 + text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            castCountText.setText(spanStr);
            castCountText.setVisibility(View.VISIBLE);
            selectedRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // With nothing selected, a hint appears, but it is visible only while a device is
            // connected; the strip is removed from layout.
            castCountText.setText(R.string.picture_selected_first);
            castCountText.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
            selectedRecyclerView.setVisibility(View.GONE);
        }
    }

    private void startPreview() {
        // Opens the preview for the whole selection, starting at its first item and using that
        // item's mime type; returns early on the click gate or an empty selection.
        if (!Utils.isFastClick()) {
            return;
        }
        List<LocalMedia> selected = gridAdapter.getSelectedData();
        if (selected.isEmpty()) {
            return;
        }
        LocalMedia localMedia = selected.get(0);
        int mediaMimeType = localMedia.getMimeType();
        openPreview(selected, mediaMimeType, localMedia);
    }

    private void registerControlKeyListener() {
        // Maps receiver remote keys onto the active controller list, chosen by listHidden: OK
        // clicks the highlighted cell, left and right move the highlight by one, and up and down
        // move it by four.
        SDKManager.getInstance().setControlKeyEventListener(new ControllerKeyEventListener() {
            @Override
            public void okEvent() {
                try {
                    if (castController != null) {
                        if (castController.listHidden) {
                            int selectedPosition = castController.privateAdapter.getSelectedPosition();
                            int firstVisiblePosition = ((GridLayoutManager) castController.privateRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            int lastVisiblePosition = ((GridLayoutManager) castController.privateRecycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            // OK clicks only when the highlighted cell is fully visible; otherwise
                            // it scrolls there, so a second OK clicks it. Any exception here, such
                            // as a missing view, is caught and logged.
                            if (selectedPosition >= firstVisiblePosition && selectedPosition <= lastVisiblePosition) {
                                View view = castController.privateRecycler.getLayoutManager().findViewByPosition(selectedPosition);
                                view.performClick();
                            } else {
                                LePlayLog.i(TAG, "not at visiable area scroll to" + selectedPosition);
                                castController.privateRecycler.scrollToPosition(selectedPosition);
                            }
                        } else {
                            int selectedPosition = castController.defaultAdapter.getSelectedPosition();
                            int firstVisiblePosition = ((GridLayoutManager) castController.defaultRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            int lastVisiblePosition = ((GridLayoutManager) castController.defaultRecycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            LePlayLog.i(TAG, "position=" + selectedPosition +
                                    ",firstVisiblePosition=" + firstVisiblePosition +
                                    ",lastVisiblePosition=" + lastVisiblePosition);
                            if (selectedPosition >= firstVisiblePosition && selectedPosition <= lastVisiblePosition) {
                                View view = castController.defaultRecycler.getLayoutManager().findViewByPosition(selectedPosition);
                                view.performClick();
                            } else {
                                LePlayLog.i(TAG, "not at visiable area scroll to" + selectedPosition);
                                castController.defaultRecycler.scrollToPosition(selectedPosition);
                            }
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void leftEvent() {
                // At position 0 or below, left does nothing. The lists scroll when the highlight
                // sits at or before the first fully visible item. Example: highlight 8 with first
                // fully visible 8 moves the highlight to 7 and scrolls the grid and active list
                // back by one item height each.
                boolean needScroll = false;
                if (castController != null) {
                    if (castController.listHidden) {
                        int selectedPosition = castController.privateAdapter.getSelectedPosition();
                        if (selectedPosition <= 0) {
                            return;
                        } else {
                            int firstVisiblePosition = ((GridLayoutManager) castController.privateRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            if (selectedPosition <= firstVisiblePosition) {
                                needScroll = true;
                            }
                            castController.privateAdapter.setSelectedPosition(selectedPosition - 1);
                        }
                    } else {
                        int selectedPosition = castController.defaultAdapter.getSelectedPosition();
                        if (selectedPosition <= 0) {
                            return;
                        } else {
                            int firstVisiblePosition = ((GridLayoutManager) castController.defaultRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            if (selectedPosition <= firstVisiblePosition) {
                                needScroll = true;
                            }
                            castController.defaultAdapter.setSelectedPosition(selectedPosition - 1);
                        }
                    }
                }
                if (needScroll) {
                    if (recyclerView != null) {
                        recyclerView.scrollBy(0, -measureSelectedItemHeight());
                    }
                    if (castController != null) {
                        if (castController.listHidden) {
                            castController.privateRecycler.scrollBy(0, -measureControllerItemHeight());
                        } else {
                            castController.defaultRecycler.scrollBy(0, -measureControllerItemHeight());
                        }
                    }
                }
            }

            @Override
            public void rightEvent() {
                // The variable named firstVisiblePosition holds the last fully visible position
                // here. needScroll is decided before the end check, but on the last item the
                // method returns before any scrolling.
                boolean needScroll = false;
                if (castController != null) {
                    if (castController.listHidden) {
                        int selectedPosition = castController.privateAdapter.getSelectedPosition();
                        int firstVisiblePosition = ((GridLayoutManager) castController.privateRecycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if (selectedPosition >= firstVisiblePosition) {
                            needScroll = true;
                        }
                        // Example with 10 items: highlight 9 gives 10 >= 10, so nothing moves;
                        // highlight 5 moves to 6.
                        if (selectedPosition + 1 >= castController.privateAdapter.getItemCount()) {
                            return;
                        } else {
                            castController.privateAdapter.setSelectedPosition(selectedPosition + 1);
                        }
                    } else {
                        int selectedPosition = castController.defaultAdapter.getSelectedPosition();
                        int firstVisiblePosition = ((GridLayoutManager) castController.defaultRecycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if (selectedPosition >= firstVisiblePosition) {
                            needScroll = true;
                        }
                        if (selectedPosition + 1 >= castController.defaultAdapter.getItemCount()) {
                            return;
                        } else {
                            castController.defaultAdapter.setSelectedPosition(selectedPosition + 1);
                        }
                    }
                }
                if (needScroll) {
                    if (recyclerView != null) {
                        recyclerView.scrollBy(0, measureSelectedItemHeight());
                    }
                    if (castController != null) {
                        if (castController.listHidden) {
                            castController.privateRecycler.scrollBy(0, measureControllerItemHeight());
                        } else {
                            castController.defaultRecycler.scrollBy(0, measureControllerItemHeight());
                        }
                    }
                }
            }

            @Override
            public void upEvent() {
                // The grid scrolls up only when private mode is unchecked. The active controller
                // list always scrolls up one item height.
                if (recyclerView != null) {
                    if (!privateModeCheckBox.isChecked()) {
                        recyclerView.scrollBy(0, -measureSelectedItemHeight());
                    }
                }
                if (castController != null) {
                    if (castController.listHidden) {
                        castController.privateRecycler.scrollBy(0, -measureControllerItemHeight());
                    } else {
                        castController.defaultRecycler.scrollBy(0, -measureControllerItemHeight());
                    }
                }
                if (castController != null) {
                    if (castController.listHidden) {
                        int selectedPosition = castController.privateAdapter.getSelectedPosition();
                        // Moves the highlight up by four, clamped at 0. Example: 9 becomes 5,
                        // while 2 becomes 0.
                        if (selectedPosition - 4 < 0) {
                            castController.privateAdapter.setSelectedPosition(0);
                            return;
                        }
                        castController.privateAdapter.setSelectedPosition(selectedPosition - 4);
                    } else {
                        int selectedPosition = castController.defaultAdapter.getSelectedPosition();
                        if (selectedPosition - 4 < 0) {
                            castController.defaultAdapter.setSelectedPosition(0);
                            return;
                        }
                        castController.defaultAdapter.setSelectedPosition(selectedPosition - 4);
                    }
                }
            }

            @Override
            public void downEvent() {
                // Mirrors upEvent downward: the grid scrolls only outside private mode, and the
                // active list scrolls one item height.
                if (recyclerView != null) {
                    if (!privateModeCheckBox.isChecked()) {
                        recyclerView.scrollBy(0, measureSelectedItemHeight());
                    }
                }
                if (castController != null) {
                    if (castController.listHidden) {
                        castController.privateRecycler.scrollBy(0, measureControllerItemHeight());
                    } else {
                        castController.defaultRecycler.scrollBy(0, measureControllerItemHeight());
                    }
                }
                if (castController != null) {
                    if (castController.listHidden) {
                        int selectedPosition = castController.privateAdapter.getSelectedPosition();
                        // Moves the highlight down by four, clamped to the last item. Example with
                        // 10 items: 7 becomes 9, while 3 becomes 7.
                        if (selectedPosition + 4 >= castController.privateAdapter.getItemCount()) {
                            castController.privateAdapter.setSelectedPosition(castController.privateAdapter.getItemCount() - 1);
                            return;
                        }
                        castController.privateAdapter.setSelectedPosition(selectedPosition + 4);
                    } else {
                        int selectedPosition = castController.defaultAdapter.getSelectedPosition();
                        if (selectedPosition + 4 >= castController.defaultAdapter.getItemCount()) {
                            castController.defaultAdapter.setSelectedPosition(castController.defaultAdapter.getItemCount() - 1);
                            return;
                        }
                        castController.defaultAdapter.setSelectedPosition(selectedPosition + 4);
                    }
                }
            }

            @Override
            public void menuEvent() {
            }

            @Override
            public void backEvent() {
                // onBackPressed hides the window and schedules the controller release; finish then
                // closes the activity.
                PictureExternalScreenSelectorActivity.this.onBackPressed();
                PictureExternalScreenSelectorActivity.this.finish();
            }
        });
    }

    private void registerTouchListener() {
        // Registration is posted to the touch view so it runs after that view is attached; each
        // incoming event is dispatched into the same view if it still exists.
        if (castController != null && castController.getTouchView() != null) {
            castController.getTouchView().post(new Runnable() {
                @Override
                public void run() {
                    SDKManager.getInstance().setControlTouchEventListener(castController.getTouchView(), event -> {
                        if (castController != null && castController.getTouchView() != null) {
                            castController.getTouchView().dispatchTouchEvent(event);
                        }
                    });
                }
            });
        }
    }

    private void checkVipState() {
        // A stored value of 1 means VIP, and the method returns at once in that case.
        int isVipInt = SpUtils.getInt("is_vip", 0);
        boolean isVip = isVipInt == 1;
        LePlayLog.i(TAG, "当前用户是否vip=" + isVip);
        if (isVip) {
            return;
        }
        SpUtils.getBoolean("enterprise_auth", false);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first; only the cast button is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.picture_casting_btn) {
            toggleCasting();
        }
    }

    @Override
    protected void onMediaLoaded(List<LocalMedia> result, boolean isOriginal) {
        super.onMediaLoaded(result, isOriginal);
        if (castController != null) {
            if (isOriginal) {
                castController.defaultAdapter.setSelectedPosition(0);
            }
            castController.updateDefaultList(result);
        }
    }

    @Override
    protected void onDestroy() {
        // The shared selection cache is cleared before the base teardown. Afterwards,
        // remote-control pass-through, the key listener and the NFC foreground target are all
        // released.
        MediaSelectionCache.getInstance().clear();
        super.onDestroy();
        SDKManager.getInstance().unRegisterSinkKeyEvent();
        SDKManager.getInstance().unRegisterTouchEvent();
        SDKManager.getInstance().setControlKeyEventListener(null);
        NFCHelper.getInstance().setForeground(null);
    }

    /**
     * Set when the preview returns RESULT_OK, which already calls toggleCasting, so the onResume
     * that follows onActivityResult does not open the preview again; cleared at the end of every
     * onResume.
     */
    boolean resultOk = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the preview, the selection is reloaded from MediaSelectionCache and bound to the
        // grid; the grid is rebuilt only when fewer items are selected than the grid holds.
        // Setting resumed here lets selection changes work before onResume runs.
        if (requestCode == REQUEST_CODE_PREVIEW) {
            resumed = true;
            List<LocalMedia> media = MediaSelectionCache.getInstance().getMediaList();
            gridAdapter.bindSelectData(media);
            if (media.size() < gridAdapter.getData().size()) {
                refreshGrid();
            }
            if (resultCode == RESULT_OK) {
                resultOk = true;
                toggleCasting();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The decor view is hidden immediately, and the controller is released 200 ms later on the
        // handler.
        super.onBackPressed();
        getWindow().getDecorView().setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (castController != null) {
                    castController.release();
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops onSelectionChanged from updating the controller while the activity is not in the
        // foreground.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Casting state is read once here; the retry further down reads it again after its delay.
        boolean castscreen = SDKManager.getInstance().isCastScreening(TAG);
        scrollControllersToSelection();
        updateControllerVisibility();
        // Key and touch listeners are set again on every resume, so changes made while another
        // screen was in front are replaced.
        registerControlKeyListener();
        registerTouchListener();
        boolean hasTvControlAuth = UserAuthHelper.getInstance().hasTvControlAuth();
        // With authorization, the allow-control box is restored from the preference, which
        // defaults to true; a change fires its listener, which registers or unregisters
        // pass-through.
        if (hasTvControlAuth) {
            boolean allControl = SpUtils.getBoolean("all_control_pic", true);
            allowControlCheckBox.setChecked(allControl);
        }
        // Example: the cast button is pressed with 3 items selected and no device, so
        // pendingPreview becomes true and the chooser opens. On return, the preview opens at once
        // if casting, or after one more check 1 s later; otherwise the flag is simply dropped.
        if (pendingPreview && !resultOk) {
            pendingPreview = false;
            if (castscreen) {
                startPreview();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean castscreen = SDKManager.getInstance().isCastScreening(TAG);
                        if (castscreen) {
                            startPreview();
                        }
                    }
                }, 1000);
            }
        }
        resultOk = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player listener is attached only while started, so handler messages arrive only
        // between onStart and onStop.
        SDKManager.getInstance().setPlayerListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().removeListener(listener);
    }
}
