/*
 * Runs a floating overlay for an active cast, made of three windows: a draggable icon, an expanded
 * menu with stop and close buttons, and a full-screen close notice, each added through
 * WindowManager. show() checks a stored preference and the overlay permission, tears down earlier
 * windows with hidden(), inflates new views, prepares the shared layoutParams, adds the icon and
 * the menu, and then posts a switch to the icon state. After that, touch events drive the state: a
 * tap without a drag opens the menu, a touch outside collapses it back to the icon, and each
 * release snaps the window to the nearer screen edge through a handler message. The views,
 * layoutParams and isShowIcon are shared by touch handling, handler callbacks and the public
 * methods, and several of these paths synchronize on the helper instance.
 */
package com.hpplay.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.CastEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.view.utils.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用来维护悬浮窗的单例对象
 */
public class FloatWindowHelper implements View.OnTouchListener {
    private static final String TAG = "FloatWindowHelper";
    /**
     * Created lazily by getInstance() and then kept, together with the context it received from
     * Utils.getContext().
     */
    private static FloatWindowHelper instance;
    /**
     * 菜单悬浮窗
     */
    private LinearLayout acrFloatView;
    private RelativeLayout iconFloatView;
    private RelativeLayout closeFloatView;
    /**
     * 图标悬浮窗的参数
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * 用于更新悬浮窗的位置
     */
    private WindowManager mWindowManager;
    private Context mContext;
    /**
     * Set only when reuseSavedWindowMangerPosition creates new params; moveToEdge compares x
     * against half of mScreenWidth.
     */
    private int mScreenWidth, mScreenHeight;
    //悬浮窗按下时x,y的坐标
    private float mTouchStartX, mTouchStartY;
    /**
     * Set during ACTION_MOVE once the finger passes the slop; ACTION_UP reads it to tell a tap
     * from a drag.
     */
    private boolean isMoving = false;//标记是否是移动中
    /**
     * A fixed pixel threshold, so the same distance applies on every screen density.
     */
    private int mScaledTouchSlop = 20;//计算手指滑动的距离
    /**
     * The what code for messages whose obj carries the target x as an Integer.
     */
    private static final int MOVE_TO_EDGE = 10010;
    private Handler mainHandler;//用来处理异步任务
    /**
     * True while the icon is the visible window; it decides which view updateViewPosition moves
     * and whether ACTION_OUTSIDE collapses the menu.
     */
    private boolean isShowIcon;

