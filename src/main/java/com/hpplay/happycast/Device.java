/*
 * Discovers cast receivers on the local network over DNS-SD and turns broadcast intents into
 * listener callbacks. Starting a search starts the embedded responder. When the responder reports
 * it has started, ready() browses two service types and registers one. Each found service then
 * passes through Browse, Resolve, Query and doResolved, which merges it into the shared device
 * list keyed by mFullName. The BroadcastReceiver registered in the constructor sends playback,
 * mirroring and search actions to the optional listeners and begins and ends timed statistics
 * events. Call order matters: the constructor registers the receiver, StartBrowse begins
 * discovery, and StopBrowse tears discovery down and unregisters the receiver, after which no
 * action is handled.
 */
package com.hpplay.happycast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDEmbedded;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDRegistration;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.QueryListener;
import com.apple.dnssd.RegisterListener;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;
import com.tencent.stat.StatService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Each listener field holds a single listener, so every setter replaces the previous one rather
 * than adding to it.
 */
public class Device {
	public final static String TAG = "Device";
	/**
	 * Callback interfaces used by the receiver and by discovery; each is optional, and its call is
	 * skipped when its field is null.
	 */
	public interface OnAirPlayProgressListener{
		public void onAirPlayProgress(int position,int duration);
	};
	public interface OnDisconnectDeviceListener{
		public void OnDisconnectDevice();
	};
	public interface OnFoundDeviceListener{
		public void OnFoundDevice(CastDevice castdevice);
	};
	public interface OnLostDeviceListener{
		public void OnLostDevice(CastDevice castdevice);
	};	
	public interface OnMirrorConnectFailedListener{
		public void OnMirrorConnectFailed();
	};
	public interface OnAirPlayCompletionListener{
		public void OnAirPlayCompletion();
	};
	public interface OnAirPlayLoadingListener{
		public void OnAirPlayLoading();
	};
	public interface OnAirPlayPlayingListener{
		public void OnAirPlayPlaying();
	};
	public interface OnAirPlayPausedListener{
		public void OnAirPlayPaused();
	};
	public interface OnAirPlayStoppedListener{
		public void OnAirPlayStopped();
	};
	public interface OnAirPlayEndedListener{
		public void OnAirPlayEnded();
	};
	public interface OnAirPlayErrorListener{
		public void OnAirPlayError();
	};
	public interface OnMirrorConnectedListener{
		public void OnMirrorConnected();
	};
	public interface OnMirrorStartingListener{
		public void OnMirrorStarting();
	};
	private OnAirPlayProgressListener mOnAirPlayProgressListener;
	private OnDisconnectDeviceListener mOnDisconnectDeviceListener;
	private OnFoundDeviceListener mOnFoundDeviceListener;
	private OnLostDeviceListener mOnLostDeviceListener;
	private OnMirrorConnectFailedListener mOnMirrorConnectFailedListener;
	private OnAirPlayCompletionListener mOnAirPlayCompletionListener;
	private OnAirPlayLoadingListener mOnAirPlayLoadingListener;
	private OnAirPlayPlayingListener mOnAirPlayPlayingListener;
	private OnAirPlayPausedListener mOnAirPlayPausedListener;
	private OnAirPlayStoppedListener mOnAirPlayStoppedListener;
	private OnAirPlayEndedListener mOnAirPlayEndedListener;
	private OnAirPlayErrorListener mOnAirPlayErrorListener;
	private OnMirrorConnectedListener mOnMirrorConnectedListener;
	private OnMirrorStartingListener mOnMirrorStartingListener;
	/**
	 * Guarded by synchronizing on the list itself. doResolved and the mirror-port action write to
	 * it, and doBrowse and exitBrowse clear it.
	 */
	private ArrayList<CastDevice> lstcastdevice = new ArrayList<CastDevice>();
	/**
	 * Builds a fresh list under the lock, holding only devices whose mAirPlayName starts with
	 * "Cast One C1". Callers can iterate it freely, but the CastDevice objects are the ones held
	 * internally, so changing them changes the shared entries.
	 */
	public ArrayList<CastDevice> getDeviceList(){
		ArrayList<CastDevice> lstcastdeviceTMP = new ArrayList<CastDevice>();
		synchronized(lstcastdevice){
			for(CastDevice cd:lstcastdevice)
				if(cd.mAirPlayName.startsWith("Cast One C1"))
					lstcastdeviceTMP.add(cd);
		}
		return lstcastdeviceTMP;
	};
	/**
	 * Last progress values from the airplaysrub action, kept so the stopped action can judge
	 * whether playback reached its end.
	 */
	private int duration = 0;
	private int position = 0;
	/**
	 * When true, the next stopped action reports completion whatever the progress, and the flag is
	 * then reset to false.
	 */
	private boolean bsetpositionend = false;
	/**
	 * Stays 7100 until an updatemirrorport action supplies another value, which is then copied
	 * into every listed device.
	 */
	public int imirrorport = 7100;
	/**
	 * Shared by the seldevice and disconnectdevice actions, so the timed statistics event begins
	 * and ends with the same properties.
	 */
	private Properties prop = new Properties();
	/**
	 * The receiver is registered here, so broadcasts are handled even before browsing starts; it
	 * stays registered until StopBrowse.
	 */
	public Device(Context context)
	{
		// register broadcast receiver
		mContext = context;
		IntentFilter InFilter = new IntentFilter();
		InFilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
		InFilter.addAction("com.hpplaysdk.happycast.searchdevice");
		InFilter.addAction("com.hpplaysdk.happycast.connectfail");
		InFilter.addAction("com.hpplaysdk.happycast.airplaysrub");
		InFilter.addAction("com.hpplaysdk.happycast.exitbrowse");

		InFilter.addAction("com.hpplaysdk.happycast.airplayloading");
		InFilter.addAction("com.hpplaysdk.happycast.airplayplaying");
		InFilter.addAction("com.hpplaysdk.happycast.airplaypaused");
		InFilter.addAction("com.hpplaysdk.happycast.airplaystopped");
		InFilter.addAction("com.hpplaysdk.happycast.airplayended");
		InFilter.addAction("com.hpplaysdk.happycast.airplayerror");
		InFilter.addAction("com.hpplaysdk.happycast.setpositionend");

		InFilter.addAction("com.hpplaysdk.happycast.updatemirrorport");
		InFilter.addAction("com.hpplaysdk.happycast.seldevice");
		InFilter.addAction("com.hpplaysdk.happycast.mirrorstarting");
		mContext.registerReceiver(mMyMessageEvtReceiver, InFilter);		
	};
	
