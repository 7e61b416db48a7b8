package com.bytedance.sdk.commonsdk.biz.proguard.tv;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.WhitespaceTokenizer;

/**
 * The message index's analyzer: the content arrives already tokenized and space-joined, so each word is a term.
 */
public class a extends Analyzer {
    @Override
    protected TokenStreamComponents createComponents(String fieldName) {
        return new TokenStreamComponents(new WhitespaceTokenizer());
    }
}
