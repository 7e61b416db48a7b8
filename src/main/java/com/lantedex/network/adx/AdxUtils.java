/*
 * Turns the material description an SDK attaches to a loaded ad into ReportMaterialInfo entries
 * for reporting. createMaterialInfo takes the "material_info" string from the extraMap of a splash
 * info, ad info or native bean, and getUrl parses that JSON. getUrl tries three sources in order:
 * the image_urls array, then video_url, then the first feature of the first adInfo entry. The two
 * methods share no state.
 */
package com.lantedex.network.adx;

import android.text.TextUtils;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.core.bean.UMNAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdxUtils {

    public static List<ReportMaterialInfo> createMaterialInfo(Object adInfoBean) {
        // Null input or any other type gives null, while a known type with no material string
        // gives an empty list from getUrl.
        if (adInfoBean == null) {
            return null;
        }
        if (adInfoBean instanceof UMNSplashInfo) {
            String materialInfo = ((UMNSplashInfo) adInfoBean).extraMap.get("material_info");
            return getUrl(materialInfo);
        } else if (adInfoBean instanceof UMNAdInfo) {
            String materialInfo = ((UMNAdInfo) adInfoBean).extraMap.get("material_info");
            return getUrl(materialInfo);
        } else if (adInfoBean instanceof UMNNativeAdBean) {
            String materialInfo = ((UMNNativeAdBean) adInfoBean).extraMap.get("material_info");
            return getUrl(materialInfo);
        }
        return null;
    }

    private static List<ReportMaterialInfo> getUrl(String materialInfo) {
        List<ReportMaterialInfo> report = new ArrayList<>();
        if (materialInfo == null) {
            return report;
        }
        try {
            JSONObject object = new JSONObject(materialInfo);

            JSONArray image_urls = object.optJSONArray("image_urls");
            String video_url = object.optString("video_url");
            // Images win: {"image_urls":["a","","b"]} yields two entries, a and b, each with type
            // 1, and video_url is then ignored.
            if (image_urls != null && image_urls.length() > 0) {
                for (int i = 0; i < image_urls.length(); i++) {
                    // A non-string element throws here; the catch below then returns whatever
                    // entries were added before it.
                    String path = (String) image_urls.get(i);
                    if (!TextUtils.isEmpty(path)) {
                        report.add(new ReportMaterialInfo(path, 1));
                    }
                }

            } else if (!TextUtils.isEmpty(video_url)) {
                // Reached only with no images; optString gives "" for a missing key, so an absent
                // video_url falls through to adInfo.
                report.add(new ReportMaterialInfo(video_url, 2));
            } else {
                JSONArray adInfo = object.optJSONArray("adInfo");
                if (adInfo != null && adInfo.length() > 0) {

                    // Only the first adInfo entry and, below, its first materialFeature are looked
                    // at.
                    JSONObject adInfoBean = (JSONObject) adInfo.get(0);
                    JSONObject adMaterialInfo = adInfoBean.optJSONObject("adMaterialInfo");
                    JSONArray materialFeature = adMaterialInfo.optJSONArray("materialFeature");
                    int materialType = adMaterialInfo.optInt("materialType");
                    int type = 1;
                    // materialType 1 or 8 maps to type 2, the value the video_url branch uses, and
                    // such an entry also gets the feature's coverUrl as its cover image.
                    if (materialType == 1 || materialType == 8) {
                        type = 2;
                    }
                    if (materialFeature != null && materialFeature.length() > 0) {
                        JSONObject feature = (JSONObject) materialFeature.get(0);
                        String materialUrl = feature.optString("materialUrl");
                        if (!TextUtils.isEmpty(materialUrl)) {
                            ReportMaterialInfo reportMaterialInfo = new ReportMaterialInfo(materialUrl, type);
                            if (type == 2) {
                                reportMaterialInfo.setVideoCoverImgUrl(feature.optString("coverUrl"));
                            }
                            report.add(reportMaterialInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Parse and cast failures are swallowed, so this method returns a list in every case,
        // possibly empty or partial.
        return report;
    }

}
