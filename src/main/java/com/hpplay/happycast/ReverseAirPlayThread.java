/*
 * Keeps a reverse event channel open to a cast device and turns the playback-state events it
 * pushes into local broadcasts. The constructor connects synchronously. run sends the upgrade
 * POST, broadcasts the "reverse ok" action when any reply arrives, and then loops, feeding each
 * chunk it reads to processReverse. processReverse rebuilds one POST /event request across reads
 * using the shared fields smsgheader, smsgcontent, icontentlen and bok, answers it with 200 OK,
 * and maps the property list's state value to a broadcast. stopThread, called from another thread,
 * sets bstop and shuts the socket so a blocked read returns.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.hpplay.plist.NSDictionary;
import com.hpplay.plist.PropertyListParser;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ReverseAirPlayThread extends Thread {

	private static final String TAG = "ReverseAirPlayThread";
	
	private Context mContext;
	private Socket localSocket = null;
	private FileDescriptor localFileDescriptor;
	private ParcelFileDescriptor.AutoCloseInputStream localAutoCloseInputStream;
    private FileOutputStream localFileOutputStream;
    private ParcelFileDescriptor pfd;
	/**
	 * Public so callers can read the session ID sent in the handshake.
	 */
	public String sUuid = "";
	private CastDevice mCD;
	/**
	 * Volatile because stopThread writes it from another thread while run polls it.
	 */
	private volatile boolean bstop;
	
	private List<String> lststate = new ArrayList<String>();
	/**
	 * Request state kept between reads: the header text, the body gathered so far, the declared
	 * Content-Length, and whether a full request has been assembled.
	 */
	String smsgheader = "";
	String smsgcontent = "";
	int icontentlen = 0;
	boolean bok = false;

	public ReverseAirPlayThread(Context context,CastDevice cd) {
		mCD = cd;
		mContext = context;
		UUID uuid = UUID.randomUUID();
		 sUuid  = uuid.toString();
		connectServer();
	}
	
	public void connectServer()
	{
		 try
		 {
			 localSocket = new Socket();
			 Log.d(TAG,"connect: " +mCD.mIp + ":" + mCD.mAirPlayPort );
			 localSocket.connect(new InetSocketAddress(mCD.mIp, mCD.mAirPlayPort), 5000);			
			 localSocket.setTcpNoDelay(true);
			 pfd = ParcelFileDescriptor.fromSocket( localSocket);
			 localAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
			 localFileDescriptor = pfd.getFileDescriptor();
	         localFileOutputStream = new FileOutputStream(localFileDescriptor);         
		 }
		 catch( Exception e)
		 {
			 // On failure the streams stay null, and sendReverse's write then throws and is
			 // caught.
			 e.printStackTrace();
		 }
	}
	
	
	public void sendReverse()
	{
		byte[] buffer = new byte[2048]; 
		
		String str1 = "POST /reverse HTTP/1.1\r\n"
				+ "Upgrade: PTTH/1.0\r\n"
				+ "Connection: Upgrade\r\n"
				+ "X-Apple-Purpose: event\r\n"
				+ "Content-Length: 0\r\n"
				+ "User-Agent: MediaControl/1.0\r\n"
				+ "X-Apple-Session-ID: " +sUuid + "\r\n"
				+ "\r\n"; 
		
		try
		 {
			localFileOutputStream.write(str1.getBytes());
					 
			int nread = localAutoCloseInputStream.read(buffer);
				     
			String stream = new String(buffer, 0, nread);
					 
			// Any non-empty reply, whatever its status line, triggers the broadcast.
			if(!stream.equals(""))
			{
				broadcastEvent("com.hpplaysdk.happycast.airplayreverseok");
			}				 			
		 }
		 catch( Exception e)
		 {
			 e.printStackTrace();
		 }		
	}
	
	@Override
	public void run() {
		// The handshake runs on this thread, before any event is read.
		sendReverse();
		
		byte[] mSync = new byte[4096];
		
		// bstop or the end of the stream ends the loop; a blocking read keeps the thread alive until
		// data arrives.
		while(true)
		{
			if(bstop)
			{
				break;
			}
			try
			 {
				if(localAutoCloseInputStream !=null)
				{
				
					
					int len = localAutoCloseInputStream.read(mSync); 
					
					// Zero reads are skipped; the end of the stream leaves the loop.
					if(len>0)
					{
						String srecv = new String(mSync, 0, len);
						processReverse(srecv);
					}
					else if(len<0)
					{
						break;
					}
					
				}				 
			 }
			 catch( Exception e)
			 {
				 // Errors do not end the loop; after stopThread the next pass sees bstop and
				 // leaves.
				 e.printStackTrace();
			 }			
		}		
		try
		{
			localSocket.close();
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void stopThread()
	{
		// Set first so that when shutdown unblocks the read with -1 or an exception, the loop
		// exits on its next check.
		bstop = true;
		try
		{
			if(localSocket != null)
			{
				// shutdownInput acts on the connection itself, so a read blocked on the duplicated
				// descriptor also returns.
				localSocket.shutdownInput();
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if(localSocket != null)
			{
				localSocket.close();
			}
			if(pfd != null)
			{
				pfd.close();
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void processReverse(String src)
	{
		String srecv = src;
        String scontent = src;
        
		if(!srecv.equals("") && !bok)
		{
			if(srecv.startsWith("POST /event"))
			{
				String stmp = srecv;
	            int ilen1 = stmp.length();
	            // A first chunk without the blank line that ends the headers is dropped and leaves
	            // the state unchanged.
	            int ipos = stmp.indexOf("\r\n\r\n");
	            if(ipos>0)
	            {
	            	int ilen2 = ilen1-ipos-4;
	            	smsgheader = stmp.substring(0,ipos);
	            	smsgcontent = stmp.substring(ipos+4);
	            	icontentlen = 0;
	            	
	            	String[] arrheader = smsgheader.split("\r\n");
	            	for(int i=0;i<arrheader.length;i++)
	            	{
	            		String scontentlength = arrheader[i];
	            		if(scontentlength.startsWith("Content-Length"))
	            		{
	            			int ipos2 = scontentlength.indexOf(":");
	            			String slen = scontentlength.substring(ipos2+1);
	            			// A non-numeric value throws out of processReverse to run's catch. If
	            			// no Content-Length header exists, icontentlen stays 0 and only an
	            			// empty body completes.
	            			icontentlen = Integer.parseInt(slen.trim());
	            			break;
	            		}
	            	}
	            	
	            	// The whole event fits in one read, for example "Content-Length: 250" followed
	            	// by 250 chars after the blank line. A shorter body waits for the else branch
	            	// on the next read.
	            	if(icontentlen == smsgcontent.length())
	            	{
	            		bok = true;
	            		sendHttpOKmsg();
	            		// The body replaces the raw chunk, so only the property list is parsed.
	            		scontent = smsgcontent;
	            	}
	            }            
			}
			else
			{
				// A follow-up chunk completes the event only if header body plus this chunk is
				// exactly Content-Length; a shorter total is kept for the next chunk, a longer one is discarded.
				String stmp = smsgcontent+srecv;
	        	if(stmp.length() == icontentlen)
	        	{
	        		bok = true;
	        		sendHttpOKmsg();
	        		scontent = stmp;
	        	}
	        	else if(stmp.length() < icontentlen)
	        	{
	        		smsgcontent = stmp;
	        	}
			}
		}
		
		if(bok)
		{
			int datalen=scontent.length();
			byte[] datacontent = new byte[datalen];
			byte[] buffer=scontent.getBytes();  

			// Keeps the first scontent.length() bytes of the encoded body.
			System.arraycopy(buffer, 0, datacontent, 0, datalen);
						
			try {
				NSDictionary dict2 = (NSDictionary) PropertyListParser.parse(datacontent);
				String[] arrstate =  dict2.allKeys();
				boolean bexist = false;
				for(int i=0;i<arrstate.length;i++)
				{
					if (arrstate[i].equalsIgnoreCase("state"))
					{
						bexist = true;
						break;
					}
				}
				
				if(bexist)
				{
					String sstate =  dict2.objectForKey("state").toString();
					Log.i(TAG, "sstate=" + sstate);
					
					// Case-insensitive match against the PlaybackState values; any other state
					// broadcasts nothing.
					if(sstate.equalsIgnoreCase(PlaybackState.STOPPED))
					{
						broadcastEvent("com.hpplaysdk.happycast.airplaystopped");
					}
					else if(sstate.equalsIgnoreCase(PlaybackState.LOADING))
					{
						broadcastEvent("com.hpplaysdk.happycast.airplayloading");
					}
					else if(sstate.equalsIgnoreCase(PlaybackState.PLAYING))
					{
						broadcastEvent("com.hpplaysdk.happycast.airplayplaying");
					}
					else if(sstate.equalsIgnoreCase(PlaybackState.PAUSED))
					{
						broadcastEvent("com.hpplaysdk.happycast.airplaypaused");
					}
					else if(sstate.equalsIgnoreCase(PlaybackState.ENDED))
					{
						broadcastEvent("com.hpplaysdk.happycast.airplayended");
					}
					else if(sstate.equalsIgnoreCase(PlaybackState.ERROR))
					{
						broadcastEvent("com.hpplaysdk.happycast.airplayerror");
					}

				}
				
				//每次请求处理完成后复位变量
				smsgheader = "";
				smsgcontent = "";
				icontentlen = 0;
				bok = false;
			} catch (Exception e2) {
				// A parse failure resets the same state, so the next event starts fresh.
				smsgheader = "";
				smsgcontent = "";
				icontentlen = 0;
				bok = false;
			}
		}
	}
	
	
	public void sendHttpOKmsg()
	{	
		//week, day mon yyyy h:m:s  timezone
		String format   =   "EEE, dd MMM yyyy HH:mm:ss zzz";  
		// Locale.US keeps the day and month names in English whatever the device locale, and the
		// zone comes from the device's default time zone.
		SimpleDateFormat   serverTimeFormat   =   new  SimpleDateFormat(format,Locale.US);  
		String stime = serverTimeFormat.format(new Date());
		
		String str1 = "HTTP/1.1 200 OK\r\n"
				+ "Date: " + stime + "\r\n"
				+ "Content-Length: 0\r\n"
				+ "\r\n"; 
		
		try
		 {			 
				 localFileOutputStream.write(str1.getBytes());				 
		 }
		 catch( Exception e)
		 {
			 e.printStackTrace();
		 }			
	}
	
	public void broadcastEvent(String what)
	{
		Intent i = new Intent( what);
		// An implicit broadcast with no package set, so any registered receiver for the action can
		// get it.
		mContext.sendBroadcast(i);
	}
}
