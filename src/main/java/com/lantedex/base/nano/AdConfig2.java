package com.lantedex.base.nano;

import com.lantedex.utils.pb.google.a;
import com.lantedex.utils.pb.google.b;
import com.lantedex.utils.pb.google.g;
import com.lantedex.utils.pb.google.h;
import com.lantedex.utils.pb.google.j;
import com.lantedex.utils.pb.google.m;
import java.io.IOException;

/**
 * Message whose fields all use the protobuf wire format. A field holding its default ("" for
 * strings, 0 for numbers, null for nested messages) is neither counted nor written, and reads back
 * as that same default.
 */
public final class AdConfig2 extends j {

    public AdTarget target;
    public TrackingInfo tracking;
    public Campaign campaign;
    public SlotItem[] items;

    public String name;
    public String type;
    public String description;
    public int priority;

    public AdConfig2() {
        clear();
    }

    /**
     * Strings are reset to "" rather than null because b() and a(b) call equals on them without a
     * null check. Nested messages go back to null, which means absent.
     */
    public AdConfig2 clear() {
        name = "";
        type = "";
        description = "";
        priority = 0;
        target = null;
        campaign = null;
        tracking = null;
        // Uses the shared empty array, so the "items.length > 0" checks skip the field without
        // allocating.
        items = SlotItem.emptyArray();
        a_4 = -1;
        return this;
    }

