/*
 * Wraps one SyncTask that holds the remote device list, creating it only when the session uid is
 * non-empty and recreating it whenever the SDK reports a new user id. Listeners are stored here
 * first and handed to each task, so callers may register them before or after a task exists. Each
 * mutating call tries to create the task first, then forwards to it, and becomes a no-op if no
 * task could be made. convert and reset merge a list of search results with the task's remote list
 * by matching device uid.
 */
package com.hpplay.happycast.devicemgr.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.happycast.devicemgr.task.SyncTask;
import com.hpplay.happycast.util.SDKManager;
import com.hpplay.AppSession;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkServiceInfoManager implements ILelinkServiceInfoManager {
    private static final String TAG = "LelinkServiceInfoManager";
    /**
     * Kept so every replacement SyncTask is built with the same context.
     */
    private Context mContext;
    private SyncTask mSyncTask;
    private ILelinkServiceInfoManager.OnFavorateStateListener mOnAddFavListener;
    private ILelinkServiceInfoManager.OnUpdateListener mOnUpdateListener;
    private ILelinkServiceInfoManager.OnSyncListener mSyncListener;
    private long currentTime = 0;


    public LelinkServiceInfoManager(Context pContext) {
        this.mContext = pContext;
        // Registered before the first initSyncTask call, so a later uid change writes the uid into
        // AppSession and then replaces the task.
        SDKManager.getInstance().setUserConfigChangeListener(new SDKManager.UserConfigChangeListener() {
            @Override
            public void onUserIdChange(String pUserId) {
                LeLog.i(TAG, "userId change in LelinkServiceInfoManager");
                AppSession.getInstance().tUid = pUserId;
                initSyncTask();
            }
        });
        LeLog.i(TAG,"LelinkServiceInfoManager contro");
        // mSyncTask is always null here, so this only builds a task when AppSession already holds
        // a uid.
        if (mSyncTask == null) {
            initSyncTask();
        }
    }

    /**
     * 是否已经自动初始化
     */
    public boolean isInit() {
        return mSyncTask != null;
    }

    /**
     * Returns the task's remote list as is, or null before a task exists; getAllServiceInfos
     * returns the same list.
     */
    public List<LelinkServiceInfo> getFavoriteServiceInfos() {
        LeLog.i(TAG,"LelinkServiceInfoManager getFavoriteServiceInfos");
        return mSyncTask == null ? null : mSyncTask.getRemoteInfos();
    }

    public List<LelinkServiceInfo> getAllServiceInfos() {
        return mSyncTask == null ? null : mSyncTask.getRemoteInfos();
    }

    /**
     * The listener is stored even without a task, and initSyncTask hands it on to any task it
     * creates later.
     */
    public void setAddFavrateListener(ILelinkServiceInfoManager.OnFavorateStateListener onFavorateStateListener) {
        this.mOnAddFavListener = onFavorateStateListener;
        if (mSyncTask != null) {
            mSyncTask.setmOnAddFavListener(mOnAddFavListener);
        }
    }

    public ILelinkServiceInfoManager.OnUpdateListener getmOnUpdateListener() {
        return mOnUpdateListener;
    }

    public void setmOnUpdateListener(ILelinkServiceInfoManager.OnUpdateListener mOnUpdateListener) {
        this.mOnUpdateListener = mOnUpdateListener;
        if (mSyncTask != null) {
            mSyncTask.setmOnUpdateListener(mOnUpdateListener);
        }
    }

    public void setSyncListener(ILelinkServiceInfoManager.OnSyncListener pSyncListener) {
        this.mSyncListener = pSyncListener;
        if (mSyncTask != null) {
            mSyncTask.setSyncListener(mSyncListener);
        }
    }

    /**
     * Does nothing while the session uid is empty, so mSyncTask stays null and every operation
     * below becomes a no-op. On a uid change the old task is released and a fresh task replaces
     * it; the sync, favourite and update listeners are all passed on to the new task.
     */
    protected void initSyncTask() {
        LeLog.i(TAG,"initSyncTask uid:"+ AppSession.getInstance().tUid);
        if (!TextUtils.isEmpty(AppSession.getInstance().tUid)) {
            LeLog.i(TAG,"if uid = "+ AppSession.getInstance().tUid);
            if (mSyncTask != null) {
                mSyncTask.release();
            }
            mSyncTask = new SyncTask(mContext);
            mSyncTask.setSyncListener(mSyncListener);
            mSyncTask.setmOnAddFavListener(mOnAddFavListener);
            mSyncTask.setmOnUpdateListener(mOnUpdateListener);
            mSyncTask.init();
        }
    }

    /**
     * 上报连接的设备
     *
     * @param pInfo 连接的服务信息
     */
    @Override
    public void reportConnectDevice(LelinkServiceInfo pInfo) {
        LeLog.i(TAG,"LelinkServiceInfoManager reportConnectDevice");
        // Lazy creation covers the case where the uid arrived after construction without
        // triggering the change listener.
        if (mSyncTask == null) {
            initSyncTask();
        }
        if (pInfo != null && mSyncTask != null) {
            // A failure inside the task is logged as a warning and not passed to the caller.
            try {
                mSyncTask.reportConnectDevice(pInfo);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    }

    /**
     * 新增设备
     */
    public void addSavedInfo(ArrayList<LelinkServiceInfo> pInfo) {
        LeLog.i(TAG,"LelinkServiceInfoManager addSavedInfo");
        if (mSyncTask == null) {
            initSyncTask();
        }
        if (pInfo != null && mSyncTask != null) {
            try {
                mSyncTask.saveDevices(pInfo);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    }

    /**
     * 更新某个设备别名信息
     */
    @Override
    public void updateFavoriteServiceInfo(LelinkServiceInfo pInfo) {
        LeLog.i(TAG,"LelinkServiceInfoManager updateFavoriteServiceInfo");
        if (mSyncTask == null) {
            initSyncTask();
            LeLog.i(TAG,"alias initSyncTask ");
        }
        if (pInfo != null && mSyncTask != null) {
            try {
                mSyncTask.updateMyFavoriteDevice(pInfo);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    }

    /**
     * 清除某个设备信息
     *
     * @param pInfo 服务信息
     */
    @Override
    public void removeServiceInfo(LelinkServiceInfo pInfo) {
        // Unlike the other mutators, pInfo reaches deleteDevice without a null check or try block,
        // so any exception from the task reaches the caller.
        LeLog.i(TAG,"LelinkServiceInfoManager updateFavoriteServiceInfo");
        if (mSyncTask == null) {
            initSyncTask();
        }
        if (mSyncTask != null) {
            mSyncTask.deleteDevice(pInfo);
        }
    }

    /**
     * Returns the remote devices whose uid matches no search result, or the remote list itself
     * when searchInfos is null or empty, or null when there is no task or the remote list is
     * empty. Example: remote uids [A, B, C] and search uids [B, D] give [A, C].
     */
    public List<LelinkServiceInfo> convert(List<LelinkServiceInfo> searchInfos) {
        List<LelinkServiceInfo> remoteInfos = null;
        List<LelinkServiceInfo> allInfos = null;
        if (!isInit()) {
            LeLog.i(TAG, "convert isInit is null");
            return null;
        }
        remoteInfos = mSyncTask.getRemoteInfos();
        LeLog.i(TAG, " remoteInfos size :" + remoteInfos.size());
        if (searchInfos == null || searchInfos.isEmpty()) {
            try {
                LeLog.d(TAG, "convert searchInfos is null, remoteInfos size :" + remoteInfos.size());
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
            return remoteInfos;
        }
        if (mSyncTask == null) {
            LeLog.i(TAG, "SyncTask is null");
            return null;
        }
        // A new list is filled so that removing matches leaves the task's remote list unchanged.
        allInfos = new ArrayList<LelinkServiceInfo>();
        if (remoteInfos != null && !remoteInfos.isEmpty()) {
            LeLog.i(TAG, "search :" + searchInfos.size());
            LeLog.i(TAG, "remote :" + remoteInfos.size());
            //去掉重复的
            allInfos.addAll(remoteInfos);
            LeLog.i(TAG, "allInfos size = " + allInfos.size());
            List<LelinkServiceInfo> removedInfos = new ArrayList<>();
            //对2个返回数据重新排列组合
            for (int i = 0; i < remoteInfos.size(); i++) {
                for (int j = 0; j < searchInfos.size(); j++) {
                    if (searchInfos.get(j).getUid() != null &&
                            !TextUtils.isEmpty(remoteInfos.get(i).getUid()) &&
                            !TextUtils.isEmpty(searchInfos.get(j).getUid()) &&
                            TextUtils.equals(remoteInfos.get(i).getUid(), searchInfos.get(j).getUid())) {
                        LeLog.i(TAG, "remove name= " + allInfos.get(i).getName() + ",uid = " + allInfos.get(i).getUid());
                        LeLog.i(TAG, "remove search name= " + searchInfos.get(j).getName() + ",uid = " + searchInfos.get(j).getUid());
                        removedInfos.add(remoteInfos.get(i));
                    }
                }
            }
            // removeAll goes by LelinkServiceInfo.equals, and a remote entry that matches several
            // search entries is listed more than once, which removeAll handles the same as once.
            Boolean allInfoB = allInfos.removeAll(removedInfos);
            LeLog.i(TAG, allInfoB + "");
        } else {
            LeLog.i(TAG, "remoteInfos= null");
            allInfos = null;
        }
        return allInfos;
    }

    /**
     * Copies non-empty aliases from remote devices onto the search results that share their uid,
     * changing those search objects in place. Returns null if there is no task or searchInfos is
     * null or empty, and returns searchInfos itself if the remote list is null or empty.
     */
    public List<LelinkServiceInfo> reset(List<LelinkServiceInfo> searchInfos) {
        List<LelinkServiceInfo> remoteInfos = null;
        List<LelinkServiceInfo> allInfos = null;

        if (!isInit()) {
            LeLog.i(TAG, "reset isInit is null");
            return null;
        }
        remoteInfos = mSyncTask.getRemoteInfos();
        if (searchInfos == null || searchInfos.isEmpty()) {
            return allInfos;
        }
        if (mSyncTask == null) {
            return allInfos;
        }
        allInfos = new ArrayList<LelinkServiceInfo>();
        if (remoteInfos != null && !remoteInfos.isEmpty()) {
            for (int i = searchInfos.size() - 1; i >= 0; i--) {
                // Both loops run backwards, so when several remote entries share a uid the
                // lowest-index one writes last and wins. Example: remote [uid 1 alias "b" at index
                // 0, uid 1 alias "c" at index 1] leaves the search entry with alias "b".
                for (int j = remoteInfos.size() - 1; j >= 0; j--) {
                    if (searchInfos.get(i).getUid() != null &&
                            !TextUtils.isEmpty(searchInfos.get(i).getUid()) &&
                            !TextUtils.isEmpty(remoteInfos.get(j).getUid()) &&
                            TextUtils.equals(searchInfos.get(i).getUid(), remoteInfos.get(j).getUid()) &&
                            remoteInfos.get(j).getAlias() != null &&
                            !TextUtils.isEmpty(remoteInfos.get(j).getAlias())) {
                        searchInfos.get(i).setAlias(remoteInfos.get(j).getAlias());
                    }
                }
            }
            // The returned list is new, but its elements are the same search objects that now
            // carry the copied aliases.
            allInfos.addAll(searchInfos);
        } else {
            return searchInfos;
        }

        return allInfos;
    }

    @Override
    public void release() {
        // After release, later mutating calls build a new task through initSyncTask if the session
        // still has a uid.
        if (mSyncTask != null) {
            mSyncTask.release();
            mSyncTask = null;
        }
    }
}
