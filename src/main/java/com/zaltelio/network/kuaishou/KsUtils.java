/*
 * Extracts ad creative details from an ad object into a UMNAdsMaterialInfo. getMaterialInfo reads
 * the object's mAdTemplate field by reflection, falling back to its direct superclass, and then
 * reads that template's mOriginJString. fillMaterialInfo parses that JSON and copies URLs, ids,
 * text and per-material entries onto the result. Any failure along the way leaves the result
 * partly or wholly unfilled rather than throwing.
 */
package com.zaltelio.network.kuaishou;

import com.zaltelio.core.bean.UMNAdsMaterialInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsUtils {

    /**
     * Only the first adInfo entry is read. The adConversionInfo, adBaseInfo and adMaterialInfo
     * sections are each skipped independently when absent, so each fills what it can. A null or
     * malformed string throws inside the try and is swallowed, keeping whatever fields were
     * already set.
     */
    private static void fillMaterialInfo(String originJStr, UMNAdsMaterialInfo umnAdsMaterialInfo) {
        try {
            JSONArray adInfo = new JSONObject(originJStr).optJSONArray("adInfo");
            if (adInfo != null && adInfo.length() > 0) {
                JSONObject jsonObject = adInfo.optJSONObject(0);
                JSONObject adConversionInfo = jsonObject.optJSONObject("adConversionInfo");
                if (adConversionInfo != null) {
                    umnAdsMaterialInfo.setLandingPageUrl(adConversionInfo.optString("h5Url"));
                    umnAdsMaterialInfo.setDeeplinkUrl(adConversionInfo.optString("marketUrl"));
                    umnAdsMaterialInfo.setDeeplinkUrl(adConversionInfo.optString("deeplinkUrl"));
                    umnAdsMaterialInfo.setDownloadUrl(adConversionInfo.optString("appDownloadUrl"));
                }
                JSONObject adBaseInfo = jsonObject.optJSONObject("adBaseInfo");

                if (adBaseInfo != null) {
                    // optLong returns 0 when creativeId is missing, so the id becomes "0" rather
                    // than an empty string.
                    umnAdsMaterialInfo.setCreativeId(adBaseInfo.optLong("creativeId") + "");
                    umnAdsMaterialInfo.setTitle(adBaseInfo.optString("adDescription"));
                    umnAdsMaterialInfo.setDescription(adBaseInfo.optString("adDescription"));
                    umnAdsMaterialInfo.setAppPackageName(adBaseInfo.optString("appPackageName"));
                }
                JSONObject adMaterialInfo = jsonObject.optJSONObject("adMaterialInfo");
                if (adMaterialInfo != null) {
                    // One materialType applies to every feature entry; a missing value gives 0,
                    // which maps to type "0" below.
                    int materialType = adMaterialInfo.optInt("materialType");
                    JSONArray materialFeature = adMaterialInfo.optJSONArray("materialFeature");
                    if (materialFeature != null && materialFeature.length() > 0) {
                        ArrayList<UMNAdsMaterialInfo.MaterialDetailInfo> materialList = new ArrayList<>();
                        // The list is attached before it is filled, so entries added before an
                        // exception still reach the caller.
                        umnAdsMaterialInfo.setMaterialDetailInfo(materialList);
                        for (int i = 0; i < materialFeature.length(); i++) {
                            JSONObject jsonObject1 = materialFeature.optJSONObject(i);
                            if (jsonObject1 != null) {
                                UMNAdsMaterialInfo.MaterialDetailInfo materialTemp = new UMNAdsMaterialInfo.MaterialDetailInfo();
                                materialList.add(materialTemp);
                                materialTemp.setMaterialUrl(jsonObject1.optString("materialUrl"));
                                // Example: materialType 8 gives type "1" with a cover URL, 3 gives
                                // "2", and 5 or 0 gives "0".
                                if (materialType == 1 || materialType == 8) {
                                    materialTemp.setMaterialType("1");
                                    materialTemp.setVideoCoverUrl(jsonObject1.optString("coverUrl"));
                                } else if (materialType == 2 || materialType == 3) {
                                    materialTemp.setMaterialType("2");
                                } else {
                                    materialTemp.setMaterialType("0");
                                }
                            }
                        }
                    }

                }
            }
        } catch (Throwable e) {
        }
    }

    // Reads the ad template's raw JSON through reflection and maps it onto a material info object.
    public static UMNAdsMaterialInfo getMaterialInfo(Object obj) {
        // Created up front so the method returns a non-null object even when reflection fails.
        UMNAdsMaterialInfo umnAdsMaterialInfo = new UMNAdsMaterialInfo();
        Object adTemplate = null;
        try {
            Field mAdTemplate = null;
            try {
                // getDeclaredField sees only fields declared on that exact class, hence the
                // one-level superclass retry; a field declared two levels up is not found.
                mAdTemplate = obj.getClass().getDeclaredField("mAdTemplate");
            } catch (Throwable throwable) {
                if (obj.getClass().getSuperclass() != null) {
                    mAdTemplate = obj.getClass().getSuperclass().getDeclaredField("mAdTemplate");
                }
            }
            if (mAdTemplate != null) {
                mAdTemplate.setAccessible(true);
                adTemplate = mAdTemplate.get(obj);
            }
            if (adTemplate != null) {
                // The class-name check filters out a field holding some other type before
                // mOriginJString is looked up; a matching class without that field throws and is
                // swallowed.
                if (adTemplate.getClass().getName().contains("AdTemplate")) {
                    Field mOriginJString = adTemplate.getClass().getDeclaredField("mOriginJString");
                    mOriginJString.setAccessible(true);
                    // A null string here makes the JSONObject constructor throw inside
                    // fillMaterialInfo, leaving the result empty.
                    String mOriginJStringValue = (String) mOriginJString.get(adTemplate);
                    fillMaterialInfo(mOriginJStringValue, umnAdsMaterialInfo);

                }
            }
        } catch (Throwable e) {
        }
        return umnAdsMaterialInfo;
    }
}
