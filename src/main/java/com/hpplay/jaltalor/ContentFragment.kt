/*
 * Hosts a Jaltalor music page inside this fragment and passes cast playback and login state on to
 * XMProjectionHelper. Cast player callbacks reach the listener, which posts coded messages to a
 * main-looper handler. The handler logs each message, resets MyXMProjectionHandle on stop, error
 * and completion, and reports the matching XMProjectionState or track progress. The listener is
 * installed only when the page becomes visible. Login reaches the helper from onResume, the token
 * event and the delayed notifyLogin; logout comes through the login listener registered in
 * setListener.
 */
package com.hpplay.jaltalor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.jaltalor.platform.JaltalorPlatform
import com.jaltalor.platform.flavor.projection.XMProjectionHelper
import com.jaltalor.platform.flavor.projection.listener.state.XMProjectionState
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment
import com.jaltalor.platform.user.third.XMThirdUser
import com.hpplay.SourceDataReport
import com.hpplay.common.base.BaseFragment
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.event.CastEvent
import com.hpplay.event.GetUserInfoEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.movies.R
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.entity.UserInfoEntity

class ContentFragment : BaseFragment() {

    private val TAG = "ContentFragment"
    /**
     * Message codes that the player listener posts and mHandler dispatches on, so each value must
     * stay distinct.
     */
    private val ON_START = 1
    private val ON_PAUSE = 2
    private val ON_STOP = 3
    private val ON_ERROR = 4
    private val ON_UPDATE_POSITION = 5
    private val ON_INFO = 6
    private val ON_COMPLETION = 7
    /**
     * Assigned in initFm and given the visibility hint in setUserVisibleHint; it stays null until
     * initView has run.
     */
    var musicFragment: JaltalorMusicFragment? = null

