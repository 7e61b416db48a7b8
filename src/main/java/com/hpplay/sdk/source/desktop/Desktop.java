/*
 * Holds a desktop entry's id, name, status and OS type.
 */
package com.hpplay.sdk.source.desktop;

public class Desktop {

    public String mId;
    public String mName;
    public String mStatus;
    public String mOSType;

}
