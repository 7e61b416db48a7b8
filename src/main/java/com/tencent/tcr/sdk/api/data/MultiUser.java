/*
 * Holds one user's ID, seat index and microphone status, and can be written to and read from a
 * Parcel. The nested Role enum lists the two roles a user can hold. The mic constants give the
 * allowed values of micStatus. Nothing here checks that micStatus stays within them.
 */
package com.tencent.tcr.sdk.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 用户信息结构体，包含当前用户的userid、用户所在座位号、用户麦克风信息
 */
public class MultiUser implements Parcelable {

    //麦克风状态，0麦克风禁用，1麦克风关闭，2麦克风开启
    public static final int MIC_STATUS_DISABLE = 0;
    /**
     * Together with MIC_STATUS_DISABLE these give the three codes 0, 1 and 2 that micStatus may
     * hold.
     */
    public static final int MIC_STATUS_OFF = 1;
    public static final int MIC_STATUS_ON = 2;

    //用户ID
    public String userID;
    //用户所在座位号
    public int seatIndex;
    //用户MIC状态
    public int micStatus;

    /**
     * The values are read in the same order writeToParcel writes them: string, int, int. Any new
     * field has to be added in the same position in both methods, or the values will be read into
     * the wrong fields.
     */
    public MultiUser(Parcel in) {
        this.userID = in.readString();
        this.seatIndex = in.readInt();
        this.micStatus = in.readInt();
    }

    /**
     * MultiUser创建器工厂对象
     */
    public static final Creator<MultiUser> CREATOR = new Creator<MultiUser>() {
        @Override
        public MultiUser createFromParcel(Parcel in) {
            return new MultiUser(in);
        }

        @Override
        public MultiUser[] newArray(int size) {
            return new MultiUser[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and two ints, with no file descriptors.
        return 0;
    }

    /**
     * The write order is userID, seatIndex, micStatus, and it must match the read order in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userID);
        dest.writeInt(this.seatIndex);
        dest.writeInt(this.micStatus);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("user:");
        builder.append(userID);
        builder.append(" seat:");
        builder.append(seatIndex);
        builder.append(" mic:");
        builder.append(micStatus);
        return builder.toString();
    }

    /**
     * toString is overridden to give the lowercase forms "viewer" and "player", while name() still
     * returns VIEWER and PLAYER.
     */
    public enum Role {
        VIEWER {
            @NonNull
            @Override
            public String toString() {
                return "viewer";
            }
        },
        PLAYER {
            @NonNull
            @Override
            public String toString() {
                return "player";
            }
        },
    }
}
