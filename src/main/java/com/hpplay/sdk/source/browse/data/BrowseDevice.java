package com.hpplay.sdk.source.browse.data;

import android.os.Parcel;

/**
 * The receiver entry of one browse channel under the name this SDK layer uses for it; see com.hpplay.sdk.source.browse.device.BrowseDevice.
 */
public class BrowseDevice extends com.hpplay.sdk.source.browse.device.BrowseDevice {

    public BrowseDevice(int browseType, int source) {
        super(browseType, source);
    }

    public BrowseDevice(com.hpplay.sdk.source.browse.model.BrowseDevice other) {
        super(other);
    }

    protected BrowseDevice(Parcel in) {
        super(in);
    }

    public static final Creator<BrowseDevice> CREATOR = new Creator<BrowseDevice>() {
        @Override
        public BrowseDevice createFromParcel(Parcel source) {
            return new BrowseDevice(source);
        }

        @Override
        public BrowseDevice[] newArray(int size) {
            return new BrowseDevice[size];
        }
    };
}
