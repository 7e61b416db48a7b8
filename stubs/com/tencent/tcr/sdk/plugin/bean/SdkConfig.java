/* Stand-in for a message type of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the SDK
 * settings that a server session carries (software decoding). */
package com.tencent.tcr.sdk.plugin.bean;

import com.google.gson.annotations.SerializedName;

public class SdkConfig {
    @SerializedName("software_decoding")
    public SoftwareDecoding softwareDecoding;
}