    /**
     * The handler runs on the main looper, so helper notifications happen on the UI thread
     * whichever thread the player callbacks use. Returning false lets the Handler's own
     * handleMessage run afterwards.
     */
    internal var mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == ON_START) {
            LePlayLog.i(TAG, "开始投屏...");
            XMProjectionHelper.notifyProjectionState(XMProjectionState.PLAY_START);
        } else if (msg.what == ON_PAUSE) {
            LePlayLog.i(TAG, "投屏暂停...");
            XMProjectionHelper.notifyProjectionState(XMProjectionState.PLAY_PAUSE);
        } else if (msg.what == ON_STOP) {
            LePlayLog.i(TAG, "停止投屏...");
            MyXMProjectionHandle.reset()
            XMProjectionHelper.notifyProjectionState(XMProjectionState.PLAY_STOP);
        } else if (msg.what == ON_ERROR) {
            LePlayLog.i(TAG, "投屏错误...");
            MyXMProjectionHandle.reset()
            XMProjectionHelper.notifyProjectionState(XMProjectionState.ERROR);
        } else if (msg.what == ON_UPDATE_POSITION) {
            try {
                // The listener packs position first and duration second. Both are multiplied by
                // 1000, so position 30 and duration 240 are reported as 30000 and 240000. A wrong
                // obj type throws, and the exception is only logged.
                val array = msg.obj as LongArray
                LePlayLog.i(TAG, "progress:" + array[0] * 1000 + " duration=" + array[1] * 1000)
                XMProjectionHelper.notifyTrackProgress(array[0] * 1000, array[1] * 1000)
            } catch (e: Exception) {
                LePlayLog.w(TAG, e)
            }

        } else if (msg.what == ON_COMPLETION) {
            LePlayLog.i(TAG, "投屏播放完成...");
            MyXMProjectionHandle.reset()
            XMProjectionHelper.notifyProjectionState(XMProjectionState.PLAY_COMPLETE);
        }
        false
    }
    private val lelinkPlayerListenerImpl = object : LelinkPlayerListenerImpl(TAG) {
        override fun onStart(castBean: CastBean?) {
            super.onStart(castBean)
            // Start is reported only when no cast-screen session is active and no video push is
            // running. In either of those cases the audio push flag is also left unchanged.
            if (SDKManager.getInstance().isCastScreening(TAG)) {
                return
            }
            if (SDKManager.getInstance().isPushVideo) {
                return
            }
            SDKManager.getInstance().setCanPushAudio(true)
            mHandler.sendEmptyMessage(ON_START)
        }

        override fun onPause(castBean: CastBean?) {
            super.onPause(castBean)
            mHandler.sendEmptyMessage(ON_PAUSE)
        }

        override fun onStop(castBean: CastBean?) {
            super.onStop(castBean)
            mHandler.sendEmptyMessage(ON_STOP)
        }

        override fun onError(castBean: CastBean?, what: Int, extra: Int) {
            super.onError(castBean, what, extra)
            // Errors that arrive while mirroring are dropped, so the helper gets no ERROR state
            // and the handle is not reset.
            if (SDKManager.getInstance().castAction == SDKManager.getInstance().MIRROR) {
                return
            }
            val message = Message()
            message.what = ON_ERROR
            message.obj = what.toString() + "," + extra
            mHandler.sendMessage(message)
        }

        override fun onInfo(castBean: CastBean?, type: Int, extra: String?) {
            super.onInfo(castBean, type, extra)
            val message = Message()
            message.what = ON_INFO
            message.obj = extra
            mHandler.sendMessage(message)
        }

        override fun onPositionUpdate(castBean: CastBean?, duration: Long, position: Long) {
            super.onPositionUpdate(castBean, duration, position)
            val message = Message()
            message.what = ON_UPDATE_POSITION
            // The order is swapped relative to the callback's parameters, because the handler
            // reads index 0 as the position.
            message.obj = longArrayOf(position, duration)
            mHandler.sendMessage(message)
        }

        override fun onCompletion(castBean: CastBean?, type: Int) {
            super.onCompletion(castBean, type)
            mHandler.sendEmptyMessage(ON_COMPLETION)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initFm()
    }

    override fun widgetClick(v: View) {

    }

    fun replaceContent(type: String) {
        // Only type "1" rebuilds the music page; any other value is ignored.
        if ("1" == type) {
            initFm()
        }
    }

    private fun initFm() {
        // the content module starts with its page (it keeps the app's context and the credentials of its last start)
        JaltalorPlatform.init(requireActivity().application)
        //XM 配置
        XMProjectionHelper.setProjectionHandleClass(MyXMProjectionHandle::class.java)
        //页面样式配置
        val fmPageConfig = JaltalorMusicFragment.PageConfig()
        // The page hides its back button, shows the play entrance and status bar, and is set up to
        // sit inside a ViewPager.
        fmPageConfig.setShowBackBtn(false)
        fmPageConfig.setShowPlayEntrance(true)
        fmPageConfig.setShowStateBar(true)
        fmPageConfig.setShowInViewPager(true)

        //创建音乐界面
        musicFragment = JaltalorMusicFragment.getInstance(fmPageConfig)
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state. The cost is that this change is not kept in that saved state.
        childFragmentManager.beginTransaction()
                .replace(R.id.fm_fragment_container, musicFragment!!)
                .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_content
    }

    override fun setListener() {
        // Registers this fragment for the @LeboSubscribe handlers below.
        LeboEvent.getDefault().register(this)

        VerificationHelperFactory.getInstance().setLoginListener(object : VerificationHelperFactory.LoginListener {
            override fun onLogin(userInfoEntity: UserInfoEntity?) {
            }

            override fun onLogout() {
                XMProjectionHelper.notifyLogout()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        musicFragment?.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible it takes over as the SDK player listener, so cast
        // callbacks reach mHandler only after it has been shown. Hiding the page does not remove
        // the listener.
        if (isVisibleToUser) {
            StatusBarUtil.setStatusTextColor(true, activity)
            SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl)
            SourceDataReport.getInstance().clickEventReport("21022", "201", "01")
        }
    }

    override fun onResume() {
        super.onResume()
        // While the stored login flag is set, every resume sends the user to the helper again.
        if (SpUtils.getBoolean("is_login", false)) {
            notifyLogin()
        }
    }

    /**
     * 获取用户信息
     */
    @LeboSubscribe
    fun getUserInfo(event: GetUserInfoEvent) {//登录
        LePlayLog.i(TAG, "当前登录token:" + event.token)
        // isEmpty also returns true for null, so a missing token sends nothing.
        if (TextUtils.isEmpty(event.token)) return
        notifyLogin()
    }

    @LeboSubscribe
    fun onEvent(castEvent: CastEvent) {//退出投屏
        // Only cast state 23 resets the handle and reports PLAY_STOP; every other state is
        // ignored.
        if (castEvent.castState == 23) {
            LePlayLog.i(TAG, " state=" + castEvent.castState)
            MyXMProjectionHandle.reset()
            XMProjectionHelper.notifyProjectionState(XMProjectionState.PLAY_STOP)
        }
    }

    /**
     * Posts to mHandler with a 500 ms delay. Each getter reads SpUtils when it is called, so the
     * helper sees the current values, or empty strings when a key is absent.
     */
    private fun notifyLogin() {
        //延迟 500ms 通知登录
        mHandler.postDelayed({
            // 用户信息
            XMProjectionHelper.notifyLogin(object : XMThirdUser {
                // 用户头像
                override fun getAvatarUrl(): String {
                    return SpUtils.getString("head_image", "");
                }

                // 第三方用户 id
                override fun getThirdUid(): String {
                    return SpUtils.getString("user_id", "");
                }

                // 第三方用户昵称
                override fun getNickName(): String {
                    return SpUtils.getString("nick_name", "")
                }
            })
        }, 500)
    }
}
