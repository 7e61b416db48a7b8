package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MeetBean;

import java.util.List;

/**
 * Members of a meeting room.
 */
public interface IMemberListListener {
    void onMemberList(List<MeetBean.Member> members);
}