    @Override
    public int b() {
        // Every condition below must mirror the one in a(b output) for the same field, in the same
        // order, or the total built here will not match the bytes written.
        int size = super.b();
        if (!name.equals("")) {
            size += b.a(1, name);
        }
        if (!type.equals("")) {
            size += b.a(2, type);
        }
        if (!description.equals("")) {
            size += b.a(3, description);
        }
        if (priority != 0) {
            size += b.c(4, priority);
        }

        if (target != null) {
            size += b.b(5, target);
        }
        if (campaign != null) {
            size += b.b(6, campaign);
        }
        if (tracking != null) {
            size += b.b(7, tracking);
        }
        // Null entries inside items are skipped here and in the writer. A null items array is also
        // tolerated, even though clear() never leaves one.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                SlotItem element = items[i];
                if (element != null) {
                    size += b.b(8, element);
                }
            }
        }
        return size;
    }

    @Override
    public void a(b output) throws IOException {
        // Fields go out in ascending field number, from 1 to 8, followed by the superclass part.
        if (!name.equals("")) {
            output.b(1, name);
        }
        if (!type.equals("")) {
            output.b(2, type);
        }
        if (!description.equals("")) {
            output.b(3, description);
        }
        if (priority != 0) {
            output.i(4, priority);
        }

        if (target != null) {
            output.d(5, target);
        }
        if (campaign != null) {
            output.d(6, campaign);
        }
        if (tracking != null) {
            output.d(7, tracking);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                SlotItem element = items[i];
                if (element != null) {
                    output.d(8, element);
                }
            }
        }
        // The superclass part is written last, after all declared fields. Its count is the
        // starting value of the total in b().
        super.a(output);
    }

    @Override
    public AdConfig2 a(a input) throws IOException {
        // Each tag is (field number << 3) | wire type. For example, 10 = 1 << 3 | 2 is field 1,
        // length-delimited, and 32 = 4 << 3 | 0 is field 4, varint.
        while (true) {
            int tag = input.w();
            switch (tag) {
                // Tag 0 ends the loop and returns the fields read so far.
                case 0:
                    return this;
                case 10:
                    // For scalar and string fields, a later occurrence of the same tag overwrites
                    // an earlier one.
                    name = input.v();
                    break;
                case 18:
                    type = input.v();
                    break;
                case 26:
                    description = input.v();
                    break;
                case 32:
                    priority = input.k();
                    break;
                // An existing target is reused instead of replaced, so a second field-5 entry is
                // read into the same object.
                case 42:
                    if (target == null) {
                        target = new AdTarget();
                    }
                    input.a(target);
                    break;
                case 50:
                    if (campaign == null) {
                        campaign = new Campaign();
                    }
                    input.a(campaign);
                    break;
                case 58:
                    if (tracking == null) {
                        tracking = new TrackingInfo();
                    }
                    input.a(tracking);
                    break;
                case 66:
                    // Appends all consecutive repeated entries; the tag between them is consumed
                    int length = m.a(input, tag);
                    // New entries are appended after any items already held, so repeated field 8
                    // accumulates across separate runs instead of replacing them.
                    int i = items == null ? 0 : items.length;
                    SlotItem[] tmp = new SlotItem[i + length];
                    if (i != 0) {
                        System.arraycopy(items, 0, tmp, 0, i);
                    }
                    // Every slot but the last calls input.w() after its entry, and the last does
                    // not, so the tag after the run is left for the outer loop. With 2 items held
                    // and length 3, tmp has 5 slots: slots 2 and 3 are filled in this loop, and
                    // slot 4 is filled below.
                    for (; i < tmp.length - 1; i++) {
                        tmp[i] = new SlotItem();
                        input.a(tmp[i]);
                        input.w();
                    }
                    tmp[i] = new SlotItem();
                    input.a(tmp[i]);
                    items = tmp;
                    break;
                // Unlisted tags go to m.b. A false result ends parsing with the fields read so
                // far.
                default:
                    if (!m.b(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AdConfig2 parseFrom(a input) throws IOException {
        // Parses into a fresh instance, so all fields absent from the input keep their clear()
        // defaults.
        return new AdConfig2().a(input);
    }

    public static AdConfig2 parseFrom(byte[] data) throws h {
        return j.a(new AdConfig2(), data);
    }

    /**
     * Lazily creates one zero-length array and returns that same instance on every call. Every
     * class here locks on the same g.u.
     */
    public static AdConfig2[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (g.u) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new AdConfig2[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Must stay volatile so that the unsynchronized first check in emptyArray() sees a fully
     * published array.
     */
    private static volatile AdConfig2[] cachedEmptyArray;

    /**
     * One entry of the repeated field 8. A null entry is never written.
     */
    public static final class SlotItem extends j {
        public String key;
        public int weight;
        public String value;

        public SlotItem clear() {
            key = "";
            weight = 0;
            value = "";
            a_4 = -1;
            return this;
        }

        @Override
        public int b() {
            int size = super.b();
            if (!key.equals("")) {
                size += b.a(1, key);
            }
            if (weight != 0) {
                size += b.c(2, weight);
            }
            if (!value.equals("")) {
                size += b.a(3, value);
            }
            return size;
        }

        @Override
        public void a(b output) throws IOException {
            if (!key.equals("")) {
                output.b(1, key);
            }
            if (weight != 0) {
                output.i(2, weight);
            }
            if (!value.equals("")) {
                output.b(3, value);
            }
            super.a(output);
        }

        @Override
        public SlotItem a(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.v();
                        break;
                    // 16 = 2 << 3 | 0: weight is field 2, read as a varint.
                    case 16:
                        weight = input.k();
                        break;
                    case 26:
                        value = input.v();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SlotItem parseFrom(a input) throws IOException {
            return new SlotItem().a(input);
        }

        public static SlotItem parseFrom(byte[] data) throws h {
            return j.a(new SlotItem(), data);
        }

        public static SlotItem[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (g.u) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new SlotItem[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public SlotItem() {
            clear();
        }

        private static volatile SlotItem[] cachedEmptyArray;
    }

    /**
     * Nested message stored in field 6. It holds fields 1 to 16, including two nested messages:
     * label (1) and location (16).
     */
    public static final class Campaign extends j {
        public int width;
        public int height;
        public CampaignLabel label;
        public String title;
        public String subtitle;
        public String imageUrl;
        public String clickUrl;
        public String landingUrl;
        public String iconUrl;
        public int duration;
        public int startTime;
        public int endTime;
        public float ratio;
        public String format;
        public int style;
        public GeoPoint location;

        public Campaign clear() {
            label = null;
            width = 0;
            height = 0;
            title = "";
            subtitle = "";
            imageUrl = "";
            clickUrl = "";
            landingUrl = "";
            iconUrl = "";
            duration = 0;
            startTime = 0;
            endTime = 0;
            ratio = 0.0f;
            format = "";
            style = 0;
            location = null;
            a_4 = -1;
            return this;
        }

        @Override
        public int b() {
            int size = super.b();
            if (label != null) {
                size += b.b(1, label);
            }
            if (width != 0) {
                size += b.c(2, width);
            }
            if (height != 0) {
                size += b.c(3, height);
            }
            if (!title.equals("")) {
                size += b.a(4, title);
            }
            if (!subtitle.equals("")) {
                size += b.a(5, subtitle);
            }
            if (!imageUrl.equals("")) {
                size += b.a(6, imageUrl);
            }
            if (!clickUrl.equals("")) {
                size += b.a(7, clickUrl);
            }
            if (!landingUrl.equals("")) {
                size += b.a(8, landingUrl);
            }
            if (!iconUrl.equals("")) {
                size += b.a(9, iconUrl);
            }
            if (duration != 0) {
                size += b.c(10, duration);
            }
            if (startTime != 0) {
                // startTime and endTime use their own calls here (b.f, output.m, input.x), unlike
                // the other int fields. Changing either field's type means changing all three
                // places together.
                size += b.f(11, startTime);
            }
            if (endTime != 0) {
                size += b.f(12, endTime);
            }
            // Compares bit patterns rather than values, so -0.0f and NaN differ from 0.0f and are
            // written. Only +0.0f is skipped.
            if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0f)) {
                size += b.a(13, ratio);
            }
            if (!format.equals("")) {
                size += b.a(14, format);
            }
            if (style != 0) {
                size += b.c(15, style);
            }
            if (location != null) {
                size += b.b(16, location);
            }
            return size;
        }

        @Override
        public void a(b output) throws IOException {
            if (label != null) {
                output.d(1, label);
            }
            if (width != 0) {
                output.i(2, width);
            }
            if (height != 0) {
                output.i(3, height);
            }
            if (!title.equals("")) {
                output.b(4, title);
            }
            if (!subtitle.equals("")) {
                output.b(5, subtitle);
            }
            if (!imageUrl.equals("")) {
                output.b(6, imageUrl);
            }
            if (!clickUrl.equals("")) {
                output.b(7, clickUrl);
            }
            if (!landingUrl.equals("")) {
                output.b(8, landingUrl);
            }
            if (!iconUrl.equals("")) {
                output.b(9, iconUrl);
            }
            if (duration != 0) {
                output.i(10, duration);
            }
            if (startTime != 0) {
                output.m(11, startTime);
            }
            if (endTime != 0) {
                output.m(12, endTime);
            }
            // Must use the same bit-pattern test as b(), so that -0.0f is both counted and
            // written.
            if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0.0f)) {
                output.b(13, ratio);
            }
            if (!format.equals("")) {
                output.b(14, format);
            }
            if (style != 0) {
                output.i(15, style);
            }
            if (location != null) {
                output.d(16, location);
            }
            super.a(output);
        }

        @Override
        public Campaign a(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (label == null) {
                            label = new CampaignLabel();
                        }
                        input.a(label);
                        break;
                    case 16:
                        width = input.k();
                        break;
                    case 24:
                        height = input.k();
                        break;
                    case 34:
                        title = input.v();
                        break;
                    case 42:
                        subtitle = input.v();
                        break;
                    case 50:
                        imageUrl = input.v();
                        break;
                    case 58:
                        clickUrl = input.v();
                        break;
                    case 66:
                        landingUrl = input.v();
                        break;
                    case 74:
                        iconUrl = input.v();
                        break;
                    case 80:
                        duration = input.k();
                        break;
                    // 88 = 11 << 3 | 0 and 96 = 12 << 3 | 0: both times arrive as varints.
                    case 88:
                        startTime = input.x();
                        break;
                    case 96:
                        endTime = input.x();
                        break;
                    // 109 = 13 << 3 | 5: ratio is a 32-bit fixed-width float, not a varint.
                    case 109:
                        ratio = input.j();
                        break;
                    case 114:
                        format = input.v();
                        break;
                    case 120:
                        style = input.k();
                        break;
                    // 130 = 16 << 3 | 2: field 16 is the first whose tag exceeds 127, so its tag
                    // takes two bytes on the wire.
                    case 130:
                        if (location == null) {
                            location = new GeoPoint();
                        }
                        input.a(location);
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Campaign parseFrom(a input) throws IOException {
            return new Campaign().a(input);
        }

        public static Campaign parseFrom(byte[] data) throws h {
            return j.a(new Campaign(), data);
        }

        public static Campaign[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (g.u) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new Campaign[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public Campaign() {
            clear();
        }

        private static volatile Campaign[] cachedEmptyArray;

        /**
         * Nested message stored as Campaign field 16. A point whose coordinates are both +0.0
         * writes no fields but is still written as an empty entry while location is non-null.
         */
        public static final class GeoPoint extends j {
            public double latitude;
            public double longitude;

            public GeoPoint clear() {
                latitude = 0.0;
                longitude = 0.0;
                a_4 = -1;
                return this;
            }

            @Override
            public int b() {
                int size = super.b();
                // Bit-pattern comparison: -0.0 and NaN are written, and only +0.0 is skipped. The
                // writer must use the same test.
                if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
                    size += b.a(1, latitude);
                }
                if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
                    size += b.a(2, longitude);
                }
                return size;
            }

            @Override
            public void a(b output) throws IOException {
                if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
                    output.b(1, latitude);
                }
                if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
                    output.b(2, longitude);
                }
                super.a(output);
            }

            @Override
            public GeoPoint a(a input) throws IOException {
                while (true) {
                    int tag = input.w();
                    switch (tag) {
                        case 0:
                            return this;
                        // 9 = 1 << 3 | 1 and 17 = 2 << 3 | 1: both coordinates are 64-bit
                        // fixed-width doubles.
                        case 9:
                            latitude = input.f();
                            break;
                        case 17:
                            longitude = input.f();
                            break;
                        default:
                            if (!m.b(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static GeoPoint parseFrom(a input) throws IOException {
                return new GeoPoint().a(input);
            }

            public static GeoPoint parseFrom(byte[] data) throws h {
                return j.a(new GeoPoint(), data);
            }

            public static GeoPoint[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (g.u) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new GeoPoint[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            public GeoPoint() {
                clear();
            }

            private static volatile GeoPoint[] cachedEmptyArray;
        }

        /**
         * Nested message stored as Campaign field 1. All six fields are strings, tagged 10 to 50
         * in steps of 8.
         */
        public static final class CampaignLabel extends j {
            public String language;
            public String text;
            public String hint;
            public String color;
            public String font;
            public String shadow;

            public CampaignLabel clear() {
                language = "";
                text = "";
                hint = "";
                color = "";
                font = "";
                shadow = "";
                a_4 = -1;
                return this;
            }

            @Override
            public int b() {
                int size = super.b();
                if (!language.equals("")) {
                    size += b.a(1, language);
                }
                if (!text.equals("")) {
                    size += b.a(2, text);
                }
                if (!hint.equals("")) {
                    size += b.a(3, hint);
                }
                if (!color.equals("")) {
                    size += b.a(4, color);
                }
                if (!font.equals("")) {
                    size += b.a(5, font);
                }
                if (!shadow.equals("")) {
                    size += b.a(6, shadow);
                }
                return size;
            }

            @Override
            public void a(b output) throws IOException {
                if (!language.equals("")) {
                    output.b(1, language);
                }
                if (!text.equals("")) {
                    output.b(2, text);
                }
                if (!hint.equals("")) {
                    output.b(3, hint);
                }
                if (!color.equals("")) {
                    output.b(4, color);
                }
                if (!font.equals("")) {
                    output.b(5, font);
                }
                if (!shadow.equals("")) {
                    output.b(6, shadow);
                }
                super.a(output);
            }

            @Override
            public CampaignLabel a(a input) throws IOException {
                while (true) {
                    int tag = input.w();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            language = input.v();
                            break;
                        case 18:
                            text = input.v();
                            break;
                        case 26:
                            hint = input.v();
                            break;
                        case 34:
                            color = input.v();
                            break;
                        case 42:
                            font = input.v();
                            break;
                        case 50:
                            shadow = input.v();
                            break;
                        default:
                            if (!m.b(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static CampaignLabel parseFrom(a input) throws IOException {
                return new CampaignLabel().a(input);
            }

            public static CampaignLabel parseFrom(byte[] data) throws h {
                return j.a(new CampaignLabel(), data);
            }

            public static CampaignLabel[] emptyArray() {
                if (cachedEmptyArray == null) {
                    synchronized (g.u) {
                        if (cachedEmptyArray == null) {
                            cachedEmptyArray = new CampaignLabel[0];
                        }
                    }
                }
                return cachedEmptyArray;
            }

            public CampaignLabel() {
                clear();
            }

            private static volatile CampaignLabel[] cachedEmptyArray;
        }
    }

    /**
     * Nested message stored in field 7. The three int fields are varints tagged 32, 40 and 48
     * (fields 4 to 6), and an int at 0 is omitted.
     */
    public static final class TrackingInfo extends j {
        public String impressionUrl;
        public String clickUrl;
        public String videoUrl;
        public int startDelay;
        public int endDelay;
        public int retries;
        public String token;

        public TrackingInfo clear() {
            impressionUrl = "";
            clickUrl = "";
            videoUrl = "";
            startDelay = 0;
            endDelay = 0;
            retries = 0;
            token = "";
            a_4 = -1;
            return this;
        }

        @Override
        public int b() {
            int size = super.b();
            if (!impressionUrl.equals("")) {
                size += b.a(1, impressionUrl);
            }
            if (!clickUrl.equals("")) {
                size += b.a(2, clickUrl);
            }
            if (!videoUrl.equals("")) {
                size += b.a(3, videoUrl);
            }
            if (startDelay != 0) {
                size += b.c(4, startDelay);
            }
            if (endDelay != 0) {
                size += b.c(5, endDelay);
            }
            if (retries != 0) {
                size += b.c(6, retries);
            }
            if (!token.equals("")) {
                size += b.a(7, token);
            }
            return size;
        }

        @Override
        public void a(b output) throws IOException {
            if (!impressionUrl.equals("")) {
                output.b(1, impressionUrl);
            }
            if (!clickUrl.equals("")) {
                output.b(2, clickUrl);
            }
            if (!videoUrl.equals("")) {
                output.b(3, videoUrl);
            }
            if (startDelay != 0) {
                output.i(4, startDelay);
            }
            if (endDelay != 0) {
                output.i(5, endDelay);
            }
            if (retries != 0) {
                output.i(6, retries);
            }
            if (!token.equals("")) {
                output.b(7, token);
            }
            super.a(output);
        }

        @Override
        public TrackingInfo a(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        impressionUrl = input.v();
                        break;
                    case 18:
                        clickUrl = input.v();
                        break;
                    case 26:
                        videoUrl = input.v();
                        break;
                    case 32:
                        startDelay = input.k();
                        break;
                    case 40:
                        endDelay = input.k();
                        break;
                    case 48:
                        retries = input.k();
                        break;
                    case 58:
                        token = input.v();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TrackingInfo parseFrom(a input) throws IOException {
            return new TrackingInfo().a(input);
        }

        public static TrackingInfo parseFrom(byte[] data) throws h {
            return j.a(new TrackingInfo(), data);
        }

        public static TrackingInfo[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (g.u) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new TrackingInfo[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public TrackingInfo() {
            clear();
        }

        private static volatile TrackingInfo[] cachedEmptyArray;
    }

    /**
     * Nested message stored in field 5. It holds four string fields, 1 to 4, each omitted when it
     * is "".
     */
    public static final class AdTarget extends j {
        public String country;
        public String region;
        public String city;
        public String zipCode;

        public AdTarget clear() {
            country = "";
            region = "";
            city = "";
            zipCode = "";
            a_4 = -1;
            return this;
        }

        @Override
        public int b() {
            int size = super.b();
            if (!country.equals("")) {
                size += b.a(1, country);
            }
            if (!region.equals("")) {
                size += b.a(2, region);
            }
            if (!city.equals("")) {
                size += b.a(3, city);
            }
            if (!zipCode.equals("")) {
                size += b.a(4, zipCode);
            }
            return size;
        }

        @Override
        public void a(b output) throws IOException {
            if (!country.equals("")) {
                output.b(1, country);
            }
            if (!region.equals("")) {
                output.b(2, region);
            }
            if (!city.equals("")) {
                output.b(3, city);
            }
            if (!zipCode.equals("")) {
                output.b(4, zipCode);
            }
            super.a(output);
        }

        @Override
        public AdTarget a(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        country = input.v();
                        break;
                    case 18:
                        region = input.v();
                        break;
                    case 26:
                        city = input.v();
                        break;
                    case 34:
                        zipCode = input.v();
                        break;
                    default:
                        if (!m.b(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AdTarget parseFrom(a input) throws IOException {
            return new AdTarget().a(input);
        }

        public static AdTarget parseFrom(byte[] data) throws h {
            return j.a(new AdTarget(), data);
        }

        public static AdTarget[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (g.u) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new AdTarget[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public AdTarget() {
            clear();
        }

        private static volatile AdTarget[] cachedEmptyArray;
    }
}
