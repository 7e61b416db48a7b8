/*
 * Wraps a SyncTask that exists only once AppSession holds a non-empty user id, and the manager
 * delegates device record operations to it. Each mutating call first tries to create the task and
 * does nothing if it is still absent. Listeners are stored on the manager and forwarded to the
 * task when one exists. A user id listener registered with SDKManager rebuilds the task when the
 * id changes. The convert and reset methods merge the task's remote list with a search result by
 * matching uid.
 */
package com.hpplay.happycast.model.devicemgr.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.AppSession;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.happycast.model.devicemgr.task.SyncTask;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkServiceInfoManager implements ILelinkServiceInfoManager {

    private static final String TAG = "LelinkServiceInfoManager";

    private Context mContext;
    /**
     * Stays null until a user id is known; isInit reports whether it is set, and every operation
     * checks it before delegating.
     */
    private SyncTask mSyncTask;
    private long currentTime = 0l;
    private OnUpdateListener mOnUpdateListener;
    private OnFavorateStateListener mOnAddFavListener;
    private OnSyncListener mSyncListener;


    public LelinkServiceInfoManager(Context context) {
        mContext = context;
        // When the user id changes, the new id is stored in AppSession and initSyncTask runs,
        // which replaces the task only if the new id is non-empty.
        SDKManager.getInstance().setUserConfigChangeListener(new SDKManager.UserConfigChangeListener() {
            @Override
            public void onUserIdChange(String tUid) {
                LePlayLog.i(TAG, "userId change in LelinkServiceInfoManager");
                AppSession.getInstance().tUid = tUid;
                initSyncTask();
            }
        });

        LePlayLog.i(TAG, "LelinkServiceInfoManager contro");
        // The task is built here only if AppSession already holds a user id; otherwise it stays
        // null until an operation or the user id callback creates it.
        if (mSyncTask == null) {
            initSyncTask();

        }
    }

    public boolean isInit() {
        return mSyncTask != null ? true : false;
    }


    public List<LelinkServiceInfo> getFavoriteServiceInfos() {
        LePlayLog.i(TAG, "LelinkServiceInfoManager getFavoriteServiceInfos");
        // Returns null, not an empty list, while no task exists, so callers must check for null.
        if (mSyncTask == null) return null;
        return mSyncTask.getRemoteInfos();
    }


    public List<LelinkServiceInfo> getAllServiceInfos() {
        if (mSyncTask == null) return null;
        return mSyncTask.getRemoteInfos();
    }

    public void setAddFavrateListener(OnFavorateStateListener mOnAddFavListener) {
        this.mOnAddFavListener = mOnAddFavListener;
        if (mSyncTask != null) mSyncTask.setmOnAddFavListener(mOnAddFavListener);
    }

    public OnUpdateListener getmOnUpdateListener() {
        return mOnUpdateListener;
    }

    /**
     * The stored listener is handed only to the current task; initSyncTask does not pass it to a
     * task built later.
     */
    public void setmOnUpdateListener(OnUpdateListener mOnUpdateListener) {
        this.mOnUpdateListener = mOnUpdateListener;
        if (mSyncTask != null) mSyncTask.setmOnUpdateListener(mOnUpdateListener);
    }

    /**
     * This field is also what initSyncTask gives to each newly built task.
     */
    public void setSyncListener(OnSyncListener syncListener) {
        this.mSyncListener = syncListener;
        if (mSyncTask != null) mSyncTask.setSyncListener(mSyncListener);
    }

    protected void initSyncTask() {
        LePlayLog.i(TAG, "initSyncTask uid:" + AppSession.getInstance().tUid);
        // With an empty or null uid the existing task is left as it was; with a non-empty uid a
        // new task always replaces any existing one.
        if (!TextUtils.isEmpty(AppSession.getInstance().tUid)) {
            LePlayLog.i(TAG, "if uid = " + AppSession.getInstance().tUid);
            mSyncTask = new SyncTask(mContext);
            // Only the sync listener goes to the new task, and it is set before init runs; the
            // update and add-favorite listeners reach a task only through their setters.
            mSyncTask.setSyncListener(mSyncListener);
            mSyncTask.init();
        }
    }

    @Override
    public void reportConnectDevice(LelinkServiceInfo info) {
        LePlayLog.i(TAG, "LelinkServiceInfoManager reportConnectDevice");
        // If no user id is known yet, the guard below turns the call into a no-op, and exceptions
        // from the task are logged rather than thrown.
        if (mSyncTask == null) initSyncTask();
        if (info != null && !(mSyncTask == null)) {
            try {
                mSyncTask.reportConnectDevice(info);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    public void addSavedInfo(ArrayList<LelinkServiceInfo> basicInfos) {
        LePlayLog.i(TAG, "LelinkServiceInfoManager addSavedInfo");
        if (mSyncTask == null) initSyncTask();
        // A null list is ignored, the same as when no task could be created.
        if (basicInfos != null && !(mSyncTask == null)) {
            try {
                mSyncTask.saveDevices(basicInfos);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

    }

    @Override
    public void updateFavoriteServiceInfo(LelinkServiceInfo info) {
        LePlayLog.i(TAG, "LelinkServiceInfoManager updateFavoriteServiceInfo");
        if (mSyncTask == null) {
            initSyncTask();
            LePlayLog.i(TAG, "alias initSyncTask ");

        }
        if (info != null && !(mSyncTask == null)) {
            try {
                mSyncTask.updateMyFavoriteDevice(info);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    @Override
    public void removeServiceInfo(LelinkServiceInfo info) {
        LePlayLog.i(TAG, "LelinkServiceInfoManager updateFavoriteServiceInfo");
        if (mSyncTask == null) {
            initSyncTask();
        }
        // initSyncTask leaves the task unset while no user id is known
        if (mSyncTask != null) {
            // Unlike the other operations, a null info is not filtered out and is passed straight
            // to deleteDevice.
            mSyncTask.deleteDevice(info);
        }
    }

    /**
     * Returns the remote entries whose uid matches no search entry, e.g. remote uids [A,B,C] with
     * search [B,X] gives [A,C]. Empty or null search returns the getRemoteInfos result itself
     * rather than a new list, and an empty remote list with a non-empty search returns null.
     */
    public List<LelinkServiceInfo> convert(List<LelinkServiceInfo> searchInfos) {
        if (!isInit()) {
            LePlayLog.i(TAG, "convert isInit is null");
            return null;
        }
        if (mSyncTask == null) {
            LePlayLog.i(TAG, "SyncTask is null");
            return null;
        }
        List<LelinkServiceInfo> remoteInfos = mSyncTask.getRemoteInfos();
        LePlayLog.i(TAG, " remoteInfos size :" + remoteInfos.size());
        if (searchInfos == null || searchInfos.isEmpty()) {
            try {
                LePlayLog.d(TAG, "convert searchInfos is null, remoteInfos size :" + remoteInfos.size());
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            return remoteInfos;
        }
        List<LelinkServiceInfo> allInfos = new ArrayList<>();

        if (remoteInfos.isEmpty()) {
            LePlayLog.i(TAG, "remoteInfos= null");
            return null;
        }

        LePlayLog.i(TAG, "search :" + searchInfos.size());
        LePlayLog.i(TAG, "remote :" + remoteInfos.size());
        allInfos.addAll(remoteInfos);
        LePlayLog.i(TAG, "allInfos size = " + allInfos.size());
        List<LelinkServiceInfo> removedInfos = new ArrayList<>();

        int i, j;
        for (i = 0; i < remoteInfos.size(); i++) {
            for (j = 0; j < searchInfos.size(); j++) {
                // Both uids must be non-empty to match, so remote entries with an empty uid are
                // always kept. A remote entry matching several search entries is collected once
                // per match.
                if (searchInfos.get(j).getUid() != null && !TextUtils.isEmpty(remoteInfos.get(i).getUid()) && !TextUtils.isEmpty(searchInfos.get(j).getUid())
                        && TextUtils.equals(remoteInfos.get(i).getUid(), searchInfos.get(j).getUid())) {
                    LePlayLog.i(TAG, "remove name= " + allInfos.get(i).getName() + ",uid = " + allInfos.get(i).getUid());
                    LePlayLog.i(TAG, "remove search name= " + searchInfos.get(j).getName() + ",uid = " + searchInfos.get(j).getUid());
                    removedInfos.add(remoteInfos.get(i));
                }
            }
        }
        // removeAll drops each element of allInfos equal, per LelinkServiceInfo.equals, to any
        // collected entry, and the logged boolean shows whether anything was removed.
        LePlayLog.i(TAG, "" + allInfos.removeAll(removedInfos));
        return allInfos;
    }

    /**
     * Copies remote aliases onto the caller's own search objects in place, then returns a new list
     * holding those same objects. It returns null for an empty search, and the search list itself
     * when the remote list is empty.
     */
    public List<LelinkServiceInfo> reset(List<LelinkServiceInfo> searchInfos) {

        if (!isInit()) {
            LePlayLog.i(TAG, "reset isInit is null");
            return null;
        }
        if (mSyncTask == null) {
            return null;
        }
        List<LelinkServiceInfo> remoteInfos = mSyncTask.getRemoteInfos();
        if (searchInfos == null || searchInfos.isEmpty()) {
            return null;
        }
        List<LelinkServiceInfo> allInfos = new ArrayList<>();
        if (remoteInfos == null || remoteInfos.isEmpty()) {
            return searchInfos;
        }

        int i, j;
        for (i = searchInfos.size() - 1; i >= 0; i--) {
            // Both loops run backwards, so when several remote entries share a uid and have
            // non-empty aliases, the lowest-index remote entry writes last and its alias wins.
            for (j = remoteInfos.size() - 1; j >= 0; j--) {
                if (searchInfos.get(i).getUid() != null && !TextUtils.isEmpty(searchInfos.get(i).getUid()) && !TextUtils.isEmpty(remoteInfos.get(j).getUid())
                        && TextUtils.equals(searchInfos.get(i).getUid(), remoteInfos.get(j).getUid()) && remoteInfos.get(j).getAlias() != null && !TextUtils.isEmpty(remoteInfos.get(j).getAlias())) {
                    searchInfos.get(i).setAlias(remoteInfos.get(j).getAlias());
                }
            }
        }
        allInfos.addAll(searchInfos);
        return allInfos;
    }

    @Override
    public void release() {
        if (mSyncTask != null) {
            mSyncTask = null;
        }
    }
}
