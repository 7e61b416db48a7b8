package com.bytedance.sdk.commonsdk.biz.proguard.report;

/**
 * Fixed-order column interleave applied to report payloads before sending.
 * Characters are taken column by column (stride {@code BLOCK_COUNT}) in the
 * order given by {@code SHUFFLE_ORDER}.
 */
final class ShuffleCodec {

    private ShuffleCodec() {
    }

    /**
     * Must be a permutation of 0..7 so every position is read exactly once. Example: "abcdefghij"
     * scrambles to "edgbjfchai".
     */
    private static final int[] SHUFFLE_ORDER = {4, 3, 6, 1, 5, 2, 7, 0};
    private static final int BLOCK_COUNT = SHUFFLE_ORDER.length;

    /** Restores a string produced by {@link #scramble(String)}. */
    static String unscramble(String s) {
        // Reads the scrambled string in sequence, using the same column order, and writes each
        // character back to its original position. The output length always equals the input
        // length.
        if (s == null) return null;
        char[] out = new char[s.length()];
        int idx = 0;
        for (int i : SHUFFLE_ORDER) {
            for (int j = i; j < s.length(); j += BLOCK_COUNT, idx++) {
                out[j] = s.charAt(idx);
            }
        }
        return new String(out);
    }

    /** Reorders the characters column by column in shuffle order. */
    static String scramble(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i : SHUFFLE_ORDER) {
            for (int j = i; j < s.length(); j += BLOCK_COUNT) {
                sb.append(s.charAt(j));
            }
        }
        return sb.toString();
    }
}
