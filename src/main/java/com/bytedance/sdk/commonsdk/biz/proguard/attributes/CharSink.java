package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.Attribute;

import java.io.IOException;

/**
 * 用于构建Term的缓冲区对象。
 *
 */
public interface CharSink extends Appendable, CharSequence, Attribute {
    /**
     * 设置字符流的长度。
     *
     * @param newLength 新长度参数。
     * @return 当前对象引用。
     */
    CharSink setLength(int newLength);

    /**
     * Unlike the Appendable overloads, these return CharSink and declare no IOException, so calls
     * chain without a try.
     */
    CharSink appendChar(char c);

    CharSink appendSequence(CharSequence csq);

    CharSink appendSequenceRange(CharSequence csq, int start, int end);

    Appendable append(char c) throws IOException;

    Appendable append(CharSequence csq) throws IOException;

    /**
     * The range covers start inclusive to end exclusive, as in Appendable.
     */
    Appendable append(CharSequence csq, int start, int end) throws IOException;

    /**
     * 返回字符数组缓冲区引用对象。
     *
     * @return 返回字符缓冲区引用对象。
     */
    char[] buffer();

    /**
     * 添加字符串。
     *
     * @param s 字符串引用对象。
     * @return 返回当前对象。
     */
    CharSink appendString(String s);

    /**
     * 保证字符数组容量，如果不足则进行扩展。
     *
     * @param minCapacity 保证字符缓冲区最小的容量。
     * @return 返回字符缓冲区引用对象。
     */
    char[] ensureCapacity(int minCapacity);

    /**
     * 添加构建器。
     *
     * @param b 字符构建器引用对象。
     * @return 返回当前对象。
     */
    CharSink appendBuilder(StringBuilder b);

    /**
     * 重置缓冲区为空。
     *
     * @return 返回当前对象。
     */
    CharSink reset();

    /**
     * 将{@link CharSink}的内容添加到当前对象。
     *
     * @param buffer 字符缓冲区对象。
     * @return 返回当前对象。
     */
    CharSink appendBuffer(CharSink buffer);

    /**
     * 设置缓冲区的内容。
     *
     * @param chars  字符数组。
     * @param offset 数组的偏移。
     * @param length 数组的字符长度。
     */
    void setChars(char[] chars, int offset, int length);

    }
