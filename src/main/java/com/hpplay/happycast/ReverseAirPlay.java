/*
 * A thread that opens a TCP connection to a cast device, sends an HTTP POST asking to upgrade it
 * to a reverse channel, and then logs whatever the device pushes back. The constructor connects
 * and does the handshake on the caller's thread, so start() comes after construction. run then
 * reads until an error or the end of the stream, and then closes. All I/O goes through a
 * ParcelFileDescriptor made from the socket, read through an auto-closing input stream and written
 * through a FileOutputStream on the same descriptor.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

public class ReverseAirPlay extends Thread {

	private static final String TAG = "ReverseAirPlay";
	
	private Context mContext;
	private Socket localSocket = null;
	private FileDescriptor localFileDescriptor;
	private ParcelFileDescriptor.AutoCloseInputStream localAutoCloseInputStream;
    private FileOutputStream localFileOutputStream;
    private ParcelFileDescriptor pfd;
	private String sUuid = "";
	private CastDevice mCD;

	public ReverseAirPlay(Context context,CastDevice cd) {
		mCD = cd;
		mContext = context;
		// A fresh random UUID per instance is sent as the X-Apple-Session-ID header.
		UUID uuid = UUID.randomUUID();
		 sUuid  = uuid.toString();
		connectServer();
	}
	
	public void connectServer()
	{
		 try
		 {
			 localSocket = new Socket();
			 // Gives up after 5000 ms. On any failure closeSocket runs and the streams may stay
			 // null, so run's first read throws, is caught, and the loop ends.
			 localSocket.connect(new InetSocketAddress(mCD.mIp, mCD.mAirPlayPort), 5000);
			 Log.d(TAG,"connect: " +mCD.mIp + ":" + mCD.mAirPlayPort );
			 localSocket.setTcpNoDelay(true);
			 // The ParcelFileDescriptor holds a duplicate of the socket's descriptor, which is why
			 // closeSocket closes both it and the socket.
			 pfd = ParcelFileDescriptor.fromSocket( localSocket);
			 localAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
			 localFileDescriptor = pfd.getFileDescriptor();
	         localFileOutputStream = new FileOutputStream(localFileDescriptor);
	         
	         sendReverse();
		 }
		 catch( Exception e)
		 {
			 e.printStackTrace();
			 closeSocket();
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
		
		Log.i(TAG,"sendReverse str1=" + str1);
		try
		 {
			 localFileOutputStream.write(str1.getBytes());
			 
		     // Only one read is made, of at most 2048 bytes. If it returns -1 the String
		     // constructor throws, and the exception is caught below.
		     int nread = localAutoCloseInputStream.read(buffer);
		     
		     String stream = new String(buffer, 0, nread);
			 
			 Log.i(TAG,"sendReverse stream=" + stream);
		 }
		 catch( Exception e)
		 {
			 e.printStackTrace();
		 }		
	}
	
	@Override
	public void run() {
		// Loops until a read error or end of stream, then closes the connection.
		while(true)
		{
			try
			 {
				byte[] mSync = new byte[2048];
				
				int len = localAutoCloseInputStream.read(mSync); 
				if (len < 0)
					break;
				
				String srecv = new String(mSync, 0, len);
				Log.i(TAG,"srecv=" + srecv);
			 }
			 catch( Exception e)
			 {
				 e.printStackTrace();
				 break;
			 }			
		}		
		closeSocket();
	}

	private void closeSocket() {
		try {
			// Closing the auto-closing stream also closes pfd, so pfd is closed directly only when
			// the stream was never created.
			if (localAutoCloseInputStream != null)
				localAutoCloseInputStream.close();
			else if (pfd != null)
				pfd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (localSocket != null)
				localSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
