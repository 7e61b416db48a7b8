package com.hpplay.sdk.source.common.mpi.im;

/**
 * Plain holder identifying a room member.
 */
public class ZegoIMUserInfo {
    /**
     * User ID
     */
    public String userID;
    /**
     * User Name
     */
    public String userName;
}
