/*
 * Immutable settings for the file log, built through the nested builder.
 */
package com.draletro.core.common.log.logger;

/**
 * Where and how much the file log keeps: maxTime in days, maxBytes in MB a file.
 */
public class FileLogConfig {
    public final int maxTime;
    public final int maxBytes;
    public final String logPath;

    private FileLogConfig(Builder builder) {
        maxTime = builder.maxTime;
        maxBytes = builder.maxBytes;
        logPath = builder.logPath;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Defaults are seven days and one MB a file. logPath stays null unless set, and the file
         * adapter then writes and deletes nothing.
         */
        private int maxTime = 7;
        private int maxBytes = 1;
        private String logPath;

        public Builder maxTime(int days) {
            maxTime = days;
            return this;
        }

        public Builder maxBytes(int megabytes) {
            maxBytes = megabytes;
            return this;
        }

        public Builder logPath(String path) {
            logPath = path;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder calls do not change an already
         * built config.
         */
        public FileLogConfig build() {
            return new FileLogConfig(this);
        }
    }
}