	/**
	 * Begins discovery only when no _airplay._tcp browse exists. mBrowse is set in ready() and
	 * cleared by exitBrowse, and doBrowse itself does nothing while myapp.bbrowsing is true.
	 */
	public void StartBrowse(){
		if (mBrowse==null)
			doBrowse();
	};
	/**
	 * Tears down discovery, waits 100 ms, then unregisters the receiver. Call it at most once per
	 * instance, because unregisterReceiver throws IllegalArgumentException for a receiver that is
	 * not registered.
	 */
	public void StopBrowse(){
		exitBrowse();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mContext.unregisterReceiver(mMyMessageEvtReceiver);
	};
	
	public void setOnMirrorConnectFailedListener(OnMirrorConnectFailedListener onMirrorConnectFailedListener){
		this.mOnMirrorConnectFailedListener = onMirrorConnectFailedListener;
	};	
	public void setOnDisconnectDeviceListener(OnDisconnectDeviceListener onDisconnectDeviceListener){
		this.mOnDisconnectDeviceListener = onDisconnectDeviceListener;
	};	
	public void setOnFoundDeviceListener(OnFoundDeviceListener onFoundDeviceListener){
		this.mOnFoundDeviceListener = onFoundDeviceListener;
	};
	public void setOnLostDeviceListener(OnLostDeviceListener onLostDeviceListener){
		this.mOnLostDeviceListener = onLostDeviceListener;
	};
	public void setOnAirPlayProgressListener(OnAirPlayProgressListener onAirPlayProgressListener){
		this.mOnAirPlayProgressListener = onAirPlayProgressListener;
	};
	public void setOnAirPlayCompletionListener(OnAirPlayCompletionListener onAirPlayCompletionListener){
		this.mOnAirPlayCompletionListener = onAirPlayCompletionListener;
	};
	public void setOnAirPlayLoadingListener(OnAirPlayLoadingListener onAirPlayLoadingListener){
		this.mOnAirPlayLoadingListener = onAirPlayLoadingListener;
	};
	public void setOnAirPlayPlayingListener(OnAirPlayPlayingListener onAirPlayPlayingListener){
		this.mOnAirPlayPlayingListener = onAirPlayPlayingListener;
	};
	public void setOnAirPlayPausedListener(OnAirPlayPausedListener onAirPlayPausedListener){
		this.mOnAirPlayPausedListener = onAirPlayPausedListener;
	};
	public void setOnAirPlayStoppedListener(OnAirPlayStoppedListener onAirPlayStoppedListener){
		this.mOnAirPlayStoppedListener = onAirPlayStoppedListener;
	};
	public void setOnAirPlayEndedListener(OnAirPlayEndedListener onAirPlayEndedListener){
		this.mOnAirPlayEndedListener = onAirPlayEndedListener;
	};
	public void setOnAirPlayErrorListener(OnAirPlayErrorListener onAirPlayErrorListener){
		this.mOnAirPlayErrorListener = onAirPlayErrorListener;
	};
	public void setOnMirrorConnectedListener(OnMirrorConnectedListener onMirrorConnectedListener){
		this.mOnMirrorConnectedListener = onMirrorConnectedListener;
	};
	public void setOnMirrorStartingListener(OnMirrorStartingListener onMirrorStartingListener){
		this.mOnMirrorStartingListener = onMirrorStartingListener;
	};
	/**
	 * mBrowse watches _airplay._tcp, mBrowse1 watches _raop._tcp and mRegister1 advertises this
	 * device; all three are created in ready().
	 */
	private Register mRegister;
	private Browse mBrowse;
	private Register mRegister1;
	private Browse mBrowse1;
	/**
	 * Held from doBrowse until exitBrowse so that multicast mDNS packets reach the app over Wi-Fi.
	 */
	private WifiManager.MulticastLock lock;
	
