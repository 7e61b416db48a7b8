/*
 * Holds public static key names for image URLs and a video URL, along with a material-info helper
 * for JAD native ads.
 */
package com.zaltelio.network.jingmei2;

import com.jd.ad.sdk.nativead.JADNative;
import com.zaltelio.core.bean.UMNAdsMaterialInfo;

public class JdUtils {
    public static String imageUrlsKey = "image_urls";
    public static String videoUrlKey = "video_url";

    public static UMNAdsMaterialInfo getMaterialInfo(JADNative material) {
        return null;
    }
}
