package com.bytedance.sdk.commonsdk.biz.proguard.sw;

import org.apache.lucene.store.FSDirectory;

import java.io.IOException;
import java.nio.file.Path;

/**
 * The message index's directory on the file system (Lucene's {@link FSDirectory}).
 */
public class g extends z {
    private g(FSDirectory in) {
        super(in);
    }

    /** Opens the index directory at {@code path}, creating it on first write. */
    public static g u(Path path) throws IOException {
        return new g(FSDirectory.open(path));
    }
}
