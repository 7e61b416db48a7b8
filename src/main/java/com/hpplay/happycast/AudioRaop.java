/*
 * Asks a cast receiver for its stream ports in one short TCP exchange. The constructor connects
 * with a 5 s timeout, sends a GET /stream request, parses the reply's property-list body for
 * timing, event and data ports, and broadcasts the data port. The socket is then closed, so each
 * instance makes one exchange, and the public port fields keep their defaults wherever the reply
 * fails or lacks a key.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.hpplay.plist.NSArray;
import com.hpplay.plist.NSDictionary;
import com.hpplay.plist.NSNumber;
import com.hpplay.plist.PropertyListParser;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class AudioRaop {
	
	private Socket localSocket = null;
	private static final String TAG = "AudioRaop";
	private ParcelFileDescriptor.AutoCloseInputStream localAutoCloseInputStream;
	private FileOutputStream localFileOutputStream;
	private FileDescriptor localFileDescriptor;
	private ParcelFileDescriptor pfd;
	public String sUuid = "";	
	public int itimingPort = 7011;
	public int ieventPort = 52244;
	public int idataPort = 7100;
	private Context mContext;
	private CastDevice mCD;
	
	public AudioRaop(Context context,CastDevice cd)
	{
		mContext = context;
		mCD = cd;
		// The whole exchange runs here, so construction blocks the calling thread for up to the 5
		// s connect timeout plus the read.
		connectServer();
	}
	
	public void connectServer() {
		try {
			localSocket = new Socket();
			Log.d(TAG, "connect: "+mCD.mIp+":"+mCD.mRaopPort);
			localSocket.connect(new InetSocketAddress(mCD.mIp, mCD.mRaopPort), 5000);
			localSocket.setTcpNoDelay(true);
			// Reads and writes go through this descriptor's streams rather than the socket's own.
			pfd = ParcelFileDescriptor.fromSocket(localSocket);			
			localAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
			localFileDescriptor = pfd.getFileDescriptor();
			localFileOutputStream = new FileOutputStream(localFileDescriptor);
			
			
			//首次连接后进行发送raop指令
			getRaoport();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs whether or not the exchange succeeded; errors while closing are ignored.
			try {
				if (pfd != null) {
					pfd.close();
				}
				if (localSocket != null) {
					localSocket.close();
				}
			} catch (Exception e) {
			}
		}

	}
	
	public void getRaoport() {
		String sDeviceID = myapp.DeviceID;
		String sdeviceMod = myapp.DeviceName;
		try {
			byte[] sync = new byte[2048];
			
			String str1 = "GET /stream RTSP/1.0\r\n"
					+ "X-Apple-Device-ID: " + sDeviceID + "\r\n" + "X-Apple-Device-ID: " + sdeviceMod + "\r\n" + "X-Apple-ProtocolVersion: 0\r\n" + "X-Apple-Client-Name: " + mCD.mAirPlayName + "\r\n" + "Content-Length: " + 0 + "\r\n" + "Hpplay:happyplay\r\n\r\n";
			Log.i(TAG, "str1="+str1);
			// A write or read failure reaches the outer catch, which drops it without logging,
			// leaving the default ports.
			localFileOutputStream.write(str1.getBytes());

			//读取应答
			// The reply is read until its headers and the Content-Length body have arrived, the
			// stream ends or the buffer is full.
			int localInt1 = 0;
			int ibegin = -1;
			int icontent = 0;
			while (localInt1 < sync.length && (ibegin < 0 || localInt1 - ibegin - 4 < icontent)) {
				int n = localAutoCloseInputStream.read(sync, localInt1, sync.length - localInt1);
				if (n < 0) {
					break;
				}
				localInt1 += n;
				// The whole buffer is decoded again after each read, so a blank line split across
				// two reads is still found.
				String sret = new String(sync, 0, localInt1);
				ibegin = sret.indexOf("\r\n\r\n");
				// Before the blank line is found, Math.max gives substring(0, 0), so no header is
				// scanned and Content-Length only takes effect once the headers are complete.
				for (String line : sret.substring(0, Math.max(ibegin, 0)).split("\r\n")) {
					if (line.toLowerCase().startsWith("content-length:")) {
						// 15 is the length of "content-length:", so the rest is the number.
						icontent = Integer.parseInt(line.substring(15).trim());
					}
				}
			}
			// Without a header end no port changes and nothing is broadcast.
			if (ibegin < 0) {
				return;
			}
			//找到头部结束位置，取出后面的plist内容
			// Body length is bytes read minus header end minus the 4-byte CRLFCRLF; e.g. 300 read
			// with the blank line at 120 leaves 176 body bytes.
			int iend = localInt1 - ibegin -4;
			
			byte[] bContent = new byte[iend];
			System.arraycopy(sync, ibegin + 4, bContent, 0, iend);
			
			
			try{
				NSDictionary localNSDictionary = (NSDictionary)PropertyListParser.parse(bContent);
				if (localNSDictionary != null)
				{
					// A missing key makes toString throw; the catch below logs it, and ports set
					// before the failure keep their new values.
					itimingPort = Integer.parseInt(localNSDictionary.objectForKey("timingPort").toString());
					Log.i(TAG, "itimingPort="+itimingPort);
					ieventPort = Integer.parseInt(localNSDictionary.objectForKey("eventPort").toString());
					Log.i(TAG, "ieventPort="+ieventPort);
					
					
					// 读取streams中的dataPort
					NSArray nsarray = (NSArray) localNSDictionary.objectForKey("streams");
					if(nsarray != null)
					{
						// Only the first stream entry's dataPort is used.
						NSDictionary y = (NSDictionary) nsarray.objectAtIndex(0);
						if(y != null)
						{
							NSNumber nsp = (NSNumber) y.objectForKey("dataPort");
							if (nsp != null) {
								idataPort = nsp.intValue();
							}
							else
								idataPort = 7100;
							Log.i(TAG, "idataPort="+idataPort);
						}
					}
					//读取完毕后广播镜像端口
                    if (idataPort != 0) {
                        Intent intent = new Intent(Const.UPDATEMIRRORPORT);
                        intent.putExtra("mirrorport", idataPort);
                        mContext.sendBroadcast(intent);
                    }
				}
			}catch (Exception localException){
				Log.e(TAG, "Error during raoport", localException);
			}	
		}
		catch (Exception localException){
		}		
	}
}
