/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a team (group) the user is in. */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();
}
