package com.bytedance.sdk.commonsdk.biz.proguard.similarities;

import org.apache.lucene.search.CollectionStatistics;
import org.apache.lucene.search.TermStatistics;

import java.io.IOException;

import org.apache.lucene.index.b0;
import org.apache.lucene.index.o0;

/**
 * Similarity defines the components of scoring.
 * <p/>
 * At indexing time a norm value is computed via {@link #computeNorm(b0)}.
 * At query time {@link #computeWeight(float, CollectionStatistics, TermStatistics...)}
 * builds a {@link SimWeight} from the collection and term statistics, which is then
 * passed to {@link #scorer} together with a context to obtain a {@link SimScorer}
 * that scores the documents.
 */
public abstract class Similarity {

    /**
     * Index-time step that turns field statistics into a stored norm.
     */
    public abstract long computeNorm(b0 state);

    public abstract SimWeight computeWeight(float queryBoost, CollectionStatistics collection, TermStatistics... terms);

    public abstract SimScorer scorer(SimWeight weight, o0 context) throws IOException;

    /**
     * The default of 1 leaves scores unaffected by how many query terms matched.
     */
    public float coord(int overlap, int maxOverlap) {
        return 1F;
    }

    /**
     * The default of 1 leaves weights unnormalized.
     */
    public float queryNorm(float valueForNormalization) {
        return 1F;
    }

    public static abstract class SimWeight {

        public abstract float getValueForNormalization();

        /**
         * For IdfWeight, this must run before scorer is called, because the scorer reads the
         * normalized value.
         */
        public abstract void normalize(float queryNorm, float topLevelBoost);
    }

    public static abstract class SimScorer {

        public abstract float score(int doc, float freq);

        public abstract float sloppyFreq(int distance);
    }
}
