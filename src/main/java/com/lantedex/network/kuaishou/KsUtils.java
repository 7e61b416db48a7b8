/*
 * Helpers shared by the Kuaishou adapters, for parsing slot ids and extracting creative material
 * for reporting. createMaterialInfo picks an extraction by ad type. It pulls the SDK's ad JSON out
 * of a private field by reflection, removes three keys from it and hands the result to getUrl,
 * which turns the first material entry into a ReportMaterialInfo. Each helper catches its own
 * exceptions, so callers get -1, null or an empty list rather than an exception.
 */
package com.lantedex.network.kuaishou;

import android.text.TextUtils;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lantedex.api.bean.ReportMaterialInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsUtils {


    /**
     * Returns -1 for null, empty or unparsable input; for example "123L" gives 123 and "abc" gives
     * -1, while a lone "L" is not trimmed, fails to parse and also gives -1.
     */
    public static long getLongValue(String fat) {
        long fat2 = -1;
        try {
            String value = fat;
            // strip a trailing long suffix such as "123L"
            if (!TextUtils.isEmpty(fat) && fat.length() > 1) {
                boolean needTrim = fat.endsWith("L") || fat.endsWith("l");
                if (needTrim) {
                    value = fat.substring(0, fat.length() - 1);
                }
            }
            fat2 = Long.parseLong(value);
        } catch (Exception e) {
        }
        return fat2;
    }

    /**
     * Returns null for a null or unrecognised object; for a known type it returns getUrl's list,
     * which is empty when nothing usable is found. Splash, interstitial and reward ads go through
     * getMaterialInfo, and feed and native ads go through getNativeInfo.
     */
    public static List<ReportMaterialInfo> createMaterialInfo(Object obj){
        if(obj != null){
            if(obj instanceof KsSplashScreenAd){
                return getUrl(getMaterialInfo((KsSplashScreenAd)obj));
            }else if(obj instanceof KsInterstitialAd){
                return getUrl(getMaterialInfo((KsInterstitialAd)obj));
            }else if(obj instanceof KsRewardVideoAd){
                return getUrl(getMaterialInfo((KsRewardVideoAd)obj));
            }else if(obj instanceof KsFeedAd){
                return getUrl(getNativeInfo((KsFeedAd)obj));
            }else if(obj instanceof KsNativeAd){
                return getUrl(getNativeInfo((KsNativeAd)obj));
            }
        }
        return null;
    }


    /**
     * Reads a private field named mAdResultData, looking on the object's own class first and then
     * only on its direct superclass. An AdResultData value has its first template's original JSON
     * parsed, with three keys removed from the first adInfo entry; an AdTemplate value yields its
     * first adInfo entry's JSON. Any other value, or any failure, yields null.
     */
    public static JSONObject getMaterialInfo(Object ksAdVideoPlayConfigImpl) {
        try {
            Field mAdTemplate;
            try {
                mAdTemplate = ksAdVideoPlayConfigImpl.getClass().getDeclaredField("mAdResultData");
            }catch (Exception e){
                // the field may be declared on the superclass
                Field[] fields = ksAdVideoPlayConfigImpl.getClass().getSuperclass().getDeclaredFields();
                mAdTemplate = null;
                for (Field temp: fields) {
                    if(temp.getName().equals("mAdResultData")){
                        mAdTemplate = temp;
                        break;
                    }
                }
                e.printStackTrace();
            }

            // If neither class declares the field, mAdTemplate is null here; the resulting
            // exception lands in the outer catch and the method returns null.
            mAdTemplate.setAccessible(true);
            Object obj = mAdTemplate.get(ksAdVideoPlayConfigImpl);
            if (obj instanceof AdResultData) {
                // Only the first template is used; an empty template list throws, and the method
                // then returns null.
                AdTemplate adTemplate = ((AdResultData) obj).getAdTemplateList().get(0);
                String string = adTemplate.mOriginJString;
                JSONObject jsonObject = new JSONObject(string);
                JSONArray jsonArray = jsonObject.getJSONArray("adInfo");
                if(jsonArray.length() >0){
                    JSONObject object= jsonArray.getJSONObject(0);
                    object.remove("adStyleInfo");
                    object.remove("adPreloadInfo");
                    object.remove("downloadSafeInfo");
                }
                return jsonObject;
            }else if(obj instanceof AdTemplate){
                AdTemplate adTemplate = (AdTemplate)obj;
                if(adTemplate.adInfoList.size() > 0){
                    // Returns the first adInfo entry's own JSON; with an empty list the method
                    // falls through and returns null.
                    return adTemplate.adInfoList.get(0).toJson();
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Unlike getMaterialInfo, this looks up the field mAdTemplate on the object's own class only,
     * and it strips the three keys from every adInfo entry rather than just the first.
     */
    public static JSONObject getNativeInfo(Object ksFeedAdImpl){
        try {
            Field mAdTemplate = ksFeedAdImpl.getClass().getDeclaredField("mAdTemplate");
            mAdTemplate.setAccessible(true);
            Object obj = mAdTemplate.get(ksFeedAdImpl);
            if (obj instanceof AdTemplate) {
                String string = ((AdTemplate) obj).mOriginJString;
                JSONObject jsonObject = new JSONObject(string);
                JSONArray jsonArray = jsonObject.getJSONArray("adInfo");
                if(jsonArray.length() >0){
                    for (int i=0; i< jsonArray.length() ; i++ ) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        object.remove("adStyleInfo");
                        object.remove("adPreloadInfo");
                        object.remove("downloadSafeInfo");
                    }
                }
                return jsonObject;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns a non-null list with at most one entry, built from the first material of the
     * first adInfo entry; missing keys or parse errors leave the list empty.
     */
    private static List<ReportMaterialInfo> getUrl(JSONObject jsonObject){
        List<ReportMaterialInfo> reportMaterialInfo = new ArrayList<>();
        try {
            if(jsonObject != null){
                JSONArray infoArray = jsonObject.optJSONArray("adInfo");
                if(infoArray != null && infoArray.length() > 0){
                    JSONObject oneObject = (JSONObject)infoArray.get(0);
                    JSONObject adMaterialInfoObject = oneObject.optJSONObject("adMaterialInfo");
                    // A missing adMaterialInfo object makes this line throw, which the catch below
                    // turns into an empty list.
                    JSONArray jsonArray = adMaterialInfoObject.optJSONArray("materialFeature");
                    int materialType = adMaterialInfoObject.optInt("materialType");
                    // material types 1 and 8 report as type 2 (with cover), the rest as type 1
                    int type = 1;
                    if(materialType == 1 || materialType == 8){
                        type = 2;
                    }
                    if(jsonArray != null && jsonArray.length() > 0){
                        JSONObject secondObject = (JSONObject)jsonArray.get(0);
                        String url = secondObject.optString("materialUrl");
                        // An empty or absent materialUrl adds nothing to the list.
                        if(!TextUtils.isEmpty(url)){
                            ReportMaterialInfo info = new ReportMaterialInfo(url,type);
                            if(type == 2){
                                // Only type-2 entries carry a cover; for example materialType 8
                                // gives type 2, and its cover is "" when coverUrl is absent,
                                // because optString returns an empty string.
                                info.setVideoCoverImgUrl(secondObject.optString("coverUrl"));
                            }
                            reportMaterialInfo.add(info);
                        }
                    }

                }
            }
        }catch (Exception e){

        }
        return reportMaterialInfo;

    }
}
