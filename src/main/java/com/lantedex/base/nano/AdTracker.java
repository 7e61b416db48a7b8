package com.lantedex.base.nano;

import com.lantedex.utils.pb.google.a;
import com.lantedex.utils.pb.google.b;
import com.lantedex.utils.pb.google.g;
import com.lantedex.utils.pb.google.h;
import com.lantedex.utils.pb.google.j;
import com.lantedex.utils.pb.google.m;
import java.io.IOException;

/**
 * Message of three strings, key, value and unit, as fields 1 to 3. Each is written only when
 * non-empty.
 */
public final class AdTracker extends j {
    private static volatile AdTracker[] emptyArrayCache;
    public String key;
    public String unit;
    public String value;

    public AdTracker() {
        clear();
    }

    public static AdTracker parseFrom(byte[] data) throws h {
        return j.a(new AdTracker(), data);
    }

    public static AdTracker parseFrom(a input) throws IOException {
        return new AdTracker().a(input);
    }

    public static AdTracker[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (g.u) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdTracker[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int b() {
        int size = super.b();
        if (!this.key.equals("")) {
            size += b.a(1, this.key);
        }
        if (!this.value.equals("")) {
            size += b.a(2, this.value);
        }
        if (!this.unit.equals("")) {
            return size + b.a(3, this.unit);
        }
        return size;
    }

    /**
     * Leaves all three strings as "". A null in any of them makes b() and a(b output) throw, since
     * both call equals with no null check.
     */
    public AdTracker clear() {
        this.key = "";
        this.value = "";
        this.unit = "";
        this.a_4 = -1;
        return this;
    }

    @Override
    public AdTracker a(a input) throws IOException {
        while (true) {
            int tag = input.w();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.v();
                    break;
                case 18:
                    this.value = input.v();
                    break;
                case 26:
                    this.unit = input.v();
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
        if (!this.key.equals("")) {
            output.b(1, this.key);
        }
        if (!this.value.equals("")) {
            output.b(2, this.value);
        }
        if (!this.unit.equals("")) {
            output.b(3, this.unit);
        }
        super.a(output);
    }
}
