package com.lantedex.base.nano;

import com.lantedex.utils.pb.google.a;
import com.lantedex.utils.pb.google.b;
import com.lantedex.utils.pb.google.g;
import com.lantedex.utils.pb.google.h;
import com.lantedex.utils.pb.google.j;
import com.lantedex.utils.pb.google.m;
import java.io.IOException;

/**
 * Message with nine string or 64-bit fields and two nested messages, payload and metadata. The
 * nested messages stay null until they are set or read.
 */
public final class AdUnit extends j {
    private static volatile AdUnit[] emptyArrayCache;
    public long endTime;
    public String label;
    public String name;
    public AdSlotGroup payload;
    public String mimeType;
    public String checksum;
    public String hash;
    public String url;
    public String type;

    public ProfileMessage metadata;
    public long startTime;

    public AdUnit() {
        clear();
    }

    public static AdUnit parseFrom(byte[] data) throws h {
        return j.a(new AdUnit(), data);
    }

    public static AdUnit parseFrom(a input) throws IOException {
        return new AdUnit().a(input);
    }

    public static AdUnit[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (g.u) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdUnit[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int b() {
        int size = super.b();
        if (!this.name.equals("")) {
            size += b.a(1, this.name);
        }
        if (!this.label.equals("")) {
            size += b.a(2, this.label);
        }
        if (!this.type.equals("")) {
            size += b.a(3, this.type);
        }
        if (this.startTime != 0) {
            size += b.b(4, this.startTime);
        }
        if (this.endTime != 0) {
            size += b.b(5, this.endTime);
        }
        if (!this.url.equals("")) {
            size += b.a(6, this.url);
        }
        if (!this.hash.equals("")) {
            size += b.a(7, this.hash);
        }
        // Nested messages count only when non-null. Unlike the strings, clear() gives them no
        // empty default.
        if (this.payload != null) {
            size += b.b(8, this.payload);
        }
        if (!this.mimeType.equals("")) {
            size += b.a(9, this.mimeType);
        }
        if (!this.checksum.equals("")) {
            size += b.a(10, this.checksum);
        }
        if (this.metadata != null) {
            return size + b.b(11, this.metadata);
        }
        return size;
    }

    /**
     * Strings reset to "" and nested messages to null. b() and a(b output) call equals on every
     * string, so no string may be null, while payload and metadata may be.
     */
    public AdUnit clear() {
        this.name = "";
        this.label = "";
        this.type = "";
        this.startTime = 0;
        this.endTime = 0;
        this.url = "";
        this.hash = "";
        this.payload = null;
        this.mimeType = "";
        this.checksum = "";
        this.metadata = null;
        this.a_4 = -1;
        return this;
    }

    @Override
    public AdUnit a(a input) throws IOException {
        while (true) {
            int tag = input.w();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.v();
                    break;
                case 18:
                    this.label = input.v();
                    break;
                case 26:
                    this.type = input.v();
                    break;
                case 32:
                    this.startTime = input.l();
                    break;
                case 40:
                    this.endTime = input.l();
                    break;
                case 50:
                    this.url = input.v();
                    break;
                case 58:
                    this.hash = input.v();
                    break;
                case 66:
                    // An existing payload is reused, so a second occurrence of tag 66 reads into
                    // the same object instead of replacing it. Metadata below works the same way.
                    if (this.payload == null) {
                        this.payload = new AdSlotGroup();
                    }
                    input.a(this.payload);
                    break;
                case 74:
                    this.mimeType = input.v();
                    break;
                case 82:
                    this.checksum = input.v();
                    break;
                case 90:
                    if (this.metadata == null) {
                        this.metadata = new ProfileMessage();
                    }
                    input.a(this.metadata);
                    break;
                default:
                    if (m.b(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void a(b output) throws IOException {
        if (!this.name.equals("")) {
            output.b(1, this.name);
        }
        if (!this.label.equals("")) {
            output.b(2, this.label);
        }
        if (!this.type.equals("")) {
            output.b(3, this.type);
        }
        if (this.startTime != 0) {
            output.g(4, this.startTime);
        }
        if (this.endTime != 0) {
            output.g(5, this.endTime);
        }
        if (!this.url.equals("")) {
            output.b(6, this.url);
        }
        if (!this.hash.equals("")) {
            output.b(7, this.hash);
        }
        if (this.payload != null) {
            output.d(8, this.payload);
        }
        if (!this.mimeType.equals("")) {
            output.b(9, this.mimeType);
        }
        if (!this.checksum.equals("")) {
            output.b(10, this.checksum);
        }
        if (this.metadata != null) {
            output.d(11, this.metadata);
        }
        super.a(output);
    }
}
