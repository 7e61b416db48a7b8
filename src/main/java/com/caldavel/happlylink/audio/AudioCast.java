/*
 * Runs one audio casting session on its own thread. It opens a TCP connection to the receiver and
 * sends a fixed RTSP sequence: ANNOUNCE with an SDP body, SETUP for audio and then video, RECORD,
 * GET_PARAMETER and SET_PARAMETER. It then hands the server_port from the audio SETUP reply to an
 * AudioRecordThread. After that it sends OPTIONS about every five seconds until quit() is called,
 * the peer closes the stream or the thread is interrupted, and finally sends TEARDOWN. run() and
 * quit(), called from another thread, share mQuit and mARC.
 */
package com.caldavel.happlylink.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.ParcelFileDescriptor.AutoCloseInputStream;

import com.caldavel.happlylink.thread.AudioRecordThread;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AudioCast extends Thread {
	private static final String TAG = "AudioCast";

	private String ip; // raop服务器地址
	private int port; // raop端口号
	private Context mContext;
	private AudioRecordThread mARC;
	/**
	 * Set by quit(). The heartbeat loop checks it once per pass, so stopping can take up to one
	 * blocking read plus a five-second sleep.
	 */
	private AtomicBoolean mQuit = new AtomicBoolean(false);
	/**
	 * Receives every RTSP reply with one read call each. Each read overwrites it from index 0, so
	 * only the first recv_len bytes belong to the current reply.
	 */
	private byte[] mBuffer = new byte[4096];
	private String mSourceName;

	public AudioCast(Context mContext, String raop_device_ip, int raop_device_port) {
		this.ip = raop_device_ip;
		this.port = raop_device_port;
		this.mContext = mContext;
		mSourceName = "Nexus 4";
		LogCat.i(TAG, "raop_device_ip=" + raop_device_ip + ",raop_device_port=" + raop_device_port);
	}

	/**
	 * The address arrives with the first octet in the lowest byte, so bytes are taken from low to
	 * high. For example, 0x0101A8C0 gives 192.168.1.1. Zero falls back to the loopback address.
	 */
	private String intToIp(int ip) {
		if (ip == 0) {
			return "127.0.0.1";
		} else {
			return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
		}
	}

	/**
	 * The flag is set before stopping the recorder, so run() also leaves its heartbeat loop on its
	 * next check. Clearing mARC lets the finally block in run() skip a second stop.
	 */
	public final void quit() {
		mQuit.set(true);
		if (mARC != null) {
			mARC.stopThread();
			mARC = null;
		}
	}

	@Override
	public void run() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		// Without connection info there is no local address or MAC for the request headers, so the
		// session ends before any connection is made.
		if (wifiinfo == null) {
			LogCat.i(TAG, "Invalid Network State,Abort!!!");
			return;
		}
		Socket ss = new Socket();
		InputStream is = null;
		OutputStream os = null;
		try {
			// A null address or negative port ends run() without sending anything. The connect
			// call waits at most 5000 ms.
			if (ip != null && port > -1) {
				ss.connect(new InetSocketAddress(ip, port), 5000);
			} else {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogCat.e(TAG, "Connect RAOP Server Failed,Abort!!!");
			return;
		}

		String mac = null;
		String localip = null;
		// Colons are removed so the MAC can follow "0x" in the device-ID header, e.g.
		// "a1:b2:c3:d4:e5:f6" becomes "a1b2c3d4e5f6".
		mac = wifiinfo.getMacAddress().replace(":", "");
		localip = intToIp(wifiinfo.getIpAddress());
		// Requests and replies use streams built on the socket's file descriptor rather than the
		// socket's own streams. Input and output wrap the same descriptor.
		ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(ss);
		is = new AutoCloseInputStream(pfd);
		FileDescriptor fd = pfd.getFileDescriptor();
		os = new FileOutputStream(fd);

		/** ANNOUNCE */
		String sdp_str = "v=0\r\n" + "o=AirTunes 41 0 IN IP4 " + localip + "\r\n" + "s=AirTunes\r\n" + "i=" + mSourceName + "\r\n"
				+ "c=IN IP4 " + localip + "\r\n" + "t=0 0\r\n" + "m=audio 0 RTP/AVP 96\r\n" + "a=rtpmap:96 mpeg4-generic/44100/2\r\n"
				+ "a=fmtp:96 mode=AAC-eld; constantDuration=480\r\n" + "a=min-latency:3750\r\n" + "a=max-latency:3750\r\n";

		// Content-Length is the character count of sdp_str, which is appended after the blank line
		// as the body.
		String announce_str = "ANNOUNCE rtsp://" + localip + "/11634020164747084845 RTSP/1.0\r\n" + "X-LeLink-Client-Name: " + mSourceName
				+ "\r\n" + "CSeq: 0\r\n" + "X-LeLink-Device-ID: 0x" + mac + "\r\n" + "DACP-ID: 8A3D47D2C13675B8\r\n" + "Active-Remote: 2317505163\r\n"
				+ "Content-Type: application/sdp\r\n" + "Content-Length: " + sdp_str.length() + "\r\n" + "User-Agent: AirPlay/150.33\r\n" + "\r\n"
				+ sdp_str;
		try {
			os.write(announce_str.getBytes());
			is.read(mBuffer);
			String bandwidth = new String(mBuffer);
			// A reply containing "Enough Bandwidth" makes the session broadcast the occupied event
			// and stop. The finally block still closes the streams and socket.
			if (bandwidth.contains("Enough Bandwidth")) {
				Util.sendBroadCastEvent("com.hpplaysdk.happycast.connectoccupy");
				return;
			}

			/** SETUP AUDIO */
			String setup_audio = "SETUP rtsp://" + localip + "/" + "41" + "/audio RTSP/1.0\r\n"
					+ "Transport: RTP/AVP/UDP;unicast;mode=screen;timing_port=" + 49944 + ";x-events;control_port=56986;redundant=2\r\n"
					+ "CSeq: 1\r\n" + "X-LeLink-Device-ID: 0x" + mac + "\r\n" + "DACP-ID: 8A3D47D2C13675B8\r\n" + "Content-Length: 0\r\n"
					+ "Active-Remote: 2317505163\r\n";
			setup_audio += "User-Agent: AirPlay/150.33\r\n" + "\r\n";
			LogCat.i(TAG, setup_audio);
			os.write(setup_audio.getBytes());
			// A negative count means the receiver closed the stream. The session then ends before
			// any port is known.
			int recv_len = is.read(mBuffer);
			if (recv_len < 0) {
				ss.close();
				os.close();
				is.close();
				return;
			} else if (recv_len > 0) {
				String strBuffer = new String(mBuffer, 0, recv_len);
				LogCat.i(TAG, "SETUP audio = \r\n" + strBuffer);
			}

			String tmp_string = new String(mBuffer, 0, recv_len);
			// Only the header block up to the blank line is kept. If the reply has no blank line,
			// substring throws and the outer catch ends the session.
			tmp_string = tmp_string.substring(0, tmp_string.indexOf("\r\n\r\n"));
			RTSPPacket m_recv_rtsp_packet = new RTSPPacket();
			m_recv_rtsp_packet.parseRTSPPacket(tmp_string, null, tmp_string.length());
			m_recv_rtsp_packet.valueOfHeader("Transport");
			Pattern pattern = Pattern.compile(";control_port=(\\d+)");
			Matcher match = pattern.matcher(tmp_string);
			int serverport = 0;

			pattern = Pattern.compile(";timing_port=(\\d+)");
			match = pattern.matcher(tmp_string);

			// Only server_port from this reply is used afterwards, e.g. "...;server_port=6000"
			// gives 6000. If it is absent, serverport stays 0.
			pattern = Pattern.compile(";server_port=(\\d+)");
			match = pattern.matcher(tmp_string);
			if (match.find()) {
				serverport = Integer.valueOf(match.group(1));
			}

			pattern = Pattern.compile(";mode=(\\w+)");
			match = pattern.matcher(tmp_string);

			/** SETUP VIDEO */
			String setup_str = "SETUP rtsp://" + localip + "/41" + "/video RTSP/1.0\r\n"
					+ "Transport: RTP/AVP/TCP;unicast;mode=record\r\n" + "CSeq: 2\r\n" + "X-LeLink-Device-ID: 0x" + mac + "\r\n"
					+ "DACP-ID: 8A3D47D2C13675B8\r\n" + "Content-Length: 0\r\n" + "Active-Remote: 2317505163\r\n"
					+ "User-Agent: AirPlay/150.33\r\n" + "\r\n";
			os.write(setup_str.getBytes());
			recv_len = is.read(mBuffer);
			if (recv_len < 0) {
				ss.close();
				os.close();
				is.close();
				return;
			}

			/** RECORD */
			String record_str = "RECORD rtsp://" + localip + "/41" + " RTSP/1.0\r\n" + "Range: npt=0-\r\n" + "RTP-Info: seq=" + 1920
					+ ";rtptime=0\r\n" + "CSeq: 3\r\n" + "X-LeLink-Device-ID: 0x" + mac + "\r\n" + "Content-Length: 0\r\n"
					+ "DACP-ID: 8A3D47D2C13675B8\r\n" + "Active-Remote: 2317505163\r\n" + "User-Agent: AirPlay/150.33\r\n" + "\r\n";
			os.write(record_str.getBytes());
			recv_len = is.read(mBuffer);
			if (recv_len < 0) {
				ss.close();
				os.close();
				is.close();
				return;
			}

			/** GET PARAMETER */
			String content = "volume";
			// Content-Length 包含正文末尾的 \r\n
			String getparameter_str = "GET_PARAMETER rtsp://" + localip + "/41" + " RTSP/1.0\r\n" + "CSeq: 4\r\n" + "X-LeLink-Device-ID: 0x"
					+ mac + "\r\n" + "DACP-ID: 8A3D47D2C13675B8\r\n" + "Active-Remote: 2317505163\r\n" + "Content-Type: text/parameters\r\n"
					+ "Content-Length: " + (content.length() + 2) + "\r\n" + "User-Agent: AirPlay/150.33\r\n" + "\r\n" + content + "\r\n";
			// "volume" has 6 characters, so Content-Length is 8.
			os.write(getparameter_str.getBytes());
			recv_len = is.read(mBuffer);
			// If the peer closed the stream, recv_len is -1 and this constructor throws, which
			// ends the session through the outer catch.
			String getStr = new String(mBuffer, 0, recv_len);
			LogCat.i(TAG, "GET_PARAMETER = " + getStr);

			/** SET PARAMETER */
			content = "volume: -3.000000";
			// CSeq runs 0 through 5 for the setup requests. Every later request uses ++cseq, so
			// the first OPTIONS carries 6.
			int cseq = 5;
			// "volume: -3.000000" has 17 characters, so Content-Length is 19.
			String setparameter_str = "SET_PARAMETER rtsp://" + localip + "/41" + " RTSP/1.0\r\n" + "CSeq: " + cseq + "\r\n" + "X-LeLink-Device-ID: 0x"
					+ mac + "\r\n" + "DACP-ID: 8A3D47D2C13675B8\r\n" + "Active-Remote: 2317505163\r\n" + "Content-Type: text/parameters\r\n"
					+ "Content-Length: " + (content.length() + 2) + "\r\n" + "User-Agent: AirPlay/150.33\r\n" + "\r\n" + content + "\r\n";
			os.write(setparameter_str.getBytes());
			if (recv_len < 0) {
				ss.close();
				os.close();
				is.close();
				return;
			}
			recv_len = is.read(mBuffer);

			/** SOCKET CONNECT FOR RTP */
			mARC = new AudioRecordThread(serverport, ip);
			LogCat.i(TAG, "new AudioRecordThread");

			/** HEATBEAT,OPTIONS */
			for (;;) {
				if (mQuit.get()) {
					break;
				}
				String options_str = "OPTIONS * RTSP/1.0\r\n" + "CSeq: " + (++cseq) + "\r\n" + "X-LeLink-Device-ID: 0x" + mac + "\r\n"
						+ "DACP-ID: 428478D9B51725D0\r\n" + "Active-Remote: 1587471110\r\n" + "Content-Length: 0\r\n" + "User-Agent: AirPlay/150.33\r\n"
						+ "\r\n";
				os.write(options_str.getBytes());
				recv_len = is.read(mBuffer);
				// End of stream means the receiver ended the session. The loop exits and TEARDOWN
				// is still attempted on the same connection.
				if (recv_len == -1) {
					LogCat.i(TAG, "Session End");
					break;
				}

				try {
					// Sets the heartbeat interval. An interrupt ends the loop the same way as
					// quit().
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}

			/** TEARDOWN */
			String tearDownStr = "TEARDOWN rtsp://" + localip + "/41 RTSP/1.0\r\n" + "CSeq: " + ++cseq + "\r\n" + "X-LeLink-Device-ID: 0x" + mac
					+ "\r\n" + "User-Agent: AirPlay/150.33\r\n" + "\r\n";

			// The reply is read only so the receiver can answer before the finally block closes
			// the connection.
			os.write(tearDownStr.getBytes());
			is.read(mBuffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reference is taken and the field cleared before stopping, so a later quit()
			// finds null and does not stop the recorder again.
			AudioRecordThread arc = mARC;
			mARC = null;
			if (arc != null) {
				arc.stopThread();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e2) {
					LogCat.d(TAG, e2.toString());
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					LogCat.d(TAG, e.toString());
				}
			}
			if (ss != null) {
				try {
					ss.close();
				} catch (IOException e) {
					LogCat.d(TAG, e.toString());
				}
			}
		}
	}
}
