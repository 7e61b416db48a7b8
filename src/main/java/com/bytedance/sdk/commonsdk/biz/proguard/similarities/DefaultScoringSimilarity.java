/*
 * Supplies the concrete tf, idf, length norm, coord, query norm and sloppy-match formulas that
 * IdfSimilarity combines into scores. Length norms are packed into one byte with SmallFloat and
 * decoded through a 256-entry table that is filled once, when the class loads. The other factors
 * are plain arithmetic on their arguments.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.similarities;

import org.apache.lucene.util.SmallFloat;

import org.apache.lucene.index.b0;

/**
 * Expert: Default scoring implementation.
 */
public class DefaultScoringSimilarity extends IdfSimilarity {

    /**
     * Cache of decoded bytes.
     */
    private static final float[] NORM_TABLE = new float[256];

    static {
        for (int i = 0; i < 256; i++) {
            NORM_TABLE[i] = SmallFloat.byte315ToFloat((byte) i);
        }
    }

    /**
     * Implemented as the state's boost times <code>1/sqrt(numTerms)</code>.
     */
    @Override
    public float lengthNorm(b0 state) {
        final int numTerms;
        // With discountOverlaps set, state.c() is subtracted from state.b() before the square
        // root. For example, b()=10 and c()=1 give 9, so the norm is a()*1/3.
        if (discountOverlaps)
            numTerms = state.b() - state.c();
        else
            numTerms = state.b();
        return state.a() * (float) (1.0 / Math.sqrt(numTerms));
    }

    // Default true
    protected boolean discountOverlaps = true;

    /**
     * Implemented as <code>1/sqrt(sumOfSquaredWeights)</code>.
     */
    @Override
    public float queryNorm(float sumOfSquaredWeights) {
        return (float) (1.0 / Math.sqrt(sumOfSquaredWeights));
    }

    @Override
    public final float decodeNormValue(long norm) {
        return NORM_TABLE[(int) (norm & 0xFF)];  // & 0xFF maps negative bytes to positive above 127
    }

    @Override
    public final long encodeNormValue(float f) {
        return SmallFloat.floatToByte315(f);
    }

    /**
     * Implemented as <code>sqrt(freq)</code>.
     */
    @Override
    public float tf(float freq) {
        return (float) Math.sqrt(freq);
    }

    @Override
    public float sloppyFreq(int distance) {
        // Distance 0 gives 1.0 and distance 3 gives 0.25, so closer matches count more.
        return 1.0f / (distance + 1);
    }

    /**
     * Implemented as <code>overlap / maxOverlap</code>.
     */
    @Override
    public float coord(int overlap, int maxOverlap) {
        return overlap / (float) maxOverlap;
    }

    @Override
    public float idf2(long docFreq, long numDocs) {
        // With numDocs 100 and docFreq 9 this gives ln(100/10)+1 ≈ 3.30. Adding 1 to docFreq keeps
        // the divisor nonzero when docFreq is 0.
        return (float) (Math.log(numDocs / (double) (docFreq + 1)) + 1.0);
    }

    @Override
    public String toString() {
        return "DefaultSimilarity";
    }
}
