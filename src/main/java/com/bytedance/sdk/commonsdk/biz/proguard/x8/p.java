package com.bytedance.sdk.commonsdk.biz.proguard.x8;

import com.bumptech.glide.request.target.Target;

/**
 * A Glide target that the app's image code keeps (for example as a view tag) to clear its load.
 */
public interface p<R> extends Target<R> {
}
