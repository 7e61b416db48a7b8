/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): a task posted to the SDK's worker thread, stamped when handled. */
package com.mob.secverify.datatype;

public class TimestampedMessage {
    private final Runnable task;
    private long timestamp;

    public TimestampedMessage(Runnable task) {
        this.task = task;
    }

    public Runnable getTask() {
        return task;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
