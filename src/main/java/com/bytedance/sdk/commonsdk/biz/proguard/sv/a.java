package com.bytedance.sdk.commonsdk.biz.proguard.sv;

import org.apache.lucene.analysis.Analyzer;

/**
 * The message index's text analyzer (Lucene's {@link Analyzer}).
 */
public abstract class a extends Analyzer {
}
