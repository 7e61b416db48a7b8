/*
 * Shows a swipeable full-screen gallery of cached image paths and, once a receiver device has been
 * chosen, pushes the page on screen to it through the Lelink SDK. onCreate reads the path list
 * from DataCacheUtil and the start index from the intent; each page change updates the "n/total"
 * title and the shared position field, then calls startPlay, which does nothing until isPush is
 * set by a successful device-choice result. startPlayer delays every push through the shared
 * handler, and a player error whose extra is 211026 goes through MyHandler to a popup that
 * collects a code and pushes again with it. The back button and back key each stop playback after
 * a short delay and then finish.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.externalscreen.filescanner.models.Media;
import com.hpplay.happycast.util.CacheUtils;
import com.hpplay.happycast.util.DataCacheUtil;
import com.hpplay.happycast.util.UriUtils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoCastingActivity extends Activity {
    private static final String TAG = "PhotoCastingActivity";
    /**
     * Four reusable page views that MyAdapter picks by page position modulo viewArraySize.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Raw list of image path strings from the data cache; every read casts its element to String,
     * and a null list makes onCreate finish at once.
     */
    private List mediaList;
    private TextView mTitleTv;
    /**
     * Pages p and p+4 share one view; with ViewPager's default offscreen limit of one, at most
     * three pages are attached at once, so no shared view is attached twice.
     */
    private int viewArraySize = 4;
    /**
     * Index of the page on screen, read by the title, startPlay and the empty-path branch of
     * startPlayer.
     */
    private int position;
    private LelinkPlayerInfo lelinkPlayerInfo;
    private static final int SHOW_CODE_WINDOW = 0x08;
    private static final int START_CODE_PLAYER = 0x09;
    /**
     * Besides messages, this handler carries the delayed push and exit runnables, so each
     * removeCallbacksAndMessages(null) on it cancels all of them together.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Keeps a second code popup from opening while one is up; every way of closing the popup
     * clears it.
     */
    private boolean isShowing;
    /**
     * Set by the back button so that any push runnable that still runs afterwards returns without
     * casting.
     */
    private boolean isStop = false;
    /**
     * Becomes true only after the device chooser returns RESULT_OK; until then swiping and
     * resuming never cast.
     */
    private boolean isPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_photos);
        ActivityUtils.getInstance().addActivity(this);
        Intent intent = getIntent();
        // Defaults to the first image when the intent carries no index.
        position = intent.getIntExtra("position", 0);
        // The list is looked up under the Media class name as key.
        mediaList = DataCacheUtil.getInstance().getCacheDataByKey(Media.class.getName(), ArrayList.class);
        if (mediaList == null) {
            finish();
            return;
        }
        ViewPager mViewPager = (ViewPager) findViewById(R.id.show_photo_viewPager);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        // For example, index 2 in a list of ten gives the title "3/10".
        String title = (position + 1) + "/" + mediaList.size();
        mTitleTv.setText(title);
        ImageButton mBackBtn = (ImageButton) findViewById(R.id.back_ib);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // Cancels any pending push so it cannot start after the exit begins.
                    handler.removeCallbacksAndMessages(null);
                    isStop = true;
                    if (isPush) {
                        SDKManager.getInstance().stopPlay();
                    }
                    // Playback is stopped at once and again after 300 ms, when the queue is
                    // cleared once more, the soft keyboard is hidden and the activity finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacksAndMessages(null);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            if (isPush) {
                                SDKManager.getInstance().stopPlay();
                            }
                            finish();
                        }
                    }, 300);
                }
            }
        });
        ImageButton mRightBtn = (ImageButton) findViewById(R.id.right_ib);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored login the login flow starts; otherwise the device chooser opens
                // with request code 2010, which onActivityResult handles.
                boolean isLogion = SpUtils.getBoolean("is_login", false);
                if (!isLogion) {
                    VerificationHelperFactory.getInstance().loginAuth(PhotoCastingActivity.this);
                } else {
                    ActivityUtils.startActivityForResult(PhotoCastingActivity.this, ChooseDeviceActivity.class, 2010);
                }
            }
        });
        // Inflated without a parent, because MyAdapter attaches and detaches these views itself.
        for (int i = 0; i < viewArraySize; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_photo_view, null);
            views.add(view);
        }
        mViewPager.setAdapter(new MyAdapter());
        // The listener is added only after this call, so the initial page does not trigger
        // onPageSelected; onResume's startPlay covers the first push instead.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                String title = (position + 1) + "/" + mediaList.size();
                mTitleTv.setText(title);
                // The callback parameter shadows the field, so the field is set through the
                // qualified name.
                PhotoCastingActivity.this.position = position;
                startPlay(PhotoCastingActivity.this.position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Pages are drawn in reverse order, so the shrinking page on the right stays under the
        // page sliding in.
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * imageView 内存释放
     */
    public void releaseImageViewResouce(ImageView imageView) {
        // Only a BitmapDrawable holding a bitmap that is not yet recycled is released; the view
        // drops the drawable first so it never draws a recycled bitmap.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
                bitmap.recycle();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the player listener that startPlayer registers with SDKManager.
        SDKManager.getInstance().removeListener(playerListenerTemp);
    }

    private void startPlayer(final String code, final String path) {
        try {
            // Each call cancels the previous pending push, so during fast swiping only a page that
            // stays selected for 200 ms is actually sent.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isStop) {
                        return;
                    }
                    lelinkPlayerInfo = new LelinkPlayerInfo();
                    lelinkPlayerInfo.setType(103);
                    boolean isOriginImg = SpUtils.getBoolean("originimg", false);
                    // Option 1048600 is set to the opposite of the "originimg" preference, and
                    // option 1048610 is always set to true.
                    lelinkPlayerInfo.setOption(1048600, !isOriginImg);
                    lelinkPlayerInfo.setOption(1048610, true);
                    // An empty path comes from the code popup; the image is then the list entry at
                    // the current position. From Android Q on a content Uri from UriUtils is sent,
                    // before that the raw file path.
                    if (path.equals("")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri imageUri = UriUtils.getImageUri(PhotoCastingActivity.this, (String) mediaList.get(position));
                            lelinkPlayerInfo.setLoaclUri(imageUri);
                        } else {
                            lelinkPlayerInfo.setLocalPath((String) mediaList.get(position));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            lelinkPlayerInfo.setLoaclUri(UriUtils.getImageUri(PhotoCastingActivity.this, path));
                        } else {
                            lelinkPlayerInfo.setLocalPath(path);
                        }
                    }
                    LePlayLog.i(TAG, "CompressPhoto path:" + path);
                    // Ordinary pushes pass an empty code, so option 65542 is only set on the retry
                    // from the code popup.
                    if (!TextUtils.isEmpty(code)) {
                        lelinkPlayerInfo.setOption(65542, code);
                    }
                    // A connection that is not on the local Wi-Fi abandons the push; with no
                    // connection info at all the push still goes ahead, just without service info.
                    if (SDKManager.getInstance().getOnConnectServiceInfo() != null &&
                            !SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi()) {
                        return;
                    }
                    if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                        lelinkPlayerInfo.setLelinkServiceInfo(SDKManager.getInstance().getOnConnectServiceInfo());
                    }
                    // The listener is registered before starting, so errors from this push reach
                    // onError.
                    SDKManager.getInstance().setPlayerListener(playerListenerTemp);
                    LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                    LePlayLog.i(TAG, "CompressPhoto startplayer Time:" + System.currentTimeMillis());
                }
            }, 200);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LePlayLog.i(TAG, "CompressPhoto start Time:" + System.currentTimeMillis());
        // Every resume pushes the current page again, but startPlay returns at once until isPush
        // is set.
        startPlay(position);
    }

    /**
     * index must be a valid list index; callers pass the ViewPager position or the saved position
     * field.
     */
    private void startPlay(int index) {
        if (!isPush) {
            return;
        }
        if (mediaList != null) {
            startPlayer("", (String) mediaList.get(index));
        }
    }

    /**
     * 描述：监听播放状态
     */
    INewPlayerListener playerListenerTemp = new INewPlayerListener() {

        @Override
        public void onInfo(CastBean castBean, int what, String msg) {
        }

        @Override
        public void onLoading(CastBean castBean) {
            LePlayLog.i(TAG, "CompressPhoto  onLoading Time:" + System.currentTimeMillis());
        }

        @Override
        public void onStart(CastBean castBean) {
            // Reports event "61" each time a push actually starts on the receiver.
            SourceDataReport.getInstance().connectEventReport("61");
            LePlayLog.i(TAG, "CompressPhoto  onStart Time:" + System.currentTimeMillis());
        }

        @Override
        public void onPause(CastBean castBean) {
            LePlayLog.i(TAG, "onPlayPause");
        }

        @Override
        public void onCompletion(CastBean castBean, int code) {
            LePlayLog.i(TAG, "onPlayPause");
        }

        @Override
        public void onStop(CastBean castBean) {
            LePlayLog.i(TAG, "onPlayStop");
        }

        @Override
        public void onSeekComplete(CastBean castBean, int currentPosition) {
            LePlayLog.i(TAG, "onSeek position=" + currentPosition);
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            LePlayLog.i(TAG, "onInfo" + what + "  " + extra);
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            LePlayLog.i(TAG, "onError  what = " + what + ",extra =" + extra);
            // Only extra 211026 opens the code popup; sending through the handler runs it on the
            // main thread, where the activity and its handler were created.
            if (211026 == extra) {
                try {
                    if (handler != null) {
                        handler.sendEmptyMessage(SHOW_CODE_WINDOW);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {
            LePlayLog.i(TAG, "onVolumeChanged");
        }


        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            LePlayLog.i(TAG, "duration = " + duration + ",position = " + position);
        }

        @Override
        public void onRealVolumeChanged(CastBean castBean, int volume, int maxVolume) {
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Calls Glide4Helper's leakMemoryCache whenever the activity leaves the screen;
            // failures are only logged.
            Glide4Helper.getInstance().leakMemoryCache();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Static and holding the activity weakly, so queued messages do not keep a finished activity
     * alive; messages that arrive after it is collected are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PhotoCastingActivity activity = (PhotoCastingActivity) mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_CODE_WINDOW:
                    activity.showScreenCodeWindow();
                    break;
                case START_CODE_PLAYER: // 使用投屏码推送图片
                    // msg.obj holds the code typed into the popup; the empty path makes
                    // startPlayer use the image at the current position.
                    String code_str = (String) msg.obj;
                    try {
                        activity.startPlayer(code_str, "");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                // Message 0x1 pushes mediaList[arg1] at once with only type 103 set, skipping
                // startPlayer's delay, options, connection check and listener.
                case 0x1:
                    int index = msg.arg1;
                    try {
                        Glide4Helper.getInstance().leakMemoryCache();
                        LePlayLog.i(TAG, "cast photo index =" + index);
                        String path = (String) activity.mediaList.get(index);
                        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            lelinkPlayerInfo.setLoaclUri(UriUtils.getImageUri(activity, path));
                        } else {
                            lelinkPlayerInfo.setLocalPath(path);
                        }
                        lelinkPlayerInfo.setType(103);
                        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    class MyAdapter extends PagerAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            // The page count follows the list size, and is 0 if the list is missing.
            if (mediaList != null) {
                return mediaList.size();
            }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // For example, page 9 uses view 1; Glide loads the path into it, showing rectangle_pic
            // as placeholder.
            int index = position % viewArraySize;
            View view = views.get(index);
            ImageView mPhotoImageView = (ImageView) view.findViewById(R.id.photo_item_iv);
            try {
                Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(PhotoCastingActivity.this, R.mipmap.rectangle_pic),
                        mPhotoImageView, (String) mediaList.get(position));
                container.addView(view);
                try {
                    // After each load the Glide memory cache is cleared if CacheUtils.oomTrend
                    // reports memory pressure.
                    if (CacheUtils.oomTrend(PhotoCastingActivity.this)) {
                        Glide4Helper.getInstance().leakMemoryCache();
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }

            // The view itself is the page key, which isViewFromObject matches by identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same modulo mapping finds the view to clear and detach; its image is dropped
            // first so the released bitmap is no longer shown.
            int index = position % viewArraySize;
            View view = views.get(index);
            ImageView mPhotoImageView = (ImageView) view.findViewById(R.id.photo_item_iv);
            try {
                mPhotoImageView.setImageBitmap(null);
                releaseImageViewResouce(mPhotoImageView);
                container.removeView(view);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.5f;

        public void transformPage(View view, float position) {
            // position is the page offset from the centre: 0 is the current page, -1 one page
            // width to the left, 1 one to the right.
            int pageWidth = view.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets the translation and scale a page may keep from an earlier time on the
                // right side.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);
                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    private void showScreenCodeWindow() {
        // The popup opens only if Utils.isLiving reports true for this activity and no popup is
        // already showing.
        boolean islive = Utils.isLiving(this);
        if (islive && !isShowing) {
            isShowing = true;
            try {
                ScreenCodeWindow codeWindow = new ScreenCodeWindow(this);
                codeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back event, not key repeats, stops playback through LelinkSourceSDK
            // after 200 ms and finishes; returning true keeps the default back handling from
            // finishing at once.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LelinkSourceSDK.getInstance().stopPlay();
                        finish();
                    }
                }, 200);
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 投屏码弹窗
     */
    public class ScreenCodeWindow extends PopupWindow {

        /**
         * A full-screen, focusable popup over a translucent background; being focusable lets its
         * EditText take keyboard input, and ADJUST_RESIZE resizes it when the keyboard opens.
         */
        public ScreenCodeWindow(Context context) {
            super(context);
            setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
            setBackgroundDrawable(drawable);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including a tap outside, so isShowing cannot stay
                    // true after the popup closes.
                    isShowing = false;
                }
            });
            View view = LayoutInflater.from(context).inflate(R.layout.screen_code_window, null, false);
            final TextView cancel_bt = (TextView) view.findViewById(R.id.screencode_window_cancel_bt);
            final TextView define_bt = (TextView) view.findViewById(R.id.screencode_window_define_bt);
            final EditText et = (EditText) view.findViewById(R.id.screencode_window_text_et);
            cancel_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Utils.hintKbTwo(PhotoCastingActivity.this);
                    dismiss();
                    isShowing = false;
                }
            });
            define_bt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Utils.hintKbTwo(PhotoCastingActivity.this);
                        // Empty input shows a toast and closes the popup without pushing; other
                        // input is sent to the handler as a START_CODE_PLAYER message with the
                        // code text.
                        if (et.getText().toString().equals("")) {
                            ToastUtils.toastMessage(PhotoCastingActivity.this,
                                    Utils.getContext().getString(R.string.hint_code_input), 4);
                        } else {
                            Message msg = Message.obtain();
                            msg.obj = et.getText().toString();
                            msg.what = START_CODE_PLAYER;
                            handler.sendMessage(msg);
                        }
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    isShowing = false;
                }
            });
            setContentView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful device choice (request 2010) reports event "6", turns pushing on and pushes
        // the current page right away.
        if (requestCode == 2010) {
            if (resultCode == RESULT_OK) {
                SourceDataReport.getInstance().connectEventReport("6");
                isPush = true;
                startPlay(position);
            }
        } else if (requestCode == 11101) {
            if (resultCode == RESULT_OK) {
                VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
            }
        }
    }

}
