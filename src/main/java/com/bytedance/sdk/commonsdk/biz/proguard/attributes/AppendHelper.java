/*
 * Static adapters that forward each append call to the matching CharSink method and hand back its
 * result typed as Appendable. The IOException comes only from these signatures; the CharSink
 * methods they call do not declare it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import java.io.IOException;

public final class AppendHelper {
    public static Appendable appendChar(CharSink accumulator, char c) throws IOException {
        return accumulator.appendChar(c);
    }

    public static Appendable appendSequence(CharSink accumulator, CharSequence csq) throws IOException {
        return accumulator.appendSequence(csq);
    }

    public static Appendable appendSequenceRange(CharSink accumulator, CharSequence csq, int start, int end) throws IOException {
        return accumulator.appendSequenceRange(csq, start, end);
    }
}
