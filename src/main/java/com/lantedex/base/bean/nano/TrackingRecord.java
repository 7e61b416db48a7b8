/*
 * Protocol buffer nano message for one tracking event, with 36 scalar fields (34 strings, 2 int64)
 * and two nested messages. Empty string, 0 and null mean "not set": reset gives every field that
 * value, and computeSerializedSize and writeTo skip it with identical checks in ascending field
 * order. mergeFrom reads tags until the input ends, so after a round trip a field left unset
 * cannot be told from one set to its default. Serialization relies on every string field being
 * non-null, since each is tested with equals.
 */
package com.lantedex.base.bean.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.lantedex.base.nano.ProfileMessage;
import java.io.IOException;
/**
 * One tracking event of the mediation: event and result code, times, the request, slot and ad network it concerns, the error, and (for the init event) the privacy profile or (for show and material events) the materials; fields 1-38 in this order.
 */
public final class TrackingRecord extends MessageNano {
    /**
     * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK by emptyArray.
     */
    private static volatile TrackingRecord[] cachedEmptyArray;
    public String eventCode;
    public String resultCode;
    /**
     * Field 3, sent as an int64 varint only when non-zero; a negative value would take the full 10
     * varint bytes.
     */
    public long timestamp;
    /**
     * Field 4, an int64 like timestamp; an elapsed time of exactly 0 is never sent and reads back
     * as 0 anyway.
     */
    public long elapsedTime;
    public String traceId;
    public String configId;
    public String adKind;
    public String mediationSlotId;
    public String attempt;
    public String ruleId;
    public String requestId;
    public String adId;
    public String label;
    public String creativeSize;
    public String priority;
    public String loadType;
    public String slotType;
    public String clickThroughUrl;
    public String mimeType;
    public String adFormat;
    public String adIndex;
    public String slotId;
    public String timeout;
    public String maxAds;
    public String unitPriority;
    public String height;
    public String materialUrl;
    public String clickUrl;
    public String adCount;
    public String expiresAt;
    public String errorCode;
    public String errorDesc;
    public String errorReason;
    public String errorDetail;
    public String requestErrorMessage;
    public String sceneTag;
    /**
     * Field 37; null means absent. Parsing reuses an existing instance, so several occurrences
     * merge instead of replacing one another.
     */
    public ProfileMessage profile;
    /**
     * Field 38, a nested TrackingMaterials, handled the same way as profile.
     */
    public TrackingMaterials materialReport;

    public TrackingRecord() {
        reset();
    }

