package com.bytedance.sdk.commonsdk.biz.proguard.resource;

import java.io.Closeable;

/**
 * An index reader's resource: it holds files open until closed.
 */
public interface ReaderResource extends Closeable {
}
