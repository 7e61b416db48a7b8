/*
 * Scans the phone's Wi-Fi network with the embedded DNS-SD library for receivers that advertise
 * _airplay._tcp, _raop._tcp and _leboremote._tcp, and keeps a merged list of CastDevice entries.
 * startBrowse runs doBrowse on a worker thread, and the daemon's onStart callback calls ready,
 * which creates the three Browse objects. Each found service becomes a Resolve, each resolved host
 * becomes a Query, and each answered address returns to Resolve.doResolved. doResolved parses the
 * TXT record, merges the device into mLastcastdevice under mSync and broadcasts updatedevice. The
 * static Util.bbrowsing flag gates starting a scan, and stopBrowse tears down the browsers, the
 * daemon and the broadcast receiver.
 */
package com.caldavel.happlylink;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDEmbedded;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.QueryListener;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 用于扫描手机所在的wifi网络上的局域网设备
 */
public class Device {

	public static final String TAG = "Device";

	/**
	 * The receiver is registered on this Activity in the constructor and unregistered from it in
	 * exitBrowse, so both calls use the same context.
	 */
	private Context mContext;

	// 缓存上次已经被扫描到的设备
	private ArrayList<CastDevice> mLastcastdevice = new ArrayList<CastDevice>();

	/**
	 * One browser per service type, created in this order by ready and released in exitBrowse;
	 * while mBrowse is non-null, startBrowse does nothing.
	 */
	private Browse mBrowse, mBrowse1, mBrowseLebo;
	/**
	 * Set by Browse.serviceFound in arrival order; exitBrowse releases only the Browse objects.
	 */
	private Resolve mResolve, mResolve1, mResolveLebo;
	private Query mQuery, mQuery1, mQueryLebo;

	/**
	 * Counters that choose which field holds the newest Resolve or Query: 1 selects the first
	 * field, 2 the second, and any later value the Lebo field. They are never reset in this class,
	 * so after two arrivals every new object overwrites the Lebo field.
	 */
	private int mSelectResolve, mSelectQuery;

	/**
	 * Lock for mLastcastdevice: doResolved merges under it and the mirror-port update walks the
	 * list under it, so the two never interleave.
	 */
	private final Object mSync = new Object();

	/**
	 * 接收传送的各种事件
	 */
	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			int mirrorport = 0;

