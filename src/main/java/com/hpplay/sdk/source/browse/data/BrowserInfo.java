package com.hpplay.sdk.source.browse.data;

import android.os.Parcel;

/**
 * The receiver entry of one browse channel under the name this SDK layer uses for it; see com.hpplay.sdk.source.browse.data.BrowseDevice.
 */
public class BrowserInfo extends com.hpplay.sdk.source.browse.data.BrowseDevice {

    public BrowserInfo(int browseType, int source) {
        super(browseType, source);
    }

    public BrowserInfo(com.hpplay.sdk.source.browse.model.BrowseDevice other) {
        super(other);
    }

    protected BrowserInfo(Parcel in) {
        super(in);
    }

    public static final Creator<BrowserInfo> CREATOR = new Creator<BrowserInfo>() {
        @Override
        public BrowserInfo createFromParcel(Parcel source) {
            return new BrowserInfo(source);
        }

        @Override
        public BrowserInfo[] newArray(int size) {
            return new BrowserInfo[size];
        }
    };
}
