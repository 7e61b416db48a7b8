/*
 * Response carrying a user's profile and the departments it belongs to, both Parcelable so they
 * can be passed between Android components. Data writes its department list first through
 * writeTypedList, then its strings, then id. Its Parcel constructor reads them back in exactly
 * that order and hands each department to Dept.CREATOR. Dept follows the same write-then-read
 * pattern with five strings and three ints. A field added to either class must be written and read
 * at the same position, or every later field is read out of step.
 */
package com.hpplay.enterprise.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseDeptBean extends BaseBean {

    public Data data;

    public static class Data implements Parcelable {

        /**
         * Starts empty so a new Data has a list; the Parcel constructor replaces it with the
         * createTypedArrayList result, which is null if a null list was written.
         */
        public List<Dept> dept = new ArrayList<>();
        public String account;
        public String avatar;
        public String code;
        public String email;
        public String name;
        public String phone;
        public String realName;
        public String refUserId;
        public long id;

        public Data() {
        }

        protected Data(Parcel in) {
            // Read first because writeToParcel writes the list before any string; each element is
            // rebuilt by Dept.CREATOR.
            dept = in.createTypedArrayList(Dept.CREATOR);
            account = in.readString();
            avatar = in.readString();
            code = in.readString();
            email = in.readString();
            name = in.readString();
            phone = in.readString();
            realName = in.readString();
            refUserId = in.readString();
            // id is a long in Data but a String in Dept, so each is parceled with its own matching
            // read and write call.
            id = in.readLong();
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
            // This sequence fixes the parcel layout, and the Parcel constructor must read in
            // exactly the same order.
            dest.writeTypedList(dept);
            dest.writeString(account);
            dest.writeString(avatar);
            dest.writeString(code);
            dest.writeString(email);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(realName);
            dest.writeString(refUserId);
            dest.writeLong(id);
        }
    }

    public static class Dept implements Parcelable {

        public String logo;
        public String deptName;
        public String fullName;
        public String adminUserName;
        public String id;
        /**
         * isAdmin is an int, parceled with writeInt rather than as a boolean.
         */
        public int isAdmin;

        public int totalEmployeeNumber;
        public int totalOfficeNumber;

        public Dept() {
        }

        /**
         * Mirrors writeToParcel: five strings, then isAdmin and the two totals as ints.
         */
        protected Dept(Parcel in) {
            logo = in.readString();
            deptName = in.readString();
            fullName = in.readString();
            adminUserName = in.readString();
            id = in.readString();
            isAdmin = in.readInt();
            totalEmployeeNumber = in.readInt();
            totalOfficeNumber = in.readInt();
        }

        /**
         * Used by Data's Parcel constructor, through createTypedArrayList, to rebuild each
         * department.
         */
        public static final Creator<Dept> CREATOR = new Creator<Dept>() {
            @Override
            public Dept createFromParcel(Parcel in) {
                return new Dept(in);
            }

            @Override
            public Dept[] newArray(int size) {
                return new Dept[size];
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
            dest.writeString(logo);
            dest.writeString(deptName);
            dest.writeString(fullName);
            dest.writeString(adminUserName);
            dest.writeString(id);
            dest.writeInt(isAdmin);
            dest.writeInt(totalEmployeeNumber);
            dest.writeInt(totalOfficeNumber);
        }
    }
}
