/*
 * Wraps a File as a ValueResult by passing it unchanged to the superclass constructor.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fileloader;

import com.bytedance.sdk.commonsdk.biz.proguard.value.ValueResult;

import java.io.File;

public class FileDataFetcher extends ValueResult<File> {
    public FileDataFetcher(File file) {
        super(file);
    }
}
