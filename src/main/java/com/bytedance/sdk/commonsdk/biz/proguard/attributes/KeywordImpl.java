/*
 * Default Keyword attribute holding one boolean that starts false and goes back to false on clear.
 * copyTo writes it into any Keyword target, and reflectWith reports it under the key "keyword".
 * equals and hashCode use only that boolean.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeBase;
import com.bytedance.sdk.commonsdk.biz.proguard.analysis.AttributeReflector;

public final class KeywordImpl extends AttributeBase implements Keyword {

    /** 是否为关键词 */
    private boolean keyword;

    public KeywordImpl() {
        this.keyword = false;
    }

    @Override
    public void copyTo(AttributeBase target) {
        ((Keyword) target).setKeyword(keyword);
    }

    @Override
    public void reflectWith(AttributeReflector reflector) {
        reflector.reflect(Keyword.class, "keyword", this.keyword);
    }

    @Override
    public void clear() {
        this.keyword = false;
    }

    @Override
    public void setKeyword(boolean aKeyword) {
        this.keyword = aKeyword;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class, so another Keyword implementation with the same value
        // never compares equal.
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        return this.keyword == ((KeywordImpl) other).keyword;
    }

    @Override
    public int hashCode() {
        // Two fixed, distinct values, one per state, so equal objects always produce the same
        // hash.
        return this.keyword ? 31 : 37;
    }

    @Override
    public boolean isKeyword() {
        return this.keyword;
    }
}
