/*
 * Keeps one reverse event connection from the phone to a cast receiver and turns the messages the
 * receiver pushes into broadcasts and callbacks. getInstance hands out a single shared object, and
 * setRunning opens the socket when none is open. initSocket then sends a POST /reverse upgrade
 * request and broadcasts a connect event. getPlayRateControl and getOtherPlayRateControl each
 * build an HTTP request for analysisJson, whose thread connects if needed and sends it; for the
 * first request on a connection, that thread also loops reading events, acknowledging each one and
 * acting on its content. The socket, the streams, mOnce and mLinkCount are shared between that
 * thread and callers, and CloseSocket ends the loop by resetting mOnce.
 */
package com.caldavel.happlylink;

import android.content.Context;
import android.content.Intent;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.MoLiVideoInfo;
import com.caldavel.happlylink.netlist.NSDictionary;
import com.caldavel.happlylink.netlist.PropertyListParser;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.PullParseXml;
import com.caldavel.happlylink.utils.Util;
import com.caldavel.happlylink.view.ReversedCallBack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class HapplyLinkReversedControl {
	private static final String TAG = "HapplyLinkReversedControl";

	private Socket mSocket;
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	/**
	 * The shared instance created by getInstance.
	 */
	private static HapplyLinkReversedControl mReversedLeboTCP;
	/**
	 * -1 when no read loop runs on the current connection and 1 while one does.
	 */
	private int mOnce = -1;
	/**
	 * Device last passed to setRunning while no stream was open; initSocket connects to this one.
	 */
	private CastDevice mcastDevice = null;
	private ReversedCallBack mReversedCallBack;
	/**
	 * Count of consecutive read failures; a successful read resets it to 0, but reconnecting does
	 * not.
	 */
	private int mLinkCount;
	private Context mContext = null;
	
	/**
	 * Sends buffer on a new thread, first connecting through setRunning if no stream is open. Only
	 * the call that finds mOnce negative stays to run the event loop; the others return after
	 * writing. If the output stream is null, the request is dropped and first stays false, so that
	 * thread returns too.
	 */
	private void analysisJson(final Context context, final CastDevice castDevice,
			final StringBuffer buffer) {
		mContext = context;
		// Read buffer reused for every read; a message longer than 2048 bytes arrives over several
		// reads and is joined by the inner loop below.
		final byte[] xml = new byte[2048];

		LogCat.d(TAG,"----analysisJson------"+buffer.toString());
		new Thread(){
			@Override
			public void run() {
				setRunning(castDevice);
				LogCat.i(TAG,"new Thread setRunning(castDevice)");
				try {
					boolean first = false;
					if (mOutputStream != null) {
						// Set before the write; only the first call per connection runs the loop
						// below, later calls just send their request. The loop runs only while
						// mOnce is positive. CloseSocket and initSocket reset it to -1, which ends the loop.
						synchronized (HapplyLinkReversedControl.this) {
							first = mOnce < 0;
							mOnce = 1;
						}
						mOutputStream.write(buffer.toString().getBytes());
					}
					if (!first) {
						return;
					}
					// Acknowledgement written after each received event; it is built once, so
					// Util.SessionId is read only when the loop starts.
					StringBuffer reversedResponedData =
							new StringBuffer();
					reversedResponedData.append("HTTP/1.1 200 OK\r\n");
					reversedResponedData.append("Upgrade: PTTH/1.0\r\n");
					reversedResponedData.append("Connection: Upgrade\r\n");
					reversedResponedData.append("X-LeLink-Purpose: event\r\n");
					reversedResponedData.append("Content-Length: 0\r\n");
					reversedResponedData.append("User-Agent: HappyCast3,1\r\n");
					reversedResponedData.append("X-LeLink-Session-ID: " + Util.SessionId + "\r\n");
					reversedResponedData.append("Mobile-Devices-Channel: lebocast\r\n");
					reversedResponedData.append("\r\n");
					String xmlContent = "";
					String responedData = reversedResponedData.toString();
					
					// Read events pushed by the receiver and acknowledge each one
					while (mOnce > 0) {
						// The buffer is reused across reads, so it is zeroed first; only the bytes
						// actually read are decoded.
						Arrays.fill(xml, (byte) 0);
						xmlContent = "";
						if (mInputStream != null) {
							try {
								// A message whose Content-Length exceeds what has arrived is read
								// on until complete; end of stream counts as a failure.
								int count = mInputStream.read(xml);
								if (count < 0) {
									throw new IOException("end of stream");
								}
								String received = new String(xml, 0, count);
								while (isIncomplete(received)) {
									count = mInputStream.read(xml);
									if (count < 0) {
										throw new IOException("end of stream");
									}
									received = received + new String(xml, 0, count);
								}
								xmlContent = received.trim();
								if (mOutputStream != null) {
									mOutputStream.write(responedData.getBytes());
									mOutputStream.flush();
								}
								// A complete read clears the failure count, so only failures in a
								// row lead to closing.
								mLinkCount = 0;
							} catch (Exception e) {
								// Failures include the 5000 ms read timeout set in initSocket and
								// end of stream. With mLinkCount starting at 0, failures one to
								// six call setRunning, which reconnects only if the input stream
								// is already null. The seventh in a row broadcasts close and shuts
								// the socket, which ends the loop.
								if (mLinkCount > 5) {
									try {
										LogCat.i(TAG,"mLinkCount>5 HPPLAY_REVERS_LINK_CLOSE");
										context.sendBroadcast(new Intent(
												"com.hpplay.revers.link.close"));
									} catch (Exception ex) {
										LogCat.e("~~~~~~", ex.toString());
									}
									 colseLeReversed();
								}else{
									setRunning(castDevice);
									LogCat.i(TAG,"mLinkCount<5 setRunning(castDevice)");
								}
								mLinkCount++;
								e.printStackTrace();
							}

							// After a failed read xmlContent is empty, so none of the content
							// checks match; it falls to the last branch, where the length check
							// skips it.
							if (xmlContent.contains("occupy")) {
								// The receiver is taken by another sender: the loop flag is
								// cleared at once, a close event with flag 3 is broadcast and the
								// socket is closed.
								mOnce = -1;
								try {
									LogCat.i(TAG,"occupy HPPLAY_REVERS_LINK_CLOSE");
									Util.sendBroadCastEvent("com.hpplay.revers.link.close"
											, 3);
								} catch (Exception e) {
									LogCat.e("~~~~~~", e.toString());
								}
								colseLeReversed();
							} else if (xmlContent.contains("app_installed")
									|| xmlContent.contains("app_uninstalled")) {
								try {
									context.sendBroadcast(new Intent(
											"com.hpplay.revers.link.app.update"));
								} catch (Exception e) {
									LogCat.e("~~~~~~", e.toString());
								}
							} else if (xmlContent.contains("netAlarm")) {
								try {
									String strmsg = xmlContent.toString();
									String param = "";
									// The plist body starts after the blank line that ends the
									// headers. Its entries become a query string in allKeys order;
									// for example, keys a→1 and b→x give "a=1&b=x".
									byte[] netData = strmsg.substring(strmsg.indexOf("\r\n\r\n")+4).getBytes();
									try {
										NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(netData);
										if (rootDict != null) {
											String[] key = rootDict.allKeys();
											for (int i = 0;i < rootDict.count();i++) {
												if (param.equals("")) {
													param = key[i] + "=" + rootDict.objectForKey(key[i]).toString();
												}else {
													param = param + "&" + key[i] + "=" + rootDict.objectForKey(key[i]).toString();
												}
											}
										}
									}catch (Exception e) {
										LogCat.e(TAG,"Error netAlarm parse " + e);
									}
									// A parse failure still broadcasts, with an empty param.
									LogCat.i(TAG,"netAlarm Send NetStateAlarm param="+param);
									Intent mIntent=new Intent("com.hpplay.revers.link.net.state.detected");
									mIntent.putExtra("param", param);
									context.getApplicationContext().sendBroadcast(mIntent);
								} catch (Exception e) {
									LogCat.e(TAG,"netAlarm " + e.toString());
                                }
							} else if (xmlContent.length() == 1) {
								// A one-character message calls setRunning, which reconnects only
								// when the input stream has already been cleared.
								setRunning(castDevice);
								LogCat.i(TAG,"xml.length() == 1 setRunning(castDevice)");
							} else if (xmlContent.contains("game_url_push")) {
								try {
									if (mReversedCallBack != null) {
										if(xmlContent.length() > 1) {
											// Takes the text between the first "<dict>\r\n" and
											// the next "</dict>\r\n" and passes it as is with type
											// 1. A message without "<dict>\r\n" leaves no second
											// element, and the index error is caught below.
											String datas[] = xmlContent.split("<dict>\r\n");
											String dataV = datas[1];
											if (dataV.length() > 1) {
												datas = dataV.split("</dict>\r\n");
												String jsonContent = datas[0];
												mReversedCallBack.onReversedCallBack(
														jsonContent,1);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								try {
									if (mReversedCallBack != null) {
										if (xmlContent.length() > 1) {
											// Messages carrying urlID are passed on only when
											// Util.PlayUrlId is set and appears in the text, so
											// events about another URL are dropped; messages
											// without urlID are passed on in the branch below.
											if (xmlContent.contains("urlID")) {
												if (!Util.PlayUrlId.equals("") && xmlContent.contains(Util.PlayUrlId)) {
													String data[] = xmlContent.split("<dict>\r\n");
													String dataV = data[1];
													if (dataV.length() > 1) {
														data = dataV.split("</dict>\r\n");
														String jsonContent = data[0];
														// Both the dict section and the whole message go to
														// PullParseXml, and the result is delivered as type
														// 3.
														MoLiVideoInfo moliVideoInfo = PullParseXml.PullParseXML(new ByteArrayInputStream(jsonContent.getBytes()),xmlContent);
														mReversedCallBack.onReversedCallBack(
																moliVideoInfo,3);
													}
												}
											}else {
												String data[] = xmlContent.split("<dict>\r\n");
												String dataV = data[1];
												if (dataV.length() > 1) {
													data = dataV.split("</dict>\r\n");
													String jsonContent = data[0];
													MoLiVideoInfo moliVideoInfo = PullParseXml.PullParseXML(new ByteArrayInputStream(jsonContent.getBytes()),xmlContent);
													mReversedCallBack.onReversedCallBack(
															moliVideoInfo,3);
												}
											}
										}
									}
								} catch (Exception e) {
								}
							}
							// One-second pause before the next read.
							Thread.sleep(1000);
						}
					}
				} catch (Exception e) {
					 // An error outside the read, such as a failed write, closes the connection
					 // and broadcasts close through Util.mContext rather than the given context.
					 colseLeReversed();
					try {
						LogCat.i(TAG,"Exception HPPLAY_REVERS_LINK_CLOSE");
						Util.mContext
								.sendBroadcast(new Intent(
										"com.hpplay.revers.link.close"));
					} catch (Exception ex) {
						LogCat.e("~~~~~~", ex.toString());
					}
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Connects to mcastDevice, which setRunning assigns just before this call; the parameter is
	 * used only for logging.
	 */
	private void setCastDevice(CastDevice castDevice) {
		colseLeReversed();
		initSocket(mcastDevice);

		LogCat.i(TAG,"setCastDevice ip="+castDevice.getDeviceIp()+",lelinkport="
				+ castDevice.getLelinkPort());
	}

	/**
	 * Connects only when no input stream exists, so calls on a live connection do nothing. Because
	 * the method is synchronized, callers enter one at a time, and a later caller finds the stream
	 * already set if the first one connected.
	 */
	public synchronized void setRunning(CastDevice castDevice) {
		LogCat.d(TAG,"setRunning mInputStream="+(mInputStream == null));
		if (mInputStream == null) {
			mcastDevice = castDevice;
			setCastDevice(castDevice);
			LogCat.i(TAG,"setRunning ip="+castDevice.getDeviceIp()+",lelinkport="
					+ castDevice.getLelinkPort());
		}
	}

	public void setReversedCallBack(ReversedCallBack reversedCallBack) {
		mReversedCallBack = reversedCallBack;
	}

	/**
	 * Creates the shared instance on the first call; being synchronized, two first calls cannot
	 * each create one.
	 */
	public static synchronized HapplyLinkReversedControl getInstance() {
		LogCat.i(TAG,"HapplyLinkReversedControl create");
		if (mReversedLeboTCP == null) {
			mReversedLeboTCP = new HapplyLinkReversedControl();
		}
		return mReversedLeboTCP;
	}

	/**
	 * Connects only to devices with an IP, a positive port and version 30 or higher. Both the
	 * connect and each read time out after 5000 ms. On success it sends the reverse upgrade
	 * request and broadcasts a connect event. An IOException is only printed; when reached through
	 * setCastDevice, the streams stay null, so a later setRunning tries again.
	 */
	private void initSocket(CastDevice castDevice) {
		try {
			mOnce = -1;
			LogCat.d(TAG,"initSocket-----"+(castDevice == null));
			if (castDevice != null && castDevice.getDeviceIp() != null
					&& castDevice.getLelinkPort() > 0) {
				if (castDevice.getVersion() >= 30) {
					mSocket = new Socket();
					mSocket.setReuseAddress(true);
					mSocket.setSoTimeout(5000);
					mSocket.connect(new InetSocketAddress(
							castDevice.getDeviceIp(), castDevice
									.getLelinkPort()), 5000);

					LogCat.i(TAG,"initSocket ip="+castDevice.getDeviceIp() + ",lelinkport="
							+ castDevice.getLelinkPort());
					if (mSocket != null) {
						mInputStream = mSocket.getInputStream();
						mOutputStream = mSocket.getOutputStream();
						reversedConnectDevice();

						Util.sendBroadCastEvent("com.hpplay.happycast.connect");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the connection, then broadcasts the close event with flag passed along.
	 */
	public void colseLeReversed(int flag) {
		LogCat.d(TAG,"colseLeReversed-----");
		CloseSocket();
		Util.sendBroadCastEvent("com.hpplay.revers.link.close", flag);
	}

	/**
	 * Closes the connection without broadcasting.
	 */
	public void colseLeReversed() {
		LogCat.d(TAG,"colseLeReversed-----");
		CloseSocket();
	}

	/**
	 * Clears mOnce first, so a running event loop stops at its next check. Each field is set to
	 * null only when its close succeeds; once mInputStream is null, setRunning will connect again.
	 */
	private void CloseSocket() {
		mOnce = -1;
		if (mSocket != null) {
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mOutputStream != null) {
			try {
				mOutputStream.close();
				mOutputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mInputStream != null) {
			try {
				mInputStream.close();
				mInputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends GET /scrub with no body; like getOtherPlayRateControl, it also starts the event loop
	 * when none is running on the connection.
	 */
	public void getPlayRateControl(Context context, CastDevice castDevice) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("GET /scrub HTTP/1.1\r\n");
		buffer.append("Content-Length: 0\r\n");
		buffer.append("User-Agent: HappyCast3,1\r\n");
		buffer.append("\r\n");
		analysisJson(context, castDevice, buffer);
	}

	public void getOtherPlayRateControl(Context context, CastDevice castDevice) {
		LogCat.d("~~~~~~~~~~~~~~~~~","----getOtherPlayRateControl------");
		String casttype = null;
		String uuid = null;
		String secret = null;
		String sign = null;
		StringBuffer buffer = new StringBuffer();
		// All four arguments are null and otherControlJsonData ignores them; the body is a fixed
		// JSON object.
		String content =otherControlJsonData(casttype, uuid, secret, sign);
		buffer.append("GET /app_scrub HTTP/1.1\r\n");
		buffer.append("User-Agent: HappyCast3,1\r\n");
		buffer.append("X-LeLink-Session-ID: " + Util.SessionId + "\r\n");
		buffer.append("Content-Length: " + content.length() + "\r\n");
		buffer.append("\r\n");
		buffer.append(content);
		analysisJson(context, castDevice, buffer);

		LogCat.i(TAG,"getOtherPlayRateControl ip="+castDevice.getDeviceIp()+",lelinkport="
				+ castDevice.getLelinkPort());
	}

	private String otherControlJsonData(String casttype, String uuid,
			String secret, String sign) {
		// Builds source from Util.mTVPlayType plus fixed para, para_type and para_value; a
		// JSONException leaves only the fields put before it.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("source", Util.mTVPlayType);
			jsonObject.put("para", "ReturnCode");
			jsonObject.put("para_type", "int");
			jsonObject.put("para_value", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Asks the receiver to turn this connection around with a PTTH upgrade so it can push events.
	 * initSocket sends it once for each new socket, with the session id.
	 */
	private void reversedConnectDevice() {
		StringBuffer reversedResponedData = new StringBuffer();
		reversedResponedData.append("POST /reverse HTTP/1.1\r\n");
		reversedResponedData.append("Upgrade: PTTH/1.0\r\n");
		reversedResponedData.append("Connection: Upgrade\r\n");
		reversedResponedData.append("X-LeLink-Purpose: event\r\n");
		reversedResponedData.append("Content-Length: 0\r\n");
		reversedResponedData.append("User-Agent: HappyCast3,1\r\n");
		reversedResponedData.append("X-LeLink-Session-ID: " + Util.SessionId+ "\r\n");
		reversedResponedData.append("\r\n");
		sendData(reversedResponedData.toString().getBytes());
	}

	/**
	 * True only when the headers are complete, include a numeric Content-Length, and fewer body
	 * bytes have arrived than it states. For example, "Content-Length: 10" with 4 body bytes gives
	 * 4 < 10, so another read follows. With no blank line yet, no Content-Length, or a value that
	 * is not a number, it returns false and the text is used as it is.
	 */
	private static boolean isIncomplete(String text) {
		int end = text.indexOf("\r\n\r\n");
		if (end < 0) {
			return false;
		}
		String headers = text.substring(0, end).toLowerCase();
		int idx = headers.indexOf("content-length:");
		if (idx < 0) {
			return false;
		}
		int lineEnd = headers.indexOf("\r\n", idx);
		// 15 is the length of "content-length:"; the headers are matched in lower case, so any
		// capitalization is found.
		String value = headers.substring(idx + 15, lineEnd < 0 ? headers.length() : lineEnd).trim();
		try {
			return text.substring(end + 4).getBytes().length < Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Does nothing when no output stream is open; a write error is printed and not passed to the
	 * caller, and no flush follows.
	 */
	private void sendData(byte[] bytes) {
		LogCat.d("~~~~~~~~~~~","~~~~reversedConnectDevice~~~~~~~" + bytes);
		try {
			if (mOutputStream != null) {
				mOutputStream.write(bytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
