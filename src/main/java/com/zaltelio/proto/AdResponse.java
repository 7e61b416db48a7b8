/*
 * Defines a protocol-buffer style message family that keeps its fields as public members and
 * converts them to and from the wire form through CodedOutputWriter and CodedInputReader. Each
 * type follows the same cycle. The constructor calls clear to set defaults. getSerializedSize and
 * writeTo walk the fields in the same order and skip any field still at its default. mergeFrom
 * reads tags in a loop and sends each one to its field. AdResponse holds Header, Creative, Event
 * and Meta values, while Creative holds Tracker, Geo and the AdResponse-level Dimension.
 */
package com.zaltelio.proto;

import java.io.IOException;

/**
 * Top-level message with field numbers 1 to 19. Every tag handled in mergeFrom is field number <<
 * 3 | wire type, and the size and write methods use the same field numbers.
 */
public final class AdResponse extends MessageBase
{

  /**
   * Zero-length array created on first demand and then shared. It is volatile so a thread that
   * sees it non-null also sees the finished array.
   */
  private static volatile AdResponse[] cache;
  /**
   * Double-checked initialisation: the unsynchronised null test skips the lock once the array
   * exists, and the second test inside the lock stops two racing threads from each creating one. A
   * zero-length array holds no elements, so one instance serves every caller.
   */
  public static AdResponse[] emptyArray() {
    if (cache == null) {
      synchronized (Locks.lock) {
        if (cache == null) {
          cache = new AdResponse[0];
        }
      }
    }
    return cache;
  }

  /**
   * String fields must stay non-null, because getSerializedSize and writeTo call equals on them
   * directly. clear sets each one to the empty string, which is also the value that is never sent.
   */
  public String appId;
  /**
   * Nested message fields use null for absent; mergeFrom creates the object the first time its tag
   * appears.
   */
  public Header header;
  public Creative creative;
  public String url;
  /**
   * Repeated field 5. Null elements are skipped both when sizing and when writing.
   */
  public Event[] events;
  /**
   * Repeated string field 6. mergeFrom appends to it rather than replacing it.
   */
  public String[] urls;
  public String label;
  public Meta meta;
  /**
   * Int fields equal to 0 are left out of the output, so after parsing a sent 0 and a missing
   * field look the same.
   */
  public int width;
  public int height;
  public String description;
  public String title;
  public String iconUrl;
  public String imageUrl;
  public int ttl;
  public int duration;
  public String token;
  public String deeplink;
  public int flags;

  /**
   * Going through clear puts every string field at "" before any other method can call equals on
   * it.
   */
  public AdResponse() {
    clear();
  }

