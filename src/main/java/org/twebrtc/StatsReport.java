// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a legacy stats report: id, type, timestamp and name/value pairs.
package org.twebrtc;

import java.util.Arrays;

public class StatsReport {
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return "[" + name + ": " + value + "]";
        }
    }

    public final String id;
    public final String type;
    public final double timestamp;
    public final Value[] values;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.values = values;
    }

    @Override
    public String toString() {
        return "id: " + id + ", type: " + type + ", timestamp: " + timestamp + ", values: " + Arrays.toString(values);
    }
}
