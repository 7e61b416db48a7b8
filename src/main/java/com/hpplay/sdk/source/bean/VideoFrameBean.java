/*
 * Carries one video frame's type, resolution and timestamp. CREATOR and the Parcel constructor let
 * it cross process or component boundaries as a Parcel.
 */
package com.hpplay.sdk.source.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFrameBean implements Parcelable {
    public int type;
    public int width; //视频分辨率的宽
    public int height;//视频分辨率的高
    public long pts; //该帧的时间戳

    public static final Creator<VideoFrameBean> CREATOR = new Creator<VideoFrameBean>() {
        @Override
        public VideoFrameBean createFromParcel(Parcel source) {
            return new VideoFrameBean(source);
        }

        @Override
        public VideoFrameBean[] newArray(int size) {
            return new VideoFrameBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly: three ints, then a long.
     * Reordering only one side would shift every later field on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(pts);
    }

    public VideoFrameBean() {
    }

    public VideoFrameBean(Parcel source) {
        type = source.readInt();
        width = source.readInt();
        height = source.readInt();
        pts = source.readLong();
    }
}
