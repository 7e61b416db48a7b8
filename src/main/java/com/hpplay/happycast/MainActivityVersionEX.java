/*
 * Runs the local media screen of the casting app: three swipeable tabs list the phone's photos,
 * videos and songs, a strip of cast receivers appears above them, and a small music player bar
 * sits at the bottom. Tapping an item either plays it locally through the VLC instance held by
 * MediaCenterApplication or sends it to the selected receiver through myapp.happycast.photocast,
 * with network calls moved to background threads. Most state lives on the shared myapp object
 * (lists, selected device index, current track, playback flags), and other screens coordinate with
 * this one through app-wide broadcasts caught by mMyMessageEvtReceiver. A one-second Timer posts
 * ticks to a weakly referenced Handler, which reads the local play position and advances to the
 * next track at the end. Touch dispatch is intercepted to turn vertical swipes into showing or
 * hiding the device strip and horizontal swipes on the player bar into track changes.
 */
package com.hpplay.happycast;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ralrorix.draglayout.DeviceRecycleAdapter;
import com.ralrorix.draglayout.ImageAdapter;
import com.ralrorix.draglayout.MusicListAdapterEX;
import com.ralrorix.draglayout.Util;
import com.ralrorix.draglayout.VideoAdapter;
import com.hpplay.mc44.su.SuRunner;
import com.tencent.stat.StatService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.util.VLCInstance;

