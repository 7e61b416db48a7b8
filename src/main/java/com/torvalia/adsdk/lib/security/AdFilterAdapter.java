package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.model.AdInfo;

/**
 * Gives the SDK's ad filter what it knows of one loaded ad.
 */
public interface AdFilterAdapter {
    AdInfo getAdInfo();
}
