/*
 * Keeps one shared list of discovered remote-control targets and sends each navigation, volume or
 * menu key to every supported type in turn. initSearchBroadCast resets all state, re-registers
 * this instance as the singleton and starts the LESHI search runnable. Search code reports each
 * reply through addTelecontrolInfo, which drops duplicates and notifies the registered CallBack.
 * setSelsetTelecontrolInfo copies the chosen address into the static mServerIp of the key classes.
 * Each send method first hands an Android key code to setLinkTelecontrol when link mode is on,
 * then loops over the types WUKONG through LESHI.
 */
package com.hpplay.happycast.telecontrol.util;

import android.view.KeyEvent;

import com.caldavel.happlylink.HapplyLinkControl;
import com.hpplay.happycast.callinterface.CallBack;
import com.hpplay.happycast.telecontrol.keydata.ALiKey;
import com.hpplay.happycast.telecontrol.keydata.LeShiKey;
import com.hpplay.happycast.telecontrol.keydata.TelecontrolInfo;
import com.hpplay.happycast.telecontrol.keydata.WuKongKey;
import com.hpplay.happycast.telecontrol.keydata.XiaoMiKey;
import com.hpplay.happycast.telecontrol.runnable.TelecontrolLeShiRunnable;
import com.hpplay.happycast.telecontrol.runnable.TelecontrolXiaoMiRunnable;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.threadmanager.ThreadPoolManager;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.caldavel.happlylink.utils.LogCat;

import java.util.LinkedList;
import java.util.List;

public class KeyTelecontrolUtils {
    /**
     * Type codes run from 1 to 4. Every send loop and setSelsetTelecontrolInfo iterate from WUKONG
     * to LESHI inclusive, so a new code must stay inside that range or the loop bounds must
     * change.
     */
    public final static int WUKONG = 1;
    public final static int XIAOMI = 2;
    public final static int ALI = 3;
    public final static int LESHI = 4;

    /**
     * Holds -1 until a loop runs and again after release. Each loop assigns every type in turn, so
     * after any send or selection it reads LESHI (4), not the type of the chosen target.
     */
    private static int mTelecontrolType = -1;
    /**
     * Guarded by the class lock in getInstance and initSearchBroadCast. It is set to null by
     * releaseKeyUtil, so the next getInstance call builds a fresh instance.
     */
    private static KeyTelecontrolUtils mKeyUtils = null;
    /**
     * Targets are unique by address plus type, and the list is cleared on release.
     * getListTelecontrol hands out this same list object.
     */
    private List<TelecontrolInfo> mListTelecon = new LinkedList<TelecontrolInfo>();
    /**
     * Read through getStopSeach by the XIAOMI search loop in KeyXiaoMiUtil. It is true after
     * releaseKeyUtil and false after initSearchBroadCast.
     */
    private boolean isStopSeach;
    private CallBack mCallBack;
    /**
     * When true, every send method also forwards the matching KeyEvent code through
     * setLinkTelecontrol before the per-type loop.
     */
    private boolean isLinkTele = false;

    /**
     * The method is synchronized, so the null check and the store run under one lock and two
     * threads arriving together get the same instance.
     */
    public static synchronized KeyTelecontrolUtils getInstance() {
        if (mKeyUtils == null) {
            mKeyUtils = getKeyUtils();
        }
        return mKeyUtils;
    }

    /**
     * Returns a new instance without storing it; getInstance does the store. Both methods take the
     * same class lock.
     */
    private static synchronized KeyTelecontrolUtils getKeyUtils() {
        if (mKeyUtils == null) {
            return new KeyTelecontrolUtils();
        }
        return mKeyUtils;
    }

    public int getTelecontrolType() {
        return mTelecontrolType;
    }

    /**
     * Resets the WUKONG and LESHI addresses directly and the XIAOMI state through
     * KeyXiaoMiUtil.release. The instance lock used here is not the class lock guarding mKeyUtils.
     */
    public synchronized void releaseKeyUtil() {
        LogCat.d("~~~~~~~~~~~~", "-----releaseKeyUtil-------");
        mListTelecon.clear();
        WuKongKey.mServerIp = null;
        LeShiKey.mServerIp = null;
        // The stop flag is set before the helpers are released, so once a blocked XIAOMI receive
        // is interrupted, the loop condition is already true on this instance.
        isStopSeach = true;
        // KeyXiaoMiUtil.release closes the multicast socket, so a search thread blocked in receive
        // gets an exception and leaves through its finally block.
        KeyXiaoMiUtil.getInstance().release();
        KeyALiUtil.getInstance().release();
        mKeyUtils = null;
        mTelecontrolType = -1;
        // Runs last, after the shared statics and helper singletons are reset.
        ThreadPoolManager.poolWorkClear();
    }

    /**
     * The callback fires once for each newly added target, on whichever thread called
     * addTelecontrolInfo, while that method still holds the instance lock.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setLinkTele(boolean isLineTele) {
        this.isLinkTele = isLineTele;
    }

    /**
     * The release has to run before the flag is cleared. Release sets isStopSeach to true and
     * drops the singleton, so reversing the order would leave the search stopped. This instance is
     * then stored back as the singleton, so the flag and the callback stay with the search.
     */
    public void initSearchBroadCast() {
        LogCat.d("~~~~~~~~~~~~", "-----initSearchBroadCast-------");
        releaseKeyUtil();
        // A static synchronized method locks the class object, so this block shares the lock of
        // getInstance. That call never sees the singleton half-replaced.
        synchronized (KeyTelecontrolUtils.class) {
            mKeyUtils = this;
        }
        isStopSeach = false;
        // Only the LESHI search is launched here, with its search key and broadcast port.
        new TelecontrolLeShiRunnable(LeShiKey.SEARCH_KEY, LeShiKey.BROADCAST_PORT).onRunThread();
    }

