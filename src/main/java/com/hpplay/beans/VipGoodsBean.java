/*
 * Response for VIP goods: data maps string keys to lists of Goods, and each Goods carries its
 * PaidGoods entries. Only PaidGoods implements Parcelable, so a single paid item can be written to
 * and rebuilt from an Android Parcel, while Goods and the map stay plain fields. The constructor
 * and writeToParcel must handle the fields in the same order for that round trip to work.
 */
package com.hpplay.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.hpplay.net.base.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipGoodsBean extends BaseBean {
    /**
     * The answer's status; 200 when data holds the goods.
     */
    public int status;

    /**
     * Starts as an empty map, so lookups on a fresh instance return null per key rather than
     * failing on a null map.
     */
    public Map<String, List<Goods>> data = new HashMap<>();


    public static class Goods {

        public String id;
        public String iconUrl;
        public String typeName;
        public String level;
        public String preMemberType;
        public String levelName;
        public String levelCode;
        /**
         * Starts empty, so a Goods without paid items can be iterated without a null check.
         */
        public List<PaidGoods> paidgoodslist = new ArrayList<>();
    }

    public static class PaidGoods implements Parcelable {
        public int id;
        public String goodsName;
        public String goodsCode;
        public String serverName;
        public String shortDescribe;
        public String middleDescribe;
        public String longDescribe;
        public String priceCycle;
        public String cycleNum;
        public String price;
        public String discount;
        public String purchaseQuantity;
        public String tag;
        public String autorenewal;
        public String curdiscount;
        public String afterdiscount;
        public String mtid;
        public String unit;
        public String unitNum;

        /**
         * Reads one int and then eighteen strings in exactly the order writeToParcel writes them;
         * adding, removing or reordering a field in only one of the two methods shifts every later
         * value into the wrong field.
         */
        protected PaidGoods(Parcel in) {
            id = in.readInt();
            goodsName = in.readString();
            goodsCode = in.readString();
            serverName = in.readString();
            shortDescribe = in.readString();
            middleDescribe = in.readString();
            longDescribe = in.readString();
            priceCycle = in.readString();
            cycleNum = in.readString();
            price = in.readString();
            discount = in.readString();
            purchaseQuantity = in.readString();
            tag = in.readString();
            autorenewal = in.readString();
            curdiscount = in.readString();
            afterdiscount = in.readString();
            mtid = in.readString();
            unit = in.readString();
            unitNum = in.readString();
        }

        /**
         * Android's Parcelable contract looks up this static field to rebuild single PaidGoods
         * objects and arrays of them from a Parcel.
         */
        public static final Creator<PaidGoods> CREATOR = new Creator<PaidGoods>() {
            @Override
            public PaidGoods createFromParcel(Parcel in) {
                return new PaidGoods(in);
            }

            @Override
            public PaidGoods[] newArray(int size) {
                return new PaidGoods[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int id goes first, matching the readInt call that begins the constructor.
            dest.writeInt(id);
            dest.writeString(goodsName);
            dest.writeString(goodsCode);
            dest.writeString(serverName);
            dest.writeString(shortDescribe);
            dest.writeString(middleDescribe);
            dest.writeString(longDescribe);
            dest.writeString(priceCycle);
            dest.writeString(cycleNum);
            dest.writeString(price);
            dest.writeString(discount);
            dest.writeString(purchaseQuantity);
            dest.writeString(tag);
            dest.writeString(autorenewal);
            dest.writeString(curdiscount);
            dest.writeString(afterdiscount);
            dest.writeString(mtid);
            dest.writeString(unit);
            dest.writeString(unitNum);
        }
    }
}
