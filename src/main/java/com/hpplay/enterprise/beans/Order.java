/*
 * Parcelable order entry with create dept, pay time, id, pay amount, pay ids and type, product
 * count, refund amount and title. writeToParcel writes the nine fields in declaration order, and
 * the Parcel constructor reads them in that order. InvoiceDetail and InvoiceRecord embed these
 * bytes inside their own parcels through writeTypedList and CREATOR.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Order implements Parcelable {
    public int createDept;
    public String payTime;
    public long id;
    /**
     * Floats, parceled with writeFloat; refundAmount uses the same type.
     */
    public float payAmount;
    public int payId;
    public int payType;
    public int productCount;
    public float refundAmount;
    public String title;

    public Order() {
    }

    /**
     * Reads in writeToParcel's order; a mismatch would also put the enclosing invoice parcel out
     * of step.
     */
    protected Order(Parcel in) {
        createDept = in.readInt();
        payTime = in.readString();
        id = in.readLong();
        payAmount = in.readFloat();
        payId = in.readInt();
        payType = in.readInt();
        productCount = in.readInt();
        refundAmount = in.readFloat();
        title = in.readString();
    }

    /**
     * Used by InvoiceDetail and InvoiceRecord through createTypedArrayList to rebuild each order.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(createDept);
        dest.writeString(payTime);
        dest.writeLong(id);
        dest.writeFloat(payAmount);
        dest.writeInt(payId);
        dest.writeInt(payType);
        dest.writeInt(productCount);
        dest.writeFloat(refundAmount);
        dest.writeString(title);
    }
}