	/**
	 * Runs only while myapp.bbrowsing is false. It empties the device list, takes the multicast
	 * lock and starts the embedded responder, whose onStart callback sets the flag and calls
	 * ready(). The flag returns to false on onEnd, onError or exitBrowse, which is what lets a
	 * later search start again.
	 */
	private void doBrowse() {
		Log.d(TAG, "EmbededMDNS doBrowse myapp.bbrowsing="+myapp.bbrowsing);
		if(!myapp.bbrowsing){
			if(lstcastdevice!=null){
				synchronized(lstcastdevice){
					lstcastdevice.clear();
				}
				Log.i(TAG, "doBrowse lstcastdevice.clear");
			}
			
			acquireLock();
			
			// Clears listeners left from an earlier run, so only the listener passed to init below
			// receives start, end and error events.
			DNSSDEmbedded.listeners.clear();
			DNSSDEmbedded.init(new DNSSDEmbedded.Listener() {

				@Override
				public void onStart() {
					Log.d(TAG, "EmbededMDNS onStart");
					myapp.bbrowsing=true;
					Log.d(TAG, "onStart myapp.bbrowsing="+myapp.bbrowsing);
					// Browsing and registration are started from this callback, so they run only
					// after the responder reports that it has started.
					ready();
				}

				@Override
				public void onEnd() {
					Log.d(TAG, "EmbededMDNS onEnd");
					DNSSDEmbedded.listeners.clear();
					myapp.bbrowsing=false;
					Log.d(TAG, "onEnd myapp.bbrowsing="+myapp.bbrowsing);
				}

				@Override
				public void onError() {
					Log.d(TAG, "EmbededMDNS onError");
					myapp.bbrowsing=false;
					Log.d(TAG, "onError myapp.bbrowsing="+myapp.bbrowsing);
				}
			});
		}
	}
	
