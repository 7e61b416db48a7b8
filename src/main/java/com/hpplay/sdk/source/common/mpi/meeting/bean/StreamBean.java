/*
 * Links one user to that user's main and auxiliary stream IDs.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import java.io.Serializable;

public class StreamBean implements Serializable {

    public UserInfoBean userInfoBean;
    public String streamID;//推流房间号
    public String auxStreamID;//辅流号


}
