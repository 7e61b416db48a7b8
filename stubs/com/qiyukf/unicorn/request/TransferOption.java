/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): where an agent request is routed. */
package com.qiyukf.unicorn.request;

public class TransferOption {
}