public class MainActivityVersionEX extends Activity
        implements View.OnClickListener
{
    private static final long duration = 300L;
    private final String TAG = "MainActivity";
    MediaCenterApplication myapp=null;
    private Context mContext;
    private int idx = 1;
    private TextView photoTV;
    private TextView videoTV;
    private TextView musicTV;
    private CustomViewpager mViewPager;
    private GridView gvphoto;
    private ListView lstvideo;
    private ListView lstmusic;
    private ListView lstmusiclist;
    private ImageAdapter photoadapter;
    private VideoAdapter videoadapter;
    private MusicListAdapterEX musicadapter;
    private MusicListAdapterEX musiclistadapter;
    /**
     * Index of the visible pager page: 0 photos, 1 videos, 2 music. It is seeded from the
     * launching Intent and kept current by MyOnPageChangeListener; setmusicliststate checks it for
     * 2.
     */
    private int currIndex = 0;
    private LinearLayout llphoto;   
    private boolean bphototop = false;
    private boolean bvideotop = false;
    private boolean bmusictop = false;
    private CustomScrollView svphoto;
    private CustomScrollView svvideo;
    private CustomScrollView svmusic;
    private AudioManager mAudioManager;
    private int mAudioMax;
    private long iexittime=0;
    private ImageView imgdevicelist;
    private GestureDetector gestureDetector;
    private  boolean bmmusiclistv=false;    
    private View rlsmallmusic;
    private ImageView imgmusiccover_small;
    private TextView tvmusicname_small;
    private TextView tvsingername_small;
    private ImageView imgplayandpause_small;
    private ImageView imgmusiclist_small;
    Timer mtimerprogress;
    private TextView tvmusiccount;
    private AudioServiceController mAudioController;
    /**
     * Track index in use before the most recent change; playnextmusic, playprevmusic and the list
     * click handlers write it before moving myapp.iposmusic.
     */
    private int ioldpos=-1;
    String smusicfile="";
    RemoteViews mRemoteViews;
    private DeviceRecycleAdapter mdeviceadapter;
    private RecyclerView rvdevicelist;
    /**
     * Guards the device strip animations: set when a 500 ms show or hide starts, cleared by
     * uiHandler messages 1010 or 2020, so a second swipe during an animation is ignored.
     */
    private boolean isRun = false;
    Timer mtimerbrowse;
    private boolean bdcactshowed=false;
    Timer mtimerchecknetwork;
    private int i0poscount=0;
    private int iairplayposold=0;
    private int iendposcount=0;
    /**
     * Raw "isShowSmallPlayer" extra; onCreate compares it with 0, the value of View.VISIBLE, to
     * decide whether the small player starts shown.
     */
    private int visiblity;
    private View mmusiclist;
    private int startX, startY;
    private int startXa, startYa;
    /**
     * Raw screen coordinates of a gesture on the small player bar, filled on ACTION_DOWN and
     * ACTION_UP in dispatchTouchEvent and compared to tell a left swipe, right swipe or tap apart.
     */
    private int startXsm, startYsm, endXsm, endYsm;
    private int imovelen;
    private float musicListTop;
    private float musicListBottom;
    /**
     * Cover path last shown in the small player; UpdateSmallMusic only reloads the cover image
     * when the current track's path differs from it.
     */
    private String scoverfileold="";

    int notifyId = 100;
    private final int SYS_INTENT_REQUEST = 65281;

    /**
     * Last known cast play position in milliseconds, taken from the airplaysrub broadcast; used to
     * resume locally at the same point after a disconnect.
     */
    private int iplayoption=0;
    private static final int PERMISSION_CODE = 0x01;

    /**
     * Both "currIndex" and "isShowSmallPlayer" extras are read with getExtras().get and unboxed to
     * int, so the launching Intent must carry them as Integers.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_version);
        myapp = (MediaCenterApplication) MainActivityVersionEX.this
                .getApplicationContext();
        // viewsIndex 2 marks this screen as current; the disconnectdevice and seldevice handlers
        // only act when it still holds 2.
        myapp.viewsIndex = 2;
        currIndex = (Integer) getIntent().getExtras().get("currIndex"); 
        visiblity= (Integer) getIntent().getExtras().get("isShowSmallPlayer");
        // Every action the receiver below tests is registered here; an action added to the
        // receiver but not to this filter is never delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hpplay.happycast.showsmallmusic");
        filter.addAction("com.hpplay.happycast.updatesmallmusic");
        filter.addAction("com.hpplay.happycast.showdeviceact");
        filter.addAction("com.hpplay.happycast.resetview");
        filter.addAction("com.hpplay.happycast.maxphoto");
        filter.addAction("com.hpplay.happycast.airplaysrub");
        filter.addAction("com.hpplay.happycast.updatemainbg");
        filter.addAction("com.hpplay.happycast.disabletimerprogress");        
        filter.addAction("com.hpplay.happycast.notifyphotochanged");
        filter.addAction("com.hpplay.happycast.searchdevice");
        filter.addAction("com.hpplay.happycast.disconnectdevice");
        filter.addAction("com.hpplay.happycast.airplaymusicpos");
        filter.addAction("com.hpplay.happycast.seldevice");
        filter.addAction("com.hpplay.happycast.presshomekey");
        filter.addAction("com.hpplay.happycast.updatebuttonstate");
        filter.addAction("com.hpplay.happycast.notifybutton");
        filter.addAction("com.hpplay.happycast.returnapp");
        filter.addAction("com.hpplay.happycast.updatedevice");
        filter.addAction("com.hpplay.happycast.airplaycomplete");
        filter.addAction("com.hpplay.happycast.airplayloading");
        filter.addAction("com.hpplay.happycast.airplayplaying");
        filter.addAction("com.hpplay.happycast.airplaystopped");
        filter.addAction("com.hpplay.happycast.airplayerror");
		
        registerReceiver(mMyMessageEvtReceiver, filter);

        mContext = getApplicationContext();
        mAudioManager =  (AudioManager) MediaCenterApplication.getAppContext().
                getSystemService(Context.AUDIO_SERVICE);
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC );
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
                
        // initView must run before initData, because initData fills the adapters that initView
        // creates and attaches.
        initView();
        initEvent();
        initData();

        // 0 equals View.VISIBLE, so a caller that passes the small player's visibility gets it
        // restored here.
        if (visiblity == 0)
            ShowSmallMusic();

        // The four slide animations are loaded only here and are used by setListVisible; they are
        // null until this point.
        minlanimation=AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        moutlanimation=AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        minranimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        moutranimation=AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        
        mAudioController = AudioServiceController.getInstance();
        // Real pixel size and density of the display; mDisplayHeight locates the small player
        // strip in dispatchTouchEvent and density scales the 80 dp and 350 dp slide distances.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mDisplayWidth = mDisplayMetrics.widthPixels;
        mDisplayHeight = mDisplayMetrics.heightPixels;
        mScreenDensity = mDisplayMetrics.densityDpi;
        density = mDisplayMetrics.density;
    }
     
    /**
     * Scrolls all three tab pages back to the top now, then 100 ms later broadcasts resetview,
     * whose handler scrolls them once more after a further 10 ms delay.
     */
    public void maxview()
    {
        int itmptop=0;
        svphoto.scrollTo(0, itmptop);
        svvideo.scrollTo(0, itmptop);
        svmusic.scrollTo(0, itmptop);
        new Handler().postDelayed(new Runnable(){
            public void run(){
                myapp.broadcastEvent("com.hpplay.happycast.resetview");
            }
        },100);       
    }

    /**
     * Scrolls the photo, video and music scroll views to y = 0; called from the resetview
     * broadcast.
     */
    public void resetview()
    {
        int itmptop=0;
        svphoto.scrollTo(0, itmptop);
        svvideo.scrollTo(0, itmptop);
        svmusic.scrollTo(0, itmptop);

    }

    /**
     * Looks at every touch before the child views do. ACTION_DOWN records the start point and, for
     * touches on the small player bar, hands the event on at once; ACTION_MOVE and ACTION_UP turn
     * a mostly vertical drag between the pager top and the device strip into showing or hiding the
     * strip; ACTION_UP on the player bar becomes next track, previous track or opening
     * MusicPlayerAct. A handled bar gesture returns true without calling super, so children never
     * see that UP.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        // The small player occupies the bottom rlsmallmusic.getHeight() pixels of
                        // the screen; a y above that line counts as a touch on the bar.
                        if (rlsmallmusic.getVisibility() == View.VISIBLE) {
                            int ileft = imgmusiccover_small.getRight();
                            int iright = imgplayandpause_small.getLeft();
                            if (startY > (mDisplayHeight - rlsmallmusic.getHeight())) {
                                // Only touches between the cover image's right edge and the play
                                // button's left edge, the title area, start a swipe; taps on the
                                // cover or button go to their click listeners instead.
                                if (startX >= ileft && startX <= iright) {
                                    startXsm = startX;
                                }
                                startYsm = startY;
                                // Returns before caching the view tops below, so a touch on the
                                // bar never starts a device strip swipe.
                                return super.dispatchTouchEvent(event);
                            } else {
                                // Zeroing the saved bar start means a later ACTION_UP on the bar
                                // fails the startYsm test and is not read as a swipe.
                                startXsm = 0;
                                startYsm = 0;
                            }

                        }
                        // Tops are cached on each press; the swipe zone is the band between the
                        // pager top and the device strip top.
                        recyclerviewTop=rvdevicelist.getTop();
                        viewpageTop=mViewPager.getTop();
                        break;
                case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getY();
                        int moveX = (int) event.getX();
                        // vertical swipe between the pager top and the device list shows or hides the device list
                        if (myapp.lstcastdevice.size() > 0){
                            if (startY>viewpageTop&&startY<recyclerviewTop) {
                                if ((Math.abs(moveY - startY) > Math.abs(moveX - startX))){
                                    if (moveY > startY){
                                         // Only an INVISIBLE strip is shown again; when there are
                                         // no devices the updatedevice handler sets it GONE, and
                                         // the size check above also blocks the swipe.
                                         if (isRun == false && rvdevicelist.getVisibility() == View.INVISIBLE) {
                                            isRun = true;
                                            rvdevicelist.setVisibility(View.VISIBLE);
                                            // The strip, its divider line and shadow slide
                                            // together from 80 dp below to their places over 500
                                            // ms; message 1010 after the same 500 ms clears isRun.
                                            ObjectAnimator.ofFloat(rvdevicelist, "TranslationY", 80 * density, 0).setDuration(500).start();
                                            ObjectAnimator.ofFloat(deviderLine, "TranslationY", 80 * density, 0).setDuration(500).start();
                                            ObjectAnimator.ofFloat(deviderShadow, "TranslationY", 80 * density, 0).setDuration(500).start();
                                            // 1010 only clears isRun, while 2020 also sets the
                                            // strip INVISIBLE once the hide animation has finished
                                            // sliding it out.
                                            uiHandler.sendEmptyMessageDelayed(1010, 500);
                                        }
                                    }
                                    else {
                                        if (isRun == false && rvdevicelist.getVisibility() == View.VISIBLE) {
                                            isRun = true;
                                            ObjectAnimator.ofFloat(rvdevicelist, "TranslationY", 0, 80*density).setDuration(500).start();
                                            ObjectAnimator.ofFloat(deviderLine, "TranslationY", 0,80*density).setDuration(500).start();
                                            ObjectAnimator.ofFloat(deviderShadow, "TranslationY",0, 80*density).setDuration(500).start();
                                            uiHandler.sendEmptyMessageDelayed(2020, 500);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                case MotionEvent.ACTION_UP:
                        int newXa = (int) event.getRawX();
                        int newYa = (int) event.getRawY();

                    // While the device strip is showing, ACTION_UP goes straight to the children
                    // and no swipe or bar gesture is evaluated.
                    if (rvdevicelist.getVisibility() == View.VISIBLE) {
                        return super.dispatchTouchEvent(event);
                    } else if (rlsmallmusic.getVisibility() == View.VISIBLE) {
                            int ileft = imgmusiccover_small.getRight();
                            int iright = imgplayandpause_small.getLeft();
                            if (newYa > (mDisplayHeight - rlsmallmusic.getHeight())) {
                                endYsm = newYa;
                                endXsm = newXa;
                                // swipe on the small player switches tracks, a tap opens the player
                                if (startYsm > (mDisplayHeight - rlsmallmusic.getHeight())) {
                                    // Worked cases: pressed at x = 300 and lifted at x = 200 gives
                                    // endXsm < startXsm, so the next track plays; lifted at x =
                                    // 400 plays the previous one; lifted at exactly x = 300 counts
                                    // as a tap and opens the full player.
                                    if (startX >= ileft && startX <= iright) {
                                        if (endXsm < startXsm) {
                                            playnextmusic();
                                            return true;
                                        } else if (endXsm > startXsm) {
                                            playprevmusic();
                                            return true;
                                        } else {
                                            // Before opening the full player, the music list panel
                                            // and the small bar are hidden and the dimming overlay
                                            // clickbgIV is cleared, so they are not left over when
                                            // the user returns.
                                            if (mmusiclist.getVisibility() == View.VISIBLE) {
                                                bmmusiclistv = false;
                                                mmusiclist.setVisibility(View.GONE);
                                            }
                                            rlsmallmusic.setVisibility(View.GONE);
                                            findViewById(R.id.clickbgIV).setVisibility(View.INVISIBLE);
                                            Intent intent = new Intent(MainActivityVersionEX.this, MusicPlayerAct.class);
                                            intent.putExtra("viewsFromNum", "second");
                                            startActivity(intent);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }

                       // The same vertical swipe test as in ACTION_MOVE is repeated on release, so
                       // a quick flick that produced no qualifying MOVE still shows or hides the
                       // strip.
                       int upY = (int) event.getY();
                       int upX = (int) event.getX();
                       if (startY > viewpageTop && startY < recyclerviewTop) {
						    if (myapp.lstcastdevice.size() > 0) {
								if ((Math.abs(upY - startY) > Math.abs(upX - startX))){
									if (upY > startY){
										if (isRun == false && rvdevicelist.getVisibility() == View.INVISIBLE) {
											isRun = true;
											rvdevicelist.setVisibility(View.VISIBLE);
											ObjectAnimator.ofFloat(rvdevicelist,"TranslationY", 80 * density,0).setDuration(500).start();
											ObjectAnimator.ofFloat(deviderLine, "TranslationY", 80 * density, 0).setDuration(500).start();
											ObjectAnimator.ofFloat(deviderShadow, "TranslationY",80 * density, 0).setDuration(500).start();
											uiHandler.sendEmptyMessageDelayed(1010,500);
										}
									} else {
										if (isRun == false && rvdevicelist.getVisibility() == View.VISIBLE) {
											isRun = true;
											ObjectAnimator.ofFloat(rvdevicelist, "TranslationY",0, 80 * density).setDuration(500).start();
											ObjectAnimator.ofFloat(deviderLine, "TranslationY", 0,80 * density).setDuration(500).start();
											ObjectAnimator.ofFloat(deviderShadow, "TranslationY", 0,80 * density).setDuration(500).start();
											uiHandler.sendEmptyMessageDelayed(2020,500);
										}
									}
                                }
                            }
                        }

					break;
                    default:
					break;
		}
		return super.dispatchTouchEvent(event);
	}
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("MainActivity", "onTouchEvent");
        mmusiclist.getVisibility();
        return super.onTouchEvent(event);

    }

    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mScreenDensity;
    private float density;
    private View deviderLine;
    private	ImageView deviderShadow;
    private View rlmain;
    /**
     * Cached on each ACTION_DOWN; together they bound the vertical band in which a swipe toggles
     * the device strip.
     */
    private int recyclerviewTop;
    private int viewpageTop;
    /**
     * Finds and wires every view: the action bar, the horizontal device strip and its selection
     * logic, the small player controls, the tab headers with their indicators, and the three pager
     * pages with their lists and click handlers. It ends by moving the pager to currIndex and
     * finding the music list panel views.
     */
    private void initView() {
        deviderShadow = (ImageView) findViewById(R.id.deviderbg2);
        deviderLine = findViewById(R.id.devider0);
		findViewById(R.id.colse_listTV).setOnClickListener(this);
        rlmain = findViewById(R.id.rlmain);
        View view=findViewById(R.id.actionbar);
        TextView title = (TextView) view
                .findViewById(R.id.titleTV);
        title.setText(getResources().getString(R.string.local_resource));
        view.findViewById(R.id.settingIV).setVisibility(View.GONE);
		view.findViewById(R.id.backLL).setOnClickListener(this);
        rvdevicelist=(RecyclerView) findViewById(R.id.rvdevicelist);
        rvdevicelist.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvdevicelist.setLayoutManager(linearLayoutManager);
        // The device adapter is built on myapp.lstcastdevice itself; the updatedevice handler
        // later calls setData and notifyDataSetChanged when that list changes.
        mdeviceadapter = new DeviceRecycleAdapter(this, myapp.lstcastdevice,1);
        rvdevicelist.setAdapter(mdeviceadapter);
        mdeviceadapter.setOnItemClickListener(new DeviceRecycleAdapter.CustomOnItemClickListener(){
            public void onItemClick(View view,int position){
                Log.i("MainActivity", "myapp.idcselidx=" + myapp.idcselidx + ",position=" + position);
                // Selection is refused while myapp.bmaymirror is false; the user only sees the
                // waiting message and nothing else changes.
                if (myapp.bmaymirror == false) {
                    myapp.showmessage(getString(R.string.waiting));
                    return;
                }
                // Tapping a different receiver selects it; tapping the selected one again
                // deselects it and stops mirroring through closerecord.
                if (myapp.idcselidx != position) {
                    myapp.idcselidx = position;
                    myapp.mcastdevice = myapp.lstcastdevice.get(position);
                    // the photos, songs and videos go to the chosen receiver through its photocast; the previous one quits
                    if (myapp.happycast.photocast != null) {
                        myapp.happycast.photocast.quit();
                    }
                    // ConnectPhotoCast builds and connects the new PhotoCast on its own thread, so
                    // openrecord runs at once while myapp.happycast.photocast may still refer to
                    // the earlier connection.
                    ConnectPhotoCast(myapp.mcastdevice);
                    openrecord();
                    // The one-second delay gives the connection time to come up before the
                    // seldevice broadcast runs updateadapter and, with the small player showing,
                    // playmusicbyset moves the current song to the new receiver.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            myapp.broadcastEvent("com.hpplay.happycast.seldevice");
                        }
                    }, 1000);
                } else {
                    // -1 means no receiver is selected; PlayMusic, the play/pause button and the
                    // volume keys all test for it to choose local playback.
                    myapp.idcselidx = -1;
                    myapp.mcastdevice = null;
                    closerecord();
                }
            }
        });

        rlsmallmusic = findViewById(R.id.rlsmallmusic);
        imgmusiccover_small = (ImageView) findViewById(R.id.imgmusiccover_small);
        tvmusicname_small = (TextView) findViewById(R.id.tvmusicname_small);
        tvsingername_small = (TextView) findViewById(R.id.tvsingername_small);
        imgplayandpause_small = (ImageView) findViewById(R.id.imgplayandpause_small);
        imgmusiclist_small = (ImageView) findViewById(R.id.imgmusiclist_small);
        imgmusiccover_small.setOnClickListener(this);
        imgplayandpause_small.setOnClickListener(this);
        imgmusiclist_small.setOnClickListener(this);
        mViewPager = (CustomViewpager) findViewById(R.id.main_viewpager);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        photoTV = (TextView) findViewById(R.id.photoTV);
        videoTV = (TextView) findViewById(R.id.videoTV);
        musicTV = (TextView) findViewById(R.id.musicTV);
        findViewById(R.id.picRL).setOnClickListener(this);
        findViewById(R.id.videoRL).setOnClickListener(this);
        findViewById(R.id.musicRL).setOnClickListener(this);
        // Keyed by view id so refreshTabItem can reset every tab and then highlight one by the ids
        // it is given.
        mTextviews = new SparseArray<TextView>();
        mTextviews.append(R.id.photoTV, photoTV);
        mTextviews.append(R.id.videoTV, videoTV);
        mTextviews.append(R.id.musicTV, musicTV);
        mTabIndicators = new SparseArray<View>();
        View picIndicator = findViewById(R.id.indicator_pic);
        View videoIndicator = findViewById(R.id.indicator_video);
        View musicIndicator = findViewById(R.id.indicator_music);
        mTabIndicators.append(R.id.indicator_pic, picIndicator);
        mTabIndicators.append(R.id.indicator_video, videoIndicator);
        mTabIndicators.append(R.id.indicator_music, musicIndicator);
        LayoutInflater mLi = LayoutInflater.from(this);
        View view2 = mLi.inflate(R.layout.actphoto, null);
        View view1 = mLi.inflate(R.layout.actvideo, null);
        View view3 = mLi.inflate(R.layout.actaudio, null);
        // The page order is fixed: photo page at 0, video at 1, music at 2, matching the indices
        // used by onClick and MyOnPageChangeListener.
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view2);
        views.add(view1);
        views.add(view3);
        svphoto =(CustomScrollView) view2.findViewById(R.id.svphoto);
        svvideo =(CustomScrollView) view1.findViewById(R.id.svvideo);
        svmusic =(CustomScrollView) view3.findViewById(R.id.svmusic);
        // The three page views are inflated once and reused; instantiateItem adds the stored view
        // to the pager and returns it as its own key, and isViewFromObject compares by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };

        // The photo grid's adapter is filled from myapp.lstphotoinfo here and refilled by initData
        // and the notifyphotochanged broadcast.
        mViewPager.setAdapter(mPagerAdapter);
        gvphoto = (GridView) view2.findViewById(R.id.gvphoto);
        photoadapter = new ImageAdapter(this);
        photoadapter.addAll(myapp.lstphotoinfo);
        gvphoto.setAdapter(photoadapter);
        gvphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = 0;
                int i = 0;
                String uuid = myapp.lstphotoinfo.get(position).Uuid;
                int infoSize = myapp.lstphotoinfo.size();
                // Maps the tapped index back to the first entry with the same Uuid; with unique
                // Uuids the index stays as it was, with duplicates it moves to the first copy.
                for (i = 0; i < infoSize; i++) {
                    if (uuid.equals(myapp.lstphotoinfo.get(i).Uuid)) {
                        position = i;
                        break;
                    }
                }
                Log.i("MainActivity", "myapp.bcanmirrored=" + myapp.bcanmirrored);
                // Stops the small player's progress timer before leaving for the photo viewer.
                myapp.broadcastEvent("com.hpplay.happycast.disabletimerprogress");
                // When screen mirroring is off, any cast playback on the receiver is stopped on a
                // background thread before a photo is sent.
                if ((myapp.bcanmirrored == false) && (myapp.happycast.photocast != null)) {
                    new Thread() {
                        public void run() {
                            myapp.happycast.photocast.airplayStop();
                        }
                    }.start();
                }
                view.startAnimation(scaleBigAnim(300));
                // The static photo path list is rebuilt in full from the current infos so the
                // viewer can page through every photo, starting at iposphoto.
                MediaCenterApplication.lstphotos.clear();
                size = myapp.lstphotoinfo.size();
                for (i = 0; i < size; i++) {
                    MediaCenterApplication.lstphotos.add(myapp.lstphotoinfo.get(i).FilePath);
                }
                myapp.iposphoto = position;
                // The photo is pushed to the receiver only when mirroring is off, a receiver is
                // selected, and the device either has no root or runs an SDK below 19.
                if ((myapp.bcanmirrored == false) && ((SuRunner.hasRoot() == false) || (Build.VERSION.SDK_INT < 19))) {
                    if (myapp.idcselidx > -1) {
                        final MyMediaInfo mymediainfo = myapp.lstphotoinfo.get(position);
                        final String simgurl = mymediainfo.FilePath;
                        final String suuid = mymediainfo.Uuid;
                        new Thread() {
                            public void run() {
                                if (myapp.happycast.photocast != null) {
                                    Log.i("MainActivity", "simgurl=" + simgurl);
                                    myapp.happycast.photocast.sendphotoa(simgurl, suuid);
                                    myapp.bmirrored = true;
                                }
                            }
                        }.start();
                    }
                }
                // The viewer is opened in every case, whether or not a photo was sent.
                String fileName = myapp.lstphotoinfo.get(position).FileName;
                Intent intent = new Intent(MainActivityVersionEX.this, PicDetailAct.class);
                intent.putExtra("filename", fileName);
                startActivity(intent);
            }
        });
        gvphoto.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem == 0)
                    bphototop = true;
                else
                    bphototop = false;
            }

        });
        lstvideo = (ListView) view1.findViewById(R.id.lstvideo);
        videoadapter = new VideoAdapter(this);
        videoadapter.addAll(myapp.lstvideoinfo);
        lstvideo.setAdapter(videoadapter);
        // Starting a video ends all music: the local VLC instance is stopped and dropped, the
        // music list panel and small bar are hidden, and the music selection is cleared to -1.
        lstvideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(scaleBigAnim(300));
                myapp.iposvideo = position;
                // The app's video list is replaced by the adapter's paths so VideoPlayerAct reads
                // the list in the order shown here, indexed by iposvideo.
                myapp.lstvideoinfo = videoadapter.getPaths();
                Log.i("MainActivity", "" + myapp.iposvideo);
                if (myapp.mLibVLC != null) {
                    myapp.mLibVLC.stop();
                    myapp.mLibVLC = null;
                }
                if (mmusiclist.getVisibility() == View.VISIBLE) {
                    bmmusiclistv = false;
                    mmusiclist.setVisibility(View.GONE);
                }
                myapp.bmusicplaying = false;
                rlsmallmusic.setVisibility(View.GONE);
                myapp.iposmusic = -1;
                musicadapter.setSelected(-1);
                musicadapter.notifyDataSetInvalidated();
                // bmusicplaying was just set false, so this test only requires a photocast; cast
                // playback is then stopped on a background thread.
                if ((myapp.bmusicplaying == false || myapp.bcanmirrored == false) && myapp.happycast.photocast != null) {
                    new Thread() {
                        public void run() {
                            myapp.happycast.photocast.airplayStop();
                            myapp.bairplaymusicplaying = false;
                        }
                    }.start();
                }
                Log.i("MainActivity", "jump");
                Intent intent = new Intent(MainActivityVersionEX.this, VideoPlayerAct.class);
                startActivity(intent);
            }
        });
        lstvideo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem == 0)
                    bvideotop = true;
                else
                    bvideotop = false;
            }
        });

        lstmusic = (ListView) view3.findViewById(R.id.lstmusic);
        musicadapter = new MusicListAdapterEX(this);
        musicadapter.addAll(myapp.lstaudioinfo);
        lstmusic.setAdapter(musicadapter);
        // A tap on the song already selected opens the full player; any other song is selected and
        // played.
        lstmusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myapp.iposmusic == position) {
                    if (mmusiclist.getVisibility() == View.VISIBLE) {
                        bmmusiclistv = false;
                        mmusiclist.setVisibility(View.GONE);
                    }
                    rlsmallmusic.setVisibility(View.GONE);
                    Intent intent = new Intent(MainActivityVersionEX.this, MusicPlayerAct.class);
                    intent.putExtra("viewsFromNum", "second");
                    startActivity(intent);
                } else {
                    ioldpos = myapp.iposmusic;
                    myapp.iposmusic = position;
                    // The app's audio list takes the adapter's order so iposmusic indexes the list
                    // as the user sees it.
                    myapp.lstaudioinfo = musicadapter.getPaths();
                    rlsmallmusic.setVisibility(View.VISIBLE);
                    // Cast playback is stopped first whenever music is not playing or mirroring is
                    // off, so the receiver does not keep the old stream.
                    if ((myapp.bmusicplaying == false || myapp.bcanmirrored == false) && myapp.happycast.photocast != null) {
                        new Thread() {
                            public void run() {
                                myapp.happycast.photocast.airplayStop();
                            }
                        }.start();
                    }

                    // PlayMusic decides between local playback and casting from myapp.idcselidx.
                    setlstmusicpos();
                    PlayMusic();
                }
            }
        });
        lstmusic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem == 0)
                    bmusictop = true;
                else
                    bmusictop = false;
            }
        });

        // Opens on the tab the caller asked for through the "currIndex" extra.
        mViewPager.setCurrentItem(currIndex);
       mmusiclist=findViewById(R.id.rl_musiclist);
       tvmusiccount = (TextView) findViewById(R.id.tvmlistcount);
       lstmusiclist = (ListView) findViewById(R.id.musiclist);

   }

    /**
     * Loads media only when all three lists are empty, so returning to this screen reuses the
     * lists already held by the application.
     */
    private void initData() {
        // The tabs' lists are the phone's photos, videos and songs, read from the media store the first time.
        if (myapp.lstphotoinfo.isEmpty() && myapp.lstvideoinfo.isEmpty() && myapp.lstaudioinfo.isEmpty()) {
            myapp.lstphotoinfo.addAll(Util.getGalleryPhotos(this));
            myapp.lstvideoinfo.addAll(Util.getGalleryVideos(this));
            myapp.lstaudioinfo.addAll(Util.getGalleryMusics(this));
            photoadapter.addAll(myapp.lstphotoinfo);
            videoadapter.addAll(myapp.lstvideoinfo);
            musicadapter.addAll(myapp.lstaudioinfo);
        }
    }

    private void initEvent() {
    }
    
    /**
     * Registers this screen as the one the app treats as current and refreshes what depends on
     * shared state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // mlastActivity is the Activity that openrecord passes to PrepareMirror.
        myapp.mlastActivity = this;
        boolean bvlcplaying = false;
		if (myapp.mLibVLC != null)
            bvlcplaying = myapp.mLibVLC.isPlaying();
        // The small player returns if either the cast flag or the local VLC instance says music is
        // playing.
        if (myapp.bmusicplaying == true || bvlcplaying == true)
        	ShowSmallMusic();
        myapp.viewsIndex = 2;
        Log.i(TAG, String.valueOf(myapp.viewsIndex));
        // Asks the device strip to redraw from myapp.lstcastdevice, which may have changed while
        // another screen was in front.
        myapp.broadcastEvent("com.hpplay.happycast.updatedevice");
        // The home key receiver is registered here and unregistered in onPause, so it is only
        // active while this screen is in the foreground.
        registerHomeKeyReceiver(this);
        StatService.onResume(this);
    }

    /**
     * Unregisters the home key receiver before super.onPause, matching the registration in
     * onResume.
     */
    @Override
    protected void onPause() {
        unregisterHomeKeyReceiver(this);
        super.onPause();
        Log.i("", "onPause");
        StatService.onPause(this);
    }

    /**
     * Unregisters the message receiver, then, if the small player is showing and music is active
     * locally or on a selected receiver, broadcasts showsmallmusic.main so that screen can take
     * the player over.
     */
    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        unregisterReceiver(mMyMessageEvtReceiver);
        boolean bshow = false;
        if (myapp.mLibVLC != null && rlsmallmusic.getVisibility() == View.VISIBLE)
            bshow = true;
        if (myapp.idcselidx > -1&&rlsmallmusic.getVisibility() == View.VISIBLE)
            bshow=true;
        if (bshow==true)
            myapp.broadcastEvent("com.hpplay.happycast.showsmallmusic.main");
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Routes clicks on the back button, the three tab headers, the music list panel's close
     * control and the small player's controls; tab clicks set the header highlight and animate the
     * pager to page 0, 1 or 2.
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backLL:
                    MainActivityVersionEX.this.finish();
                break;
            case R.id.videoRL:
                refreshTabItem(R.id.videoTV, R.id.indicator_video);
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.picRL:
                refreshTabItem(R.id.photoTV, R.id.indicator_pic);
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.musicRL:
                refreshTabItem(R.id.musicTV, R.id.indicator_music);
                mViewPager.setCurrentItem(2, true);
                break;
            // Closing the panel slides it down 350 dp over 500 ms, removes the dimming overlay,
            // re-enables the pages underneath and brings the small bar back with fresh track info.
            case R.id.colse_listTV:
                ObjectAnimator.ofFloat(mmusiclist, "TranslationY", 0,350*density).setDuration(500).start();
                findViewById(R.id.clickbgIV).setVisibility(View.INVISIBLE);
                setSmallMusicBg(true);
                rlsmallmusic.setVisibility(View.VISIBLE);
                UpdateSmallMusic();
                break;
            case R.id.rlsmallmusic:
                if (mmusiclist.getVisibility() == View.VISIBLE) {
                    bmmusiclistv = false;
                    mmusiclist.setVisibility(View.GONE);
                }
                findViewById(R.id.clickbgIV).setVisibility(View.INVISIBLE);
                Intent intent4 = new Intent(MainActivityVersionEX.this, MusicPlayerAct.class);
                intent4.putExtra("viewsFromNum", "second");
                startActivity(intent4);
                break;
            case R.id.imgmusiccover_small:
                if (mmusiclist.getVisibility() == View.VISIBLE) {
                    bmmusiclistv = false;
                    mmusiclist.setVisibility(View.GONE);
                }
                rlsmallmusic.setVisibility(View.GONE);
                findViewById(R.id.clickbgIV).setVisibility(View.INVISIBLE);
                Intent intent1 = new Intent(MainActivityVersionEX.this, MusicPlayerAct.class);
                intent1.putExtra("viewsFromNum", "second");
                startActivity(intent1);
                break;
            // Opening the panel builds a fresh list adapter, slides the panel up from 350 dp
            // below, raises it above the pages, shows the overlay, locks the pages and hides the
            // small bar.
            case R.id.imgmusiclist_small:
                showmusiclist();
               ObjectAnimator.ofFloat(mmusiclist, "TranslationY", 350 * density, 0).setDuration(500).start();
               mmusiclist.bringToFront();
               findViewById(R.id.clickbgIV).setVisibility(View.VISIBLE);

                setSmallMusicBg(false);
                mmusiclist.setVisibility(View.VISIBLE);
                tvmusiccount.setText(getString(R.string.smusiclist) + "(" +
                        Integer.toString(myapp.lstaudioinfo.size()) + ")");
                setlstmusicpos();
                rlsmallmusic.setVisibility(View.GONE);
                break;
            // With no receiver selected the button toggles the local VLC player; with one selected
            // it flips bmusicplaying and sends pause or play to the receiver on a background
            // thread.
            case R.id.imgplayandpause_small:
                if (myapp.idcselidx == -1) {
                    if (myapp.mLibVLC != null) {
                        if (myapp.mLibVLC.isPlaying()) {
                            myapp.mLibVLC.pause();
                            imgplayandpause_small.setImageResource(R.drawable.play_small);
                        } else {
                            myapp.mLibVLC.play();
                            imgplayandpause_small.setImageResource(R.drawable.pause_small);
                        }
                    }
                } else {
                    // The icon changes only when a photocast exists, but bmusicplaying flips
                    // either way.
                    if (myapp.bmusicplaying == true) {
                        myapp.bmusicplaying = false;
                        if (myapp.happycast.photocast != null) { 
                           new Thread() {
                            public void run() {
                                myapp.happycast.photocast.airplayPause();
                            }
                            }.start();
                            imgplayandpause_small.setImageResource(R.drawable.play_small);
                        }
                        myapp.bairplaymusicplaying = false;
                    } else {
                        myapp.bmusicplaying = true;
                        if (myapp.happycast.photocast != null) {
                            new Thread() {
                                public void run() {
                                    myapp.happycast.photocast.airplayPlay();
                                }
                            }.start();
                            imgplayandpause_small.setImageResource(R.drawable.pause_small);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Turns paging, scrolling, item clicks and tab clicks on or off together; it is called with
     * false while the music list panel covers the pages and with true when it closes.
     */
    private void setSmallMusicBg(boolean enable) {
        mViewPager.setScrollable(enable);
        svmusic.setScrollable(enable);
        svphoto.setScrollable(enable);
        svvideo.setScrollable(enable);
        gvphoto.setEnabled(enable);
        lstmusic.setEnabled(enable);
        lstvideo.setEnabled(enable);
        findViewById(R.id.picRL).setEnabled(enable);
        findViewById(R.id.musicRL).setEnabled(enable);
        findViewById(R.id.videoRL).setEnabled(enable);
    }

    /**
     * Handles the app-wide broadcasts registered in onCreate. Several actions are registered but
     * do nothing here; the rest update the small player, the device strip, the photo grid, or move
     * playback when a receiver is chosen, dropped, reports a position or finishes a track.
     */
    protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.hpplay.happycast.showsmallmusic")) {
                ShowSmallMusic();
            } else if (action.equals("com.hpplay.happycast.updatesmallmusic")) {
                UpdateSmallMusic();
            } else if (action.equals("com.hpplay.happycast.updatedevice")) {
                // With at least one receiver the strip and its dividers are shown and the
                // highlight is restored through updateadapter; with none, a visible strip is set
                // GONE.
                if (myapp.lstcastdevice != null && myapp.lstcastdevice.size() > 0) {
                    mdeviceadapter.setData(myapp.lstcastdevice);
                    mdeviceadapter.notifyDataSetChanged();
                    deviderLine.setVisibility(View.VISIBLE);
                    deviderShadow.setVisibility(View.VISIBLE);
                    rvdevicelist.setVisibility(View.VISIBLE);
                    updateadapter(myapp.idcselidx);
                } else {
                    if (rvdevicelist.getVisibility() == View.VISIBLE) {
                        rvdevicelist.setVisibility(View.GONE);
                        deviderLine.setVisibility(View.GONE);
                        deviderShadow.setVisibility(View.GONE);
                    }
                }
            } else if (action.equals("com.hpplay.happycast.showdeviceact")) {
            } else if (action.equals("com.hpplay.happycast.resetview")) {
				// The 10 ms delay lets the scroll views finish their current layout pass before
				// being scrolled to the top.
				new Handler().postDelayed(new Runnable(){
		            public void run(){
		                resetview();
		            }
		        },10);
            } else if (action.equals("com.hpplay.happycast.maxphoto")) {
            } else if (action.equals("com.hpplay.happycast.updatemainbg")) {
            } else if (action.equals("com.hpplay.happycast.disabletimerprogress")) {
                DisableTimer();
            } else if (action.equals("com.hpplay.happycast.notifyphotochanged")) {
                // The grid is refilled on the UI thread and the photo page is scrolled back to the
                // top.
                runOnUiThread(new Runnable() { 
                    public void run() {
                        photoadapter.addAll(myapp.lstphotoinfo);
                        photoadapter.notifyDataSetChanged();

                        svphoto.scrollTo(0,0);
                    }
                });
            } else if (action.equals("com.hpplay.happycast.searchdevice")) {
            } else if (action.equals("com.hpplay.happycast.disconnectdevice")) {
                // Only acts while this screen is current, as marked by viewsIndex 2.
                if (myapp.viewsIndex == 2) {
                    myapp.idcselidx = -1;
                    updateadapter(myapp.idcselidx);
                    if (myapp.mLibVLC != null)
                        myapp.mLibVLC.isPlaying();
                    Log.i(TAG, "DISCONNECTDEVICE myapp.idcselidx=" + myapp.idcselidx +
                            ",myapp.bairplaymusicplaying=" + myapp.bairplaymusicplaying);
                    // continue the cast track locally from the last known position
                    if (myapp.bairplaymusicplaying && rlsmallmusic.getVisibility() == View.VISIBLE) {
                        PlayMusic();
                        // One second after PlayMusic, playback is moved to the saved point:
                        // setTime takes milliseconds for VLC, while SetPlayPostion takes seconds,
                        // hence the division. Example: iplayoption 42000 ms seeks VLC to 42000.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (myapp.idcselidx == -1) {
                                    if (myapp.mLibVLC != null) {
                                        myapp.mLibVLC.setTime(iplayoption);
                                    }
                                } else {
                                    if (myapp.happycast.photocast != null) {
                                        new Thread() {
                                            public void run() {
                                                myapp.happycast.photocast.SetPlayPostion(myapp.iplayoption / 1000);
                                            }
                                        }.start();
                                    }
                                }
                            }
                        }, 1000);
                    }
                }
            } else if (action.equals("com.hpplay.happycast.airplaymusicpos")) {
                // The receiver reports which track it is on; the index becomes the current track
                // and both lists and the small bar are brought in line with it.
                int imusicpos = intent.getIntExtra("musicpos", 0);
                myapp.iposmusic = imusicpos;
                setlstmusicpos();
                musicadapter.setSelected(myapp.iposmusic);
                musicadapter.notifyDataSetInvalidated();
                myapp.broadcastEvent("com.hpplay.happycast.updatesmallmusic");
                Log.i(TAG, "action=AIRPLAYMUSICPOS imusicpos=" + myapp.iposmusic);
            } else if (action.equals("com.hpplay.happycast.seldevice")) {
                updateadapter(myapp.idcselidx);
                // When a receiver is chosen and the small player is showing, playmusicbyset
                // restarts the current song on the new target at the saved position.
                if (myapp.viewsIndex == 2 && rlsmallmusic.getVisibility() == View.VISIBLE)
                    playmusicbyset();
            }
            // Separate from the chain above; each Intent has one action, so only one branch of
            // either chain can match.
            if (action.equals("com.hpplay.happycast.airplaysrub")) {
                if (rlsmallmusic.getVisibility() == View.VISIBLE) {
                    String sduration = intent.getStringExtra("com.hpplay.happycast.duration");
                    String soption = intent.getStringExtra("com.hpplay.happycast.option");
                    // Both extras must be decimal integer strings in seconds, since
                    // Integer.parseInt throws NumberFormatException otherwise. Example: duration
                    // "215" and option "42" give iplayduration 215000 and iplayoption 42000.
                    int iduration = Integer.parseInt(sduration);
                    myapp.iairplayoption = Integer.parseInt(soption);
                    myapp.iplayduration = iduration * 1000;
                    // A reported position of 0 leaves the last saved positions unchanged.
                    if (myapp.iairplayoption != 0) {
                        myapp.iplayoption = myapp.iairplayoption * 1000;
                        iplayoption = myapp.iplayoption;
                    }
                    if (myapp.bmusicplaying) {
                        imgplayandpause_small.setImageResource(R.drawable.pause_small);
                    } else {
                        imgplayandpause_small.setImageResource(R.drawable.play_small);
                    }
                }
            } else if (action.equals("com.hpplay.happycast.airplaycomplete")) {
                // When the receiver finishes a track, the counters reset, the progress timer stops
                // and the next track is chosen by playnextmusic.
                if (rlsmallmusic.getVisibility() == View.VISIBLE) {
                    i0poscount = 0;
                    iendposcount = 0;
                    myapp.bmusicplaying = false;
                    DisableTimer();
                    playnextmusic();
                }
            } else if (action.equals("com.hpplay.happycast.airplayplaying")) {

            }
            else if (action.equals("com.hpplay.happycast.airplayloading")) {

            }
            else if (action.equals("com.hpplay.happycast.airplaystopped")) {

            }
            else if (action.equals("com.hpplay.happycast.airplayerror")) {

            }

        }
    };

    /**
     * Loaded in onCreate; each pair slides one view out and another in, toward the left or the
     * right.
     */
    private Animation minlanimation;
    private Animation moutlanimation;
    private Animation minranimation;
    private Animation moutranimation;
    /**
     * Shows one list for idx 1 (photos), 2 (videos) or 3 (music) and sets the other two GONE; any
     * other idx changes nothing. The outgoing and incoming views, when not null, animate with the
     * left pair if bleft is true and the right pair otherwise.
     */
    public void setListVisible(int idx,boolean bleft,View outview,View inview) {
        switch (idx) {
            case 1:
                gvphoto.setVisibility(View.VISIBLE);
                if (bleft) {
                    if (outview!=null)
                        outview.startAnimation(moutlanimation);
                    if (inview!=null)
                        inview.startAnimation(minlanimation);
                } else {
                    if (outview!=null)
                        outview.startAnimation(moutranimation);
                    if (inview!=null)
                        inview.startAnimation(minranimation);
                }
                lstvideo.setVisibility(View.GONE);
                lstmusic.setVisibility(View.GONE);
                break;
            case 2:
                lstvideo.setVisibility(View.VISIBLE);
                if (bleft) {
                    if (outview!=null)
                        outview.startAnimation(moutlanimation);
                    if (inview!=null)
                        inview.startAnimation(minlanimation);
                } else {
                    if (outview!=null)
                        outview.startAnimation(moutranimation);
                    if (inview!=null)
                        inview.startAnimation(minranimation);
                }
                gvphoto.setVisibility(View.GONE);
                lstmusic.setVisibility(View.GONE);
                break;
            case 3:
                lstmusic.setVisibility(View.VISIBLE);
                if (bleft) {
                    if (outview!=null)
                        outview.startAnimation(moutlanimation);
                    if (inview!=null)
                        inview.startAnimation(minlanimation);
                } else {
                    if (outview!=null)
                        outview.startAnimation(moutranimation);
                    if (inview!=null)
                        inview.startAnimation(minranimation);
                }
                gvphoto.setVisibility(View.GONE);
                lstvideo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tap feedback: the item grows from 1x to 4x around its centre while fading from
     * opaque to clear over the given milliseconds; with fillAfter false the view snaps back to
     * normal at the end.
     */
    private Animation scaleBigAnim(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 4, 1, 4,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(false);
        return animationSet;
    }

    /**
     * Opens VideoPlayerAct on the media's location; fromStart is passed through unchanged.
     */
    protected void playVideo(MediaWrapper media, boolean fromStart) {
        VideoPlayerAct.start(this, media.getLocation(), fromStart);
    }

    /**
     * Hands the media to the shared AudioServiceController with true for its second argument.
     */
    protected void playAudio(MediaWrapper media) {
        mAudioController.load(media, true);
    }

    /**
     * Restarts the progress timer, shows the small bar, highlights the current track and fills the
     * bar's text and cover. The panel bounds read here are 0 until the layout has been measured.
     */
    public void ShowSmallMusic() {
        EnableTimer();
        rlsmallmusic.setVisibility(View.VISIBLE);
        musicadapter.setSelected(myapp.iposmusic);
        musicadapter.notifyDataSetChanged();
        musicListTop = mmusiclist.getTop();
        musicListBottom = mmusiclist.getBottom();
        UpdateSmallMusic();
        Log.i(TAG,"musicListTop:"+musicListTop+"musicListBottom:"+musicListBottom);
    }

    /**
     * Fills the small bar from the current track when the bar is visible and iposmusic is inside
     * 0..size-1; otherwise the text stays as it was. The play icon always follows the local VLC
     * state when an instance exists.
     */
    public void UpdateSmallMusic() {
        if (rlsmallmusic.getVisibility() == View.VISIBLE) {
            if (myapp.iposmusic >= 0 && myapp.iposmusic <= myapp.lstaudioinfo.size() - 1) { 
                String coverfile = myapp.lstaudioinfo.get(myapp.iposmusic).ImageFile;
                // Comparing with the last cover path avoids reloading the same image on every
                // update.
                if ((coverfile.equals(scoverfileold) == false)) {
                    if (coverfile.equals("")) {
                        imgmusiccover_small.setImageResource(R.drawable.musiccover_default_small);
                    } else {
                        com.nostra13.universalimageloader.core.ImageLoader imageLoader =
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                        imageLoader.displayImage("file://" + coverfile, imgmusiccover_small); }
                }
                scoverfileold = coverfile;
                tvmusicname_small.setText(myapp.lstaudioinfo.get(myapp.iposmusic).FileName);
                // The second line of the bar shows the track's Date field.
                tvsingername_small.setText(myapp.lstaudioinfo.get(myapp.iposmusic).Date);
            }
        }
        if (myapp.mLibVLC != null) {
            if (myapp.mLibVLC.isPlaying()) {
                imgplayandpause_small.setImageResource(R.drawable.pause_small);
            } else {
                imgplayandpause_small.setImageResource(R.drawable.play_small);
            }
        }
        setlstmusicpos();
    }
    /**
     * Only refreshes the highlight when the music list panel is visible; setmusicliststate does
     * the work.
     */
    public void setlstmusicpos() {
        int ipos = myapp.iposmusic - 1;
        if (mmusiclist.getVisibility() == View.VISIBLE)
            setmusicliststate();
   }
    /**
     * For an in-range iposmusic, highlights it in the panel's adapter when that adapter exists and
     * in the music tab's adapter when page 2 is current.
     */
    public void setmusicliststate() {
        if (myapp.iposmusic >=0 && myapp.iposmusic < myapp.lstaudioinfo.size()) {
            if (musiclistadapter != null) {
                musiclistadapter.setSelected(myapp.iposmusic);
                musiclistadapter.notifyDataSetInvalidated();
                Log.i(TAG,"setmusicliststate iposmusic="+myapp.iposmusic);
            }
            if (currIndex == 2) {
                if (musicadapter != null) {
                    musicadapter.setSelected(myapp.iposmusic);
                    musicadapter.notifyDataSetInvalidated();
                }
            }
        }
    }
    /**
     * Highlights the current track, then starts it if iposmusic is within 0..size-1. Any VLC
     * instance is paused, stopped and dropped first so a previous local stream stops before the
     * new one starts.
     */
    public void PlayMusic() {
        musicadapter.setSelected(myapp.iposmusic);
        musicadapter.notifyDataSetInvalidated();
        Log.i(TAG, "playmusic begin myapp.iposmusic="+myapp.iposmusic+",myapp.idcselidx="+myapp.idcselidx);
        if (myapp.iposmusic >= 0 && myapp.iposmusic <= myapp.lstaudioinfo.size() - 1) {
            if (myapp.mLibVLC != null) {
                myapp.mLibVLC.pause();
                myapp.mLibVLC.stop();
                myapp.mLibVLC = null;
            }
            // No receiver selected plays locally; otherwise message 44 schedules a cast through
            // the 200 ms debounce in mHandler, and bmusicplaying is set true at once.
            if (myapp.idcselidx == -1) {
                PlayMusicByLocal();
                myapp.broadcastEvent("com.hpplay.happycast.updatesmallmusic");
            } else {
                mhandler.sendEmptyMessage(44);
	            myapp.bmusicplaying = true;
            }
            Log.i(TAG,"playmusic end myapp.iposmusic="+myapp.iposmusic);
        }
    }
	/**
	 * Plays the file at iposmusic through PlaySong when the index is in range; its path is kept in
	 * smusicfile.
	 */
	public void PlayMusicByLocal() {
        Log.i(TAG, "PlayMusic iposmusic="+myapp.iposmusic);
        if (myapp.iposmusic >= 0 && myapp.iposmusic <= myapp.lstaudioinfo.size() - 1) {
            smusicfile = myapp.lstaudioinfo.get(myapp.iposmusic).FilePath; 
            PlaySong("file://" + smusicfile);
            Log.i(TAG, "PlayMusic smusicfile="+smusicfile);
        }
	}
    /**
     * Sends the current track to the selected receiver as an HTTP URL on the local server and
     * restarts the progress timer one second later. It reads lstaudioinfo at iposmusic without its
     * own range check; PlayMusic checks the index before posting the message that leads here.
     */
    public void PlayMusicByAirPlay() {
        Log.i(TAG, "PlayMusicByAirPlay iposmusic="+myapp.iposmusic);
        final MyMediaInfo mymediainfo= myapp.lstaudioinfo.get(myapp.iposmusic);
        final String suuid = mymediainfo.Uuid;
        // The local HTTP server is given the audio list so that a uuid in the URL can be mapped
        // back to a file.
        if (myapp.nanohttpl != null)
            myapp.nanohttpl.lstmediainfo = myapp.lstaudioinfo;
        new Thread() { 
        public void run() {
        	String imageFilePath=mymediainfo.FilePath;
        	String filename = imageFilePath.substring(imageFilePath.lastIndexOf("/") + 1);
            int idot=filename.lastIndexOf(".");
            String sext=idot>=0 ? filename.substring(idot) : "";
            // the receiver fetches the track from the local http server by uuid
            if (myapp.happycast.photocast != null) {
                myapp.nanohttpl.ensureStarted();
                myapp.happycast.photocast.sendmusic("http://" + myapp.getlocalip()
                        + ":8080/" + suuid+sext,suuid);
                myapp.bairplaymusicplaying=true;
            } 
            
            }
        }.start();

        // Runs on the main thread one second after sending, whether or not the send has finished
        // on its thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EnableTimer();
            }
        }, 1000);
        Log.i(TAG, "PlayMusicByAirPlay smusicfile="+smusicfile);
    }

    /**
     * Creates the VLC instance on first use, plays the given MRL and restarts the one-second
     * progress timer.
     */
    public void PlaySong(String url) {
         if(myapp.mLibVLC == null){
            myapp.mLibVLC = VLCInstance.get();
        }
        myapp.mLibVLC.playMRL(url);
        EnableTimer();
    }

    /**
     * Fills the music list panel with a new adapter over the current audio list and shows the
     * track count in its title.
     */
    public  void showmusiclist()
    {
        tvmusiccount.setText(getString(R.string.smusiclist) + "(" +
                Integer.toString(myapp.lstaudioinfo.size()) + ")");
        musiclistadapter = new MusicListAdapterEX(this);

        musiclistadapter.addAll(myapp.lstaudioinfo);
		
        lstmusiclist.setAdapter(musiclistadapter);
        lstmusiclist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lstmusiclist.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            };
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            } 
            	});
        lstmusiclist.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a different song makes it current and plays it; a tap on the current
                // song is ignored.
                if (myapp.iposmusic != position) {
                    musiclistadapter.notifyDataSetInvalidated();
                    ioldpos = myapp.iposmusic;
                    myapp.iposmusic = position;
                    setlstmusicpos(); 
                    PlayMusic();
                }
            }
        });
    }
    /**
     * Estimates the grid's content height by measuring item 0, 4, 8 and so on, one item per row of
     * 4, with unspecified measure specs and adding their heights. Example: 10 items measure items
     * 0, 4 and 8, three rows.
     */
    public int getphotoitemheight()
    {
        int iheight=0;
        final ImageAdapter photoadapter =(ImageAdapter) gvphoto.getAdapter();
        if (photoadapter == null) {
            iheight= 0;
        }else{
            int totalHeight = 0;
            int col=4;
            for (int i = 0,len = photoadapter.getCount(); i < len; i+=col) {
                View listItem = photoadapter.getView(i, null, gvphoto);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            iheight=totalHeight;
        }
        return iheight;
    }
    /**
     * Sums the measured heights of items 0, 4, 8 and so on of the video list, the same stepping as
     * the photo grid; returns 0 with no adapter.
     */
    public int getvideoitemheight()
    {
        int iheight=0;
        final VideoAdapter videoadapter =(VideoAdapter) lstvideo.getAdapter();
        if (videoadapter == null) {
            iheight = 0;
        }else{
            int totalHeight = 0;
            int col=4;
            for (int i = 0; i < videoadapter.getCount(); i+=col) {
                View listItem = videoadapter.getView(i, null, lstvideo);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            iheight= totalHeight;
        }
        return iheight;
    }
    /**
     * Sums the measured heights of items 0, 4, 8 and so on of the music list; returns 0 with no
     * adapter.
     */
    public int getmusicitemheight()
    {
        int iheight=0;
        final MusicListAdapterEX musicadapter =(MusicListAdapterEX) lstmusic.getAdapter();
        if (musicadapter == null) {
            iheight = 0;
        }else{
            int totalHeight = 0;
            int col=4;
            for (int i = 0; i < musicadapter.getCount(); i+=col) {
                View listItem = musicadapter.getView(i, null, lstmusic);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }            
            iheight= totalHeight;
        }
        return iheight;
    }


    /**
     * Sets the grid's height to the sum of one measured item per row of 4 and gives it 10 px
     * margins on every side; does nothing without an adapter.
     */
    public void setListViewHeightBasedOnChildren(GridView listView)
    { 
        ImageAdapter listAdapter =(ImageAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int col=4;
        for (int i = 0; i < listAdapter.getCount(); i+=col) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The layout params are cast to MarginLayoutParams, so the grid's parent must supply
        // params of that type or the cast throws ClassCastException.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);

        Log.i(TAG, "setListViewHeightBasedOnChildren totalheight=" + totalHeight);
    }

    /**
     * Picks the next track by myapp.imusictype, plays it and slides the small bar's text from
     * right to left.
     */
    public void playnextmusic() {
        ioldpos = myapp.iposmusic;
        switch (myapp.imusictype) {
            case 1:
                // Mode 1 is in order with wrap-around. Example: 5 tracks at index 4 gives 5, which
                // passes 4, so the index wraps to 0.
                myapp.iposmusic++;
                if (myapp.iposmusic > myapp.lstaudioinfo.size() - 1)
                    myapp.iposmusic = 0;
                break;
            case 2:
                // Mode 2 picks a random index in 0..size-1, which may be the current track;
                // nextInt throws IllegalArgumentException when the list is empty.
                Random random = new Random();
                myapp.iposmusic = random.nextInt(myapp.lstaudioinfo.size());
                break;
            // Mode 3 keeps the same index, so the current track plays again.
            case 3:
                break;
        }
        PlayMusic();
        // The slide animation is cleared at its end so the text views do not keep the animation
        // attached.
        Animation animation = AnimationUtils.loadAnimation(MainActivityVersionEX.this,R.anim.textrighttoleft);
        tvmusicname_small.startAnimation(animation);
        tvsingername_small.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvmusicname_small.clearAnimation();
                tvsingername_small.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Picks the previous track by myapp.imusictype, plays it and slides the small bar's text from
     * left to right.
     */
    public void playprevmusic() {
        ioldpos = myapp.iposmusic;
        switch (myapp.imusictype) {
            case 1:
                // Mode 1 steps back with wrap-around. Example: 5 tracks at index 0 gives -1, so
                // the index becomes 4.
                myapp.iposmusic--;
                if (myapp.iposmusic < 0)
                    myapp.iposmusic = myapp.lstaudioinfo.size() - 1;
                break;
            case 2:
                // ioldpos was set to the current index just above, so mode 2 picks a random track
                // and saves it in ioldpos.
                if (myapp.iposmusic == ioldpos) {
                    Random random = new Random();
                    myapp.iposmusic = random.nextInt(myapp.lstaudioinfo.size());
                    ioldpos = myapp.iposmusic;
                }
                else {
                    myapp.iposmusic = ioldpos;
                }
                break;
            // Mode 3 restores the index saved above, which replays the current track.
            case 3:
                myapp.iposmusic = ioldpos;
                break;
        }
        PlayMusic();
        Animation animation = AnimationUtils.loadAnimation(MainActivityVersionEX.this, R.anim.textlefttoright);
        tvmusicname_small.startAnimation(animation);
        tvsingername_small.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvmusicname_small.clearAnimation();
                tvsingername_small.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Moves the current song to the newly chosen target and resumes it where it was. The resume
     * point is read before PlayMusic, which drops the VLC instance.
     */
    public void playmusicbyset() {
        DisableTimer();
        // When the previous selection index was 0, the position comes from the VLC clock;
        // otherwise from the last cast position saved in iplayoption. Both are in milliseconds.
        if (myapp.iolddcselidx == 0) {
            if (myapp.mLibVLC != null)
                myapp.iairplaypos = (int) myapp.mLibVLC.getTime();
        } else
            myapp.iairplaypos = myapp.iplayoption;
        Log.i(TAG, "playmusicbyset iairplaypos=" + myapp.iairplaypos);
        boolean bvlcplaying = false;
        if (myapp.mLibVLC != null) {
            bvlcplaying = myapp.mLibVLC.isPlaying();
        }
        Log.i(TAG, "bvlcplaying=" + bvlcplaying + ",myapp.bmusicplaying=" + myapp.bmusicplaying);
        PlayMusic();
        // One second after PlayMusic, the target is seeked. Example: iairplaypos 65400 ms gives
        // setTime(65400) locally or SetPlayPostion(65) on the receiver.
        new Handler().postDelayed(new Runnable() { 
            public void run() {
                if (myapp.idcselidx == -1) {
                    if (myapp.mLibVLC != null) {
                        myapp.mLibVLC.setTime(myapp.iairplaypos);
                    }
                } else {
                    if (myapp.happycast.photocast != null) {
                        new Thread() {
                            public void run() {
                                myapp.happycast.photocast.SetPlayPostion(myapp.iairplaypos / 1000);
                            }
                        }.start();
                    }
                }
            }
        }, 1000);
    } 

    /**
     * Main-thread handler for the progress timer and for cast start requests. It holds the
     * activity through a WeakReference, so once the activity has been collected, queued messages
     * are dropped.
     */
    private static class mHandler extends Handler {
        private Context mContext;
        private WeakReference<MainActivityVersionEX> mReference;

        public mHandler(MainActivityVersionEX activity) {
            mContext = activity;
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivityVersionEX activity = mReference.get();
            if (activity != null)
                switch (msg.what) {
                    // Message 1 comes from the progress timer during local playback and refreshes
                    // the play position through getDuration.
                    case 1:
                        activity.getDuration();
                        break;
                    case 44:
                        // debounce: only the last request within 200 ms starts cast playback
                        activity.bcanplay = false;
                        while (activity.mhandler.hasMessages(440))
                            activity.mhandler.removeMessages(440);
                        activity.mhandler.sendEmptyMessageDelayed(440,200);
                        break;
                    // Message 440 only arrives 200 ms after the last 44; it then starts casting
                    // the current track.
                    case 440:
                        activity.bcanplay = true;
                        if (activity.bcanplay)
                            activity.PlayMusicByAirPlay();
                        break;
                    default:
                        break; 
                }
        }
    }
    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * looper.
     */
    private mHandler mhandler = new mHandler(this);

    private boolean bcanplay;
    /**
     * Runs on the Timer's own thread and touches no views; it only posts 1 for local playback or
     * 88 when a receiver is selected, and the handler acts on 1.
     */
    public class timeprogressTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            if (myapp.idcselidx == -1)
                message.what = 1;
            else
                message.what = 88;
            mhandler.sendMessage(message);
        }
    }
    /**
     * Cancels and drops the progress timer; with no timer it does nothing.
     */
    public void DisableTimer() {
        if (mtimerprogress != null) {
            mtimerprogress.cancel();
            mtimerprogress=null;
        }

    }
    /**
     * Cancels any running timer first so only one is ever active, then schedules ticks after one
     * second and every second after that.
     */
    public void EnableTimer() {
        DisableTimer();
        i0poscount=0;
        mtimerprogress = new Timer();
        mtimerprogress.schedule(new timeprogressTask(),1000, 1000);
    }
    /**
     * Resets the counters, marks music as stopped, halts the timer and moves on; playnextmusic
     * restarts the timer through PlayMusic.
     */
    private void endReached() {
        Log.i(TAG, "Mainactivity endReached");
        i0poscount=0;
        iendposcount=0;
        myapp.bmusicplaying=false;
        DisableTimer();
        playnextmusic();
    }

    /**
     * Reads the local position and length in milliseconds from VLC into myapp and updates the play
     * icon. A track counts as finished when its length is non-zero and no more than one second
     * past the position. Example: length 180000 and time 179200 gives 180000 <= 180200, so
     * endReached runs.
     */
    public void getDuration() {
        if (myapp.mLibVLC != null) {
            myapp.iplayoption = (int) myapp.mLibVLC.getTime();
            myapp.iplayduration = (int) myapp.mLibVLC.getLength();
            if (myapp.mLibVLC.isPlaying()) {
                imgplayandpause_small.setImageResource(R.drawable.pause_small);
            } else {
                imgplayandpause_small.setImageResource(R.drawable.play_small);
            }
        }
        // With no VLC instance the last stored values are compared, which may come from the
        // airplaysrub broadcast.
        if (myapp.iplayduration <= myapp.iplayoption + 1000 && myapp.iplayduration != 0) {
            endReached();
        }
        if (myapp.mLibVLC != null) {
            if (myapp.mLibVLC.isPlaying()) {
                imgplayandpause_small.setImageResource(R.drawable.pause_small);
            } else {
                imgplayandpause_small.setImageResource(R.drawable.play_small);
            }
        }
    }

	/**
	 * While a receiver is selected, each volume key press moves the receiver's volume by one step
	 * inside 0..100 and sends it on a background thread. Example: volume 0 and volume down gives
	 * -1, clamped to 0.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (myapp.idcselidx>-1&&myapp.happycast.photocast != null) {
                myapp.happycast.photocast.volume--;
                if (myapp.happycast.photocast.volume < 0)
                    myapp.happycast.photocast.volume = 0;
                new Thread() {
                    public void run() {
                        myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
                    }
                }.start();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (myapp.idcselidx>-1&&myapp.happycast.photocast != null) {
                myapp.happycast.photocast.volume++;
                if (myapp.happycast.photocast.volume > 100)
                    myapp.happycast.photocast.volume = 100;
                new Thread() {
                    public void run() {
                        myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
                    }
                }.start();
            }
        }
        // super.onKeyDown is still called, so the phone's own music stream volume changes too.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns the Wi-Fi SSID when any network is connected, "NoNetwork" when none is, and a fixed
     * label when the SSID contains "unknown" or "0x".
     */
    public String getWiFiName() {
        String wifiId="";
        if( MainActivityVersionEX.isNetworkAvailable(MainActivityVersionEX.this) == true ){
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo!=null)
             wifiId = wifiInfo.getSSID();
            Log.i(TAG, wifiId);
            if(wifiId.contains("unknown") == false && wifiId.contains("0x") == false){
            }else{
                wifiId = "有线网络";
            }
        }
        else{
            wifiId = "NoNetwork";
        }
        return wifiId;
    }
    /**
     * True as soon as any network reported by ConnectivityManager is CONNECTED; false when the
     * service is missing or none is connected.
     */
    public static boolean isNetworkAvailable(Activity mActivity) {
        Context context = mActivity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }

        }
        return false;
    }
    /**
     * Applies myapp.smainpicbg as the background of the main layout and stores its path under
     * "mymainbg" in myapp.prefMgr; nothing happens when the file does not exist.
     */
    @SuppressLint("NewApi")
    private void setMainbg()
    {
        String spicname =  myapp.smainpicbg;
        File f = new File(spicname);
        Drawable drawable=null;
        Log.i(TAG, "updatemainback="+spicname);
        if (f.exists()) {
            Bitmap bitmap = getLoacalBitmap(spicname);
            drawable = new BitmapDrawable(bitmap);
            rlmain.setBackground(drawable);
            SharedPreferences.Editor editor = myapp.prefMgr.edit();
            editor.putString("mymainbg", spicname);
            editor.commit();
            editor.clear();
        }
    }
    /**
     * Decodes a bitmap from a file path; a missing file prints the stack trace and returns null.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Runs the system ping command with 3 packets and a 100 second deadline and returns true only
    * when it exits with status 0; IO or interrupt errors return false. The result string is only
    * used for logging.
    */
   public static final boolean ping() {
       String result = null;
       try {
           String ip = "www.baidu.com";
           Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
           InputStream input = p.getInputStream();
           BufferedReader in = new BufferedReader(new InputStreamReader(input));
           StringBuffer stringBuffer = new StringBuffer();
           String content = "";
           // The process output is read to the end before waitFor, so the child cannot block on a
           // full output pipe.
           while ((content = in.readLine()) != null) {
               stringBuffer.append(content);
           }
           Log.d("------ping-----", "result content : " + stringBuffer.toString());
           int status = p.waitFor();
           if (status == 0) {
               result = "success";
               return true;
           } else {
               result = "failed";
           }
       } catch (IOException e) {
           result = "IOException";
       } catch (InterruptedException e) {
           result = "InterruptedException";
       } finally {
           Log.d("----result---", "result = " + result);
       }
       return false;
   }

    /**
     * Static, so one receiver instance is shared; each registration replaces the reference with a
     * new object.
     */
    private static HomeWatcherReceiver mHomeKeyReceiver = null;
    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the system closes its dialogs, including on a
     * home key press.
     */
    private static void registerHomeKeyReceiver(Context context) {
        Log.i("MainActivity", "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }
    /**
     * Unregisters the last receiver registered; if none has been registered nothing happens.
     */
    private static void unregisterHomeKeyReceiver(Context context) {
        Log.i("MainActivity", "unregisterHomeKeyReceiver");
                if (null != mHomeKeyReceiver) {
                    context.unregisterReceiver(mHomeKeyReceiver);
                }
    }

    /**
     * Stops cast playback and the progress timer on a background thread, then stops mirroring on
     * the calling thread.
     */
    public void closerecord(){
        if (myapp.happycast.photocast != null) {
            new Thread() {
                public void run() {
                    myapp.happycast.photocast.airplayStop();
                    myapp.broadcastEvent("com.hpplay.happycast.disabletimerprogress");
                }
            }.start();
        }
        myapp.happycast.StopMirror();
    }

    /**
     * Broadcasts openrecord at once when the device screen is showing; otherwise waits 500 ms
     * first.
     */
    public void doOpenRecord() {
        Log.i("MainActivity", "doOpenRecord myapp.bdeviceactshowing=" + myapp.bdeviceactshowing);
        if (myapp.bdeviceactshowing) {
            myapp.broadcastEvent("com.hpplay.happycast.openrecord");
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    myapp.broadcastEvent("com.hpplay.happycast.openrecord");
                }
            }, 500);
        }
    }

    /**
     * If mirroring is supported, prepares it with the current screen, device, bitrate and display
     * size; an exception marks mirroring unsupported and shows a message. Otherwise starts
     * StartMirror4 directly, marks mirroring on and tells other screens about the device and
     * button state.
     */
    @SuppressLint("NewApi")
    public void openrecord(){
        if (myapp.bcanmirrored) {
            try {
                myapp.happycast.PrepareMirror(myapp.mlastActivity,myapp.mcastdevice,
                        myapp.idcband, myapp.iDisplayWidth, myapp.iDisplayHeight);
                myapp.bcanmirrored=true;
            } catch (Exception e) {
                myapp.bcanmirrored=false;
                myapp.showmessage(getString(R.string.nosupport));
            }
        } else {
                myapp.happycast.StartMirror4(MainActivityVersionEX.this, myapp.mcastdevice,
                        myapp.idcband, myapp.iDisplayWidth, myapp.iDisplayHeight);
                myapp.bmirrored=true; 
                myapp.broadcastEvent("com.hpplay.happycast.seldevice");
                myapp.broadcastEvent("com.hpplay.happycast.updatebuttonstate");
        }
    }

    /**
     * Every result is passed to StartMirror with its request code; on RESULT_OK a message with the
     * idcband value is shown. Any cast playback is then stopped on a background thread.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        myapp.happycast.StartMirror(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            myapp.showmessage(Integer.toString(myapp.idcband) + "M码流镜像中...");
        }
        if (myapp.happycast.photocast != null) {
            new Thread() {
                public void run() {
                    myapp.happycast.photocast.airplayStop();
                }
            }.start();
        }
    }
    /**
     * True only when the top activity of the most recent running task has the given class name; an
     * empty or null name returns false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            Log.i("MainActivity", "isForeground classname=" + cpn.getClassName());
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Highlights the given receiver and redraws every strip item. While mirroring, a position of
     * -1 is replaced by the index of myapp.mcastdevice in the list, found by reference identity,
     * and stored back in myapp.idcselidx.
     */
    public void updateadapter(int position) {
        Log.i(TAG, "updateadapter position=" + position);
        mdeviceadapter.setSelected(position);
        // while mirroring, keep the mirrored device selected
        if (myapp.bmirrored && position == -1) {
            if (myapp.mcastdevice != null) {
                // Reference comparison: the selected device must be the same object that sits in
                // lstcastdevice, not just an equal one.
                for (int i = 0; i < myapp.lstcastdevice.size(); i++) {
                    if (myapp.lstcastdevice.get(i) == myapp.mcastdevice) {
                        position = i;
                        mdeviceadapter.setSelected(position);
                        myapp.idcselidx = position;
                        break;
                    }
                }
            }
        }
        // Each item is notified one by one so every row redraws its selection state.
        int mCount = mdeviceadapter.getItemCount();
        for(int i=0;i<mCount;i++){
            mdeviceadapter.notifyItemChanged(i);
        }
    }
    /**
     * Creates a new PhotoCast for the device, connects it and asks for its volume, all on a
     * background thread; the shared photocast field is replaced as soon as the object is built,
     * before connect returns.
     */
    public void ConnectPhotoCast(final CastDevice mCastDevice) {
        new Thread() {
            @Override
            public void run() {
                myapp.happycast.photocast = new PhotoCast(MainActivityVersionEX.this,mCastDevice);
                myapp.happycast.photocast.connect();
                myapp.happycast.photocast.airplaygetVol(); 
            }
        }.start();
    }

    /**
     * Ends the device strip animations on the main thread; it holds the activity weakly so delayed
     * messages do not keep it alive.
     */
    public static class UiHandler extends Handler {
        private Context mContext;
        private WeakReference<MainActivityVersionEX> mReference;

        public UiHandler(MainActivityVersionEX activity) {
            mContext = activity;
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivityVersionEX activityVersionEX = mReference.get();
            if (activityVersionEX != null)
                switch (msg.what) {
                    // 1010 follows a show animation and only allows the next swipe.
                    case 1010:
                        activityVersionEX.isRun = false;
                        break;
                    // 2020 follows a hide animation; the strip becomes INVISIBLE so a downward
                    // swipe can show it again.
                    case 2020:
                        activityVersionEX.rvdevicelist.setVisibility(View.INVISIBLE);
                        activityVersionEX.isRun=false;
                        break;
                }
        }
    }
    /**
     * Created during construction on the main thread, so the delayed messages from
     * dispatchTouchEvent run on it.
     */
    private UiHandler uiHandler = new UiHandler(this);

    private SparseArray<TextView> mTextviews;
    private SparseArray<View> mTabIndicators;

    /**
     * Keeps currIndex, the window title and the tab highlight in step with the pager, whether it
     * moved by swipe or by a tab click.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) { 
            // currIndex must follow the page so setmusicliststate knows whether the music tab is
            // showing.
            currIndex = position;
            switch (position) {
                case 0:
                    setTitle(R.string.svideosend);
                    refreshTabItem(R.id.photoTV, R.id.indicator_pic);
                    break;
                case 1:
                    setTitle(R.string.sphotosend);
                    refreshTabItem(R.id.videoTV, R.id.indicator_video);
                    break;
                // The music page redraws its selection because the current track may have changed
                // while another page was shown.
                case 2:
                    setTitle(R.string.saudiosend);
                    refreshTabItem(R.id.musicTV, R.id.indicator_music);
                    if (musicadapter!=null) {
                        musicadapter.setSelected(myapp.iposmusic);
                        musicadapter.notifyDataSetInvalidated();
                    }
                    break;
            }
        } 
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * Resets every tab title to the normal colour and hides every indicator, then highlights the
     * pair given. Both ids must be among the keys added in initView, because get returns null for
     * any other id.
     */
    private void refreshTabItem(int textId, int indicatorId) {
        int size = mTextviews.size();
        for (int i = 0; i < size; i++) {
            mTextviews.valueAt(i).setTextColor(getResources().getColor(R.color.actmainfont));
        }
        size = mTabIndicators.size();
        for (int i = 0; i < size; i++) {
            mTabIndicators.valueAt(i).setVisibility(View.INVISIBLE);
        }
        mTabIndicators.get(indicatorId).setVisibility(View.VISIBLE);
        mTextviews.get(textId).setTextColor(getResources().getColor(R.color.actmain_devicename_font));
    }

}