    public static TrackingRecord[] emptyArray() {
        // Double-checked: the unlocked read skips the lock after the first call, and the second
        // check stops two threads each creating an array.
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new TrackingRecord[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public static TrackingRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Fills a fresh record from the whole array; malformed input raises
        // InvalidProtocolBufferNanoException instead of returning a partial record.
        return MessageNano.mergeFrom(new TrackingRecord(), data);
    }

    public TrackingRecord reset() {
        // Each value set here is one that writeTo skips, so a record just reset emits no bytes for
        // its own fields.
        this.eventCode = "";
        this.resultCode = "";
        this.timestamp = 0;
        this.elapsedTime = 0;
        this.traceId = "";
        this.configId = "";
        this.adKind = "";
        this.mediationSlotId = "";
        this.attempt = "";
        this.ruleId = "";
        this.requestId = "";
        this.adId = "";
        this.label = "";
        this.creativeSize = "";
        this.priority = "";
        this.loadType = "";
        this.slotType = "";
        this.clickThroughUrl = "";
        this.mimeType = "";
        this.adFormat = "";
        this.adIndex = "";
        this.slotId = "";
        this.timeout = "";
        this.maxAds = "";
        this.unitPriority = "";
        this.height = "";
        this.materialUrl = "";
        this.clickUrl = "";
        this.adCount = "";
        this.expiresAt = "";
        this.errorCode = "";
        this.errorDesc = "";
        this.errorReason = "";
        this.errorDetail = "";
        this.requestErrorMessage = "";
        this.sceneTag = "";
        this.profile = null;
        this.materialReport = null;
        // -1 marks the cached size as stale, so the next getSerializedSize measures the record
        // again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must match writeTo check for check, because the computed size is what toByteArray uses
        // to size its output buffer; a field counted here but not written, or written but not
        // counted, breaks serialization.
        int size = super.computeSerializedSize();
        if (!this.eventCode.equals("")) {
            // A string costs its tag, a length varint and its UTF-8 bytes. Example: field 1 set to
            // "abcd" costs 1 + 1 + 4 = 6 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventCode);
        }
        if (!this.resultCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.resultCode);
        }
        if (this.timestamp != 0) {
            // An int64 costs its tag plus the varint of the value at 7 bits per byte: 1000 needs
            // 10 bits, so 2 bytes, for 3 bytes in all.
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        if (this.elapsedTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.elapsedTime);
        }
        if (!this.traceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.traceId);
        }
        if (!this.configId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.configId);
        }
        if (!this.adKind.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.adKind);
        }
        if (!this.mediationSlotId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.mediationSlotId);
        }
        if (!this.attempt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.attempt);
        }
        if (!this.ruleId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.ruleId);
        }
        if (!this.requestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.requestId);
        }
        if (!this.adId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.adId);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.label);
        }
        if (!this.creativeSize.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.creativeSize);
        }
        if (!this.priority.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.priority);
        }
        // From field 16 on the tag is 130 or more and takes 2 varint bytes, so a one-character
        // loadType costs 2 + 1 + 1 = 4 bytes.
        if (!this.loadType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.loadType);
        }
        if (!this.slotType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.slotType);
        }
        if (!this.clickThroughUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.clickThroughUrl);
        }
        if (!this.mimeType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.mimeType);
        }
        if (!this.adFormat.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(20, this.adFormat);
        }
        if (!this.adIndex.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.adIndex);
        }
        if (!this.slotId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.slotId);
        }
        if (!this.timeout.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.timeout);
        }
        if (!this.maxAds.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.maxAds);
        }
        if (!this.unitPriority.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.unitPriority);
        }
        if (!this.height.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.height);
        }
        if (!this.materialUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.materialUrl);
        }
        if (!this.clickUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, this.clickUrl);
        }
        if (!this.adCount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(29, this.adCount);
        }
        if (!this.expiresAt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.expiresAt);
        }
        // The error fields 31 to 35 are counted only when filled, so a successful event adds
        // nothing for them.
        if (!this.errorCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, this.errorCode);
        }
        if (!this.errorDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(32, this.errorDesc);
        }
        if (!this.errorReason.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(33, this.errorReason);
        }
        if (!this.errorDetail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(34, this.errorDetail);
        }
        if (!this.requestErrorMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(35, this.requestErrorMessage);
        }
        if (!this.sceneTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(36, this.sceneTag);
        }
        if (this.profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(37, this.profile);
        }
        // A nested message costs its tag, a length varint and its own size; a non-null
        // TrackingMaterials with both arrays empty still costs 3 bytes: a 2-byte tag for field 38
        // and a 1-byte zero length.
        if (this.materialReport != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, this.materialReport);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes exactly the fields computeSerializedSize counted, in the same ascending field
        // order.
        if (!this.eventCode.equals("")) {
            output.writeString(1, this.eventCode);
        }
        if (!this.resultCode.equals("")) {
            output.writeString(2, this.resultCode);
        }
        if (this.timestamp != 0) {
            // Skipped when 0, so a record with no time set reads back with timestamp 0 either way.
            output.writeInt64(3, this.timestamp);
        }
        if (this.elapsedTime != 0) {
            output.writeInt64(4, this.elapsedTime);
        }
        if (!this.traceId.equals("")) {
            output.writeString(5, this.traceId);
        }
        if (!this.configId.equals("")) {
            output.writeString(6, this.configId);
        }
        if (!this.adKind.equals("")) {
            output.writeString(7, this.adKind);
        }
        if (!this.mediationSlotId.equals("")) {
            output.writeString(8, this.mediationSlotId);
        }
        if (!this.attempt.equals("")) {
            output.writeString(9, this.attempt);
        }
        if (!this.ruleId.equals("")) {
            output.writeString(10, this.ruleId);
        }
        if (!this.requestId.equals("")) {
            output.writeString(11, this.requestId);
        }
        if (!this.adId.equals("")) {
            output.writeString(12, this.adId);
        }
        if (!this.label.equals("")) {
            output.writeString(13, this.label);
        }
        if (!this.creativeSize.equals("")) {
            output.writeString(14, this.creativeSize);
        }
        if (!this.priority.equals("")) {
            output.writeString(15, this.priority);
        }
        if (!this.loadType.equals("")) {
            output.writeString(16, this.loadType);
        }
        if (!this.slotType.equals("")) {
            output.writeString(17, this.slotType);
        }
        if (!this.clickThroughUrl.equals("")) {
            output.writeString(18, this.clickThroughUrl);
        }
        if (!this.mimeType.equals("")) {
            output.writeString(19, this.mimeType);
        }
        if (!this.adFormat.equals("")) {
            output.writeString(20, this.adFormat);
        }
        if (!this.adIndex.equals("")) {
            output.writeString(21, this.adIndex);
        }
        if (!this.slotId.equals("")) {
            output.writeString(22, this.slotId);
        }
        if (!this.timeout.equals("")) {
            output.writeString(23, this.timeout);
        }
        if (!this.maxAds.equals("")) {
            output.writeString(24, this.maxAds);
        }
        if (!this.unitPriority.equals("")) {
            output.writeString(25, this.unitPriority);
        }
        if (!this.height.equals("")) {
            output.writeString(26, this.height);
        }
        if (!this.materialUrl.equals("")) {
            output.writeString(27, this.materialUrl);
        }
        if (!this.clickUrl.equals("")) {
            output.writeString(28, this.clickUrl);
        }
        if (!this.adCount.equals("")) {
            output.writeString(29, this.adCount);
        }
        if (!this.expiresAt.equals("")) {
            output.writeString(30, this.expiresAt);
        }
        if (!this.errorCode.equals("")) {
            output.writeString(31, this.errorCode);
        }
        if (!this.errorDesc.equals("")) {
            output.writeString(32, this.errorDesc);
        }
        if (!this.errorReason.equals("")) {
            output.writeString(33, this.errorReason);
        }
        if (!this.errorDetail.equals("")) {
            output.writeString(34, this.errorDetail);
        }
        if (!this.requestErrorMessage.equals("")) {
            output.writeString(35, this.requestErrorMessage);
        }
        if (!this.sceneTag.equals("")) {
            output.writeString(36, this.sceneTag);
        }
        if (this.profile != null) {
            // A non-null nested message is written even when it carries nothing, which matches the
            // 3-byte cost counted for it above.
            output.writeMessage(37, this.profile);
        }
        if (this.materialReport != null) {
            output.writeMessage(38, this.materialReport);
        }
        // This record's own fields come first, then the base class writes its part.
        super.writeTo(output);
    }

    @Override
    public TrackingRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag; readTag returns 0 at the end of the input, which ends the loop
        // with the record as filled so far.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // 10 = 1 × 8 + 2: field 1 as a length-delimited string. When a scalar field
                // appears twice, the later value wins.
                case 10:
                    this.eventCode = input.readString();
                    break;
                case 18:
                    this.resultCode = input.readString();
                    break;
                // 24 = 3 × 8 + 0: field 3 read as a varint int64.
                case 24:
                    this.timestamp = input.readInt64();
                    break;
                // 32 = 4 × 8 + 0: field 4, the other varint field; every other scalar uses wire
                // type 2.
                case 32:
                    this.elapsedTime = input.readInt64();
                    break;
                case 42:
                    this.traceId = input.readString();
                    break;
                case 50:
                    this.configId = input.readString();
                    break;
                case 58:
                    this.adKind = input.readString();
                    break;
                case 66:
                    this.mediationSlotId = input.readString();
                    break;
                case 74:
                    this.attempt = input.readString();
                    break;
                case 82:
                    this.ruleId = input.readString();
                    break;
                case 90:
                    this.requestId = input.readString();
                    break;
                case 98:
                    this.adId = input.readString();
                    break;
                case 106:
                    this.label = input.readString();
                    break;
                case 114:
                    this.creativeSize = input.readString();
                    break;
                case 122:
                    this.priority = input.readString();
                    break;
                // 130 = 16 × 8 + 2; from here on the tags take two bytes on the wire, but readTag
                // returns the decoded number, so the cases still compare plain values.
                case 130:
                    this.loadType = input.readString();
                    break;
                case 138:
                    this.slotType = input.readString();
                    break;
                case 146:
                    this.clickThroughUrl = input.readString();
                    break;
                case 154:
                    this.mimeType = input.readString();
                    break;
                case 162:
                    this.adFormat = input.readString();
                    break;
                case 170:
                    this.adIndex = input.readString();
                    break;
                case 178:
                    this.slotId = input.readString();
                    break;
                case 186:
                    this.timeout = input.readString();
                    break;
                case 194:
                    this.maxAds = input.readString();
                    break;
                case 202:
                    this.unitPriority = input.readString();
                    break;
                case 210:
                    this.height = input.readString();
                    break;
                case 218:
                    this.materialUrl = input.readString();
                    break;
                case 226:
                    this.clickUrl = input.readString();
                    break;
                case 234:
                    this.adCount = input.readString();
                    break;
                case 242:
                    this.expiresAt = input.readString();
                    break;
                // 250 = 31 × 8 + 2, the first of the five error strings, fields 31 to 35.
                case 250:
                    this.errorCode = input.readString();
                    break;
                case 258:
                    this.errorDesc = input.readString();
                    break;
                case 266:
                    this.errorReason = input.readString();
                    break;
                case 274:
                    this.errorDetail = input.readString();
                    break;
                case 282:
                    this.requestErrorMessage = input.readString();
                    break;
                // 290 = 36 × 8 + 2, the last scalar field.
                case 290:
                    this.sceneTag = input.readString();
                    break;
                // 298 = 37 × 8 + 2. The profile is created only if absent, so a second occurrence
                // merges into the first instead of replacing it.
                case 298:
                    if (this.profile == null) {
                        this.profile = new ProfileMessage();
                    }
                    input.readMessage(this.profile);
                    break;
                // 306 = 38 × 8 + 2; merging into an existing materialReport appends to its arrays
                // rather than replacing them.
                case 306:
                    if (this.materialReport == null) {
                        this.materialReport = new TrackingMaterials();
                    }
                    input.readMessage(this.materialReport);
                    break;
                default:
                    // Any other tag is skipped as unknown, including a known field number sent
                    // with another wire type, such as field 3 arriving as tag 26. A false result,
                    // as for an end-group tag, stops parsing and returns what has been read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
