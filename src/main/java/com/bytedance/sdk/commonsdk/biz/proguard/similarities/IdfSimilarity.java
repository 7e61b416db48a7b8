package com.bytedance.sdk.commonsdk.biz.proguard.similarities;

import com.bytedance.sdk.commonsdk.biz.proguard.index.NormValues;
import org.apache.lucene.search.CollectionStatistics;
import org.apache.lucene.search.Explanation;
import org.apache.lucene.search.TermStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.index.b0;
import org.apache.lucene.index.o0;

/**
 * Expert: Scoring API based on tf, idf and encoded length norms.
 */
public abstract class IdfSimilarity extends Similarity {

    /**
     * Encodes the length norm of the given field state.
     */
    @Override
    public final long computeNorm(b0 state) {
        // Scoring only ever sees the decoded form, so the stored precision is whatever
        // encodeNormValue keeps.
        return encodeNormValue(lengthNorm(state));
    }

    /**
     * Computes a score factor based on a term or phrase's frequency in a
     * document. This value is multiplied by the weight value, which carries
     * the {@link #idf2(long, long)} factor.
     *
     * @param freq the frequency of a term within a document
     * @return a score factor based on a term's within-document frequency
     */
    public abstract float tf(float freq);

    /**
     * Computes a score factor based on a term's document frequency (the number
     * of documents which contain the term).
     *
     * @param docFreq  the number of documents which contain the term
     * @param numDocs  the total number of documents in the collection
     * @return a score factor based on the term's document frequency
     */
    public abstract float idf2(long docFreq, long numDocs);


    /**
     * Compute an index-time normalization value for this field instance.
     * <p/>
     * This value is encoded by {@link #encodeNormValue(float)}.
     *
     * @param state statistics of the current field
     * @return an index-time normalization value
     */
    public abstract float lengthNorm(b0 state);


    /**
     * Decodes a normalization factor (document length) stored in an index.
     *
     * @see #encodeNormValue(float)
     */
    public abstract float decodeNormValue(long norm);

    /**
     * Encodes a normalization factor (document length) for storage in an index.
     *
     * @see #decodeNormValue(long)
     */
    public abstract long encodeNormValue(float f);

    /**
     * Computes the factor applied for the given edit distance of a sloppy match.
     */
    public abstract float sloppyFreq(int distance);

    @Override
    public final SimWeight computeWeight(float queryBoost, CollectionStatistics collectionStats, TermStatistics... termStats) {
        // A single term uses its own idf. Several terms have their idfs summed into one
        // explanation. With no terms, the sum is 0.
        final Explanation idf = termStats.length == 1 ? idfExplainSingle(collectionStats, termStats[0]) : idfExplainMultiple(collectionStats, termStats);
        return new IdfWeight(collectionStats.field(), idf, queryBoost);
    }

    @Override
    public final SimScorer scorer(SimWeight stats, o0 context) throws IOException {
        // Only weights built by this class's computeWeight can be passed here. Any other SimWeight
        // fails the cast.
        IdfWeight weight = (IdfWeight)stats;
        // Norms are looked up by the field name kept in the weight.
        return new IdfScorer(weight, context.b().H(weight.fieldName));
    }

    /**
     * Query-time weight built from the idf explanation and the boost.
     */
    private static class IdfWeight extends SimWeight {
        /**
         * Field name, used to look up the norms.
         */
        private final String fieldName;
        /**
         * query boost
         */
        private final float boost;
        /**
         * idf component
         */
        private final Explanation idfExplanation;

        private float queryNorm;
        private float value;
        private float finalValue;

        public IdfWeight(String field, Explanation idf, float boost) {
            this.fieldName = field;
            this.idfExplanation = idf;
            this.boost = boost;
            // Before normalize runs, value is boost times idf. getValueForNormalization returns
            // its square.
            this.value = boost * idf.getValue().floatValue();
        }

        @Override
        public float getValueForNormalization() {
            return value * value;
        }

        @Override
        public void normalize(float queryNorm, float topLevelBoost) {
            // value is scaled by queryNorm*topLevelBoost and then multiplied by idf again.
            // Example: boost 1, idf 2, queryNorm 0.5, topLevelBoost 1 gives value 1 and finalValue
            // 2.
            this.queryNorm = queryNorm * topLevelBoost;
            value *= this.queryNorm;
            finalValue = value * idfExplanation.getValue().floatValue();
        }
    }

    public Explanation idfExplainSingle(CollectionStatistics collectionStats, TermStatistics stats) {
        long df = stats.docFreq();
        long max = collectionStats.maxDoc();
        return Explanation.match(idf2(df, max), "idf(docFreq=" + df + ", maxDocs=" + max + ")");
    }

    public Explanation idfExplainMultiple(CollectionStatistics collectionStats, TermStatistics stats[]) {
        long max = collectionStats.maxDoc();
        float idf = 0.0f;
        List<Explanation> subs = new ArrayList<Explanation>();
        for (final TermStatistics stat : stats) {
            long df = stat.docFreq();
            // Every term is measured against the same maxDocs from the collection statistics.
            float termIdf = idf2(df, max);
            subs.add(Explanation.match(termIdf, "idf(docFreq=" + df + ", maxDocs=" + max + ")"));
            idf += termIdf;
        }
        return Explanation.match(idf, "idf(), sum of:", subs);
    }

    private final class IdfScorer extends SimScorer {
        private final IdfWeight weight;
        private final float weightValue;
        private final NormValues norms;

        IdfScorer(IdfWeight weight, NormValues norms) throws IOException {
            this.weight = weight;
            // finalValue is read once, here. normalize must therefore run before scorer is called,
            // otherwise finalValue is still 0 and every score is 0.
            this.weightValue = weight.finalValue;
            this.norms = norms;
        }

        @Override
        public float sloppyFreq(int distance) {
            return IdfSimilarity.this.sloppyFreq(distance);
        }

        @Override
        public float score(int doc, float freq) {
            float raw = tf(freq) * weightValue; // compute tf(f)*weight

            // Without norms, the raw tf*weight is returned unscaled.
            return norms != null ? raw * decodeNormValue(norms.get(doc)) : raw;
        }
    }
}
