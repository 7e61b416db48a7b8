/* Stand-in for the Bither libjpeg compression helper (not the vendor's code): writes the bitmap as a JPEG file of
 * the given quality with Android's own encoder. */
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    public static void compressBitmap(Bitmap bitmap, int quality, String fileName, boolean optimize) {
        if (bitmap == null || fileName == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // The file could not be written: the caller then reads no file back.
        }
    }
}
