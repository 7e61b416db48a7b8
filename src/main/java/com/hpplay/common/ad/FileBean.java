/*
 * Holds one ad's sidecar record. toJson writes it with the same keys removeInvalidVideo reads
 * back, and compareTo orders records by last-read time, so sorting puts the least recently read
 * first.
 */
package com.hpplay.common.ad;

import com.hpplay.common.log.LeLog;

import org.json.JSONObject;

public class FileBean implements Comparable<FileBean> {

    public static final String TAG = "FileBean";

    public String md5;
    public long startTime;
    public long endTime;
    /**
     * Stays -1 until set; updateADConfig sets it to the current time in seconds.
     */
    public long lastReadTime = -1;

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("md5", md5);
            jo.put("startTime", startTime);
            jo.put("endTime", endTime);
            jo.put("lastReadTime", lastReadTime);
        } catch (Exception e) {
            LeLog.w(TAG, e.getMessage());
        }
        return jo;
    }


    @Override
    public int compareTo(FileBean another) {
        // Returns only the sign of the difference: for example, 100 against 250 gives -1, and
        // equal times give 0.
        long a = lastReadTime - another.lastReadTime;
        if (a > 0) {
            return 1;
        } else if (a < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
