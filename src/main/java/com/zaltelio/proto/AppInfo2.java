/*
 * Protocol-buffer-style message carrying seven app and device values, six strings plus an int
 * platform, at field numbers 1 to 7. getSerializedSize and writeTo each skip a field that holds
 * its default (empty string or zero), so defaults take no bytes. The two methods must cover the
 * same fields with the same numbers, or the computed size will not match the bytes written.
 * mergeFrom reads tagged fields until the input ends, and both parseFrom overloads run it on a
 * fresh, cleared instance.
 */
package com.zaltelio.proto;

public final class AppInfo2 extends MessageBase {
    /**
     * Zero-length array created on the first emptyArray call; volatile so a thread that skips the
     * lock still sees the fully built array.
     */
    private static volatile AppInfo2[] sharedEmpty;
    public int platform;
    public String appName;
    public String appId;
    public String bundle;

    public String os;
    public String model;
    public String osVersion;

    public AppInfo2() {
        clear();
    }

    public static AppInfo2 parseFrom(CodedInputReader input) throws java.io.IOException {
        return new AppInfo2().mergeFrom(input);
    }

    /**
     * Double-checked locking: the inner null check stops a thread that waited on Locks.lock from
     * replacing the array another thread just built, so every caller gets the same instance.
     */
    public static AppInfo2[] emptyArray() {
        if (sharedEmpty == null) {
            synchronized (Locks.lock) {
                if (sharedEmpty == null) {
                    sharedEmpty = new AppInfo2[0];
                }
            }
        }
        return sharedEmpty;
    }

    /**
     * Starts from the base-class size and adds only non-default fields, using the same order and
     * field numbers as writeTo.
     */
    @Override
    public int getSerializedSize() {
        int computedSize = super.getSerializedSize();
        if (!this.appId.equals("")) {
            computedSize += CodedOutputWriter.computeStringSize(1, this.appId);
        }
        if (!this.appName.equals("")) {
            computedSize += CodedOutputWriter.computeStringSize(2, this.appName);
        }
        int i = this.platform;
        if (i != 0) {
            computedSize += CodedOutputWriter.computeInt32Size(3, i);
        }
        if (!this.bundle.equals("")) {
            computedSize += CodedOutputWriter.computeStringSize(4, this.bundle);
        }
        if (!this.os.equals("")) {
            computedSize += CodedOutputWriter.computeStringSize(5, this.os);
        }
        if (!this.osVersion.equals("")) {
            computedSize += CodedOutputWriter.computeStringSize(6, this.osVersion);
        }
        if (!this.model.equals("")) {
            computedSize += CodedOutputWriter.computeStringSize(7, this.model);
        }
        return computedSize;
    }

    /**
     * Every string is set to empty rather than null, because the size and write paths call
     * equals("") on each one.
     */
    public AppInfo2 clear() {
        this.appId = "";
        this.appName = "";
        this.platform = 0;
        this.bundle = "";
        this.os = "";
        this.osVersion = "";
        this.model = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws java.io.IOException {
        if (!this.appId.equals("")) {
            output.writeString(1, this.appId);
        }
        if (!this.appName.equals("")) {
            output.writeString(2, this.appName);
        }
        int i = this.platform;
        if (i != 0) {
            output.writeInt32(3, i);
        }
        if (!this.bundle.equals("")) {
            output.writeString(4, this.bundle);
        }
        if (!this.os.equals("")) {
            output.writeString(5, this.os);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(6, this.osVersion);
        }
        if (!this.model.equals("")) {
            output.writeString(7, this.model);
        }
        // Base-class output is written after fields 1 to 7.
        super.writeTo(output);
    }

    public static AppInfo2 parseFrom(byte[] data) throws InvalidMessageException {
        return MessageBase.mergeFrom(new AppInfo2(), data);
    }

    /**
     * Each tag packs field number and wire type as number << 3 | type: 10 is field 1
     * length-delimited (appId), and 24 is field 3 as a varint (platform). A tag of 0 ends the
     * input. A field that appears twice keeps its last value.
     */
    @Override
    public AppInfo2 mergeFrom(CodedInputReader input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (tag != 42) {
                                if (tag != 50) {
                                    if (tag != 58) {
                                        // Unrecognized tags are skipped; if the skip returns
                                        // false, the merge stops and returns what was read so far.
                                        if (!WireFormat.skipUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.model = input.readString();
                                    }
                                } else {
                                    this.osVersion = input.readString();
                                }
                            } else {
                                this.os = input.readString();
                            }
                        } else {
                            this.bundle = input.readString();
                        }
                    } else {
                        this.platform = input.readInt32();
                    }
                } else {
                    this.appName = input.readString();
                }
            } else {
                this.appId = input.readString();
            }
        }
    }
}
