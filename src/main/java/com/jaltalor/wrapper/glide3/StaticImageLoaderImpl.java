package com.jaltalor.wrapper.glide3;

/**
 * The Glide 3 side of ImageLoader. Glide 3 is not served here (only Glide 4 is), so this hands on
 * to the Glide 4 wrapper, which does the same work over the Glide that is present.
 */
public class StaticImageLoaderImpl extends com.jaltalor.wrapper.glide4.StaticImageLoaderImpl {
}
