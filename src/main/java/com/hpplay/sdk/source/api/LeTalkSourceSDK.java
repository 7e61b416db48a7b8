package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.sink.player.DeskTopPlayer;
import com.hpplay.sdk.source.common.datareport.ReportBean;
import com.hpplay.sdk.source.common.datareport.SourceDataReport;
import com.hpplay.sdk.source.common.mpi.desktop.IDeskTopController;
import com.hpplay.sdk.source.common.mpi.im.IIMController;
import com.hpplay.sdk.source.common.mpi.meeting.IMeetingController;
import com.hpplay.sdk.source.common.player.IMirrorPlayer;
import com.hpplay.sdk.source.common.player.PlayInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.meeting.DesktopController;
import com.hpplay.sdk.source.meeting.MeetingController;
import com.hpplay.sdk.source.meeting.MeetingIMController;

import java.util.Map;

/**
 * The SDK's entry point for talk features: meetings, IM, the cloud desktop and its player, and the
 * app's data reports. Each controller is the SDK's single facade over the module chosen for it.
 */
public class LeTalkSourceSDK {
    private static final String TAG = "LeTalkSourceSDK";
    /**
     * Seconds between two mirror data reports while no desktop player gives its own.
     */
    private static final int DEFAULT_DATA_REPORT_FRE = 60;
    private static volatile LeTalkSourceSDK sInstance;

    private DeskTopPlayer deskTopPlayer;
    private IMirrorPlayer desktopMirrorPlayer;

    private LeTalkSourceSDK() {
    }

    public static LeTalkSourceSDK getInstance() {
        if (sInstance == null) {
            synchronized (LeTalkSourceSDK.class) {
                if (sInstance == null) {
                    sInstance = new LeTalkSourceSDK();
                }
            }
        }
        return sInstance;
    }

    public IDeskTopController getDesktopController() {
        return DesktopController.getInstance();
    }

    public IIMController getImController() {
        return MeetingIMController.getInstance();
    }

    public IMeetingController getMeetingController() {
        return MeetingController.getInstance();
    }

    /**
     * The player of a stream. A cloud desktop stream has one player, kept until the desktop
     * player unregisters its video player; it gets the play info on every call.
     */
    public synchronized IMirrorPlayer getPlayer(Context context, PlayInfo playInfo) {
        if (playInfo == null || playInfo.streamType != PlayInfo.STREAM_CLOUD_DESK_TYPE) {
            SourceLog.w(TAG, "getPlayer unsupported stream:" + playInfo);
            return null;
        }
        if (deskTopPlayer == null || desktopMirrorPlayer == null) {
            deskTopPlayer = new DeskTopPlayer(context.getApplicationContext());
        }
        deskTopPlayer.setPlayInfo(playInfo);
        return deskTopPlayer;
    }

    public IMirrorPlayer getDesktopMirrorPlayer() {
        return desktopMirrorPlayer;
    }

    /**
     * The desktop player registers its video player here when it is built, and null when it
     * stops.
     */
    public void setDesktopMirrorPlayer(IMirrorPlayer player) {
        SourceLog.i(TAG, "setDesktopMirrorPlayer " + player);
        this.desktopMirrorPlayer = player;
    }

    public int getMirrorDataReportFre() {
        DeskTopPlayer player = deskTopPlayer;
        return player != null ? player.getDataReportFre() : DEFAULT_DATA_REPORT_FRE;
    }

    public void initDataReportCommonParams(String userId) {
        initDataReportCommonParams(userId, null);
    }

    /**
     * userId goes into every report as "lbid"; the extra params are added to every report too.
     */
    public void initDataReportCommonParams(String userId, Map<String, String> extraParams) {
        SourceDataReport.getInstance().initCommonParams(userId, extraParams);
    }

    public void addDataReport(ReportBean bean) {
        SourceDataReport.getInstance().addTask(bean);
    }
}
