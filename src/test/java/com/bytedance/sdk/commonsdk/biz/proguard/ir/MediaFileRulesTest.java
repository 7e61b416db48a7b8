/*
 * Checks the two rules the size limits use. MediaFileUtils.isVideo decides from the extension of
 * the last path segment, ignores case and returns false for null. FileSizeUtils.getFileSize
 * converts a file's byte length into the requested unit and returns 0 for a missing file.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The rules the pickers' size limits rest on: which paths are videos (video limit) and a file's
 * size in MB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaFileRulesTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void videoPathsAreToldByTheirExtension() {
        // The uppercase "MP4" still counts as video.
        assertTrue(MediaFileUtils.isVideo("/sdcard/DCIM/Camera/VID_1.MP4"));
        assertTrue(MediaFileUtils.isVideo("/sdcard/Movies/clip.mkv"));
        assertFalse(MediaFileUtils.isVideo("/sdcard/DCIM/Camera/IMG_1.jpg"));
        // A dot in a folder name is no extension.
        assertFalse(MediaFileUtils.isVideo("/sdcard/my.mp4/photo"));
        // A null path returns false instead of throwing.
        assertFalse(MediaFileUtils.isVideo(null));
    }

    @Test
    public void sizeIsGivenInTheAskedUnit() throws Exception {
        File file = folder.newFile("a.bin");
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength fixes the length without writing any data: 3 × 1,048,576 + 524,288 =
            // 3,670,016 bytes.
            raf.setLength(3 * 1024 * 1024 + 512 * 1024);
        }
        // 3,670,016 / 1,048,576 is exactly 3.5, a value a double holds exactly, so a delta of 0.0
        // is enough.
        assertEquals(3.5, FileSizeUtils.getFileSize(file.getPath(), FileSizeUtils.SIZE_TYPE_MB), 0.0);
        // 3,670,016 / 1,024 = 3,584.
        assertEquals(3584.0, FileSizeUtils.getFileSize(file.getPath(), FileSizeUtils.SIZE_TYPE_KB), 0.0);
        // A file that does not exist reports 0.0 instead of throwing.
        assertEquals(0.0, FileSizeUtils.getFileSize(new File(folder.getRoot(), "missing").getPath(), FileSizeUtils.SIZE_TYPE_MB), 0.0);
    }
}
