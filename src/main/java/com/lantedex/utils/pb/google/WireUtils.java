/*
 * Builds and splits protobuf field tags, where the field number sits above the low 3 bits and the
 * wire type fills them, and offers shared empty arrays plus helpers that skip or count fields on a
 * nano CodedInputByteBufferNano.
 */
package com.lantedex.utils.pb.google;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * 关于协议头部的基本定义
 */
public final class WireUtils {
  public static final int WIRETYPE_VARINT = 0;
  public static final int WIRETYPE_FIXED64 = 1;
  public static final int WIRETYPE_LENGTH_DELIMITED = 2;
  public static final int WIRETYPE_START_GROUP = 3;
  public static final int WIRETYPE_END_GROUP = 4;
  public static final int WIRETYPE_FIXED32 = 5;
  public static final int TAG_TYPE_BITS = 3;
  /**
   * Evaluates to 7 (binary 111), which keeps only the wire-type bits of a tag.
   */
  public static final int TAG_TYPE_MASK = (1 << WireUtils.TAG_TYPE_BITS) - 1;

  /*
   * Lists of primitives: these lists are shared and immutable.
   */
  public static final int EMPTY_INT_ARRAY[] = new int[0];
  public static final long EMPTY_LONG_ARRAY[] = new long[0];
  public static final float EMPTY_FLOAT_ARRAY[] = new float[0];
  public static final double EMPTY_DOUBLE_ARRAY[] = new double[0];
  public static final boolean EMPTY_BOOLEAN_ARRAY[] = new boolean[0];
  public static final String EMPTY_STRING_ARRAY[] = new String[0];
  public static final byte[] EMPTY_BYTES[] = new byte[0][];
  public static final byte EMPTY_BYTES_ARRAY[] = new byte[0];

  private WireUtils() {
  }

  /**
   * 得到tag的字段号
   * 
   */
  public static int getTagFieldNumber(int tag) {
    return tag >>> TAG_TYPE_BITS;
  }

  /**
   * 得到tag的wire类型
   * 
   */
  public static int getTagWireType(int tag) {
    return tag & TAG_TYPE_MASK;
  }

  /**
   * 简单的合并字段号及wire类型，用于构造字段头
   */
  public static int makeTag(int fieldNumber, int wireType) {
    // For example, field 5 with wire type 2 gives (5 << 3) | 2 = 42, and getTagFieldNumber(42)
    // returns 5 while getTagWireType(42) returns 2.
    return (fieldNumber << TAG_TYPE_BITS) | wireType;
  }

  /**
   * 跳过指定的字段
   */
  public static boolean skipField(CodedInputByteBufferNano input, int tag)
      throws IOException {
    return input.skipField(tag);
  }

  /**
   * 统计从当前位置起连续出现的相同tag的字段数量，统计后恢复到原来的位置
   * 
   */
  public static final int countRepeatedFields(CodedInputByteBufferNano input, final int tag)
      throws IOException {
    // Starts at 1 because the caller has already read the first occurrence of tag; for example,
    // three adjacent fields with that tag return 3.
    int count = 1;
    // The position is saved before the current field's payload is skipped, so the rewind returns
    // the caller to the start of that payload.
    int endPos = input.getPosition();

    input.skipField(tag);
    while (input.readTag() == tag) {
      input.skipField(tag);
      ++count;
    }
    // The last readTag consumed a non-matching tag (or end of input), so rewinding undoes that
    // read as well as every skip.
    input.rewindToPosition(endPos);

    return count;
  }
}
