/*
 * Response for one invoice's detail: amounts, tax figures, numbers, contact, timestamps and the
 * list of orders it covers. data is created eagerly with empty-string defaults, so a new bean has
 * no null strings. Data is Parcelable and writes eighteen scalar fields followed by the order list
 * through writeTypedList. Its Parcel constructor reads them back in the same order and uses
 * Order.CREATOR for each order, so Order's own layout is nested inside this one.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InvoiceDetail extends BaseBean {

    public Data data = new Data();

    public static class Data implements Parcelable {
        public int createDept;
        public String createTime = "";
        public int createUser;
        public String email = "";
        public long id;
        /**
         * invoiceAmount is a double and keeps fractions such as 106.5 through a parcel; taxAmount
         * and taxRate are ints and hold whole numbers only.
         */
        public double invoiceAmount;
        public int invoiceInfoId;
        public String invoiceNo = "";
        public int isDeleted;
        public String registerNo = "";
        public int status;
        public int taxAmount;
        public int taxRate;
        public String tenantId = "";
        public String title = "";
        public int type;
        public String updateTime = "";
        public int updateUser;
        /**
         * Starts empty; the Parcel constructor replaces it with the createTypedArrayList result.
         */
        public ArrayList<Order> order = new ArrayList<>();

        public Data() {
        }

        /**
         * Reads in writeToParcel's order; the order list must stay last because it is written
         * last.
         */
        protected Data(Parcel in) {
            createDept = in.readInt();
            createTime = in.readString();
            createUser = in.readInt();
            email = in.readString();
            id = in.readLong();
            invoiceAmount = in.readDouble();
            invoiceInfoId = in.readInt();
            invoiceNo = in.readString();
            isDeleted = in.readInt();
            registerNo = in.readString();
            status = in.readInt();
            taxAmount = in.readInt();
            taxRate = in.readInt();
            tenantId = in.readString();
            title = in.readString();
            type = in.readInt();
            updateTime = in.readString();
            updateUser = in.readInt();
            // Each element is rebuilt by Order.CREATOR, so a change to Order's parcel layout
            // changes this one too.
            order = in.createTypedArrayList(Order.CREATOR);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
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
            dest.writeInt(createDept);
            dest.writeString(createTime);
            dest.writeInt(createUser);
            dest.writeString(email);
            dest.writeLong(id);
            dest.writeDouble(invoiceAmount);
            dest.writeInt(invoiceInfoId);
            dest.writeString(invoiceNo);
            dest.writeInt(isDeleted);
            dest.writeString(registerNo);
            dest.writeInt(status);
            dest.writeInt(taxAmount);
            dest.writeInt(taxRate);
            dest.writeString(tenantId);
            dest.writeString(title);
            dest.writeInt(type);
            dest.writeString(updateTime);
            dest.writeInt(updateUser);
            // Written last; writeTypedList records the list size and then each Order through its
            // own writeToParcel.
            dest.writeTypedList(order);
        }
    }
}
