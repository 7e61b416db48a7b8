/*
 * Factory that builds network or codec estimators on demand and holds one shared SuggestEstimator
 * used to combine their results.
 */
package com.draletro.lpestimate;

import android.content.Context;

import com.draletro.lpestimate.codec.CodecEstimatorImpl;
import com.draletro.lpestimate.network.NetWorkEstimatorImpl;
import com.draletro.lpestimate.suggest.SuggestEstimatorImpl;

public class EstimatorManager {

    /**
     * One static instance. CodecEstimatorImpl casts it to SuggestEstimatorImpl, which holds
     * because this field is created as that class.
     */
    private static SuggestEstimator sSuggestEstimator = new SuggestEstimatorImpl();

    /**
     * Only the exact interface classes match. Passing an implementation class or any other type
     * throws IllegalArgumentException. The cast to T is unchecked.
     */
    public static <T> T createEstimator(Class<T>clazz, Context context) {
        if(clazz.equals(NetworkEstimator.class)) {
            return (T) new NetWorkEstimatorImpl(context);
        }
        else if(clazz.equals(CodecEstimator.class)) {
            return (T) new CodecEstimatorImpl(context);
        }
        throw new IllegalArgumentException("the clazz is not impl");
    }

    public static SuggestEstimator getSuggestEstimator() {
        return sSuggestEstimator;
    }
}
