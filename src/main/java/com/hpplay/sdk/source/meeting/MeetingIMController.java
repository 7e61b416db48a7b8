/*
 * Fronts an instant-messaging implementation loaded through ModuleLinker, used for login,
 * creating, joining and leaving rooms, and sending room or text messages. The private constructor
 * chooses the module by Utils.getImServerProvider(), and changeIMController can replace it later.
 * All IIMController methods forward to the current delegate and silently do nothing when none is
 * loaded. Listeners are not stored here, so after a swap they have to be set again on the new
 * delegate.
 */
package com.hpplay.sdk.source.meeting;

import android.app.Application;
import android.util.Log;

import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.common.mpi.im.IIMController;
import com.hpplay.sdk.source.common.mpi.im.IIMMessageListener;
import com.hpplay.sdk.source.common.mpi.im.IIMStateListener;
import com.hpplay.sdk.source.common.mpi.im.ISendMessageListener;
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;
import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.Map;

public class MeetingIMController implements IIMController {
    private static volatile MeetingIMController sInstance;
    private static final String TAG = "MeetingIMController";
    /**
     * Current delegate; null when the provider value matched neither known type or when the load
     * failed.
     */
    private IIMController mIMController;

    private MeetingIMController() {
        // getImServerProvider is read up to three times here. Only 0 and 1 load a module, so any
        // other value leaves mIMController null and every forwarded call becomes a no-op.
        SourceLog.i(TAG, "IMServerProvider: " + Utils.getImServerProvider());
        try {
            if (Utils.getImServerProvider() == 0) {
                mIMController = (IIMController) ModuleLinker.getInstance().loadModule("BE4559A8B91887D595F42EB733D32402");
            } else if (Utils.getImServerProvider() == 1) {
                mIMController = (IIMController) ModuleLinker.getInstance().loadModule("0E48773B1EEAAA9D46F87DDAEF6F7786");
            }
        } catch (Exception e) {
            // Logged through android.util.Log rather than SourceLog; the field stays null on
            // failure.
            Log.w(TAG, e);
        }
    }

    public static MeetingIMController getInstance() {
        if (sInstance == null) {
            synchronized (MeetingIMController.class) {
                if (sInstance == null) {
                    sInstance = new MeetingIMController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike the constructor, any value other than 1 loads the same module as 0, so imType 7 still
     * gets a delegate. If loading throws, the assignment is skipped and the previous delegate
     * remains.
     */
    public void changeIMController(int imType) {
        SourceLog.online(TAG, "changeIMController ImType:" + imType);
        try {
            if (imType == 0) {
                mIMController = (IIMController) ModuleLinker.getInstance().loadModule("BE4559A8B91887D595F42EB733D32402");
            } else if (imType == 1) {
                mIMController = (IIMController) ModuleLinker.getInstance().loadModule("0E48773B1EEAAA9D46F87DDAEF6F7786");
            } else {
                mIMController = (IIMController) ModuleLinker.getInstance().loadModule("BE4559A8B91887D595F42EB733D32402");
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }


    @Override
    public void create(Application application) {
        if (mIMController != null) {
            mIMController.create(application);
        }
    }

    @Override
    public void createRoom(String roomId) {
        if (mIMController != null) {
            mIMController.createRoom(roomId);
        }
    }

    /**
     * Forwards only; the delegate reference is kept afterwards.
     */
    @Override
    public void destroy() {
        if (mIMController != null) {
            mIMController.destroy();
        }
    }

    @Override
    public void joinRoom(String roomId) {
        if (mIMController != null) {
            mIMController.joinRoom(roomId);
        }
    }

    @Override
    public void leaveRoom() {
        if (mIMController != null) {
            mIMController.leaveRoom();
        }
    }

    /**
     * One of two login forms, taking the credentials separately; the JoinMeetingParams form is at
     * the end of the class.
     */
    @Override
    public void login(String appId, String dmToken, String userId) {
        if (mIMController != null) {
            mIMController.login(appId, dmToken, userId);
        }
    }

    @Override
    public void logout() {
        if (mIMController != null) {
            mIMController.logout();
        }
    }

    @Override
    public void sendRoomMessage(String msg, boolean needCache, ISendMessageListener listener) {
        if (mIMController != null) {
            mIMController.sendRoomMessage(msg, needCache, listener);
        }
    }

    @Override
    public void sendTextMessage(String s, Map<String, Object> map, boolean b, ISendMessageListener listener) {
        if (mIMController != null) {
            mIMController.sendTextMessage(s, map, b, listener);
        }
    }

    /**
     * The listener goes only to the current delegate and is not retained for one loaded later by
     * changeIMController.
     */
    @Override
    public void setIMMessageListener(IIMMessageListener listener) {
        if (mIMController != null) {
            mIMController.setIMMessageListener(listener);
        }
    }

    /**
     * Same rule as the message listener: it is not kept, so it must be set again after a delegate
     * swap.
     */
    @Override
    public void setStateListener(IIMStateListener listener) {
        if (mIMController != null) {
            mIMController.setStateListener(listener);
        }
    }



    /**
     * Login from the meeting's join parameters; like the other form, it does nothing when no
     * delegate is loaded.
     */
    @Override
    public void login(JoinMeetingParams joinMeetingParams) {
        if (mIMController != null) {
            mIMController.login(joinMeetingParams);
        }
    }
}