    private FloatWindowHelper(Context application) {
        this.mContext = application;
        //获取WindowManager
        mWindowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        // Bound to the main looper, so window updates run on the UI thread whatever thread queued
        // them.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Locks the helper so an edge move cannot interleave with the synchronized show()
                // or hidden().
                synchronized (FloatWindowHelper.this) {
                    if (msg.what == MOVE_TO_EDGE) {
                        int desX = (int) msg.obj;
                        // Skips the move when hidden() has already set layoutParams to null.
                        if (layoutParams != null) {
                            updateViewPosition(desX, layoutParams.y);
                        }
                    }
                }
            }
        };
    }

    public static FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper(Utils.getContext());
        }
        return instance;
    }

    /**
     * Both views are added with the same params object, so they share one position; the menu is
     * still GONE from initView at this point.
     */
    private void addAllView() {
        mWindowManager.addView(iconFloatView, layoutParams);
        mWindowManager.addView(acrFloatView, layoutParams);
    }

    /**
     * Sends one impression as a one-element JSON array; for example, card 172 becomes
     * [{"card_type":172}].
     */
    private void cardPageViewEvent(int card) {
        try {
            JSONArray impressionCard = new JSONArray();
            JSONObject impressionCardModule = new JSONObject();
            impressionCardModule.put("card_type", card);
            impressionCard.put(impressionCardModule);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "external_card", impressionCard.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Same shape plus a result code; the stop button reports 140 and the close button reports 141.
     */
    private void cardPageViewEventResult(int card, int cardResult) {
        try {
            JSONArray impressionCard = new JSONArray();
            JSONObject impressionCardModule = new JSONObject();
            impressionCardModule.put("card_type", card);
            impressionCardModule.put("card_result_type", cardResult);
            impressionCard.put(impressionCardModule);
            DataReportBaseHelper.Companion.getInstance().pageCardEventResult("cast_page", "external_card", impressionCard.toString());
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Also removes the touch listener, so the hidden view stops receiving drag events.
     */
    private void hiddenAcrFloatView() {
        if (acrFloatView != null) {
            acrFloatView.setVisibility(View.GONE);
            acrFloatView.setOnTouchListener(null);
        }
    }

    private void hiddenIconFloatView() {
        if (iconFloatView != null) {
            iconFloatView.setVisibility(View.GONE);
            iconFloatView.setOnTouchListener(null);
        }
    }

    /**
     * Inflates fresh views on every call, which is why show() removes the old windows through
     * hidden() first; with hiddenStopBtn set, the stop button is hidden and gets no listener.
     */
    private void initView(boolean hiddenStopBtn) {
        iconFloatView = (RelativeLayout) View.inflate(mContext, R.layout.icon_float_view, null);
        acrFloatView = (LinearLayout) View.inflate(mContext, R.layout.arc_menu_view, null);
        acrFloatView.setVisibility(View.GONE);
        if (hiddenStopBtn) {
            View stopBtn = acrFloatView.findViewById(R.id.stop_btn);
            stopBtn.setVisibility(View.GONE);
        } else {
            View stopBtn = acrFloatView.findViewById(R.id.stop_btn);
            stopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the windows first, then posts the cast event and stops playback.
                    removeAllView();
                    LeboEvent.getDefault().post(new CastEvent(13));
                    SDKManager.getInstance().stopPlay();
                    cardPageViewEventResult(172, 140);
                }
            });
        }
        View closeBtn = acrFloatView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardPageViewEventResult(172, 141);
                showCloseView();
            }
        });
        // Inflated here but added to the window manager only by showCloseView.
        closeFloatView = (RelativeLayout) View.inflate(mContext, R.layout.close_float_view, null);
        CheckBox floatCb = closeFloatView.findViewById(R.id.close_float_cb);
        floatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the inverse of the checkbox: checked writes false, and show() then
                // refuses to display the overlay.
                SpUtils.putBoolean("showMirrorFloatView", !isChecked);
            }
        });
        // The confirm button removes every window, the icon and the menu included.
        View know = closeFloatView.findViewById(R.id.i_know_btn);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllView();
            }
        });
    }

    /**
     * Picks the nearer side and the matching half-circle background, then sends MOVE_TO_EDGE so
     * the move runs as a later handler step. For example, with width 1080, x 600 is greater than
     * 540, so desX is 1080; x 540 is not greater, so desX is 0.
     */
    private void moveToEdge() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int desX;
                    if (layoutParams != null && layoutParams.x > mScreenWidth / 2) {
                        desX = mScreenWidth;
                        iconFloatView.setBackgroundResource(R.drawable.circle_right_half_black_bg);
                        acrFloatView.setBackgroundResource(R.drawable.circle_right_half_black_bg);
                    } else {
                        desX = 0;
                        iconFloatView.setBackgroundResource(R.drawable.circle_left_half_black_bg);
                        acrFloatView.setBackgroundResource(R.drawable.circle_left_half_black_bg);
                    }
                    LePlayLog.i(TAG, "screenWith=" + mScreenWidth + " desX:" + desX);
                    // desX is autoboxed to Integer here and cast back in handleMessage.
                    mainHandler.sendMessage(mainHandler.obtainMessage(MOVE_TO_EDGE, desX));
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * 删除所有悬浮窗
     */
    private void removeAllView() {
        // Each view is removed in its own try, so a failure on one does not leave the others
        // attached; isAttachedToWindow skips views that were never added.
        if (acrFloatView != null) {
            try {
                if (mWindowManager != null && acrFloatView.isAttachedToWindow()) {
                    mWindowManager.removeView(acrFloatView);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        if (iconFloatView != null) {
            try {
                if (mWindowManager != null && iconFloatView.isAttachedToWindow()) {
                    mWindowManager.removeView(iconFloatView);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        if (closeFloatView != null) {
            try {
                if (mWindowManager != null && closeFloatView.isAttachedToWindow()) {
                    mWindowManager.removeView(closeFloatView);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }


    /**
     * 设置悬浮窗大小,大小为图标的宽高
     */
    private void reuseSavedWindowMangerPosition() {
        // Only after hidden() has cleared layoutParams does this measure the screen and build new
        // params; otherwise it just resets the size to WRAP_CONTENT and keeps x and y.
        if (layoutParams == null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
            mScreenWidth = outMetrics.widthPixels;
            mScreenHeight = outMetrics.heightPixels;
            // Uses TYPE_APPLICATION_OVERLAY on Android O and later when overlay drawing is
            // allowed, and TYPE_SYSTEM_ALERT otherwise.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    Settings.canDrawOverlays(mContext) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Not focusable, so keys go to the app below; not touch-modal, so touches outside pass
            // through; watch-outside delivers ACTION_OUTSIDE to onTouch.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // For example, with height 2340 px and 550 dp at density 3 (1650 px), y = 690; x keeps
            // its default of 0, the left edge.
            layoutParams.y = mScreenHeight - DesityUtils.dip2px(Utils.getContext(), 550);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Reapplies the current params to the menu so it opens where the icon was; clearing isShowIcon
     * makes later drags move the menu.
     */
    private void showArcMenuView() {
        try {
            hiddenIconFloatView();
            acrFloatView.setVisibility(View.VISIBLE);
            acrFloatView.setOnTouchListener(this);
            mWindowManager.updateViewLayout(acrFloatView, layoutParams);
            isShowIcon = false;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * The icon and menu stay attached but GONE, and the checkbox is reset to unchecked on every
     * call.
     */
    private void showCloseView() {
        try {
            hiddenAcrFloatView();
            hiddenIconFloatView();
            closeFloatView.setVisibility(View.VISIBLE);
            CheckBox floatCb = closeFloatView.findViewById(R.id.close_float_cb);
            TextView floatDescTv = closeFloatView.findViewById(R.id.close_float_desc_tv);
            CharSequence result;
            // Html.fromHtml renders the settings path in bold inside the message.
            result = Html.fromHtml("您可在星河助手APP中<b>「我的-设置-镜像设置」</b>" + "选择启用或停用悬浮球功能");
            floatDescTv.setText(result);
            floatCb.setChecked(false);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    Settings.canDrawOverlays(mContext) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // Replaces the shared params with a full-screen, centered set, so the icon position
            // that was kept in the old object is lost.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    type,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.CENTER;
            // Added on each call; the confirm button takes it away again through removeAllView.
            mWindowManager.addView(closeFloatView, layoutParams);
            isShowIcon = false;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Collapses the menu, shows the icon and snaps it to an edge; moveToEdge only queues the move,
     * so the position changes later.
     */
    private void showFloatImageView() {
        try {
            hiddenAcrFloatView();
            iconFloatView.setVisibility(View.VISIBLE);
            iconFloatView.setOnTouchListener(this);
            isShowIcon = true;
            moveToEdge();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Clamps only negative values to 0, with no upper bound; for example, (-30, 100) becomes (0,
     * 100). Gravity is reset to TOP|START so x and y are measured from the top-left corner.
     */
    private synchronized void updateViewPosition(float x, float y) {
        LePlayLog.d(TAG, "updateViewPosition x=" + x + " ,y=" + y);
        try {
            layoutParams.x = (int) x;
            layoutParams.y = (int) y;
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            }
            if (layoutParams.y < 0) {
                layoutParams.y = 0;
            }
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            if (isShowIcon) {
                mWindowManager.updateViewLayout(iconFloatView, layoutParams);
            } else {
                mWindowManager.updateViewLayout(acrFloatView, layoutParams);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 隐藏悬浮窗和移除回调
     */
    public synchronized void hidden() {
        // Clearing layoutParams makes the next show() measure the screen again, and removing
        // callbacks drops queued MOVE_TO_EDGE messages and posted runnables.
        LePlayLog.i(TAG, "float view hidden==========");
        removeAllView();
        isShowIcon = false;
        layoutParams = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 悬浮窗 点击和移动
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        // DOWN records the start point, MOVE drags, OUTSIDE collapses the menu, and UP either
        // opens the menu or ends the drag; other actions fall through.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = rawX;
                mTouchStartY = rawY;
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is exceeded, both views switch to the full-circle background while
                // dragging.
                if (Math.abs(rawX - mTouchStartX) > mScaledTouchSlop
                        || Math.abs(rawY - mTouchStartY) > mScaledTouchSlop) {
                    isMoving = true;
                    iconFloatView.setBackgroundResource(R.drawable.circle_half_black_bg);
                    acrFloatView.setBackgroundResource(R.drawable.circle_half_black_bg);
                }
                // Centers the icon horizontally under the finger and puts its bottom edge at the
                // finger, using the icon's size even while the menu is dragged; for example, rawX
                // 500, rawY 800 and a 100×100 icon give (450, 700).
                updateViewPosition(rawX - iconFloatView.getWidth() / 2f, rawY - iconFloatView.getHeight());
                break;
            // Arrives only because of FLAG_WATCH_OUTSIDE_TOUCH; a touch outside the open menu
            // returns to the icon.
            case MotionEvent.ACTION_OUTSIDE:
                if (!isShowIcon) {
                    showFloatImageView();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap opens the menu, and both taps and drags then snap to an edge.
                if (!isMoving) {
                    showArcMenuView();
                }
                mTouchStartX = mTouchStartY = 0;
                moveToEdge();
                break;
        }
        // Consumes every event, so the views below never see these touches.
        return true;
    }

    /**
     * Shows the overlay with the stop button visible.
     */
    public synchronized void show() {
        show(false);
    }

    /**
     * 显示悬浮窗，并设置大小为图标的宽高
     */
    public synchronized void show(boolean hiddenStopBtn) {
        try {
            // Defaults to true, so the overlay shows until the close notice's checkbox writes
            // false.
            boolean isFloatOn = SpUtils.getBoolean("showMirrorFloatView", true);
            if (!isFloatOn) {
                LePlayLog.i(TAG, "float view show,ignore isFloatOn:" + false);
                return;
            }
            if (!ScreenUtils.hasFloatWindowPermission(mContext)) {
                LePlayLog.i(TAG, "float view show,ignore hasFloatWindowPermission:" + false);
                return;
            }
            // Removes any earlier windows so repeated calls do not add duplicate views.
            hidden();
            LePlayLog.i(TAG, "float view show==========");
            initView(hiddenStopBtn);
            //保存当前设置，若需要拖动位置，则在layoutParams直接更改即可
            reuseSavedWindowMangerPosition();
            addAllView();
            // Posted so the switch to the icon and the first edge snap run on the main thread
            // after both views are added.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (FloatWindowHelper.this) {
                        showFloatImageView();
                    }
                }
            });
            // Records an impression for card 172 each time the overlay is actually shown.
            cardPageViewEvent(172);
        } catch (Exception e) {
            LePlayLog.w(TAG, TAG + e.getMessage());
        }
    }


}
