/*
 * Static factory that maps an interface class to a new implementation, plus one shared
 * SuggestEstimator built at class load.
 */
package com.draletro.estimate;

import android.content.Context;

import com.draletro.estimate.codec.CodecEstimatorImpl;
import com.draletro.estimate.network.NetWorkEstimatorImpl;
import com.draletro.estimate.suggest.SuggestEstimatorImpl;

public class EstimatorManager {

    private static SuggestEstimator sSuggestEstimator = new SuggestEstimatorImpl();

    /**
     * Matching uses equals on the interface class itself, so any other class, including an
     * implementation class, throws IllegalArgumentException.
     */
    public static <T> T createEstimator(Class<T> clazz, Context context) {
        if (clazz.equals(NetworkEstimator.class)) {
            return (T) new NetWorkEstimatorImpl(context);
        } else if (clazz.equals(CodecEstimator.class)) {
            return (T) new CodecEstimatorImpl(context);
        } else {
            throw new IllegalArgumentException("the clazz is not impl");
        }
    }

    public static SuggestEstimator getSuggestEstimator() {
        return sSuggestEstimator;
    }
}
