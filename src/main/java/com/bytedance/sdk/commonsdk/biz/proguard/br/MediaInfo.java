package com.bytedance.sdk.commonsdk.biz.proguard.br;

/**
 * A media item read from the media store by the query loaders.
 */
public class MediaInfo extends MediaFile {
}
