/*
 * Keeps the receivers of one mirror in a copy-on-write list, so connectAll, send and removeDevices
 * can remove targets while iterating over a snapshot. A target whose connect or send fails is
 * closed and dropped from the list. closeAll closes every target but leaves the list as it is.
 */
package com.hpplay.sdk.source.mirror.target;

import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receivers of one mirror. A target whose send fails is closed and leaves the set.
 */
public class MirrorTargetSet {
    private static final String TAG = "MirrorTargetSet";
    private final List<MirrorTarget> targets = new CopyOnWriteArrayList<>();

    public MirrorTargetSet(List<MirrorTarget> targets) {
        this.targets.addAll(targets);
    }

    public int count() {
        return targets.size();
    }

    /**
     * Connects each target; those that fail leave the set. Returns how many are connected.
     */
    public int connectAll() {
        for (MirrorTarget target : targets) {
            if (!target.connect()) {
                SourceLog.w(TAG, "connect failed " + target.getDeviceId());
                target.close();
                targets.remove(target);
            }
        }
        return targets.size();
    }

    /**
     * Connects the new targets and adds those that connected; returns their count.
     */
    public int addAll(List<MirrorTarget> newTargets) {
        int added = 0;
        for (MirrorTarget target : newTargets) {
            if (target.connect()) {
                targets.add(target);
                added++;
            } else {
                // A target that fails to connect is closed and never enters the set.
                target.close();
            }
        }
        return added;
    }

    public int connectedCount() {
        // Counts only targets that report isConnected, so the result can be lower than count().
        int count = 0;
        for (MirrorTarget target : targets) {
            if (target.isConnected()) {
                count++;
            }
        }
        return count;
    }

    public void send(ByteBuffer frame, long ptsUs) {
        for (MirrorTarget target : targets) {
            try {
                // Each target gets its own duplicate, which shares the bytes but has its own
                // position and limit. One target reading the buffer therefore does not move it for
                // the next.
                target.send(frame.duplicate(), ptsUs);
            } catch (Exception e) {
                SourceLog.w(TAG, "send to " + target.getDeviceId() + " failed " + e);
                target.close();
                targets.remove(target);
            }
        }
    }

    public void removeDevices(List<String> deviceIds) {
        for (MirrorTarget target : targets) {
            if (deviceIds.contains(target.getDeviceId())) {
                target.close();
                targets.remove(target);
            }
        }
    }

    public void closeAll() {
        for (MirrorTarget target : targets) {
            target.close();
        }
    }
}
