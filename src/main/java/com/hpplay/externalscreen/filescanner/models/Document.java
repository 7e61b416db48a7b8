package com.hpplay.externalscreen.filescanner.models;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Locale;

/**
 * A document file the scanner found: its media-store id, name, path, MIME type, size, when it was
 * last modified and last opened, and its FileType. Opened documents are stored in table
 * document_21 (category 21) as the recent list; the path is the key, so opening a document again
 * replaces its row.
 */
@Entity(tableName = "document_21")
public class Document {
    @PrimaryKey
    @NonNull
    public String filePath = "";
    public int id;
    public String title;
    public String mimeType;
    /** Size in bytes, as text. */
    public String fileSize;
    public long lastModified;
    public String lastModifyDate;
    public long lastOpenedTime;
    public String lastOpenedDate;
    @Embedded(prefix = "file_type_")
    public FileType fileType;
    public int category = 21;

    public Document() {
    }

    @Ignore
    public Document(int id, String title, String filePath) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return filePath;
    }

    /**
     * Whether the file's name ends with "." and one of the extensions, in any case.
     */
    public boolean isThisType(String[] extensions) {
        if (extensions == null || filePath == null) {
            return false;
        }
        String path = filePath.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (path.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
