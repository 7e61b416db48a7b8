/*
 * Turns the configured detect rule into the list of tags whose apps are installed. The rule is a
 * JSON array of objects, each with a tagId and a packageName array, and the result is exposed as a
 * comma-joined string or a JSON object. buildDetectRuleList goes through TActionUtils under the
 * key "refresh_install_list" with a 180000 ms interval, then scans on an IO thread and replaces
 * the shared list. Readers request a refresh but return the current contents at once, so an early
 * call can see an empty or older list. setDetectRules loads a rule from assets when none is
 * configured, decrypts it with SeUtil and forces a rebuild.
 */
package com.torvalia.adsdk.lib.utils.dev;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.adsdk.lib.utils.ot.FileUtils;
import com.torvalia.adsdk.lib.utils.ot.SeUtil;
import com.torvalia.adsdk.lib.utils.ot.action.TActionCallback;
import com.torvalia.adsdk.lib.utils.ot.action.TActionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserManager {

    /**
     * The shared result, replaced as a whole after each scan; readers lock it while copying or
     * iterating.
     */
    private static final List<String> tempDetectRuleList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * isEp is passed to TActionUtils together with the 3-minute interval: setDetectRules passes
     * true and the readers pass false.
     */
    public static void buildDetectRuleList(boolean isEp) {
        TActionUtils.getInstance().invoke(new TActionCallback() {

            @Override
            public void onExecution() {
                super.onExecution();
                ThreadUtils.runIO(new Runnable() {
                    @Override
                    public void run() {
                        List<String> rstList = new ArrayList<>();
                        try {
                            String detectRule = PtgAdSdk.getConfig().getDetectRule();
                            if (!TextUtils.isEmpty(detectRule)) {
                                JSONArray jsonArray = new JSONArray(detectRule);
                                // Only the first 100 rule entries are examined.
                                int len = Math.min(jsonArray.length(), 100);
                                for (int i = 0; i < len; i++) {
                                    JSONObject item = jsonArray.optJSONObject(i);
                                    String tagId = item.optString("tagId");
                                    JSONArray jsonArray1 = item.optJSONArray("packageName");
                                    // Entries without a tagId or without a packageName array are
                                    // skipped.
                                    if (!TextUtils.isEmpty(tagId) && null != jsonArray1) {
                                        int len1 = jsonArray1.length();
                                        for (int j = 0; j < len1; j++) {
                                            String pkgName = jsonArray1.getString(j);
                                            if (!TextUtils.isEmpty(pkgName)) {
                                                if (DeviceInfoUtil.checkAppInstalled(PtgAdSdk.getContext(), pkgName)) {
                                                    rstList.add(tagId);
                                                    // A tag is added once, on its first installed
                                                    // package, and the rest of that entry's packages are
                                                    // not checked; a tagId repeated in several entries
                                                    // can still appear more than once.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Swapped only after a full scan, so readers never see a half-built
                            // list; an exception before this point keeps the previous contents.
                            synchronized (tempDetectRuleList) {
                                tempDetectRuleList.clear();
                                tempDetectRuleList.addAll(rstList);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }, "refresh_install_list", 3 * 60000, isEp);
    }

    /**
     * Schedules a refresh and returns the live shared list without waiting for it.
     */
    private static List<String> getDetectRuleList() {
        buildDetectRuleList(false);
        return tempDetectRuleList;
    }

    public static String getDetectRuleSb() {
        try {
            List<String> detectList = getDetectRuleList();
            // Copies under the lock so the join below cannot interleave with a concurrent swap.
            synchronized (tempDetectRuleList) {
                detectList = new ArrayList<>(tempDetectRuleList);
            }
            StringBuilder detectRulesSb = new StringBuilder();
            if (!detectList.isEmpty()) {
                int len = detectList.size();
                // Joins with commas, so ["a","b","c"] becomes "a,b,c" and an empty list gives "".
                for (int i = 0; i <= len - 1; i++) {
                    if (i < len - 1) {
                        detectRulesSb.append(detectList.get(i));
                        detectRulesSb.append(",");
                    } else {
                        detectRulesSb.append(detectList.get(i));
                    }
                }
            }
            return detectRulesSb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Produces {"gender":0,"age":0,"tag":[...]} with gender and age fixed at 0; returns "" if
     * building the object throws.
     */
    public static String getDetectRuleStr() {
        try {
            List<String> detectList = getDetectRuleList();
            JSONObject ruleObject = new JSONObject();
            ruleObject.put("gender", 0);
            ruleObject.put("age", 0);
            synchronized (tempDetectRuleList) {
                // The JSONArray is built from the shared list while holding its lock, so a
                // concurrent swap cannot change the list during the copy.
                ruleObject.put("tag", new JSONArray(detectList));
            }
            return ruleObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Acts only when no rule is configured: it reads the asset rule on an IO thread, stores the
     * decrypted text in the config and rebuilds with isEp true; any failure leaves the config
     * unchanged.
     */
    public static void setDetectRules(final Context mContext) {
        String detectRules = PtgAdSdk.getConfig().getDetectRule();
        if (TextUtils.isEmpty(detectRules)) {
            ThreadUtils.runIO(new Runnable() {
                @Override
                public void run() {
                    try {
                        String detectStr = FileUtils.readTxtFromAssets(mContext, "R24A9A36C35B7AD");
                        PtgAdSdk.getConfig().setDetectRule(SeUtil.decrypt(detectStr));
                        buildDetectRuleList(true);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

}