			if (action.equals("com.hpplaysdk.happycast.disconnectdevice")) {
				LogCat.e("--------------", "----DISCONNECTDEVICE----");
				// Disconnect and exit both run the full teardown, which also unregisters this
				// receiver, so later actions no longer reach this instance.
				stopBrowse();
			} else if (action.equals("com.hpplaysdk.happycast.searchdevice")) {
				// 判断是否重新进行扫描设备
				if (!Util.bbrowsing) {
					// 开启新线程 进行扫描
					startBrowse();
				}
			} else if (action.equals("com.hpplaysdk.happycast.exitbrowse")) {
				LogCat.e("--------------", "----EXITBROWSE----");
				stopBrowse();
			} else if (action.equals("com.hpplaysdk.happycast.updatemirrorport")) {
				// Falls back to 7100 when the intent carries no mirrorport extra.
				mirrorport = intent.getIntExtra("mirrorport", 7100);

				// Every cached device gets the same mirror port; for example, an extra of 8000
				// sets 8000 on all of them.
				synchronized (mSync) {
					for (int i = 0; i < mLastcastdevice.size(); i++) {
						mLastcastdevice.get(i).setMirrorPort(mirrorport);
					}
				}

			} else if (action.equals("com.hpplay.happycast.ready")) {
				// Creates the three browsers directly, without the bbrowsing check that the
				// searchdevice path makes.
				ready();
			}

		}
	};

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	// 构造函数
	public Device(Activity activity) {

		mContext = activity;

		// These are static Util fields, so every Device instance shares and overwrites them.
		Util.mContext = activity.getApplicationContext();
		Util.mActivity = activity;

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
		intentfilter.addAction("com.hpplaysdk.happycast.searchdevice");
		intentfilter.addAction("com.hpplaysdk.happycast.exitbrowse");
		intentfilter.addAction("com.hpplaysdk.happycast.updatemirrorport");
		intentfilter.addAction("com.hpplay.happycast.ready");
		// On API 33 and later the receiver is registered as not exported, so only this app's
		// broadcasts reach it; earlier releases use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mMyMessageEvtReceiver, intentfilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mMyMessageEvtReceiver, intentfilter);
		}

	}

	/**
	 * Starts the embedded DNS-SD daemon unless a scan is already flagged; browsing itself begins
	 * only when the daemon reports onStart.
	 */
	private void doBrowse() {

		LogCat.d(TAG, "EmbededMDNS doBrowse " + "Util.bbrowsing="
				+ Util.bbrowsing);
		if (!Util.bbrowsing) {

			if (mLastcastdevice != null) {
				mLastcastdevice.clear();
				LogCat.i(TAG, "doBrowse mLastcastdevice.clear");
			}

			// 启动DNSSD
			DNSSDEmbedded.listeners.clear();
			// The three callbacks keep Util.bbrowsing in step with the daemon's lifecycle.
			DNSSDEmbedded.init(new DNSSDEmbedded.Listener() {

				@Override
				public void onEnd() {

					LogCat.d(TAG, "EmbededMDNS onEnd");
					DNSSDEmbedded.listeners.clear();
					// Resetting the flag lets the next searchdevice broadcast or startBrowse call
					// begin a fresh scan.
					Util.bbrowsing = false;
					LogCat.d(TAG, "onEnd " + "Util.bbrowsing="
							+ Util.bbrowsing);

				}

				@Override
				public void onError() {

					LogCat.d(TAG, "EmbededMDNS onError");
					Util.bbrowsing = false;
					LogCat.d(TAG, "onError " + "Util.bbrowsing="
							+ Util.bbrowsing);

				}

				@Override
				public void onStart() {
					LogCat.d(TAG, "EmbededMDNS onStart");
					// Set before ready so that a concurrent startBrowse or searchdevice sees a
					// scan in progress.
					Util.bbrowsing = true;
					LogCat.d(TAG, "onStart " + "Util.bbrowsing="
							+ Util.bbrowsing);
					ready();
				}
			});
		}
	}

	/**
	 * 注销扫描
	 */
	// 注销扫描
	private void exitBrowse() {

		// Tears down the browsers first, then the daemon, the cache and the receiver. The
		// bbrowsing flag is cleared only after a 100 ms pause, so any startBrowse before then is
		// refused.
		try {

			// 释放各个Browse
			if (mBrowse != null) {
				// release stops the browse operation and empties its resolveSet; nulling the field
				// lets startBrowse's mBrowse check pass again.
				mBrowse.release();
				mBrowse = null;
			}

			if (mBrowse1 != null) {
				mBrowse1.release();
				mBrowse1 = null;
			}

			if (mBrowseLebo != null) {
				mBrowseLebo.release();
				mBrowseLebo = null;
			}

			DNSSDEmbedded.exit();
			mLastcastdevice.clear();

			// The null check stops a second teardown from unregistering twice, which Android
			// rejects with IllegalArgumentException.
			if (mMyMessageEvtReceiver != null) {
				mContext.unregisterReceiver(mMyMessageEvtReceiver);
				mMyMessageEvtReceiver = null;
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Util.bbrowsing = false;
			LogCat.d(TAG, "exitBrowse " + "Util.bbrowsing=" + Util.bbrowsing);
			LogCat.d(TAG, "EmbededMDNS exitBrowse");

		} catch (Exception e) {
			// A failure only prints; the steps after the failing one are skipped.
			e.printStackTrace();
		}

	}

	/**
	 * 用于清空缓存中的设备列表
	 */
	// 清空缓存
	public void clearDevice() {
		mLastcastdevice.clear();
	}

	/**
	 * 获取上次的设备列表
	 * */
	// 获取缓存中的设备列表
	public ArrayList<CastDevice> getDeviceList() {
		// Returns the live list, so callers see later merges and removals made under mSync.
		return mLastcastdevice;
	}

	/**
	 * Creates the AirPlay, RAOP and Lebo browsers with a 100 ms pause before each. Every Browse
	 * starts browsing in its constructor, so results can arrive before ready returns.
	 */
	protected void ready() {
		// airplay remote
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mBrowse = new Browse("_airplay._tcp");
		// airplay audio
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mBrowse1 = new Browse("_raop._tcp");

		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// lebo
		mBrowseLebo = new Browse("_leboremote._tcp");

		LogCat.i(TAG, "ready()");
	}

	/**
	 * 开关启动扫描设备列表
	 */
	// 启动扫描
	public void startBrowse() {
		// Does nothing while browsers exist or a scan is flagged as running.
		if (mBrowse == null) {
			if (!Util.bbrowsing) {
				new Thread(new Runnable() {
					@Override
					public void run() {

						// Re-checked on the worker thread because the flag may have changed since
						// the outer check; if it is set, a disconnectdevice broadcast asks for
						// teardown.
						if (Util.bbrowsing) {
							Util.sendBroadCastEvent("com.hpplaysdk.happycast.disconnectdevice");
						}
						try {
							// Waits one second before doBrowse, which checks the flag again and
							// skips init if it is still set.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						doBrowse();
					}
				}).start();

			}

		}
	}

	/**
	 * 停止扫描设备
	 */
	// 停止扫描
	public void stopBrowse() {
		exitBrowse();
	}

	// Bonojour查询回调
	class Query implements QueryListener {
		/**
		 * Each Query serves one Resolve and starts its lookup from the constructor.
		 */
		public Query(Resolve r) {
			mResolve = r;
			operate();
		}

		// 发起地址查询
		public void operate() {
			try {
				// Requests record type 1 (A, an IPv4 address) in class 1 (IN) for the resolved
				// host name on the interface that resolved it.
				mDNSSDService = DNSSD.queryRecord(0, mResolve.ifIndex,
						mResolve.hostName, 1, 1, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void operationFailed(DNSSDService service, int errorCode) {

		}

		@Override
		public void queryAnswered(DNSSDService service, int flags, int ifIndex,
				String fullName, int rrtype, int rrclass, byte[] rdata, int ttl) {

			// Stopped on the first answer, so each Query reports at most one address.
			service.stop();

			try {
				// The four rdata bytes of an A record become an IPv4 address; rdata of the wrong
				// length throws UnknownHostException, which here tears down the whole scan.
				InetAddress address = InetAddress.getByAddress(rdata);
				mResolve.doResolved(address, mResolve);
			} catch (UnknownHostException e) {

				// 注销扫描
				exitBrowse();
				e.printStackTrace();

			}

		}

		// DNSSD服务
		DNSSDService mDNSSDService;
		/**
		 * Shadows Device's own mResolve inside this class; it is the Resolve that created this
		 * Query.
		 */
		Resolve mResolve;

	}

	// bonjour协议的代码
	class Resolve implements ResolveListener {

		/**
		 * Builds a CastDevice from the TXT record and drops non-Lebo services that lack a
		 * HappyCast marker. It then compares the device with cached entries that share its host
		 * name or IP, and keeps, updates or replaces the cached entry. Devices at version 30 or
		 * more take the first branch; older ones take the second.
		 */
		public synchronized void doResolved(InetAddress address, Resolve resolve) {
			synchronized (mSync) {

				// Joins name, IP and port, so the same service seen again at the same address and
				// port is ignored until release clears the set.
				String key = serviceName + address.getHostAddress() + resolve.port;

				// add returns false on a duplicate key; an empty service name is skipped, but its
				// key is still recorded.
				if (getBrowse().resolveSet.add(key) && !serviceName.equals("")) {
					CastDevice device = new CastDevice();

					LogCat.d(TAG, "~~~-----doResolved-----~~" + serviceName);

					int ver = 0;
					try {
						// The version comes from the TXT entry at index 1 with its dots removed,
						// so 3.1 becomes 31; a missing or non-numeric value leaves ver at 0.
						ver = Integer.valueOf(new String(resolve.txtRecord
								.getValueAsString(1)).replace(".", ""));
					} catch (Exception e) {

					}

					// Becomes true only when a lelinkport value parses, and that decides whether
					// the HappyCast check below applies.
					boolean IsLeboLink = false;

					try {
						// Each TXT lookup has its own try, so a missing key or a non-numeric value
						// leaves only that field unset.
						device.setAirPlayPort(Integer.valueOf(new String(
								resolve.txtRecord.getValue("airplay"))));
					} catch (Exception e) {

					}

					try {
						device.setMirrorPort(Integer.valueOf(new String(
								resolve.txtRecord.getValue("mirror"))));
					} catch (Exception e) {

					}
					try {
						device.setRaopPort(Integer.valueOf(new String(
								resolve.txtRecord.getValue("raop"))));
					} catch (Exception e) {

					}
					try {

						device.setLelinkPort(Integer.valueOf(new String(
								resolve.txtRecord.getValue("lelinkport"))));

						IsLeboLink = true;

					} catch (Exception e) {

					}

					try {
						device.setChannel(new String(resolve.txtRecord
								.getValue("channel")));
					} catch (Exception e) {

					}

					try {
						device.setWidth(Integer.valueOf(new String(resolve.txtRecord
								.getValue("w"))));
					} catch (Exception e) {

					}
					try {
						device.setHeight(Integer.valueOf(new String(resolve.txtRecord
								.getValue("h"))));
					} catch (Exception e) {

					}

					// remote control related
					int remote = 0;
					try {
						remote = Integer.valueOf(new String(resolve.txtRecord
								.getValue("remote")));
					} catch (Exception e) {

					}
					// The remote port defaults to 0 when the key is absent or not a number.
					device.setRemotePort(remote);

					try {

						// add feature type
						device.setFeatures(Integer.valueOf(new String(resolve.txtRecord
								.getValue("feature")), 10));
						// Shares the try with feature, so a bad feature value also leaves the TV
						// MAC, read from TXT index 8, unset.
						device.setTvMac(resolve.txtRecord.getValueAsString(8));

					} catch (Exception e) {

					}

					try {

						boolean isAirPlay = false;
						boolean havapp = false;
						// Names without @ count as AirPlay and names with @ as RAOP; this chooses
						// which port field receives the resolved port below.
						if (!serviceName.contains("@")) {
							isAirPlay = true;
						}

						// Services without a Lebo port must show HappyCast in model or am, or they
						// are dropped; their key stays in resolveSet, so they are not examined
						// again.
						if (!IsLeboLink) {

							try {

								String model = new String(resolve.txtRecord
										.getValue("model"));

								if (model != null && model.contains("HappyCast")) {
									havapp = true;
								}
							} catch (Exception e) {

							}

							try {

								String am = new String(resolve.txtRecord.getValue("am"));

								if (am != null && am.contains("HappyCast")) {

									havapp = true;

								}
							} catch (Exception e) {

							}

							if (!havapp) {
								return;
							}

							// For these services the resolved SRV port replaces any airplay or
							// raop TXT value.
							if (isAirPlay) {
								device.setAirPlayPort(resolve.port);
								LogCat.d(TAG, "AirPlayPort="
										+ device.getAirPlayPort()
										+ ",serviceName=" + serviceName);
							} else {
								device.setRaopPort(resolve.port);
							}

						}

						LogCat.d(TAG, "isLeboLink=" + IsLeboLink
								+ ",RaopPort=" + device.getRaopPort()
								+ ",serviceName=" + serviceName + ",ver=" + ver
								+ ",isAirPlay=" + isAirPlay);

						// Domain holds the resolved host name; the merge below matches cached
						// entries on it or on the IP.
						device.setDeviceIp(address.getHostAddress());
						device.setAirPlayName(serviceName);
						device.setVersion(ver);
						device.setDomain(hostName);

						// Any removal breaks out of the loop with isequ false, so the new device
						// is appended; breaking with isequ true keeps the cached match.
						if (ver >= 30) {

							boolean isequ = false;

							for (int i = 0; i < mLastcastdevice.size(); i++) {
								CastDevice castdevice = mLastcastdevice.get(i);

								LogCat.d(TAG, "device.RaopPort="
										+ castdevice.getRaopPort()
										+ ",serviceName=" + serviceName
										+ ",castdevice.RaopPort="
										+ device.getRaopPort());

								LogCat.d(TAG, "device.Channel="
										+ castdevice.getChannel()
										+ ",serviceName=" + serviceName
										+ ",castdevice.Channel="
										+ device.getChannel());

								if (castdevice.getDomain().equals(
										device.getDomain())
										|| castdevice.getDeviceIp().equals(
												device.getDeviceIp())) {

									// 移除二维码接收器
									if (castdevice.getChannel() != null
											&& castdevice.getChannel().contains(
													"QRCODE")) {
										// A cached QRCODE receiver is always replaced by the new
										// entry.
										mLastcastdevice.remove(i);
										isequ = false;
										break;
									}

									// 两者都是APK接收器时直接加入新设备
									if (castdevice.getChannel() != null
											&& castdevice.getChannel().contains(
													"APK")
											&& device.getChannel() != null
											&& device.getChannel().contains(
													"APK")) {

										LogCat.e(TAG,
												castdevice.getChannel()
														+ "----"
														+ device.getChannel());

										// When both are APK receivers, the new one is added next
										// to the cached one and the method returns without
										// finishing the loop.
										mLastcastdevice.add(device);
										Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
										return;
									}

									else if ((device.getChannel() != null && device
											.getChannel().contains("APK"))
											|| (castdevice.getChannel() != null && !castdevice
													.getChannel()
													.contains("APK"))) {

										// A new APK entry, or a cached entry with a non-APK
										// channel, replaces the cached one. After this check the
										// new entry is non-APK, and the cached one is either APK
										// or has no channel.
										mLastcastdevice.remove(i);
										isequ = false;
										break;
									}

									if ((device.getChannel() != null && device
											.getChannel().contains("APK"))
											|| (castdevice.getChannel() == null)) {
										// This removes only a cached entry without a channel;
										// after this point the cached entry is always APK.
										mLastcastdevice.remove(i);
										isequ = false;
										break;
									}

									// The new channel cannot contain APK here. An SDK entry lends
									// the cached one any port above 100: for example, cached raop
									// 0 and new raop 47000 give the cached entry 47000. Other
									// channels keep the cached entry for now.
									if (device.getChannel() != null) {

										if (device.getChannel().contains("APK")) {
											// 取100以上的端口
											if (device.getRaopPort() < 100) {
												if (castdevice.getRaopPort() > 100) {
													device.setRaopPort(castdevice
															.getRaopPort());
												}
											}

											if (device.getAirPlayPort() < 100) {
												if (castdevice.getAirPlayPort() > 100) {
													device.setAirPlayPort(castdevice
															.getAirPlayPort());
												}
											}

											mLastcastdevice.remove(i);
											isequ = false;
											break;
										} else if (device.getChannel().contains(
												"SDK")) {

											// 取100以上的端口
											if (castdevice.getRaopPort() < 100) {
												if (device.getRaopPort() > 100) {
													castdevice.setRaopPort(device
															.getRaopPort());
												}
											}

											if (castdevice.getAirPlayPort() < 100) {
												if (device.getAirPlayPort() > 100) {
													castdevice
															.setAirPlayPort(device
																	.getAirPlayPort());
												}
											}

											isequ = true;

										} else {

											isequ = true;
										}
									} else {
										isequ = true;
									}

									// A null channel on the new device can reach this line, so
									// it is checked before getChannel() is dereferenced.
									if (castdevice.getVersion() < 30
											&& ((device.getChannel() != null && (device
													.getChannel().contains("APK")
													|| device.getChannel()
															.contains("SDK"))) || device
													.getVersion() >= 30)) {

										// 已有设备版本低于30，由新设备替换
										if (device.getRaopPort() < 100) {
											// The new entry keeps its own port unless that port is
											// below 100 and the cached one is above 100; for
											// example, new raop 0 and cached 7000 give 7000. A
											// port of exactly 100 is neither replaced nor copied.
											if (castdevice.getRaopPort() > 100) {
												device.setRaopPort(castdevice
														.getRaopPort());
											}
										}

										if (device.getAirPlayPort() < 100) {
											if (castdevice.getAirPlayPort() > 100) {
												device.setAirPlayPort(castdevice
														.getAirPlayPort());
											}
										}

										if (castdevice.getVersion() > device
												.getVersion()) {
											device.setVersion(castdevice
													.getVersion());
										}

										LogCat.e(TAG,
												"device.getRemotePort="
														+ castdevice
																.getRemotePort()
														+ ",castdevice.getRemotePort="
														+ device.getRemotePort());

										// Within this branch the new version is at least 30, so a
										// cached match below version 30 is always replaced here.
										mLastcastdevice.remove(i);
										isequ = false;
										break;
									}

									// When one side's raop port is below 100 and the other's is
									// above, the mirror, raop and AirPlay ports are all copied
									// from the higher side.
									if (device.getRaopPort() < 100) {

										if (castdevice.getRaopPort() > 100) {
											device.setMirrorPort(castdevice
													.getMirrorPort());
											device.setRaopPort(castdevice
													.getRaopPort());
											device.setAirPlayPort(castdevice
													.getAirPlayPort());
										}

									}

									if (castdevice.getRaopPort() < 100) {

										if (device.getRaopPort() > 100) {
											castdevice.setMirrorPort(device
													.getMirrorPort());
											castdevice.setRaopPort(device
													.getRaopPort());
											castdevice.setAirPlayPort(device
													.getAirPlayPort());
										}

									}

									// An @ name on the new entry updates the cached entry in place
									// instead of adding a new one.
									if (device.getAirPlayName().contains("@")) {

										// 新设备名含@，覆盖已有设备的Raop端口
										castdevice.setRaopPort(device
												.getRaopPort());

										isequ = true;

										if (device.getVersion() > castdevice
												.getVersion()) {

											castdevice.setVersion(device
													.getVersion());
										}

										break;
									} else if (castdevice.getAirPlayName()
											.contains("@")) {

										// A cached @ entry passes its raop port and higher version
										// to the new entry, which then replaces it.
										device.setRaopPort(castdevice
												.getRaopPort());

										if (castdevice.getVersion() > device
												.getVersion()) {
											device.setVersion(castdevice
													.getVersion());
										}

										mLastcastdevice.remove(i);
										isequ = false;
										break;

									} else if (castdevice.getVersion() >= 30) {

										LogCat.d(
												"~~~~~~1~~~",
												device.getChannel()
														+ "----2-" + serviceName
														+ "---1--");
										// A cached entry at version 30 or more is kept as it is.
										isequ = true;
										break;
									} else if (castdevice.getAirPlayName()
											.contains("乐投")) {
										// A cached 乐投 entry is kept and only takes a higher
										// version from the new one.
										isequ = true;

										if (device.getVersion() > castdevice
												.getVersion()) {

											castdevice
													.setVersion(device
															.getVersion());

											break;
										}

									} else if (device.getAirPlayName().contains(
											"乐投")) {

										// A new 乐投 entry replaces the cached one and keeps the
										// higher version.
										if (castdevice.getVersion() > device
												.getVersion()) {
											device.setVersion(castdevice
													.getVersion());
										}

										mLastcastdevice.remove(i);
										isequ = false;
										break;

									}
								}
								if (isequ) {

									break;
								}

							}

							if (!isequ) {
								LogCat.d(
										"~~~~~~3~~~",
										mLastcastdevice.size()
												+ "----4--------1--"
												+ device.getRaopPort());
								mLastcastdevice.add(device);

							} else {

								LogCat.d(
										"~~~~~~3~~~",
										mLastcastdevice.size()
												+ "----3--------1--"
												+ mLastcastdevice.get(
														mLastcastdevice.size() - 1)
														.getRaopPort());

							}

							// Listeners are told to refresh after every merge, even when nothing
							// changed.
							Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
						} else {

							// The new entry is below version 30, so the cached entry usually wins
							// here; the new one is added only when nothing matches or a rule below
							// removes the match.
							boolean isequ = false;

							for (int i = 0; i < mLastcastdevice.size(); i++) {
								CastDevice castdevice = mLastcastdevice.get(i);

								LogCat.d(
										"~~~~~~2~~~",
										castdevice.getAirPlayPort()
												+ "---1--"
												+ device.getAirPlayName()
												+ "-----"
												+ device.getAirPlayPort());

								LogCat.d("~~~~~~2~~~", device.getChannel()
										+ "----2-"
										+ serviceName
										+ "-----"
										+ castdevice
												.getChannel());

								if (castdevice.getDomain().equals(
										device.getDomain())
										|| castdevice.getDeviceIp().equals(
												device.getDeviceIp())) {

									// 移除二维码接收器
									if (castdevice.getChannel() != null
											&& castdevice.getChannel().contains(
													"QRCODE")) {
										mLastcastdevice.remove(i);
										isequ = false;
										break;
									}

									else if (((castdevice.getChannel() != null) && castdevice
											.getChannel().contains("APK"))
											|| ((device.getChannel() != null) && !device
													.getChannel().contains("APK"))) {
										// A cached APK entry, or a new entry with a non-APK
										// channel, never displaces the cached one.
										isequ = true;
										break;
									}

									if (((castdevice.getChannel() != null)
											&& castdevice.getChannel()
													.contains("APK")) || (device
											.getChannel() == null)) {
										// A new entry without a channel also keeps the cached one;
										// past this point the new entry is APK and the cached one
										// is not.
										isequ = true;
										break;
									}

									// A cached entry at version 30 or more stays and absorbs the
									// new entry's ports above 100 and any higher version; here a
									// port of 100 still counts as replaceable.
									if (castdevice.getVersion() >= 30) {

										isequ = true;
										// 取100以上的端口
										if (castdevice.getAirPlayPort() <= 100
												&& device.getAirPlayPort() > 100) {

											castdevice.setAirPlayPort(device
													.getAirPlayPort());
										}

										if (castdevice.getRaopPort() <= 100
												&& device.getRaopPort() > 100) {

											castdevice.setRaopPort(device
													.getRaopPort());
										}

										if (device.getVersion() > castdevice
												.getVersion()) {

											castdevice.setVersion(device
													.getVersion());

										}

										if (castdevice.getAirPlayName()
												.contains("乐投")) {
											isequ = true;

											if (device.getVersion() > castdevice
													.getVersion()) {

												castdevice
														.setVersion(device
																.getVersion());

												break;
											}

										} else if (device
												.getAirPlayName()
												.contains("乐投")) {

											// Only the name is taken from a new 乐投 entry; the
											// cached entry stays.
											castdevice.setAirPlayName(device
													.getAirPlayName());

											break;

										}
									} else {

										// With both below version 30, the 乐投 and @ rules decide
										// which entry stays; any other pair ends with the new
										// entry replacing the cached one after taking its ports
										// above 100.
										if (castdevice.getAirPlayName()
												.contains("乐投")) {
											isequ = true;

											if (device.getVersion() > castdevice
													.getVersion()) {

												castdevice
														.setVersion(device
																.getVersion());

												break;
											}

										} else if (device
												.getAirPlayName()
												.contains("乐投")) {
											if (castdevice.getVersion() > device
													.getVersion()) {
												device.setVersion(castdevice
														.getVersion());
											}

											mLastcastdevice.remove(i);
											isequ = false;
											break;

										} else if (device.getAirPlayName()
												.contains("@")) {

											// 新设备名含@，覆盖已有设备的Raop端口
											castdevice.setRaopPort(device
													.getRaopPort());

											isequ = true;

											if (device.getVersion() > castdevice
													.getVersion()) {

												castdevice.setVersion(device
														.getVersion());

											}

											break;
										} else if (castdevice.getAirPlayName()
												.contains("@")) {

											// 取100以上的端口
											if (device.getAirPlayPort() <= 100
													&& castdevice
															.getAirPlayPort() > 100) {

												// A cached @ entry is replaced by the new one, which
												// first takes the cached ports above 100 and the
												// higher version.
												device.setAirPlayPort(castdevice
														.getAirPlayPort());

											}

											if (device.getRaopPort() <= 100
													&& castdevice.getRaopPort() > 100) {

												device.setRaopPort(castdevice
														.getRaopPort());

											}

											if (castdevice.getVersion() > device
													.getVersion()) {

												device.setVersion(castdevice
														.getVersion());
											}

											mLastcastdevice.remove(i);

											isequ = false;
											break;

										} else {

											// 取100以上的端口

											LogCat.d("~~~~~~2~~~",
													device.getAirPlayPort()
															+ "----3-"
															+ serviceName
															+ "-----"
															+ device.getRaopPort());

											if (device.getAirPlayPort() <= 100
													&& castdevice
															.getAirPlayPort() > 100) {

												device.setAirPlayPort(castdevice
														.getAirPlayPort());

											}

											if (device.getRaopPort() <= 100
													&& castdevice.getRaopPort() > 100) {

												device.setRaopPort(castdevice
														.getRaopPort());

											}

											if (castdevice.getVersion() > device
													.getVersion()) {

												device.setVersion(castdevice
														.getVersion());
											}

											mLastcastdevice.remove(i);

											isequ = false;
											break;
										}
									}
								}
								if (isequ) {

									break;
								}
							}
							// When a match was kept, the log reads the last list element, which
							// exists because a match was found.
							if (isequ) {

								LogCat.d(
										"~~~~~~4~~~",
										isequ
												+ "----4-"
												+ serviceName
												+ "-----"
												+ mLastcastdevice.get(
														mLastcastdevice.size() - 1)
														.getMirrorPort());

							} else {

								LogCat.d("~~~~~~4~~~", isequ + "----4-"
										+ serviceName + "-----"
										+ device.getMirrorPort());

								mLastcastdevice.add(device);

							}

							Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");

						}

					} catch (Exception e) {
						// Any exception in the merge is only logged with its key; the key stays in
						// resolveSet, so this service is not merged again until release.
						LogCat.d("~~~~~~111~~~~", "------------" + key);
						e.printStackTrace();
					}

				}

			}
		}

		public Browse getBrowse() {
			return browse;
		}

		/**
		 * Copies the Browse fields at construction because serviceFound overwrites them for each
		 * new service; the resolve starts at once.
		 */
		public Resolve(Browse browse) {
			this.browse = browse;
			this.flags = this.browse.flags;
			this.ifIndex = this.browse.ifIndex;
			this.serviceName = this.browse.serviceName;
			this.regType = this.browse.regType;
			this.domain = this.browse.domain;
			operate();
		}

		// 发起服务解析
		public void operate() {
			try {
				DNSSD.resolve(flags, ifIndex, serviceName, regType, domain,
						this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 运行失败通知
		@Override
		public void operationFailed(DNSSDService service, int errorCode) {
		}

		// bonjour中服务解析回调
		@Override
		public synchronized void serviceResolved(DNSSDService resolver,
				int flags, int ifIndex, String fullName, String hostName,
				int port, TXTRecord txtRecord) {

			// Keeps the host, port and TXT record for the Query and for doResolved, which reads
			// them from this object.
			this.ifIndex = ifIndex;
			this.fullName = fullName;
			this.hostName = hostName;

			LogCat.i(TAG, "hostName=" + hostName);

			this.port = port;
			this.txtRecord = txtRecord;

			// Stopped after the first result, so each Resolve produces one Query.
			resolver.stop();

			// 发起地址查询
			try {
				Query query = new Query(this);
				// The first Query goes to mQuery, the second to mQuery1, and every later one
				// overwrites mQueryLebo.
				mSelectQuery++;
				if (mSelectQuery == 1) {
					mQuery = query;
				} else if (mSelectQuery == 2) {
					mQuery1 = query;
				} else {
					mQueryLebo = query;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String serviceName;
		String regType;
		String domain;
		int flags;
		int ifIndex;

		/**
		 * Filled by serviceResolved; doResolved reads them only after the resolve and the address
		 * query have finished.
		 */
		String hostName;
		String fullName;
		int port;
		TXTRecord txtRecord;
		Browse browse;

	}

	class Browse implements BrowseListener {

		public Browse(String tpyeService) {
			serviceType = tpyeService;
			// Holds the keys recorded by doResolved and is emptied by release.
			resolveSet = Collections.synchronizedSet(new HashSet<String>());
			operate();
		}

		// 发起服务浏览
		public void operate() {
			// Stops any running browse first, so a repeated operate leaves only one active
			// operation.
			stop();
			try {
				mDNSSDService = DNSSD.browse(this.serviceType, this);
			} catch (DNSSDException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void operationFailed(DNSSDService service, int errorCode) {
			LogCat.d(TAG, "operationFailed " + service + "(" + errorCode + ")");
		}

		public void release() {
			isRelease = true;
			stop();
			// Clearing the keys lets the same services be merged again in the next scan.
			resolveSet.clear();
		}

		// 发现设备
		@Override
		public void serviceFound(DNSSDService browser, int flags, int ifIndex,
				String serviceName, String regType, String domain) {
			// These fields hold only the latest found service, and the Resolve created below
			// copies them at once.
			this.flags = flags;
			this.ifIndex = ifIndex;
			this.serviceName = serviceName;
			this.regType = regType;
			this.domain = domain;

			try {
				Resolve resolve = new Resolve(this);
				mSelectResolve++;
				if (mSelectResolve == 1) {
					mResolve = resolve;
				} else if (mSelectResolve == 2) {
					mResolve1 = resolve;
				} else {
					mResolveLebo = resolve;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// 设备丢失，通知更新设备列表
		@Override
		public void serviceLost(DNSSDService browser, int flags, int ifIndex,
				String serviceName, String regType, String domain) {
			LogCat.i(TAG, "serviceLost serviceName=" + serviceName
					+ ",regType=" + regType + ",domain=" + domain);

			// Lost services are not removed from mLastcastdevice; listeners are only told to
			// refresh.
			Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
		}

		/**
		 * Nulls the handle, so repeated calls do nothing.
		 */
		public void stop() {
			if (mDNSSDService != null) {
				mDNSSDService.stop();
				mDNSSDService = null;
			}
		}

		String serviceType;
		Set<String> resolveSet;
		DNSSDService mDNSSDService;
		String serviceName;
		String regType;
		String domain;
		int flags;
		int ifIndex;
		boolean isRelease = false;
	}
}
