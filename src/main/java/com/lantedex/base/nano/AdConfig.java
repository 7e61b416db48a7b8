package com.lantedex.base.nano;

import com.lantedex.utils.pb.google.a;
import com.lantedex.utils.pb.google.b;
import com.lantedex.utils.pb.google.g;
import com.lantedex.utils.pb.google.h;
import com.lantedex.utils.pb.google.j;
import com.lantedex.utils.pb.google.m;
import java.io.IOException;

/**
 * Message with 26 numbered fields: strings, one 64-bit number and three repeated message lists.
 * Strings are written only when non-empty and the timestamp only when non-zero. After a round
 * trip, an empty string or a 0 cannot be told apart from an absent field.
 */
public final class AdConfig extends j {
    private static volatile AdConfig[] emptyArrayCache;
    public String advertiser;
    public RecordMessage[] extras;
    public AdUnit[] details;
    public String currency;
    public String price;
    public String locale;
    public String impressionUrl;
    public String category;
    public String videoUrl;
    public String region;
    public String bundleId;
    public String platform;
    public String iconUrl;
    public String description;
    public String footer;
    public String sdkVersion;
    public String title;
    public String imageUrl;
    public String appVersion;
    public String landingUrl;
    public String storeUrl;

    public AdResponse[] slots;
    public String campaignId;
    public String clickUrl;
    public String creativeId;
    public long timestamp;

    public AdConfig() {
        clear();
    }

    public static AdConfig parseFrom(byte[] data) throws h {
        return j.a(new AdConfig(), data);
    }

    public static AdConfig parseFrom(a input) throws IOException {
        return new AdConfig().a(input);
    }

