/*
 * Generic envelope pairing a sequence number with any payload; Gson writes the payload's fields
 * under the data key.
 */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class AckRequest<T> {
    @SerializedName("seq")
    public long seq;
    @SerializedName("data")
    public T data;

    public AckRequest(long seq, T data) {
        this.seq = seq;
        this.data = data;
    }
}
