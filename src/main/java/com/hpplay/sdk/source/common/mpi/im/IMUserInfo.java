/*
 * Plain record naming one room member by id and display name.
 */
package com.hpplay.sdk.source.common.mpi.im;

public class IMUserInfo {

    public String userID;

    public String userName;
}
