/*
 * Response for a paged list of records, each with a pay amount, id, pay time, title and a
 * client-side checked flag. A newly constructed bean already has non-null data and an empty
 * records list. Records is Parcelable, and its write order is mirrored by its Parcel constructor.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InvoiceBean extends BaseBean {

    public Data data = new Data();

    public static class Data {
        public int total;
        public int size;
        public int current;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;
        public ArrayList<Records> records = new ArrayList<>();

        public static class Records implements Parcelable {
            public float payAmount;
            public long id;
            /**
             * Default to empty strings so a new record shows "" rather than null; a parcel round
             * trip still returns null if null was written.
             */
            public String payTime = "";
            public String title = "";
            /**
             * Parceled as one byte, 1 for true and 0 for false.
             */
            public boolean isChecked;

            public Records() {
            }

            protected Records(Parcel in) {
                // Reads in writeToParcel's order: a float, a long, two strings, then the flag
                // byte.
                payAmount = in.readFloat();
                id = in.readLong();
                payTime = in.readString();
                title = in.readString();
                // Any nonzero byte reads as true; writeToParcel only produces 1 or 0.
                isChecked = in.readByte() != 0;
            }

            /**
             * Parcelable requires this static field to rebuild records and arrays of them.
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeFloat(payAmount);
                dest.writeLong(id);
                dest.writeString(payTime);
                dest.writeString(title);
                dest.writeByte((byte) (isChecked ? 1 : 0));
            }
        }
    }
}
