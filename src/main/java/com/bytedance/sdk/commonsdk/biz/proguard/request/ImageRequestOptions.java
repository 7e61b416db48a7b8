package com.bytedance.sdk.commonsdk.biz.proguard.request;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide request options (size, placeholders, caching, transformations) whose builder methods
 * return this type.
 */
public class ImageRequestOptions extends BaseRequestOptions<ImageRequestOptions> {
}
