package com.hpplay.common.cls.api;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cloud log service's structured-log messages, in protobuf wire format:
 * LogGroupList { repeated LogGroup logGroupList = 1; }
 * LogGroup { repeated Log logs = 1; }
 * Log { int64 time = 1; repeated Content contents = 2; }
 * Content { string key = 1; string value = 2; }
 */
public final class Cls {

    private Cls() {
    }

    private static byte[] serialize(Writer writer) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bos);
            writer.writeTo(out);
            out.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Writer {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    public static final class Log implements Writer {
        private final long time;
        private final List<Content> contents;

        private Log(long time, List<Content> contents) {
            this.time = time;
            this.contents = Collections.unmodifiableList(new ArrayList<>(contents));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getTime() {
            return time;
        }

        public List<Content> getContentsList() {
            return contents;
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt64(1, time);
            for (Content content : contents) {
                out.writeByteArray(2, serialize(content));
            }
        }

        static Log parseFrom(CodedInputStream in) throws IOException {
            Builder builder = newBuilder();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1:
                        builder.setTime(in.readInt64());
                        break;
                    case 2:
                        builder.addContents(Content.parseFrom(CodedInputStream.newInstance(in.readByteArray())));
                        break;
                    default:
                        in.skipField(tag);
                }
            }
            return builder.build();
        }

        @Override
        public String toString() {
            return "Log{time=" + time + ", contents=" + contents + "}";
        }

        public static final class Builder {
            private long time;
            private final List<Content> contents = new ArrayList<>();

            public Builder setTime(long time) {
                this.time = time;
                return this;
            }

            public Builder addContents(Content content) {
                contents.add(content);
                return this;
            }

            public Log build() {
                return new Log(time, contents);
            }
        }

        public static final class Content implements Writer {
            private final String key;
            private final String value;

            private Content(String key, String value) {
                this.key = key;
                this.value = value;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            @Override
            public void writeTo(CodedOutputStream out) throws IOException {
                out.writeString(1, key);
                out.writeString(2, value);
            }

            static Content parseFrom(CodedInputStream in) throws IOException {
                Builder builder = newBuilder();
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1:
                            builder.setKey(in.readString());
                            break;
                        case 2:
                            builder.setValue(in.readString());
                            break;
                        default:
                            in.skipField(tag);
                    }
                }
                return builder.build();
            }

            @Override
            public String toString() {
                return key + "=" + value;
            }

            public static final class Builder {
                private String key = "";
                private String value = "";

                public Builder setKey(String key) {
                    this.key = key;
                    return this;
                }

                public Builder setValue(String value) {
                    this.value = value;
                    return this;
                }

                public Content build() {
                    return new Content(key, value);
                }
            }
        }
    }

    public static final class LogGroup implements Writer {
        private final List<Log> logs;

        private LogGroup(List<Log> logs) {
            this.logs = Collections.unmodifiableList(new ArrayList<>(logs));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public List<Log> getLogsList() {
            return logs;
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            for (Log log : logs) {
                out.writeByteArray(1, serialize(log));
            }
        }

        static LogGroup parseFrom(CodedInputStream in) throws IOException {
            Builder builder = newBuilder();
            int tag;
            while ((tag = in.readTag()) != 0) {
                if ((tag >>> 3) == 1) {
                    builder.addLogs(Log.parseFrom(CodedInputStream.newInstance(in.readByteArray())));
                } else {
                    in.skipField(tag);
                }
            }
            return builder.build();
        }

        @Override
        public String toString() {
            return "LogGroup{logs=" + logs + "}";
        }

        public static final class Builder {
            private final List<Log> logs = new ArrayList<>();

            public Builder addLogs(Log log) {
                logs.add(log);
                return this;
            }

            public LogGroup build() {
                return new LogGroup(logs);
            }
        }
    }

    public static final class LogGroupList implements Writer {
        private final List<LogGroup> logGroupList;

        private LogGroupList(List<LogGroup> logGroupList) {
            this.logGroupList = Collections.unmodifiableList(new ArrayList<>(logGroupList));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static LogGroupList parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            int tag;
            while ((tag = in.readTag()) != 0) {
                if ((tag >>> 3) == 1) {
                    builder.addLogGroupList(LogGroup.parseFrom(CodedInputStream.newInstance(in.readByteArray())));
                } else {
                    in.skipField(tag);
                }
            }
            return builder.build();
        }

        public List<LogGroup> getLogGroupListList() {
            return logGroupList;
        }

        public byte[] toByteArray() {
            return serialize(this);
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            for (LogGroup group : logGroupList) {
                out.writeByteArray(1, serialize(group));
            }
        }

        @Override
        public String toString() {
            return "LogGroupList{logGroupList=" + logGroupList + "}";
        }

        public static final class Builder {
            private final List<LogGroup> logGroupList = new ArrayList<>();

            public Builder addLogGroupList(LogGroup group) {
                logGroupList.add(group);
                return this;
            }

            public Builder addLogGroupList(LogGroup.Builder builder) {
                return addLogGroupList(builder.build());
            }

            public LogGroupList build() {
                return new LogGroupList(logGroupList);
            }
        }
    }
}
