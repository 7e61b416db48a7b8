/*
 * Base for closeable, cloneable readers that also implement ReaderResource. Subclasses must supply
 * flush, clone, close and getChild, which looks up a c0 by field number, and may override refresh.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.io;

import com.bytedance.sdk.commonsdk.biz.proguard.resource.ReaderResource;

import java.io.Closeable;
import java.io.IOException;

import org.apache.lucene.index.c0;

/**
 * 可关闭、可克隆的读取器基类。
 */
public abstract class AbstractReader implements Closeable, Cloneable, ReaderResource {
    protected AbstractReader() {}

    public abstract void flush() throws IOException;
    public abstract c0 getChild(int fieldNumber) throws IOException;

    @Override
    public abstract AbstractReader clone();

    // 默认返回自身
    public AbstractReader refresh() throws IOException {
        return this;
    }
}