  /**
   * Must stay in step with writeTo, using the same fields, numbers and skip conditions, or the
   * computed length will not match the bytes written. The base class share is counted first
   * through super.getSerializedSize.
   */
  @Override
  public int getSerializedSize() {
    int size = super.getSerializedSize();
    if (!appId.equals("")) {
      size += CodedOutputWriter.computeStringSize(1, appId);
    }
    if (header != null) {
      size += CodedOutputWriter.computeMessageSize(2, header);
    }
    if (creative != null) {
      size += CodedOutputWriter.computeMessageSize(3, creative);
    }
    if (!url.equals("")) {
      size += CodedOutputWriter.computeStringSize(4, url);
    }
    // Each non-null Event adds its own tagged, length-prefixed size, so three events with one null
    // among them add two entries.
    if (events != null && events.length > 0) {
      for (int i = 0; i < events.length; i++) {
        Event element = events[i];
        if (element != null) {
          size += CodedOutputWriter.computeMessageSize(5, element);
        }
      }
    }
    // dataSize sums computeStringSize for each element without a field number, and dataCount
    // counts only non-null elements. With four slots of which one is null, dataCount is 3.
    if (urls != null && urls.length > 0) {
      // Calculate dataSize and dataCount in one pass, instead of using two
      // passes and saving the intermediate dataSize values.
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < urls.length; i++) {
        String element = urls[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputWriter.computeStringSize(element);
        }
      }
      size += dataSize;
      // One tag byte per element: tag 50 (6 << 3 | 2) is below 128 and so fits in a single varint
      // byte. A field number above 15 would need two bytes per element here.
      size += 1 * dataCount;
    }
    if (!label.equals("")) {
      size += CodedOutputWriter.computeStringSize(7, label);
    }
    if (meta != null) {
      size += CodedOutputWriter.computeMessageSize(8, meta);
    }
    if (width != 0) {
      size += CodedOutputWriter.computeInt32Size(9, width);
    }
    if (height != 0) {
      size += CodedOutputWriter.computeInt32Size(10, height);
    }
    if (!description.equals("")) {
      size += CodedOutputWriter.computeStringSize(11, description);
    }
    if (!title.equals("")) {
      size += CodedOutputWriter.computeStringSize(12, title);
    }
    if (!iconUrl.equals("")) {
      size += CodedOutputWriter.computeStringSize(13, iconUrl);
    }
    if (!imageUrl.equals("")) {
      size += CodedOutputWriter.computeStringSize(14, imageUrl);
    }
    if (ttl != 0) {
      size += CodedOutputWriter.computeInt32Size(15, ttl);
    }
    if (duration != 0) {
      size += CodedOutputWriter.computeInt32Size(16, duration);
    }
    if (!token.equals("")) {
      size += CodedOutputWriter.computeStringSize(17, token);
    }
    if (!deeplink.equals("")) {
      size += CodedOutputWriter.computeStringSize(18, deeplink);
    }
    if (flags != 0) {
      size += CodedOutputWriter.computeInt32Size(19, flags);
    }
    return size;
  }

  /**
   * Resets every field to its default and cachedSize to -1, then returns this for chaining.
   * mergeFrom adds to whatever is already present, so a reused object needs clear before a fresh
   * parse.
   */
  public AdResponse clear() {
    appId = "";
    header = null;
    creative = null;
    url = "";
    // Repeated fields start as shared empty arrays rather than null, so the first merge appends to
    // a length-0 array.
    events = Event.emptyArray();
    urls = WireFormat.EMPTY_STRINGS;
    label = "";
    meta = null;
    width = 0;
    height = 0;
    description = "";
    title = "";
    iconUrl = "";
    imageUrl = "";
    ttl = 0;
    duration = 0;
    token = "";
    deeplink = "";
    flags = 0;
    cachedSize = -1;
    return this;
  }

  /**
   * Writes fields in ascending field-number order under the same conditions getSerializedSize
   * checks. A null string field would throw here as soon as equals is called on it.
   */
  @Override
  public void writeTo(CodedOutputWriter output) throws IOException {
    if (!appId.equals("")) {
      output.writeString(1, appId);
    }
    if (header != null) {
      output.writeMessage(2, header);
    }
    if (creative != null) {
      output.writeMessage(3, creative);
    }
    if (!url.equals("")) {
      output.writeString(4, url);
    }
    if (events != null && events.length > 0) {
      for (int i = 0; i < events.length; i++) {
        Event element = events[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    // Each non-null element becomes its own field-6 entry and nulls are dropped. The number
    // written can therefore be smaller than urls.length, exactly as dataCount counted.
    if (urls != null && urls.length > 0) {
      for (int i = 0; i < urls.length; i++) {
        String element = urls[i];
        if (element != null) {
          output.writeString(6, element);
        }
      }
    }
    if (!label.equals("")) {
      output.writeString(7, label);
    }
    if (meta != null) {
      output.writeMessage(8, meta);
    }
    if (width != 0) {
      output.writeInt32(9, width);
    }
    if (height != 0) {
      output.writeInt32(10, height);
    }
    if (!description.equals("")) {
      output.writeString(11, description);
    }
    if (!title.equals("")) {
      output.writeString(12, title);
    }
    if (!iconUrl.equals("")) {
      output.writeString(13, iconUrl);
    }
    if (!imageUrl.equals("")) {
      output.writeString(14, imageUrl);
    }
    if (ttl != 0) {
      output.writeInt32(15, ttl);
    }
    if (duration != 0) {
      output.writeInt32(16, duration);
    }
    if (!token.equals("")) {
      output.writeString(17, token);
    }
    if (!deeplink.equals("")) {
      output.writeString(18, deeplink);
    }
    if (flags != 0) {
      output.writeInt32(19, flags);
    }
    // The base class output follows the declared fields and is the share counted by
    // super.getSerializedSize.
    super.writeTo(output);
  }

  /**
   * Parses into a brand-new instance, so nothing carries over from earlier data; problems surface
   * as InvalidMessageException.
   */
  public static AdResponse parseFrom(byte[] data)
      throws InvalidMessageException {
    return MessageBase.mergeFrom(new AdResponse(), data);
  }

  /**
   * Reads from the reader's current position until mergeFrom stops, either on tag 0 or when
   * skipField returns false.
   */
  public static AdResponse parseFrom(CodedInputReader input)
      throws IOException {
    return new AdResponse().mergeFrom(input);
  }

  /**
   * Merges into the current contents. Singular strings and ints are overwritten by the last value
   * read, nested messages merge into any existing instance, and repeated fields append. For
   * example, tag 18 = 2 << 3 | 2 carries header as a length-delimited message.
   */
  @Override
  public AdResponse mergeFrom(CodedInputReader input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 ends the merge and hands back this object.
        case 0: {
          return this;
        }
        // The position of default does not change matching in Java: every numbered case below
        // still takes its own tag. Unknown tags go to skipField, and a false result from it also
        // stops the merge.
        default: {
          if (!WireFormat.skipField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          appId = input.readString();
          break;
        }
        case 18: {
          // An existing header is merged into, not replaced, so the fields of two field-2 entries
          // combine.
          if (header == null) {
            header = new Header();
          }
          input.mergeFrom(header);
          break;
        }
        case 26: {
          if (creative == null) {
            creative = new Creative();
          }
          input.mergeFrom(creative);
          break;
        }
        case 34: {
          url = input.readString();
          break;
        }
        case 42: {
          // Read all consecutive entries of this repeated field and append them
          int arrayLength = WireFormat.repeatedFieldArrayLength(input, 42);
          // i starts at the current length so that new entries land after the existing ones.
          int i = events == null ? 0 : events.length;
          Event[] newArray = new Event[i + arrayLength];
          if (i != 0) {
            System.arraycopy(events, 0, newArray, 0, i);
          }
          // Between entries, readTag consumes the tag that precedes the next entry, and after the
          // last entry that job is left to the while loop's own readTag. With 2 existing events
          // and arrayLength 3, newArray has 5 slots: slots 2 and 3 are each read and followed by
          // readTag, and slot 4 is read just below.
          for(; i < newArray.length - 1; i++) {
            newArray[i] = new Event();
            input.mergeFrom(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Event();
          input.mergeFrom(newArray[i]);
          events = newArray;
          break;
        }
        case 50: {
          // Same append pattern as events, but each entry is read directly as a string instead of
          // merged into a new message.
          int arrayLength = WireFormat.repeatedFieldArrayLength(input, 50);
          int i = urls == null ? 0 : urls.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(urls, 0, newArray, 0, i);
          }
          for(; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          urls = newArray;
          break;
        }
        case 58: {
          label = input.readString();
          break;
        }
        case 66: {
          if (meta == null) {
            meta = new Meta();
          }
          input.mergeFrom(meta);
          break;
        }
        // Tag 72 = 9 << 3 | 0, so width arrives as a varint.
        case 72: {
          width = input.readInt32();
          break;
        }
        case 80: {
          height = input.readInt32();
          break;
        }
        case 90: {
          description = input.readString();
          break;
        }
        case 98: {
          title = input.readString();
          break;
        }
        case 106: {
          iconUrl = input.readString();
          break;
        }
        case 114: {
          imageUrl = input.readString();
          break;
        }
        case 120: {
          ttl = input.readInt32();
          break;
        }
        // Field 16 gives tag 128, the first tag that needs two varint bytes. Every tag from here
        // up to 152 (19 << 3) also takes two bytes.
        case 128: {
          duration = input.readInt32();
          break;
        }
        case 138: {
          token = input.readString();
          break;
        }
        case 146: {
          deeplink = input.readString();
          break;
        }
        case 152: {
          flags = input.readInt32();
          break;
        }
      }
    }
  }

  /**
   * Creative message with field numbers 1 to 27 and no field 17. A field-17 entry on the wire
   * therefore reaches the default branch.
   */
  public static final class Creative extends MessageBase
  {

    private static volatile Creative[] cache;
    public static Creative[] emptyArray() {
      if (cache == null) {
        synchronized (Locks.lock) {
          if (cache == null) {
            cache = new Creative[0];
          }
        }
      }
      return cache;
    }

    public Tracker tracker;
    public int style;
    public int type;
    public String template;
    public String pattern;
    public String cover;
    public String sourceName;
    public String brief;
    public String bannerUrl;
    public int rank;
    /**
     * Dimension field named size. Inside getSerializedSize it is shadowed by the local running
     * total.
     */
    public Dimension size;
    /**
     * Float field 12. It is tested by its raw bits, not by numeric comparison, before being sized
     * or written.
     */
    public float ratio;
    public String adType;
    public int interval;
    public int priority;
    public String reportUrl;
    public String cacheKey;
    public String clickUrl;
    public int maxShows;
    public int weight;
    /**
     * startTime and endTime are int64 fields 21 and 22, sent only when not 0L.
     */
    public long startTime;
    public long endTime;
    public int delay;
    public Geo geo;
    public String videoUrl;
    public String md5;

    public Creative() {
      clear();
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (tracker != null) {
        size += CodedOutputWriter.computeMessageSize(1, tracker);
      }
      if (style != 0) {
        size += CodedOutputWriter.computeInt32Size(2, style);
      }
      if (type != 0) {
        size += CodedOutputWriter.computeInt32Size(3, type);
      }
      if (!template.equals("")) {
        size += CodedOutputWriter.computeStringSize(4, template);
      }
      if (!pattern.equals("")) {
        size += CodedOutputWriter.computeStringSize(5, pattern);
      }
      if (!cover.equals("")) {
        size += CodedOutputWriter.computeStringSize(6, cover);
      }
      if (!sourceName.equals("")) {
        size += CodedOutputWriter.computeStringSize(7, sourceName);
      }
      if (!brief.equals("")) {
        size += CodedOutputWriter.computeStringSize(8, brief);
      }
      if (!bannerUrl.equals("")) {
        size += CodedOutputWriter.computeStringSize(9, bannerUrl);
      }
      if (rank != 0) {
        size += CodedOutputWriter.computeInt32Size(10, rank);
      }
      // Here this.size is the Dimension field, while plain size is the int total being built.
      if (this.size != null) {
        size += CodedOutputWriter.computeMessageSize(11, this.size);
      }
      // Comparing raw bits rather than using != 0F means -0.0F, whose sign bit is set, still
      // counts as non-default and is sent, and so is NaN. Only positive zero is left out.
      if (Float.floatToIntBits(ratio)
                   != Float.floatToIntBits(0F)) {
        size += CodedOutputWriter.computeFloatSize(12, ratio);
      }
      if (!adType.equals("")) {
        size += CodedOutputWriter.computeStringSize(13, adType);
      }
      if (interval != 0) {
        size += CodedOutputWriter.computeInt32Size(14, interval);
      }
      if (!reportUrl.equals("")) {
        size += CodedOutputWriter.computeStringSize(15, reportUrl);
      }
      if (priority != 0) {
        size += CodedOutputWriter.computeInt32Size(16, priority);
      }
      if (!cacheKey.equals("")) {
        size += CodedOutputWriter.computeStringSize(18, cacheKey);
      }
      if (!clickUrl.equals("")) {
        size += CodedOutputWriter.computeStringSize(19, clickUrl);
      }
      if (maxShows != 0) {
        size += CodedOutputWriter.computeInt32Size(20, maxShows);
      }
      // 0L is omitted. Any other value, including a negative one, is sized as an int64 field.
      if (startTime != 0L) {
        size += CodedOutputWriter.computeInt64Size(21, startTime);
      }
      if (endTime != 0L) {
        size += CodedOutputWriter.computeInt64Size(22, endTime);
      }
      if (weight != 0) {
        size += CodedOutputWriter.computeInt32Size(23, weight);
      }
      if (delay != 0) {
        size += CodedOutputWriter.computeInt32Size(24, delay);
      }
      if (geo != null) {
        size += CodedOutputWriter.computeMessageSize(25, geo);
      }
      if (!videoUrl.equals("")) {
        size += CodedOutputWriter.computeStringSize(26, videoUrl);
      }
      if (!md5.equals("")) {
        size += CodedOutputWriter.computeStringSize(27, md5);
      }
      return size;
    }

    /**
     * Resets to defaults. tracker, size and geo go back to null, so a later mergeFrom builds fresh
     * nested objects for them.
     */
    public Creative clear() {
      tracker = null;
      style = 0;
      type = 0;
      template = "";
      pattern = "";
      cover = "";
      sourceName = "";
      brief = "";
      bannerUrl = "";
      rank = 0;
      size = null;
      ratio = 0F;
      adType = "";
      interval = 0;
      priority = 0;
      reportUrl = "";
      cacheKey = "";
      clickUrl = "";
      maxShows = 0;
      weight = 0;
      startTime = 0L;
      endTime = 0L;
      delay = 0;
      geo = null;
      videoUrl = "";
      md5 = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Mirrors getSerializedSize field by field. Here size needs no this. prefix because no local
     * variable shadows it.
     */
    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
      if (tracker != null) {
        output.writeMessage(1, tracker);
      }
      if (style != 0) {
        output.writeInt32(2, style);
      }
      if (type != 0) {
        output.writeInt32(3, type);
      }
      if (!template.equals("")) {
        output.writeString(4, template);
      }
      if (!pattern.equals("")) {
        output.writeString(5, pattern);
      }
      if (!cover.equals("")) {
        output.writeString(6, cover);
      }
      if (!sourceName.equals("")) {
        output.writeString(7, sourceName);
      }
      if (!brief.equals("")) {
        output.writeString(8, brief);
      }
      if (!bannerUrl.equals("")) {
        output.writeString(9, bannerUrl);
      }
      if (rank != 0) {
        output.writeInt32(10, rank);
      }
      if (size != null) {
        output.writeMessage(11, size);
      }
      // Uses the same bit test as getSerializedSize, so the float is written exactly when it was
      // counted.
      if (Float.floatToIntBits(ratio)
                   != Float.floatToIntBits(0F)) {
        output.writeFloat(12, ratio);
      }
      if (!adType.equals("")) {
        output.writeString(13, adType);
      }
      if (interval != 0) {
        output.writeInt32(14, interval);
      }
      if (!reportUrl.equals("")) {
        output.writeString(15, reportUrl);
      }
      if (priority != 0) {
        output.writeInt32(16, priority);
      }
      if (!cacheKey.equals("")) {
        output.writeString(18, cacheKey);
      }
      if (!clickUrl.equals("")) {
        output.writeString(19, clickUrl);
      }
      if (maxShows != 0) {
        output.writeInt32(20, maxShows);
      }
      if (startTime != 0L) {
        output.writeInt64(21, startTime);
      }
      if (endTime != 0L) {
        output.writeInt64(22, endTime);
      }
      if (weight != 0) {
        output.writeInt32(23, weight);
      }
      if (delay != 0) {
        output.writeInt32(24, delay);
      }
      if (geo != null) {
        output.writeMessage(25, geo);
      }
      if (!videoUrl.equals("")) {
        output.writeString(26, videoUrl);
      }
      if (!md5.equals("")) {
        output.writeString(27, md5);
      }
      super.writeTo(output);
    }

    public static Creative parseFrom(byte[] data)
        throws InvalidMessageException {
      return MessageBase.mergeFrom(new Creative(), data);
    }

    public static Creative parseFrom(CodedInputReader input)
        throws IOException {
      return new Creative().mergeFrom(input);
    }

    /**
     * Same tag loop as AdResponse. For example, 10 is the tracker message (1 << 3 | 2), 101 is
     * ratio (12 << 3 | 5), and 168 and 176 are the varint times.
     */
    @Override
    public Creative mergeFrom(CodedInputReader input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormat.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Created only when first seen, then merged into on each later field-1 entry.
            if (tracker == null) {
              tracker = new Tracker();
            }
            input.mergeFrom(tracker);
            break;
          }
          case 16: {
            style = input.readInt32();
            break;
          }
          case 24: {
            type = input.readInt32();
            break;
          }
          case 34: {
            template = input.readString();
            break;
          }
          case 42: {
            pattern = input.readString();
            break;
          }
          case 50: {
            cover = input.readString();
            break;
          }
          case 58: {
            sourceName = input.readString();
            break;
          }
          case 66: {
            brief = input.readString();
            break;
          }
          case 74: {
            bannerUrl = input.readString();
            break;
          }
          case 80: {
            rank = input.readInt32();
            break;
          }
          case 90: {
            if (size == null) {
              size = new Dimension();
            }
            input.mergeFrom(size);
            break;
          }
          // Wire type 5 marks a 4-byte fixed value, which matches readFloat.
          case 101: {
            ratio = input.readFloat();
            break;
          }
          case 106: {
            adType = input.readString();
            break;
          }
          case 112: {
            interval = input.readInt32();
            break;
          }
          case 122: {
            reportUrl = input.readString();
            break;
          }
          case 128: {
            priority = input.readInt32();
            break;
          }
          case 146: {
            cacheKey = input.readString();
            break;
          }
          case 154: {
            clickUrl = input.readString();
            break;
          }
          case 160: {
            maxShows = input.readInt32();
            break;
          }
          case 168: {
            startTime = input.readInt64();
            break;
          }
          case 176: {
            endTime = input.readInt64();
            break;
          }
          case 184: {
            weight = input.readInt32();
            break;
          }
          case 192: {
            delay = input.readInt32();
            break;
          }
          // Tag 202 = 25 << 3 | 2: geo arrives as a length-delimited nested message and merges
          // into any existing Geo.
          case 202: {
            if (geo == null) {
              geo = new Geo();
            }
            input.mergeFrom(geo);
            break;
          }
          case 210: {
            videoUrl = input.readString();
            break;
          }
          case 218: {
            md5 = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Location message holding two doubles and five strings, with field numbers 1 to 7.
     */
    public static final class Geo extends MessageBase
    {

      private static volatile Geo[] cache;
      public static Geo[] emptyArray() {
        if (cache == null) {
          synchronized (Locks.lock) {
            if (cache == null) {
              cache = new Geo[0];
            }
          }
        }
        return cache;
      }

      /**
       * longitude is declared first but is field 2; latitude is field 1 and is written first.
       */
      public double longitude;
      public double latitude;
      public String country;
      public String province;
      public String city;
      public String district;
      public String address;

      public Geo() {
        clear();
      }

      @Override
      public int getSerializedSize() {
        int size = super.getSerializedSize();
        // Bit comparison against 0D: only positive zero is omitted, so -0.0 and NaN are still
        // counted and written.
        if (Double.doubleToLongBits(latitude)
                     != Double.doubleToLongBits(0D)) {
          size += CodedOutputWriter.computeDoubleSize(1, latitude);
        }
        if (Double.doubleToLongBits(longitude)
                     != Double.doubleToLongBits(0D)) {
          size += CodedOutputWriter.computeDoubleSize(2, longitude);
        }
        if (!country.equals("")) {
          size += CodedOutputWriter.computeStringSize(3, country);
        }
        if (!province.equals("")) {
          size += CodedOutputWriter.computeStringSize(4, province);
        }
        if (!city.equals("")) {
          size += CodedOutputWriter.computeStringSize(5, city);
        }
        if (!district.equals("")) {
          size += CodedOutputWriter.computeStringSize(6, district);
        }
        if (!address.equals("")) {
          size += CodedOutputWriter.computeStringSize(7, address);
        }
        return size;
      }

      /**
       * Sets both coordinates to 0D, which getSerializedSize and writeTo treat as absent.
       */
      public Geo clear() {
        longitude = 0D;
        latitude = 0D;
        country = "";
        province = "";
        city = "";
        district = "";
        address = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputWriter output) throws IOException {
        // latitude goes out as field 1 before longitude, in the same order getSerializedSize
        // counts them.
        if (Double.doubleToLongBits(latitude)
                     != Double.doubleToLongBits(0D)) {
          output.writeDouble(1, latitude);
        }
        if (Double.doubleToLongBits(longitude)
                     != Double.doubleToLongBits(0D)) {
          output.writeDouble(2, longitude);
        }
        if (!country.equals("")) {
          output.writeString(3, country);
        }
        if (!province.equals("")) {
          output.writeString(4, province);
        }
        if (!city.equals("")) {
          output.writeString(5, city);
        }
        if (!district.equals("")) {
          output.writeString(6, district);
        }
        if (!address.equals("")) {
          output.writeString(7, address);
        }
        super.writeTo(output);
      }

      public static Geo parseFrom(byte[] data)
          throws InvalidMessageException {
        return MessageBase.mergeFrom(new Geo(), data);
      }

      public static Geo parseFrom(CodedInputReader input)
          throws IOException {
        return new Geo().mergeFrom(input);
      }

      @Override
      public Geo mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              return this;
            }
            default: {
              if (!WireFormat.skipField(input, tag)) {
                return this;
              }
              break;
            }
            // Tag 9 is field 1 with wire type 1, an 8-byte fixed value read as a double. Tag 17
            // below is field 2 in the same form.
            case 9: {
              latitude = input.readDouble();
              break;
            }
            case 17: {
              longitude = input.readDouble();
              break;
            }
            case 26: {
              country = input.readString();
              break;
            }
            case 34: {
              province = input.readString();
              break;
            }
            case 42: {
              city = input.readString();
              break;
            }
            case 50: {
              district = input.readString();
              break;
            }
            case 58: {
              address = input.readString();
              break;
            }
          }
        }
      }
    }


    /**
     * Nine string fields, each sent only when non-empty. Their tags run 10, 18 and so on up to 74,
     * rising by 8 because each step in field number adds 8 to a wire-type-2 tag.
     */
    public static final class Tracker extends MessageBase
    {

      private static volatile Tracker[] cache;
      public static Tracker[] emptyArray() {
        if (cache == null) {
          synchronized (Locks.lock) {
            if (cache == null) {
              cache = new Tracker[0];
            }
          }
        }
        return cache;
      }

      /**
       * All nine must stay non-null; clear sets each one to the empty string.
       */
      public String impression;
      public String click;
      public String startUrl;
      public String closeUrl;
      public String completeUrl;
      public String pauseUrl;
      public String resumeUrl;
      public String skipUrl;
      public String errorUrl;

      public Tracker() {
        clear();
      }

      @Override
      public int getSerializedSize() {
        int size = super.getSerializedSize();
        if (!impression.equals("")) {
          size += CodedOutputWriter.computeStringSize(1, impression);
        }
        if (!click.equals("")) {
          size += CodedOutputWriter.computeStringSize(2, click);
        }
        if (!startUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(3, startUrl);
        }
        if (!closeUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(4, closeUrl);
        }
        if (!completeUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(5, completeUrl);
        }
        if (!pauseUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(6, pauseUrl);
        }
        if (!resumeUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(7, resumeUrl);
        }
        if (!skipUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(8, skipUrl);
        }
        if (!errorUrl.equals("")) {
          size += CodedOutputWriter.computeStringSize(9, errorUrl);
        }
        return size;
      }

      public Tracker clear() {
        impression = "";
        click = "";
        startUrl = "";
        closeUrl = "";
        completeUrl = "";
        pauseUrl = "";
        resumeUrl = "";
        skipUrl = "";
        errorUrl = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputWriter output) throws IOException {
        if (!impression.equals("")) {
          output.writeString(1, impression);
        }
        if (!click.equals("")) {
          output.writeString(2, click);
        }
        if (!startUrl.equals("")) {
          output.writeString(3, startUrl);
        }
        if (!closeUrl.equals("")) {
          output.writeString(4, closeUrl);
        }
        if (!completeUrl.equals("")) {
          output.writeString(5, completeUrl);
        }
        if (!pauseUrl.equals("")) {
          output.writeString(6, pauseUrl);
        }
        if (!resumeUrl.equals("")) {
          output.writeString(7, resumeUrl);
        }
        if (!skipUrl.equals("")) {
          output.writeString(8, skipUrl);
        }
        if (!errorUrl.equals("")) {
          output.writeString(9, errorUrl);
        }
        super.writeTo(output);
      }

      public static Tracker parseFrom(byte[] data)
          throws InvalidMessageException {
        return MessageBase.mergeFrom(new Tracker(), data);
      }

      public static Tracker parseFrom(CodedInputReader input)
          throws IOException {
        return new Tracker().mergeFrom(input);
      }

      /**
       * A string field seen twice is overwritten, so only the last value of each survives the
       * merge.
       */
      @Override
      public Tracker mergeFrom(CodedInputReader input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              return this;
            }
            default: {
              if (!WireFormat.skipField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              impression = input.readString();
              break;
            }
            case 18: {
              click = input.readString();
              break;
            }
            case 26: {
              startUrl = input.readString();
              break;
            }
            case 34: {
              closeUrl = input.readString();
              break;
            }
            case 42: {
              completeUrl = input.readString();
              break;
            }
            case 50: {
              pauseUrl = input.readString();
              break;
            }
            case 58: {
              resumeUrl = input.readString();
              break;
            }
            case 66: {
              skipUrl = input.readString();
              break;
            }
            case 74: {
              errorUrl = input.readString();
              break;
            }
          }
        }
      }
    }

  }


  /**
   * Width and height encoded as unsigned 32-bit varints, rather than the signed int32 form the
   * other messages use. Creative carries it as field 11.
   */
  public static final class Dimension extends MessageBase
  {

    private static volatile Dimension[] cache;
    public static Dimension[] emptyArray() {
      if (cache == null) {
        synchronized (Locks.lock) {
          if (cache == null) {
            cache = new Dimension[0];
          }
        }
      }
      return cache;
    }

    public int width;
    public int height;

    public Dimension() {
      clear();
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      // A 0 width is omitted, so after parsing a zero width and a missing one are
      // indistinguishable.
      if (width != 0) {
        size += CodedOutputWriter.computeUInt32Size(1, width);
      }
      if (height != 0) {
        size += CodedOutputWriter.computeUInt32Size(2, height);
      }
      return size;
    }

    public Dimension clear() {
      width = 0;
      height = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
      if (width != 0) {
        output.writeUInt32(1, width);
      }
      if (height != 0) {
        output.writeUInt32(2, height);
      }
      super.writeTo(output);
    }

    public static Dimension parseFrom(byte[] data)
        throws InvalidMessageException {
      return MessageBase.mergeFrom(new Dimension(), data);
    }

    public static Dimension parseFrom(CodedInputReader input)
        throws IOException {
      return new Dimension().mergeFrom(input);
    }

    @Override
    public Dimension mergeFrom(CodedInputReader input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormat.skipField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 = 1 << 3 | 0 and tag 16 = 2 << 3 | 0. Both are varints read with readUInt32 into
          // a Java int.
          case 8: {
            width = input.readUInt32();
            break;
          }
          case 16: {
            height = input.readUInt32();
            break;
          }
        }
      }
    }
  }


  /**
   * Field 2 of AdResponse: five string fields numbered 1 to 5, each omitted when empty.
   */
  public static final class Header extends MessageBase
  {

    private static volatile Header[] cache;
    public static Header[] emptyArray() {
      if (cache == null) {
        synchronized (Locks.lock) {
          if (cache == null) {
            cache = new Header[0];
          }
        }
      }
      return cache;
    }

    public String requestId;
    public String appVersion;
    public String packageName;
    public String platform;
    public String userAgent;

    public Header() {
      clear();
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (!requestId.equals("")) {
        size += CodedOutputWriter.computeStringSize(1, requestId);
      }
      if (!appVersion.equals("")) {
        size += CodedOutputWriter.computeStringSize(2, appVersion);
      }
      if (!packageName.equals("")) {
        size += CodedOutputWriter.computeStringSize(3, packageName);
      }
      if (!platform.equals("")) {
        size += CodedOutputWriter.computeStringSize(4, platform);
      }
      if (!userAgent.equals("")) {
        size += CodedOutputWriter.computeStringSize(5, userAgent);
      }
      return size;
    }

    public Header clear() {
      requestId = "";
      appVersion = "";
      packageName = "";
      platform = "";
      userAgent = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
      if (!requestId.equals("")) {
        output.writeString(1, requestId);
      }
      if (!appVersion.equals("")) {
        output.writeString(2, appVersion);
      }
      if (!packageName.equals("")) {
        output.writeString(3, packageName);
      }
      if (!platform.equals("")) {
        output.writeString(4, platform);
      }
      if (!userAgent.equals("")) {
        output.writeString(5, userAgent);
      }
      super.writeTo(output);
    }

    public static Header parseFrom(byte[] data)
        throws InvalidMessageException {
      return MessageBase.mergeFrom(new Header(), data);
    }

    public static Header parseFrom(CodedInputReader input)
        throws IOException {
      return new Header().mergeFrom(input);
    }

    /**
     * Tags 10 to 42 are fields 1 to 5 with wire type 2. A repeated occurrence overwrites the
     * earlier string.
     */
    @Override
    public Header mergeFrom(CodedInputReader input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormat.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            requestId = input.readString();
            break;
          }
          case 18: {
            appVersion = input.readString();
            break;
          }
          case 26: {
            packageName = input.readString();
            break;
          }
          case 34: {
            platform = input.readString();
            break;
          }
          case 42: {
            userAgent = input.readString();
            break;
          }
        }
      }
    }
  }


  public static final class Event extends MessageBase
  {

    private static volatile Event[] cache;
    /**
     * AdResponse.clear uses this shared array as the starting value of events.
     */
    public static Event[] emptyArray() {
      if (cache == null) {
        synchronized (Locks.lock) {
          if (cache == null) {
            cache = new Event[0];
          }
        }
      }
      return cache;
    }

    /**
     * Members are declared in a different order from their field numbers: eventName is field 1 and
     * source is field 5.
     */
    public String source;
    public String eventName;
    public int eventType;
    public String payload;
    /**
     * Field 3 is written and read as an unsigned 64-bit varint and stored in a signed Java long.
     */
    public long timestamp;
    public String message;
    public int code;
    public int level;
    public int retryCount;

    public Event() {
      clear();
    }

    /**
     * Counts fields in field-number order 1 to 9 rather than declaration order; writeTo uses the
     * same order.
     */
    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (!eventName.equals("")) {
        size += CodedOutputWriter.computeStringSize(1, eventName);
      }
      if (eventType != 0) {
        size += CodedOutputWriter.computeInt32Size(2, eventType);
      }
      if (timestamp != 0L) {
        size += CodedOutputWriter.computeUInt64Size(3, timestamp);
      }
      if (!payload.equals("")) {
        size += CodedOutputWriter.computeStringSize(4, payload);
      }
      if (!source.equals("")) {
        size += CodedOutputWriter.computeStringSize(5, source);
      }
      if (code != 0) {
        size += CodedOutputWriter.computeInt32Size(6, code);
      }
      if (!message.equals("")) {
        size += CodedOutputWriter.computeStringSize(7, message);
      }
      if (level != 0) {
        size += CodedOutputWriter.computeInt32Size(8, level);
      }
      if (retryCount != 0) {
        size += CodedOutputWriter.computeInt32Size(9, retryCount);
      }
      return size;
    }

    public Event clear() {
      source = "";
      eventName = "";
      eventType = 0;
      payload = "";
      timestamp = 0L;
      message = "";
      code = 0;
      level = 0;
      retryCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
      if (!eventName.equals("")) {
        output.writeString(1, eventName);
      }
      if (eventType != 0) {
        output.writeInt32(2, eventType);
      }
      if (timestamp != 0L) {
        output.writeUInt64(3, timestamp);
      }
      if (!payload.equals("")) {
        output.writeString(4, payload);
      }
      if (!source.equals("")) {
        output.writeString(5, source);
      }
      if (code != 0) {
        output.writeInt32(6, code);
      }
      if (!message.equals("")) {
        output.writeString(7, message);
      }
      if (level != 0) {
        output.writeInt32(8, level);
      }
      if (retryCount != 0) {
        output.writeInt32(9, retryCount);
      }
      super.writeTo(output);
    }

    public static Event parseFrom(byte[] data)
        throws InvalidMessageException {
      return MessageBase.mergeFrom(new Event(), data);
    }

    public static Event parseFrom(CodedInputReader input)
        throws IOException {
      return new Event().mergeFrom(input);
    }

    @Override
    public Event mergeFrom(CodedInputReader input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormat.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            eventName = input.readString();
            break;
          }
          case 16: {
            eventType = input.readInt32();
            break;
          }
          // Tag 24 = 3 << 3 | 0, the varint timestamp read with readUInt64.
          case 24: {
            timestamp = input.readUInt64();
            break;
          }
          case 34: {
            payload = input.readString();
            break;
          }
          case 42: {
            source = input.readString();
            break;
          }
          case 48: {
            code = input.readInt32();
            break;
          }
          case 58: {
            message = input.readString();
            break;
          }
          case 64: {
            level = input.readInt32();
            break;
          }
          case 72: {
            retryCount = input.readInt32();
            break;
          }
        }
      }
    }
  }


  /**
   * Field 8 of AdResponse. carrier is declared before screenHeight but is field 8, the last one
   * written.
   */
  public static final class Meta extends MessageBase
  {

    private static volatile Meta[] cache;
    public static Meta[] emptyArray() {
      if (cache == null) {
        synchronized (Locks.lock) {
          if (cache == null) {
            cache = new Meta[0];
          }
        }
      }
      return cache;
    }

    public String language;
    public String model;
    public String osVersion;
    public int screenWidth;
    public String carrier;
    public int screenHeight;
    public int density;
    public String brand;

    public Meta() {
      clear();
    }

    @Override
    public int getSerializedSize() {
      int size = super.getSerializedSize();
      if (!language.equals("")) {
        size += CodedOutputWriter.computeStringSize(1, language);
      }
      if (!model.equals("")) {
        size += CodedOutputWriter.computeStringSize(2, model);
      }
      if (!osVersion.equals("")) {
        size += CodedOutputWriter.computeStringSize(3, osVersion);
      }
      // Screen sizes and density are signed int32 varints, omitted when 0.
      if (screenWidth != 0) {
        size += CodedOutputWriter.computeInt32Size(4, screenWidth);
      }
      if (screenHeight != 0) {
        size += CodedOutputWriter.computeInt32Size(5, screenHeight);
      }
      if (density != 0) {
        size += CodedOutputWriter.computeInt32Size(6, density);
      }
      if (!brand.equals("")) {
        size += CodedOutputWriter.computeStringSize(7, brand);
      }
      if (!carrier.equals("")) {
        size += CodedOutputWriter.computeStringSize(8, carrier);
      }
      return size;
    }

    public Meta clear() {
      language = "";
      model = "";
      osVersion = "";
      screenWidth = 0;
      screenHeight = 0;
      density = 0;
      brand = "";
      carrier = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputWriter output) throws IOException {
      if (!language.equals("")) {
        output.writeString(1, language);
      }
      if (!model.equals("")) {
        output.writeString(2, model);
      }
      if (!osVersion.equals("")) {
        output.writeString(3, osVersion);
      }
      if (screenWidth != 0) {
        output.writeInt32(4, screenWidth);
      }
      if (screenHeight != 0) {
        output.writeInt32(5, screenHeight);
      }
      if (density != 0) {
        output.writeInt32(6, density);
      }
      if (!brand.equals("")) {
        output.writeString(7, brand);
      }
      if (!carrier.equals("")) {
        output.writeString(8, carrier);
      }
      super.writeTo(output);
    }

    public static Meta parseFrom(byte[] data)
        throws InvalidMessageException {
      return MessageBase.mergeFrom(new Meta(), data);
    }

    public static Meta parseFrom(CodedInputReader input)
        throws IOException {
      return new Meta().mergeFrom(input);
    }

    /**
     * Tags 32, 40 and 48 are the varint fields 4, 5 and 6; the other tags are wire-type-2 strings.
     */
    @Override
    public Meta mergeFrom(CodedInputReader input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormat.skipField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            language = input.readString();
            break;
          }
          case 18: {
            model = input.readString();
            break;
          }
          case 26: {
            osVersion = input.readString();
            break;
          }
          case 32: {
            screenWidth = input.readInt32();
            break;
          }
          case 40: {
            screenHeight = input.readInt32();
            break;
          }
          case 48: {
            density = input.readInt32();
            break;
          }
          case 58: {
            brand = input.readString();
            break;
          }
          // Tag 66 = 8 << 3 | 2 is carrier, the highest field here; any higher tag goes to the
          // default branch.
          case 66: {
            carrier = input.readString();
            break;
          }
        }
      }
    }
  }

}
