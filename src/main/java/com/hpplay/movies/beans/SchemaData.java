/*
 * Carries an app's download URL, package name, schema, logo, name and id across Android Parcels.
 * The constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package com.hpplay.movies.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SchemaData implements Parcelable {
    public String androidDownloadUrl;
    public String androidPkg;
    public String androidSchema;
    public String appLogo;
    public String appName;
    public long id;

    /**
     * The read order must match writeToParcel field for field. Swapping two reads would silently
     * mix up the strings or misalign the final long.
     */
    protected SchemaData(Parcel in) {
        androidDownloadUrl = in.readString();
        androidPkg = in.readString();
        androidSchema = in.readString();
        appLogo = in.readString();
        appName = in.readString();
        id = in.readLong();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Creator<SchemaData> CREATOR = new Creator<SchemaData>() {
        @Override
        public SchemaData createFromParcel(Parcel in) {
            return new SchemaData(in);
        }

        @Override
        public SchemaData[] newArray(int size) {
            return new SchemaData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(androidDownloadUrl);
        parcel.writeString(androidPkg);
        parcel.writeString(androidSchema);
        parcel.writeString(appLogo);
        parcel.writeString(appName);
        parcel.writeLong(id);
    }
}
