/*
 * Stores one object with Java serialization in a named file, creating the folder first. It reads
 * the object back from a full path as a plain Object that the caller must cast.
 */
package com.zaltelio.proto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps a serializable object (the material lists) in a file of the SDK's folder.
 */
public class ObjectFileUtils {
    public static void save(String dir, String name, Serializable value) throws Exception {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        // Replaces any existing file of that name; the stream is closed even when writing throws.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)))) {
            out.writeObject(value);
        }
    }

    public static Object readObject(String path) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        }
    }
}
