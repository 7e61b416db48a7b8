/*
 * Seat-change request of type "submit_seat_change" naming a user, a target role and a seat index.
 * It defines value equality over those three fields, so two requests with the same user, role and
 * seat compare and hash alike.
 */
package com.tencent.tcr.sdk.plugin.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class ApplySeatChangeAck {
    @SerializedName("type")
    public String type = "submit_seat_change";
    @SerializedName("user_id")
    public String userID;
    @SerializedName("to_role")
    public String role;
    @SerializedName("seat_index")
    public int seatIndex;

    public ApplySeatChangeAck(String userID, String role, int seatIndex) {
        this.userID = userID;
        this.role = role;
        this.seatIndex = seatIndex;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ApplySeatChangeAck that = (ApplySeatChangeAck) obj;

        // Both userID and role must be non-null here; a null userID on this side throws
        // NullPointerException.
        return seatIndex == that.seatIndex && userID.equals(that.userID) && role.equals(that.role);
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the same three fields equals compares, so equal objects hash alike.
        // toString on a String returns the String itself. Like equals, it throws if userID or role
        // is null.
        return userID.hashCode() + role.toString().hashCode() + seatIndex;
    }
}
