package com.bytedance.sdk.commonsdk.biz.proguard.function;

/**
 * Maps one input to one output, where input and output types may differ.
 */
public interface Transformer2<I, O> {
    O apply(I input);
}
