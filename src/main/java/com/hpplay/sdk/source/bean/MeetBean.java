/*
 * Parses the meeting server's member-list text into a status and a list of Member objects. The
 * server keys "yuid" and "nick" are mapped onto uid and nickName.
 */
package com.hpplay.sdk.source.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list of a meeting room: {"status":200,"data":[{"yuid","nick","ico","role"}]}.
 */
public class MeetBean {
    public int status;
    public List<Member> data;

    public static class Member {
        public String uid;
        public String nickName;
        public String ico;
        public int role;

        @Override
        public String toString() {
            return "Member{uid=" + uid + ", nickName=" + nickName + ", role=" + role + "}";
        }
    }

    /**
     * Null when the text is not a member list.
     */
    public static MeetBean parseJson(String json) {
        // Text that is not a JSON object makes the constructor throw, and the catch returns null
        // rather than a partial bean.
        try {
            JSONObject object = new JSONObject(json);
            MeetBean bean = new MeetBean();
            // A missing status reads as 0.
            bean.status = object.optInt("status");
            // data is never null on success; it stays empty when "data" is absent or is not an
            // array.
            bean.data = new ArrayList<>();
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries that are not objects are skipped, so data can hold fewer members
                    // than the array has entries.
                    if (item == null) {
                        continue;
                    }
                    Member member = new Member();
                    // optString gives "" for a missing key, so member strings are empty rather
                    // than null, and a missing role reads as 0.
                    member.uid = item.optString("yuid");
                    member.nickName = item.optString("nick");
                    member.ico = item.optString("ico");
                    member.role = item.optInt("role");
                    bean.data.add(member);
                }
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
