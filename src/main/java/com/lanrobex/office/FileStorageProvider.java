/*
 * Supplies the directories for internal and temporary files, and a stored version code.
 */
package com.lanrobex.office;

import java.io.File;

public interface FileStorageProvider {

    File getInternalFileDir();
    File getTempFileDir();

    int getInternalFileVersionCode();
    void setInternalFileVersionCode(int versionCode) throws Exception;
}
