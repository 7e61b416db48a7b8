// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// thread helpers: a checker that pins calls to one thread, and joins that ignore interrupts.
package io.welvilio;

public class ThreadUtils {
    /** Binds to the first thread that checks after creation or {@link #detachThread()}. */
    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public synchronized void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public synchronized void detachThread() {
            thread = null;
        }
    }

    /** Waits up to timeoutMs for the thread to end; returns whether it ended. */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        long left = timeoutMs;
        while (left > 0) {
            try {
                thread.join(left);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                left = deadline - System.currentTimeMillis();
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }
}
