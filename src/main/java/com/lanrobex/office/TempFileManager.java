/*
 * Creates temporary files in the provider's temp directory, optionally inside a named
 * subdirectory. It records each file so the files can later be deleted one subdirectory at a time
 * or all at once.
 */
package com.lanrobex.office;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TempFileManager {

    private FileStorageProvider provider;

    protected List<File> tempFiles;

    public TempFileManager(FileStorageProvider provider) {
        this.provider = provider;
        init();
    }

    private void init() {
        tempFiles = new ArrayList<File>();
    }

    public FileStorageProvider getFileStorageProvider() {
        return provider;
    }

    public File createTempFile(String prefix, String suffix) throws IOException {
        File file = File.createTempFile(prefix, suffix, provider.getTempFileDir());
        tempFiles.add(file);
        return file;
    }

    public File createTempFile(String packageName, String prefix, String suffix) throws IOException {
        File packageDir = new File(provider.getTempFileDir(), packageName);
        // mkdir creates only this one level and its result is not checked. If the directory is
        // still missing, createTempFile below throws IOException.
        if(!packageDir.exists()) {
            packageDir.mkdir();
        }
        File file = File.createTempFile(prefix, suffix, packageDir);
        tempFiles.add(file);

        return file;
    }

    public void clearPackage(String packageName) {
        File packageDir = new File(provider.getTempFileDir(), packageName);
        for(File file : tempFiles) {
            // Only files whose direct parent is the package directory match, and entries stay in
            // tempFiles after they are deleted.
            if(packageDir.equals(file.getParentFile()))
                file.delete();
        }
    }

    public void clearTempFiles() {
        for(File file : tempFiles) {
            file.delete();
        }
    }
}