	/**
	 * Stops both browses and the registrations, shuts down the embedded responder, clears the
	 * browsing flag, releases the lock and empties the device list. Browse.release also empties
	 * each browse's resolveSet, so services found again after a restart are reported as new.
	 */
	private void exitBrowse() {
		if (mBrowse!=null)
		{
			mBrowse.release();
			mBrowse = null;
		}
		if (mRegister!=null)
		{
			mRegister.stop();
		}
		if (mBrowse1!=null)
		{
			mBrowse1.release();
			mBrowse1 = null;
		}
		if (mRegister1!=null)
		{
			mRegister1.stop();
		}
		DNSSDEmbedded.exit();
		myapp.bbrowsing=false;
		Log.d(TAG, "exitBrowse myapp.bbrowsing="+myapp.bbrowsing);
		releaseLock();
		if(lstcastdevice!=null){
			synchronized(lstcastdevice){
				lstcastdevice.clear();
			}
			Log.i(TAG, "exitBrowse lstcastdevice.clear");
		}
		Log.d(TAG, "EmbededMDNS exitBrowse");
	}
	/**
	 * Runs when the responder starts. It browses _airplay._tcp, builds a TXT record, browses
	 * _raop._tcp, and registers a _raop1._tcp service on port 52244 with TXT record r1.
	 */
	protected void ready() {
		mBrowse = new Browse("_airplay._tcp", true);
		String devicename = Build.PRODUCT;
		// Falls back to "AirPlay" when Build.PRODUCT is empty.
		if(devicename.equals("") || devicename.equals(null)){
			devicename = "AirPlay";
		}
		String mac = "12:34:56:78:90:12";
		TXTRecord r = new TXTRecord();
		r.set("deviceid", mac);
		r.set("features", "0x9DD");
		r.set("srcvers", "150.33");
		r.set("flags", "4");
		r.set("vv", "1");
		r.set("model", "AppleTV2,1");
		r.set("pw", "false");
		r.set("rhd", "1.1.0.9");


		mBrowse1=new Browse("_raop._tcp",false);
		TXTRecord r1=new TXTRecord();
		r1.set("ch", "2");
		r1.set("cn", "0,1,2,3");
		r1.set("da", "true");
		r1.set("et", "0,3,5");
		r1.set("vv", "1");
		r1.set("am", "AppleTV2,1");
		r1.set("md", "0,1,2");
		r1.set("rhd", "1.1.0.9");
		r1.set("pw", "false");
		r1.set("sr", "44100");
		r1.set("ss", "16");
		r1.set("sv", "false");
		r1.set("tp", "UDP");
		r1.set("txtvers", "1");
		r1.set("sf", "4");
		// The name is the MAC with its five colons removed (twelve characters), then "@", then the
		// device name. This is the same "<12 chars>@<name>" shape that doResolved accepts for RAOP
		// entries.
		mRegister1 =new Register(r1, mac.replace(":", "")+"@"+devicename, "_raop1._tcp", "local.", "nexus4", 52244);
		
	}
	
	/**
	 * One DNS-SD browse of a single service type. Each found service starts a Resolve, and
	 * resolveSet records the keys of services already reported so that repeats are dropped in
	 * doResolved.
	 */
	class Browse implements BrowseListener
	{
		DNSSDService mDNSSDService;
		String serviceType;
		boolean isRelease=false;
		Set<String> resolveSet;
		boolean isshow = false;
		/**
		 * The constructor calls operate(), so creating a Browse is enough to begin discovery.
		 */
		public Browse(String serviceType,boolean is) {
			isshow = is;
			this.serviceType=serviceType;
			resolveSet = Collections.synchronizedSet(new HashSet<String>());
			operate();
		}

