/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a member of a team. */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getAccount();

    String getTeamNick();

    String getTid();
}
