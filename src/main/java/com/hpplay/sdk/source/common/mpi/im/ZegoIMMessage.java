package com.hpplay.sdk.source.common.mpi.im;

/**
 * Plain holder for one IM message, with public mutable fields.
 */
public class ZegoIMMessage {
    /** Message ID */
    public long messageID;
    /** Message content */
    public String message;
    /** Message type */
    public int type;
    /** Message priority */
    public int priority;
    /** Message sending timestamp */
    public long timestamp;
    /** Sending room member ID */
    public String userID;
}
