package com.hpplay.sdk.source.browse.info;

import android.os.Parcel;

/**
 * The receiver entry of one browse channel under the name this SDK layer uses for it; see com.hpplay.sdk.source.browse.data.BrowserInfo.
 */
public class BrowseServiceInfo extends com.hpplay.sdk.source.browse.data.BrowserInfo {

    public BrowseServiceInfo(int browseType, int source) {
        super(browseType, source);
    }

    public BrowseServiceInfo(com.hpplay.sdk.source.browse.model.BrowseDevice other) {
        super(other);
    }

    protected BrowseServiceInfo(Parcel in) {
        super(in);
    }

    public static final Creator<BrowseServiceInfo> CREATOR = new Creator<BrowseServiceInfo>() {
        @Override
        public BrowseServiceInfo createFromParcel(Parcel source) {
            return new BrowseServiceInfo(source);
        }

        @Override
        public BrowseServiceInfo[] newArray(int size) {
            return new BrowseServiceInfo[size];
        }
    };
}
