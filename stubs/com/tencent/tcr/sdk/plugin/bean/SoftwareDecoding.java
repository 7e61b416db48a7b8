/* Stand-in for a message type of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): whether a
 * server session asks for software decoding, and with how many threads. */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class SoftwareDecoding {
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("decoding_threads_num")
    public int decodingThreadsNum;
}
