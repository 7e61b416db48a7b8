/*
 * Response for a paged list of invoice records, each with creation time, amount, number, status,
 * taxpayer type, title, type and its orders. data and the records list are created eagerly.
 * Records is Parcelable: it writes eight scalar fields and then its orders through writeTypedList.
 * Its Parcel constructor reads them back in that order and rebuilds each Order with Order.CREATOR.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InvoiceRecord extends BaseBean {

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

            public String createTime = "";
            public long id;
            /**
             * A float here, parceled with writeFloat, whereas InvoiceDetail keeps its amount as a
             * double.
             */
            public float invoiceAmount;
            public String invoiceNo = "";
            public int status;
            public int taxpayerType;
            public String title = "";
            public int type;
            /**
             * Starts empty so a new record has an order list to iterate.
             */
            public ArrayList<Order> order = new ArrayList<>();

            public Records() {
            }

            /**
             * Reads in writeToParcel's order; the order list comes last and is null if a null list
             * was written.
             */
            protected Records(Parcel in) {
                createTime = in.readString();
                id = in.readLong();
                invoiceAmount = in.readFloat();
                invoiceNo = in.readString();
                status = in.readInt();
                taxpayerType = in.readInt();
                title = in.readString();
                type = in.readInt();
                order = in.createTypedArrayList(Order.CREATOR);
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
                dest.writeString(createTime);
                dest.writeLong(id);
                dest.writeFloat(invoiceAmount);
                dest.writeString(invoiceNo);
                dest.writeInt(status);
                dest.writeInt(taxpayerType);
                dest.writeString(title);
                dest.writeInt(type);
                // Must stay last because the Parcel constructor reads the order list after every
                // scalar.
                dest.writeTypedList(order);
            }
        }
    }
}
