package com.bytedance.sdk.commonsdk.biz.proguard.sw;

import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FilterDirectory;

/**
 * Where the message index keeps its files (a Lucene {@link Directory}).
 */
public class z extends FilterDirectory {
    protected z(Directory in) {
        super(in);
    }
}