		/**
		 * Used on teardown: stops the browse and forgets the services it has reported.
		 */
		public void release()
		{
			isRelease=true;
			stop();
			resolveSet.clear();
		}

		/**
		 * Stops any running browse first, so a repeated call never leaves two live browses. If
		 * DNSSD.browse throws, the error is printed and mDNSSDService stays null.
		 */
		public void operate() {
			stop();
			try {
				mDNSSDService=DNSSD.browse(serviceType, this);
			} catch (DNSSDException e) {
				e.printStackTrace();
			}
		}

		public void stop()
		{
			if (mDNSSDService!=null)
			{
				mDNSSDService.stop();
				mDNSSDService=null;
			}
		}

		// browsing
		int ifIndex;
		/**
		 * Details of the most recently found service, overwritten on each serviceFound callback.
		 */
		String domain;
		String regType;
		String serviceName;
		int flags;

		@Override
		public void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain) {
			this.flags=flags;
			this.ifIndex=ifIndex;
			this.serviceName=serviceName;
			this.regType=regType;
			this.domain=domain;
			new Resolve(this);
		}

		@Override
		public void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain) {
		}

		@Override
		public void operationFailed(DNSSDService service, int errorCode) {
		}
	}

	/**
	 * Each action is matched by string. Most actions only call their listener when one is set,
	 * while searchdevice, exitbrowse and updatemirrorport act directly on discovery state.
	 */
	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The timed event is ended only when a disconnect listener is set, just as seldevice
			// begins it only when a connected listener is set.
			if (action.equals("com.hpplaysdk.happycast.disconnectdevice")) {
				if(mOnDisconnectDeviceListener!=null){
					mOnDisconnectDeviceListener.OnDisconnectDevice();
					StatService.trackCustomEndKVEvent(mContext, "airplay mirroring time", prop);
				}
			}else if(action.equals("com.hpplaysdk.happycast.searchdevice")){
				// Restarts discovery; broadcastEvent sends this action after an answered address
				// fails to parse.
				doBrowse();
			}else if(action.equals("com.hpplaysdk.happycast.exitbrowse")){
				exitBrowse();
			}else if(action.equals("com.hpplaysdk.happycast.connectfail")){
				if(mOnMirrorConnectFailedListener!=null)
					mOnMirrorConnectFailedListener.OnMirrorConnectFailed();
			}else if (action.equals("com.hpplaysdk.happycast.airplaysrub")) {
				// Both extras arrive as strings. If either is missing or not a number, parseInt
				// throws, the action is logged and dropped, and the stored progress stays
				// unchanged.
				if(mOnAirPlayProgressListener!=null){
					String sduration = intent.getStringExtra("com.hpplaysdk.happycast.duration");
					String soption = intent.getStringExtra("com.hpplaysdk.happycast.option");
					int iduration;
					int iposition;
					try {
						iduration = Integer.parseInt(sduration);
						iposition = Integer.parseInt(soption);
					} catch (NumberFormatException e) {
						Log.w(TAG, "airplaysrub invalid progress: " + sduration + " / " + soption);
						return;
					}
					duration = iduration;
					position = iposition;
					mOnAirPlayProgressListener.onAirPlayProgress(iposition, iduration);
				}
			}else if (action.equals("com.hpplaysdk.happycast.airplayloading")) {
				if(mOnAirPlayLoadingListener!=null){
					Log.i(TAG, "OnAirPlayLoading");
					mOnAirPlayLoadingListener.OnAirPlayLoading();
				}
			}else if (action.equals("com.hpplaysdk.happycast.airplayplaying")) {
				if(mOnAirPlayPlayingListener!=null){
					Log.i(TAG, "OnAirPlayPlaying");
					mOnAirPlayPlayingListener.OnAirPlayPlaying();
				}
			}else if (action.equals("com.hpplaysdk.happycast.airplaypaused")) {
				if(mOnAirPlayPausedListener!=null){
					Log.i(TAG, "OnAirPlayPaused");
					mOnAirPlayPausedListener.OnAirPlayPaused();
				}
			}else if (action.equals("com.hpplaysdk.happycast.airplaystopped")) {
				if(mOnAirPlayStoppedListener!=null){
					Log.i(TAG, "OnAirPlayStopped");
					mOnAirPlayStoppedListener.OnAirPlayStopped();
				}
				// Reports completion when fewer than 4 units remain, when no duration is known, or
				// when bsetpositionend is set. Example: duration 120 and position 117 leave 3, so
				// completion fires; position 60 leaves 60, so it does not.
				if((duration-position) < 4 || duration==0 || bsetpositionend){
					if(mOnAirPlayCompletionListener!=null){
						Log.i(TAG, "OnAirPlayCompletion");
						mOnAirPlayCompletionListener.OnAirPlayCompletion();
						StatService.trackCustomEndKVEvent(mContext, "airplay time", myapp.propairplaytype);
					}
					// Reset even when no completion listener is set, so the flag never carries
					// over to a later stop.
					bsetpositionend = false;
				}
			}else if (action.equals("com.hpplaysdk.happycast.airplayended")) {
				if(mOnAirPlayEndedListener!=null){
					Log.i(TAG, "OnAirPlayEnded");
					mOnAirPlayEndedListener.OnAirPlayEnded();
				}
			}else if (action.equals("com.hpplaysdk.happycast.airplayerror")) {
				if(mOnAirPlayErrorListener!=null){
					Log.i(TAG, "OnAirPlayError");
					mOnAirPlayErrorListener.OnAirPlayError();
				}
				// An error also counts as completion, so completion listeners see both normal and
				// failed endings.
				if(mOnAirPlayCompletionListener!=null){
					Log.i(TAG, "OnAirPlayCompletion reason=error");
					mOnAirPlayCompletionListener.OnAirPlayCompletion();
				}
			}else if (action.equals("com.hpplaysdk.happycast.setpositionend")) {
				if(mOnAirPlayCompletionListener!=null){
					Log.i(TAG, "OnAirPlayCompletion SETPOSITIONEND");
					mOnAirPlayCompletionListener.OnAirPlayCompletion();
				}
			}else if (action.equals("com.hpplaysdk.happycast.updatemirrorport")) {
				// A missing extra falls back to 7100. Only devices already in the list receive the
				// new port.
				imirrorport = intent.getIntExtra("mirrorport", 7100);
				synchronized(lstcastdevice){
					for(int i=0;i<lstcastdevice.size();i++){
						lstcastdevice.get(i).mMirrorPort = imirrorport;
					}
				}
			}else if (action.equals("com.hpplaysdk.happycast.seldevice")) {
				if(mOnMirrorConnectedListener!=null){
					mOnMirrorConnectedListener.OnMirrorConnected();
					// Stores the SDK level under "time" and begins the timed event that
					// disconnectdevice ends.
					int iversion = Build.VERSION.SDK_INT;
					prop.setProperty("time", ""+iversion);
					StatService.trackCustomBeginKVEvent(mContext, "airplay mirroring time", prop);
				}
			}else if(action.equals("com.hpplaysdk.happycast.mirrorstarting")){
				if(mOnMirrorStartingListener!=null)
					mOnMirrorStartingListener.OnMirrorStarting();
			}
		}
	};
	/**
	 * Sends an intent carrying only the action. When that action is in the receiver's filter, it
	 * comes back to this object's own receiver.
	 */
	private void broadcastEvent(String what)
	{
		Intent i = new Intent(what);
		mContext.sendBroadcast(i);
	}

	private Context mContext;
	/**
	 * Resolves one found service to its host, port and TXT record, then starts a Query for the
	 * host's address. The Browse is kept so that doResolved can reach that browse's resolveSet.
	 */
	class Resolve implements ResolveListener
	{
		Browse mBrowse;
		/**
		 * Copies the found service's details before operate(), so the resolve uses the values
		 * current at construction.
		 */
		public Resolve(Browse browse) {
			mBrowse=browse;
			flags=mBrowse.flags;
			ifIndex=mBrowse.ifIndex;
			serviceName=mBrowse.serviceName;
			regType=mBrowse.regType;
			domain=mBrowse.domain;
			operate();
		}

		public Browse getBrowse()
		{
			return mBrowse;
		}

		/**
		 * Exceptions from DNSSD.resolve are printed, and the service is not followed any further.
		 */
		public void operate() {
			try {
				DNSSD.resolve(flags, ifIndex, serviceName, regType, domain, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void operationFailed(DNSSDService service, int errorCode) {
		}

		int flags; //serviceFound
		int ifIndex;
		String serviceName;
		String regType;
		String domain;

		String fullName; //serviceResolved
		String hostName;
		int port;
		TXTRecord txtRecord;
		
		@Override
		public void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port, TXTRecord txtRecord) {
			this.ifIndex=ifIndex;
			this.fullName=fullName;
			this.hostName=hostName;
			this.port=port;
			this.txtRecord=txtRecord;
			resolver.stop();
			new Query(this);
		}

		/**
		 * Builds or merges a device entry once per service name, address and port. The first TXT
		 * value is read as a MAC. If it has 12 characters once colons are removed, the entry is an
		 * AirPlay one named mac@serviceName; otherwise serviceName must contain "@" at index 12.
		 * Any other shape is dropped.
		 */
		public void doResolved(InetAddress address,Resolve resolve)
		{
			String key=serviceName + address.getHostAddress() + resolve.port;
			if(getBrowse().resolveSet.add(key))
			{
				// An empty service name yields no device.
				if(!serviceName.equals("")){
					String smac = resolve.txtRecord.getValueAsString(0);
					Log.i(TAG,"doResolved serviceName="+serviceName+" // "+smac);
					CastDevice castdevice = new CastDevice();
					smac = smac.replace(":", "");
					// Example: "AA:BB:CC:DD:EE:FF" becomes 12 characters, so the entry is filled
					// from the AirPlay fields.
					if(smac.length()==12){
						castdevice.mFullName = smac+"@"+serviceName;
						castdevice.mAirPlayName = serviceName;
						castdevice.mAirPlayPort = resolve.port;
						castdevice.airplaytxt = resolve.txtRecord;
					}else{
						// RAOP service names have the form "<12-char mac>@<name>"
						int iposa = serviceName.indexOf("@");
						String sraopname = "";
						if(iposa>0)
							sraopname = serviceName.substring(iposa+1);
						Log.i(TAG,"iposa="+iposa+",sraopname="+sraopname);
						// Example: "001122334455@Room" has "@" at index 12 and gives the name
						// "Room". A shorter prefix or a missing "@" returns without adding
						// anything.
						if(iposa==12){
							castdevice.mFullName = serviceName;
							castdevice.mAirPlayName = sraopname;
							castdevice.mRaopName = sraopname;
							castdevice.mRaopPort = resolve.port;
							castdevice.raoptxt = resolve.txtRecord;
						}else
							return;
					}
					castdevice.mIp = address.getHostAddress();
					boolean bexist = false;
					// Entries with the same mFullName are merged: the AirPlay or RAOP half of the
					// existing entry is updated and the other half kept. An AirPlay entry built as
					// mac@name and a RAOP service named mac@name therefore become one entry.
					synchronized(lstcastdevice){
					int icount = lstcastdevice.size();
					for(int i=0;i<icount;i++){
						if(lstcastdevice.get(i).mFullName.equals(castdevice.mFullName)){
							bexist = true;
							if(smac.length()==12){
								lstcastdevice.get(i).mAirPlayName = castdevice.mAirPlayName;
								lstcastdevice.get(i).mAirPlayPort = castdevice.mAirPlayPort;
								lstcastdevice.get(i).airplaytxt = castdevice.airplaytxt;
							}
							else{
								lstcastdevice.get(i).mRaopName = castdevice.mRaopName;
								lstcastdevice.get(i).mRaopPort = castdevice.mRaopPort;
								lstcastdevice.get(i).raoptxt = castdevice.raoptxt;
							}
						}
						if(bexist)
							break;
					}
					if(bexist==false){
						String sairplayname = castdevice.mAirPlayName;
						Log.i(TAG,"sairplayname="+sairplayname);
						lstcastdevice.add(castdevice);
					}
					}
					// The listener receives the newly built object, not the merged list entry, and
					// is called outside the list lock.
					if(mOnFoundDeviceListener!=null)
						mOnFoundDeviceListener.OnFoundDevice(castdevice);
				}
			}
		}
	}

	/**
	 * Looks up the resolved host's address and passes the answer, together with its Resolve, to
	 * doResolved.
	 */
	class Query implements QueryListener
	{
		DNSSDService mDNSSDService;
		Resolve mResolve;
		public Query(Resolve resolve) {
			mResolve=resolve;
			operate();
		}

		public void operate() {
			try {
				mDNSSDService=DNSSD.queryRecord(0, mResolve.ifIndex, mResolve.hostName, 1, 1, this); // DNSSD.kDNSServiceType_A kDNSServiceClass_IN
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void queryAnswered(DNSSDService query, int flags, int ifIndex, String fullName, int rrtype, int rrclass, byte[] rdata, int ttl) {
			// The query stops on the first answer, so each resolve yields at most one address.
			query.stop();
			try {
				// getByAddress throws UnknownHostException when rdata is not 4 or 16 bytes long.
				// Discovery is then torn down, and a searchdevice broadcast restarts it through
				// the receiver.
				InetAddress address = InetAddress.getByAddress(rdata);
				mResolve.doResolved(address, mResolve);
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
				exitBrowse();
				broadcastEvent("com.hpplaysdk.happycast.searchdevice");
			}
		}

		@Override
		public void operationFailed(DNSSDService service, int errorCode) {
		}
	}

	/**
	 * Advertises one service through DNSSD.register with flags 0 and interface index 0, the DNS-SD
	 * value for all interfaces. A registration error is only printed, leaving mDNSSDRegistration
	 * null.
	 */
	class Register implements RegisterListener
	{
		protected DNSSDRegistration mDNSSDRegistration;

		public Register(TXTRecord r, String n, String t, String d, String h, int p) {
			try {
				mDNSSDRegistration=DNSSD.register(0, 0, n, t, d, h, p, r, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The handle is cleared after stopping, so a second call does nothing.
		 */
		public void stop()
		{
			if (mDNSSDRegistration!=null)
			{
				mDNSSDRegistration.stop();
				mDNSSDRegistration=null;
			}
		}

		@Override
		public void serviceRegistered(DNSSDRegistration registration, int flags, String serviceName, String regType, String domain) {
			String s = "serviceRegistered flags:" + flags + " serviceName:" + serviceName + " regType:" + regType + " domain:" + domain;
		}

		@Override
		public void operationFailed(DNSSDService service, int errorCode) {
			Log.d(TAG, "operationFailed " + service + "(" + errorCode + ")");
		}

	}

	/**
	 * Releases any earlier lock first, so this object holds at most one lock. The lock is
	 * reference counted, and releaseLock matches the single acquire made here.
	 */
	private void acquireLock() {
		releaseLock();
		WifiManager wifi=(WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		lock=wifi.createMulticastLock("MDNS");
		lock.setReferenceCounted(true);
		lock.acquire();
	}

	/**
	 * Setting lock to null makes a second call do nothing, which keeps releases matched to
	 * acquires.
	 */
	private void releaseLock() {
		if (lock!=null)
		{
			lock.release();
			lock=null;
		}
	}
	
}
