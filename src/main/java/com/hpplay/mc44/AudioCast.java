/*
 * Streams captured audio to a network receiver. run() first opens a TCP control connection and
 * performs an RTSP handshake (ANNOUNCE with an SDP body, two SETUPs, RECORD, GET_PARAMETER,
 * SET_PARAMETER), taking the receiver's UDP ports from the audio SETUP reply. It then starts
 * AudioRecordThread, which reads 16-bit stereo PCM into the shared MediaCodec encoder, while a
 * second worker thread pulls encoded frames, prefixes RTP headers and sends them over UDP. The
 * session thread sends an OPTIONS request every five seconds until quit() is called or the
 * receiver closes, then sends TEARDOWN. The encoder is created and started in the constructor, so
 * it exists before any of these threads use it.
 */
package com.hpplay.mc44;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import com.hpplay.audioread.audioread;
import com.hpplay.happycast.myapp;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioCast extends Thread
{
	private static final String TAG = "AudioCast";
	/**
	 * Set by quit() and polled by the keep-alive loop in run(), which checks it only once per
	 * five-second cycle, so stopping the session can lag by that long.
	 */
	private AtomicBoolean mQuit = new AtomicBoolean(false);
	/**
	 * Created only after the handshake succeeds; stays null if it fails, and the error path in
	 * run() uses that to decide who releases the encoder.
	 */
	private AudioCast.AudioRecordThread mARC;
	/**
	 * Receives every RTSP reply; each request gets a single read of at most 4096 bytes, and only
	 * that chunk is logged or parsed.
	 */
	private byte mBuffer[] = new byte[4096];
	// AAC-ELD AudioSpecificConfig passed to the encoder as csd-0
	private byte eld_conf[] = new byte[]{(byte)0xf8, (byte) 0xe6,0x40,0x00};
	private Context mContext;
	private String mSourceName;
	private MediaCodec encoder;
    private ByteBuffer[] outbuffers;
    private ByteBuffer[] inbuffers;
    /**
     * Shared with outputFrame() only, which is its sole reader and writer, running on its own
     * thread.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * When either test flag is true, the capture thread opens a cache file; logtofile stores
     * encoded frames there and logtopcm stores raw PCM, each record prefixed by its length.
     */
    private boolean logtofile = false;//switch for test
    private boolean logtopcm = false;
    private String ip;
    private int port;
    
	/**
	 * Starts the encoder right away, so construction fails if the codec cannot be created or
	 * configured; network work waits until start() runs run().
	 */
	public AudioCast(Context context,String device_ip,int device_port)
	{
		ip = device_ip;
		port = device_port;
		mContext = context;
		mSourceName = "Nexus 4";
		setEncoder(1);
		Log.i(TAG, "raop_device_ip="+device_ip + ",raop_device_port=" + device_port);
	}
	/**
	 * Safe to call before the session reaches streaming: capture is stopped only if it exists, and
	 * run() checks the flag on its next keep-alive cycle.
	 */
	public final void quit()
	{
		mQuit.set(true);
		if (mARC != null)
			mARC.stopThread();
	}		
	
	private String intToIp(int i) 
	{
	    if (i == 0)
	    	return "127.0.0.1";
	    
	    StringBuilder mSBU = new StringBuilder();
	    mSBU.append(i & 0xFF).append(".").
	    	 append((i>>8) & 0xFF).append(".").
	    	 append((i>>16) & 0xFF).append(".").
	    	 append((i>>24) & 0xFF);
	    return mSBU.toString();
	}
	
	/**
	 * The channel argument is ignored; the format is always stereo at 48 kHz and 512 kbit/s, with
	 * the AAC-ELD config in eld_conf given as csd-0.
	 */
	private boolean setEncoder(int mChannelConf)
	{
		try {
			// If creation throws, encoder stays null and the configure() call below fails with an
			// exception thrown out of the constructor.
			encoder = MediaCodec.createByCodecName("OMX.google.aac.encoder");
		} catch (IOException e) {
			e.printStackTrace();
		}
		MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT,2);
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 48000);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 512000);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE,39);
		format.setByteBuffer("csd-0", ByteBuffer.wrap(eld_conf,0,eld_conf.length));
		encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		encoder.start();
		// These arrays are later refreshed when the codec reports INFO_OUTPUT_BUFFERS_CHANGED, by
		// the input loop or by outputFrame() respectively.
		outbuffers = encoder.getOutputBuffers();
		inbuffers = encoder.getInputBuffers();
		return true;
	}	

	/**
	 * Runs the control session on this thread. Each request is written and then answered by one
	 * blocking read; a read of -1 ends the session early.
	 */
	public void run()
	{
		WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		if (wifiInfo == null)
		{
			Log.i(TAG,"Invalid Network State,Abort!!!");
			return;
		}
		Socket mSocket = new Socket();
		try {
			// Waits up to 5000 ms for the TCP connect; on failure the encoder, started in the
			// constructor, is released here because no capture thread will do it.
			mSocket.connect(new InetSocketAddress(ip,port), 5000);
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.i(TAG,"Connect RAOP Server Failed,Abort!!!");
			try { mSocket.close(); } catch (IOException e2) {}
			encoder.release();
			return;
		}
		int cseq = 0;
		// Colons are stripped so the MAC fits the hex Device-ID header, e.g. "aa:bb:cc:dd:ee:ff"
		// becomes "aabbccddeeff".
		String mac = wifiInfo.getMacAddress().replace(":", "");
		String localip = intToIp(wifiInfo.getIpAddress());
		// Writes and reads both go through this descriptor, so requests and replies share the one
		// control socket.
		ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(mSocket);
		ParcelFileDescriptor.AutoCloseInputStream mAutoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
		FileDescriptor mFileDescriptor = pfd.getFileDescriptor();
		FileOutputStream mFileOutputStream = new FileOutputStream(mFileDescriptor);
		
		// SDP body for ANNOUNCE; its payload line declares AAC-ELD with 480 samples per frame,
		// which matches the RTP timestamp step of 480 in outputFrame().
		String content = new StringBuilder().
				append("v=0\r\n").append("o=").append("AirTunes").append(" ").append("41").append(" ").
				append("0").append(" ").append("IN").append(" ").append("IP4").append(" ").append(localip).append("\r\n").
				append("s=").append("AirTunes").append("\r\n").
				append("i=").append(mSourceName).append("\r\n").
				append("c=").append("IN").append(" ").append("IP4").append(" ").append(localip).append("\r\n").
				append("t=").append("0").append(" ").append("0").append("\r\n").
				append("m=audio 0 RTP/AVP 96\r\n").
				append("a=rtpmap:96 mpeg4-generic/44100/2\r\n").
				append("a=fmtp:96 mode=AAC-eld; constantDuration=480\r\n").
				append("a=min-latency:3750\r\n").
				append("a=max-latency:3750\r\n").toString();
		
		// Content-Length uses the SDP's character count, which equals its byte count because every
		// part is ASCII. CSeq starts at 0 and rises by one per request.
		String str = new StringBuilder().append("ANNOUNCE rtsp://").append(localip).
				append("/").append("11634020164747084845").append(" ").append("RTSP/1.0").append("\r\n").
				append("X-Apple-Client-Name: ").append(mSourceName).append("\r\n").
				append("CSeq: ").append(cseq++).append("\r\n").
				append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
				append("DACP-ID: 8A3D47D2C13675B8").append("\r\n").
				append("Active-Remote: 2317505163").append("\r\n").
				append("Content-Type: ").append("application/sdp").append("\r\n").
				append("Content-Length: ").append(content.length()).append("\r\n").
				append("User-Agent: AirPlay/150.33").append("\r\n").append("\r\n").
				append(content).toString();
		
		int i;
		int cp = 0;
		int tp = 0;
		int sp = 0;
		String mode = "";
		try {
			// The ANNOUNCE reply is only logged; even an end-of-stream result does not stop the
			// handshake here.
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);
			if (i > 0)
				Log.i(TAG,"ANNOUNCE = " + new String(mBuffer,0,i));
			
			str = new StringBuilder().append("SETUP rtsp://").append(localip).
					append("/").append("41").
					append("/").append("audio").append(" ").append("RTSP/1.0").append("\r\n").
				    append("Transport: ").append("RTP/AVP/UDP;unicast;mode=screen;timing_port=49944;x-events;control_port=56986;redundant=2").append("\r\n").
				    append("CSeq: ").append(cseq++).append("\r\n").
				    append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("DACP-ID: 8A3D47D2C13675B8").append("\r\n").
					append("Content-Length: ").append("0").append("\r\n").
					append("Active-Remote: 2317505163").append("\r\n").
					append("User-Agent: Happycast/1.5").append("\r\n").append("\r\n").toString();
	    	
			// The SETUP Transport header offers control and timing ports; the receiver's reply
			// carries the ports that are actually parsed below.
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);
			if (i < 0)
			{
				mSocket.close();
				mFileOutputStream.close();
				mAutoCloseInputStream.close();
				return;
			}
			else {
				String dd = "";
				if (i > 0)
				{
					dd = new String(mBuffer,0,i);
					Log.i(TAG,"SETUP audio = " + "\r\n" + dd);					
				}
				// Only the header block up to the first blank line is parsed; if the reply is
				// empty or has no blank line, an IOException is thrown, which ends
				// the session through the catch below.
				if (dd.indexOf("\r\n\r\n") < 0)
					throw new IOException("SETUP audio reply has no header end");
				// Drops everything after the header block so the port searches cannot match text
				// in a reply body.
				dd = dd.substring(0, dd.indexOf("\r\n\r\n"));
				RTSPPacket p = new RTSPPacket();
				p.parseRTSPPacket(dd, null, dd.length());
				p.valueOfHeader("Transport");
				
				// Each regex keeps its variable at 0 when absent. For
				// "...;control_port=6001;timing_port=6002;server_port=6000" this gives cp=6001,
				// tp=6002, sp=6000; sp becomes the UDP destination for audio.
				Pattern p1 = Pattern.compile(";control_port=(\\d+)");
				Matcher m1 = p1.matcher(dd);
				if (m1.find())
				{
					cp = Integer.valueOf(m1.group(1));
				}
				
				p1 = Pattern.compile(";timing_port=(\\d+)");
				m1 = p1.matcher(dd);
				if (m1.find())
				{
					tp = Integer.valueOf(m1.group(1));					
				}
				p1 = Pattern.compile(";server_port=(\\d+)");
				m1 = p1.matcher(dd);
				if (m1.find())
				{
					sp = Integer.valueOf(m1.group(1));					
				}
				
				p1 = Pattern.compile(";mode=(\\w+)");
				m1 = p1.matcher(dd);
				if (m1.find())
				{
					mode = m1.group(1);					
				}
				Log.i(TAG,"cp=" + cp + "/tp=" + tp + "/mode=" + mode);
			}
			
			// The video SETUP and RECORD replies are only logged; any reply other than end of
			// stream lets the handshake continue.
			str = new StringBuilder().append("SETUP rtsp://").append(localip).
					append("/").append("41").
					append("/").append("video").append(" ").append("RTSP/1.0").append("\r\n").
				    append("Transport: ").append("RTP/AVP/TCP;unicast;mode=record").append("\r\n").
				    append("CSeq: ").append(cseq++).append("\r\n").
				    append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("DACP-ID: 8A3D47D2C13675B8").append("\r\n").
					append("Content-Length: ").append("0").append("\r\n").
					append("Active-Remote: 2317505163").append("\r\n").
					append("User-Agent: AirPlay/150.33").append("\r\n").append("\r\n").toString();
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);
			if (i < 0)
			{
				mSocket.close();
				mFileOutputStream.close();
				mAutoCloseInputStream.close();
				return;
			}
			else {
				if (i > 0)
				{
					String dd = new String(mBuffer,0,i);
					Log.i(TAG,"SETUP video = " + dd);					
				}						
			}

			str = new StringBuilder().append("RECORD rtsp://").append(localip).
					append("/").append("41").
					append(" ").append("RTSP/1.0").append("\r\n").
					append("Range: ").append("npt=0-").append("\r\n").
				    append("RTP-Info: ").append("seq=1920;rtptime=0").append("\r\n").
					append("CSeq: ").append(cseq++).append("\r\n").
					append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("Content-Length: ").append("0").append("\r\n").
					append("DACP-ID: 8A3D47D2C13675B8").append("\r\n").
					append("Active-Remote: 2317505163").append("\r\n").
					append("User-Agent: AirPlay/150.33").append("\r\n").append("\r\n").toString();
			
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);
			if (i < 0)
			{
				mSocket.close();
				mFileOutputStream.close();
				mAutoCloseInputStream.close();
				return;
			}
			else {
				if (i > 0)
				{
					String dd = new String(mBuffer,0,i);
					Log.i(TAG,"RECORD = " + dd);					
				}						
			}
			
			// Content-Length 8 matches the body "volume\r\n": six letters plus CRLF.
			str = new StringBuilder().append("GET_PARAMETER rtsp://").append(localip).
					append("/").append("41").
					append(" ").append("RTSP/1.0").append("\r\n").
				    append("CSeq: ").append(cseq++).append("\r\n").
				    append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("DACP-ID: 8A3D47D2C13675B8").append("\r\n").
					append("Active-Remote: 2317505163").append("\r\n").
					append("Content-Type: ").append("text/parameters").append("\r\n").
					append("Content-Length: ").append("8").append("\r\n").
					append("User-Agent: AirPlay/150.33").append("\r\n").
					append("\r\n").
					append("volume").append("\r\n").toString();
			
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);	
			if (i > 0)
				Log.i(TAG,"GET_PARAMETER = " + new String(mBuffer,0,i));
			
			// Content-Length 20 matches "volume: -21.000000\r\n": 18 characters plus CRLF.
			str = new StringBuilder().append("SET_PARAMETER rtsp://").append(localip).
					append("/").append("41").
					append(" ").append("RTSP/1.0").append("\r\n").
				    append("CSeq: ").append(cseq++).append("\r\n").
				    append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("DACP-ID: 8A3D47D2C13675B8").append("\r\n").
					append("Active-Remote: 2317505163").append("\r\n").
					append("Content-Type: ").append("text/parameters").append("\r\n").
					append("Content-Length: ").append("20").append("\r\n").
					append("User-Agent: AirPlay/150.33").append("\r\n").
					append("\r\n").
					append("volume: -21.000000").append("\r\n").toString();
			
			mFileOutputStream.write(str.getBytes());
			// Tests the result of the GET_PARAMETER read, not of this request: if that read hit
			// end of stream, the session closes after SET_PARAMETER is sent without reading its
			// reply.
			if (i >= 0)
			{
				i = mAutoCloseInputStream.read(mBuffer);	
				if (i > 0)
					Log.i(TAG,"SET_PARAMETER = " + new String(mBuffer,0,i));
			}
			else
			{
				mSocket.close();
				mFileOutputStream.close();
				mAutoCloseInputStream.close();
				return;
			}
			
			// The constructor starts the capture thread itself, so audio streaming begins here
			// while this thread moves on to keep-alives.
			mARC = new AudioRecordThread(cp,tp,sp);
			
			// keep-alive until quit() is called or the receiver closes the session
			while (mQuit.get() != true)
			{
			// Sent every five seconds to keep the receiver's session alive; the loop ends on
			// quit(), end of stream or interruption.
			str = new StringBuilder().append("OPTIONS").append(" ").append("*").append(" ").append("RTSP/1.0").append("\r\n").
				    append("CSeq: ").append(cseq++).append("\r\n").
				    append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("DACP-ID: 428478D9B51725D0").append("\r\n").
					append("Active-Remote: 1587471110").append("\r\n").
					append("Content-Length: ").append("0").append("\r\n").
					append("User-Agent: AirPlay/150.33").append("\r\n").append("\r\n").toString();
			
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);	
			if (i == -1)
			{
				Log.i(TAG,"Session End");
				break;
			}
			if (i > 0)
				Log.i(TAG,"OPTIONS = " + new String(mBuffer,0,i));
			try {
				sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			}
			
			// Sent on every normal exit from the keep-alive loop; its reply is read once before
			// the socket and streams are closed.
			str = new StringBuilder().append("TEARDOWN rtsp://").
					append(localip).append("/").append("41").
					append(" ").append("RTSP/1.0").append("\r\n").
				    append("CSeq: ").append(cseq++).append("\r\n").
				    append("X-Apple-Device-ID: 0x").append(mac).append("\r\n").
					append("User-Agent: AirPlay/150.33").append("\r\n").append("\r\n").toString();
			
			mFileOutputStream.write(str.getBytes());
			i = mAutoCloseInputStream.read(mBuffer);
			mSocket.close();
			mFileOutputStream.close();
			mAutoCloseInputStream.close();
			if (i > 0)
				Log.i(TAG,"TEARDOWN = " + new String(mBuffer,0,i));
			return;
		} catch (IOException e) {
			e.printStackTrace();
			try { mSocket.close(); } catch (IOException e1) {}
			try { mFileOutputStream.close(); } catch (IOException e1) {}
			try { mAutoCloseInputStream.close(); } catch (IOException e1) {}
			// Once the capture thread exists it owns the encoder and releases it on exit, so
			// releasing it here as well is avoided.
			if (mARC == null)
				encoder.release();
		} finally {
			// Capture ends with the session, however the session ends.
			if (mARC != null)
				mARC.stopThread();
		}
	}

	/**
	 * Owns capture and encoding: its run() feeds PCM into the encoder while the thread it spawns
	 * runs outputFrame(), and both loops stop when mStop is set.
	 */
	public class AudioRecordThread extends Thread
	{
		private AudioRecord recorder;
		private final int kSampleRate = 48000;
	    private final int kChannelMode = AudioFormat.CHANNEL_IN_STEREO;
	    private final int kEncodeFormat = AudioFormat.ENCODING_PCM_16BIT;
	    private audioread audioReader;
	    /**
	     * 2048 bytes of 16-bit stereo is 512 sample frames, about 10.7 ms at 48 kHz; reads that
	     * return any other count are skipped.
	     */
	    private final int kFrameSize = 2048;
	    /**
	     * Volatile so both the capture loop and the sender loop see stopThread()'s write promptly.
	     */
	    private volatile boolean mStop = false;		
	    private int minBufferSize = 0;
	    private int controlPort = 0;
	    private int timingPort = 0;
	    private int serverPort = 0;
        private RandomAccessFile pcmFile = null;
	    
		/**
		 * The ports are only stored and logged; only serverPort is used, as the UDP destination.
		 * The constructor calls start() itself, unless creating the AudioRecord throws, in which
		 * case it returns without starting.
		 */
		public AudioRecordThread(int cp,int tp,int sp)
		{
			controlPort = cp;
			timingPort = tp;
			serverPort = sp;
			Log.i(TAG,"AudioRecordThread cp="+controlPort+
					",tp="+timingPort+
					",sp="+serverPort);
			
			// The myapp.useApkRoot flag picks the PCM source: an AudioRecord on the remote submix,
			// or the audioread singleton otherwise. The buffer is ten times the platform minimum.
			if (myapp.useApkRoot)
			{
				minBufferSize = AudioRecord.getMinBufferSize(kSampleRate,kChannelMode,kEncodeFormat);
				try {
					recorder = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, kSampleRate, 
							kChannelMode, kEncodeFormat, minBufferSize*10);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				Log.i(TAG,"getAudioSessionId="+recorder.getAudioSessionId()+",size="+minBufferSize);
						
				// 0 is AudioRecord.STATE_UNINITIALIZED; when the submix source could not be
				// opened, the microphone is tried instead with the same format.
				if (recorder.getState() == 0)
				{
					try {
						recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, kSampleRate, 
								kChannelMode, kEncodeFormat, minBufferSize*10);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
			else {
				audioReader = audioread.getInstance();
			}
			start();
		}
		
		@Override
		public void run()
		{	
			Log.i(TAG,"AudioRecordThread run");
			try
			{
				// Sets the priority of the calling thread, which is this capture thread.
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			}
			// If the AudioRecord is still uninitialized, the thread ends before starting
			// outputFrame(), so nothing is encoded or sent.
			if (myapp.useApkRoot)
			{
				if (recorder.getState() == 0)
				{
					Log.e(TAG,"Audio Record Failed");
					return;
				}
				recorder.startRecording();
			}
			else {
				int aroot = audioReader.open();
				Log.i(TAG,"aroot="+aroot);
			}
						
			int num;
			byte[] buffer = new byte[kFrameSize];
			// The file is deleted and recreated on each run, so it only holds data from the
			// current session.
			if (logtofile || logtopcm)
			{
			 File dir = mContext.getCacheDir();
			 String mCacheDir = dir.getAbsolutePath();
			 File svFile = new File(mCacheDir + "/sv" + ".pcm");
			 
	    	 if (svFile.exists()) { svFile.delete(); }
	         if (!svFile.exists()) 
	         { 
	          try {
				svFile.createNewFile();
			  }
	          catch (IOException e) {
	   	      	e.printStackTrace();
	   	      }
	         }
	         
	         try
	         {
	        	 pcmFile = new RandomAccessFile(svFile, "rw");
	         }
	         catch (IOException e) {}
			}
			
			
			// The sender runs on its own thread so draining the encoder never blocks the capture
			// reads.
			new Thread () {
				public void run() {
					outputFrame();
				}
			}.start();
									
			while(mStop == false)
			{
				if (myapp.useApkRoot)
			 		num = recorder.read(buffer, 0, kFrameSize);
				else
					num = audioReader.read(buffer, kFrameSize);
			 	
				// Short or failed reads (negative error codes included) are dropped after a 10 ms
				// pause rather than queued, so every input buffer holds exactly one full 2048-byte
				// frame.
				if (num != kFrameSize)
				{
					try {
						sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				
				if (logtopcm)
				{
					try {
						// RandomAccessFile.writeInt writes four big-endian bytes, giving
						// length-prefixed records.
						pcmFile.writeInt(num);
						pcmFile.write(buffer,0,num);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try 
				{
					// Waits up to 2,000,000 µs, i.e. two seconds, for a free input buffer;
					// negative results other than the two checked below leave this frame unqueued.
					int inIndex = encoder.dequeueInputBuffer(2000000L);
			        if (inIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
			        {
			        	MediaFormat newFormat = encoder.getOutputFormat();
			            Log.i(TAG,"input format changed.\n new format: " + newFormat.toString());			            
			        }
			        else if (inIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
			        {
			        	inbuffers = encoder.getInputBuffers();
			        }
			        else if(inIndex >= 0)
					{
						ByteBuffer in_buf = inbuffers[inIndex];
						in_buf.clear();
						in_buf.put(buffer, 0, num);	
						// Presentation time in microseconds from the monotonic clock; the RTP
						// timestamps in outputFrame() are counted separately and do not use it.
						long pts = System.nanoTime()/1000;
						encoder.queueInputBuffer(inIndex, 0,num,pts,0);
					}
				} 
				catch (IllegalStateException e) {
					e.printStackTrace();
					break;
				}
			}
			
			if (logtofile || logtopcm)
			{
		         try {
					pcmFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
									
			if (myapp.useApkRoot)
			{
				try { recorder.stop();} catch (Exception e1) {}
		    	try { recorder.release();} catch (Exception e1) {}
			}
		    else
		    {
		    	Log.i(TAG,"close socket...");
		    	audioReader.close();
		    }
			
			// Each codec call is guarded on its own so a failure in flush() still lets stop() and
			// release() run; encoder is then set to null.
			if (encoder != null)
			{
				try { 
					encoder.flush();				
				} catch (java.lang.IllegalStateException e) {
				}
				catch (java.lang.NullPointerException e1) {
				}
		    	
				try { 
					encoder.stop();				
				} catch (java.lang.IllegalStateException e) {
				}
				catch (java.lang.NullPointerException e1) {
				}
		    	
				try { 
					encoder.release();					
				} catch (java.lang.IllegalStateException e) {
				}
				catch (java.lang.NullPointerException e1) {
				}
				encoder = null;
			}
			
			Log.i(TAG,"audio thread exit...");
		}

		/**
		 * Only sets the flag; the capture and sender loops notice it on their next iteration, so
		 * resources are released later on those threads.
		 */
		public void stopThread()
		{
			Log.i(TAG,"set audio thread stop status");
			mStop = true;			
		}
		
		/**
		 * Drains encoded frames and sends each as one UDP datagram to the session IP at
		 * serverPort, with a 12-byte RTP header written in front of the payload in the same
		 * buffer.
		 */
		private void outputFrame()
		{
			Log.i(TAG,"start outputFrame...");
	        MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
			// The RTP timestamp is raised by 480 before each send, so the first packet carries
			// 960, the second 1440.
			int mStartPts = 480;
			// A short that wraps from 32767 to -32768, yet the masks below still give the 16-bit
			// sequence bytes 0x7FFF then 0x8000.
			short sn = 0;
			InetAddress serverAddr = null;
			DatagramSocket socket = null;
			try {
	        serverAddr = InetAddress.getByName(ip);
			socket = new DatagramSocket();
			} catch (SocketException | UnknownHostException e) {
				// If the socket cannot be set up, this thread releases the capture source and
				// encoder itself, since no frames can be sent.
				e.printStackTrace();
				if (myapp.useApkRoot)
				{
					try { recorder.stop();} catch (Exception e1) {}
			    	try { recorder.release();} catch (Exception e1) {}
				}
			    else
			    	audioReader.close();
				
				if (encoder != null)
				{
					try { 
						encoder.flush();				
					} catch (java.lang.IllegalStateException e2) {
					}
					catch (java.lang.NullPointerException e1) {
					}
			    	
					try { 
						encoder.stop();				
					} catch (java.lang.IllegalStateException e2) {
					}
					catch (java.lang.NullPointerException e1) {
					}
			    	
					try { 
						encoder.release();					
					} catch (java.lang.IllegalStateException e2) {
					}
					catch (java.lang.NullPointerException e1) {
					}
					encoder = null;
				}
				return;
			}
			int ret = 0;
			byte[] buffer = new byte[kFrameSize];
			
			while(mStop == false)
			{
				try {
				// Polls with a 1000 µs timeout so the loop rechecks mStop about every millisecond
				// when no output is ready.
				ret = encoder.dequeueOutputBuffer(mBufferInfo, 1000L);
				
				if (ret == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					outbuffers = encoder.getOutputBuffers();						
					Log.i(TAG,"MediaCodec outputBuffers Changed" +"  "+ret);
					continue;
				} else if (ret == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					Log.i(TAG,"MediaCodec outputformat Changed  " + encoder.getOutputFormat());
					MediaFormat mf = encoder.getOutputFormat();
					// The encoder's reported codec config bytes are only logged here, one per
					// line; nothing is sent from them.
					ByteBuffer bb = mf.getByteBuffer("csd-0");
					if (bb != null)
					{
						byte[] mcsd = new byte[bb.remaining()];
						bb.duplicate().get(mcsd);	
						Log.i(TAG,"len=" + mcsd.length);
						for (int i=0;i<mcsd.length;i++)
							Log.i(TAG,i+"="+mcsd[i]);
					}
					continue;
				}
				else if (ret >= 0)	
				{
					ByteBuffer bb = outbuffers[ret];
					bb.order(ByteOrder.BIG_ENDIAN);
					bb.position(mBufferInfo.offset);
					bb.limit(mBufferInfo.offset + mBufferInfo.size);
					// Copies the payload after the 12 header bytes; a payload larger than 2036
					// bytes would not fit in the 2048-byte buffer.
					bb.get(buffer,12,mBufferInfo.size);
					
					if (logtofile)
					{
						try {
							pcmFile.writeInt(mBufferInfo.size);
							pcmFile.write(buffer,12,mBufferInfo.size);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					// 12-byte RTP header: version 2, payload type 96
					buffer[0] = (byte) 0x80;
					buffer[1] = (byte) 0x60;
					
					// Incremented before use, so the first packet carries sequence number 1.
					sn++;
			        buffer[2] = (byte)((sn >> 8) & 0xFF); 
			        buffer[3] = (byte)(sn & 0xFF);
			        									
			        mStartPts += 480;
					buffer[4] = (byte)((mStartPts >>24) & 0xFF);
					buffer[5] = (byte)((mStartPts >>16) & 0xFF);
					buffer[6] = (byte)((mStartPts >>8) & 0xFF);
					buffer[7] = (byte)(mStartPts & 0xFF);
					// The last four header bytes, the RTP synchronization source field, are always
					// zero.
					buffer[8] = 0;
					buffer[9] = 0;
					buffer[10] = 0;
					buffer[11] = 0;
					// Datagram length is header plus payload, e.g. a 300-byte AAC frame is sent as
					// 312 bytes.
					DatagramPacket packet = new DatagramPacket(buffer, 12 + mBufferInfo.size, serverAddr, serverPort);
					socket.send(packet);
					
					bb.position(mBufferInfo.offset);
					bb.clear();
					// Returns the buffer to the codec; false because output goes to a byte buffer,
					// not a surface.
					encoder.releaseOutputBuffer(ret, false);
				}
				} catch (IllegalStateException | NullPointerException e) {
					e.printStackTrace();
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			// Reached only after the loop ends on mStop or an exception; the early-return path
			// above never opens a socket that needs closing here.
			socket.close();
		}
	}
	
}
