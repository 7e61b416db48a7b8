/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the live-stream push tasks of a channel, which go to the vendor's room server; that server is not here, so a task is only checked (the check's code is returned) and never pushed. */
package com.netease.lava.nertc.impl.live;

import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;

public class LiveTaskHelper {
    public static int addLiveStreamTask(String url, int code, String token, long cid, NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback callback, PluginManager pluginManager) { return code; }
    public static int updateLiveStreamTask(String url, int code, String token, long cid, NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback callback, PluginManager pluginManager) { return code; }
    public static int removeLiveStreamTask(String url, int code, String token, long cid, String taskId, DeleteLiveTaskCallback callback, PluginManager pluginManager) { return code; }
}
