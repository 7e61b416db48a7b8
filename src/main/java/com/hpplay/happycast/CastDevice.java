/*
 * Mutable record of one cast receiver: its names, IP address, service ports, display size and
 * refresh rate, feature values, capability booleans and TXT records. Numeric fields start at
 * preset defaults, and mTime is stamped when the object is made.
 */
package com.hpplay.happycast;

import com.apple.dnssd.TXTRecord;

public class CastDevice {
	
	public String mAirPlayName = "";
	public String mRaopName = "";
	public String mIp = "";
	public int mRaopPort = 52244;
	public int mAirPlayPort = 7000;
	public int mMirrorPort= 7100;	
	public int mMirrorNTPPort= 7010;
	public int mWidth = 1280;
	public int mHeight = 720;
	public float mRefreshRate= 60;
	public long mFeatures = 0;
	public long mFT = 0;
	public String mVersion = "";
	public boolean mHasAirPlay = false;
	public boolean mHasRaop = false;
	public boolean mHasMirror = false;
	public boolean mRunning;
	public TXTRecord raoptxt;
	public TXTRecord airplaytxt;
	public long mTime = System.currentTimeMillis();
	public String mFullName = "";
}