    /**
     * Returns one zero-length array shared by every caller, created once under a lock on g.u. The
     * field is volatile so that the unlocked first check sees a fully built array. The array has
     * no elements to change, so clear() can hand it out without allocating.
     */
    public static AdConfig[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (g.u) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdConfig[0];
                }
            }
        }
        return emptyArrayCache;
    }

    @Override
    public int b() {
        int size = super.b();
        if (!this.campaignId.equals("")) {
            size += b.a(1, this.campaignId);
        }
        if (!this.creativeId.equals("")) {
            size += b.a(2, this.creativeId);
        }
        if (this.timestamp != 0) {
            size += b.b(3, this.timestamp);
        }
        // Null lists and null elements inside a list add nothing; the writer makes the same
        // checks.
        if (this.slots != null && this.slots.length > 0) {
            for (int i = 0; i < this.slots.length; i++) {
                AdResponse element = this.slots[i];
                if (element != null) {
                    size += b.b(4, element);
                }
            }
        }
        if (!this.region.equals("")) {
            size += b.a(5, this.region);
        }
        if (!this.locale.equals("")) {
            size += b.a(6, this.locale);
        }
        if (!this.platform.equals("")) {
            size += b.a(7, this.platform);
        }
        if (!this.appVersion.equals("")) {
            size += b.a(8, this.appVersion);
        }
        if (!this.sdkVersion.equals("")) {
            size += b.a(9, this.sdkVersion);
        }
        if (!this.bundleId.equals("")) {
            size += b.a(10, this.bundleId);
        }
        if (!this.storeUrl.equals("")) {
            size += b.a(11, this.storeUrl);
        }
        if (!this.title.equals("")) {
            size += b.a(12, this.title);
        }
        if (!this.description.equals("")) {
            size += b.a(13, this.description);
        }
        if (!this.imageUrl.equals("")) {
            size += b.a(14, this.imageUrl);
        }
        if (!this.iconUrl.equals("")) {
            size += b.a(15, this.iconUrl);
        }
        if (!this.landingUrl.equals("")) {
            size += b.a(16, this.landingUrl);
        }
        if (!this.clickUrl.equals("")) {
            size += b.a(17, this.clickUrl);
        }
        if (!this.impressionUrl.equals("")) {
            size += b.a(18, this.impressionUrl);
        }
        if (!this.videoUrl.equals("")) {
            size += b.a(19, this.videoUrl);
        }
        if (!this.category.equals("")) {
            size += b.a(20, this.category);
        }
        if (!this.advertiser.equals("")) {
            size += b.a(21, this.advertiser);
        }
        if (!this.price.equals("")) {
            size += b.a(22, this.price);
        }
        if (!this.currency.equals("")) {
            size += b.a(23, this.currency);
        }
        if (this.details != null && this.details.length > 0) {
            for (int i2 = 0; i2 < this.details.length; i2++) {
                AdUnit element2 = this.details[i2];
                if (element2 != null) {
                    size += b.b(24, element2);
                }
            }
        }
        if (this.extras != null && this.extras.length > 0) {
            for (int i3 = 0; i3 < this.extras.length; i3++) {
                RecordMessage element3 = this.extras[i3];
                if (element3 != null) {
                    size += b.b(25, element3);
                }
            }
        }
        if (!this.footer.equals("")) {
            size += b.a(26, this.footer);
        }
        return size;
    }

    /**
     * Resets every field to its default and leaves no string null. b() and a(b output) call equals
     * on each string with no null check, so a string set to null by a caller throws
     * NullPointerException when sizing or writing.
     */
    public AdConfig clear() {
        this.campaignId = "";
        this.creativeId = "";
        this.timestamp = 0;
        this.slots = AdResponse.emptyArray();
        this.region = "";
        this.locale = "";
        this.platform = "";
        this.appVersion = "";
        this.sdkVersion = "";
        this.bundleId = "";
        this.storeUrl = "";
        this.title = "";
        this.description = "";
        this.imageUrl = "";
        this.iconUrl = "";
        this.landingUrl = "";
        this.clickUrl = "";
        this.impressionUrl = "";
        this.videoUrl = "";
        this.category = "";
        this.advertiser = "";
        this.price = "";
        this.currency = "";
        this.details = AdUnit.emptyArray();
        this.extras = RecordMessage.emptyArray();
        this.footer = "";
        this.a_4 = -1;
        return this;
    }

    @Override
    public AdConfig a(a input) throws IOException {
        while (true) {
            int tag = input.w();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.campaignId = input.v();
                    break;
                case 18:
                    this.creativeId = input.v();
                    break;
                case 24:
                    this.timestamp = input.l();
                    break;
                case 34:
                    // Append the consecutive repeated entries to the existing array
                    int arrayLength = m.a(input, 34);
                    // Example: with 2 slots present and arrayLength 3, the new array holds 5.
                    // Indices 0 and 1 are copied. Indices 2 and 3 are each read and then followed
                    // by an input.w() call whose result is discarded. Index 4 is read last with no
                    // such call, so the outer loop's input.w() reads whatever follows.
                    int i = this.slots == null ? 0 : this.slots.length;
                    AdResponse[] newArray = new AdResponse[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.slots, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new AdResponse();
                        input.a(newArray[i]);
                        input.w();
                        i++;
                    }
                    newArray[i] = new AdResponse();
                    input.a(newArray[i]);
                    this.slots = newArray;
                    break;
                case 42:
                    this.region = input.v();
                    break;
                case 50:
                    this.locale = input.v();
                    break;
                case 58:
                    this.platform = input.v();
                    break;
                case 66:
                    this.appVersion = input.v();
                    break;
                case 74:
                    this.sdkVersion = input.v();
                    break;
                case 82:
                    this.bundleId = input.v();
                    break;
                case 90:
                    this.storeUrl = input.v();
                    break;
                case 98:
                    this.title = input.v();
                    break;
                case 106:
                    this.description = input.v();
                    break;
                case 114:
                    this.imageUrl = input.v();
                    break;
                case 122:
                    this.iconUrl = input.v();
                    break;
                case 130:
                    this.landingUrl = input.v();
                    break;
                case 138:
                    this.clickUrl = input.v();
                    break;
                case 146:
                    this.impressionUrl = input.v();
                    break;
                case 154:
                    this.videoUrl = input.v();
                    break;
                case 162:
                    this.category = input.v();
                    break;
                case 170:
                    this.advertiser = input.v();
                    break;
                case 178:
                    this.price = input.v();
                    break;
                case 186:
                    this.currency = input.v();
                    break;
                case 194:
                    // Same append pattern as slots, for field 24 (tag 194 = 24*8+2). A later run
                    // of details extends the earlier ones rather than replacing them.
                    int arrayLength2 = m.a(input, 194);
                    int i2 = this.details == null ? 0 : this.details.length;
                    AdUnit[] newArray2 = new AdUnit[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.details, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new AdUnit();
                        input.a(newArray2[i2]);
                        input.w();
                        i2++;
                    }
                    newArray2[i2] = new AdUnit();
                    input.a(newArray2[i2]);
                    this.details = newArray2;
                    break;
                case 202:
                    // Same append pattern for extras, field 25 (tag 202 = 25*8+2).
                    int arrayLength3 = m.a(input, 202);
                    int i3 = this.extras == null ? 0 : this.extras.length;
                    RecordMessage[] newArray3 = new RecordMessage[(i3 + arrayLength3)];
                    if (i3 != 0) {
                        System.arraycopy(this.extras, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new RecordMessage();
                        input.a(newArray3[i3]);
                        input.w();
                        i3++;
                    }
                    newArray3[i3] = new RecordMessage();
                    input.a(newArray3[i3]);
                    this.extras = newArray3;
                    break;
                case 210:
                    this.footer = input.v();
                    break;
                default:
                    // An unhandled tag lets parsing continue only when m.b returns true. On false,
                    // the message is returned with whatever was read so far.
                    if (m.b(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void a(b output) throws IOException {
        if (!this.campaignId.equals("")) {
            output.b(1, this.campaignId);
        }
        if (!this.creativeId.equals("")) {
            output.b(2, this.creativeId);
        }
        // A timestamp of 0 is never written, matching b().
        if (this.timestamp != 0) {
            output.g(3, this.timestamp);
        }
        if (this.slots != null && this.slots.length > 0) {
            for (int i = 0; i < this.slots.length; i++) {
                AdResponse element = this.slots[i];
                if (element != null) {
                    output.d(4, element);
                }
            }
        }
        if (!this.region.equals("")) {
            output.b(5, this.region);
        }
        if (!this.locale.equals("")) {
            output.b(6, this.locale);
        }
        if (!this.platform.equals("")) {
            output.b(7, this.platform);
        }
        if (!this.appVersion.equals("")) {
            output.b(8, this.appVersion);
        }
        if (!this.sdkVersion.equals("")) {
            output.b(9, this.sdkVersion);
        }
        if (!this.bundleId.equals("")) {
            output.b(10, this.bundleId);
        }
        if (!this.storeUrl.equals("")) {
            output.b(11, this.storeUrl);
        }
        if (!this.title.equals("")) {
            output.b(12, this.title);
        }
        if (!this.description.equals("")) {
            output.b(13, this.description);
        }
        if (!this.imageUrl.equals("")) {
            output.b(14, this.imageUrl);
        }
        if (!this.iconUrl.equals("")) {
            output.b(15, this.iconUrl);
        }
        if (!this.landingUrl.equals("")) {
            output.b(16, this.landingUrl);
        }
        if (!this.clickUrl.equals("")) {
            output.b(17, this.clickUrl);
        }
        if (!this.impressionUrl.equals("")) {
            output.b(18, this.impressionUrl);
        }
        if (!this.videoUrl.equals("")) {
            output.b(19, this.videoUrl);
        }
        if (!this.category.equals("")) {
            output.b(20, this.category);
        }
        if (!this.advertiser.equals("")) {
            output.b(21, this.advertiser);
        }
        if (!this.price.equals("")) {
            output.b(22, this.price);
        }
        if (!this.currency.equals("")) {
            output.b(23, this.currency);
        }
        if (this.details != null && this.details.length > 0) {
            for (int i2 = 0; i2 < this.details.length; i2++) {
                AdUnit element2 = this.details[i2];
                if (element2 != null) {
                    output.d(24, element2);
                }
            }
        }
        if (this.extras != null && this.extras.length > 0) {
            for (int i3 = 0; i3 < this.extras.length; i3++) {
                RecordMessage element3 = this.extras[i3];
                if (element3 != null) {
                    output.d(25, element3);
                }
            }
        }
        if (!this.footer.equals("")) {
            output.b(26, this.footer);
        }
        super.a(output);
    }
}
