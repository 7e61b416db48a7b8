/*
 * Attribute holding a single boolean keyword mark, read by isKeyword and set by setKeyword.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.Attribute;

public interface Keyword extends Attribute {    
    public boolean isKeyword();
    public void setKeyword(final boolean aKeyword);
}