    public void sendSearchBroadCast() {
        LogCat.d("~~~~~~~~~~~~", "-----sendSearchBroadCast-------");
    }

    public boolean getStopSeach() {
        return isStopSeach;
    }

    public void setStopSeach(boolean isStopSeach) {
        this.isStopSeach = isStopSeach;
    }

    public synchronized void addTelecontrolInfo(TelecontrolInfo telecontrolinfo) {
        boolean addMark = false;
        for (int i = 0; i < mListTelecon.size(); i++) {
            TelecontrolInfo telecon = mListTelecon.get(i);
            if (telecon.getAddress().equals(telecontrolinfo.getAddress())
                    && telecon.getType() == telecontrolinfo.getType()) {
                addMark = true;
            }
        }
        if (!addMark) {
            mListTelecon.add(telecontrolinfo);
            LogCat.d("~~~~~~~~", telecontrolinfo.getAddress() + "~~~~~~~~~~~~" + telecontrolinfo.getType());
            if (mCallBack != null) {
                mCallBack.onCallBack();
            }
        }
    }

    /**
     * Callers get the live list that addTelecontrolInfo changes under the instance lock. Reading
     * it without that lock can race with a search thread.
     */
    public List<TelecontrolInfo> getListTelecontrol() {
        return mListTelecon;
    }

    /**
     * A null argument does nothing. Otherwise the loop writes the one address into the mServerIp
     * of all four key classes, whatever type the argument carries.
     */
    public synchronized void setSelsetTelecontrolInfo(TelecontrolInfo telecontrolinfo) {
        if (telecontrolinfo != null) {
            LeBoRemoteUtil.getInstance().getLinkTelecon();
            String ip = telecontrolinfo.getAddress();
            for (int i = WUKONG; i < LESHI + 1; i++) {
                mTelecontrolType = i;
                switch (mTelecontrolType) {
                    case WUKONG:
                        WuKongKey.mServerIp = ip;
                        break;
                    case XIAOMI:
                        XiaoMiKey.mServerIp = ip;
                        break;
                    case ALI:
                        ALiKey.mServerIp = ip;
                        break;
                    case LESHI:
                        LeShiKey.mServerIp = ip;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Every send method repeats this shape. XIAOMI builds a TelecontrolXiaoMiRunnable from a
     * before/after pair on SERVER_PORT, ALI delegates to the matching KeyALiUtil method, and LESHI
     * builds a TelecontrolLeShiRunnable from one key on SERVER_PORT.
     */
    public void sendUpKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_DPAD_UP);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.UP_KEY_BEFOER, XiaoMiKey.UP_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendUpKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.UP_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendLiftKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.LIFT_KEY_BEFOER, XiaoMiKey.LIFT_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendLiftKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.LIFT_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendDownKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.DOWN_KEY_BEFOER, XiaoMiKey.DOWN_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendDownKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.DOWN_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendRightKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.RIGHT_KEY_BEFOER, XiaoMiKey.RIGHT_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendRightKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.RIGHT_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendOkKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.OK_KEY_BEFOER, XiaoMiKey.OK_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendOkKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.OK_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendEscKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_BACK);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.ESC_KEY_BEFOER, XiaoMiKey.ESC_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendEscKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.ESC_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendHomeKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_HOME);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.HOME_KEY_BEFOER, XiaoMiKey.HOME_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendHomeKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.HOME_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendVolAddKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_VOLUME_UP);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    // XiaoMiKey.mVolType is a shared static. It is set to 1 here, -1 in
                    // sendVolReduceKey and 0 by KeyXiaoMiUtil.release, always before the runnable
                    // is constructed.
                    XiaoMiKey.mVolType = 1;
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.VOLADD_KEY_BEFOER, XiaoMiKey.VOLADD_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendVolAddKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.VOLADD_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendVolReduceKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    // Set to -1 before the runnable is built, mirroring the 1 used for volume up.
                    XiaoMiKey.mVolType = -1;
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.VOLREDUCE_KEY_BEFOER, XiaoMiKey.VOLREDUCE_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendVolReduceKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.VOLREDUCE_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendMenuKey() {
        if (isLinkTele) {
            setLinkTelecontrol(KeyEvent.KEYCODE_MENU);
        }
        for (int i = WUKONG; i < LESHI + 1; i++) {
            mTelecontrolType = i;
            switch (mTelecontrolType) {
                case WUKONG:
                    break;
                case XIAOMI:
                    new TelecontrolXiaoMiRunnable(XiaoMiKey.MENU_KEY_BEFOER, XiaoMiKey.MENU_KEY_AFTER, XiaoMiKey.SERVER_PORT);
                    break;
                case ALI:
                    KeyALiUtil.getInstance().sendMenuKey();
                    break;
                case LESHI:
                    new TelecontrolLeShiRunnable(LeShiKey.MENU_KEY, LeShiKey.SERVER_PORT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * KeyCode is final so the anonymous NativeRunnable can capture it. The HapplyLinkControl call
     * happens inside doInBackground rather than directly in this method, and returns null because
     * there is no result.
     */
    private void setLinkTelecontrol(final int KeyCode) {
        new NativeRunnable(null, 0) {

            @Override
            public Object doInBackground() {
                LogCat.d("~~~~~~setLinkTelecontrol~~~~~~", "~~~~~~~~~~~~~" + KeyCode);
                HapplyLinkControl.getInstance().setTelecontrol(KeyCode);
                return null;
            }
        };
    }

    /**
     * Runs release when the object is collected only if it is still the singleton; a detached
     * instance leaves the shared static addresses and helper singletons alone.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mKeyUtils == this) {
            releaseKeyUtil();
        }
    }
}
