package com.bytedance.sdk.commonsdk.biz.proguard.entity;

/** A media item as the image picker's adapters list it: the query loaders' item. */
public class MediaInfo extends com.bytedance.sdk.commonsdk.biz.proguard.br.MediaInfo {
}
