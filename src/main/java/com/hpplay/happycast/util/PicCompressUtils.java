/*
 * Downscales a list of images on a background AsyncTask and writes each one as a JPEG named by its
 * image id under the leboapk folder of external storage, reporting the paths through
 * CompressCallBack. CompressPhoto starts a CompressTask, whose loop decodes each image with
 * getBitmap. getBitmap picks a sample size from the width and height given by SDKManager's connect
 * service info, or 1080 by 1980 when that fails. The loop then asks smallbitmapPath whether a file
 * with that id already exists and only calls saveBitmap when it does not. successIndex fires from
 * the worker thread for the item whose id equals currentImgId, and success fires on the main
 * thread with the collected fileList once the loop ends.
 */
package com.hpplay.happycast.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.model.entity.PhotoUpImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicCompressUtils {
    private static final String TAG = "PicCompressUtils";
    /**
     * The trailing slash matters because paths are built by plain string concatenation of this
     * folder and the image id, both here and in saveBitmap.
     */
    private String sdCardDir = Environment.getExternalStorageDirectory() + "/leboapk/";

    /**
     * Lives on the instance and is never cleared, so every task started from the same object
     * appends to it, and success receives this same list object.
     */
    private List<String> fileList = new ArrayList<>();

    /**
     * successIndex is called inside doInBackground on the worker thread, while success is called
     * from onPostExecute on the main thread.
     */
    public interface CompressCallBack {
        void success(List<String> list);

        void successIndex(String string);
    }

    public PicCompressUtils() {

    }

    /**
     * Returns at once; results arrive only through callBack.
     */
    public void CompressPhoto(Context context, String currentImgId, List<PhotoUpImageItem> list, CompressCallBack callBack) {
        new CompressTask(context, currentImgId, list, callBack).execute();
    }

    class CompressTask extends AsyncTask<Void, Integer, Integer> {

        private CompressCallBack callBack;
        private final String currentImgId;
        private Context context;
        private List<PhotoUpImageItem> list;

        CompressTask(Context context, String currentImgId, List<PhotoUpImageItem> list, CompressCallBack callBack) {
            this.context = context;
            this.list = list;
            this.currentImgId = currentImgId;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            Bitmap mBitmap;
            String currentFilePath = "";
            // A failure on one image is logged and the loop goes on with the next image.
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Decoding happens before the already-compressed check, so every image is read
                    // and scaled even when its saved file is reused.
                    mBitmap = getBitmap(list.get(i).getImagePath());
                    // Images compressed earlier are reported with their existing path.
                    if (!smallbitmapPath(list.get(i).getImageId())) {
                        currentFilePath = saveBitmap(mBitmap, sdCardDir, "" + list.get(i).getImageId());
                        // A newly written path is added without the duplicate check that the
                        // branch below applies.
                        fileList.add(currentFilePath);
                    } else {
                        currentFilePath = sdCardDir + list.get(i).getImageId();
                        if (!fileList.contains(currentFilePath)) {
                            fileList.add(currentFilePath);
                        }
                    }
                    // A null image id throws here; the catch below logs it and the loop moves on
                    // to the next item.
                    if (list.get(i).getImageId().equals(currentImgId)) {
                        callBack.successIndex(currentFilePath);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        /**
         * The parameter is always null because doInBackground returns null; only fileList is
         * passed on.
         */
        protected void onPostExecute(Integer maxHeight) {
            callBack.success(fileList);
        }
    }

    // 防止压缩过的图片再次压缩
    private boolean smallbitmapPath(String imageID) {
        // Matches a file whose name equals the id exactly, with no extension, since saveBitmap
        // names files by id alone. Returns false when the folder is missing or empty, or when
        // listFiles returns null and the resulting exception is caught.
        boolean found = false;
        try {
            File baseFile = new File(sdCardDir);
            if (!baseFile.exists()) {
                return found;
            }
            File[] files = baseFile.listFiles();
            if (files.length == 0) {
                return found;
            }

            for (File file : files) {
                if (file.getName().equals(imageID)) {
                    found = true;
                }
            }

        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return found;
    }

    /**
     * Two-pass decode, first reading bounds and then decoding with a sample size; returns null if
     * either step throws.
     */
    public static Bitmap getBitmap(String picPath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(picPath, opts);
            opts.inJustDecodeBounds = false;
            int w = opts.outWidth;
            int h = opts.outHeight;
            int howScale = 1;
            float compHeight = 1980;
            float compWidth = 1080;
            try {
                // If SDKManager throws, both defaults stay, and if only the width call throws, the
                // fetched height stays.
                compHeight = SDKManager.getInstance().getOnConnectServiceInfo().getH();
                compWidth = SDKManager.getInstance().getOnConnectServiceInfo().getW();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            // Images within the target keep scale 1. Example: 4000 wide
            // against 1080 gives 3, which the decoder may round down to a power of two.
            if (w >= h && w > compWidth) {
                howScale = (int) (opts.outWidth / compWidth);
            } else if (w < h && h > compHeight) {
                howScale = (int) (opts.outHeight / compHeight);
            }
            opts.inSampleSize = howScale;

            LePlayLog.i(TAG, "CompressPhoto hh:" + compHeight + "ww：" + compWidth);
            LePlayLog.i(TAG, "CompressPhoto scale:" + howScale);
            bitmap = BitmapFactory.decodeFile(picPath, opts);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return bitmap;
    }

    /**
     * Encodes at JPEG quality 100, so any size reduction comes only from the sample size chosen in
     * getBitmap.
     */
    public String saveBitmap(Bitmap b, String strDirName, String picName) {

        try {
            File f = new File(strDirName);
            if (!f.exists()) {
                // Creates every missing folder on the way to strDirName.
                f.mkdirs();
            }
            f = new File(strDirName, picName);
            FileOutputStream out = new FileOutputStream(f);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                LePlayLog.i(TAG, "end Compress " + "saveBitMap:" + System.currentTimeMillis());
                LePlayLog.i(TAG, "end Compress " + "saveBitMap: 图片保存到" + strDirName + picName);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                out.close();
            }
            LePlayLog.i(TAG, "end Compress file length: " + f.length());
        } catch (FileNotFoundException e) {
            LePlayLog.w(TAG, e);
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
        }
        // The path is joined without a separator, so strDirName must end with one.
        return strDirName + picName;
    }

}
