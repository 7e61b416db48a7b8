/*
 * Drives an AirPlay-style receiver over one TCP connection: connect opens the socket, then sends
 * requests through a FileOutputStream on its duplicated descriptor and reads replies through an
 * auto-closing input stream. Each command writes a hand-built HTTP request that carries a session
 * id, then reads one reply chunk into a fixed buffer before it returns; synchronized methods and
 * blocks keep one request and its reply on the socket at a time. Video and music first start a
 * reverse-connection thread and wait until a broadcast reports it ready. A HandlerThread polls
 * playback progress about once a second, and broadcasts about playing, pause, stop, error and
 * disconnect switch that polling on or off. connect must run before any command, and quit
 * unregisters the receiver, stops polling and disconnects.
 */
package com.hpplay.happycast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.hpplay.plist.NSDictionary;
import com.hpplay.plist.NSNumber;
import com.hpplay.plist.PropertyListParser;
import com.tencent.stat.StatService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import net.bither.util.NativeUtil;

public class PhotoCast {
	private static final String TAG = "photocast";
	private Context mContext;
	private Socket localSocket = null;
	private CastDevice mCD;
	private ParcelFileDescriptor.AutoCloseInputStream localAutoCloseInputStream;
	private FileDescriptor localFileDescriptor;
	private FileOutputStream localFileOutputStream;
	private ParcelFileDescriptor pfd;
	/**
	 * Last playback length and position parsed from a reply, truncated to whole numbers; sendvideo
	 * and sendmusic reset both to 0 before starting.
	 */
	public int duration =0;
	public int position =0;
	public int ioldposition =0;
	/**
	 * Last value parsed by airplaygetVol; a reply that fails to parse leaves it unchanged.
	 */
	public int volume =0;
	/**
	 * Random per-instance session id sent as X-Apple-Session-ID; the photo id below starts as the
	 * same value in the constructor.
	 */
	private String sUuid="";
	private String sUuid_photo = "";
	/**
	 * When true, the progress handler ignores message 222 instead of polling and rescheduling,
	 * which ends the one-second poll chain.
	 */
	public boolean mstopthread = false;
	/**
	 * Volatile because the broadcast receiver sets it while sendvideo or sendmusic spin on it from
	 * another thread.
	 */
	private volatile boolean breverseok=false;
	getProgressThread	getprogressthread = null;
	private ReverseAirPlayThread reverseairplaythread = null;
	/**
	 * Makes quit unregister the receiver at most once.
	 */
	private boolean bregistered = false;
	private boolean bstopped = false;
	/**
	 * Bound to getprogressthread's looper, so its messages run on that thread; message 222
	 * triggers one poll.
	 */
	Handler mhandler;
	/**
	 * Receives state broadcasts and turns them into flag changes and poll scheduling;
	 * airplayreverseok releases the wait in sendvideo and sendmusic.
	 */
	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {
	    public void onReceive(Context context, Intent intent) {
	      String str = intent.getAction();
	      if (str.equals("com.hpplaysdk.happycast.airplayreverseok")) {
				  breverseok=true;
	      }else if(str.equals("com.hpplaysdk.happycast.airplaystopped")){
		      mstopthread =true;
		      stopReverseThread();
	    	  }else if(str.equals("com.hpplaysdk.happycast.airplayerror")||str.equals("com.hpplaysdk.happycast.airplayended")){
			      mstopthread =true;
			      stopReverseThread();
	    	  }else if(str.equals("com.hpplaysdk.happycast.disconnectdevice")){
	    		  stopgetProgressThread();
	    	  }else if (str.equals("com.hpplaysdk.happycast.airplayplaying")){
	    		  mstopthread =false;
	    		  if(getprogressthread!=null){
		    		if (getprogressthread.isAlive()){
	    				  // Removing every queued 222 before posting one keeps a single pending
	    				  // poll, so repeated playing broadcasts don't stack extra
	    				  // self-rescheduling chains.
	    				  while(mhandler.hasMessages(222)){
	    				   mhandler.removeMessages(222);
	    				  }
	    				  mhandler.sendEmptyMessage(222);
	    			  }
	    		  }else{
	    			  startprogressThread();
	    			  if(mhandler!=null){
		    			  while(mhandler.hasMessages(222)){
		    				   mhandler.removeMessages(222);
		    				  }
		    				  mhandler.sendEmptyMessage(222);
	    			  }
	    		  }
	    	  }else if (str.equals("com.hpplaysdk.happycast.airplaypaused")){
		      mstopthread =true;
	    	  }
	    }
	  };
	public PhotoCast(Context c, CastDevice cd) { 
		mCD = cd;
		mContext = c;
		// The same random id serves both the photo and the video or music sessions.
		sUuid = UUID.randomUUID().toString();
		sUuid_photo = sUuid;
	    IntentFilter localIntentFilter = new IntentFilter();
	    
	    localIntentFilter.addAction("com.hpplaysdk.happycast.airplayreverseok");
	    localIntentFilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
	    localIntentFilter.addAction("com.hpplaysdk.happycast.airplaystopped");
	    localIntentFilter.addAction("com.hpplaysdk.happycast.airplayerror");
	    localIntentFilter.addAction("com.hpplaysdk.happycast.airplayended");
	    localIntentFilter.addAction("com.hpplaysdk.happycast.airplayplaying");
	    localIntentFilter.addAction("com.hpplaysdk.happycast.airplaypaused");


	    // Registered on construction, so quit must run to unregister it.
	    mContext.registerReceiver(mMyMessageEvtReceiver, localIntentFilter);
	    bregistered = true;
	    if(getprogressthread==null){
	    	startprogressThread();
	    }
	}
	public void startprogressThread(){
    	if(getprogressthread==null){
    		getprogressthread = new getProgressThread("getprogressthread");
    		getprogressthread.start();
    	}
    	// getLooper blocks until the new thread has prepared its looper; the handler is rebuilt on
    	// every call even when the thread already exists.
    	mhandler = new Handler(getprogressthread.getLooper(), getprogressthread);
    }
	public void connect(){
		if(mCD!=null){
			try {

				localSocket = new Socket();
		        Log.d(TAG,"connect: "+mCD.mIp+":"+mCD.mAirPlayPort);
		        // Gives up after 5000 ms; a failure is only printed, leaving the stream fields
		        // null and later commands failing inside their own catch blocks.
		        localSocket.connect(new InetSocketAddress(mCD.mIp,mCD.mAirPlayPort),5000);
		        localSocket.setTcpNoDelay(true);
				// Requests go out through a FileOutputStream on this descriptor, and replies come
				// back through the auto-close stream, which closes the descriptor when it is
				// closed.
				pfd = ParcelFileDescriptor.fromSocket(localSocket);
				localAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
				localFileDescriptor=pfd.getFileDescriptor();
				localFileOutputStream = new FileOutputStream(localFileDescriptor);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	/**
	 * The socket and the input stream, which owns the duplicated descriptor, are closed. The other
	 * fields are just set to null.
	 */
	public void disconnect(){
		try {
			if(localSocket!=null){
				localSocket.close();
				localSocket = null;
			}
			if (localAutoCloseInputStream!=null){
				try {
					localAutoCloseInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				localAutoCloseInputStream=null;
			}
			if(localFileOutputStream != null)	{
				localFileOutputStream = null;
			}
			if(pfd!=null){
				pfd=null;
			}
			if(localFileDescriptor != null)	{
				localFileDescriptor = null;
			}
			if (localFileOutputStream!=null){
				localFileOutputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	public void setStopped(boolean bstopped) { 
		 this.bstopped = bstopped; 
	}
	/**
	 * Unregistering first stops broadcasts from restarting polling while the thread and connection
	 * are torn down.
	 */
	public void quit() { 
 	    if (bregistered) {
 	    	mContext.unregisterReceiver(mMyMessageEvtReceiver);
 	    	bregistered = false;
 	    }	
 	    stopgetProgressThread();
 	    disconnect();
	}
	/**
	 * Decodes the image and re-encodes it as JPEG at quality 100. If the file cannot be decoded,
	 * nothing is sent.
	 */
	public synchronized void sendphoto(String filename,String suuid) {
		Bitmap bm = null;
		// Replies are drained with a single read of up to 2048 bytes; longer replies leave bytes
		// for the next read.
		byte[] sync = new byte[2048];
		File file=new File(filename);
		if (!file.exists())
		{
			return;
		}
		bm = BitmapFactory.decodeFile(filename);
		if (bm == null)
		{
			return;
		}
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] jpegdata = baos.toByteArray();
		// Content-Length counts the encoded JPEG bytes; the asset key and the session id are both
		// sUuid_photo.
		String request = 
		"PUT /photo HTTP/1.1\r\n" +
		"X-Apple-AssetKey: " + sUuid_photo + "\r\n" +
		"Content-Length: " + jpegdata.length + "\r\n" +
		"User-Agent: MediaControl/1.0\r\n" +
		"X-Apple-Session-ID: "+ sUuid_photo + "\r\n" +
		"\r\n";
			
	      try {	
	    	  localFileOutputStream.write(request.getBytes());
		      localFileOutputStream.write(jpegdata);
		      // Blocks until the receiver answers, so the next request is not written before this
		      // reply has been read.
		      localAutoCloseInputStream.read(sync);
		      // Tags the analytics event with the kind of media that was sent.
		      myapp.propairplaytype.setProperty("type", "photo");
	    	  StatService.trackCustomBeginKVEvent(this.mContext, "airplay time", myapp.propairplaytype);
	      } catch (Exception localIOException) {
	    	  localIOException.printStackTrace();
	      }
		}
	public synchronized void sendphotoa(String filename,String suuid) {
		Log.d("SendPhotoa","begin");
		Bitmap bm = null;
		// Ensures the hpplay folder under external storage exists to hold the temporary JPEG.
		String jpgpath = Environment.getExternalStorageDirectory()+"/hpplay/";
	    File file=new File(jpgpath);
	    if  (!file.exists())  {
	    	file.mkdirs();
	    }
		byte[] sync = new byte[2048];
		file=new File(filename);
		if (file.exists())
		{
		try {
			try {
				bm = BitmapFactory.decodeFile(filename);
			} catch (OutOfMemoryError e) {
				System.gc();
				Log.e(TAG, "OutOfMemoryError");
			}
			if (bm == null)
			{
				return;
			}
			String jpgfile = jpgpath+"tmp.jpg";
			// The image is JPEG-compressed natively into a fixed temp file at quality 90, decoded
			// again, then re-encoded in memory at 90; the synchronized method keeps two calls from
			// writing that file at once.
			NativeUtil.compressBitmap(bm, 90, jpgfile, true);
			bm.recycle();
			bm = BitmapFactory.decodeFile(jpgfile);
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        if (bm!=null&&baos!=null){
			bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] jpegdata = baos.toByteArray();
			String request = 
			"PUT /photo HTTP/1.1\r\n" +
			"X-Apple-AssetKey: " + sUuid_photo + "\r\n" +
			"Content-Length: " + jpegdata.length + "\r\n" +
			"User-Agent: MediaControl/1.0\r\n" +
			"X-Apple-Session-ID: "+ sUuid_photo + "\r\n" +
			"\r\n";
				
		      
		    	  localFileOutputStream.write(request.getBytes());
			      localFileOutputStream.write(jpegdata);
			      localAutoCloseInputStream.read(sync);
			      myapp.propairplaytype.setProperty("type", "photo");
		    	  StatService.trackCustomBeginKVEvent(this.mContext, "airplay time", myapp.propairplaytype);

	        }
		} catch (Exception localIOException) {
	    	  localIOException.printStackTrace();
		}
		}
		Log.d("SendPhotoa","end");

	}
	/**
	 * Uses the photo session id and waits 100 ms before reading the reply; any failure is ignored.
	 */
	public synchronized void airplayStopPhoto(){ 
		bstopped = true;
		byte[] sync = new byte[2048];
		String request = 
		"POST " +"/stop"+" HTTP/1.1\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid_photo + "\r\n" +
		"\r\n";
				
		      try {
			      localFileOutputStream.write(request.getBytes());
			      Thread.sleep(100);
			      localAutoCloseInputStream.read(sync);
			  	Log.i(TAG, "airplayStop");
		      } catch (Exception localIOException) {
      }
	}
	/**
	 * Starts a new reverse-connection thread each call. The previous one is stopped first.
	 */
	public void sendvideo(String videourl,String suuid) {

		// Cleared first so the wait below ends only on a fresh airplayreverseok broadcast for the
		// new thread.
		breverseok=false;
		
		if(reverseairplaythread!=null){
			reverseairplaythread.stopThread();
			reverseairplaythread=null;
		}
		
		if(reverseairplaythread==null){
	    	reverseairplaythread = new ReverseAirPlayThread(mContext,mCD);
	    	// The reverse thread gets the same session id as the commands sent on this connection.
	    	reverseairplaythread.sUuid=sUuid;
	    	reverseairplaythread.start();
		}

		// Polls every 10 ms and returns only after the flag is set; an interrupt is printed and
		// the wait goes on.
		while(breverseok==false){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();

			}
		}
		if(breverseok==true){
			duration = 0;
	        position = 0;
			byte[] sync = new byte[2048];

			// Body of the play request; for a one-character URL "u" it is 21 + 21 = 42 bytes, and
			// Content-Length uses the encoded byte count so non-ASCII URLs are counted correctly.
			String sdata = 
					"Content-Location: "+videourl+"\r\n" +
					"Start-Position: "+"0"+"\r\n\r\n";
						  
				      
			String request = 
			"POST " +"/play"+" HTTP/1.1\r\n" +
			"Content-Type: text/parameters\r\n" +
			"Content-Length: "+sdata.getBytes().length+"\r\n" +
			"User-Agent: MediaControl/1.0\r\n" +
			"X-Apple-Session-ID: "+ sUuid + "\r\n" +
			"\r\n";
					
			      try {
				      // The method isn't synchronized, so the wait above doesn't hold the lock;
				      // only this request and reply take it, keeping polls off the socket
				      // meanwhile.
				      synchronized (this) {
				      localFileOutputStream.write(request.getBytes());
				      localFileOutputStream.write(sdata.getBytes());
				      Thread.sleep(100);
				      localAutoCloseInputStream.read(sync);
				      }
				      Log.i(TAG, "sendvideo url="+videourl);
				      myapp.propairplaytype.setProperty("type", "video");
			    	  StatService.trackCustomBeginKVEvent(this.mContext, "airplay time", myapp.propairplaytype);
			      } catch (Exception localIOException) {
			    	  localIOException.printStackTrace();
			      }
		}
			}
	/**
	 * Same sequence as sendvideo, but with an audio User-Agent, no 100 ms pause before the read,
	 * and no request if there is no connection.
	 */
	public void sendmusic(String musicurl,String suuid) {
		breverseok=false;
		if(reverseairplaythread!=null){
			reverseairplaythread.stopThread();
			reverseairplaythread=null;
		}
		
		if(reverseairplaythread==null){
	    	reverseairplaythread = new ReverseAirPlayThread(mContext,mCD);
	    	reverseairplaythread.sUuid=sUuid;
	    	reverseairplaythread.start();
		}
		Log.w(TAG, "breverseok="+breverseok);
		while(breverseok==false){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();

			}
		}
		if(breverseok==true){
			duration=0;
			position=0;
			byte[] sync = new byte[2048];
			String sdata = 
					"Content-Location: "+musicurl+"\r\n" +
					"Start-Position: "+"0"+"\r\n\r\n";
						  
			String request = 
			"POST " +"/play"+" HTTP/1.1\r\n" +
			"Content-Type: text/parameters\r\n" +
			"Content-Length: "+sdata.getBytes().length+"\r\n" +
			"User-Agent: HappyCast/Audio 1.0\r\n" +
			"X-Apple-Session-ID: "+ sUuid + "\r\n" +
			"\r\n";
					
			      try {
				      if (localFileOutputStream!=null) {
					      synchronized (this) {
					      localFileOutputStream.write(request.getBytes());
					      localFileOutputStream.write(sdata.getBytes());
					      localAutoCloseInputStream.read(sync);
					      }
					      Log.i(TAG, "sendmusic url="+musicurl);
					      myapp.propairplaytype.setProperty("type", "music");
				    	  StatService.trackCustomBeginKVEvent(this.mContext, "airplay time", myapp.propairplaytype);
				      }
			      } catch (Exception localIOException) {
			    	  localIOException.printStackTrace();
			      }
		}
		}
	/**
	 * Asks for scrub state, parses duration and position from the text reply, and broadcasts them;
	 * runs on a fresh thread for each poll via getduration.
	 */
	public synchronized void getDuration() {
		byte[] sync = new byte[2048];
		String request = 
		"GET "+"/scrub"+" HTTP/1.1\r\n" +
		"Content-Type: text/x-apple-plist+xml\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid + "\r\n" +
		"\r\n";
		try {
			if(localFileOutputStream != null){
				localFileOutputStream.write(request.getBytes());
				int   len = localAutoCloseInputStream.read(sync);
			  if(len != -1) {
	              String stream  = new String (sync, 0, len);
	              String arrstream[] = stream.split("\r\n");
                  for (int i=0; i < arrstream.length; i++){
                	  String stmp = arrstream[i];
                	  // For "duration: 120.5 position: 30.2", position takes the text after the
                	  // last colon, "30.2", giving 30; the line is then cut before "position" and
                	  // duration parses "120.5" as 120. Unparsable numbers become 0.
                	  if (stmp.contains("duration:")){
                		  if (stmp.contains("position:")){
                			  String sposition = stmp.substring(stmp.lastIndexOf(":")+1).trim();
                			  try {
                				  position = (int)Float.parseFloat(sposition);
                			  } catch (Exception e) 
	                              {
	                            	  position=0;
	                              }
                			  stmp = stmp.substring(0,stmp.lastIndexOf("position"));
                		  }
                		  String sduration = stmp.substring(stmp.lastIndexOf(":")+1).trim();
                          try {
                              duration = (int)Float.parseFloat(sduration);
                          } catch (Exception e) 
                              {
                                  duration=0;
                              }
                	  }
                  }
                  // Sent whenever a reply was read, even without a duration line, and then carries
                  // the previous values.
                  Intent	localIntent = new Intent("com.hpplaysdk.happycast.airplaysrub"); 
                  localIntent.putExtra("com.hpplaysdk.happycast.duration", Integer.toString(duration));
                  localIntent.putExtra("com.hpplaysdk.happycast.option", Integer.toString(position));
                  mContext.sendBroadcast(localIntent);

			      }
			}
		} catch (Exception localIOException) {
			localIOException.printStackTrace();
	      }
	}

	/**
	 * Seeks to iposition; not synchronized, so the wait for a known duration doesn't block other
	 * commands.
	 */
	public void SetPlayPostion(int iposition) {
    	// With no duration yet, waits up to 30 x 100 ms = 3 s for a poll to fill it in.
    	if (iposition > duration && duration == 0)
    	{
    		int i = 0;
    		while ((duration == 0) && (i < 30))
	        {
		        try {
		             Thread.sleep(100L);
		             i = i+1;
		        } catch (InterruptedException e){
			         e.printStackTrace();
		        }
	        }
    	}
		// With duration 100, iposition 100 broadcasts setpositionend instead of seeking, and 50
		// sends a scrub; 0 always scrubs; a positive iposition with duration still 0 sends
		// nothing.
		if (iposition>=duration && iposition != 0)
		{
			if (duration != 0){
				 Intent	localIntent = new Intent("com.hpplaysdk.happycast.setpositionend"); 
	             mContext.sendBroadcast(localIntent);
			}

        } else
	    {
			byte[] sync = new byte[2048];

		      String request = 
		      "POST "+"/scrub?"+"position="+Integer.toString(iposition)+" HTTP/1.1\r\n" +
		      "Content-Length: "+"0"+"\r\n" +
		      "User-Agent: MediaControl/1.0\r\n" + 
		      "X-Apple-Session-ID: "+ sUuid + "\r\n" +
		      "\r\n";

				      try {
					      synchronized (this) {
					      localFileOutputStream.write(request.getBytes());
					      int len=localAutoCloseInputStream.read(sync);
					      new String(sync, 0, len);
					      }
					      Log.i(TAG, "SetPlayPostion");
					} catch (Exception e) {
						e.printStackTrace();
					}
	     }
		}
	/**
	 * Stops the video or music session; airplayStopPhoto stops the photo session instead.
	 */
	public synchronized void airplayStop(){
		bstopped = true;
		byte[] sync = new byte[2048];
		String request = 
		"POST " +"/stop"+" HTTP/1.1\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid + "\r\n" +
		"\r\n";
				
		      try {
			      localFileOutputStream.write(request.getBytes());
			      Thread.sleep(100);
			      int len=localAutoCloseInputStream.read(sync);
			      new String(sync, 0, len);
			      	Log.i(TAG, "airplayStop");
		      } catch (Exception localIOException) {
		    	  localIOException.printStackTrace();
      }
	
	}
	/**
	 * A rate of 0 pauses playback; airplayPlay sends 1 to resume.
	 */
	public synchronized	void airplayPause(){
		byte[] sync = new byte[2048];
		String request = 
		"POST " +"/rate?value=0.000000"+" HTTP/1.1\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid + "\r\n" +
		"\r\n";
				
		      try {
			      localFileOutputStream.write(request.getBytes());
			      int len=localAutoCloseInputStream.read(sync);
			      new String(sync, 0, len);
			      	Log.i(TAG, "airplayPause");
		      } catch (Exception localIOException) {
		    	  localIOException.printStackTrace();
		      }
	}

	public synchronized	void airplayPlay(){
		byte[] sync = new byte[2048];
		String request = 
		"POST " +"/rate?value=1.000000"+" HTTP/1.1\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid + "\r\n" +
		"\r\n";
				
		      try {
			      localFileOutputStream.write(request.getBytes());
			      int len=localAutoCloseInputStream.read(sync);
			      new String(sync, 0, len);

		      } catch (Exception localIOException) {
	    	  localIOException.printStackTrace();
      }
	}

	public synchronized void airplaySetVol(int ivol){
		byte[] sync = new byte[2048];
		// ivol is sent as given, with no range check.
		String request = 
		"POST " +"/volume?"+"volume="+Integer.toString(ivol)+" HTTP/1.1\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid + "\r\n" +
		"\r\n";
				
		      try {
			      localFileOutputStream.write(request.getBytes());
			      int len = localAutoCloseInputStream.read(sync);
			      new String(sync, 0, len);
			      Log.i(TAG, "airplaySetVol");
		      } catch (Exception e) {
			      e.printStackTrace();
      }

	}
	public synchronized void airplaygetVol(){

			byte[] sync = new byte[2048];
			String request = 
			"GET "+"/volume"+" HTTP/1.1\r\n" +
			"Content-Length: "+"0"+"\r\n" +
			"User-Agent: MediaControl/1.0\r\n" + 
			"X-Apple-Session-ID: "+ sUuid + "\r\n" +
			"\r\n";
			try {
				if(localFileOutputStream != null){
					localFileOutputStream.write(request.getBytes());
					int   len = localAutoCloseInputStream.read(sync);
	              String arrstream[] = (new String(sync, 0, len)).split("\r\n");
	              for (int i=0; i < arrstream.length; i++){
	            	  String stmp = arrstream[i];
	            	  // Takes the integer after the last colon on the "Volume:" line; a parse
	            	  // failure reaches the outer catch and leaves volume unchanged.
	            	  if (stmp.contains("Volume:")){
	            		  String svol = stmp.substring(stmp.lastIndexOf(":")+1).trim();
	            		  volume = Integer.parseInt(svol);
	            	  }
	              }
	              Log.i(TAG, "airplaygetVol");
	              return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				}
		}
	
	public synchronized void getPlaybackinfo() {
		// Larger buffer because the reply carries a plist body after its headers.
		byte[] sync = new byte[4096];

		String request = 
		"GET " +"/playback-info"+" HTTP/1.1\r\n" +
		"Content-Length: "+"0"+"\r\n" +
		"User-Agent: MediaControl/1.0\r\n" + 
		"X-Apple-Session-ID: "+ sUuid + "\r\n" +
		"\r\n";
		try {
			if (localFileOutputStream != null) { 
				localFileOutputStream.write(request.getBytes());
				int len=localAutoCloseInputStream.read(sync); 
	            if (len!=-1){ 
                    String stream = new String(sync, 0, len); 
                    Log.i(TAG, "getPlaybackinfo stream="+stream);
                    // The body starts after the first blank line: with len 500 and the separator
                    // at 180, 500 - 180 - 4 = 316 body bytes are copied from offset 184.
                    int indexrnrn = stream.indexOf("\r\n\r\n");
                    int datalen = len - indexrnrn - 4;
                    byte[] datacontent = new byte[datalen];
                    System.arraycopy(sync,indexrnrn+4,datacontent,0,datalen);
                    NSDictionary rootDict = (NSDictionary)PropertyListParser.parse(datacontent);
                    String[] allkeys=rootDict.allKeys();
                    boolean bexisted = false;
                    // position and duration are read only when the dictionary has a duration key.
                    for (int index=0;index<allkeys.length;index++)
                    {
                    	if (allkeys[index].equals("duration"))
                    	{
                    		bexisted = true;
                    		break;
                    	}
                    }
                    if (bexisted){
                    	position = ((NSNumber)rootDict.objectForKey("position")).intValue();
                    	duration = ((NSNumber)rootDict.objectForKey("duration")).intValue();
                    	Log.i(TAG, "getPlaybackinfo:position="+position+",duration="+duration);
                    	Intent	localIntent = new Intent("com.hpplaysdk.happycast.airplaysrub"); 
                        localIntent.putExtra("com.hpplaysdk.happycast.duration", Integer.toString(duration));
                        localIntent.putExtra("com.hpplaysdk.happycast.option", Integer.toString(position));
                        mContext.sendBroadcast(localIntent);
                    }
	            }
				}
			} catch (Exception localIOException) {
				localIOException.printStackTrace();
		      }
	}
	
	/**
	 * Quitting the looper ends the thread; the field is cleared so a later start makes a new one.
	 */
	public void stopgetProgressThread(){
    	// Setting the flag first makes any 222 still queued do nothing.
    	mstopthread = true;
    	if(getprogressthread!=null){
    		getprogressthread.quit();
    		getprogressthread = null;
    	}
    }
    /**
     * Unlike startprogressThread, clears mstopthread, leaves the handler alone when the thread
     * exists, and posts no 222, so polling waits for a playing broadcast.
     */
    public void startgetProgressThread(){
    	mstopthread = false;
    	if(getprogressthread==null){
    		getprogressthread = new getProgressThread("getprogressthread");
    		getprogressthread.start();
    		mhandler = new Handler(getprogressthread.getLooper(), getprogressthread);
    	}
    }
	/**
	 * Looper thread whose callback runs the poll loop, with mstopthread shared with the outer
	 * class.
	 */
	public class getProgressThread extends HandlerThread implements Handler.Callback {
    	public getProgressThread(String name) {
    		super(name);
    		mstopthread = false;
    	}
        /**
         * For 222, starts one poll and schedules the next one 1000 ms later, until mstopthread is
         * set; returning true marks the message handled.
         */
        public boolean handleMessage(Message msg) {
        	switch (msg.what) {
        	case 222:
        		if(!mstopthread){  
        			getduration();
        			mhandler.sendEmptyMessageDelayed(222,1000);
        		}
        		break;
                default:
        			break;

        	}
        	return true;
        }
        public void stopprogressthread(){
        	mstopthread=true;
        }
    }
    /**
     * Only drops the reference, so the next sendvideo or sendmusic starts a fresh thread without
     * calling stopThread on this one.
     */
    public void stopReverseThread(){
    	if(reverseairplaythread!=null){
    		reverseairplaythread = null;
    	}
    }
    /**
     * Starts a new thread for every poll. If replies take longer than 1 s, requests from different
     * threads take turns on the same socket.
     */
    public void getduration(){
    	new Thread(){
    		// Runs the socket read off the handler thread so the looper keeps its one-second
    		// schedule.
    		public void run() { 
	    		getDuration();
    		} 
    	}.start(); 
    }
}
