/*
 * Finds receivers advertising the _airplay._tcp.local service over multicast DNS and reads the
 * display description each one publishes. onCreate takes a Wi-Fi multicast lock and then posts the
 * scan runnable to the handler once. The scan starts one lookup, and the lookup callback handles
 * each matching name in a reply. For each name it fetches stream.xml from port 7100 of the
 * replying host with Ion, parses the result as a property list and logs the width, height and
 * refresh rate. onDestroy releases the lock and cancels the lookup through stopScan.
 */
package com.hpplay.happycast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.hpplay.plist.NSDictionary;
import com.hpplay.plist.NSNumber;
import com.hpplay.plist.PropertyListParser;
import com.koushikdutta.async.dns.Dns;
import com.koushikdutta.async.dns.DnsResponse;
import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class RemoteDisplayProviderService extends Service {

	private static String TAG = RemoteDisplayProviderService.class
			.getSimpleName();
    private WifiManager wifiManager = null;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * service.
     */
    private Handler handler = new Handler();
    /**
     * Holds the pending lookup so stopScan can cancel it.
     */
    private Cancellable dns;
    private Cancellable dns80;
    private WifiManager.MulticastLock lock;
    
    public RemoteDisplayProviderService() {
    }
    @Override
    public IBinder onBind(Intent intent) {
		return null;
	}
    @Override
	public void onCreate() {
	    super.onCreate();
	    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    // Without a held multicast lock the Wi-Fi stack may drop incoming multicast packets, so
	    // DNS replies would not arrive.
	    lock = wifiManager.createMulticastLock("mylockjmdns");

	    if (!lock.isHeld())
	    {
	        lock.acquire();
	    }
	    handler.post(scan);
    }
    @Override
	public void onDestroy() {
	    super.onDestroy();
	    // Releasing a lock that is not held throws, hence the isHeld check.
	    if (lock != null && lock.isHeld()) lock.release();
	    lock = null;
	    stopScan();
	 }
    
    @Override
	public int onStartCommand (Intent intent, int flags, int startId)
	{
	    super.onStartCommand(intent, flags, startId);
	    // START_STICKY asks the system to recreate the service after it is killed.
	    return START_STICKY;
	}
    
   
	private Runnable scan = new Runnable() {
		@Override
		public void run() {
			Log.i(TAG,"running...");
			// Cancels any lookup still running and removes queued copies of this runnable, so at
			// most one lookup is active at a time.
			stopScan();
			dns = Dns.multicastLookup("_airplay._tcp.local", lookup);
		}
	};

    private FutureCallback<DnsResponse> lookup = new FutureCallback<DnsResponse>() {
    	@Override
    	public void onCompleted(Exception e, DnsResponse response) {
    		if (response == null) return;
    		
    		// A response with no names list is skipped entirely.
    		if (response.names == null)
    		{
    			return;
    		}
    		for (String name: response.names) {
    			// Names of other service types in the same reply are skipped.
    			if (!name.endsWith("._airplay._tcp.local")) continue;

    			// Drops the service type and the dot before it: "Room._airplay._tcp.local" has 24
    			// chars, and 24 - 19 - 1 = 4 gives "Room".
    			final String serviceName = name.substring(0, name.length() - "_airplay._tcp.local".length() - 1);
    			
    			// Taken from the packet's sender, so every name in one reply maps to the same
    			// host.
    			final String address = response.source.getAddress().getHostAddress();

    			Log.i(TAG, "NAME=" + serviceName +"\nADDRESS=" + address);

    	        Ion.with(RemoteDisplayProviderService.this)
    	        .load("http://" + address + ":7100/stream.xml")
    			.setHandler(null)
    			.asString()
    			.setCallback(new FutureCallback<String>() {
    				@Override
    				public void onCompleted(Exception e, String result) {
    					// Any parse, cast or lookup failure inside the try is caught below and
    					// only logged.
    					if (e == null) {
							try{
								NSDictionary dict2 = (NSDictionary) PropertyListParser.parse(result.getBytes());
								int width = ((NSNumber)dict2.objectForKey("width")).intValue();
								int height = ((NSNumber)dict2.objectForKey("height")).intValue();
								// Read as a double and truncated, so 59.94 becomes 59.
								int refreshRate = (int)((NSNumber)dict2.objectForKey("refreshRate")).doubleValue();
								Log.i(TAG, "width=" + width);
								Log.i(TAG, "height=" + height);
								Log.i(TAG, "refreshRate=" + refreshRate);

								calculateOptimalSize(width, height);
								
								
								Log.i("AirPlayProvider", "Registering remote display: " + serviceName);
							} catch (Exception ex) {
								Log.e("AirPlayProvider", "Error during register", ex);
							}
    					}
    				}
    			});
    		}
    	}
    };

    private void stopScan() {
    	if (dns != null) {
    		dns.cancel();
    		dns = null;
    	}
		handler.removeCallbacks(scan);		

    }

    /**
     * Caps a wide size at 1920x1080 and a tall one at 1080x1920. The checks run in order:
     * 3840x2160 becomes 1920x1080 and skips the second check, while 1200x2400 becomes 1080x1920.
     * Fractions are truncated by the int casts.
     */
    Point calculateOptimalSize(double width, double height) {
		Point result = new Point();

		if (width > 1920) {
			width = 1920;
			height = 1080;
		}
		if (height > 1920) {
			height = 1920;
			width = 1080;
		}
		result.x = (int)width;
		result.y = (int)height;

		return result;
	}
}
