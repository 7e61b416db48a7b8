/*
 * Sends control commands to a cast receiver over one persistent TCP socket, as HTTP/1.1-style text
 * requests that each get one reply. One shared instance holds the socket and its streams.
 * setCastDevice picks the target, closes any earlier connection and opens a new one. Each public
 * command builds a request string, passes its bytes to sendData, and judges success by searching
 * the trimmed reply for a marker such as "200 OK". Devices with version below 30 or no positive
 * lelink port count as connected without a socket, so commands to them get an empty reply and
 * return false.
 */
package com.caldavel.happlylink;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HapplyLinkControl {
	private static final String TAG ="HapplyLinkControl";
	/**
	 * Input and output streams of mSocket. A null mOutputStream is what makes sendData open a
	 * connection first, and colseLeBoRemoteTcp sets both back to null.
	 */
	private InputStream mInputStream = null;
	private OutputStream mOutputStream = null;
	private Socket mSocket = null;
	/**
	 * Allows one close-reconnect-resend inside sendData. It is cleared on the first IOException so
	 * the recursive resend cannot recurse again. Most commands set it back to true, but
	 * connectDevice, getLinkTelecontrol, setIsBackgroundPlay, setPlayVolume(boolean), setShowFps
	 * and setTelecontrol do not, so they retry only if an earlier call left it true.
	 */
	private boolean isRetry = true;
	/**
	 * The selected receiver. It is static, so every path (initSocket, getConnectState,
	 * setCastDevice) reads the same device.
	 */
	private static CastDevice mCastDevice=null;
	private static HapplyLinkControl mLeBoRemoteTCP = null;

	/**
	 * Lazily creates the single instance; synchronized so two first callers cannot each build one.
	 */
	public static synchronized HapplyLinkControl getInstance() {
		if (mLeBoRemoteTCP == null) {
			mLeBoRemoteTCP = new HapplyLinkControl();
		}
		return mLeBoRemoteTCP;
	}

	/**
	 * Connection flag. It is set when socket streams are obtained or when the device does not use
	 * a socket, and cleared by colseLeBoRemoteTcp and before each reconnect.
	 */
	private static boolean isConnect = false;

	/**
	 * Builds a JSON description of the phone: network addresses, build fields, and display fields
	 * when Util.mContext is set. "size" and "resolution" both hold width*height, e.g. "1080*1920".
	 * Any exception is only printed, so the keys added before it are still returned.
	 */
	private String getMobileInfo(){
		JSONObject obj=new JSONObject();
		try {
			obj.put("mac", Util.getLocalMacAddress());
			obj.put("ip", Util.getLocalIpAddress());
			obj.put("device", Build.MODEL);
			obj.put("product", Build.PRODUCT);
			obj.put("linux", Util.getKernelVersion());
			obj.put("bord", Build.BOARD);
			obj.put("api", Build.VERSION.SDK_INT);
			obj.put("build", Build.VERSION.RELEASE);
			if(Util.mContext!=null){
			DisplayMetrics dm=Util.mContext.getResources().getDisplayMetrics();
			obj.put("size", dm.widthPixels+"*"+dm.heightPixels);
			obj.put("resolution", dm.widthPixels+"*"+dm.heightPixels);
			obj.put("density", dm.densityDpi);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogCat.e(TAG, "~~~~sendData~~~~"+obj.toString());
		return obj.toString();
	}

	/**
	 * Opens the socket to mCastDevice. Possible outcomes: no socket for old devices (flag set),
	 * nothing done when port or IP is missing, or a connected socket with streams and a broadcast.
	 */
	private synchronized void initSocket(){
		try {	
			// Receivers below version 30 are driven without this socket, so they are marked
			// connected at once.
			if (mCastDevice!=null&&mCastDevice.getVersion()<30){
				isConnect=true;
				return;
			}
			LogCat.d(TAG, "is hpplay link ----------------");
			if (mCastDevice!=null&&mCastDevice.getLelinkPort()>0 && mCastDevice.getDeviceIp()!=null){
				mSocket = new Socket();
				mSocket.setReuseAddress(true);
				// With a 5 s read timeout, a silent device makes readReply throw an IOException,
				// which sends sendData into its retry path instead of blocking forever.
				mSocket.setSoTimeout(5000);
				// A failed or slow connect (over 10 s) lands in the catch below, leaving the
				// streams null so later sends write nothing.
				mSocket.connect(new InetSocketAddress(mCastDevice.getDeviceIp(), mCastDevice.getLelinkPort()), 10000);
				LogCat.i(TAG, "initSocket ip="+mCastDevice.getDeviceIp()+",lelinkport="+mCastDevice.getLelinkPort());
				if (mSocket!=null) {
					mInputStream = mSocket.getInputStream();
					mOutputStream = mSocket.getOutputStream();
					isConnect=true;
					if(Util.mContext!=null){
						// Tells other app components the link is up, carrying the device name. It
						// is sent only when a context is available.
						Intent intent=new Intent("com.hpplay.link.connected");
						intent.putExtra("device_name", mCastDevice.getAirPlayName());
						Util.mContext.getApplicationContext().sendBroadcast(intent);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fixed body: a ReturnCode int parameter with value "0", tagged with Util.mTVPlayType
	 * as source.
	 */
	private String otherControlJsonData(String vid, String cid, String eid, String num){
		JSONObject returnObj=new JSONObject();
		try {
			returnObj.put("source", Util.mTVPlayType);	
			returnObj.put("para", "ReturnCode");	
			returnObj.put("para_type", "int");
			returnObj.put("para_value", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnObj.toString();
	}

	/**
	 * Builds a launch request whose "list" holds five string parameters (vid, cid, eid, num,
	 * title). Each null argument is replaced by a built-in default before it is added.
	 */
	private String otherJsonData(String vid,String cid,String eid, String num, String title){
		JSONObject returnObj=new JSONObject();
		JSONArray jsonArray=new JSONArray();
		try {	
			JSONObject jsonObject=null;
			jsonObject=new JSONObject();
			jsonObject.put("para_type", "string");
			jsonObject.put("para_name", "vid");
			if(vid==null){
				vid="98482";
			}
			jsonObject.put("para_value", vid);
			jsonArray.put(jsonObject);

			jsonObject=new JSONObject();
			jsonObject.put("para_type", "string");
			jsonObject.put("para_name", "cid");
			if(cid==null){
				cid="113398";
			}
			jsonObject.put("para_value", cid);
			jsonArray.put(jsonObject);

			jsonObject=new JSONObject();
			jsonObject.put("para_type", "string"); 
			jsonObject.put("para_name", "eid");
			if(eid==null){
				eid="4105681";
			}
			jsonObject.put("para_value", eid);
			jsonArray.put(jsonObject);

			jsonObject=new JSONObject();
			jsonObject.put("para_type", "string");
			jsonObject.put("para_name", "num");
			if(num==null){
				num="1";
			}
			jsonObject.put("para_value", num);
			jsonArray.put(jsonObject);

			jsonObject=new JSONObject();
			jsonObject.put("para_type", "string");
			jsonObject.put("para_name", "title");
			if(title==null){
				title="1";
			}
			jsonObject.put("para_value", title);
			jsonArray.put(jsonObject);

			returnObj.put("source", Util.mTVPlayType);	
			returnObj.put("type", "2");
			returnObj.put("class", "moretv.action.applaunch");
			returnObj.put("activity", "mianActivity");
			returnObj.put("action", "com.molitv.android");
			// putOpt adds the array under "list"; a null value would simply leave the key out.
			returnObj.putOpt("list", jsonArray);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnObj.toString();
	}

	/**
	 * Returns a fresh 1024-byte buffer holding the start of one whole reply; the rest of a
	 * longer reply is read and dropped. If nothing was read, the
	 * buffer is all zeros, which callers turn into an empty string after trim().
	 */
	private synchronized  byte[] sendData(byte[] params) {
		byte[] msg = new byte[1024];
		try {
			// Lazy connect: the first send after a close, or after a failed connect, tries
			// initSocket again.
			if(mOutputStream==null){
				isConnect=false;
				initSocket();
			}
			// If the connect did not yield streams, nothing is written or read and the zero-filled
			// buffer is returned, which callers read as failure.
			if (mOutputStream!=null){
				mOutputStream.write(params);
			}	
			if (mInputStream!=null){
				byte[] reply = readReply();
				System.arraycopy(reply, 0, msg, 0, Math.min(reply.length, msg.length));
			}	
		} catch (IOException e) {
			e.printStackTrace();
			// 出错时重连并重发一次
			if(isRetry){
				isRetry=false;
				colseLeBoRemoteTcp();
				isConnect=false;
				initSocket();
				msg = sendData(params);
			}
		}
		return msg;
	}

	/**
	 * Reads one reply: the header block up to its blank line, then Content-Length body bytes.
	 */
	private byte[] readReply() throws IOException {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		int c;
		// Reads one byte at a time until the bytes so far end with a blank line (CRLF CRLF) or the
		// stream ends.
		while (!reply.toString().endsWith("\r\n\r\n") && (c = mInputStream.read()) != -1) {
			reply.write(c);
		}
		int length = 0;
		// Header names are matched case-insensitively, and the last Content-Length line wins. For
		// "Content-Length: 12", substring(15) gives " 12", so length is 12. A non-numeric value is
		// printed and leaves length unchanged.
		for (String line : reply.toString().split("\r\n")) {
			if (line.toLowerCase().startsWith("content-length:")) {
				try {
					length = Integer.parseInt(line.substring(15).trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// Reads exactly length body bytes, or stops at end of stream. With no Content-Length
		// header, only the header block is returned.
		while (length-- > 0 && (c = mInputStream.read()) != -1) {
			reply.write(c);
		}
		return reply.toByteArray();
	}

	/**
	 * Wraps a key code as {"keycode":n}; it is sent by setTelecontrol.
	 */
	private String telecontrolData(int keycode){
		JSONObject returnObj=new JSONObject();
		try {	
			/*
			 *  KEYCODE_DPAD_UP            19
			 * 	KEYCODE_DPAD_DOWN          20
			 * 	KEYCODE_DPAD_LEFT          21
			 *  KEYCODE_DPAD_RIGHT         22
			 *  KEYCODE_DPAD_CENTER        23          
 			 *  KEYCODE_BACK               4
 			 *  KEYCODE_MENU               82
			 */
			returnObj.put("keycode", keycode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnObj.toString();
	}

	/**
	 * 关闭TCP连接与反向通道
	 */
	public void colseLeBoRemoteTcp(){
		isConnect=false;
		if(mSocket!=null){
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(mOutputStream!=null){
			try {
				mOutputStream.close();
				mOutputStream=null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(mInputStream!=null){
			try {
				mInputStream.close();
				mInputStream =null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		HapplyLinkReversedControl.getInstance().colseLeReversed();
	}

	/**
	 * 连接设备
	 * @return
	 */
	public boolean connectDevice(){
		try {
			StringBuffer params=new StringBuffer();
			params.append("GET /server-info HTTP/1.1\r\n");
			params.append("X-LeLink-Device-ID: "+Util.DeviceID+"\r\n");
			try {
				// Guarded separately, so a failure reading the model name drops just this header
				// and still sends the rest.
				params.append("Mobile-Devices-Name: "+android.os.Build.MODEL+"\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.append("Mobile-Devices-Channel: lebocast\r\n");
			params.append("Content-Length: 0\r\n");
			params.append("User-Agent: HappyCast3,1\r\n");
			params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
			params.append("\r\n");


			String string = new String(sendData(params.toString().getBytes())).trim();
			LogCat.e(TAG, string);
			if (string.contains("200 OK")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public CastDevice getCastDevice() {
		return mCastDevice;
	}

	/**
	 * 获取连接状态
	 * @return
	 */
	public boolean getConnectState(){
		// With no device, it reports the stored flag. A device that needs no socket is forced to
		// connected. Otherwise the result reflects the last connect or close.
		if(mCastDevice==null){
			return isConnect;
		}else{
			if (mCastDevice!=null&&(mCastDevice.getVersion()<30||mCastDevice.getLelinkPort()<1)){
				isConnect=true;
			}
		}
		return isConnect;
	}

	/**
	 * 获取遥控器控制
	 * @return
	 */
	public boolean getLinkTelecontrol(){
		// Success here is judged by "value=yes" in the reply, not by the status line.
		StringBuffer params=new StringBuffer();
		params.append("POST /app_yaokong_info HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("Content-Type: text/parameters\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.d(TAG, string);
		return string.contains("value=yes");
	}

	/**
	 * 设置投屏设备
	 * @param castDevice
	 */
	public void setCastDevice(CastDevice castDevice) {
		// A null device is ignored and the current one kept. In both branches the old connection
		// is closed before the new device is used. A socket-less device is only marked connected;
		// otherwise initSocket runs, and whether it connected is visible only through
		// getConnectState.
		if (castDevice!=null){
			if (castDevice.getVersion()<30||castDevice.getLelinkPort()<1){
				mCastDevice = castDevice;
				colseLeBoRemoteTcp();
				isConnect=true;
				LogCat.d(TAG, "is not hpplay link................");
				return ;
			}

			mCastDevice = castDevice;
			colseLeBoRemoteTcp();
			initSocket();
		}
	}

	/**
	 * 设置是否后台播放
	 * @param isPlay
	 * @return
	 */
	public boolean setIsBackgroundPlay(boolean isPlay){
		StringBuffer params=new StringBuffer();
		params.append("POST /BackgroundPlay HTTP/1.1\r\n");
		params.append("X-LeLink-Device-ID: "+Util.DeviceID+"\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("BackgroundPlay: "+(isPlay?"Yes":"No")+"\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		// Success means the reply mentions "BackgroundPlay", e.g. an echoed header, rather than a
		// 200 status.
		return string.contains("BackgroundPlay");
	}

	/**
	 * 控制播放接口
	 * @param isPlay
	 * @return
	 */
	public boolean setOtherPlayControl(boolean isPlay){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		// The body is the launch JSON built entirely from defaults. Only the value in the request
		// line (1.000000 play, 0.000000 pause) differs.
		String json=otherJsonData(null, null, null, null, null);
		if (isPlay) {
			params.append("POST /app_rate?value=1.000000 HTTP/1.1\r\n");
		}else{
			params.append("POST /app_rate?value=0.000000 HTTP/1.1\r\n");
		}
		// json.length() counts chars, which equals the byte count only while the JSON is ASCII.
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 切换播放清晰度接口
	 * @param position
	 * @return
	 */
	public boolean setOtherPlayDistinct(int position){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		String json=otherControlJsonData(null, null, null, null);
		// The chosen index goes in the query string; the body is the fixed ReturnCode JSON.
		params.append("POST /app_scrub?"+"switchvd="+position+" HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 切换播放剧集接口
	 * @param position
	 * @return
	 */
	public boolean setOtherPlayIndex(int position){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		String json=otherControlJsonData(null, null, null, null);
		// Same request shape as setOtherPlayDistinct, with "playindex" in the query instead.
		params.append("POST /app_scrub?"+"playindex="+position+" HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 拖动播放进度接口
	 * @param progress
	 * @return
	 */
	public boolean setOtherPlayRateControl(int progress) {
		isRetry=true;
		StringBuffer params=new StringBuffer();
		String json=otherControlJsonData(null, null, null, null);
		// The seek target travels in the query string; there is no log of the reply here, unlike
		// its siblings.
		params.append("POST /app_scrub?"+"position="+progress+" HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		return string.contains("200 OK");
	}

	/**
	 * 播放指定视频接口
	 * @param vid
	 * @param cid
	 * @param eid
	 * @param num
	 * @param title
	 * @return
	 */
	public boolean setOtherPlayVideo(String vid, String cid, String eid, String num, String title){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		String json=otherJsonData(vid, cid, eid, num, title);
		params.append("POST /app_play_url HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		// Content-Length uses the encoded byte count, so a non-ASCII title still gives a correct
		// length. Other JSON senders use the char count.
		params.append("Content-Length: "+json.getBytes().length+"\r\n");
		params.append("Content-Type: text/parameters\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.d(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 控制播放音量接口
	 * @param progress
	 * @return
	 */
	public boolean setOtherPlayVolume(int progress){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		String json=otherControlJsonData(null, null, null, null);
		// Absolute volume as a query value, sent through /app_scrub with the fixed ReturnCode
		// body.
		params.append("POST /app_scrub?"+"volume="+progress+" HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 上一个视频，下一个视频
	 * @param isPlayNext
	 * @return
	 */
	public boolean setOtherSpeedVideo(boolean isPlayNext){
		isRetry=true;
		String json=otherControlJsonData(null, null, null, null);
		StringBuffer params=new StringBuffer();
		// true sends /app_next, false sends /app_prev; the body is the same in both cases.
		if (isPlayNext){
			params.append("POST /app_next HTTP/1.1\r\n");
		}else{
			params.append("POST /app_prev HTTP/1.1\r\n");
		}
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 停止其他视频
	 * @return
	 */
	public boolean setOtherStopVideo() {
		isRetry=true;
		// Sends the default launch JSON as the body of the stop request.
		String json=otherJsonData(null, null, null, null, null);
		StringBuffer params=new StringBuffer();
		params.append("POST /app_stop_url HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}


	/**
	 * 播放控制
	 * @param isPlay
	 * @return
	 */
	public boolean setPlayControl(boolean isPlay){
		LogCat.i(TAG, "setPlayControl isplay="+isPlay);
		isRetry=true;
		StringBuffer params=new StringBuffer();
		// Play and pause share one endpoint: rate 1.000000 resumes, 0.000000 pauses.
		if (isPlay) {
			params.append("POST /rate?value=1.000000 HTTP/1.1\r\n");
		}else{
			params.append("POST /rate?value=0.000000 HTTP/1.1\r\n");
		}
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 播放音乐
	 * @param playUrl
	 * @param Start_Position 音乐播放开始的时间
	 * 
	 */
	public boolean setPlayMusic(String playUrl,float Start_Position){
		boolean flag = false;
		// A null or empty URL, or a negative start position, sends nothing and returns false.
		if (playUrl != null && !TextUtils.isEmpty(playUrl)&&!(Start_Position<0)) {
			isRetry=true;
			// A new random id per request is stored in Util.PlayUrlId and sent as Content-URLID.
			String id =UUID.randomUUID().toString();
			Util.PlayUrlId=id;
			StringBuffer params=new StringBuffer();
			// The body is text parameters, not JSON. A float of 12.5 is written as
			// "Start-Position: 12.5", and 0 as "0.0".
			String body="Content-Location: "+playUrl+"\r\nStart-Position: "+Start_Position+"\r\nContent-URLID: "+id+"\r\n";
			params.append("POST /music_play HTTP/1.1\r\n");
			params.append("User-Agent: HappyCast3,1\r\n");
			params.append("Content-Length: "+body.getBytes().length+"\r\n");
			params.append("Content-Type: text/parameters\r\n");
			params.append("Mobile-Devices-Channel: lebocast\r\n");
			params.append("\r\n");
			params.append(body);
			String string = new String(sendData(params.toString().getBytes())).trim();
			LogCat.e(TAG, string);
			flag = string.contains("200 OK");
		}
		return flag;
	}

	/**
	 * 拖动播放进度
	 * @param progress
	 * @return
	 */
	public boolean setPlayRateControl(int progress){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		// Unlike the /app_scrub senders, no Session-ID header is sent.
		params.append("POST /scrub?"+"position="+progress+" HTTP/1.1\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 重载播放接口（不含任何进度）
	 * @param url
	 * @return
	 */
	public boolean setPlayVideo(String url){
		// Same as setPlayVideo(url, 0f). An empty but non-null URL is still sent.
		LogCat.i(TAG, "setPlayVideo url="+url);
		boolean flag = false;
		if (url != null) {
			isRetry=true;
			String id =UUID.randomUUID().toString();
			Util.PlayUrlId=id;
			StringBuffer params=new StringBuffer();
			String body="Content-Location: "+url+"\r\nStart-Position: 0.0\r\nContent-URLID: "+id+"\r\n";
			params.append("POST /play HTTP/1.1\r\n");
			params.append("User-Agent: HappyCast3,1\r\n");
			params.append("Content-Length: "+body.getBytes().length+"\r\n");
			params.append("Content-Type: text/parameters\r\n");
			params.append("Mobile-Devices-Channel: lebocast\r\n");
			try {
				// The phone description JSON travels as a single header line ahead of the body.
				params.append("Mobile-Devices-Info: "+getMobileInfo()+"\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.append("\r\n");
			params.append(body);
			String string = new String(sendData(params.toString().getBytes())).trim();
			LogCat.e(TAG, string);
			flag = string.contains("200 OK");
		}
		return flag;
	}

	/**
	 * 播放视频
	 * @param url
	 * @param Start_Position
	 * @return
	 */
	public boolean setPlayVideo(String url, float Start_Position){
		LogCat.i(TAG, "setPlayVideo position="+Start_Position+", url="+url);
		boolean flag = false;
		if (url != null) {
			isRetry=true;
			String id =UUID.randomUUID().toString();
			Util.PlayUrlId=id;
			StringBuffer params=new StringBuffer();
			String body="Content-Location: "+url+"\r\nStart-Position: "+Start_Position+"\r\nContent-URLID: "+id+"\r\n";

			params.append("POST /play HTTP/1.1\r\n");
			params.append("User-Agent: HappyCast3,1\r\n");
			params.append("Content-Length: "+body.getBytes().length+"\r\n");
			params.append("Content-Type: text/parameters\r\n");
			params.append("Mobile-Devices-Channel: lebocast\r\n");
			try {
				params.append("Mobile-Devices-Info: "+getMobileInfo()+"\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.append("\r\n");
			params.append(body);
			String string = new String(sendData(params.toString().getBytes())).trim();
			LogCat.e(TAG, string);
			flag = string.contains("200 OK");
		}
		return flag;
	}

	/**
	 * 设置声音
	 * @param isUp
	 * @return
	 */
	public synchronized boolean setPlayVolume(boolean isUp){
		StringBuffer params=new StringBuffer();
		if (isUp) {
			params.append("POST /add_volume HTTP/1.1\r\n");
		}else {
			params.append("POST /sub_volume HTTP/1.1\r\n");
		}
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 设置音量
	 * @param position
	 * @return
	 */
	public boolean setPlayVolume(int position){
		isRetry=true;
		StringBuffer params=new StringBuffer();
		// Absolute volume on the plain /scrub endpoint, with no body and no Session-ID header.
		params.append("POST /scrub?"+"volume="+position+" HTTP/1.1\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 设置帧率显示
	 * @param fps
	 * @return
	 */
	public boolean setShowFps(int fps){
		StringBuffer params=new StringBuffer();
		params.append("POST /FpsShow HTTP/1.1\r\n");
		params.append("X-LeLink-Device-ID: "+Util.DeviceID+"\r\n");
		params.append("Content-Length: 0\r\n");
		// Success is judged by the echoed "FpsShow" header.
		params.append("FpsShow: "+fps+"\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("X-LeLink-Session-ID: "+Util.SessionId+"\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		// Any reply mentioning "FpsShow" counts as success, whatever its status.
		return string.contains("FpsShow");
	}

	/**
	 * 停止视频
	 * @return
	 */
	public boolean setStopVideo(){
		// Plain stop with an empty body; this is the socket-protocol counterpart of
		// setOtherStopVideo.
		isRetry=true;
		StringBuffer params=new StringBuffer();
		params.append("POST /stop HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		params.append("Content-Length: 0\r\n");
		params.append("\r\n");
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.e(TAG, string);
		return string.contains("200 OK");
	}

	/**
	 * 遥控器控制接口
	 * @param keycode  按键
	 * @return
	 */
	public boolean setTelecontrol(int keycode){
		StringBuffer params=new StringBuffer();
		String json=telecontrolData(keycode);
		params.append("POST /app_yaokong HTTP/1.1\r\n");
		params.append("User-Agent: HappyCast3,1\r\n");
		// The JSON holds only a key name and digits, so its char count is its byte count, e.g.
		// {"keycode":19} gives 14.
		params.append("Content-Length: "+json.length()+"\r\n");
		params.append("Content-Type: text/parameters\r\n");
		params.append("\r\n");
		params.append(json);
		String string = new String(sendData(params.toString().getBytes())).trim();
		LogCat.d(TAG, string);
		return string.contains("200 OK");
	}
}
