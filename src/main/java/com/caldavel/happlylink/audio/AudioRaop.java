/*
 * Fetches the receiver's stream ports over a short-lived TCP connection to the device's RAOP port.
 * The constructor connects and sends a GET /stream request. It reads the reply, parses the body as
 * a property list and stores timingPort, eventPort and the first stream's dataPort in public
 * fields. A non-zero data port is also broadcast. The socket is closed right after this single
 * exchange, and failures are swallowed.
 */
package com.caldavel.happlylink.audio;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.os.ParcelFileDescriptor.AutoCloseInputStream;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.netlist.NSArray;
import com.caldavel.happlylink.netlist.NSDictionary;
import com.caldavel.happlylink.netlist.NSNumber;
import com.caldavel.happlylink.netlist.PropertyListParser;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class AudioRaop {

	private static final String TAG = "AudioRaop";

	private Context mContext;
	private CastDevice mCastDevice;
	/*
	 * 连接投屏设备RAOP端口的Socket
	 */
	private Socket localSocket = null;
	private ParcelFileDescriptor pfd;
	private AutoCloseInputStream localAutoCloseInputStream;
	private FileDescriptor localFileDescriptor;
	private FileOutputStream localFileOutputStream;

	public String sUuid = "";
	/**
	 * These defaults stay when the reply cannot be read or parsed. Parsing overwrites them in
	 * order, so a failure midway leaves the earlier ones updated.
	 */
	public int itimingPort = 7011;
	public int ieventPort = 52244;
	public int idataPort = 7100;

	/**
	 * Construction blocks the calling thread for the connect, which times out at 5000 ms, and for
	 * the reply read.
	 */
	public AudioRaop(Context context, CastDevice deviceItem) {
		mContext = context;
		mCastDevice = deviceItem;
		connectServer();
	}

	public void connectServer() {
		try {
			localSocket = new Socket();
			localSocket.connect(new InetSocketAddress(mCastDevice.getDeviceIp(), mCastDevice.getRaopPort()), 5000);
			// Disables Nagle buffering so the small request is sent without delay.
			localSocket.setTcpNoDelay(true);
			pfd = ParcelFileDescriptor.fromSocket(localSocket);
			localAutoCloseInputStream = new AutoCloseInputStream(pfd);
			localFileDescriptor = pfd.getFileDescriptor();
			localFileOutputStream = new FileOutputStream(localFileDescriptor);
			getRaoport();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs on success and on failure, so after construction pfd and the stream fields
			// refer to closed objects.
			try {
				if (pfd != null) {
					pfd.close();
				}
			} catch (Exception e) {
			}
			try {
				if (localSocket != null) {
					localSocket.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The header name is matched case-insensitively after trimming, e.g. "content-length: 42"
	 * gives 42. The result is 0 when the header is absent. A non-numeric value throws
	 * NumberFormatException, which getRaoport swallows.
	 */
	private static int contentLength(String header) {
		for (String line : header.split("\r\n")) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
				return Integer.parseInt(line.substring(colon + 1).trim());
			}
		}
		return 0;
	}

	public void getRaoport() {
		String DeviceID = Util.DeviceID;
		String DeviceName = Util.DeviceName;
		try {

			byte[] buffer = new byte[2048];
			String request = "GET /stream RTSP/1.0\r\n" + "X-LeLink-Device-ID: " + DeviceID + "\r\n" + "X-LeLink-Device-Name: " + DeviceName + "\r\n"
					+ "X-LeLink-ProtocolVersion: 0\r\n" + "X-LeLink-Client-Name: " + mCastDevice.getAirPlayName() + "\r\n" + "Content-Length: 0\r\n"
					+ "Hpplay: happyplay\r\n" + "\r\n";
			localFileOutputStream.write(request.getBytes());
			// The reply is read until its headers and the Content-Length body have arrived, the
			// stream ends or the buffer is full.
			int readLen = 0;
			int headerEnd = -1;
			int contentLen = 0;
			// Reading continues until the headers plus Content-Length body bytes have arrived. For
			// example, a blank line at index 100 with Content-Length 50 needs readLen of at least
			// 154. With no Content-Length, reading stops once the blank line appears.
			while (readLen < buffer.length && (headerEnd < 0 || readLen - headerEnd - 4 < contentLen)) {
				int n = localAutoCloseInputStream.read(buffer, readLen, buffer.length - readLen);
				if (n < 0) {
					break;
				}
				readLen += n;
				String response = new String(buffer, 0, readLen);
				headerEnd = response.indexOf("\r\n\r\n");
				if (headerEnd >= 0) {
					contentLen = contentLength(response.substring(0, headerEnd));
				}
			}
			// A reply without a complete header block leaves every port at its previous value.
			if (headerEnd < 0) {
				return;
			}
			// The body is everything after the four-byte blank line, including any bytes beyond
			// Content-Length that arrived in the same reads.
			int bodyLen = readLen - headerEnd - 4;
			byte[] body = new byte[bodyLen];
			System.arraycopy(buffer, headerEnd + 4, body, 0, bodyLen);

			try {
				NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(body);
				if (rootDict != null) {

					itimingPort = Integer.parseInt(rootDict.objectForKey("timingPort").toString());
					LogCat.i(TAG, "itimingPort=" + itimingPort);
					ieventPort = Integer.parseInt(rootDict.objectForKey("eventPort").toString());
					LogCat.i(TAG, "ieventPort=" + ieventPort);
					NSArray arry = (NSArray) rootDict.objectForKey("streams");
					if (arry != null) {
						// Only the first entry of "streams" is consulted.
						NSDictionary dict = (NSDictionary) arry.objectAtIndex(0);
						if (dict != null) {
							NSNumber typeNum = ((NSNumber) dict.objectForKey("dataPort"));
							if (typeNum != null) {
								idataPort = typeNum.intValue();
							} else {
								// A stream entry without dataPort resets the port to 7100 rather
								// than keeping an earlier value.
								idataPort = 7100;
							}
							LogCat.i(TAG, "idataPort=" + idataPort);
						}
					}

					// Other components learn the data port only through this broadcast with the
					// "mirrorport" extra.
					if (idataPort != 0) {
						Intent intent = new Intent("com.hpplaysdk.happycast.updatemirrorport");
						intent.putExtra("mirrorport", idataPort);
						mContext.sendBroadcast(intent);
					}

				}
			} catch (Exception e) {
				LogCat.e(TAG, e.toString());
			}

		} catch (Exception e) {
			// 请求或读取失败时直接返回
		}
	}

}
