/*
 * Keeps a reverse HTTP channel open to a receiver and turns its playback events into app
 * broadcasts. The constructor connects synchronously to the device IP and airPlayPort. run first
 * sends a POST /reverse upgrade request and broadcasts once a reply arrives, then reads chunks
 * until end of stream or stopThread. processReverse joins each POST /event request by its
 * Content-Length and answers it with an empty 200 OK. It then maps keywords in the text to a state
 * broadcast carrying mType. The reassembly fields are used only by run's read loop.
 */
package com.caldavel.happlylink.thread;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReverseAirPlayThread extends Thread{
	private static final String TAG = "ReverseAirPlayThread";
	private volatile boolean mStop;
	private CastDevice mCastDevice;
	private Socket mLocalSocket = null;
	private ParcelFileDescriptor.AutoCloseInputStream mLocalAutoCloseInputStream;
	private FileDescriptor mLocalFileDescriptor;
	private FileOutputStream mLocalFileOutputStream;
	private ParcelFileDescriptor mPfd;
	private String mUuid = "";
	private String mSmsgheader = "";
	private String mSmsgcontent = "";
	private int mIcontentlen = 0;
	private boolean mBok = false;
	private int mType = 0;
	/**
	 * Connecting happens on the caller's thread and can block for up to the 5 second timeout.
	 */
	public ReverseAirPlayThread(Context context,CastDevice device,String uuid,int type) {
		mType = type;
		mCastDevice = device;
		mUuid = uuid;
		connectServer();
		mStop = false;
	}
	
	/**
	 * A failure is only printed and leaves the streams null. run then never reads, and
	 * sendReverse's write fails inside its own catch.
	 */
	private void connectServer(){
		try {
			if(mCastDevice != null && mCastDevice.getAirPlayPort() > 0)
			{
				LogCat.d(TAG, "connect: "+mCastDevice.getDeviceIp()+"~~~~~~~~~~~~~"+mCastDevice.getAirPlayPort());
				mLocalSocket = new Socket();
				mLocalSocket.connect(new InetSocketAddress(mCastDevice.getDeviceIp(),mCastDevice.getAirPlayPort()), 5*1000);
				mLocalSocket.setTcpNoDelay(true);
				// The input and output streams are both built on this descriptor, so they read and
				// write the same TCP connection.
				mPfd = ParcelFileDescriptor.fromSocket(mLocalSocket);
				mLocalAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(mPfd);
				mLocalFileDescriptor = mPfd.getFileDescriptor();
				mLocalFileOutputStream = new FileOutputStream(mLocalFileDescriptor);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Example: a first chunk holding the headers, "Content-Length: 10" and 4 body characters
	 * stores those 4 characters and waits. A next chunk of 6 characters makes 10, so OK is sent
	 * and the joined body is scanned. Each chunk is scanned for keywords even while its request is
	 * incomplete.
	 */
	private void processReverse(String msg){
		int i = 0;
		LogCat.d("~~~~~~~~~~~~~~~~~","----------processReverse---------------"+msg);
		if(!msg.equals("") && !mBok){
			if(msg.startsWith("POST /event")){
				int itheraderpos = msg.indexOf("\r\n\r\n");
				// Without a blank line after the headers, the chunk is dropped with no reply and
				// no broadcast, and any stored partial body is kept.
				if (itheraderpos <= 0){
					return;
				}	
				mSmsgheader = msg.substring(0, itheraderpos);
				mSmsgcontent = msg.substring(itheraderpos +4);
				mIcontentlen = 0;
				String[] sparms = mSmsgheader.split("\r\n");
				for (; i < sparms.length; i++) {
					String sparm = sparms[i];
					LogCat.i(TAG, i+":"+ sparm);
					if(sparm.startsWith("Content-Length")){
						sparm = sparm.substring(sparm.indexOf(":") + 1);
						sparm = sparm.trim();
						// A non-numeric value throws out of this method before its try block;
						// run's catch prints it and keeps reading.
						mIcontentlen = Integer.parseInt(sparm);
						break;
					}
				}
				// Lengths are compared in decoded String characters, not bytes.
				if(mIcontentlen == mSmsgcontent.length()){
					mBok = true;
					sendHttpOKmsg();
					msg = mSmsgcontent;
				}
			}else{
				String stmpcontent = mSmsgcontent +  msg;
				if(stmpcontent.length() == mIcontentlen){
					mBok = true;				
					sendHttpOKmsg();
					msg = stmpcontent;
				}
			}
		}
		String scontent = msg;
		LogCat.i(TAG, "scontent="+scontent);
		try{			
			String sstate = "";
			// The first keyword found in this order wins, so a body holding both "paused" and
			// "error" yields paused.
			if(scontent.contains("playing")){
				sstate = "playing";
			}else{
				if( scontent.contains("loading") ){
					sstate = "loading";
				}else{
					if( scontent.contains("stopped") ){
						sstate = "stopped";
					}else{
						if( scontent.contains("paused") ){
							sstate = "paused";
						}else{
							if( scontent.contains("itemPlayedToEnd") ){
								sstate = "ended";
							}else{
								if( scontent.contains("error") ){
									sstate = "error";
								}
							}
						}
					}
				}
			}
			// Text matching none of the keywords sends no broadcast.
			if(!"".equalsIgnoreCase(sstate)){
				LogCat.i(TAG, "sstate="+sstate);
				if( sstate.equalsIgnoreCase("stopped") ){
					Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplaystopped",mType);
				}else{
					 if( sstate.equalsIgnoreCase("loading") ){
						 Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplayloading",mType);
					 }else{
						 if( sstate.equalsIgnoreCase("playing") ){
							 Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplayplaying",mType);
						 }else{
							 if( sstate.equalsIgnoreCase("paused") ){
								 Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplaypaused",mType);
							 }else{
								 if( sstate.equalsIgnoreCase("ended") ){
									 Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplayended",mType);
								 }else{
									 if( sstate.equalsIgnoreCase("error") ){
										 Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplayerror",mType);
									 }
								 }
							 }
						 }
					 }
				}
			}
			// Header, body and length are cleared once a complete event has been answered.
			if (mBok) {
				mSmsgheader = "";
				mSmsgcontent = "";
				mIcontentlen = 0;
				mBok = false;
			}
		}catch(Exception e){
			LogCat.e(TAG,e.toString());
		}
	}
	
	/**
	 * Locale.US gives English day and month names in the Date header; the reply declares an empty
	 * body.
	 */
	private void sendHttpOKmsg(){
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",Locale.US);
		String sokdate = format.format(new Date());

		StringBuilder sb = new StringBuilder();

		sb.append("HTTP/1.1 200 OK\r\n");
		sb.append("Date: "+sokdate+"\r\n");
		sb.append("Content-Length: 0\r\n");
		sb.append("\r\n");
		String sinput = sb.toString();
		try {
			mLocalFileOutputStream.write(sinput.getBytes());
			mLocalFileOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the upgrade request with mUuid as the session id, then reads one reply of up to 2048
	 * bytes on the same connection.
	 */
	private void sendReverse(){
		String sPurpose = "event";
		byte[] bcmd = new byte[2048];
		StringBuilder sb= new StringBuilder();
		sb.append("POST /reverse HTTP/1.1\r\n");
		sb.append("Upgrade: PTTH/1.0\r\n");
		sb.append("Connection: Upgrade\r\n");
		sb.append("X-LeLink-Purpose: "+sPurpose+"\r\n");
		sb.append("Content-Length: 0\r\n");
		sb.append("User-Agent: MediaControl/1.0\r\n");
		sb.append("X-LeLink-Session-ID: "+mUuid+"\r\n");
		sb.append("\r\n");
		String sinput = sb.toString();
		LogCat.d(TAG,"----------sendReverse---------------"+sinput);
		try {
			mLocalFileOutputStream.write(sinput.getBytes());
			mLocalFileOutputStream.flush();
			int i = mLocalAutoCloseInputStream.read(bcmd);
			if(i >= 0){
				String smsgrev = new String(bcmd,0,i);
				// Any reply bytes trigger the reverseok broadcast; the status line is not
				// inspected.
				if(smsgrev != null){
					Util.sendBroadCastEvent("com.hpplaysdk.happycast.airplayreverseok");
				}
				LogCat.d(TAG,mUuid+"----------sendReverse----------111-----"+smsgrev);
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	public void run() {
		sendReverse();
		LogCat.d(TAG,mStop+"----------sendReverse---------------" + (mLocalAutoCloseInputStream==null));
		byte[] bcmd = new byte[4096];
		// The read blocks, so mStop is seen only after data, end of stream or an error ends the
		// read.
		while (!mStop) {
			try {
				if(mLocalAutoCloseInputStream != null){
					int i = mLocalAutoCloseInputStream.read(bcmd);
					
					if (i > 0){
						processReverse(new String(bcmd, 0, i));
					} else if (i < 0){
						break;
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Streams and socket are closed only here, after the loop, so the connection stays open
		// for as long as run keeps reading.
		if (mLocalAutoCloseInputStream != null) {
			try {
				mLocalAutoCloseInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mLocalFileOutputStream != null) {
			try {
				mLocalFileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mLocalSocket != null) {
			try {
				mLocalSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}

	/**
	 * mStop is volatile, so the loop sees the change at its next check.
	 */
	public void stopThread(){
		mStop = true;
		mUuid = null;
	}
}
