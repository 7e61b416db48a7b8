/*
 * Runs Wi-Fi Direct peer scanning and one outgoing connection at a time through WifiP2pManager.
 * Public calls set scanRequested or requestedDevice, then updateConnection and updateScanState
 * bring the platform in line with the requested, connecting, connected and canceling device
 * fields. Broadcasts from the receiver registered in the constructor, and asynchronous manager
 * callbacks, feed back through the static accessors and re-enter updateConnection. Failed or
 * timed-out connects retry from a fresh copy of the requested device until retriesLeft runs out,
 * then disconnect. Scan start and stop notices reach the Listener through posts to the handler.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wifip2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.Iterator;

public class WifiP2pController {
	private static final String TAG = "WifiP2pController";
	/**
	 * Delay before a retry after an ordinary failure; a timeout failure (z true) retries at once.
	 */
	private static final int RETRY_DELAY_MS = 500;
	/**
	 * connect() resets retriesLeft to this, and each retry takes one, so a target gets at most
	 * four connect attempts: the first plus three retries.
	 */
	private static final int MAX_RETRIES = 3;
	private static final int DISCOVER_TIMEOUT_MS = 10000;
	private static final int CONNECT_TIMEOUT_SECONDS = 30;
	private Context context;
	private Handler handler;
	private WifiP2pManager manager;
	private WifiP2pManager.Channel channel;
	/**
	 * Connection state: requestedDevice is the target, connectingDevice the attempt in flight,
	 * connectedDevice the target once its group is confirmed, cancelingDevice an attempt whose
	 * cancelConnect is pending. Callbacks compare these by reference, not by address.
	 */
	private WifiP2pDevice connectedDevice;
	private WifiP2pDevice requestedDevice;
	private WifiP2pDevice connectingDevice;
	private WifiP2pDevice cancelingDevice;
	private int retriesLeft;
	/**
	 * scanning says whether discovery is running; scanRequested is what the caller asked for. A
	 * scan only starts while no device is requested.
	 */
	private boolean scanning;
	private boolean scanRequested;
	/**
	 * Emptied and refilled on every peer list result; connectToAddress only finds devices seen in
	 * the latest list.
	 */
	private final ArrayList<WifiP2pDevice> peers = new ArrayList();
	/**
	 * Only PEERS_CHANGED and CONNECTION_STATE_CHANGE change state; the other two actions are just
	 * logged.
	 */
	private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				switch (action) {
					case "android.net.wifi.p2p.STATE_CHANGED":
						// Broadcast Action: Wi-Fi p2p网络的state发生改变事件
						int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
								WifiP2pManager.WIFI_P2P_STATE_DISABLED);
						// A missing extra counts as disabled; the result is only logged.
						boolean enabled = state == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
						LePlayLog.i(TAG, "Received WIFI_P2P_STATE_CHANGED_ACTION: enabled=" + enabled);
						break;
					case "android.net.wifi.p2p.PEERS_CHANGED":
						//返回周围存在的wifi p2p设备列表
						LePlayLog.i(TAG, "Received WIFI_P2P_PEERS_CHANGED_ACTION.");
						dispatchPeersChanged(WifiP2pController.this);
						break;
					case "android.net.wifi.p2p.CONNECTION_STATE_CHANGE":
						NetworkInfo networkInfo = intent.getParcelableExtra(
								WifiP2pManager.EXTRA_NETWORK_INFO);
						LePlayLog.i(TAG, "Received WIFI_P2P_CONNECTION_CHANGED_ACTION: " +
								"networkInfo=" + networkInfo);
						// A broadcast with no NetworkInfo is ignored.
						if (networkInfo != null) {
							dispatchConnectionChanged(WifiP2pController.this, networkInfo);
						}
						break;
					case "android.net.wifi.p2p.THIS_DEVICE_CHANGED":
						WifiP2pDevice device = intent.getParcelableExtra(
								WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
						LePlayLog.i(TAG, "Received WIFI_P2P_THIS_DEVICE_CHANGED_ACTION: " +
								"mThisDevice= " + device);
						break;
				}
			}
		}
	};
	/**
	 * Posted by discoverPeers, and discoverPeers posts it again, so discovery repeats every 10 s
	 * until updateScanState removes it.
	 */
	private final Runnable discoverPeersTask = new Runnable() {
		@Override
		public void run() {
			dispatchDiscoverPeers(WifiP2pController.this);
		}
	};
	/**
	 * Posted 30 s after a connect request is accepted. It fails the attempt (z true, immediate
	 * retry) only if connecting is still set and is the same object as requested; after success
	 * connectingDevice is null and it does nothing.
	 */
	private final Runnable connectTimeoutTask = new Runnable() {
		@Override
		public void run() {
			if (getConnecting(WifiP2pController.this) != null &&
					getConnecting(WifiP2pController.this) ==
							getRequested(WifiP2pController.this)) {
				LePlayLog.i(TAG,
						"Timed out waiting for Wifi display connection after " +
								"30 seconds: " +
								getConnecting(WifiP2pController.this).deviceName);
				dispatchConnectFailed(WifiP2pController.this, true);
			}
		}
	};
	private WifiP2pController.Listener listener;

	/**
	 * Newlines become commas so a group prints on one log line; null prints as "null".
	 */
	private static String formatGroup(WifiP2pGroup group) {
		return group != null ? group.toString().replace('\n', ',') : "null";
	}

	/**
	 * Handles a connect only when a target exists, by checking the group; a lost connection while
	 * connecting or connected clears the target through disconnect().
	 */
	private void onConnectionChanged(NetworkInfo networkInfo) {
		if (networkInfo.isConnected()) {
			//连接到wifi p2p设备
			if (this.requestedDevice != null) {
				// Three checks in order: a group without the connecting device fails the attempt
				// (retry path); a group without the requested device disconnects; otherwise, if
				// connecting is still the requested object, the connection is recorded. Membership
				// relies on WifiP2pDevice.equals.
				manager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
					@Override
					public void onGroupInfoAvailable(WifiP2pGroup group) {
						if (group == null) {
							return;
						}
						LePlayLog.i(TAG, "Received group info: " + describeGroup(group));
						if (getConnecting(WifiP2pController.this) != null &&
								!group.getClientList().contains(getConnecting(WifiP2pController.this)) &&
								!getConnecting(WifiP2pController.this).equals(group.getOwner())) {
							LePlayLog.i(TAG,
									"Aborting connection to Wifi display because the " +
											"current P2P group does not contain the device " +
											"we expected to find: " + getConnecting(WifiP2pController.this).deviceName +
											", group info was: " + describeGroup(group));
							dispatchConnectFailed(WifiP2pController.this, false);
							return;
						}
						if (getRequested(WifiP2pController.this) != null &&
								!group.getClientList()
										.contains(getRequested(WifiP2pController.this)) &&
								!getRequested(WifiP2pController.this).equals(group.getOwner())) {
							LePlayLog.i(TAG, "disconnect===========3");
							disconnect();
							return;
						}
						if (getConnecting(WifiP2pController.this) != null &&
								getConnecting(WifiP2pController.this) ==
										getRequested(WifiP2pController.this)) {
							LePlayLog.i(TAG, "Connected to Wifi display: " +
									getConnecting(WifiP2pController.this).deviceName);
							// Stops the pending timeout so a confirmed connection is not later
							// reported as failed.
							getHandler(WifiP2pController.this).removeCallbacks(
									getConnectTimeoutTask(WifiP2pController.this));
							setConnected(WifiP2pController.this,
									getConnecting(WifiP2pController.this));
							setConnecting(WifiP2pController.this, null);
							// The re-run's updateScanState now sees requested equal to connected
							// and can stop a running scan.
							dispatchUpdateConnection(WifiP2pController.this);
						}
					}
				});
				// Connection info is only logged.
				manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
					@Override
					public void onConnectionInfoAvailable(WifiP2pInfo info) {
						if (getRequested(WifiP2pController.this) != null) {
							LePlayLog.i(TAG,
									getRequested(WifiP2pController.this).deviceName + "连接成功");
						}
					}
				});
			}
		} else if (this.connectingDevice != null || this.connectedDevice != null) {
			//从p2p组断开连接
			LePlayLog.i(TAG, "disconnect===========2");
			disconnect();
		}
	}

	/**
	 * Acts only while a target exists. With retries left it posts a retry after 0 ms (timeout) or
	 * 500 ms. Example: retriesLeft 1, ordinary failure, so after 500 ms it becomes 0 and the
	 * target is rebuilt; the next failure finds 0 and disconnects.
	 */
	private void onConnectFailed(boolean z) {
		LePlayLog.i(TAG, "Wifi display connection failed!");
		if (this.requestedDevice != null) {
			if (this.retriesLeft > 0) {
				// Captured so the retry is dropped if the target was replaced or cleared during
				// the delay.
				final WifiP2pDevice device = this.requestedDevice;
				this.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getRequested(WifiP2pController.this) == device &&
								getRetriesLeft(WifiP2pController.this) > 0) {
							setRetriesLeft(WifiP2pController.this,
									getRetriesLeft(WifiP2pController.this) - 1);
							LePlayLog.i(TAG,
									"Retrying Wifi display connection.  Retries left: " +
											getRetriesLeft(WifiP2pController.this));
							dispatchRebuildTarget(WifiP2pController.this);
						}
					}
				}, z ? 0 : RETRY_DELAY_MS);
				return;
			}
			LePlayLog.i(TAG, "disconnect===========1");
			disconnect();
		}
	}

	/**
	 * Runs on every peers-changed broadcast, whether or not a scan is active.
	 */
	private void onPeersChanged() {
		requestPeers();
	}

	/**
	 * Posted so the Listener runs on the handler's looper; a null listener is skipped.
	 */
	private void notifyScanStopped() {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if (getListener(WifiP2pController.this) != null) {
					getListener(WifiP2pController.this).onScanStopped();
				}
			}
		});
	}

	private void notifyScanStarted() {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if (getListener(WifiP2pController.this) != null) {
					getListener(WifiP2pController.this).onScanStarted();
				}
			}
		});
	}

	/**
	 * Replaces the peer list, then reports scan stopped to the Listener if scanning; the scanning
	 * flag and the repeating discovery are left as they are.
	 */
	private void requestPeers() {
		this.manager.requestPeers(this.channel, new WifiP2pManager.PeerListListener() {
			@Override
			public void onPeersAvailable(WifiP2pDeviceList peers) {
				LePlayLog.i(TAG, "Received list of peers.");
				getPeers(WifiP2pController.this).clear();
				Iterator iterator = peers.getDeviceList().iterator();
				while (iterator.hasNext()) {
					WifiP2pDevice device = (WifiP2pDevice) iterator.next();
					LePlayLog.i(TAG, "  " + describeDevice(device));
					getPeers(WifiP2pController.this).add(device);
				}
				if (isScanning(WifiP2pController.this)) {
					dispatchScanStopped(WifiP2pController.this);
				}
			}
		});
	}

	/**
	 * The copy is a new object, so reference checks in callbacks of the old attempt (connect
	 * onFailure, timeout, retry) no longer match it and are ignored.
	 */
	private void rebuildTarget() {
		this.requestedDevice = new WifiP2pDevice(this.requestedDevice);
		updateConnection();
	}

	/**
	 * The outcome is only logged.
	 */
	private void stopPeerDiscovery() {
		this.manager.stopPeerDiscovery(this.channel, new WifiP2pManager.ActionListener() {
			@Override
			public void onFailure(int reason) {
				LePlayLog.i(TAG, "Stop peer discovery failed with reason " + reason + ".");
			}

			@Override
			public void onSuccess() {
				LePlayLog.i(TAG, "Stop peer discovery succeeded.");
			}
		});
	}

	/**
	 * On success peers are requested only if still scanning; the repost below happens whether the
	 * request succeeds or fails.
	 */
	private void discoverPeers() {
		//搜索附近的wi-fi p2p设备
		this.manager.discoverPeers(this.channel, new WifiP2pManager.ActionListener() {
			@Override
			public void onFailure(int reason) {
				LePlayLog.i(TAG, "Discover peers failed with reason " + reason + ".");
			}

			@Override
			public void onSuccess() {
				LePlayLog.i(TAG, "Discover peers succeeded.  Requesting peers now.");
				if (isScanning(WifiP2pController.this)) {
					dispatchRequestPeers(WifiP2pController.this);
				}
			}
		});
		this.handler.postDelayed(this.discoverPeersTask, 10000);
	}

	/**
	 * Steps in order: scan state first, then a pending cancel (which returns and resumes in
	 * clearCanceling), then removing the group when there is no target, else a new connect
	 * attempt.
	 */
	private void updateConnection() {
		updateScanState();
		// cancelingDevice is set beforehand by cancelPendingConnect; with nothing connecting, this
		// branch is skipped.
		if (this.cancelingDevice != null && this.connectingDevice != null) {
			LePlayLog.i(TAG, "Canceling connection to Wifi display: " +
					this.connectingDevice.deviceName);
			this.cancelingDevice = this.connectingDevice;
			this.connectingDevice = null;
			this.handler.removeCallbacks(this.connectTimeoutTask);
			final WifiP2pDevice device = this.cancelingDevice;
			this.manager.cancelConnect(this.channel, new WifiP2pManager.ActionListener() {
				@Override
				public void onFailure(int reason) {
					LePlayLog.i(TAG,
							"Failed to cancel connection to Wifi display: " +
									device.deviceName + ", reason=" + reason);
					clearCanceling();
				}

				@Override
				public void onSuccess() {
					LePlayLog.i(TAG, device.deviceName + "取消连接");
					clearCanceling();
				}

				// Clears only if no newer cancel replaced this one, then re-runs updateConnection
				// so the remaining requested state is acted on.
				private void clearCanceling() {
					if (getCanceling(WifiP2pController.this) == device) {
						setCanceling(WifiP2pController.this, null);
						dispatchUpdateConnection(WifiP2pController.this);
					}
				}
			});
			return;
		}
		// No target: the connection is forgotten at once and the group removed; that result is
		// only logged.
		if (this.requestedDevice == null) {
			this.connectedDevice = null;
			//请求断开连接和销毁p2p组
			manager.removeGroup(channel,
					new WifiP2pManager.ActionListener() {
						@Override
						public void onFailure(int i) {
							LePlayLog.i(TAG, "断开连接失败=" + i);
						}

						@Override
						public void onSuccess() {
							LePlayLog.i(TAG, "断开连接成功");
						}
					});
			return;
		}
		this.connectingDevice = this.requestedDevice;
		//请求创建连接到wifi p2p组
		final WifiP2pDevice device = this.requestedDevice;
		WifiP2pConfig config = new WifiP2pConfig();
		config.deviceAddress = this.connectingDevice.deviceAddress;
		// 0 is the lowest group-owner preference on WifiP2pConfig's 0–15 scale, leaving the owner
		// role to the peer.
		config.groupOwnerIntent = 0;
		config.wps.setup = 0;
		LePlayLog.i(TAG,
				"当前状态是否可连接=" + (device.status == WifiP2pDevice.AVAILABLE) + " " + device.status);
		// A connect is issued only for a device whose status is AVAILABLE.
		if (device.status == WifiP2pDevice.AVAILABLE) {
			manager.connect(channel, config, new WifiP2pManager.ActionListener() {
				@Override
				public void onFailure(int i) {
					// Ignored unless this attempt is still the current one, so failures from
					// superseded attempts start no retry.
					if (getConnecting(WifiP2pController.this) == device) {
						LePlayLog.i(TAG,
								"Failed to initiate connection to Wifi display: " +
										device.deviceName + ", reason=" + i);
						setConnecting(WifiP2pController.this, null);
						dispatchConnectFailed(WifiP2pController.this, false);
					}
				}

				@Override
				public void onSuccess() {
					LePlayLog.i(TAG, device.deviceName + "开始连接...");
					// The timeout starts only once the connect request is accepted.
					getHandler(WifiP2pController.this)
							.postDelayed(getConnectTimeoutTask(WifiP2pController.this), 30000);
				}
			});
		}
	}

	/**
	 * Example: scanRequested true and no target starts discovery once. Choosing a target removes
	 * the repeating task; discovery is stopped only when the target is already connected, or when
	 * the scan request was dropped with no target.
	 */
	private void updateScanState() {
		if (this.scanRequested && this.requestedDevice == null) {
			if (!this.scanning) {
				LePlayLog.i(TAG, "Starting Wifi display scan.");
				this.scanning = true;
				notifyScanStarted();
				discoverPeers();
				return;
			}
			return;
		}
		if (this.scanning) {
			this.handler.removeCallbacks(this.discoverPeersTask);
			// While connecting to a device not yet connected, scanning stays true but discovery no
			// longer repeats.
			if (this.requestedDevice == null || this.requestedDevice == this.connectedDevice) {
				LePlayLog.i(TAG, "Stopping Wifi display scan.");
				this.scanning = false;
				stopPeerDiscovery();
			}
		}
	}

	// 供匿名内部类调用的访问方法
	static ArrayList getPeers(WifiP2pController controller) {
		return controller.peers;
	}

	static WifiP2pDevice getCanceling(WifiP2pController controller) {
		return controller.cancelingDevice;
	}

	static WifiP2pDevice getConnected(WifiP2pController controller) {
		return controller.connectedDevice;
	}

	static WifiP2pDevice getConnecting(WifiP2pController controller) {
		return controller.connectingDevice;
	}

	static int getRetriesLeft(WifiP2pController controller) {
		return controller.retriesLeft;
	}

	static Runnable getConnectTimeoutTask(WifiP2pController controller) {
		return controller.connectTimeoutTask;
	}

	static WifiP2pDevice getRequested(WifiP2pController controller) {
		return controller.requestedDevice;
	}

	static boolean isScanning(WifiP2pController controller) {
		return controller.scanning;
	}

	static Handler getHandler(WifiP2pController controller) {
		return controller.handler;
	}

	static WifiP2pController.Listener getListener(WifiP2pController controller) {
		return controller.listener;
	}

	static void setCanceling(WifiP2pController controller, WifiP2pDevice device) {
		controller.cancelingDevice = device;
	}

	static void setConnected(WifiP2pController controller, WifiP2pDevice device) {
		controller.connectedDevice = device;
	}

	static void setConnecting(WifiP2pController controller, WifiP2pDevice device) {
		controller.connectingDevice = device;
	}

	static void setRetriesLeft(WifiP2pController controller, int retries) {
		controller.retriesLeft = retries;
	}

	/**
	 * Each dispatcher forwards to the private method of the matching role; z passes through
	 * unchanged.
	 */
	static void dispatchConnectionChanged(WifiP2pController controller, NetworkInfo networkInfo) {
		controller.onConnectionChanged(networkInfo);
	}

	static void dispatchConnectFailed(WifiP2pController controller, boolean z) {
		controller.onConnectFailed(z);
	}

	static void dispatchPeersChanged(WifiP2pController controller) {
		controller.onPeersChanged();
	}

	static void dispatchScanStopped(WifiP2pController controller) {
		controller.notifyScanStopped();
	}

	static void dispatchRequestPeers(WifiP2pController controller) {
		controller.requestPeers();
	}

	static void dispatchRebuildTarget(WifiP2pController controller) {
		controller.rebuildTarget();
	}

	static void dispatchDiscoverPeers(WifiP2pController controller) {
		controller.discoverPeers();
	}

	static void dispatchUpdateConnection(WifiP2pController controller) {
		controller.updateConnection();
	}

	static String describeDevice(WifiP2pDevice device) {
		return formatDevice(device);
	}

	static String describeGroup(WifiP2pGroup group) {
		return formatGroup(group);
	}

	/**
	 * Without the Wi-Fi P2P system service, channel stays null and no receiver is registered;
	 * stop() checks the same condition.
	 */
	public WifiP2pController(Context context, Handler handler,
	                         WifiP2pController.Listener listener) {
		this.context = context;
		this.handler = handler;
		this.listener = listener;
		this.manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
		if (this.manager != null) {
			// The channel uses the handler's looper, so manager callbacks arrive on the same
			// thread as the handler's posted tasks.
			this.channel = this.manager.initialize(context, handler.getLooper(), null);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.p2p.STATE_CHANGED");
			filter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
			filter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
			filter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
			if (Build.VERSION.SDK_INT >= 33) { // android.os.Build.VERSION_CODES.TIRAMISU
				context.registerReceiver(this.wifiStateReceiver, filter, null, null, 4); // Context.RECEIVER_NOT_EXPORTED
			} else {
				context.registerReceiver(this.wifiStateReceiver, filter);
			}
		}
	}

	private static String formatDevice(WifiP2pDevice device) {
		return device != null ? device.toString().replace('\n', ',') : "null";
	}

	/**
	 * Also used inside the class after failed retries or a lost group; clearing the target leads
	 * updateConnection to remove the group.
	 */
	public void disconnect() {
		this.requestedDevice = null;
		updateConnection();
	}

	/**
	 * Unregisters only what the constructor registered.
	 */
	public void stop() {
		if (this.manager != null) {
			this.context.unregisterReceiver(this.wifiStateReceiver);
		}
	}

	/**
	 * Marks the attempt in flight for cancellation; with nothing connecting this sets null and
	 * updateConnection runs as usual.
	 */
	public void cancelPendingConnect() {
		this.cancelingDevice = this.connectingDevice;
		updateConnection();
	}

	/**
	 * The address must be passed without colons: "aabbccddeeff" matches a peer at
	 * "aa:bb:cc:dd:ee:ff". Matching is case-sensitive, and connect is called for every match.
	 */
	public void connectToAddress(String address) {
		Iterator<WifiP2pDevice> it = this.peers.iterator();
		while (it.hasNext()) {
			WifiP2pDevice device = it.next();
			if (device.deviceAddress.replaceAll(":", "").equals(address)) {
				connect(device);
			}
		}
	}

	/**
	 * Repeated calls have no effect until stopScan.
	 */
	public void startScan() {
		if (!this.scanRequested) {
			this.scanRequested = true;
			updateScanState();
		}
	}

	public void stopScan() {
		if (this.scanRequested) {
			this.scanRequested = false;
			updateScanState();
		}
	}

	/**
	 * Proceeds when there is no target or the target has this address, and also when nothing is
	 * connected, the connected device has this address, or a target exists. Example: target A,
	 * call for B: logged only. No target, connected to C, call for B: logged only.
	 */
	private void connect(WifiP2pDevice device) {
		if (this.requestedDevice == null ||
				this.requestedDevice.deviceAddress.equals(device.deviceAddress)) {
			if (this.connectedDevice == null ||
					this.connectedDevice.deviceAddress.equals(device.deviceAddress) ||
					this.requestedDevice != null) {
				this.requestedDevice = device;
				LePlayLog.i(TAG, "当前设备=" + formatDevice(this.requestedDevice));
				this.retriesLeft = MAX_RETRIES;
				updateConnection();
				return;
			}
			LePlayLog.i(TAG, "connect: nothing to do, already connected to " + formatDevice(
					device) + " and not part way through connecting to a different device.");
			return;
		}
		LePlayLog.i(TAG, "connect: nothing to do, already connecting to " + formatDevice(
				device));
	}
	/**
	 * Both callbacks are posted to the handler, never called directly.
	 */
	public interface Listener {
		void onScanStarted();

		void onScanStopped();
	}

}
