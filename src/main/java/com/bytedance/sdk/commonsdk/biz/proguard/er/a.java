package com.bytedance.sdk.commonsdk.biz.proguard.er;

import com.bytedance.sdk.commonsdk.biz.proguard.br.c;

import java.util.List;

/** Told the media folders a scan of the media store found (an empty list when it failed). */
public interface a {
    void a(List<c> folders);
}
