/*
 * Response for a paged list of message records. Data holds paging counters and the records of the
 * current page. Each Records entry is Parcelable: it writes its fields in a fixed order, and its
 * Parcel constructor reads them back one for one, including the client-side drawableId. The data
 * field is private and reached through getData and setData.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.hpplay.enterprise.R;

import java.util.ArrayList;

public class EnterpriseMsg extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public int total;
        public int size;
        public int current;
        /**
         * hitCount and searchCount default to true here, whereas InvoiceBean and InvoiceRecord
         * leave them at false.
         */
        public boolean hitCount = true;
        public boolean searchCount = true;
        public int pages;
        /**
         * Holds the current page's records; starts empty rather than null.
         */
        public ArrayList<Records> records = new ArrayList<>();

        public static class Records implements Parcelable {
            public int category;
            public long createDept;
            public long createUser;
            public long id;
            public int isDeleted;
            public int status;
            public String tenantId;
            public long updateUser;
            public String categoryName;
            public String content;
            public String createTime;
            public String releaseTime;
            public String title;
            public String updateTime;
            // client-side field, not part of the server response
            public int drawableId = R.drawable.enterprise_msg_img;

            public Records() {
            }

            /**
             * Mirrors writeToParcel field for field; types matter as much as order, since reading
             * a long slot with readInt would shift every later field.
             */
            protected Records(Parcel in) {
                category = in.readInt();
                createDept = in.readLong();
                createUser = in.readLong();
                id = in.readLong();
                isDeleted = in.readInt();
                status = in.readInt();
                tenantId = in.readString();
                updateUser = in.readLong();
                categoryName = in.readString();
                content = in.readString();
                createTime = in.readString();
                releaseTime = in.readString();
                title = in.readString();
                updateTime = in.readString();
                drawableId = in.readInt();
            }

            /**
             * Parcelable requires this static field; Android uses it to rebuild single records and
             * arrays of them.
             */
            public static final Creator<Records> CREATOR = new Creator<Records>() {
                @Override
                public Records createFromParcel(Parcel in) {
                    return new Records(in);
                }

                @Override
                public Records[] newArray(int size) {
                    return new Records[size];
                }
            };

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(category);
                dest.writeLong(createDept);
                dest.writeLong(createUser);
                dest.writeLong(id);
                dest.writeInt(isDeleted);
                dest.writeInt(status);
                dest.writeString(tenantId);
                dest.writeLong(updateUser);
                dest.writeString(categoryName);
                dest.writeString(content);
                dest.writeString(createTime);
                dest.writeString(releaseTime);
                dest.writeString(title);
                dest.writeString(updateTime);
                // Written last to match the final read in the Parcel constructor.
                dest.writeInt(drawableId);
            }
        }
    }
}
