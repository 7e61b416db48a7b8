/*
 * Wraps a ResourceDataBaseBean so it can be used as a BannerItem. Both interface getters return
 * null, so the interface supplies no title or image, and the payload sits only in the public data
 * field.
 */
package com.hpplay.happycast.model.entity;

import com.bytedance.sdk.commonsdk.biz.proguard.banner.BannerItem;
import com.hpplay.net.base.ResourceDataBaseBean;

public class ResourceBannerEntity implements BannerItem {
    public ResourceDataBaseBean data;

    public ResourceBannerEntity(ResourceDataBaseBean data) {
        this.data = data;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
