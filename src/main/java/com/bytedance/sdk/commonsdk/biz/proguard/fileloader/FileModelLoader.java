/*
 * Loads a File model as itself: it accepts every file and turns each one into a FileDataFetcher
 * result that just carries that file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fileloader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.key.LoadOptions;
import com.bytedance.sdk.commonsdk.biz.proguard.key.ResourceLoader;
import com.bytedance.sdk.commonsdk.biz.proguard.result.LoadResult;

import java.io.File;

public class FileModelLoader implements ResourceLoader<File, File> {
    @Override
    public boolean handles(@NonNull File file, @NonNull LoadOptions options) {
        return true;
    }

    @Override
    public LoadResult<File> buildLoadData(@NonNull File file, int width, int height, @NonNull LoadOptions options) {
        return new FileDataFetcher(file);
    }
}
