package com.draletro.play.binding.monitor;

/**
 * The session's monitor: the connection reports the round trip of each input it had answered;
 * the info holds the mean of the last WINDOW of them.
 */
public class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();
    private final Monitor monitor = new Monitor();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public static class Monitor {
        static final int WINDOW = 10;
        private final int[] samples = new int[WINDOW];
        private int count;
        private int next;
        private final MonitorInfo info = new MonitorInfo();

        public synchronized void onControlLatency(int ms) {
            samples[next] = ms;
            next = (next + 1) % WINDOW;
            count = Math.min(count + 1, WINDOW);
            int sum = 0;
            for (int i = 0; i < count; i++) {
                sum += samples[i];
            }
            info.controlLatency = sum / count;
        }

        public synchronized void reset() {
            count = 0;
            next = 0;
            info.controlLatency = 0;
        }

        public synchronized MonitorInfo getInfo() {
            MonitorInfo copy = new MonitorInfo();
            copy.controlLatency = info.controlLatency;
            return copy;
        }
    }
}
