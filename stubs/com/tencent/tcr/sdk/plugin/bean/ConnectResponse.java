/* Stand-in for a message type of the Tencent Cloud Render SDK's plugin that the tree's files lack (not the vendor's code): the cloud
 * app's answer to a custom data channel's connection request (code 0 is success). */
package com.tencent.tcr.sdk.plugin.bean;

public class ConnectResponse {
    public int code = -1;
}
