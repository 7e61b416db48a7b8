/*
 * Holds shared keys, media type codes, a request code, document category titles and the document
 * extensions that the file scanner uses. The two display titles are read from string resources
 * through the application context when the class is first loaded.
 */
package com.hpplay.happycast.filescanner;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

public class FileScannerConst {
    public static final String EXTRA_BUCKET_ID = "EXTRA_BUCKET_ID";
    public static final String ALL_PHOTOS_BUCKET_ID = "ALL_PHOTOS_BUCKET_ID";
    public static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    public static final int REQUEST_CODE_MEDIA_DETAIL = 233;

    public static final String PDF = "PDF";
    public static final String DOC = "DOC";
    public static final String PPT = "PPT";
    public static final String XLS = "XLS";
    public static final String TXT = "TXT";

    /**
     * Resolved once, during class initialization, so the application context must be available
     * before any field here is first touched.
     */
    static final String ALL = Utils.getContext().getResources().getString(R.string.all_file);
    public static final String LAST_USE = Utils.getContext().getResources().getString(R.string.last_use);

    /**
     * Lists only lowercase extensions, and it is the union of the per-category lists built in
     * FileScannerManager.
     */
    static String[] allDocExtensions = {"pdf", "ppt", "pptx", "xls", "xlsx", "doc", "docx", "dot", "dotx", "txt"};

}
